/*
 * greenDAO entity for the mood table, listed in full by MoodDaoPresenter.getMoodList.
 */
package com.dorvalia.moodiary.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A mood option, keyed by its icon's drawable name. value is the mood's score (1..5); addType is
 * "yes" for a custom mood and "no" for a built-in one.
 */
@Entity
public class MoodOptionBean {

    /**
     * A string key with no autoincrement, so two moods with the same drawable name cannot both be
     * stored.
     */
    @Id
    private String id;
    private String resName;
    private String moodName;
    /**
     * A primitive int, so an unset value reads as 0, which is outside the 1..5 range.
     */
    private int value;
    private String addType;

    /**
     * The argument order matches what the DAO's readEntity passes.
     */
    public MoodOptionBean(String id, String resName, String moodName, int value, String addType) {
        this.id = id;
        this.resName = resName;
        this.moodName = moodName;
        this.value = value;
        this.addType = addType;
    }

    /**
     * Gives greenDAO an empty instance to fill field by field.
     */
    public MoodOptionBean() {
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

    public String getMoodName() {
        return moodName;
    }

    public void setMoodName(String moodName) {
        this.moodName = moodName;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }
}
