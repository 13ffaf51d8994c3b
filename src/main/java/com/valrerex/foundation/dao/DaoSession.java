/*
 * Builds the per-session DAOs from the configurations that DaoMaster registered. Each config is
 * cloned, given its own identity scope of the requested type, and then used to create its DAO,
 * which is registered against its entity class. clear empties the three identity scopes together,
 * so no cached entity outlives the call. The getters return the same DAO instances for the life of
 * the session.
 */
package com.valrerex.foundation.dao;

import com.valrerex.foundation.bean.player.EpisodesHistoryBean;
import com.valrerex.foundation.bean.player.VideoAlarmBean;
import com.valrerex.foundation.bean.player.VideoHistoryBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig episodesHistoryBeanDaoConfig;
    private final DaoConfig videoAlarmBeanDaoConfig;
    private final DaoConfig videoHistoryBeanDaoConfig;

    private final EpisodesHistoryBeanDao episodesHistoryBeanDao;
    private final VideoAlarmBeanDao videoAlarmBeanDao;
    private final VideoHistoryBeanDao videoHistoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from the master's config and from
        // other sessions. If DaoMaster did not register the class, get returns null and clone then
        // throws.
        episodesHistoryBeanDaoConfig = daoConfigMap.get(EpisodesHistoryBeanDao.class).clone();
        episodesHistoryBeanDaoConfig.initIdentityScope(type);

        videoAlarmBeanDaoConfig = daoConfigMap.get(VideoAlarmBeanDao.class).clone();
        videoAlarmBeanDaoConfig.initIdentityScope(type);

        videoHistoryBeanDaoConfig = daoConfigMap.get(VideoHistoryBeanDao.class).clone();
        videoHistoryBeanDaoConfig.initIdentityScope(type);

        // The configs must be ready first, because each DAO is constructed from its config.
        episodesHistoryBeanDao = new EpisodesHistoryBeanDao(episodesHistoryBeanDaoConfig, this);
        videoAlarmBeanDao = new VideoAlarmBeanDao(videoAlarmBeanDaoConfig, this);
        videoHistoryBeanDao = new VideoHistoryBeanDao(videoHistoryBeanDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity operations can find
        // the right one.
        registerDao(EpisodesHistoryBean.class, episodesHistoryBeanDao);
        registerDao(VideoAlarmBean.class, videoAlarmBeanDao);
        registerDao(VideoHistoryBean.class, videoHistoryBeanDao);
    }
    
    /**
     * Clears only the cached entities; rows in the database are not touched.
     */
    public void clear() {
        episodesHistoryBeanDaoConfig.clearIdentityScope();
        videoAlarmBeanDaoConfig.clearIdentityScope();
        videoHistoryBeanDaoConfig.clearIdentityScope();
    }

    public EpisodesHistoryBeanDao getEpisodesHistoryBeanDao() {
        return episodesHistoryBeanDao;
    }

    public VideoAlarmBeanDao getVideoAlarmBeanDao() {
        return videoAlarmBeanDao;
    }

    public VideoHistoryBeanDao getVideoHistoryBeanDao() {
        return videoHistoryBeanDao;
    }

}
