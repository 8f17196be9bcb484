/*
 * Sums file sizes under the app's internal cache folder, and under the external one only while
 * external storage is mounted, then formats the total. Clearing walks the same folders under the
 * same mount check. Both walks recurse into subfolders. The top cache folders themselves are kept.
 */
package com.example.dudumall.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The size of the app's cache folders (the internal one, and the external one when it is mounted),
 * and clearing them.
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        // A null external cache folder or a vanished file counts as 0. A folder whose listFiles
        // returns null adds nothing.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Each child is emptied before it is deleted, because File.delete fails on a non-empty
            // folder. The dir passed in is never deleted.
            deleteContents(child);
            child.delete();
        }
    }

    /** e.g. 0 gives "0K", 1536 gives "1.50KB", 3 MB gives "3.00MB". */
    private static String formatSize(long size) {
        double kilo = size / 1024.0;
        // Anything under 1024 bytes reports "0K", with no decimals.
        if (kilo < 1) return "0K";
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        // Stops at GB. 5 TB is 5*1024^3 KB, divided twice to 5120, giving "5120.00GB".
        while (kilo >= 1024 && unit < units.length - 1) {
            kilo /= 1024;
            unit++;
        }
        // 1,048,576 bytes is 1024 KB, divided once to 1, giving "1.00MB".
        return new BigDecimal(kilo).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
