/*
 * A single shared object that wraps one static greenDAO DaoSession, opened by init on the database
 * file named by DB_NAME. init must run first. Until then daoSession is null, and every wrapper's
 * call throws. That exception is caught, logged and turned into a default result: 0, null, false
 * or nothing. Each wrapper catches failures this way, so callers see no exceptions from it.
 * addDevice builds on queryBuilder and insert to skip devices whose Mac already exists.
 */
package com.bridarex.footbathtools.db;

import android.content.Context;

import com.bridarex.footbathtools.bean.dbBean.DeviceBean;
import com.bridarex.footbathtools.gen.DaoMaster;
import com.bridarex.footbathtools.gen.DaoSession;
import com.bridarex.footbathtools.gen.DeviceBeanDao;
import com.bridarex.library.Utils.LogUtils;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBManger {

    private static final String TAG = "DBManger";
    private static final String DB_NAME = "always.db";
    private static DaoSession daoSession;

    private static DBManger instant = null;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static DBManger getInstant() {
        if (instant == null) {
            synchronized (DBManger.class) {
                if (instant == null)
                    instant = new DBManger();
            }
        }
        return instant;
    }

    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 插入
     *
     * @param t 需要插入的数据
     * @return 行号，失败时为0
     */
    public <T> long insert(T t) {
        // Stays 0 if the insert throws, so callers read 0 as failure.
        long rowId = 0;
        try {
            rowId = daoSession.insert(t);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return rowId;
    }

    /**
     * 插入或替换
     *
     * @param t 需要插入的数据
     * @return 行号，失败时为0
     */
    public <T> long insertOrReplace(T t) {
        long rowId = 0;
        try {
            rowId = daoSession.insertOrReplace(t);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return rowId;
    }

    /**
     * 开启事物插入数据
     *
     * @param datas 需要插入的数据
     * @return 插入是否成功
     */
    public <T> boolean insertList(final List<T> datas) {
        LogUtils.i("执行插入");
        boolean flag = false;
        try {
            // runInTx wraps all the inserts in one transaction. If any insert throws, greenDAO
            // rolls back the whole batch and rethrows, which leaves flag false. An empty list
            // commits nothing and still returns true.
            daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T t : datas) {
                        daoSession.insert(t);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除
     */
    public <T> void delete(T t) {
        try {
            daoSession.delete(t);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * 删除所有
     */
    public <T> void deleteAll(Class<T> tClass) {
        try {
            daoSession.deleteAll(tClass);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * 更新
     */
    public <T> void update(T t) {
        try {
            daoSession.update(t);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    /**
     * 查找所有
     */
    public <T> List<T> loadAll(Class<T> tClass) {
        // Null means the query failed, while an empty list means it ran but found no rows; callers
        // have to check for both.
        List<T> list;
        try {
            list = daoSession.loadAll(tClass);
        } catch (Exception e) {
            list = null;
            LogUtils.e(TAG, e.toString());
        }
        return list;
    }

    /**
     * 获取QueryBuilder
     */
    public <T> QueryBuilder<T> queryBuilder(Class<T> tClass) {
        // Stays null on failure. In addDevice, calling where on that null throws, which is caught
        // there.
        QueryBuilder<T> queryBuilder = null;
        try {
            queryBuilder = daoSession.queryBuilder(tClass);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        LogUtils.i("tQueryBuilderLllll:" + queryBuilder);
        return queryBuilder;
    }

    /**
     * 查找
     */
    public <T, K> T load(Class<T> tClass, K key) {
        T t = null;
        try {
            t = daoSession.load(tClass, key);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return t;
    }

    public <T> T QueryById(long key, Class entityClass) {
        T t;
        try {
            // Looks up by SQLite rowid instead of the entity's key, and the cast to T is
            // unchecked.
            t = (T) daoSession.getDao(entityClass).loadByRowId(key);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
            t = null;
        }
        return t;
    }


    /**
     * 添加设备，已有相同Mac的设备时不插入
     */
    public long addDevice(DeviceBean deviceBean) {
        long result = -1;
        try {
            QueryBuilder<DeviceBean> tQueryBuilder = queryBuilder(DeviceBean.class);
            LogUtils.i("tQueryBuilder: " + tQueryBuilder);
            // unique() returns null when no row matches and throws when more than one does. In
            // that case the exception is caught below and nothing is inserted.
            Query<DeviceBean> tQuery = tQueryBuilder.where(DeviceBeanDao.Properties.Mac.eq(deviceBean.getMac())).build();
            if (tQuery != null) {
                DeviceBean bean = tQuery.unique();
                // Only a Mac with no stored match is inserted. Adding the same Mac twice leaves
                // one row.
                if (bean == null) {
                    insert(deviceBean);
                }
            } else {
                insert(deviceBean);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
            return result;
        }
        return result;
    }
}
