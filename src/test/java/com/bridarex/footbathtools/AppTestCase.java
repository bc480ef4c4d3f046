package com.bridarex.footbathtools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.bridarex.footbathtools.blueTooth.ClientManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Android runs it, in Robolectric: the manifest's App, its screens, the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected App app;

    @Before
    public void freshProcess() {
        app = (App) RuntimeEnvironment.getApplication();
        // what a new process starts without: the last test's subscribers and Bluetooth client
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(ClientManager.class, "mClient", null);
    }

    /** Grants what the mains ask for, and the Bluetooth permissions the platform checks itself. */
    protected void grantPermissions() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        running.add(controller);
        return controller.get();
    }

    /** Opens the screen the app last asked for, as Android would, after checking which one it is. */
    protected <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** Runs the main thread's due work after moving its clock ms ahead; what finished is destroyed, as Android does. */
    protected void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
            if (controller.get().isFinishing()) {
                running.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    /** Runs the main thread, its clock keeping pace, until the condition holds (work on other threads). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            idle(10);
        }
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
