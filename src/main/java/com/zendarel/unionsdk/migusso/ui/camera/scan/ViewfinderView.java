/*
 * A view drawn over the camera preview. It shows a moving scan line, a border bitmap, a hint above
 * the frame, and a torch icon with text below the frame. Each onDraw fixes the frame's vertical
 * position, draws these parts and schedules another draw of the frame area, which animates the
 * line. Touches inside the torch area toggle the torch, and two-finger pinches elsewhere zoom the
 * camera. Candidate points from the decoder arrive through addPossibleResultPoint and can trigger
 * an automatic zoom in.
 */
package com.zendarel.unionsdk.migusso.ui.camera.scan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.login.ResourceUtil2;
import app.login.SsoLog;
import common.TouchUtil;

public final class ViewfinderView extends View {

    private static final String TAG = "ViewfinderView";

    // 激光画笔
    private Paint mCLaserPaint;
    // 从上往下的移动距离
    private float mLaserStart;

    //扫描线
    private Bitmap mScanLineBm;
    //边框
    private Bitmap mBorderBm;
    private Paint mBorderPaint;
    //闪光灯
    private Bitmap mOpenFlashBm;
    private Bitmap mCloseFlashBm;
    private Bitmap mFlashBm;
    /**
     * Pixel sizes of the dp constants below, computed once in init.
     */
    private int dp5;
    private int dp10;
    private int dp18;
    private int dp190;
    private int dp248;

    //将二维码放入扫描框内
    private String mPutQRCodeInboxStr;
    //闪光灯开启提示
    private String mOpenFlushStr;
    //闪光灯关闭提示
    private String mCloseFlushStr;
    //当前对应的文案
    private String mFlushStr;
    // 二维码上方的提示文字
    private Paint mMarkTopPaint;
    //二维码下方的提示文字
    private Paint mMarkBottomPaint;

    /**
     * Pixels the scan line moves per draw. The pinch zoom threshold also uses this value.
     */
    private static final float LASER_MOVE_STEP = 5.0F;
    private CameraManager cameraManager;
    /**
     * Cap on stored candidate points; going over it trims the list to half this size.
     */
    private static final int MAX_RESULT_POINTS = 20;
    /**
     * Replaced by a fresh list on every draw, so it holds only the points reported since the last
     * frame was drawn.
     */
    private List<ResultPoint> possibleResultPoints;
    private final int FONT_15 = 15;
    private final int FONT_14 = 14;
    private final int DEMINS_5 = 5;
    private final int DEMINS_10 = 10;
    private final int DEMINS_18 = 18;
    private final int DEMINS_190 = 190;
    private final int DEMINS_248 = 248;
    public ViewfinderView(Context context) {
        super(context);
        init();
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        mCLaserPaint = new Paint();
        mBorderPaint = new Paint();
        mMarkTopPaint = new Paint();
        mMarkBottomPaint = new Paint();
        // 默认从20开始
        mLaserStart = 20.0f;
        mFlushRect = new Rect();

        possibleResultPoints = new ArrayList<>(5);
        // Strings and drawables are looked up by resource name at run time.
        mPutQRCodeInboxStr = getResources().getString(ResourceUtil2.getStringId(getContext(), "migu_sso_str_put_qrcode_in_box"));
        mOpenFlushStr = getResources().getString(ResourceUtil2.getStringId(getContext(), "migu_sso_str_flush"));
        mCloseFlushStr = getResources().getString(ResourceUtil2.getStringId(getContext(), "migu_sso_str_close_flush"));

        // An exception leaves the bitmaps not yet decoded as null, and each draw method skips a
        // null bitmap.
        try {
            Resources resources = getResources();
            mOpenFlashBm = BitmapFactory.decodeResource(resources, ResourceUtil2.getDrawableId(getContext(), "icon_lamp_dark"));
            mCloseFlashBm = BitmapFactory.decodeResource(resources, ResourceUtil2.getDrawableId(getContext(), "icon_lamp_bright"));
            mScanLineBm = BitmapFactory.decodeResource(resources, ResourceUtil2.getDrawableId(getContext(), "icon_line"));
            mBorderBm = BitmapFactory.decodeResource(resources, ResourceUtil2.getDrawableId(getContext(), "icon_border"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Defaults for the torch-off state; drawMark overwrites both from the torch state on every
        // draw.
        mFlushStr = mOpenFlushStr;
        mFlashBm = mCloseFlashBm;

        dp5 = ResourceUtil2.dpToPx(getContext(), DEMINS_5);
        dp10 = ResourceUtil2.dpToPx(getContext(), DEMINS_10);
        dp18 = ResourceUtil2.dpToPx(getContext(), DEMINS_18);
        dp190 = ResourceUtil2.dpToPx(getContext(), DEMINS_190);
        dp248 = ResourceUtil2.dpToPx(getContext(), DEMINS_248);

        mMarkTopPaint = createPaint(ResourceUtil2.dpToPx(getContext(), FONT_15));
        mMarkBottomPaint = createPaint(ResourceUtil2.dpToPx(getContext(), FONT_14));

    }

    /**
     * Pointer count of the current gesture outside the torch area. It is set to 1 by the first
     * finger and raised or lowered by extra fingers; pinch zoom acts only at 2 or more.
     */
    private int mode = 0;
    /**
     * Finger distance when the latest extra finger went down; the baseline that pinch zoom
     * compares against.
     */
    private float oldDist = 0f;
    private float newDist = 0f;


    /**
     * Zooms in when the distinct candidate x values inside the frame span less than a fifth of its
     * width. Points with equal x count once, and y is shifted by dp190 before the bounds test.
     * Fewer than two distinct values, or a span of zero, means no zoom. Example: a frame width of
     * 600 gives a limit of 120 (integer division), and x values 300 and 350 span 50, so it zooms
     * in.
     */
    private void caculateSize(List<ResultPoint> pointList) {
        if (cameraManager == null) {
            return;
        }

        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        List<Float> xCache = new ArrayList<>();
        for (ResultPoint point : pointList) {
            float x = point.getX();
            float y = point.getY() + dp190;
            if (xCache.contains(x)) {
                continue;
            }
            if (x < frame.left || x > frame.right) {
                continue;
            }
            if (y < frame.top || y > frame.bottom) {
                continue;
            }
            xCache.add(point.getX());
        }

        if (xCache.size() < 2) {
            return;
        }
        Collections.sort(xCache);
        float max = xCache.get(xCache.size() - 1);
        float min = xCache.get(0);
        float aperture = max - min;
        int fWidth = frame.right - frame.left;
        if (aperture <= 0 || aperture >= fWidth / 5) {
            return;
        }
        cameraManager.zoomIn();
    }

    /**
     * Touch target for the torch toggle, filled by drawMark. It stays empty until the torch icon
     * is drawn, and no touch passes the strict bounds test against an empty rect.
     */
    private Rect mFlushRect;

    private Paint createPaint(float textSize) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /**
     * Drops the bitmap references only; after this, each draw method finds null and draws no
     * bitmap.
     */
    public final void destroy() {
        try {
            mFlashBm = null;
            mOpenFlashBm = null;
            mCloseFlashBm = null;
            mScanLineBm = null;
            mBorderBm = null;
        } catch (Exception e) {
            SsoLog.errorTagged(TAG, e.getLocalizedMessage(), e);
        }
    }

    private boolean isBitmapRecycled(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public final void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            if (cameraManager == null) {
                return;
            }
            Rect newFrame = cameraManager.getFramingRect();
            if (newFrame == null) {
                return;
            }

            // The vertical placement is fixed in dp, whatever the camera manager's rect says: the
            // frame starts dp190 from the view top and is dp248 tall. Left and right still come
            // from the rect.
            newFrame.top = dp190;
            newFrame.bottom = dp190 + dp248;

            //绘制激光线
            drawLaser(canvas, newFrame);
            //绘制提示文字
            drawMark(canvas, newFrame);
            //绘制边框
            drawViewFinderBorder(canvas, newFrame);
            possibleResultPoints = new ArrayList<>(5);
        } catch (Exception e) {
            SsoLog.errorTagged(TAG, "ViewfinderView onDraw error" + e.getLocalizedMessage());
        }
    }

    public final void drawLaser(Canvas canvas, Rect newFrame) {
        int edgeSpace = dp10;
        // 从上往下插值
        float v = mLaserStart + LASER_MOVE_STEP;
        mLaserStart = v;
        v = v + newFrame.top;
        float top = v;
        if (top > newFrame.bottom - (edgeSpace << 1)) {
            mLaserStart = edgeSpace;
        }

        if (!isBitmapRecycled(mScanLineBm)) {
            canvas.drawBitmap(mScanLineBm, newFrame.centerX() - mScanLineBm.getScaledWidth(canvas) / 2, top, mCLaserPaint);
        }

        invalidate(newFrame.left - edgeSpace, newFrame.top - edgeSpace, newFrame.right + edgeSpace, newFrame.bottom + edgeSpace);

    }

    public final void drawViewFinderBorder(Canvas canvas, Rect frame) {
        if (!isBitmapRecycled(mBorderBm)) {
            canvas.drawBitmap(mBorderBm, frame.centerX() - mBorderBm.getScaledWidth(canvas) / 2, frame.top, mBorderPaint);
        }
    }

    private void drawMark(Canvas canvas, Rect frame) {

        // With the torch on, the close bitmap and close text are chosen; otherwise the open ones
        // are used.
        mFlashBm = cameraManager.getTorch() ? mCloseFlashBm : mOpenFlashBm;
        mFlushStr = cameraManager.getTorch() ? mCloseFlushStr : mOpenFlushStr;
        Paint.FontMetricsInt fontMetricsInt = mMarkTopPaint.getFontMetricsInt();
        // Both baselines come from the top paint's text height. The hint's baseline is dp18 above
        // the frame top plus a quarter of that height. The torch text sits half a text height plus
        // dp10 below the frame bottom.
        int baseline = frame.top + (fontMetricsInt.bottom - fontMetricsInt.top) / 4 - dp18;
        canvas.drawText(mPutQRCodeInboxStr, frame.centerX() + dp5 / 2, baseline, mMarkTopPaint);
        baseline = frame.bottom + (fontMetricsInt.bottom - fontMetricsInt.top) / 2 + dp10;
        canvas.drawText(mFlushStr, frame.centerX(), baseline, mMarkBottomPaint);
        if (!isBitmapRecycled(mFlashBm)) {
            // The tap target spans the torch text's width. It runs from the icon top, which is
            // dp10 plus the icon height above the frame bottom, down to one text height plus dp10
            // below the frame bottom.
            int textWidth = (int) mMarkBottomPaint.measureText(mFlushStr);
            mFlushRect.left = frame.centerX() - textWidth / 2;
            mFlushRect.right = frame.centerX() + textWidth / 2;
            mFlushRect.top = frame.bottom - dp10 - mFlashBm.getScaledHeight(canvas);
            mFlushRect.bottom = frame.bottom + (fontMetricsInt.bottom - fontMetricsInt.top) + dp10;
            canvas.drawBitmap(mFlashBm, frame.centerX() - mFlashBm.getScaledWidth(canvas) / 2, mFlushRect.top, mMarkBottomPaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Without a camera manager, every touch is consumed and ignored.
        if (cameraManager == null) {
            return true;
        }
        // Only a single-finger press inside the torch target toggles the torch. Other events there
        // go to the default handling without touching the pinch tracking.
        if ((event.getPointerCount() == 1) && (event.getX() > mFlushRect.left)
                && (event.getX() < mFlushRect.right) && (event.getY() > mFlushRect.top)
                && (event.getY() < mFlushRect.bottom)) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                boolean flush = cameraManager.getTorch();
                cameraManager.setTorch(!flush);
                invalidate();           //需要重新绘制，否则导致闪光灯图标和文本不一致
            }
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mode = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The distance is measured each time an extra finger lands, so a third finger
                    // resets the pinch baseline.
                    oldDist = TouchUtil.pointerDistance(event);
                    ++mode;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode >= 2) {
                        newDist = TouchUtil.pointerDistance(event);
                        // Every MOVE zooms one step. It zooms in when the distance exceeds the
                        // start by more than 50 dp (5*10) and out when it falls more than 50 dp
                        // below the start. Nothing happens within that band; oldDist is not updated.
                        if (newDist > oldDist + ResourceUtil2.dpToPx(getContext(), (int) LASER_MOVE_STEP*10)) {
                            cameraManager.zoomIn();
                        } else if (newDist < oldDist - ResourceUtil2.dpToPx(getContext(), (int) LASER_MOVE_STEP*10)) {
                            cameraManager.zoomOut();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mode = 0;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    --mode;
                    break;
                default:
                    break;
            }

        }
        // The view is clickable, so the default handling reports these events as consumed.
        return super.onTouchEvent(event);
    }

    public final void drawViewfinder() {
        invalidate();
    }

    /**
     * The decode thread calls this while the reader works, through the result point callback, so
     * the list is locked. Null points are ignored. Past 20 points the oldest are cut so that 10
     * remain; at 21 points the first 11 are removed. Above 3 points, counted before trimming,
     * caculateSize runs while the lock is held.
     */
    public final void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        if (point == null) {
            return;
        }
        synchronized (points) {
            points.add(point);
            int size = points.size();
            if (size > MAX_RESULT_POINTS) {
                // trim it
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
            if (size > 3) {
                caculateSize(points);
            }
        }
    }


}
