// Stand-in for blankj's size helper (com.blankj.utilcode.util.b_2): dp to px.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public class b_2 {
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
