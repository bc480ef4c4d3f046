/*
 * File-system helpers: creating a directory chain, and picking the external storage root or the
 * app's private files directory as a base path.
 */
package com.bridarex.library.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * 创建目录，已存在时不做任何事
     */
    public static void mkDirs(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * SD卡根目录，未挂载时为应用的文件目录
     */
    public static String getSDPath(Context context) {
        // Only MEDIA_MOUNTED counts, so read-only or removed storage falls back to the internal
        // files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }
}
