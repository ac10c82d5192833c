// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): logs the sign-in, sends nothing.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    public static void onProfileSignIn(String userId) {
        Log.i("Umeng", "profile sign-in: " + userId);
    }
}
