/*
 * In-memory model for the edit grids that pairs an option's stored key and drawable name with a
 * resolved resource id. It is not a database entity, so editing it changes nothing stored.
 */
package com.dorvalia.moodiary.db.bean;

/**
 * A grid item of the edit screens: suId is the option's key, reaName its icon's drawable name,
 * img that icon's resource id; type true marks a custom, editable option.
 */
public class Subject {

    private String suId;
    private String title;
    /**
     * A resource id resolved from reaName; ids can change between builds, so persist reaName, not
     * img.
     */
    private int img;
    private String reaName;
    private boolean type;
    /**
     * Mirrors MoodOptionBean.value for mood items; the weather and behaviour entities have no such
     * field.
     */
    private int value;

    public Subject(String suId, String title, int img, String reaName, boolean type, int value) {
        this.suId = suId;
        this.title = title;
        this.img = img;
        this.reaName = reaName;
        this.type = type;
        this.value = value;
    }

    public String getSuId() {
        return suId;
    }

    public void setSuId(String suId) {
        this.suId = suId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getReaName() {
        return reaName;
    }

    public void setReaName(String reaName) {
        this.reaName = reaName;
    }

    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
