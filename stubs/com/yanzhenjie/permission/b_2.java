// Stand-in for the AndPermission request under its short names (com.yanzhenjie.permission.b_2): hands on to AndPermission.
package com.yanzhenjie.permission;

import android.content.Context;

public class b_2 {
    private final AndPermission request;

    private b_2(Context context) {
        request = AndPermission.with(context);
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public b_2 a(String[] group) {
        request.permission(group);
        return this;
    }

    public b_2 b(a_2 denied) {
        request.onDenied(denied::a);
        return this;
    }

    public b_2 a(a_2 granted) {
        request.onGranted(granted::a);
        return this;
    }

    public void a() {
        request.start();
    }
}
