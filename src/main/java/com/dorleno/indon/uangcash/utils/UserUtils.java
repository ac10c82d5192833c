package com.dorleno.indon.uangcash.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.j;
import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.config.AppConfig;
import com.zhouyou.http.EasyHttp;

import java.util.UUID;

/**
 * The signed-in user (id "-1" and type "0" when logged out, type "1" when logged in) and the
 * app and device values the requests carry.
 */
public class UserUtils {
    private static String get(String key, String absent) {
        String value = SpUtils.getString(App.getContext(), key);
        return value == null ? absent : value;
    }

    public static String getUserId() {
        return get("userId", "-1");
    }

    /**
     * Also refreshes EasyHttp's common params so later requests carry the new id.
     */
    public static void setUserId(String userId) {
        SpUtils.saveString(App.getContext(), "userId", userId);
        EasyHttp.addCommonParams(AppUtils.buildCommonParams());
    }

    public static String getUserType() {
        return get("userType", "0");
    }

    public static void setUserType(String type) {
        SpUtils.saveString(App.getContext(), "userType", type);
    }

    public static void initPackageInfo(PackageManager pm) {
        AppConfig.appVersion = AppUtils.getVersionName();
    }

    /**
     * The device id is the Android id, or else a UUID made once and kept.
     */
    public static void loadDeviceInfo() {
        String udid = AppUtils.getAndroidId(App.getContext());
        if (TextUtils.isEmpty(udid)) {
            udid = get("udid", UUID.randomUUID().toString());
            SpUtils.saveString(App.getContext(), "udid", udid);
        }
        AppConfig.udid = udid;
        EasyHttp.addCommonParams(AppUtils.buildCommonParams());
    }

    public static void syncUserInfo() {
        j.c().a(getUserId());
    }

    public static void bindActivity(Activity activity) {
        Log.i("UserUtils", "no push service: nothing to bind to " + activity.getClass().getSimpleName());
    }

    /**
     * A stored account stays signed in across starts.
     */
    public static void autoLogin() {
        setUserType("-1".equals(getUserId()) ? "0" : "1");
    }

    public static void uploadPushToken() {
        Log.i("UserUtils", "no push service: no token to upload for user " + getUserId());
    }
}
