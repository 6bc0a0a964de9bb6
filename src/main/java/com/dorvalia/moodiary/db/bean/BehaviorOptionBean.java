/*
 * greenDAO entity mapped to BEHAVIOR_OPTION_BEAN by BehaviorOptionBeanDao, whose bindValues reads
 * these getters and whose readEntity calls the four-argument constructor.
 */
package com.dorvalia.moodiary.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A behaviour option, keyed by its icon's drawable name; addType is "yes" for a custom behaviour
 * and "no" for a built-in one. Diaries also store lists of it as Gson JSON.
 */
@Entity
public class BehaviorOptionBean {

    /**
     * A string key with no autoincrement, so a second option with the same drawable name collides
     * with the stored row.
     */
    @Id
    private String id;
    private String resName;
    private String behaviorName;
    private String addType;

    /**
     * The argument order matches the column order that readEntity passes.
     */
    public BehaviorOptionBean(String id, String resName, String behaviorName, String addType) {
        this.id = id;
        this.resName = resName;
        this.behaviorName = behaviorName;
        this.addType = addType;
    }

    /**
     * Used by Gson, which constructs with the no-argument constructor and then sets fields, when
     * it parses the behaviour JSON stored in diaries.
     */
    public BehaviorOptionBean() {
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

    public String getBehaviorName() {
        return behaviorName;
    }

    public void setBehaviorName(String behaviorName) {
        this.behaviorName = behaviorName;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }
}
