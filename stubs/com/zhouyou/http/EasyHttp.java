// Stand-in for the EasyHttp client entry point (com.zhouyou.http.EasyHttp): base URL, common params, POST requests.
package com.zhouyou.http;

import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

public class EasyHttp {
    private static String baseUrl;
    private static final HttpParams commonParams = new HttpParams();

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void addCommonParams(HttpParams params) {
        commonParams.urlParamsMap.putAll(params.urlParamsMap);
    }

    public static HttpParams getCommonParams() {
        return commonParams;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
