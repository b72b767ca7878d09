/*
 * Vertical index strip that draws '#' and A to Z in equal-height slots, with the selected slot in
 * a highlight color. Every touch event turns its Y position into a slot index, clamps it to the
 * strip, reports it to OnLetterChangeListener and redraws. The background changes on ACTION_DOWN
 * and is reset on ACTION_UP.
 */
package com.alvavan.penglife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvavan.penglife.util.AppUtils;

/**
 * Description: 字母目录
 */
public class LetterView extends View {

    private int viewWidth, viewHeight;  // 自定义View的宽高
    private int letterHeight;  // 一个字母的高度
    private Paint paint;
    /**
     * Index into letters, not a character: 0 is '#', 1 is A, 26 is Z.
     */
    private int selectedIndex = 0;
    private OnLetterChangeListener listener;
    private static final String letters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context){
        paint = new Paint();
        paint.setAntiAlias(true);
        // 12 dp is converted to pixels so the text follows screen density.
        paint.setTextSize(AppUtils.dpToPx(context,12.0F));
        paint.setFakeBoldText(true);
    }

    /**
     * Moves the highlight without calling the listener.
     */
    public void setSelectedIndex(int index){
        this.selectedIndex = index;
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener){
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 获取宽高后初始化变量(宽高改变时重新计算,如软键盘缩小了窗口)
        if(viewWidth != getWidth() || viewHeight != getHeight()){
            viewWidth = getWidth();
            viewHeight = getHeight();
            // Integer division: a 540 px strip gives 20 px per slot with nothing left over, while
            // 550 px also gives 20, leaving 10 px unused at the bottom.
            letterHeight = viewHeight / letters.length();
        }

        for(int i = 0; i < letters.length(); i++){
            if(selectedIndex == i){
                paint.setColor(0xFF80C269);
            }else{
                paint.setColor(0xFFA0A0A0);
            }
            // Centers each glyph horizontally by its measured width.
            float xPos = (viewWidth - paint.measureText(letters.charAt(i) + ""))/2;
            // Y is the text baseline at the middle of slot i; with 20 px slots, A (i = 1) has its
            // baseline at 30.
            float yPos = i*letterHeight + letterHeight/2;
            canvas.drawText(letters.charAt(i) + "", xPos, yPos, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action, moves included, recomputes the slot; y = 95 with 20 px slots gives index
        // 4, which is D.
        selectedIndex = (int) (event.getY() / letterHeight);

        // Clamping keeps drags above or below the strip on the first or last slot.
        if(selectedIndex < 0){
            selectedIndex = 0;
        }
        if(selectedIndex > letters.length()-1){
            selectedIndex = letters.length()-1;
        }

        // The listener is called on every event, even when the index has not changed.
        if(listener != null){
            listener.onLetterChanged(selectedIndex);
        }
        invalidate();

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(0x19000000);
                break;
            case MotionEvent.ACTION_UP:
                setBackgroundColor(0x00000000);
                break;
        }
        // Returning true keeps the whole gesture coming here after ACTION_DOWN.
        return true;
    }
}
