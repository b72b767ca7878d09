/*
 * Horizontal pager that lays its children side by side, each one view wide, and moves between them
 * with a Scroller. Touches are intercepted once horizontal travel outweighs vertical and are fed
 * to a GestureDetector built on PageGestureListener. On release the view snaps to the nearest page
 * unless the scrolling flag is set. scrollToPage fires the page-change callback when the page
 * number changes, and computeScroll reports each new scroller position to scrollListener.
 */
package com.alvavan.penglife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class BasePageView extends ViewGroup {

    private Context context;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private float downX,downY;
    /**
     * When true at ACTION_UP the snap is skipped; onTouchEvent resets it to false on every
     * ACTION_UP.
     */
    boolean scrolling = false;
    int currentPage = 0;
    private OnPositionSelectedListener pageChangeListener;
    OnPageScrollListener scrollListener;
    /**
     * Last scroller position passed to scrollListener, so computeScroll reports only real moves.
     */
    private int lastScrollX=0,lastScrollY=0;

    public BasePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    private void init(){
        scroller=new Scroller(context);
        gestureDetector =new GestureDetector(context,new PageGestureListener(this));
    }

    /**
     * Animates from the current offset to page * width over 500 ms; e.g. width 1080, page 2 and
     * scrollX 1500 scroll by +660.
     */
    final void scrollToPage(int page){
        if(currentPage!=page)
            notifyPageChanged(page);
        currentPage=page;
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        int delta=getWidth()*page-scrollX;
        scroller.startScroll(scrollX, scrollY, delta, 0,500);
        invalidate();
    }

    final void snapToNearestPage(){
        // Adding half a width before dividing rounds to the nearest page: width 1000 and scrollX
        // 1499 give page 1, 1500 gives page 2; the result is capped at the last child.
        int page=(getScrollX()+getWidth()/2)/getWidth();
        if(page>=getChildCount())
            page=getChildCount()-1;
        scrollToPage(page);
    }

    private void notifyPageChanged(final int position){
        if(pageChangeListener!=null)
            pageChangeListener.onPositionSelected(position);
    }

    @Override
    public void computeScroll() {
        // Reporting runs before computeScrollOffset advances the scroller, so the listener sees
        // the position from the previous frame.
        if(scrollListener!=null && (scroller.getCurrX()!= lastScrollX || scroller.getCurrY()!= lastScrollY)){
            lastScrollX=scroller.getCurrX();
            lastScrollY=scroller.getCurrY();
            scrollListener.onPageScrolled(scroller.getCurrX(), scroller.getCurrY());
        }
        if(scroller.computeScrollOffset()){
            // Only the X offset is applied; the vertical scroll is kept at 0.
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result=false;
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX=ev.getX();
                downY=ev.getY();
                // The down event goes to the detector here because after interception onTouchEvent
                // receives only the later events.
                gestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX=ev.getX();
                float currentY=ev.getY();
                float deltaX = Math.abs(downX - currentX);
                float deltaY = Math.abs(downY - currentY);
                // Claims the gesture for paging once horizontal travel beats vertical, leaving
                // vertical drags to the children.
                if(deltaX > deltaY)
                    result=true;
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width=getWidth();
        int childCount = getChildCount();
        for(int i=0;i<childCount;i++){
            View child = getChildAt(i);
            // Child i sits at x = i * width at full height; with width 1080, child 2 spans 2160 to
            // 3240.
            int left = i * width;
            int top=0;
            int itemWidth = width;
            int itemHeight = getHeight();
            child.layout(left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for(int i=0,count=getChildCount();i<count;i++){
            View child=getChildAt(i);
            // Children get the pager's own specs, so each measures to the pager's size.
            child.measure(widthMeasureSpec,heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                if (!scrolling)
                    snapToNearestPage();
                scrolling = false;
                break;
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

}
