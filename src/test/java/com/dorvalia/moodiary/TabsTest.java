/*
 * Saves diaries through PAddDiary as the add screen would, opens MainActivity on one tab, and
 * checks what each tab shows. Tab 1 has the month-grouped list, the month picker and the delete
 * menu. Tab 2 has the month pages with mood icons. Tab 3 has the week and month statistics with
 * their arrows, banner and VIP case, and tab 4 its title. Views are found inside mainContent by id
 * or by exact text, and dialogs through ShadowDialog. The statistics tab fills its views
 * asynchronously, which is why those checks poll with waitFor.
 */
package com.dorvalia.moodiary;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvalia.moodiary.db.BehaviorDaoPresenter;
import com.dorvalia.moodiary.db.DiaryDaoPresenter;
import com.dorvalia.moodiary.db.MoodDaoPresenter;
import com.dorvalia.moodiary.db.WeatherDaoPresenter;
import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;
import com.dorvalia.moodiary.db.bean.MoodOptionBean;
import com.dorvalia.moodiary.event.EventOperateDiary;
import com.dorvalia.moodiary.presenter.PAddDiary;
import com.dorvalia.moodiary.util.TimeUtil;
import com.dorvalia.moodiary.util.vip.VipManager;
import com.dorvalia.moodiary.view.activity.MainActivity;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four tabs of MainActivity, opened by their tab buttons. */
public class TabsTest extends AppTest {

    /**
     * TODAY is the string save parses back into a date. LAST_YEAR gives dates that are always
     * before the current month.
     */
    private static final String TODAY = TimeUtil.getDay(new Date(), "yyyy-MM-dd");
    private static final int LAST_YEAR = Calendar.getInstance().get(Calendar.YEAR) - 1;

    /**
     * The DAO presenters return options in a fixed index order. Tests pick moods, weathers and
     * behaviours by index and read the expected names from the same lists.
     */
    private final List<MoodOptionBean> moods = MoodDaoPresenter.getInstance().getMoodList();

    /** Saves a diary as the add screen does: mood, weather and behaviours by their option index. */
    private static void save(String date, int mood, int weather, String content, int... behaviors) {
        // Each behaviour index selects from the current behaviour list; an index past its end
        // throws IndexOutOfBoundsException.
        List<BehaviorOptionBean> checked = new ArrayList<>();
        for (int b : behaviors) checked.add(BehaviorDaoPresenter.getInstance().getBehaviorList().get(b));
        new PAddDiary().saveDiary(TimeUtil.getDay(date, "yyyy-MM-dd"),
                WeatherDaoPresenter.getInstance().getWeatherList().get(weather),
                MoodDaoPresenter.getInstance().getMoodList().get(mood), content, checked);
    }

    /**
     * Builds a fresh MainActivity on every call and clicks the tab button. The idle means the
     * fragment transaction has run before callers search mainContent.
     */
    private static MainActivity open(int tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(tab).performClick();
        idle();
        return activity;
    }

    private static <T extends View> T in(MainActivity activity, int id) {
        return activity.findViewById(R.id.mainContent).findViewById(id);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose whole text equals the string, or null when none matches.
     */
    private static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Searches the latest dialog; with no dialog shown yet the call throws NullPointerException.
     */
    private static View dialogView(String text) {
        return byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void tab1ListsDiariesUnderMonthsAndPicksAMonth() {
        // One diary today, one in March of last year, and ten in January of last year on days 10
        // to 19.
        save(TODAY, 0, 0, "today's diary");
        save(LAST_YEAR + "-03-05", 1, 0, "march");
        for (int day = 10; day < 20; day++) save(LAST_YEAR + "-01-" + day, 2, 0, "january");
        MainActivity activity = open(R.id.mt1);
        RecyclerView rvDiary = in(activity, R.id.rvDiary);
        List<String> list = texts(rvDiary);
        assertTrue(list.toString(), list.contains(TimeUtil.getDay(new Date(), "yyyy年M月")));
        assertTrue(list.contains("today's diary") && list.contains(TODAY) && list.contains(moods.get(0).getMoodName()));
        assertFalse(list.contains("march"));
        // rlAll has two children while diaries exist; the delete test later finds the empty
        // picture as its third child.
        assertEquals(2, ((ViewGroup) in(activity, R.id.rlAll)).getChildCount()); // no empty picture

        // The year picker lists last year and then this year. Index 0 with month value 1 selects
        // January of last year.
        in(activity, R.id.llMonth).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker npYear = picker.findViewById(R.id.npYear);
        assertEquals(Arrays.asList(LAST_YEAR + "", LAST_YEAR + 1 + ""), Arrays.asList(npYear.getDisplayedValues()));
        npYear.setValue(0);
        ((NumberPicker) picker.findViewById(R.id.npMonth)).setValue(1);
        // Confirming sets tvMonth to yyyy-MM and scrolls the list. The first entry is then January
        // 19, the newest of the ten January diaries, shown with its mood name, the menu dots and
        // its content.
        picker.findViewById(R.id.tvSure).performClick();
        idle();
        assertEquals(LAST_YEAR + "-01", ((TextView) in(activity, R.id.tvMonth)).getText().toString());
        // the picked month's header is scrolled to the top of the list
        assertEquals(Arrays.asList(LAST_YEAR + "年1月", moods.get(2).getMoodName(), LAST_YEAR + "-01-19", "···", "january"),
                texts(rvDiary).subList(0, 5));
    }

    @Test
    public void tab1DeletesThroughTheMenuOnlyOnConfirm() {
        // The ··· item opens a menu dialog, whose delete entry opens a confirm dialog. Cancel must
        // leave the one diary both in the DAO and in the list.
        save(TODAY, 0, 0, "to delete");
        MainActivity activity = open(R.id.mt1);
        RecyclerView rvDiary = in(activity, R.id.rvDiary);
        byText(rvDiary, "···").performClick();
        dialogView("删除").performClick();
        assertEquals("确定要删除该日记吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText());
        dialogView("取消").performClick();
        idle();
        assertEquals(1, DiaryDaoPresenter.getInstance().getDao().count());
        assertTrue(texts(rvDiary).contains("to delete"));

        byText(rvDiary, "···").performClick();
        dialogView("删除").performClick();
        // Only tvSure deletes. It toasts, empties the list and adds the ic_empty_diary image as
        // rlAll's third child.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        idle();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DiaryDaoPresenter.getInstance().getDao().count());
        assertEquals(0, rvDiary.getChildCount());
        ImageView empty = (ImageView) ((ViewGroup) in(activity, R.id.rlAll)).getChildAt(2);
        assertEquals(R.drawable.ic_empty_diary, shadowOf(empty.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tab2PagesMonthsWithMoodsAndReloads() {
        // With no diaries the pager has a single page showing the current month.
        MainActivity activity = open(R.id.mt2);
        ViewPager vpDate = in(activity, R.id.vpDate);
        assertEquals(1, vpDate.getAdapter().getCount());
        assertTrue(texts(vpDate).contains(TimeUtil.getDay(new Date(), "yyyy年M月")));

        save(LAST_YEAR + "-03-05", 1, 0, "");
        save(LAST_YEAR + "-01-10", 2, 0, "");
        // Leaving to tab 1 and returning rebuilds tab 2, so the pager is looked up again. It now
        // has three pages and starts at item 0.
        activity.findViewById(R.id.mt1).performClick();
        idle();
        activity.findViewById(R.id.mt2).performClick();
        idle();
        vpDate = in(activity, R.id.vpDate);
        assertEquals(3, vpDate.getAdapter().getCount());
        assertEquals(0, vpDate.getCurrentItem());
        // Day cells are tagged with their yyyy-MM-dd date. A day with a diary carries the mood
        // name as its icon's content description; a day without one has none.
        View march = vpDate.findViewWithTag(LAST_YEAR + "-03-05");
        assertEquals("5", ((TextView) march.findViewById(R.id.tvDay)).getText());
        assertEquals(moods.get(1).getMoodName(), march.findViewById(R.id.ivDayMood).getContentDescription());
        assertNull(vpDate.findViewWithTag(LAST_YEAR + "-03-06").findViewById(R.id.ivDayMood).getContentDescription());

        for (int i = 0; i < vpDate.getChildCount(); i++) {
            if (byText(vpDate.getChildAt(i), LAST_YEAR + "年3月") != null) {
                byText(vpDate.getChildAt(i), "上月").performClick(); // changeMonth to February
                break;
            }
        }
        // The previous-month button on the page showing last year's March moves the pager to item
        // 1.
        assertEquals(1, vpDate.getCurrentItem());

        // the add screen saves, then posts the add event with the diary's date
        save(LAST_YEAR + "-04-02", 0, 0, "");
        // The add event with April's date must add a page without a tab switch, giving four, and
        // put the pager back at item 0.
        EventOperateDiary added = new EventOperateDiary();
        added.setDate(TimeUtil.getDay(LAST_YEAR + "-04-02", "yyyy-MM-dd"));
        EventBus.getDefault().post(added);
        assertEquals(4, vpDate.getAdapter().getCount());
        assertEquals(0, vpDate.getCurrentItem());
    }

    /**
     * Waits until llStatistic holds all five sections, then returns the one at the index. Tests
     * use 1 for the banner holder, 2 for mood, 3 for behaviour and 4 for weather.
     */
    private static ViewGroup statistic(MainActivity activity, int index) throws InterruptedException {
        ViewGroup llStatistic = in(activity, R.id.llStatistic);
        waitFor(() -> llStatistic.getChildCount() == 5);
        return (ViewGroup) llStatistic.getChildAt(index);
    }

    /** Every label of a chart column or grid cell stands centred on its bar or icon. */
    private static void assertCentred(ViewGroup cell) {
        assertTrue(cell.getWidth() > 0);
        for (int i = 0; i < cell.getChildCount(); i++) {
            View child = cell.getChildAt(i);
            // For a TextView, the centre comes from the drawn first line: left edge plus padding
            // plus the midpoint of the line's bounds. So text drawn off-centre inside a wide label
            // fails. Every child must be within one pixel of the cell's middle.
            float centre = child.getLeft() + child.getWidth() / 2f;
            if (child instanceof TextView) {
                TextView label = (TextView) child;
                centre = label.getLeft() + label.getTotalPaddingLeft()
                        + (label.getLayout().getLineLeft(0) + label.getLayout().getLineRight(0)) / 2;
            }
            assertEquals(cell.getWidth() / 2f, centre, 1);
        }
    }

    @Test
    @Config(qualifiers = "zh")
    public void tab3ShowsWeekAndMonthStatistics() throws Exception {
        // Mood 0 is saved twice, with behaviours 0 and 1 and then 0, and mood 1 once with weather
        // 1. Expected counts: mood 0 leads 2 to 1, behaviour 0 has 2 and behaviour 1 has 1, and
        // weather reads 2, 1, 0.
        save(TODAY, 0, 0, "", 0, 1);
        save(TODAY, 0, 0, "", 0);
        save(TODAY, 1, 1, "");
        MainActivity activity = open(R.id.mt3);
        ViewGroup vMood = statistic(activity, 2);
        String topMood = "这一周最多的心情：" + moods.get(0).getMoodName();
        waitFor(() -> texts(vMood).contains(topMood));
        assertEquals(Arrays.asList("心情统计", texts(vMood).get(1), topMood, "2", "1"), texts(vMood));
        assertCentred(vMood.findViewWithTag(moods.get(0).getResName()));
        assertCentred(statistic(activity, 3).findViewWithTag(
                BehaviorDaoPresenter.getInstance().getBehaviorList().get(0).getResName()));
        List<String> behaviors = texts(statistic(activity, 3));
        String b0 = BehaviorDaoPresenter.getInstance().getBehaviorList().get(0).getBehaviorName();
        String b1 = BehaviorDaoPresenter.getInstance().getBehaviorList().get(1).getBehaviorName();
        assertEquals(Arrays.asList(b0, "2", b1, "1"), behaviors.subList(2, 6));
        List<String> weather = texts(statistic(activity, 4));
        assertEquals("天气统计", weather.get(0));
        assertEquals(Arrays.asList("2", "1", "0"), weather.subList(2, 5));
        // A user without VIP gets a UnifiedBannerView as the first child of section 1.
        assertTrue(statistic(activity, 1).getChildAt(0) instanceof UnifiedBannerView);

        TextView tvDate2 = in(activity, R.id.tvDate2);
        String week = tvDate2.getText().toString();
        // ivLeft steps back one week: tvDate2 changes, and the top-mood line disappears because no
        // diary falls in last week.
        in(activity, R.id.ivLeft).performClick();
        waitFor(() -> !tvDate2.getText().toString().equals(week));
        String lastWeek = tvDate2.getText().toString();
        assertFalse(texts(vMood).contains(topMood));
        EventBus.getDefault().post(new EventOperateDiary(new Date())); // a diary change shows this week again
        waitFor(() -> tvDate2.getText().toString().equals(week) && texts(vMood).contains(topMood));
        // The arrows step both ways. Left returns to the same last-week label, and right returns
        // to this week with the top mood again.
        in(activity, R.id.ivLeft).performClick();
        waitFor(() -> tvDate2.getText().toString().equals(lastWeek));
        in(activity, R.id.ivRight).performClick();
        waitFor(() -> tvDate2.getText().toString().equals(week) && texts(vMood).contains(topMood));

        // tvChooseMonth switches to month mode. tvDate2 shows yyyy年MM月 and the mood line uses the
        // month wording. ivLeft then goes back one month, where the mood section holds only its
        // title and the month label.
        in(activity, R.id.tvChooseMonth).performClick();
        String month = TimeUtil.getDay(new Date(), "yyyy年MM月");
        waitFor(() -> tvDate2.getText().toString().equals(month));
        assertEquals("月统计", ((TextView) in(activity, R.id.tvDate)).getText());
        assertTrue(texts(vMood).contains("这个月最多的心情：" + moods.get(0).getMoodName()));
        in(activity, R.id.ivLeft).performClick();
        String before = TimeUtil.getLastYearMonth(new Date(), -1, "yyyy年MM月");
        waitFor(() -> tvDate2.getText().toString().equals(before));
        assertEquals(Arrays.asList("心情统计", before), texts(vMood));
        EventBus.getDefault().post(new EventOperateDiary(new Date())); // back in week mode: the arrow steps a week
        waitFor(() -> tvDate2.getText().toString().equals(week));
        in(activity, R.id.ivLeft).performClick();
        waitFor(() -> tvDate2.getText().toString().equals(lastWeek));
    }

    @Test
    public void tab3QuickReturnBuildsItsViewsOnce() throws Exception {
        // Leaves tab 3 after its first two sections appear and returns at once, then waits 1.2 s
        // of real time. Exactly five sections must remain, so a late fill from the first visit
        // must not add a second set.
        MainActivity activity = open(R.id.mt3);
        ViewGroup first = in(activity, R.id.llStatistic);
        waitFor(() -> first.getChildCount() == 2);
        activity.findViewById(R.id.mt1).performClick();
        activity.findViewById(R.id.mt3).performClick();
        idle();
        statistic(activity, 0);
        Thread.sleep(1200);
        idle();
        assertEquals(5, ((ViewGroup) in(activity, R.id.llStatistic)).getChildCount());
    }

    @Test
    public void tab3ShowsNoBannerToVip() throws Exception {
        // With the server paid, queryVipStatus(null) turns VIP on before the tab opens, so the
        // banner section stays empty.
        server.setPaid(true);
        VipManager.getInstance().queryVipStatus(null);
        waitFor(() -> VipManager.getInstance().hasVip());
        assertEquals(0, statistic(open(R.id.mt3), 1).getChildCount());
    }

    @Test
    public void tab4ShowsItsTitle() {
        // Tab 4's content must hold exactly one text, its title.
        assertEquals(Arrays.asList("我的"), texts(in(open(R.id.mt4), R.id.mainContent)));
    }
}
