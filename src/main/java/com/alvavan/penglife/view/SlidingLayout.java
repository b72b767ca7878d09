/*
 * SlidingPaneLayout that can exclude a screen rectangle from pane gestures: while the pane is
 * closed, events inside the rectangle are not intercepted and stay with the child views there.
 */
package com.alvavan.penglife.view;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alvavan.penglife.event.ExcludeRect;

public class SlidingLayout extends SlidingPaneLayout {

    private ExcludeRect touchRegion;

    public SlidingLayout(Context context) {
        super(context);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isTouchInRegion(MotionEvent event){
        // Raw screen coordinates are compared with strict bounds, so the rectangle must be in
        // screen coordinates and a touch exactly on an edge counts as outside; a null region
        // matches nothing.
        if(touchRegion != null
                && event.getRawX() > touchRegion.getLeft()
                && event.getRawX() < touchRegion.getRight()
                && event.getRawY() > touchRegion.getTop()
                && event.getRawY() < touchRegion.getBottom()){
            return true;
        }else{
            return false;
        }
    }

    public void clearTouchRegion(){
        touchRegion = null;
    }

    public void setTouchRegion(ExcludeRect rect){
        touchRegion = rect;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the pane is open the region is ignored and normal interception applies.
        if(isOpen()){
            return super.onInterceptTouchEvent(ev);
        }else{
            return isTouchInRegion(ev) ? false : super.onInterceptTouchEvent(ev);
        }
    }
}
