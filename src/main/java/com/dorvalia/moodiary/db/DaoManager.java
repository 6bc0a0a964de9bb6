/*
 * Opens the database once and hands out its greenDAO session; the DAO presenters reach their
 * tables through getmDaoSession on every call. The first getInstance call opens the database
 * synchronously on the calling thread and calls MyApplication.getContext() at that moment.
 */
package com.dorvalia.moodiary.db;

import com.dorvalia.moodiary.MyApplication;
import com.dorvalia.moodiary.gen.DaoMaster;
import com.dorvalia.moodiary.gen.DaoSession;

/**
 * Process-wide holder for the single greenDAO master and session over the "mood_data" database.
 */
public class DaoManager {

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    /**
     * Holder idiom: the instance, and so the database open, is created on the first getInstance
     * call, and the JVM's class initialisation makes this thread-safe.
     */
    private static class SingleInstanceHolder {
        private static final DaoManager INSTANCE = new DaoManager();
    }

    private DaoManager() {
        init();
    }

    public static DaoManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private void init() {
        // DevOpenHelper drops and recreates every table when the schema version goes up, so stored
        // diaries do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getContext(), "mood_data");
        // getWritableDatabase creates the file and all tables on first use.
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoMaster getmDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

    /**
     * Replaces the cached session, so later getmDaoSession calls return this new one.
     */
    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }
}
