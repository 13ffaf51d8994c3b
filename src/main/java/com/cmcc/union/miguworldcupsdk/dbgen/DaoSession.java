/*
 * Built by DaoMaster.newSession, each session owns one DAO per table. Each DAO gets its own copy
 * of the master's config, so identity caches are kept per session. clear empties those caches and
 * leaves the database itself untouched.
 */
package com.cmcc.union.miguworldcupsdk.dbgen;

import com.cmcc.union.miguworldcupsdk.bean.MgDbBean;
import com.cmcc.union.miguworldcupsdk.gift.bean.GiftDBBean;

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

    private final DaoConfig giftDBBeanDaoConfig;
    private final DaoConfig mgDbBeanDaoConfig;

    private final GiftDBBeanDao giftDBBeanDao;
    private final MgDbBeanDao mgDbBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone gives this session its own DaoConfig; without it, sessions made from the same
        // master would share one identity scope. The get would return null, and clone would then
        // throw, if DaoMaster had not registered the DAO class.
        giftDBBeanDaoConfig = daoConfigMap.get(GiftDBBeanDao.class).clone();
        giftDBBeanDaoConfig.initIdentityScope(type);

        mgDbBeanDaoConfig = daoConfigMap.get(MgDbBeanDao.class).clone();
        mgDbBeanDaoConfig.initIdentityScope(type);

        giftDBBeanDao = new GiftDBBeanDao(giftDBBeanDaoConfig, this);
        mgDbBeanDao = new MgDbBeanDao(mgDbBeanDaoConfig, this);

        // Registering each DAO under its entity class lets the generic AbstractDaoSession methods,
        // such as insert(entity), find the right DAO.
        registerDao(GiftDBBean.class, giftDBBeanDao);
        registerDao(MgDbBean.class, mgDbBeanDao);
    }

    public void clear() {
        giftDBBeanDaoConfig.clearIdentityScope();
        mgDbBeanDaoConfig.clearIdentityScope();
    }

    public GiftDBBeanDao getGiftDBBeanDao() {
        return giftDBBeanDao;
    }

    public MgDbBeanDao getMgDbBeanDao() {
        return mgDbBeanDao;
    }

}
