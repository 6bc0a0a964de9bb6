/*
 * Shows mood options six to a page through OptionPagerAdapter as a single choice. A tap selects
 * only the tapped cell through selectOnly, then hands its bean to the listener set with
 * setiMoodPager. Tapping the selected cell again keeps it selected and reports it again.
 */
package com.dorvalia.moodiary.view.adapter.viewpage;

import android.content.Context;
import android.view.View;

import com.dorvalia.moodiary.db.bean.MoodOptionBean;
import com.dorvalia.moodiary.view.viewutil.OptionPagerAdapter;

import java.util.List;

/**
 * 心情选择，每页6个，单选
 */
public class AdapterPagerMood extends OptionPagerAdapter<MoodOptionBean> {

    /**
     * Optional; while null, a tap only moves the selection.
     */
    private IMoodPager iMoodPager;

    public AdapterPagerMood(Context context, List<View> pagerList, List<MoodOptionBean> moodList) {
        super(context, pagerList, moodList, 6);
    }

    public void setiMoodPager(IMoodPager iMoodPager) {
        this.iMoodPager = iMoodPager;
    }

    @Override
    protected String getResName(MoodOptionBean bean) {
        return bean.getResName();
    }

    @Override
    protected String getName(MoodOptionBean bean) {
        return bean.getMoodName();
    }

    @Override
    protected void onClickCell(int index) {
        selectOnly(index);
        if (iMoodPager != null) {
            iMoodPager.onCheckItem(dataList.get(index));
        }
    }

    public interface IMoodPager {
        void onCheckItem(MoodOptionBean moodOptionBean);
    }
}
