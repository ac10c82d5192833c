/*
 * Logs the app's Firebase Analytics events. Each one carries the install channel as the "channel"
 * param.
 */
package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.os.Bundle;

import com.dorleno.indon.uangcash.config.AppConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsEvents {
    /**
     * A new Bundle is made per event, and AppConfig.channelFrom is read at logging time.
     */
    private static void log(Context cx, String name) {
        Bundle params = new Bundle();
        params.putString("channel", AppConfig.channelFrom);
        FirebaseAnalytics.getInstance(cx).logEvent(name, params);
    }

    public static void logStartApp(Context cx) {
        log(cx, "start_app");
    }

    public static void logDownload(Context cx) {
        log(cx, "download");
    }

    public static void logRegistered(Context cx) {
        log(cx, "registered");
    }
}
