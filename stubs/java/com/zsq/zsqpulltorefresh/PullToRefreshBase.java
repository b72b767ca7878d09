/*
 * Stand-in for the com.zsq.zsqpulltorefresh library: a vertical wrapper around a refreshable view
 * (built by the subclass from the same XML attributes). Pulling down by 48dp while the view is at
 * its top, or setRefreshing(), shows a progress indicator and calls onRefresh; onRefreshComplete()
 * hides it. Views declared inside it in XML are added to the refreshable view.
 */
package com.zsq.zsqpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final ProgressBar indicator;
    private final int touchSlop;
    private final float pullDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float downX;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 48 * context.getResources().getDisplayMetrics().density;
        indicator = new ProgressBar(context);
        indicator.setVisibility(GONE);
        FrameLayout header = new FrameLayout(context);
        header.addView(indicator, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refreshableView = createRefreshableView(context, attrs, header);
        refreshableView.setId(View.NO_ID);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the inner view and places the header (the progress indicator) in or above it. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs, View header);

    /** True when the inner view shows its very top, so a pull down starts a refresh. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final void setRefreshing() {
        if (!refreshing) {
            refreshing = true;
            indicator.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onRefresh(this);
            }
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        indicator.setVisibility(GONE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only the constructor adds to the wrapper itself; XML children go into the inner view.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("the refreshable view takes no children");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        float dy = ev.getY() - downY;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && mode == Mode.PULL_FROM_START
                && !refreshing && dy > touchSlop && dy > Math.abs(ev.getX() - downX) && isReadyForPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean pulled = !refreshing && ev.getY() - downY >= pullDistance;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (!refreshing) {
                indicator.setVisibility(pulled ? VISIBLE : GONE);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (pulled) {
                setRefreshing();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            if (!refreshing) {
                indicator.setVisibility(GONE);
            }
            break;
        }
        return true;
    }
}
