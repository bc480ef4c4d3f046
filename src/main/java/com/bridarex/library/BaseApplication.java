/*
 * Application subclass that keeps a static reference to itself and builds storage paths: an app
 * directory named by mAppName under FileUtils.getSDPath, and a database file named by mDbName in
 * its Db folder. Both path methods call FileUtils.mkDirs each time they run, and the database name
 * and version can be set.
 */
package com.bridarex.library;

import android.support.multidex.MultiDexApplication;

import com.bridarex.library.Utils.FileUtils;

import java.io.File;

public class BaseApplication extends MultiDexApplication {

    private static BaseApplication instance;

    /**
     * Returns the instance stored by onCreate; if called before that runs, it constructs a plain
     * BaseApplication with new.
     */
    public static synchronized BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    private String mDbName = "Always";
    private int mDbVer = 3;
    private String mAppName = "com.Always";

    public enum DbFrom {
        /**
         * 系统目录
         */
        SYSTEM_DIR,
        /**
         * 应用目录
         */
        SD_RIR
    }

    private DbFrom mDbFrom = DbFrom.SD_RIR;

    @Override
    public void onCreate() {
        super.onCreate();
        // Storing the framework-created object here is what lets getInstance return the running
        // application.
        instance = this;
    }

    public File getCurrDbFile() {
        String dirPath = getCurrAppDir() + "/Db/";
        FileUtils.mkDirs(dirPath);
        File appFile = new File(dirPath + "/" + mDbName + ".db");
        if (!appFile.exists()) {
        }
        return appFile;
    }

    /**
     * 应用文件目录
     */
    public String getCurrAppDir() {

        String currAppPath = FileUtils.getSDPath(this) + "/" + mAppName + "/";
        FileUtils.mkDirs(currAppPath);
        return currAppPath;
    }

    public String getSqliteDbName() {
        return mDbName;
    }

    public void setSqliteDbName(String sqliteDbName) {
        mDbName = sqliteDbName;
    }

    public int getSqliteDbVer() {
        return mDbVer;
    }

    public void setSqliteDbVer(int sqliteDbVer) {
        mDbVer = sqliteDbVer;
    }

    public int getSqliteDbFrom() {
        // SYSTEM_DIR maps to 0 and SD_RIR to 1, so the default field yields 1; the return after
        // the switch is needed because the switch has no default.
        switch (mDbFrom) {
            case SYSTEM_DIR:
                return 0;
            case SD_RIR:
                return 1;
        }
        return 0;
    }
}
