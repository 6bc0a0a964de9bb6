/*
 * Singleton that reads every weather option through the current DaoManager session, with no filter
 * and no sort clause.
 */
package com.dorvalia.moodiary.db;

import com.dorvalia.moodiary.db.bean.WeatherOptionBean;

import java.util.List;

public class WeatherDaoPresenter {

    /**
     * The holder class is initialized on first call, and JVM class initialization makes that
     * thread-safe.
     */
    public static synchronized WeatherDaoPresenter getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private static class SingleInstanceHolder {
        private static final WeatherDaoPresenter INSTANCE = new WeatherDaoPresenter();
    }

    /**
     * All weather options in table order, that is the order of the weather arrays.
     */
    public List<WeatherOptionBean> getWeatherList(){
        // Without orderAsc, the order is whatever the unsorted table query returns.
        return DaoManager.getInstance().getmDaoSession().getWeatherOptionBeanDao().queryBuilder().list();
    }
}
