/*
 * An ImageView that draws its own bitmap through a Matrix. The bitmap is fitted and centred at
 * first, then scaled by two-finger pinches and panned by one-finger drags. onTouchEvent updates
 * scale, deltas and a mode number, then invalidates. onDraw picks the drawing path by mode: 1 is
 * the initial fit, 2 and 3 are pinches, and 4 is a drag. Each path writes back the offsets and
 * displayed size that the next touch clamps against. The fit scale becomes minScale, the floor for
 * zooming out. The parent is kept from intercepting touches while the image is zoomed and not at a
 * horizontal edge.
 */
package com.alvavan.penglife.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可以缩放的ImageView, 可以拖拽.
 * 
 */
public class ZoomImageView extends ImageView {
	private Matrix matrix = new Matrix();
	private Bitmap bitmap;
	private int viewWidth;
	private int viewHeight;
	private float scale;//当前缩放比例
	private float minScale;//在缩小状态自适应控件宽或高的最小缩放比例
	private float midX;
	private float midY;
	/**
	 * Ratio of the latest pinch step, used by drawScaled to keep the point between the fingers in
	 * place.
	 */
	private float scaleRatio;
	private float translateX;
	private float translateY;
	private float displayWidth;
	private float displayHeight;
	/**
	 * -1 means there is no previous single-finger position yet.
	 */
	private float lastX = -1;
	private float lastY = -1;
	private float deltaX;
	private float deltaY;
	/**
	 * Finger spacing at the last applied pinch step; the next ratio is measured against it.
	 */
	private double lastDistance;
	/**
	 * Starts true, so the parent may intercept touches until a drag moves freely along x.
	 */
	private boolean atEdge = true;
	/**
	 * Nothing sets mode back to 1, so the initial fit is drawn only until the first move.
	 */
	private int mode = 1;

	/**
	 * 计算两个触点间的距离
	 */
	private double spacing(MotionEvent event) {
		// Reads pointer indexes 0 and 1, so the event must carry at least two pointers.
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * 放大或者放小之后绘制
	 * 
	 * @param canvas
	 */
	private void drawScaled(Canvas canvas) {
		matrix.reset();
		matrix.postScale(scale, scale);
		float width = bitmap.getWidth() * scale;
		float height = bitmap.getHeight() * scale;
		float x = 0;
		float y = 0;

		// The test uses displayWidth from the previous draw; the new size is stored only at the
		// end of this method.
		if (displayWidth < viewWidth) {
			// 当前图片宽小于图片控件的宽度，设置偏移
			x = (viewWidth - width) / 2;
		} else {
			// This offset keeps the pinch midpoint fixed: new = old * r + mid * (1 - r). For
			// example, old 0, mid 200 and r 1.5 give -100. The result is then clamped so no gap
			// opens at either side.
			float offsetX = translateX * scaleRatio + midX * (1 - scaleRatio);
			if (offsetX > 0) {
				offsetX = 0;
			} else if (viewWidth - offsetX > width) {
				offsetX = viewWidth - width;
			}
			x = offsetX;
		}

		if (displayHeight < viewHeight) {
			// 当前图片高小于图片控件的高，设置偏移
			y = (viewHeight - height) / 2;
		} else {
			float offsetY = translateY * scaleRatio + midY * (1 - scaleRatio);
			if (offsetY > 0) {
				offsetY = 0;
			} else if (viewHeight - offsetY > height) {
				offsetY = viewHeight - height;
			}
			y = offsetY;
		}

		matrix.postTranslate(x, y);
		// Stored so the next drag or pinch starts from where this frame was drawn.
		translateX = x;
		translateY = y;
		displayWidth = width;
		displayHeight = height;
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * 拖拽时候的绘制
	 * 
	 * @param canvas
	 */
	private void drawDragged(Canvas canvas) {
		matrix.reset();
		// The deltas were already clamped in onTouchEvent, so no bounds check is repeated here.
		float offsetX = translateX + deltaX;
		float offsetY = translateY + deltaY;
		matrix.postScale(scale, scale);
		matrix.postTranslate(offsetX, offsetY);
		translateX = offsetX;
		translateY = offsetY;
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * 计算两个触点的中点
	 */
	private void setMidPoint(MotionEvent event) {
		float x0 = event.getX(0);
		float y0 = event.getY(0);
		float x1 = event.getX(1);
		float y1 = event.getY(1);
		midX = (x0 + x1) / 2;
		midY = (y0 + y1) / 2;
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void drawInitial(Canvas canvas) {
		if (bitmap != null) {
			matrix.reset();
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeigth = bitmap.getHeight();
			float offsetX, offsetY;
			// Fits along the axis whose size ratio to the view is larger, so the whole bitmap fits in
			// the view and is centred on the other axis.
			if (bitmapWidth * 1.0f / viewWidth > bitmapHeigth * 1.0f / viewHeight) {
				// 当前图片横向与控件的比例大于竖向的，依据横向来缩放
				scale = (viewWidth * 1.0f) / (bitmapWidth * 1.0f);// 算出该缩放的比例
				matrix.postScale(scale, scale);
				// For example, a 2000x1000 bitmap in a 1000x1000 view gives 2.0 > 1.0, so scale is
				// 0.5 and offsetY is (1000 - 500) / 2 = 250.
				offsetY = (viewHeight - bitmapHeigth * scale) / 2;
				matrix.postTranslate(0, offsetY);
				translateY = offsetY;
				minScale = scale;
			} else {
				scale = (viewHeight * 1.0f) / (bitmapHeigth * 1.0f);
				matrix.postScale(scale, scale);
				offsetX = (viewWidth - bitmapWidth * scale) / 2;
				matrix.postTranslate(offsetX, 0);
				translateX = offsetX;
				minScale = scale;
			}
			// These are the fitted on-screen sizes that later drags and pinches clamp against.
			displayWidth = bitmapWidth * minScale;
			displayHeight = bitmapHeigth * minScale;
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Case 1 draws only through drawInitial, which draws nothing before a bitmap is set.
		switch (mode) {
		case 1:
			drawInitial(canvas);
			break;
		default:
			canvas.drawBitmap(bitmap, matrix, null);
			break;
		case 2:
		case 3:
			drawScaled(canvas);
			break;
		case 4:
			drawDragged(canvas);
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			// The sizes are stored only when layout changes; drawInitial divides by them, so
			// layout must happen before the first draw.
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 不是原比例且未拖到边缘时，父控件不拦截触摸事件
		if (minScale != scale && !atEdge) {
			// Decided from the state left by earlier events, before this event is handled.
			getParent().requestDisallowInterceptTouchEvent(true);
		} else {
			getParent().requestDisallowInterceptTouchEvent(false);
		}

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// Records the starting spacing when a second finger lands.
			if (event.getPointerCount() == 2) {
				lastDistance = spacing(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one of two fingers resets the drag origin, so the remaining finger starts
			// with zero delta instead of jumping.
			if (event.getPointerCount() == 2) {
				lastX = -1;
				lastY = -1;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1) {
				float currentX = event.getX();
				float currentY = event.getY();
				// The first move after a reset starts with zero delta.
				if (lastX == -1 && lastY == -1) {
					lastX = currentX;
					lastY = currentY;
				}
				mode = 4;
				deltaX = currentX - lastX;
				deltaY = currentY - lastY;
				// A step that would open a gap on the left or right drops the whole x delta and
				// sets atEdge. The y axis is clamped the same way but leaves atEdge unchanged. For
				// example, translateX -10 with deltaX 15 gives 5 > 0, so deltaX becomes 0.
				if (translateX + deltaX > 0) {
					deltaX = 0;
					atEdge = true;
				} else if (viewWidth - (translateX + deltaX) > displayWidth) {
					deltaX = 0;
					atEdge = true;
				} else {
					atEdge = false;
				}
				if (translateY + deltaY > 0) {
					deltaY = 0;
				} else if (viewHeight - (translateY + deltaY) > displayHeight) {
					deltaY = 0;
				}
				invalidate();
				lastX = currentX;
				lastY = currentY;
			} else if (event.getPointerCount() == 2) {
				setMidPoint(event);
				double distance = spacing(event);
				// 判断双指放大还是缩小
				if (distance > lastDistance) {
					mode = 2;
				} else {
					mode = 3;
				}

				// 判断双指放大与缩小是否在处理范围之内
				if ((mode == 2 && scale < 2 * minScale) || (mode == 3 && scale > 1 * minScale)) {
					// A step is applied only while growing below 2x minScale or shrinking above
					// minScale. One step can still go up to the 4x cap. For example, minScale 0.5,
					// scale 0.9 and ratio 1.3 give 1.17, which is under the 2.0 cap.
					scaleRatio = (float) (distance / lastDistance);

					scale *= scaleRatio;
					if (scale > minScale * 4) {
						// 最大放大为最小比例的4倍
						scale = minScale * 4;
					} else if (scale < minScale) {
						// 缩小为最初那张图片的大小
						scale = minScale;
					}
					invalidate();
					// lastDistance moves only when a step is applied, so skipped moves keep
					// measuring from the older spacing.
					lastDistance = distance;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			lastX = -1;
			lastY = -1;
			break;
		}
		// Every event is consumed so later moves of the gesture keep arriving here.
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// super.setImageBitmap is not called; this class draws the stored bitmap itself in onDraw.
		this.bitmap = bitmap;
		invalidate();
	}

}
