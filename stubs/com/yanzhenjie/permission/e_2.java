// Stand-in for AndPermission's permission groups (com.yanzhenjie.permission.e_2): e_2.a_2.i is storage.
package com.yanzhenjie.permission;

import android.Manifest;

public class e_2 {
    public static class a_2 {
        public static final String[] i = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
