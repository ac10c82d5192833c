// Stand-in for blankj's string helper (com.blankj.utilcode.util.d_2): null-or-empty test.
package com.blankj.utilcode.util;

public class d_2 {
    public static boolean a(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
