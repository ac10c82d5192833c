/*
 * Sends signed POST requests and reduces each reply to success or error. postSigned adds the
 * common params and a timestamp, signs every param, and posts with EasyHttp. It then parses the
 * body only as JsApiResult to read code and msg. On success it passes the raw body on, so each
 * caller parses it into its own bean type.
 */
package com.dorleno.indon.uangcash.config;

import com.dorleno.indon.uangcash.bean.JsApiResult;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signed requests: the common params and a timestamp are added, then "sign" is the md5 of every
 * other param as key=value, sorted by key and joined with "&".
 */
public class ApiClient {

    public static void postSigned(String path, HttpParams params, final ResultCallback callback) {
        // Common params go in first so that they are covered by the signature.
        CommonParams.addCommonParams(params);
        params.put("timestamp", AppUtils.getTimestamp());
        // Drops any sign left from an earlier call on the same params object, so the old signature
        // is never hashed into the new one.
        params.urlParamsMap.remove("sign");
        // sign is added only after it is computed, so it is never part of its own input.
        params.put("sign", sign(params.urlParamsMap));
        EasyHttp.post(path).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                JsApiResult<?> result;
                try {
                    // Any parse failure reaches the caller as onError with the exception's
                    // message, and onSuccess is not called.
                    result = AppUtils.getJsonHelper().fromJson(body, JsApiResult.class);
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                    return;
                }
                if (result != null && result.isOk()) {
                    callback.onSuccess(body);
                } else {
                    // A null result, such as one from an empty body, is reported with an empty
                    // message.
                    callback.onError(result == null ? "" : result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                // Network and HTTP failures from EasyHttp arrive here and take the same error
                // path.
                callback.onError(e.getMessage());
            }
        });
    }

    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // TreeMap orders keys by natural String order, so {udid=a, channel=google} becomes
        // "channel=google&udid=a"; values are appended raw, with no URL encoding.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(text.toString());
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // The UTF-8 bytes hash to 16 bytes, which become 32 lowercase hex characters; the &
            // 0xff keeps negative bytes from printing as ffffff-prefixed values.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // The MD5 algorithm and the UTF-8 charset are required on every Java platform, so this
            // path is not expected and is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
