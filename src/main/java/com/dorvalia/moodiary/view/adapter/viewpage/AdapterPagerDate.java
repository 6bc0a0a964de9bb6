/*
 * Builds one calendar page per "yyyy-MM" string in months, creating each page afresh in
 * instantiateItem and removing it in destroyItem. For a page it parses the month, sets the title,
 * and wires the previous and next arrows to changeMonth with the neighbouring month. It then asks
 * presenter for that month's diaries and lays out a weekday header row plus Monday-first week rows
 * of day cells. A day with diaries shows the mood icon and name of the one with the greatest
 * create time. The listener from setiAdapterPagerDate is read at click time, so it can be set
 * after pages exist.
 */
package com.dorvalia.moodiary.view.adapter.viewpage;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.presenter.PFragment2;
import com.dorvalia.moodiary.util.SystemUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One month calendar per page (months "yyyy-MM"). A day holding diaries shows the mood icon of its
 * latest diary. The arrows of a page ask for the month before or after it through changeMonth.
 */
public class AdapterPagerDate extends PagerAdapter {

    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    private Activity activity;
    private PFragment2 presenter;
    private List<String> months;
    private IAdapterPagerDate iAdapterPagerDate;

    public AdapterPagerDate(Activity activity, PFragment2 presenter, List<String> months) {
        this.activity = activity;
        this.presenter = presenter;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.months = months == null ? new ArrayList<String>() : months;
    }

    public void setiAdapterPagerDate(IAdapterPagerDate iAdapterPagerDate) {
        this.iAdapterPagerDate = iAdapterPagerDate;
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String month = months.get(position);
        View page = LayoutInflater.from(activity).inflate(R.layout.pager_date, container, false);

        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so the calendar holds day 1 of the page's month.
        // The year must sit in chars 0-3 and the month in chars 5-6; for example "03" in chars 5-6
        // gives MONTH 2.
        calendar.clear();
        calendar.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5, 7)) - 1, 1);
        ((TextView) page.findViewById(R.id.tvDateTitle)).setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        // setMonthChange shifts a clone, so calendar stays on day 1 for the weekday arithmetic
        // below.
        setMonthChange(page.findViewById(R.id.tvDatePrev), calendar, -1);
        setMonthChange(page.findViewById(R.id.tvDateNext), calendar, 1);

        // 每天显示最新一篇日记的心情
        Map<String, DiaryBean> dayDiary = new HashMap<>();
        List<DiaryBean> diaryList = presenter.getDiaryListByMonth(month);
        if (diaryList != null) {
            for (DiaryBean diaryBean : diaryList) {
                DiaryBean old = dayDiary.get(diaryBean.getDate());
                // With >=, a later diary in the list replaces an earlier one that has the same
                // create time.
                if (old == null || diaryBean.getCreateTime() >= old.getCreateTime()) dayDiary.put(diaryBean.getDate(), diaryBean);
            }
        }

        LinearLayout llGrid = page.findViewById(R.id.llDateGrid);
        LinearLayout row = newRow(llGrid);
        for (String weekDay : WEEK_DAYS) {
            TextView tvWeek = new TextView(activity);
            tvWeek.setText(weekDay);
            tvWeek.setGravity(Gravity.CENTER);
            row.addView(tvWeek, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and adding 5 mod 7 maps Monday to 0 and
        // Sunday to 6, the header column. A month starting on a Wednesday (4) gives (4+5)%7=2, so
        // two blank cells come before day 1.
        int firstWeekDay = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7; // 周一为一周首日，同统计页
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds the leading blanks plus the days up to whole weeks: firstWeekDay 2 with 31 days
        // gives (2+31+6)/7*7 = 35 cells, five rows.
        int cellCount = (firstWeekDay + dayCount + 6) / 7 * 7;
        for (int i = 0; i < cellCount; i++) {
            // A new row opens at i=0 and every seven cells after it, so day cells never go into
            // the header row.
            if (i % 7 == 0) row = newRow(llGrid);
            View cell = LayoutInflater.from(activity).inflate(R.layout.item_date_day, row, false);
            // Cell i holds day i-firstWeekDay+1, and values outside 1..dayCount are the padding
            // before the first day and after the last.
            int day = i - firstWeekDay + 1;
            if (day >= 1 && day <= dayCount) {
                // Builds the "yyyy-MM-dd" key used for the dayDiary lookup below; Locale.US keeps
                // the digits ASCII.
                String date = String.format(Locale.US, "%s-%02d", month, day);
                cell.setTag(date);
                ((TextView) cell.findViewById(R.id.tvDay)).setText(String.valueOf(day));
                DiaryBean diaryBean = dayDiary.get(date);
                if (diaryBean != null) {
                    ImageView ivMood = cell.findViewById(R.id.ivDayMood);
                    ivMood.setImageResource(SystemUtil.getDrawableResourceIdByName(diaryBean.getMoodResName()));
                    ivMood.setContentDescription(diaryBean.getMoodName());
                }
            } else {
                // INVISIBLE keeps the cell's space in the row, unlike GONE, so the day cells stay
                // under their weekday columns.
                cell.setVisibility(View.INVISIBLE);
            }
            row.addView(cell);
        }

        container.addView(page);
        return page;
    }

    /**
     * Appends a full-width horizontal row to parent and returns it.
     */
    private LinearLayout newRow(LinearLayout parent) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * The view asks for the month offset months away from the page's month.
     */
    private void setMonthChange(View view, Calendar pageMonth, int offset) {
        // Works on a clone so the page's own calendar is not moved.
        Calendar target = (Calendar) pageMonth.clone();
        target.add(Calendar.MONTH, offset);
        // Calendar.add carries into the year, so offset -1 from January yields December of the
        // previous year.
        final String month = String.format(Locale.US, "%04d-%02d", target.get(Calendar.YEAR), target.get(Calendar.MONTH) + 1);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAdapterPagerDate != null) iAdapterPagerDate.changeMonth(month);
            }
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Each page is inflated afresh on instantiate, so removing its view is all the cleanup
        // needed.
        container.removeView((View) object);
    }

    public interface IAdapterPagerDate {
        void changeMonth(String month);
    }
}
