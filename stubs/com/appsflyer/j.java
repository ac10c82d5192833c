// Stand-in for the AppsFlyer SDK entry (com.appsflyer.j): logs the user id it is given, sends nothing.
package com.appsflyer;

import android.util.Log;

public class j {
    private static final j INSTANCE = new j();

    public static j c() {
        return INSTANCE;
    }

    public void a(String userId) {
        Log.i("AppsFlyer", "customer user id: " + userId);
    }
}
