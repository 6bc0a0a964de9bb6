/*
 * Builds the statistics of a week or a month for the statistics view. Each method fetches the
 * period's diaries through getDiaryList, which picks the week or month query from type, and folds
 * them into ordered maps keyed by option resName or by day. The results are weather counts, mood
 * counts ranked and cut to a limit, and a per-day mood value series. The option tables from
 * WeatherDaoPresenter and MoodDaoPresenter seed these maps, so their order and their zero entries
 * come from the tables rather than from the diaries. Behavior counts are handed whole to
 * BehaviorDaoPresenter.
 */
package com.dorvalia.moodiary.presenter;

import android.app.Activity;

import com.dorvalia.moodiary.Constant;
import com.dorvalia.moodiary.db.BehaviorDaoPresenter;
import com.dorvalia.moodiary.db.DiaryDaoPresenter;
import com.dorvalia.moodiary.db.MoodDaoPresenter;
import com.dorvalia.moodiary.db.WeatherDaoPresenter;
import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.db.bean.MoodOptionBean;
import com.dorvalia.moodiary.db.bean.WeatherOptionBean;
import com.dorvalia.moodiary.view.VFragment3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics of a period: with type STATISTIC_WEEK, date is the week's first day (yyyy-MM-dd) and
 * the period is seven days from it; otherwise date is a month (yyyy-MM).
 */
public class PFragment3 extends BasePresenter<VFragment3> {

    private Activity mActivity;

    public PFragment3(Activity activity) {
        mActivity = activity;
    }

    public LinkedHashMap<String, BehaviorOptionBean> getBehaviorCountStatistic(int type, String date) {
        return BehaviorDaoPresenter.getInstance().getBehaviorCountStatistic(type, date);
    }

    /**
     * Weather resName -> number of diaries with it, in option-table order with zeros kept. A
     * weather that is no longer an option is appended after them.
     */
    public LinkedHashMap<String, Integer> getWeatherCountStatistic(int type, String date) {
        // A LinkedHashMap keeps first-insertion order, so a later put on an existing key updates
        // its count without moving it.
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        for (WeatherOptionBean weatherOptionBean : WeatherDaoPresenter.getInstance().getWeatherList()) {
            map.put(weatherOptionBean.getResName(), 0);
        }
        for (DiaryBean diaryBean : getDiaryList(type, date)) {
            Integer count = map.get(diaryBean.getWeatherResName());
            // A resName that is not in the map gets a null count and starts at 1 at the end; for
            // example, two diaries with the same unlisted weather give it 2.
            map.put(diaryBean.getWeatherResName(), count == null ? 1 : count + 1);
        }
        return map;
    }

    /**
     * Mood resName -> number of diaries with it, counts above 0 only, at most limit entries. Sorted
     * by count, descending when order is ORDER_DESC and ascending otherwise; equal counts keep the
     * option-table order.
     */
    public LinkedHashMap<String, Integer> getMoodCountStatistic(int type, String date, int order, int limit) {
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (MoodOptionBean moodOptionBean : getMoodList()) {
            counts.put(moodOptionBean.getResName(), 0);
        }
        for (DiaryBean diaryBean : getDiaryList(type, date)) {
            Integer count = counts.get(diaryBean.getMoodResName());
            counts.put(diaryBean.getMoodResName(), count == null ? 1 : count + 1);
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            // Zero counts are dropped before ranking, so limit counts only moods that actually
            // occur.
            if (entry.getValue() > 0) {
                entries.add(entry);
            }
        }
        // A stable sort, so equal counts stay in option-table order.
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                // Both values are positive counts, so their difference keeps its sign. For
                // ORDER_DESC, counts 5 and 2 give -3, which puts 5 first.
                return order == Constant.Defination.ORDER_DESC ? o2.getValue() - o1.getValue() : o1.getValue() - o2.getValue();
            }
        });
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        // A limit of zero or less gives an empty map; with three occurring moods and a limit of 5,
        // all three are kept.
        for (int i = 0; i < entries.size() && i < limit; i++) {
            map.put(entries.get(i).getKey(), entries.get(i).getValue());
        }
        return map;
    }

    /**
     * Mood resName -> its option.
     */
    public Map<String, MoodOptionBean> getMoodResBean() {
        // If two options share a resName, the later option replaces the earlier one under that
        // key.
        Map<String, MoodOptionBean> map = new LinkedHashMap<>();
        for (MoodOptionBean moodOptionBean : getMoodList()) {
            map.put(moodOptionBean.getResName(), moodOptionBean);
        }
        return map;
    }

    /**
     * Every day of the period (yyyy-MM-dd), in order -> the mood value of that day's last saved
     * diary, at most max; 0 for a day without a diary.
     */
    public LinkedHashMap<String, Integer> getMoodValueStatistic(int type, String date, int max) {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        // The day keys are formatted with this pattern so that they can equal DiaryBean dates
        // written as yyyy-MM-dd.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        int days;
        try {
            // For a week, date is the first day and seven days follow. For a month, parsing
            // "yyyy-MM" puts the calendar on the 1st, and getActualMaximum gives the month's
            // length, for example 29 for a leap-year February.
            if (type == Constant.Defination.STATISTIC_WEEK) {
                calendar.setTime(dayFormat.parse(date));
                days = 7;
            } else {
                calendar.setTime(new SimpleDateFormat("yyyy-MM").parse(date));
                days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
        } catch (ParseException e) {
            // An unparseable date gives an empty map rather than a partial one.
            return map;
        }
        for (int i = 0; i < days; i++) {
            map.put(dayFormat.format(calendar.getTime()), 0);
            // Adding days rolls over month and year ends, so a week starting on December 29
            // produces keys through January 4 of the next year.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The list runs by date and then save time, so a day's last diary is put last.
        for (DiaryBean diaryBean : getDiaryList(type, date)) {
            // A diary whose date is not one of the generated days is skipped, so no key outside
            // the period is ever added.
            if (map.containsKey(diaryBean.getDate())) {
                // The value is capped at max; with max 5, a mood value of 7 is stored as 5.
                map.put(diaryBean.getDate(), Math.min(diaryBean.getMoodValue(), max));
            }
        }
        return map;
    }

    public List<MoodOptionBean> getMoodList() {
        return MoodDaoPresenter.getInstance().getMoodList();
    }

    /**
     * Any type other than STATISTIC_WEEK is treated as a month, and date must then be in yyyy-MM
     * form.
     */
    private List<DiaryBean> getDiaryList(int type, String date) {
        if (type == Constant.Defination.STATISTIC_WEEK) {
            return DiaryDaoPresenter.getInstance().getListByDayOfWeekGroup(date);
        }
        return DiaryDaoPresenter.getInstance().getDiaryByMonth(date);
    }
}
