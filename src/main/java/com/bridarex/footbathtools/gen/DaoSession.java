/*
 * Built by DaoMaster.newSession. For each entity it clones the shared DaoConfig, gives the clone
 * an identity scope of the requested type, creates the DAO from it, and registers that DAO under
 * the entity class.
 */
package com.bridarex.footbathtools.gen;

import com.bridarex.footbathtools.bean.dbBean.DeviceBean;
import com.bridarex.footbathtools.bean.dbBean.UserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of one session; the generic insert, load and delete calls find them by entity class.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig deviceBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;

    private final DeviceBeanDao deviceBeanDao;
    private final UserBeanDao userBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives each session its own identity scope, so entities cached in one session are
        // not shared with another session built from the same map.
        deviceBeanDaoConfig = daoConfigMap.get(DeviceBeanDao.class).clone();
        deviceBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        deviceBeanDao = new DeviceBeanDao(deviceBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        // Registering the DAO lets the generic AbstractDaoSession calls, such as insert(entity),
        // find the DAO by the entity's class.
        registerDao(DeviceBean.class, deviceBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }
}
