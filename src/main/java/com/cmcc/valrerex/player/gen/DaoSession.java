/*
 * Holds one DAO per entity type, for episode history, video alarms and video history, over a
 * single database. The constructor copies each DAO's config from the given map, gives each copy an
 * identity scope of the requested type, builds the DAOs on those copies and registers them by
 * entity class. clear empties those three scopes.
 */
package com.cmcc.valrerex.player.gen;

import com.cmcc.valrerex.player.bean.EpisodesHistoryBean;
import com.cmcc.valrerex.player.bean.VideoAlarmBean;
import com.cmcc.valrerex.player.bean.VideoHistoryBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

  private final DaoConfig episodesHistoryBeanDaoConfig;
  private final DaoConfig videoAlarmBeanDaoConfig;
  private final DaoConfig videoHistoryBeanDaoConfig;

  private final EpisodesHistoryBeanDao episodesHistoryBeanDao;
  private final VideoAlarmBeanDao videoAlarmBeanDao;
  private final VideoHistoryBeanDao videoHistoryBeanDao;

  public DaoSession(Database db, IdentityScopeType type,
      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
    super(db);

    // clone gives this session its own config and identity scope, so entities cached here are not
    // shared with other sessions built from the same map; a map without this DAO class makes get
    // return null and the constructor throw.
    episodesHistoryBeanDaoConfig = daoConfigMap.get(EpisodesHistoryBeanDao.class).clone();
    episodesHistoryBeanDaoConfig.initIdentityScope(type);

    videoAlarmBeanDaoConfig = daoConfigMap.get(VideoAlarmBeanDao.class).clone();
    videoAlarmBeanDaoConfig.initIdentityScope(type);

    videoHistoryBeanDaoConfig = daoConfigMap.get(VideoHistoryBeanDao.class).clone();
    videoHistoryBeanDaoConfig.initIdentityScope(type);

    // Passing this lets each DAO reach the session it belongs to.
    episodesHistoryBeanDao = new EpisodesHistoryBeanDao(episodesHistoryBeanDaoConfig, this);
    videoAlarmBeanDao = new VideoAlarmBeanDao(videoAlarmBeanDaoConfig, this);
    videoHistoryBeanDao = new VideoHistoryBeanDao(videoHistoryBeanDaoConfig, this);

    // Registering by entity class lets the session's generic entity methods find the matching DAO.
    registerDao(EpisodesHistoryBean.class, episodesHistoryBeanDao);
    registerDao(VideoAlarmBean.class, videoAlarmBeanDao);
    registerDao(VideoHistoryBean.class, videoHistoryBeanDao);
  }

  /**
   * Empties the three identity scopes, so entities loaded afterwards are read again from the
   * database rather than returned from the cache.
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
