// Stand-in for EasyHttp's request parameters (com.zhouyou.http.model.HttpParams): ordered key/value form fields.
package com.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void clear() {
        urlParamsMap.clear();
    }
}
