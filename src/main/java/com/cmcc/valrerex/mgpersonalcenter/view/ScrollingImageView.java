/*
 * Scrolls a bitmap horizontally in an endless loop, scaled to the view's height. The constructor
 * reads speed, source and direction from XML and starts the animation. The first onMeasure scales
 * the bitmap to the measured height. Each onDraw draws two copies side by side, shifts the offset
 * by speed and wraps it after one image width. It schedules the next frame while started, and
 * start() and stop() switch that loop on and off.
 */
package com.cmcc.valrerex.mgpersonalcenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class ScrollingImageView extends View {
	/**
	 * Decoded once in the constructor; resizeBitmap is the height-scaled copy that onDraw actually
	 * paints.
	 */
	private Bitmap bitmap = null;
	private Bitmap resizeBitmap = null;
	
	private int mMeasureHeight = 0;
	private int mMeasureWidth = 0;
	
	/** 控件裁剪范围 */
	private Rect clipBounds = new Rect();
	
	/**
	 * Scaled image width in pixels: a 400x200 source measured at height 100 gives 400/200*100 =
	 * 200.
	 */
	private float mRealBitW;
	private int offset = 0;
	/**
	 * Pixels moved per frame; after the constructor, its sign also encodes direction.
	 */
	private int speed;

	private boolean isStarted;
	/**
	 * True negates speed, so the offset grows and the image moves right; false moves it left.
	 */
	private final boolean dir;

	public ScrollingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ParallaxView, 0, 0);
		try {
			// Defaults to 10 px when the attribute is absent; the dimension is converted to
			// pixels.
			speed = typedArray.getDimensionPixelSize(
					R.styleable.ParallaxView_speed_miguc, 10);
			if (bitmap == null) {
				// A src attribute is required, since onMeasure reads this bitmap's width and
				// height.
				bitmap = BitmapFactory.decodeResource(getResources(),
						typedArray.getResourceId(
								R.styleable.ParallaxView_src, 0));
			}

			dir = typedArray.getBoolean(R.styleable.ParallaxView_dir,false);
			if (dir) {
				// Negating here lets onDraw use the single step offset -= speed for both
				// directions.
				speed = -speed;
			}
		} finally {
			// Recycling in finally returns the TypedArray even if decoding throws.
			typedArray.recycle();
		}
		// Starting here means the loop begins on the first draw with no call from the user of the
		// view.
		start();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs only on the first measure; later size changes keep the first scaled bitmap and
		// width.
		if(null==resizeBitmap){
			mMeasureHeight = getMeasuredHeight();
			mMeasureWidth = getMeasuredWidth();
			mRealBitW = bitmap.getWidth() / (float)bitmap.getHeight() * (float)mMeasureHeight;
			// Both arguments are the height, and resizeImage scales by h alone, so the result
			// keeps the source aspect ratio.
			resizeBitmap = resizeImage(bitmap, mMeasureHeight,mMeasureHeight);
		}
	}
	
	/**
	 * 缩放图片
	 * @param bitmap	需要缩放的图片
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newHeight = h;

        // scale uniformly by the height ratio
        float scaleHeight = ((float) newHeight) / height;
        float scaleWidth = scaleHeight;
        
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // The true flag enables bilinear filtering; the source bitmap is left as it is.
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
                height, matrix, true);
       
        return resizedBitmap;
    }
	
	@Override
	public void onDraw(Canvas canvas) {
		System.currentTimeMillis();
		super.onDraw(canvas);
		
		if (null == canvas) {
			return;
		}
		
		//裁剪控件
		canvas.getClipBounds(clipBounds);
		canvas.drawBitmap(resizeBitmap, this.offset, 0, null);
		
		// With width 200 and speed -10, offset runs 0, 10 … 200 and then resets to 0. That frame
		// looks the same as the one before, so the loop has no visible jump, and the copy at
		// offset - width covers the gap on the left.
		if (dir) {
			//往左画
			// 画第二张图片
			canvas.drawBitmap(resizeBitmap, this.offset - mRealBitW, 0, null);
			// 如果第一张完全移动完，则重置
			if (offset >= mRealBitW) {
				offset = 0;
			}
		} else {
			//往右画
			//画第二张图片
			canvas.drawBitmap(resizeBitmap, this.offset + mRealBitW, 0, null);
			//如果第一张完全移动完，则重置
			if (offset <= -mRealBitW) {
				// Mirror case: with speed 10, offset runs 0, -10 … -200 and then resets, while the
				// copy at offset + width fills the right side.
				offset = 0;
			}
		}

		// The offset changes after drawing, so the new value shows on the next frame.
		// postInvalidateOnAnimation queues that frame on the next display vsync, which keeps the
		// loop going.
		if (isStarted) {
			offset -= speed;
			postInvalidateOnAnimation();
		}
	}

	private float getBitmapLeft(int bitmapWidth, int targetWidth) {
		return speed < 0 ? (float) (clipBounds.width() - bitmapWidth - targetWidth) : targetWidth;
	}

	/**
	 * The guard keeps repeated start() calls from scheduling extra frame chains.
	 */
	public void start() {
		if (!isStarted) {
			isStarted = true;
			postInvalidateOnAnimation();
		}
	}

	public void stop() {
		if (isStarted) {
			isStarted = false;
			// One last redraw paints the current frame; onDraw then sees isStarted false and
			// schedules nothing further.
			invalidate();
		}
	}
	
}
