/*
 * Measures and empties the internal and external cache directories by walking them recursively.
 * getCacheSize sums file lengths and scales the total to k, M or G. clearCache deletes everything
 * inside the two directories and leaves the directories themselves.
 */
package com.dorleno.indon.uangcash.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's internal and external cache directories.
 */
public class CacheUtils {

    /** e.g. "0k", "12.3k", "4.5M". */
    public static String getCacheSize(Context context) {
        // Bytes become kilobytes here, for example 12,595 bytes gives 12.3, shown as "12.3k".
        double size = (sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir())) / 1024.0;
        String[] units = {"k", "M", "G"};
        int i = 0;
        // Divides by 1024 while the value has room for a larger unit, stopping at G; 5,120 k gives
        // "5M".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new DecimalFormat("0.#").format(size) + units[i];
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // A null directory, which getExternalCacheDir returns when there is no external storage,
        // counts as 0, and a plain file counts its length.
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before being deleted, because a directory can only be deleted
            // once it is empty.
            deleteContents(child);
            child.delete();
        }
    }
}
