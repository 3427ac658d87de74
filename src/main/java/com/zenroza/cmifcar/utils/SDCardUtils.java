/*
 * Reports the external storage root path.
 */
package com.zenroza.cmifcar.utils;

import android.os.Environment;

/**
 * SD卡工具
 */
public class SDCardUtils {

    /**
     * @return 外部存储的路径，未挂载时为 null
     */
    public static String getSDCardPath() {
        // Any state other than mounted, including mounted read-only, yields null.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
