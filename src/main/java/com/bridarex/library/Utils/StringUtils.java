/*
 * A single phone-number check in which null and empty input are rejected before the pattern runs.
 */
package com.bridarex.library.Utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位数字
     */
    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }
}
