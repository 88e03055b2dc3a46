/*
 * Gives one unit of work its own HistoryInfoDao and CollectInfoDao. The constructor copies each
 * DAO's config from the map DaoMaster built, gives the copy an identity scope of the chosen type,
 * builds the DAO on it and registers the DAO under its entity class; clear empties both scopes.
 */
package com.wellano.Klotski.Entity.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.wellano.Klotski.dto.HistoryInfo;
import com.wellano.Klotski.dto.CollectInfo;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyInfoDaoConfig;
    private final DaoConfig collectInfoDaoConfig;

    private final HistoryInfoDao historyInfoDao;
    private final CollectInfoDao collectInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map.
        historyInfoDaoConfig = daoConfigMap.get(HistoryInfoDao.class).clone();
        historyInfoDaoConfig.initIdentityScope(type);

        collectInfoDaoConfig = daoConfigMap.get(CollectInfoDao.class).clone();
        collectInfoDaoConfig.initIdentityScope(type);

        historyInfoDao = new HistoryInfoDao(historyInfoDaoConfig, this);
        collectInfoDao = new CollectInfoDao(collectInfoDaoConfig, this);

        // Registering by entity class lets session-level calls find the right DAO for a
        // HistoryInfo or CollectInfo object.
        registerDao(HistoryInfo.class, historyInfoDao);
        registerDao(CollectInfo.class, collectInfoDao);
    }
    
    public void clear() {
        // After clearing, entities loaded again are new objects instead of the cached ones.
        historyInfoDaoConfig.clearIdentityScope();
        collectInfoDaoConfig.clearIdentityScope();
    }

    public HistoryInfoDao getHistoryInfoDao() {
        return historyInfoDao;
    }

    public CollectInfoDao getCollectInfoDao() {
        return collectInfoDao;
    }

}
