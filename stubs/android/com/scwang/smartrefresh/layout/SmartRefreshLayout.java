/**
 * Stand-in for the SmartRefreshLayout 1.0.x SDK, which can't be had here: a ViewGroup holding one
 * content child that fills it. A vertical drag past the touch slop while the content is at its top
 * starts a refresh; a drag up while it is at its bottom starts a load-more (if the listener is an
 * OnRefreshLoadmoreListener and load-more isn't finished). No header/footer or animation is drawn.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadmoreFinished;

    private float downX;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // A second child throws here, unlike the library, whose layout also takes a header view
        // and a footer view as children around the content.
        if (getChildCount() > 0) {
            throw new IllegalStateException("SmartRefreshLayout holds exactly one content child");
        }
        super.addView(child, index, params);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hPad = getPaddingLeft() + getPaddingRight();
        int vPad = getPaddingTop() + getPaddingBottom();
        int w = hPad;
        int h = vPad;
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            content.measure(
                    getChildMeasureSpec(widthMeasureSpec, hPad, LayoutParams.MATCH_PARENT),
                    getChildMeasureSpec(heightMeasureSpec, vPad, LayoutParams.MATCH_PARENT));
            w += content.getMeasuredWidth();
            h += content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return pulled(ev);
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                pulled(ev);
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
    }

    /** Returns true once this gesture has become a pull of ours; starts the refresh/load-more then. */
    private boolean pulled(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx) || refreshing || loading) {
            return false;
        }
        View content = content();
        if (dy > 0 && (content == null || !content.canScrollVertically(-1))) {
            dragging = true;
            refreshing = true;
            if (listener != null) {
                listener.onRefresh(this);
            }
            return true;
        }
        if (dy < 0 && listener instanceof OnRefreshLoadmoreListener && !loadmoreFinished
                && (content == null || !content.canScrollVertically(1))) {
            dragging = true;
            loading = true;
            ((OnRefreshLoadmoreListener) listener).onLoadmore(this);
            return true;
        }
        return false;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayMs) {
        if (delayMs <= 0) {
            refreshing = false;
        } else {
            postDelayed(() -> refreshing = false, delayMs);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        return this;
    }
}
