package com.dorleno.indon.uangcash.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the activity's content above the soft keyboard when the window does not resize itself
 * (e.g. under a see-through status bar). margin: pixels left free above the keyboard.
 */
public class KeyboardResizeHelper {

    public static void assist(Activity activity, final int margin) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int[] loc = new int[2];
                content.getLocationInWindow(loc);
                int full = child.getRootView().getHeight();
                int height = full - r.bottom > full / 4 ? r.bottom - loc[1] - margin : ViewGroup.LayoutParams.MATCH_PARENT;
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params.height != height) {
                    params.height = height;
                    child.requestLayout();
                }
            }
        });
    }
}
