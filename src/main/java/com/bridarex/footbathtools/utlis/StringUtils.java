/*
 * Stateless string helpers: joining values with a delimiter, forcing a single trailing slash,
 * pulling an int out of text that has extra characters around it, formatting milliseconds as clock
 * text, and handling null or empty strings.
 */
package com.bridarex.footbathtools.utlis;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;

public class StringUtils {

    public static String join(Object[] parts, CharSequence delimiter) {
        // A null array makes Arrays.asList throw NullPointerException, while the Iterable overload
        // returns "" for null.
        return join(Arrays.asList(parts), delimiter);
    }

    public static String join(Iterable<? extends Object> objects, CharSequence delimiter) {
        StringBuilder builder = new StringBuilder();
        if (objects == null) {
            return builder.toString();
        }

        Iterator<? extends Object> it = objects.iterator();
        if (it.hasNext()) {
            // String.valueOf writes null elements as "null". For example, [1, null] joined with
            // "," gives "1,null".
            builder.append(String.valueOf(it.next()));
            while (it.hasNext()) {
                builder.append(delimiter).append(String.valueOf(it.next()));
            }
        }
        return builder.toString();
    }

    public static String fixLastSlash(String url) {
        if (url == null) {
            url = "/";
        } else {
            // Always appends "/" and then removes one slash if the character before it is also
            // "/". For example, "a/b/" becomes "a/b//" and then "a/b/". A single "/" becomes "//"
            // and is left as it is, because its length is not above 2.
            url = url.trim() + "/";
        }
        if (url.length() > 2) {
            if (url.charAt(url.length() - 2) == '/') {
                url = url.substring(0, url.length() - 1);
            }
        }
        return url;
    }

    /**
     * 字符串转数字
     */
    public static int convertToInt(String text) throws NumberFormatException {
        int start = 0;
        while (start < text.length() && !Character.isDigit(text.charAt(start))) ++start;
        int end = text.length();
        while (end > 0 && !Character.isDigit(text.charAt(end - 1))) --end;
        if (end <= start) throw new NumberFormatException();
        try {
            return Integer.parseInt(text.substring(start, end));
        } catch (NumberFormatException e) {
            throw new NumberFormatException();
        }
    }

    /**
     * 音频时间获取
     */
    public static String generateTime(long position) {
        // Hours appear only when there is at least one. For example, 3725000 ms is 3725 s, which
        // gives "01:02:05", while 125000 ms gives "02:05".
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    public static String removeNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * 获取最后一个字符
     */
    public static String getLastStr(String str) {
        // Null or empty input comes back as it is, so the result can still be null.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int end = str.length();
        int start = end - 1;
        return str.substring(start, end);
    }

    /**
     * 获取头像
     */
    public static String getHeaderPic(String headerPic) {
        // Both branches return the input unchanged, and a null argument throws
        // NullPointerException.
        if (headerPic.contains("http")) {
            return headerPic;
        } else {
            return headerPic;
        }
    }

    public static String toClock(long millis) {
        //得到小时
        long hour = millis / (1000 * 60 * 60);
        //得到分钟
        long minute = (millis - hour * 60 * 60 * 1000) / (1000 * 60);
        // Hours are not limited, so 100 hours prints as "100:00:00", and anything under 10 gets a
        // leading zero. For example, 3725000 ms gives "01:02:05".
        long second = (millis - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        if (second >= 60) {
            second = second % 60;
            minute += second / 60;
        }
        if (minute >= 60) {
            minute = minute % 60;
            hour += minute / 60;
        }
        return (hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour)) + ":" + (minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute)) + ":" + (second < 10 ? "0" + String.valueOf(second) : String.valueOf(second));
    }
}
