/*
 * Keeps a process-wide reference to the application object and a list of the activities that are
 * currently alive, so that AppExit can finish all of them at once. onCreate stores the instance,
 * passes the application to DBManger's init, then registers lifecycle callbacks that add each
 * activity when it is created and remove it when it is destroyed.
 */
package com.bridarex.footbathtools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bridarex.footbathtools.db.DBManger;
import com.bridarex.library.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class App extends BaseApplication {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static App instance;
    /**
     * 当前打开的界面，AppExit 时逐个关闭
     */
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DBManger.getInstant().init(this);
        // Only created and destroyed change the list; the other callbacks do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 退出应用：关闭所有界面
     */
    public void AppExit(Context context) {
        // Walks a copy of the list, so removals made by onActivityDestroyed cannot change the list
        // being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
