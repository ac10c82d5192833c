// Stand-in for the Gson facade as this app calls it (com.google.a.f_2): hands on to real Gson.
package com.google.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class f_2 {
    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String a(Object src) {
        return gson.toJson(src);
    }
}
