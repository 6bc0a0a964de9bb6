/*
 * Drives the add-diary screen through its UI under Robolectric and checks what lands in the diary
 * table. open builds MainActivity, taps its record button with real touch events and builds
 * ActivityAddDiary from the captured intent. tap and click then act on that screen, and each is
 * followed by idle so posted work runs before the next check. The helpers chain into the three
 * steps (weather, mood, then behaviours and Save). Each test asserts on diaries(), which reads
 * every saved row, and relies on AppTest's reset to start from an empty table.
 */
package com.dorvalia.moodiary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorvalia.moodiary.db.DiaryDaoPresenter;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.util.TimeUtil;
import com.dorvalia.moodiary.view.activity.ActivityAddDiary;
import com.dorvalia.moodiary.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-diary screen, opened from the main screen's + button and driven by taps. */
public class AddDiaryTest extends AppTest {

    /**
     * Holds the main screen from the latest open call; each open replaces it, and tests use it to
     * check what the main screen shows after saving.
     */
    private MainActivity main;

    /** Opens the screen as a user does: a tap on the word of MainActivity's + button. */
    private ActivityAddDiary open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The word is the second child of ivAdd's parent. Its text is checked so that a layout
        // change fails here instead of tapping the wrong view.
        TextView word = (TextView) ((ViewGroup) main.findViewById(R.id.ivAdd).getParent()).getChildAt(1);
        assertEquals("记录", word.getText().toString());
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // These are the centre coordinates of the word in the window, which is the space the decor
        // view gets touches in, so the event goes through the same hit testing a finger would.
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // Robolectric only records started activities, so the intent is taken from the shadow and
        // the add screen is built from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityAddDiary add = Robolectric.buildActivity(ActivityAddDiary.class, intent).setup().get();
        idle();
        return add;
    }

    private static String text(ActivityAddDiary add, int id) {
        return ((TextView) add.findViewById(id)).getText().toString();
    }

    private static void click(ActivityAddDiary add, int id) {
        add.findViewById(id).performClick();
        idle();
    }

    /** Taps the option cell (a child of a pager page's glOption) named name. */
    private static void tap(ActivityAddDiary add, String name) {
        // Searches the whole window, so the cell is found on whichever pager page holds it.
        View cell = findCell(add.getWindow().getDecorView(), name);
        assertTrue("no cell " + name, cell != null);
        cell.performClick();
        idle();
    }

    private static View findCell(View view, String name) {
        // At a glOption grid, only its direct children are compared by their tvName text, and the
        // first match in child order wins; any other view is searched depth first.
        if (view.getId() == R.id.glOption) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View cell = ((ViewGroup) view).getChildAt(i);
                if (name.equals(((TextView) cell.findViewById(R.id.tvName)).getText().toString())) {
                    return cell;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View cell = findCell(((ViewGroup) view).getChildAt(i), name);
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }

    /** Weather, mood, one behaviour, Save: the three steps. */
    private static void finishSteps(ActivityAddDiary add) {
        tap(add, "晴");
        click(add, R.id.tvNext);
        finishMoodStep(add);
    }

    /**
     * Starts at the mood step, for screens that skip the weather step because the date already has
     * a diary.
     */
    private static void finishMoodStep(ActivityAddDiary add) {
        tap(add, "开心");
        click(add, R.id.tvNext);
        tap(add, "工作");
        click(add, R.id.tvSave);
    }

    private static List<DiaryBean> diaries() {
        return DiaryDaoPresenter.getInstance().getDao().loadAll();
    }

    private static String day(long millis) {
        return TimeUtil.getDay(new Date(millis), "yyyy-MM-dd");
    }

    @Test
    public void todayDiaryIsSavedAndListed() {
        ActivityAddDiary add = open();
        // Moves the main screen away from its first tab while the add screen is open; after the
        // save, the test expects mt1 to be selected again.
        main.findViewById(R.id.mt2).performClick();
        idle();
        // Next with no weather chosen must leave the weather pager in place.
        click(add, R.id.tvNext);
        assertTrue(add.findViewById(R.id.vpWeather) != null);
        tap(add, "雾");
        click(add, R.id.tvNext);
        tap(add, "平静");
        // The Next text follows the mood tapped last, so the second tap replaces the first.
        assertEquals("今天很平静", text(add, R.id.tvNext));
        tap(add, "开心");
        assertEquals("今天很开心", text(add, R.id.tvNext));
        click(add, R.id.tvNext);
        int[] title = new int[2], pager = new int[2];
        add.findViewById(R.id.tvTitle).getLocationInWindow(title);
        add.findViewById(R.id.rlPager).getLocationInWindow(pager);
        assertEquals("什么事情让你感到开心？", text(add, R.id.tvTitle));
        // The question must lie fully inside the window and end above the pager.
        assertTrue(title[1] >= 0 && title[1] + add.findViewById(R.id.tvTitle).getHeight() <= pager[1]);
        tap(add, "工作");
        tap(add, "约会");
        ((EditText) add.findViewById(R.id.edDiary)).setText("晴朗的一天");
        click(add, R.id.tvSave);

        List<DiaryBean> list = diaries();
        assertEquals(1, list.size());
        DiaryBean diary = list.get(0);
        assertEquals(day(System.currentTimeMillis()), diary.getDate());
        assertEquals("雾", diary.getWeatherName());
        assertEquals("开心", diary.getMoodName());
        assertEquals("晴朗的一天", diary.getContent());
        // The behaviours are stored as one string, and both names must appear in it.
        assertTrue(diary.getBehavior(), diary.getBehavior().contains("工作") && diary.getBehavior().contains("约会"));
        assertTrue(add.isFinishing());
        assertTrue(main.findViewById(R.id.mt1).isSelected());
        assertTrue(texts(main.findViewById(R.id.mainContent)).toString(),
                texts(main.findViewById(R.id.mainContent)).contains("晴朗的一天"));
    }

    @Test
    public void dateWithDiaryOpensAtMoodStepWithItsWeather() {
        ActivityAddDiary add = open();
        // A diary with the 雪 weather is saved for today first, so the second open finds it and
        // skips the weather step.
        tap(add, "雪");
        click(add, R.id.tvNext);
        finishMoodStep(add);
        add = open();
        assertTrue(add.findViewById(R.id.vpWeather) == null && add.findViewById(R.id.vpMood) != null);
        finishMoodStep(add);
        List<DiaryBean> list = diaries();
        assertEquals(2, list.size());
        // The second diary takes the weather of the first, because its weather step was never
        // shown.
        assertEquals("雪", list.get(1).getWeatherName());
        assertEquals(list.get(0).getWeatherResName(), list.get(1).getWeatherResName());
    }

    @Test
    public void dateRowAndDateDialogChooseTheSavedDay() {
        ActivityAddDiary add = open();
        // Each tap on the date row toggles between today and yesterday, so three taps end on
        // yesterday.
        click(add, R.id.llDate);
        assertEquals("昨天", text(add, R.id.tvDate));
        assertEquals("记录昨天的心情", text(add, R.id.tvNext));
        click(add, R.id.llDate);
        assertEquals("今天", text(add, R.id.tvDate));
        click(add, R.id.llDate);
        finishSteps(add);
        // 86400000 ms is 24 * 60 * 60 * 1000, one day before now.
        assertEquals(day(System.currentTimeMillis() - 86400000), diaries().get(0).getDate());

        add = open();
        click(add, R.id.ivDate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker npYear = dialog.findViewById(R.id.npYear);
        // Picks January 1st of the previous year and confirms with tvSure; the chosen day shows in
        // tvDate2 and becomes the saved date.
        npYear.setValue(npYear.getValue() - 1);
        ((NumberPicker) dialog.findViewById(R.id.npMonth)).setValue(1);
        ((NumberPicker) dialog.findViewById(R.id.npDay)).setValue(1);
        dialog.findViewById(R.id.tvSure).performClick();
        idle();
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertTrue(text(add, R.id.tvDate2), text(add, R.id.tvDate2).startsWith(year + "年1月1日"));
        finishSteps(add);
        assertEquals(year + "-01-01", diaries().get(1).getDate());

        // opened for that day, which has a diary: the mood step saves for it, not for today
        Bundle bundle = new Bundle();
        // Opening with a date in the bundle that already has a diary takes the screen straight to
        // the mood step, and the diary is saved for that date.
        bundle.putString(Constant.IntentKeys.DATE, year + "-01-01");
        add = Robolectric.buildActivity(ActivityAddDiary.class,
                new Intent(main, ActivityAddDiary.class).putExtra(Constant.IntentKeys.BUNDLE, bundle)).setup().get();
        idle();
        finishMoodStep(add);
        // Index 2 is read as the third diary saved in this test.
        assertEquals(year + "-01-01", diaries().get(2).getDate());
    }

    @Test
    public void todayPickedInDialogAfterYesterdayIsToday() {
        ActivityAddDiary add = open();
        click(add, R.id.llDate);
        click(add, R.id.ivDate);
        // Confirming the dialog unchanged after choosing yesterday on the row gives today, as both
        // the Next text and the saved date show.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        idle();
        tap(add, "晴");
        click(add, R.id.tvNext);
        tap(add, "开心");
        assertEquals("今天很开心", text(add, R.id.tvNext));
        click(add, R.id.tvNext);
        tap(add, "工作");
        click(add, R.id.tvSave);
        assertEquals(day(System.currentTimeMillis()), diaries().get(0).getDate());
    }

    @Test
    public void uncheckingEveryBehaviourDisablesSave() {
        ActivityAddDiary add = open();
        tap(add, "晴");
        click(add, R.id.tvNext);
        tap(add, "开心");
        click(add, R.id.tvNext);
        tap(add, "工作");
        tap(add, "学习");
        // Tapping each behaviour a second time unchecks it, leaving none selected.
        tap(add, "工作");
        tap(add, "学习");
        // With no behaviour checked, Save does nothing: the screen stays open and nothing is
        // written.
        click(add, R.id.tvSave);
        assertFalse(add.isFinishing());
        assertTrue(diaries().isEmpty());
    }
}
