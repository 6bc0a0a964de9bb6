/*
 * Shows a vertical pager of month pages through AdapterPagerDate and jumps to a chosen month.
 * getMonthList gives the months from the current year up to now, or for any other year the month
 * list TimeUtil returns for that year. When the adapter reports changeMonth, or an
 * EventOperateDiary arrives, a fresh month list and adapter are built and the pager jumps to the
 * matching page.
 */
package com.dorvalia.moodiary.view.fragment;

import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dorvalia.moodiary.R;
import com.dorvalia.moodiary.event.EventOperateDiary;
import com.dorvalia.moodiary.presenter.PFragment2;
import com.dorvalia.moodiary.util.TimeUtil;
import com.dorvalia.moodiary.view.VFragment2;
import com.dorvalia.moodiary.view.adapter.viewpage.AdapterPagerDate;
import com.dorvalia.moodiary.widght.VerticalViewPager;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Fragment2_2 extends BaseMvpFragment<PFragment2, VFragment2> implements VFragment2 {

    private RelativeLayout rlAll;
    private VerticalViewPager vpDate;
    private PFragment2 presenter;
    private AdapterPagerDate adapterDate;
    private String currentMonth;

    private int scrollDistance = 400;

    @Override
    protected PFragment2 createPresenter() {
        presenter = new PFragment2(getActivity());
        return presenter;
    }

    @Override
    protected VFragment2 createView() {
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment2_2;
    }

    @Override
    protected void init() {
        // init assigns its own PFragment2 to the field, so both adapter construction and later
        // calls use this instance.
        presenter = new PFragment2(getActivity());
        vpDate = getRootView().findViewById(R.id.vpDate);
        rlAll = getRootView().findViewById(R.id.rlAll);

        String month = TimeUtil.getDay(new Date(), "yyyy-MM");
        List<String> datas = getMonthList(month);

        initAdapter(datas);

        vpDate.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The jump comes after the adapter is set, because setCurrentItem needs the pages to
        // exist.
        vPJump(month, datas);
    }

    /**
     * A new adapter is built each time. Its changeMonth callback calls this method again, so
     * picking a month in another year swaps in that year's month list.
     */
    private void initAdapter(List<String> datas){
        adapterDate = new AdapterPagerDate(getActivity(), presenter, datas);
        adapterDate.setiAdapterPagerDate(new AdapterPagerDate.IAdapterPagerDate() {
            @Override
            public void changeMonth(String month) {
                List<String> datas = getMonthList(month);
                initAdapter(datas);
                vPJump(month, datas);
            }
        });
        vpDate.setAdapter(adapterDate);
    }

    /**
     * Linear search by string equality, so month must match a list entry exactly. Without a match
     * the pager stays where setAdapter left it.
     */
    private void vPJump(String month, List<String> datas){
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).equals(month)) {
                    vpDate.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EventOperateDiary operateDiary){
        String month = TimeUtil.getDay(operateDiary.getDate(), "yyyy-MM");
        List<String> datas = getMonthList(month);
        initAdapter(datas);
        vPJump(month, datas);
    }

    public List<String> getMonthList(String month){
        List<String> datas;
        String nowYear = TimeUtil.getDay(new Date(), "yyyy");
        // The first four characters are taken as the year, so month must start with a four-digit
        // year. A shorter string throws StringIndexOutOfBoundsException.
        String selectYear = month.substring(0, 4);

        // A compareTo result of 0 means the two year strings are equal, so this branch handles the
        // current year.
        if (nowYear.compareTo(selectYear) == 0) {
            datas = TimeUtil.getMonthListOfYearBeForeNowDate(TimeUtil.getDay(new Date(), "yyyy-MM"));
        } else {
            datas = TimeUtil.getMonthListOfYear(month);
        }

        return datas;
    }

}
