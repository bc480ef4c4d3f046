/*
 * Converts between pixels and density-independent pixels using the display density, and reports
 * the screen size in pixels.
 */
package com.bridarex.library.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int px2dp(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive input: at
        // density 3, 100 px gives 33.33 + 0.5, which is 33, and 101 px gives 34.17, which is 34.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
