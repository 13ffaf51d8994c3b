/*
 * Builds vertical slide animations from the module's anim resources, pairing slide-in with a
 * decelerating interpolator and slide-out with an accelerating one, each stamped to start at the
 * current animation time.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.zendarel.mgfoundation.R;

public class MiguAnimationUtil extends AnimationUtils {
    public static Animation makeInUpDownAnimation(Context context, boolean slideUp) {
        Animation anim;
        // slideUp true selects slide_in_up, false selects slide_in_down.
        if (slideUp) {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_up);
        } else {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_down);
        }
        anim.setInterpolator(new DecelerateInterpolator());
        // An explicit start time makes the animation run from this moment instead of from the
        // first frame drawn after it is started.
        anim.setStartTime(currentAnimationTimeMillis());
        return anim;
    }

    public static Animation makeOutUpDownAnimation(Context context, boolean slideUp) {
        Animation anim;
        if (slideUp) {
            // Here slideUp true selects slide_out_down and false selects slide_out_up.
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_down);
        } else {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_up);
        }
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setStartTime(currentAnimationTimeMillis());
        return anim;
    }

}
