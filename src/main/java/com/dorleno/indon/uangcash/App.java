/*
 * Keeps the running Application in a static field so code without a Context can reach it, and sets
 * the EasyHttp client's base URL and common params when the process starts.
 */
package com.dorleno.indon.uangcash;

import android.app.Application;
import android.content.Context;

import com.dorleno.indon.uangcash.config.AppConfig;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.zhouyou.http.EasyHttp;

public class App extends Application {
    /**
     * Null until onCreate runs, so the static getters return null before that.
     */
    private static App instance;

    public static Context getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // These two steps run before any activity exists, so every later EasyHttp request has its
        // base URL and common params.
        EasyHttp.setBaseUrl(AppConfig.baseUrl);
        EasyHttp.addCommonParams(AppUtils.buildCommonParams());
    }
}
