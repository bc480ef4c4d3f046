/*
 * Tints the status bar on Lollipop and later; on older releases both methods leave the window
 * unchanged.
 */
package com.bridarex.library.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window has to draw the system bar backgrounds itself for setStatusBarColor to
            // take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 半透明状态栏，alpha 为 0-255
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        // Black at the given alpha: 0 leaves the bar fully transparent and 255 makes it opaque
        // black.
        setColor(activity, Color.argb(statusBarAlpha, 0, 0, 0));
    }
}
