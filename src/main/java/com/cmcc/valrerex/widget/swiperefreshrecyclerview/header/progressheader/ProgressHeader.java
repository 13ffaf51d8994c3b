/*
 * A pull-to-refresh header that shows a Material-style progress spinner in a circle, centred in a
 * FrameLayout. The spinner is a MaterialProgressDrawable held by a CircleImageView, and the circle
 * stays hidden until the first onScroll or onStart. While the user drags, onScroll scales the
 * circle and fades the spinner in, in proportion to the pull distance over the header's measured
 * height. onStart shows the circle at full size and starts the spin. onFinish shrinks and fades
 * the circle, then calls reset, which stops the spinner and hides the circle again.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview.header.progressheader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcc.valrerex.widget.swiperefreshrecyclerview.IRefreshHeader;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeUtils;

public class ProgressHeader extends FrameLayout implements IRefreshHeader {

    public static final int LARGE = 0;
    public static final int DEFAULT = 1;
    private static final float MAX_PROGRESS_ANGLE = .8f;
    /**
     * (int) of 0.3 * 255 = 76.5 truncates to 76, so a drag starts the spinner at 76 of 255 alpha.
     */
    private static final int STARTING_PROGRESS_ALPHA = (int) (.3f * 255);
    private static final int CIRCLE_BG_LIGHT = 0xFFFAFAFA;
    private static final int CIRCLE_DIAMETER = 40;
    private static final int CIRCLE_DIAMETER_LARGE = 56;
    private static final int DEFAULT_CIRCLE_TARGET = 64;
    private static final int MAX_ALPHA = 255;

    private MaterialProgressDrawable mProgress;
    private CircleImageView mCircleView;
    private boolean mIsBeingDragged = false;
    private int padding;

    public ProgressHeader(Context context) {
        this(context, null);
    }

    public ProgressHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createProgressView();
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
    }

    private void createProgressView() {
        // This 16dp padding goes on all four sides, and onMeasure counts it twice in the fixed
        // height.
        padding = SwipeUtils.dp2px(getContext(), 16f);
        // The circle is built with half of CIRCLE_DIAMETER (20f) and the same light colour that
        // the drawable uses as its background.
        mCircleView = new CircleImageView(getContext(), CIRCLE_BG_LIGHT, CIRCLE_DIAMETER / 2f);
        mProgress = new MaterialProgressDrawable(getContext(), this);
        mProgress.setBackgroundColor(CIRCLE_BG_LIGHT);
        mCircleView.setImageDrawable(mProgress);
        // Hidden until onScroll or onStart makes it visible; reset hides it again.
        mCircleView.setVisibility(View.GONE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        mCircleView.setLayoutParams(layoutParams);
        addView(mCircleView);
        setPadding(padding, padding, padding, padding);
    }

    public void setProgressBackgroundColorSchemeResource(@ColorRes int colorRes) {
        setProgressBackgroundColorSchemeColor(getResources().getColor(colorRes));
    }

    public void setProgressBackgroundColorSchemeColor(@ColorInt int color) {
        mCircleView.setBackgroundColor(color);
        mProgress.setBackgroundColor(color);
    }

    public void setColorSchemeResources(@ColorRes int... colorResIds) {
        final Resources res = getResources();
        int[] colorRes = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colorRes[i] = res.getColor(colorResIds[i]);
        }
        setColorSchemeColors(colorRes);
    }

    public void setColorSchemeColors(@ColorInt int... colors) {
        mProgress.setColorSchemeColors(colors);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to EXACTLY the drawable's intrinsic height plus top and bottom
        // padding, whatever the parent asks for. onScroll uses this measured height as its full
        // pull distance. The width spec passes through unchanged.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mProgress.getIntrinsicHeight() + padding * 2, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSize(int size) {
        // Any size other than LARGE or DEFAULT is ignored without error.
        if (size != LARGE && size != DEFAULT) {
            return;
        }
        // The drawable is detached and then set again so the image view takes up the new size
        // produced by updateSizes.
        mCircleView.setImageDrawable(null);
        mProgress.updateSizes(size);
        mCircleView.setImageDrawable(mProgress);
    }

    /**
     * Runs both at the end of the onFinish animation and from onReset, so it must undo everything
     * those paths change.
     */
    private void reset() {
        mCircleView.clearAnimation();
        mProgress.stop();
        mCircleView.setVisibility(View.GONE);
        // Return the circle to its start position
        mCircleView.getBackground().setAlpha(MAX_ALPHA);
        mProgress.setAlpha(MAX_ALPHA);
        // Scale 0 means the next drag grows the circle from nothing.
        ViewCompat.setScaleX(mCircleView, 0);
        ViewCompat.setScaleY(mCircleView, 0);
        // Undoes the alpha 0 that the onFinish animation leaves on the view.
        ViewCompat.setAlpha(mCircleView, 1f);
    }

    @Override
    public void onStart(boolean isRefresh) {
        mCircleView.setVisibility(View.VISIBLE);
        mCircleView.getBackground().setAlpha(MAX_ALPHA);
        mProgress.setAlpha(MAX_ALPHA);
        ViewCompat.setScaleX(mCircleView, 1);
        ViewCompat.setScaleY(mCircleView, 1);
        mProgress.setArrowScale(1);
        mProgress.start();
    }

    @Override
    public void onScroll(boolean isTouching, boolean isPullDown, int distance) {
        // Only the first scroll event of a drag drops the spinner to the starting alpha. onRelease
        // clears the flag for the next drag.
        if (!mIsBeingDragged) {
            mIsBeingDragged = true;
            mProgress.setAlpha(STARTING_PROGRESS_ALPHA);
        }
        if (mCircleView.getVisibility() != View.VISIBLE) {
            mCircleView.setVisibility(View.VISIBLE);
        }
        // Scale is capped at 1 once the pull reaches the header's measured height. Below that it
        // grows linearly: distance 100 of height 200 gives 0.5.
        if (distance >= getMeasuredHeight()) {
            ViewCompat.setScaleX(mCircleView, 1f);
            ViewCompat.setScaleY(mCircleView, 1f);
        } else {
            ViewCompat.setScaleX(mCircleView, distance / (float) getMeasuredHeight());
            ViewCompat.setScaleY(mCircleView, distance / (float) getMeasuredHeight());
        }
        // Alpha rises linearly from 76 to 255 over the header height. For example, distance 100 of
        // 200 gives (int)(0.5 * 179) + 76 = 89 + 76 = 165. Beyond the height, alpha keeps its last
        // value.
        if (distance <= getMeasuredHeight()) {
            // fade in from the starting alpha to full alpha as the header is pulled
            mProgress.setAlpha((int) (distance / (float) getMeasuredHeight() * (MAX_ALPHA - STARTING_PROGRESS_ALPHA))
                    + STARTING_PROGRESS_ALPHA);
        }
    }

    @Override
    public void onRelease() {
        mIsBeingDragged = false;
        // The circle snaps to full size on release, however far it was pulled.
        ViewCompat.setScaleX(mCircleView, 1f);
        ViewCompat.setScaleY(mCircleView, 1f);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int onFinish() {
        // The animation runs asynchronously, so this method returns before reset has run.
        mCircleView.animate().scaleX(0).scaleY(0).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                reset();
            }
        }).start();

        // The constant 100 is handed back to the IRefreshHeader caller while the animation is
        // still running.
        return 100;
    }

    @Override
    public void onReset() {
        reset();
    }

}
