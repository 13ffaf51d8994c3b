/*
 * Builds vertical slide animations from the module's anim resources: entering views slide in on a
 * decelerating curve and leaving views slide out on an accelerating one. The boolean picks the
 * direction: true means entering upward or leaving downward.
 */
package com.valrerex.capability.mgkit.util;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.valrerex.capability.mgkit.R;

public class MiguAnimationUtil extends AnimationUtils {

    /**
     * 进入动画
     *
     * @param context      context
     * @param isFromBottom 是否从底部
     * @return animation
     */
    public static Animation makeInUpDownAnimation(Context context, boolean isFromBottom) {
        Animation inAnimation;
        if (isFromBottom) {
            inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up);
        } else {
            inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_down);
        }
        inAnimation.setInterpolator(new DecelerateInterpolator());
        // Setting the start time to now runs the animation's clock from creation rather than from
        // the first drawn frame, so time before it is first drawn counts against its duration.
        inAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        return inAnimation;
    }

    /**
     * 退出动画
     *
     * @param context  context
     * @param isBottom 是否从底部
     * @return animation
     */
    public static Animation makeOutUpDownAnimation(Context context, boolean isBottom) {
        Animation outAnimation;
        if (isBottom) {
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_down);
        } else {
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_up);
        }
        outAnimation.setInterpolator(new AccelerateInterpolator());
        outAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        return outAnimation;
    }

}
