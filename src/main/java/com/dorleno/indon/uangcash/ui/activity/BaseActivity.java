/*
 * Base activity that keeps the support FragmentManager for subclasses and lays out the common
 * toolbar under the status bar.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.blankj.utilcode.util.a_2;
import com.dorleno.indon.uangcash.R;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate, so subclasses can use it only after calling super.onCreate.
     */
    protected FragmentManager fragmentManager;
    protected FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Returning this lets code written for fragments call getContext and getActivity unchanged.
     */
    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * See-through status bar; the common toolbar's status bar spacer takes the bar's height.
     */
    protected void initCommon() {
        a_2.a(this, 0);
        // Must run after setContentView; before that, or in a layout without toolbar_view, the
        // lookup returns null and the resize is skipped.
        View spacer = findViewById(R.id.toolbar_view);
        if (spacer != null) {
            // The spacer's height is taken from a_2.a(), and requestLayout makes the new height
            // take effect.
            spacer.getLayoutParams().height = a_2.a();
            spacer.requestLayout();
        }
    }
}
