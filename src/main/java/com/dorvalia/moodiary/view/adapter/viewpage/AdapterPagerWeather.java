/*
 * Shows weather options six to a page through OptionPagerAdapter as a single choice. Each tap
 * clears every other cell with selectOnly, marks the tapped one and passes its bean to the
 * listener set by setiWeatherPager. Nothing deselects a cell, and re-tapping the selected one
 * reports it again.
 */
package com.dorvalia.moodiary.view.adapter.viewpage;

import android.content.Context;
import android.view.View;

import com.dorvalia.moodiary.db.bean.WeatherOptionBean;
import com.dorvalia.moodiary.view.viewutil.OptionPagerAdapter;

import java.util.List;

/**
 * 天气选择，每页6个，单选
 */
public class AdapterPagerWeather extends OptionPagerAdapter<WeatherOptionBean> {

    private IWeatherPager iWeatherPager;

    public AdapterPagerWeather(Context context, List<View> pagerList, List<WeatherOptionBean> weatherList) {
        super(context, pagerList, weatherList, 6);
    }

    public void setiWeatherPager(IWeatherPager iWeatherPager) {
        this.iWeatherPager = iWeatherPager;
    }

    @Override
    protected String getResName(WeatherOptionBean bean) {
        return bean.getResName();
    }

    @Override
    protected String getName(WeatherOptionBean bean) {
        return bean.getWeatherName();
    }

    @Override
    protected void onClickCell(int index) {
        // The selection changes before the callback, so the listener runs with the new state
        // already on screen.
        selectOnly(index);
        if (iWeatherPager != null) {
            iWeatherPager.onCheckItem(dataList.get(index));
        }
    }

    public interface IWeatherPager {
        void onCheckItem(WeatherOptionBean weatherOptionBean);
    }
}
