package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's one preferences file.
 */
public class SpUtils {
    private static SharedPreferences prefs(Context cx) {
        return cx.getSharedPreferences("uangcash", Context.MODE_PRIVATE);
    }

    public static void saveString(Context cx, String key, String value) {
        prefs(cx).edit().putString(key, value).apply();
    }

    /**
     * Null when the key was never saved.
     */
    public static String getString(Context cx, String key) {
        return prefs(cx).getString(key, null);
    }
}
