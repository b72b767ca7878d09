/*
 * GridView that measures to the full height of its rows and whose touch handling can be turned off
 * with setScrollable.
 */
package com.alvavan.penglife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {
	private boolean scrollable=true;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context) {
        super(context);
    }
    
    public void setScrollable(boolean scrollable){
    	this.scrollable=scrollable;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height lets the grid measure every row; it is shifted right by 2 to stay
        // clear of the MeasureSpec mode bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When not scrollable this returns false without passing the event to GridView, so the
		// grid handles neither taps nor scrolls.
		return scrollable?super.onTouchEvent(ev):scrollable;
	}
	
}
