/*
 * Computes the size of a video render view for Android's onMeasure and, when a video view is
 * attached, reports the shown area and its offset to it. Callers set video size, sample aspect
 * ratio, rotation and scale mode through the setters, call measure with the parent's measure
 * specs, then read the result with getMeasuredWidth and getMeasuredHeight. When both specs are
 * AT_MOST, the scale mode picks a factor that fits, fills or pins the video, and some modes move
 * the view by setting its translation. Other spec combinations keep the video's aspect ratio
 * inside exact or bounded sizes. The view is held weakly, so translation is skipped once it has
 * been collected.
 */
package com.ixvevik.player.view;

import android.view.View;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import java.lang.ref.WeakReference;

public final class MeasureHelper {
    private static String LOG_TAG = "MeasureHelper";
    /**
     * Receives the shown area after each measure that has a positive video size; it stays null
     * with the one-argument constructor, and then no report is sent.
     */
    private MGBaseVideoView videoView;
    /**
     * Weak so this helper does not keep the view alive; the translation calls do nothing once it
     * is cleared.
     */
    private WeakReference<View> viewRef;

    private int videoWidth;
    private int videoHeight;

    /**
     * Sample aspect ratio; used only when both parts are positive, and only in the AT_MOST branch
     * of measure.
     */
    private int sarNum;
    private int sarDen;

    /**
     * Working size, overwritten on every measure and copied to measuredWidth and measuredHeight at
     * its end.
     */
    private int width;
    private int height;

    /**
     * Only 90 and 270 change anything: they swap the width and height specs in measure.
     */
    private int rotation;

    /**
     * Selects the fit rule in the AT_MOST branch; 0 fits the whole video, 3 stretches to the full
     * spec size, and any other value without a case leaves the factor at 1.
     */
    private int scaleMode = 0;

    private int measuredWidth;
    private int measuredHeight;

    public MeasureHelper(View view) {
        viewRef = new WeakReference<>(view);
    }

    public MeasureHelper(View view , MGBaseVideoView videoView) {
        viewRef = new WeakReference<>(view);
        this.videoView = videoView;
    }

    public View getView() {
        if (viewRef == null)
            return null;
        return viewRef.get();
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.sarNum = videoSarNum;
        this.sarDen = videoSarDen;
    }

    public void setVideoRotation(int videoRotationDegree) {
        this.rotation = videoRotationDegree;
    }

    /**
     * Call after the setters, since it reads their fields; on rotation only the specs are swapped,
     * not the video dimensions.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = widthMeasureSpec;
        int heightSpec = heightMeasureSpec;
        // Local copies, so modes 1 and 2 can replace the height for this pass without changing the
        // stored video size.
        int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;
        if (rotation == 90 || rotation == 270) {
            widthSpec = heightMeasureSpec;
            heightSpec = widthMeasureSpec;
        }

        // Starting size: the spec size under EXACTLY or AT_MOST, the video size under UNSPECIFIED;
        // with no positive video size this is the final result.
        width = View.getDefaultSize(this.videoWidth, widthSpec);
        height = View.getDefaultSize(this.videoHeight, heightSpec);

        if (videoWidth > 0 && videoHeight > 0) {

            int widthMeasureSize = widthSpec;
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSize);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSize);

            int heightMeasureSize = heightSpec;
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSize);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSize);

            MGLog.i("@@@@", "onMeasure(mVideoWidth:" + videoWidth + ", mVideoHeight:" + videoHeight + ", mVideoSarNum:" + sarNum + ", mVideoSarDen:" + sarDen + ", widthSpecSize:" + widthSpecSize + ", heightSpecSize" + heightSpecSize + " )");

            float nW = 1;
            float nH = 1;
            float dd = 1;
            // 缩放模式已自行设置位移时，不再按居中计算位移
            boolean shiftedByScaleMode = false;
            int realShiftSizeX = 0;
            int realShiftSizeY = 0;

            // Both bounded: scale the video by a factor dd chosen by scaleMode. Example, 640x480
            // video in 1920x1080 with mode 0: k1 = 3, k2 = 2.25, dd = 2.25, nW = 0.75, nH = 1, so
            // the result is 1440x1080.
            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                int temp = videoWidth;

                if (sarNum > 0 && sarDen > 0) {
                    // Stretches the width by the sample aspect ratio, e.g. 720 wide with 4:3
                    // samples gives 960.
                    temp = videoWidth * sarNum / sarDen;
                }

                float k1 = this.width / (float) temp;
                float k2 = this.height / (float) videoHeight;
                switch (scaleMode) {
                    case 0:
                        // Fit inside: the smaller factor keeps both sides within the spec.
                        dd = Math.min(k1, k2);
                        break;
                    case 1:
                        // Forces a 16:9 shape from the width, e.g. temp 640 gives height 360; in
                        // 1920x1080 this gives dd = 3 and a full 1920x1080 result.
                        videoHeight = temp * 9 / 16;
                        dd = Math.min(k1, (float) this.height / videoHeight);
                        MGLog.i(LOG_TAG, "AR_16_9_FIT_PARENT");
                        break;
                    case 2:
                        // Same as mode 1 with a 4:3 shape, e.g. temp 640 gives height 480.
                        videoHeight = temp * 3 / 4;
                        dd = Math.min(k1, (float) this.height / videoHeight);
                        MGLog.i(LOG_TAG, "AR_4_3_FIT_PARENT");
                        break;
                    case 4:
                        // Cover: the larger factor fills the spec and lets the other side go past
                        // it.
                        dd = Math.max(k1, k2);
                        break;
                    case 5:
                    case 7:
                    case 8:
                        // Match the spec width; the height may end up smaller or larger than the
                        // spec.
                        dd = k1;
                        break;
                    case 6:
                    case 9:
                    case 10:
                        // Match the spec height; the width may end up smaller or larger than the
                        // spec.
                        dd = k2;
                        break;
                    default:
                        dd = 1.0f;
                        break;
                }

                // Clears any translation left from an earlier pass before a mode may set a new
                // one; both values are still 0 here.
                shiftX(realShiftSizeX);
                shiftY(realShiftSizeY);

                // 模式3时宽高直接按测量尺寸铺满
                if (scaleMode == 3) {
                    nW = 1.0f;
                } else {
                    // nW and nH are ratios of the scaled video to the spec-sized starting size,
                    // and are applied to the spec size below.
                    nW = (temp * dd) / this.width;
                }

                if (scaleMode == 3) {
                    nH = 1.0f;
                } else {
                    nH = (videoHeight * dd) / this.height;
                }

                MGLog.i("@@@@", "onMeasure(dd:" + dd + ", nW:" + nW + ", nH:" + nH + " )");
                // A ratio above 1 gives a side larger than the spec, as in mode 4 or a pinned
                // mode.
                this.width = (int) (nW * widthSpecSize);
                this.height = (int) (nH * heightSpecSize);
                MGLog.i("@@@@", "onMeasure(mWidth:" + this.width + ", mHeight:" + this.height + " )");
                switch (scaleMode) {
                    case 7: {
                        // Mode 7 moves the view up by half the unused height; the reported Y
                        // offset is 0.
                        int gap = (int) ((1 - nH) * heightSpecSize / 2.f);
                        MGLog.i("@@@@", "onMeasure(gapBottom:" + gap + " )");
                        shiftY(-gap);
                        realShiftSizeY = 0;
                        shiftedByScaleMode = true;
                        break;
                    }
                    case 8: {
                        // Mode 8 moves the view down by half the unused height but reports the
                        // whole gap, or 0 when the video fills or passes the height. Example:
                        // 1280x540 in 1920x1080 gives nH = 0.75, height 810, gap 270, shift 135,
                        // reported 270.
                        float gapSize = (1 - nH) * heightSpecSize;
                        int gap = (int) (gapSize / 2.f);
                        MGLog.i("@@@@", "onMeasure(gapTop:" + gap + " )");
                        shiftY(gap);
                        if (nH >= 1) {
                            realShiftSizeY = 0;
                        } else {
                            realShiftSizeY = (int) gapSize;
                        }
                        shiftedByScaleMode = true;
                        break;
                    }
                    case 9: {
                        // Mode 9 moves the view left by half the unused width; both reported
                        // offsets stay 0.
                        int gap = (int) ((1 - nW) * widthSpecSize / 2.f);
                        MGLog.i("@@@@", "onMeasure(gapRight:" + gap + " )");
                        shiftX(-gap);
                        realShiftSizeY = 0;
                        shiftedByScaleMode = true;
                        break;
                    }
                    case 10: {
                        // Mode 10 moves the view right by half the unused width and reports the
                        // whole gap as the X offset, or 0 when nW is at least 1.
                        float gapSize = (1 - nW) * widthSpecSize;
                        int gap = (int) (gapSize / 2.f);
                        MGLog.i("@@@@", "onMeasure(gapLeft:" + gap + " )");
                        shiftX(gap);
                        realShiftSizeX = nW >= 1 ? 0 : (int) gapSize;
                        realShiftSizeY = 0;
                        shiftedByScaleMode = true;
                        break;
                    }
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // Both exact: start from the spec and shrink one side to keep the video's aspect
                // ratio. Example: 640x480 in 1920x1080 compares 691200 with 921600, so the width
                // becomes 1440.
                this.width = widthSpecSize;
                this.height = heightSpecSize;

                if (videoWidth * height < this.width * videoHeight) {
                    this.width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > this.width * videoHeight) {
                    this.height = this.width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // Exact width only: the height follows the aspect ratio and is capped by an
                // AT_MOST height.
                this.width = widthSpecSize;
                this.height = this.width * videoHeight / videoWidth;

                if (heightSpecMode == View.MeasureSpec.AT_MOST && this.height > heightSpecSize) {
                    this.height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // Exact height only: the width follows the aspect ratio and is capped by an
                // AT_MOST width.
                this.height = heightSpecSize;
                this.width = this.height * videoWidth / videoHeight;

                if (widthSpecMode == View.MeasureSpec.AT_MOST && this.width > widthSpecSize) {
                    this.width = widthSpecSize;
                }
            } else {
                // Neither exact: start at the video size and shrink to each AT_MOST bound in turn,
                // height first, keeping the aspect ratio.
                this.width = videoWidth;
                this.height = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && this.height > heightSpecSize) {
                    this.height = heightSpecSize;
                    this.width = this.height * videoWidth / videoHeight;
                }

                if (widthSpecMode == View.MeasureSpec.AT_MOST && this.width > widthSpecSize) {
                    this.width = widthSpecSize;
                    this.height = this.width * videoHeight / videoWidth;
                }
            }

            if (videoView != null) {
                // The shown area never exceeds the spec, even when a fill mode made the view
                // larger.
                int showWidth = width < widthSpecSize ? width : widthSpecSize;
                int showHeight = height < heightSpecSize ? height : heightSpecSize;

                int realX = 0;
                int realY = 0;
                // Unless a pin mode set its own offsets, the reported offset centres the shown
                // area, e.g. 1440 wide in 1920 gives 240.
                if (!shiftedByScaleMode) {
                    realX = (widthSpecSize - showWidth) / 2;
                    realY = (heightSpecSize - showHeight) / 2;
                    realShiftSizeX = realX;
                    realShiftSizeY = realY;
                }

                MGLog.i("@@@@", "onMeasure(translationX:" + realShiftSizeX + ", translationY:" + realShiftSizeY + ", displayWidth:" + showWidth + ", displayHeight:" + showHeight + " )");
                videoView.notifyRenderViewDidChange(realShiftSizeX, realShiftSizeY, showWidth, showHeight);
            }
        }

        // With no positive video size these are the getDefaultSize values from the start of
        // measure.
        measuredWidth = this.width;
        measuredHeight = this.height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    private void shiftY(int shiftSizeY) {
        MGLog.d(LOG_TAG, "shiftSizeY=" + shiftSizeY);
        if ( getView() != null) {
            getView().setTranslationY(shiftSizeY);
        }
    }

    private void shiftX(int shiftSizeX) {
        MGLog.d(LOG_TAG, "shiftSizeX=" + shiftSizeX);
        if ( getView() != null) {
            getView().setTranslationX(shiftSizeX);
        }
    }
}
