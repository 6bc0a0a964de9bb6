/*
 * Singleton that reads every mood option through the current DaoManager session, with no filter
 * and no sort clause.
 */
package com.dorvalia.moodiary.db;

import com.dorvalia.moodiary.db.bean.MoodOptionBean;

import java.util.List;

public class MoodDaoPresenter {

    /**
     * The holder class is initialized on first call, and JVM class initialization makes that
     * thread-safe.
     */
    public static synchronized MoodDaoPresenter getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private static class SingleInstanceHolder {
        private static final MoodDaoPresenter INSTANCE = new MoodDaoPresenter();
    }

    /**
     * All mood options in table order, which the edit screen sets by rewriting the table.
     */
    public List<MoodOptionBean> getMoodList(){
        // Without orderAsc, the order is whatever the unsorted table query returns.
        return DaoManager.getInstance().getmDaoSession().getMoodOptionBeanDao().queryBuilder().list();
    }
}
