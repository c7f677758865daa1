/*
 * Deletes the app's internal cache directory and, when one exists, the external cache directory.
 */
package com.calvono.gantaskmanage.util;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children before their directory, since File.delete fails on a non-empty one. It
     * stops at the first failure and returns false, and it removes dir itself too.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                if (!deleteDir(new File(dir, child))) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
