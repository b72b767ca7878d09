/*
 * ScrollView that forwards each scroll-position change to one optional ScrollChangedListener,
 * passing itself with the new and old offsets.
 */
package com.alvavan.penglife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private ScrollChangedListener scrollListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    /**
     * Setting a listener replaces any earlier one; only one is kept.
     */
    public void setOnScrollListener(ScrollChangedListener listener){
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handling runs before the listener is told of the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null){
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
