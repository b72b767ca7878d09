/*
 * Five-star rating view: the first level slots show the filled star bitmap and the remaining slots
 * the dark one.
 */
package com.alvavan.penglife.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.alvavan.penglife.R;

public class StarLevel extends View {

    /**
     * Both bitmaps are decoded once for each instance, when it is created.
     */
    Bitmap starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star_yellow);
    Bitmap emptyStarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star_dark);
    private int level = 0;

    public StarLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int count){
        this.level = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for(int i = 0; i < level; i++){
            // Slot i starts at width * i / 5 from the left, aligned to the top; width 250 puts
            // slot 3 at x = 150.
            canvas.drawBitmap(starBitmap, getWidth()*i/5, 0, null);
        }
        // Empty stars fill the slots from level up to 4.
        for(int i = level; i < 5; i++){
            canvas.drawBitmap(emptyStarBitmap, getWidth()*i/5, 0, null);
        }
    }
}
