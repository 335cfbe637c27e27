/*
 * Measures and empties the app's internal and external cache directories, walking each tree
 * recursively.
 */
package com.ixrator.date.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存目录的大小与清理
 */
public class CacheUtils {

    public static String getCacheSize(Context context) throws Exception {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Below 1 MB the size is in whole KB, truncated, so 1,500 bytes gives 1KB. Otherwise it
        // has two decimals, so 1,572,864 bytes gives 1.50MB.
        if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        return String.format("%.2fMB", size / (1024.0 * 1024.0));
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // A missing directory, such as an absent external cache, counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 删除目录里的内容, 目录本身保留
     */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
            // Children are emptied first because a directory must be empty to be deleted; failed
            // deletes are ignored.
            child.delete();
        }
    }
}
