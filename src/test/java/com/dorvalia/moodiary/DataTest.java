/*
 * Tests the database layer and the presenters directly, without screens. save writes a diary the
 * way the add screen does, through PAddDiary, with options taken by index from the seeded weather,
 * mood and behaviour tables, and reads it back. The tests check the seed, reading by date, the
 * yearly list, the calendar bounds, and the week and month statistics against those saves. Each
 * test starts from AppTest's freshly seeded tables, so an index names the same seeded option in
 * every test.
 */
package com.dorvalia.moodiary;

import com.dorvalia.moodiary.db.BehaviorDaoPresenter;
import com.dorvalia.moodiary.db.DaoManager;
import com.dorvalia.moodiary.db.MoodDaoPresenter;
import com.dorvalia.moodiary.db.WeatherDaoPresenter;
import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.db.bean.DiaryListBean;
import com.dorvalia.moodiary.db.bean.MoodOptionBean;
import com.dorvalia.moodiary.db.bean.WeatherOptionBean;
import com.dorvalia.moodiary.gen.DaoSession;
import com.dorvalia.moodiary.presenter.PAddDiary;
import com.dorvalia.moodiary.presenter.PFragment1;
import com.dorvalia.moodiary.presenter.PFragment2;
import com.dorvalia.moodiary.presenter.PFragment3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The diary database: its seeding and what the screens' presenters read from it. */
public class DataTest extends AppTest {

    /**
     * A single presenter serves all saves and date lookups in a test.
     */
    private final PAddDiary pAddDiary = new PAddDiary();

    /** Saves a diary as the add screen does: options from the tables, by index (behaviour -1: one no longer in the table). */
    private DiaryBean save(String day, int weather, int mood, String text, Integer... behaviors) throws Exception {
        List<BehaviorOptionBean> all = BehaviorDaoPresenter.getInstance().getBehaviorList();
        List<BehaviorOptionBean> checked = new ArrayList<>();
        for (int i : behaviors) {
            // -1 builds a behaviour that is not in the table, with "mine" as its id and resource
            // name; the statistics count it under its own key.
            checked.add(i < 0 ? new BehaviorOptionBean("mine", "mine", "自定义", "yes") : all.get(i));
        }
        Thread.sleep(2); // one save per millisecond at most, as a person saves
        pAddDiary.saveDiary(new SimpleDateFormat("yyyy-MM-dd").parse(day),
                WeatherDaoPresenter.getInstance().getWeatherList().get(weather),
                MoodDaoPresenter.getInstance().getMoodList().get(mood), text, checked);
        List<DiaryBean> list = pAddDiary.getDiaryByDate(day);
        // The last diary of that day is taken to be the one just saved.
        return list.get(list.size() - 1);
    }

    private static void seed() throws Exception {
        Method seed = MyApplication.class.getDeclaredMethod("initDbData");
        seed.setAccessible(true);
        seed.invoke(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startSeedsOptionsAndALaterStartKeepsCustomMoods() throws Exception {
        List<WeatherOptionBean> weathers = WeatherDaoPresenter.getInstance().getWeatherList();
        // The seed holds 8 weathers, 8 moods and 14 behaviours, and the mood checked here carries
        // addType "no".
        assertEquals(8, weathers.size());
        assertEquals("ic_weather_1", weathers.get(0).getResName());
        assertEquals("晴", weathers.get(0).getWeatherName());
        List<MoodOptionBean> moods = MoodDaoPresenter.getInstance().getMoodList();
        assertEquals(8, moods.size());
        assertEquals("ic_mood_7", moods.get(6).getId());
        assertEquals("难过", moods.get(6).getMoodName());
        assertEquals(1, moods.get(6).getValue());
        assertEquals("no", moods.get(6).getAddType());
        List<BehaviorOptionBean> behaviors = BehaviorDaoPresenter.getInstance().getBehaviorList();
        assertEquals(14, behaviors.size());
        assertEquals("ic_behavior_14", behaviors.get(13).getResName());
        assertEquals("约会", behaviors.get(13).getBehaviorName());

        // In between: a custom mood is added (as the edit screen does) and a weather row is lost.
        DaoSession session = DaoManager.getInstance().getmDaoSession();
        session.getMoodOptionBeanDao().insert(new MoodOptionBean("ic_mood_add_1", "ic_mood_add_1", "想家", 3, "yes"));
        session.getWeatherOptionBeanDao().deleteByKey("ic_weather_8");
        // The reseed puts the deleted weather back, keeps the custom mood as a ninth and last
        // entry, and adds no duplicate behaviours.
        seed();

        assertEquals(8, WeatherDaoPresenter.getInstance().getWeatherList().size());
        moods = MoodDaoPresenter.getInstance().getMoodList();
        assertEquals(9, moods.size());
        assertEquals("想家", moods.get(8).getMoodName());
        assertEquals(14, BehaviorDaoPresenter.getInstance().getBehaviorList().size());
    }

    @Test
    public void savedDiaryIsReadBackByItsDate() throws Exception {
        // Weather 1 is ic_weather_2, mood 6 is ic_mood_7 with value 1, and behaviours 0 and 2 are
        // stored as a JSON list in that order.
        save("2024-03-04", 1, 6, "下雨了", 0, 2);
        save("2024-03-04", 2, 0, "晴了");
        List<DiaryBean> day = pAddDiary.getDiaryByDate("2024-03-04");
        assertEquals(2, day.size());
        DiaryBean first = day.get(0);
        assertEquals("ic_weather_2", first.getWeatherResName());
        assertEquals("多云", first.getWeatherName());
        assertEquals("ic_mood_7", first.getMoodResName());
        assertEquals("难过", first.getMoodName());
        assertEquals(1, first.getMoodValue());
        assertEquals("下雨了", first.getContent());
        List<BehaviorOptionBean> done = new Gson().fromJson(first.getBehavior(), new TypeToken<List<BehaviorOptionBean>>() {}.getType());
        assertEquals("ic_behavior_1", done.get(0).getResName());
        assertEquals("运动", done.get(1).getBehaviorName());
        assertEquals("晴了", day.get(1).getContent());
        // A date with no diary gives an empty list, not null.
        assertTrue(pAddDiary.getDiaryByDate("2024-03-05").isEmpty());
    }

    @Test
    public void diaryListGroupsTheYearByMonthAndDeletes() throws Exception {
        save("2024-01-15", 0, 0, "a");
        DiaryBean march2 = save("2024-03-02", 0, 0, "b");
        save("2024-03-20", 0, 0, "c");
        save("2023-12-31", 0, 0, "d");
        save("2025-01-01", 0, 0, "e");
        PFragment1 p = new PFragment1(null);

        // Only 2024 is listed although March was asked for. Month headers (type 3) come newest
        // first, each followed by its diaries (type 1) newest first, and 2023 and 2025 are left
        // out.
        assertEquals(Arrays.asList("3:2024年3月", "1:2024-03-20", "1:2024-03-02", "3:2024年1月", "1:2024-01-15"),
                rows(p.getYearListByGroup("2024-03")));
        // Years with diaries come back distinct and in ascending order.
        assertEquals(Arrays.asList("2023", "2024", "2025"), p.getDiaryContainYears(null));

        // Delete returns the number of rows removed: 1 the first time, and 0 once the id is gone.
        assertEquals(1, p.deleteDiaryById(march2.getId()));
        assertTrue(pAddDiary.getDiaryByDate("2024-03-02").isEmpty());
        assertEquals(Arrays.asList("3:2024年3月", "1:2024-03-20", "3:2024年1月", "1:2024-01-15"),
                rows(p.getYearListByGroup("2024-03")));
        assertEquals(0, p.deleteDiaryById(march2.getId()));
    }

    private static List<String> rows(List<DiaryListBean> list) {
        List<String> out = new ArrayList<>();
        for (DiaryListBean row : list) {
            out.add(row.getRecordType() + ":" + row.getDate());
        }
        return out;
    }

    @Test
    public void calendarBoundsAreTheEarliestAndLatestDiary() throws Exception {
        PFragment2 p = new PFragment2(null);
        // With no diary, the count is 0 and both bounds are null rather than an exception.
        assertEquals(0, p.getAllDiaryCount());
        assertNull(p.getFirstDiary());
        assertNull(p.getLastDiary());

        // The first diary has the earliest date; of two diaries on the latest date, the one saved
        // later counts as the last.
        save("2024-05-10", 0, 0, "early that day");
        save("2023-11-02", 0, 0, "first");
        save("2024-05-10", 0, 0, "last");
        assertEquals(3, p.getAllDiaryCount());
        assertEquals("first", p.getFirstDiary().getContent());
        assertEquals("last", p.getLastDiary().getContent());
    }

    @Test
    public void statisticsOfAWeekAndOfAMonth() throws Exception {
        save("2024-03-04", 0, 0, "", 0);
        save("2024-03-04", 1, 6, "", 0, -1);
        save("2024-03-06", 0, 6, "");
        save("2024-03-10", 2, 2, "", 1);
        save("2024-03-11", 2, 0, "", 1);
        save("2024-02-29", 3, 3, "", 0);
        PFragment3 p = new PFragment3(null);
        int week = Constant.Defination.STATISTIC_WEEK;
        int month = Constant.Defination.STATISTIC_MONTH;
        int desc = Constant.Defination.ORDER_DESC;

        // The week of 2024-03-04 runs through 03-10, so 03-11 and 02-29 fall outside it.
        // ic_weather_1 has the diaries of 03-04 and 03-06, ic_weather_2 and ic_weather_3 have one
        // each, and every other weather still appears with 0.
        LinkedHashMap<String, Integer> weather = p.getWeatherCountStatistic(week, "2024-03-04");
        assertEquals(Arrays.asList("ic_weather_1", "ic_weather_2", "ic_weather_3", "ic_weather_4"),
                new ArrayList<>(weather.keySet()).subList(0, 4));
        assertEquals(Arrays.asList(2, 1, 1, 0, 0, 0, 0, 0), new ArrayList<>(weather.values()));
        // Mood counts leave out moods with no diary. Sorted descending, ic_mood_7 leads with 2
        // (03-04 and 03-06), and a limit of 1 keeps only it.
        assertEquals(Collections.singletonMap("ic_mood_7", 2), p.getMoodCountStatistic(week, "2024-03-04", desc, 1));
        assertEquals("{ic_mood_7=2, ic_mood_1=1, ic_mood_3=1}", p.getMoodCountStatistic(week, "2024-03-04", desc, 10).toString());

        LinkedHashMap<String, BehaviorOptionBean> behaviors = p.getBehaviorCountStatistic(week, "2024-03-04");
        // The 14 table behaviours come first and the custom one is appended last. ic_behavior_1
        // counts both diaries of 03-04 and ic_behavior_2 the one on 03-10, with the counts carried
        // as strings in the id.
        assertEquals(15, behaviors.size());
        assertEquals("2", behaviors.get("ic_behavior_1").getId());
        assertEquals("1", behaviors.get("ic_behavior_2").getId());
        assertEquals("0", behaviors.get("ic_behavior_3").getId());
        assertEquals("mine", new ArrayList<>(behaviors.keySet()).get(14));
        assertEquals("1", behaviors.get("mine").getId());

        // Every day of the week is present; days without a diary read 0, and 03-04, which has two
        // diaries, reads 1.
        assertEquals("{2024-03-04=1, 2024-03-05=0, 2024-03-06=1, 2024-03-07=0, 2024-03-08=0, 2024-03-09=0, 2024-03-10=4}",
                p.getMoodValueStatistic(week, "2024-03-04", Constant.Defination.STATISTIC_MOOD_VALUE_MAX).toString());

        // In March, 03-11 adds a second ic_weather_3 and a second ic_mood_1, so ic_mood_1 and
        // ic_mood_7 tie at 2 and ic_mood_1 comes first.
        assertEquals(Arrays.asList(2, 1, 2, 0), new ArrayList<>(p.getWeatherCountStatistic(month, "2024-03").values()).subList(0, 4));
        assertEquals("{ic_mood_1=2, ic_mood_7=2, ic_mood_3=1}", p.getMoodCountStatistic(month, "2024-03", desc, 10).toString());
        assertEquals("2", p.getBehaviorCountStatistic(month, "2024-03").get("ic_behavior_2").getId());
        Map<String, Integer> days = p.getMoodValueStatistic(month, "2024-03", 3);
        // The month map has one entry per calendar day: 31 for March, and 29 for February 2024, a
        // leap year.
        assertEquals(31, days.size());
        // 03-11, saved with mood 0, reads 3 when the maximum passed is 3.
        assertEquals(Integer.valueOf(3), days.get("2024-03-11"));
        assertEquals(29, p.getMoodValueStatistic(month, "2024-02", 5).size());
        // getMoodResBean maps a mood's resource name to its bean.
        assertEquals("开心", p.getMoodResBean().get("ic_mood_1").getMoodName());
    }
}
