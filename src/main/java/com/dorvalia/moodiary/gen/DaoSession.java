/*
 * Builds this session's set of data access objects for the four diary tables over one database
 * connection. The constructor copies each DAO's configuration from the supplied map and gives
 * every copy an identity scope of the requested type. It then constructs the DAO on that copy and
 * registers it under its entity class. The getters hand out those same instances for the whole
 * life of the session.
 */
package com.dorvalia.moodiary.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;
import com.dorvalia.moodiary.db.bean.DiaryBean;
import com.dorvalia.moodiary.db.bean.MoodOptionBean;
import com.dorvalia.moodiary.db.bean.WeatherOptionBean;

/**
 * Holds one DAO per entity, each with its own identity scope over the same database.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the shared configurations; the identity scope created on each lives
     * here, not in the map passed in.
     */
    private final DaoConfig weatherOptionBeanDaoConfig;
    private final DaoConfig moodOptionBeanDaoConfig;
    private final DaoConfig behaviorOptionBeanDaoConfig;
    private final DaoConfig diaryBeanDaoConfig;

    private final WeatherOptionBeanDao weatherOptionBeanDao;
    private final MoodOptionBeanDao moodOptionBeanDao;
    private final BehaviorOptionBeanDao behaviorOptionBeanDao;
    private final DiaryBeanDao diaryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope off the shared config, so two sessions
        // never share cached entities. A DAO class absent from the map makes get return null, and
        // this line then throws NullPointerException.
        weatherOptionBeanDaoConfig = daoConfigMap.get(WeatherOptionBeanDao.class).clone();
        weatherOptionBeanDaoConfig.initIdentityScope(type);

        moodOptionBeanDaoConfig = daoConfigMap.get(MoodOptionBeanDao.class).clone();
        moodOptionBeanDaoConfig.initIdentityScope(type);

        behaviorOptionBeanDaoConfig = daoConfigMap.get(BehaviorOptionBeanDao.class).clone();
        behaviorOptionBeanDaoConfig.initIdentityScope(type);

        diaryBeanDaoConfig = daoConfigMap.get(DiaryBeanDao.class).clone();
        diaryBeanDaoConfig.initIdentityScope(type);

        weatherOptionBeanDao = new WeatherOptionBeanDao(weatherOptionBeanDaoConfig, this);
        moodOptionBeanDao = new MoodOptionBeanDao(moodOptionBeanDaoConfig, this);
        behaviorOptionBeanDao = new BehaviorOptionBeanDao(behaviorOptionBeanDaoConfig, this);
        diaryBeanDao = new DiaryBeanDao(diaryBeanDaoConfig, this);

        // Registration lets the base session find the DAO from an entity's class, as its generic
        // insert, update and load calls do.
        registerDao(WeatherOptionBean.class, weatherOptionBeanDao);
        registerDao(MoodOptionBean.class, moodOptionBeanDao);
        registerDao(BehaviorOptionBean.class, behaviorOptionBeanDao);
        registerDao(DiaryBean.class, diaryBeanDao);
    }

    public WeatherOptionBeanDao getWeatherOptionBeanDao() {
        return weatherOptionBeanDao;
    }

    public MoodOptionBeanDao getMoodOptionBeanDao() {
        return moodOptionBeanDao;
    }

    public BehaviorOptionBeanDao getBehaviorOptionBeanDao() {
        return behaviorOptionBeanDao;
    }

    public DiaryBeanDao getDiaryBeanDao() {
        return diaryBeanDao;
    }

}
