/*
 * greenDAO entity for the diary table: its DAO builds rows through the ten-argument constructor
 * and writes them from the getters. DiaryDaoPresenter filters and sorts on date as text, which is
 * why date must keep its zero-padded form.
 */
package com.dorvalia.moodiary.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One diary entry. date is "yyyy-MM-dd" and one date may hold several entries; behavior is a Gson
 * JSON list of BehaviorOptionBean; createTime is the save time in milliseconds.
 */
@Entity
public class DiaryBean {

    /**
     * A null id on insert lets SQLite assign the row id, which greenDAO then writes back into this
     * field.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Compared as text in range and LIKE queries, so only a zero-padded "yyyy-MM-dd" string sorts
     * and matches correctly.
     */
    private String date;
    /**
     * Holds the weather's drawable name and label directly, not a key into the weather table.
     */
    private String weatherResName;
    private String weatherName;
    private String moodResName;
    private String moodName;
    /**
     * Holds the chosen mood's score with the entry, rather than a key into the mood table.
     */
    private int moodValue;
    private String content;
    /**
     * Parse with Gson as a list of BehaviorOptionBean.
     */
    private String behavior;
    /**
     * The second sort key, so entries that share a date come out in save order.
     */
    private long createTime;

    /**
     * The argument order mirrors the column order the DAO's readEntity uses.
     */
    public DiaryBean(Long id, String date, String weatherResName, String weatherName, String moodResName,
            String moodName, int moodValue, String content, String behavior, long createTime) {
        this.id = id;
        this.date = date;
        this.weatherResName = weatherResName;
        this.weatherName = weatherName;
        this.moodResName = moodResName;
        this.moodName = moodName;
        this.moodValue = moodValue;
        this.content = content;
        this.behavior = behavior;
        this.createTime = createTime;
    }

    /**
     * Gives greenDAO and Gson an instance to fill field by field.
     */
    public DiaryBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeatherResName() {
        return weatherResName;
    }

    public void setWeatherResName(String weatherResName) {
        this.weatherResName = weatherResName;
    }

    public String getWeatherName() {
        return weatherName;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }

    public String getMoodResName() {
        return moodResName;
    }

    public void setMoodResName(String moodResName) {
        this.moodResName = moodResName;
    }

    public String getMoodName() {
        return moodName;
    }

    public void setMoodName(String moodName) {
        this.moodName = moodName;
    }

    public int getMoodValue() {
        return moodValue;
    }

    public void setMoodValue(int moodValue) {
        this.moodValue = moodValue;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
