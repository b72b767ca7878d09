/*
 * Circular progress indicator drawn entirely in onDraw: a background ring, a percentage label,
 * then an arc for the progress part. Colors, sizes, the maximum, label visibility and the style
 * come from styled attributes read once in the constructor. setProgress stores the value and
 * schedules a redraw. Style 0 draws a stroked arc with the centered percentage; style 1 draws a
 * filled pie slice and no label.
 */
package com.alvavan.penglife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.alvavan.penglife.StyleableIds;

//圆形进度条
public class RoundProgressBar extends View {

	private Paint paint = new Paint();

	private int ringColor;// 环的颜色
	private int progressColor;// 进度条颜色
	private int textColor;// 百分比颜色
	private float textSize;// 百分比大小
	private float ringWidth;// 环的宽度

	private int max;// 最大进度
	private int progress;// 当前进度
	private boolean showText;// 是否显示百分比
	private int style;// 样式：0空心  1实心

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray =
                context.obtainStyledAttributes(attrs, StyleableIds.roundProgressBarAttrs);
		// These attribute indexes follow the order of StyleableIds.roundProgressBarAttrs.
		ringColor = mTypedArray.getColor(0, Color.BLACK);
		progressColor=mTypedArray.getColor(1, Color.WHITE);
		textColor = mTypedArray.getColor(3, Color.WHITE);
		// The defaults 15 and 5 are raw pixels, not dp.
		textSize = mTypedArray.getDimension(4, 15);
		ringWidth = mTypedArray.getDimension(2, 5);
		max = mTypedArray.getInteger(5, 100);
		showText=mTypedArray.getBoolean(6, true);
		style = mTypedArray.getInt(7, 0);
		mTypedArray.recycle();
	}

	// 设置当前进度并重绘
	public void setProgress(int progress) {
		this.progress = progress;
		// postInvalidate lets setProgress be called from a background thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int center = getWidth() / 2;
		// Both coordinates use width / 2, so the view is expected to be square; the radius is
		// pulled in by half the stroke, e.g. width 200 and ring 10 give center 100 and radius 95.
		int radius = (int) (center - ringWidth / 2);

		/** 画圆环背景*/
		paint.setColor(ringColor);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(center, center, radius, paint);

		/** 画进度百分比*/
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Float division, then truncation: progress 37 of max 150 gives 24.66, shown as 24%.
		int percent = (int) (((float) progress / (float) max) * 100);
		float textWidth = paint.measureText(percent + "%");
		// The label is skipped at 0% and in style 1.
		if (showText && percent!=0&&style ==0) {
			canvas.drawText(percent + "%", center - textWidth / 2, center
					+ textSize / 2, paint);
		}

        /** 画进度*/
		paint.setStrokeWidth(ringWidth); // 根据进度画圆弧
		paint.setColor(progressColor);
		RectF oval = new RectF(center - radius, center -radius, center + radius, center + radius);
        switch (style) {
			case 0: {//空心
				paint.setStyle(Style.STROKE);
				// Integer sweep angle drawn clockwise from the 3 o'clock position; progress 25 of
				// 100 gives 90 degrees.
				canvas.drawArc(oval, 0, progress * 360 / max, false, paint);
				break;
			}
			case 1: {//实心
				paint.setStyle(Style.FILL_AND_STROKE);
				// useCenter true turns the arc into a pie wedge; nothing is drawn at progress 0.
				if(progress !=0)
					canvas.drawArc(oval, 0, progress * 360 / max, true, paint);
				break;
			}
		}
	}

}
