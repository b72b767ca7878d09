/*
 * Stand-in for support-v4's SlidingPaneLayout (support-v4 r7 lacks it): the first child is the menu
 * pane, laid out at the left; the second child is the content pane, drawn over it and moved right by
 * up to the menu's width (leaving at least 32dp of the content visible). A horizontal drag moves the
 * content and settles open or closed on release; openPane()/closePane() move it at once. The slide
 * listener hears every move and each settle.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays out a menu pane with a content pane sliding over it, moving the content straight to each
 * offset; unlike the support library, nothing here animates.
 */
public class SlidingPaneLayout extends ViewGroup {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);

        void onPanelClosed(View panel);
    }

    private final Paint fadePaint = new Paint();
    private final int touchSlop;
    private final int overhang;
    private int sliderFadeColor = 0xCCCCCCCC;
    private int coveredFadeColor;
    private PanelSlideListener listener;
    private float slideOffset;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;
    private float downOffset;

    public SlidingPaneLayout(Context context) {
        this(context, null);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        overhang = (int) (32 * context.getResources().getDisplayMetrics().density);
    }

    public void setSliderFadeColor(int color) {
        sliderFadeColor = color;
        invalidate();
    }

    public void setCoveredFadeColor(int color) {
        coveredFadeColor = color;
        invalidate();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    /**
     * Reports only the settled flag, whereas the support library also answers true when both panes
     * fit side by side and nothing can slide.
     */
    public boolean isOpen() {
        return open;
    }

    /**
     * Unlike the support library's openPane and closePane, which slide smoothly and return whether
     * they started, this jumps to the end and fires the opened or closed callback at once.
     */
    public void openPane() {
        settle(1f);
    }

    public void closePane() {
        settle(0f);
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int slideRange() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, Math.min(getChildAt(0).getMeasuredWidth(), width - overhang));
    }

    private void moveTo(float offset) {
        View content = content();
        if (content == null) {
            return;
        }
        slideOffset = Math.max(0f, Math.min(1f, offset));
        content.offsetLeftAndRight(getPaddingLeft() + (int) (slideOffset * slideRange()) - content.getLeft());
        invalidate();
        if (listener != null) {
            listener.onPanelSlide(content, slideOffset);
        }
    }

    private void settle(float target) {
        View content = content();
        if (content == null || (slideOffset == target && !dragging)) {
            return;
        }
        moveTo(target);
        open = target == 1f;
        if (listener != null) {
            if (open) {
                listener.onPanelOpened(content);
            } else {
                listener.onPanelClosed(content);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The support library throws IllegalStateException unless the width is exact; this takes
        // every spec's size as given, including UNSPECIFIED.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i == 1 ? (int) (slideOffset * slideRange()) : 0);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The menu fades with the covered colour while covered; the content with the slider colour while slid away.
        boolean isContent = child == content();
        float amount = isContent ? slideOffset : 1f - slideOffset;
        int color = isContent ? sliderFadeColor : coveredFadeColor;
        if (color != 0 && amount > 0f) {
            fadePaint.setColor(Color.argb((int) (Color.alpha(color) * amount), Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), fadePaint);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downOffset = slideOffset;
            dragging = false;
            // While open, a touch on the content belongs to this layout (it closes the pane).
            return open && downX >= content.getLeft();
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            // Only a horizontal drag that can move the content is taken from the children.
            dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                    && (dx > 0 ? slideOffset < 1f : slideOffset > 0f);
            return dragging;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content() == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downOffset = slideOffset;
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(dx) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                moveTo(downOffset + dx / slideRange());
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                settle(slideOffset > 0.5f ? 1f : 0f);
            } else if (open && ev.getActionMasked() == MotionEvent.ACTION_UP && downX >= content().getLeft()) {
                closePane();
            }
            dragging = false;
            break;
        }
        return true;
    }
}
