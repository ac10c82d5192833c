package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * TabLayout that sets private fields by reflection; any failure leaves the default sizing.
 */
public class JsTabLayout extends TabLayout {
    public JsTabLayout(Context context) {
        this(context, null);
    }

    public JsTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            adjustTabSizing();
        } catch (Exception ign) {
        }
    }

    private void adjustTabSizing() {
        try {
            // Minimum tab width is one sixth of the screen width, e.g. 1080 px gives 180 px.
            final int w = getResources().getDisplayMetrics().widthPixels / 6;
            Field field = TabLayout.class.getDeclaredField("mScrollableTabMinWidth");
            field.setAccessible(true);
            field.set(this, w);

            //MAGIC NUMBER 40.0f
            float txtSize = 40.0f;
            field = TabLayout.class.getDeclaredField("mTabTextSize");
            field.setAccessible(true);
            field.set(this, txtSize);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
