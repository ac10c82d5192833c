// Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api): the load-more footer a layout drives.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

public interface e_2 {
    View getView();

    c_2 getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void a(h kernel, int height, int maxDragHeight);

    void a(float percent, int offset, int height);

    void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void a(i layout, int height, int maxDragHeight);

    void b(i layout, int height, int maxDragHeight);

    int a(i layout, boolean success);

    boolean a();

    boolean a(boolean noMoreData);

    void a(i layout, b_2 oldState, b_2 newState);
}
