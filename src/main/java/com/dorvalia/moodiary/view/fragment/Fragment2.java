/*
 * Shows a vertically paged calendar with one page per month, covering the months that hold
 * diaries. init takes the month of the latest diary, or the current month when there is none, and
 * builds the month list with getMonthList. It hands that list to a new AdapterPagerDate and moves
 * the pager to the month with vPJump. The same rebuild-then-jump sequence runs when the adapter
 * reports a month change and when an EventOperateDiary arrives, so each change replaces the
 * adapter rather than updating it.
 */
package com.dorvalia.moodiary.view.fragment;

import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.event.EventOperateDiary;
import com.dorvalia.moodiary.presenter.PFragment2;
import com.dorvalia.moodiary.util.TimeUtil;
import com.dorvalia.moodiary.util.UMUtil;
import com.dorvalia.moodiary.view.VFragment2;
import com.dorvalia.moodiary.view.adapter.viewpage.AdapterPagerDate;
import com.dorvalia.moodiary.widght.VerticalViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Fragment2 extends BaseMvpFragment<PFragment2, VFragment2> implements VFragment2 {

    private PFragment2 presenter;
    private AdapterPagerDate adapterDate;
    private VerticalViewPager vpDate;
    private RelativeLayout rlAll;

    private String currentMonth;
    private int scrollDistance = 400;

    @Override
    protected PFragment2 createPresenter() {
        // The field is assigned here and again in init, so every call made after init goes to the
        // instance created there.
        presenter = new PFragment2(getActivity());
        return presenter;
    }

    @Override
    protected void init() {
        presenter = new PFragment2(getActivity());
        vpDate = getRootView().findViewById(R.id.vpDate);
        rlAll = getRootView().findViewById(R.id.rlAll);

        DiaryBean lastDiary = presenter.getLastDiary();
        // Diary dates are stored as yyyy-MM-dd strings; the string is parsed to a Date and
        // reformatted to yyyy-MM so it matches the entries getMonthList produces, and vPJump can
        // find it with equals.
        if (lastDiary == null) currentMonth= TimeUtil.getDay(new Date(),"yyyy-MM");
        else currentMonth = TimeUtil.getDay(TimeUtil.getDay(lastDiary.getDate(), "yyyy-MM-dd"), "yyyy-MM");

        List<String> monthList = getMonthList(currentMonth); // 展示现在到最近的有日记的日期
        initAdapter(monthList);
        // All three callbacks are empty, so swiping between pages does not change currentMonth.
        vpDate.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        vPJump(currentMonth, monthList);
    }

    /**
     * 初始化
     */
    private void initAdapter(List<String> list) {
        adapterDate = new AdapterPagerDate(getActivity(),presenter, list);
        // When the adapter asks for another month, a fresh list and adapter are built and the
        // pager jumps there; the month must be in yyyy-MM form to be found in the list.
        adapterDate.setiAdapterPagerDate(new AdapterPagerDate.IAdapterPagerDate() {
            @Override
            public void changeMonth(String month) {
                List<String> monthList = getMonthList(month);
                initAdapter(monthList);
                vPJump(month, monthList);
            }
        });
        vpDate.setAdapter(adapterDate);
    }

    /**
     * viewPager跳转
     */
    private void vPJump(String month, List<String> list){
        // A null list, or a month that is not in it, leaves the current page unchanged; when the
        // month is found, the first matching index is used.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(month)) {
                    vpDate.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    /**
     * 新增/修改/删除心情之后，刷新日历
     * @param event
     */
    @Subscribe
    public void onEvent(EventOperateDiary event) {
        // Rebuilding from scratch lets the list grow or shrink when the first or last diary
        // changes, and the pager then lands on the month of the diary that was added, edited or
        // removed.
        String month = TimeUtil.getDay(event.getDate(), "yyyy-MM");
        List<String> list = getMonthList(month);
        initAdapter(list);
        vPJump(month, list);
    }

    /**
     * 展示现在到最近的有日记的日期
     */
    public List<String> getMonthList(String currentMonth) {
        List<String> list = new ArrayList<>();
        int allDiaryCount = presenter.getAllDiaryCount();
        // With two or more diaries the list spans the first to the last diary: differMonth + 1
        // entries, made by applying offsets 0, -1 … -differMonth to the last diary's date. For
        // example, a differMonth of 2 gives three entries. A zero difference yields just the last
        // diary's month.
        if (allDiaryCount > 1) {
            DiaryBean lastDiary = presenter.getLastDiary();
            DiaryBean firstDiary = presenter.getFirstDiary();
            String lastDate = lastDiary.getDate();
            String firstDate = firstDiary.getDate();
            Date lastDay = TimeUtil.getDay(lastDate, "yyyy-MM-dd");
            Date firstDay = TimeUtil.getDay(firstDate, "yyyy-MM-dd");
            int differMonth = TimeUtil.getDifferMonth(firstDay, lastDay);
            if (differMonth == 0) list.add(TimeUtil.getDay(lastDay, "yyyy-MM"));
            else for (int i=0; i < differMonth + 1; i++) list.add(TimeUtil.getLastYearMonth(lastDay, -i, "yyyy-MM"));
        } else if (allDiaryCount == 1){
            // With a single diary the range is anchored at today instead, so it covers the diary's
            // month through the present one.
            DiaryBean lastDiary = presenter.getLastDiary();
            Date date = TimeUtil.getDay(lastDiary.getDate(), "yyyy-MM-dd");
            Date today = new Date();
            int differMonth = TimeUtil.getDifferMonth(date, today);
            if (differMonth == 0) list.add(TimeUtil.getDay(date, "yyyy-MM"));
            else for (int i=0; i < differMonth + 1; i++) list.add(TimeUtil.getLastYearMonth(today, -i, "yyyy-MM"));
        } else {
            // With no diaries the list holds only the current month, so the pager still has one
            // page.
            list.add(TimeUtil.getDay(new Date(),"yyyy-MM"));
        }
        return list;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page timing that onResume opens under the same label.
        MobclickAgent.onPageEnd("\u5fc3\u60c5\u65e5\u5386");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("\u5fc3\u60c5\u65e5\u5386");
        UMUtil.getInstance(getActivity()).pageAction("XQRL_Page", "\u8fdb\u5165");
    }

    @Override
    protected VFragment2 createView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment2_2;
    }

}
