/*
 * greenDAO entity for the weather table, listed in full by WeatherDaoPresenter.getWeatherList;
 * unlike the mood and behaviour options it has no addType and no score.
 */
package com.dorvalia.moodiary.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A weather option, keyed by its icon's drawable name.
 */
@Entity
public class WeatherOptionBean {

    /**
     * A string key with no autoincrement; an insert that reuses an existing drawable name clashes
     * with the stored row.
     */
    @Id
    private String id;
    private String resName;
    private String weatherName;

    /**
     * The argument order is what the DAO's readEntity relies on.
     */
    public WeatherOptionBean(String id, String resName, String weatherName) {
        this.id = id;
        this.resName = resName;
        this.weatherName = weatherName;
    }

    public WeatherOptionBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getWeatherName() {
        return weatherName;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }
}
