/*
 * Bitmap toggle switch: an on or off background with a thumb image drawn at its right or left end,
 * starting in the checked state. The view measures to the on background's size. A touch down
 * followed by a touch up flips the state through setChecked, which redraws and notifies the
 * OnCheckedChangedListener.
 */
package com.alvavan.penglife.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvavan.penglife.R;

/**
 * 开关
 */
public class SwitchButton extends View implements View.OnClickListener {
	private Bitmap onBitmap;// 开的图片
	private Bitmap offBitmap;// 关的图片
	private Bitmap thumbBitmap;// 按钮的图片
	private boolean checked = true;// 默认开
	private OnCheckedChangedListener listener;// 监听器
	/**
	 * Left edge of the thumb, recomputed on each draw from checked.
	 */
	private float thumbX;
	private boolean pressed=false;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context,AttributeSet attrs) {//可以在布局文件中使用的时候,一定会调用这个
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadBitmaps();
	}

	public void loadBitmaps() {
		onBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.switch_bkg_on);//本地资源
		offBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.switch_bkg_off);
		thumbBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.switch_bt);
	}
	
	public void setOnSwitchListener(OnCheckedChangedListener listener) {
		this.listener=listener;
	}
	
	public void setChecked(boolean checked){
		// A disabled switch ignores every change, whether from touch, click or code, and the
		// listener is not called; when enabled, the listener fires even if the value is unchanged.
		if(isEnabled()){
			this.checked=checked;
			invalidate();//重绘UI
			if (listener!=null) {
				listener.onCheckedChanged(this.checked);
			}
		}
	}

	//测量指定视图的大小
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Size comes from the on background alone and ignores the parent's constraints, so the off
		// background and thumb are expected to fit in it.
		setMeasuredDimension(onBitmap.getWidth(), onBitmap.getHeight());// 必须调用
	}

	//绘制视图
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		if (checked) {
			// Checked puts the thumb flush with the right edge; a 100 px background with a 40 px
			// thumb gives thumbX 60.
			thumbX=onBitmap.getWidth()-thumbBitmap.getWidth();
			canvas.drawBitmap(onBitmap, matrix, paint);
		} else {
			thumbX=0;
			canvas.drawBitmap(offBitmap, matrix, paint);
		}
		canvas.drawBitmap(thumbBitmap, thumbX, 0, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN://按下
			pressed=true;
			break;
		case MotionEvent.ACTION_UP://弹起
			// Any up that follows a down flips the state, wherever the finger ends; no movement
			// threshold applies.
			if(pressed==true){
				setChecked(!checked);
			}
			pressed=false;
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * Toggles the state the same way a tap does.
	 */
	@Override
	public void onClick(View v) {
		setChecked(!checked);
	}

}
