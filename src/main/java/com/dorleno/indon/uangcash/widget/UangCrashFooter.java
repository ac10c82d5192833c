package com.dorleno.indon.uangcash.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorleno.indon.uangcash.R;
import com.scwang.smartrefresh.layout.a.e_2;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

/**
 * Load-more footer showing a spinning icon while loading.
 */
public class UangCrashFooter extends LinearLayout implements e_2 {
    private ImageView loadingIcon;

    public UangCrashFooter(Context context) {
        super(context);
        initView(context);
    }

    public UangCrashFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UangCrashFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        loadingIcon = new ImageView(context);
        loadingIcon.setImageResource(R.mipmap.ic_load_more);
        loadingIcon.setPadding(0, 20, 0, 20);
        addView(loadingIcon);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The animator is built on the first layout pass and kept, so a running one is never replaced.
        super.onLayout(changed, l, t, r, b);
        if (rotateAnimator == null) {
            setupRotation(loadingIcon);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;    //真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public c_2 getSpinnerStyle() {
        return c_2.Translate;
    }


    @Override
    public void b(@NonNull i layout, int height, int maxDragHeight) {
        // Relies on onLayout having run first; otherwise the animator is still null.
        rotateAnimator.start();
    }

    @Override
    public int a(@NonNull i layout, boolean success) {
        rotateAnimator.cancel();
        // Delay in milliseconds before the footer finishes closing.
        return 500;
    }



    @Override public boolean a(boolean noMoreData) { return false; }

    @Override public void setPrimaryColors(int... colors) { }

    @Override public void a(@NonNull h kernel, int height, int maxDragHeight) { }
    @Override public void a(float percent, int offset, int height) {}
    @Override public void a(@NonNull i refreshLayout, int height, int maxDragHeight){}
    @Override public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {}
    @Override public void a(@NonNull i layout, @NonNull b_2 oldState, @NonNull b_2 newState) {}
    @Override public boolean a() {return false;}


    private ObjectAnimator rotateAnimator;

    public void setupRotation(View view) {
        // One full turn per second, repeated until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(1000);
    }
}
