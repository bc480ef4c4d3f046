/*
 * Robolectric test of a cold start. It resolves the launcher intent and starts the splash activity
 * through it, then runs the main looper until the splash finishes. It then opens the activity the
 * splash asked for and checks that a banner view on it is shown. The helper walks the visible view
 * tree depth first, with one line per view holding its class, id name and text, indented by depth.
 */
package com.bridarex.footbathtools;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.footbathtools.ui.activity.FirstActivity;
import com.bridarex.footbathtools.ui.activity.newActivity.SwitchActivity;
import com.bridarex.library.BaseApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as the launcher does and prints the screen the splash hands over to
 * (the README's start command).
 */
public class AppStartTest extends AppTestCase {

    @Test
    public void splashPlaysThenOpensModeChoice() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Pins the launcher entry to FirstActivity, so a change of the launcher activity in the
        // manifest fails here first.
        assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());
        final Activity splash = start(FirstActivity.class, launch);
        // The application object the runner created must be the same one BaseApplication hands
        // out.
        assertSame(app, BaseApplication.getInstance());

        // waitUntil instead of a fixed idle, because the splash's finish is awaited in real time,
        // for at most ten seconds.
        waitUntil(() -> splash.isFinishing());

        // startNext fails unless the last intent the app started targets SwitchActivity.
        Activity screen = startNext(SwitchActivity.class);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "");
        assertTrue(screen.findViewById(R.id.banner1).isShown());
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id hold NO_ID, which is -1, so only positive ids are looked up as
        // resource entry names.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
