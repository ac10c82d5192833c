package com.dorleno.indon.uangcash.config;

import com.dorleno.indon.uangcash.utils.UserUtils;
import com.zhouyou.http.model.HttpParams;

/**
 * The params every request carries: device, app version, channel and the user.
 */
public class CommonParams {
    public static void addCommonParams(HttpParams params) {
        params.put("udid", AppConfig.udid);
        params.put("versionCode", AppConfig.versionCode);
        params.put("appVersion", AppConfig.appVersion);
        params.put("channel", AppConfig.channelFrom);
        params.put("userId", UserUtils.getUserId());
    }
}
