// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): pull down to refresh, load more at the list's end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.e_2;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.b_2;

public class SmartRefreshLayout extends FrameLayout implements i {
    private final int touchSlop, pullHeight;
    private View content, footerView;
    private e_2 footer;
    private com.scwang.smartrefresh.layout.c.e_2 listener;
    private b_2 state = b_2.None;
    private boolean noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child instanceof e_2) {
                footer = (e_2) child;
                footerView = child;
            } else if (content == null) {
                content = child;
            }
        }
        if (footerView != null) {
            ((LayoutParams) footerView.getLayoutParams()).gravity = Gravity.BOTTOM;
            footerView.setVisibility(INVISIBLE);
            footerView.bringToFront();
        }
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    public void a(com.scwang.smartrefresh.layout.c.e_2 listener) {
        this.listener = listener;
    }

    private void setState(b_2 newState) {
        b_2 old = state;
        state = newState;
        if (footer != null) footer.a(this, old, newState);
    }

    public void i() {
        if (state != b_2.None) return;
        noMoreData = false;
        setState(b_2.Refreshing);
        if (listener != null) listener.b(this);
    }

    public void g() {
        if (state == b_2.Refreshing) setState(b_2.None);
    }

    private void loadMore() {
        if (state != b_2.None || noMoreData || listener == null) return;
        setState(b_2.Loading);
        if (footer != null) {
            footerView.setVisibility(VISIBLE);
            footer.b(this, footerView.getHeight(), footerView.getHeight());
        }
        listener.a(this);
    }

    public void h() {
        if (state != b_2.Loading) return;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (footerView != null) footerView.setVisibility(INVISIBLE);
                setState(b_2.None);
            }
        }, footer == null ? 0 : footer.a(this, true));
    }

    @Override
    public void l() {
        noMoreData = true;
        h();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == b_2.None && content != null
                && ev.getY() - downY > touchSlop && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || content == null) return super.onTouchEvent(ev);
        float offset = Math.min(Math.max(ev.getY() - downY, 0) / 2, pullHeight);
        if (action == MotionEvent.ACTION_MOVE) {
            content.setTranslationY(offset);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            content.animate().translationY(0);
            if (action == MotionEvent.ACTION_UP && offset >= pullHeight / 2f) i();
        }
        return true;
    }
}
