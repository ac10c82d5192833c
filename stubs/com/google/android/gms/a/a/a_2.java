// Stand-in for the Play services advertising id client (com.google.android.gms.a.a.a_2): one id per install, kept in preferences.
package com.google.android.gms.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class a_2 {
    public static synchronized a_3 a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return new a_3(id);
    }

    public static class a_3 {
        private final String id;

        a_3(String id) {
            this.id = id;
        }

        public String a() {
            return id;
        }
    }
}
