/*
 * Only the selection flag can change, so a grid can toggle items in place while each item's
 * drawable name stays fixed from construction.
 */
package com.dorvalia.moodiary.db.bean;

/**
 * One icon (a drawable name) in the add-mood / add-behaviour grid, and whether it is selected.
 */
public class AddMoodBean {

    private String moodResName;
    private boolean selectType;

    public AddMoodBean(String moodResName, boolean selectType) {
        this.moodResName = moodResName;
        this.selectType = selectType;
    }

    public String getMoodResName() {
        return moodResName;
    }

    public boolean isSelectType() {
        return selectType;
    }

    public void setSelectType(boolean selectType) {
        this.selectType = selectType;
    }
}
