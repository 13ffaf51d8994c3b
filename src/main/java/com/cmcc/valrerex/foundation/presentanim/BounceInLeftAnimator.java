/*
 * Slides the target in from one width left of its place, overshooting to 50 and back to -30 before
 * resting at 0, while it fades in.
 */
package com.cmcc.valrerex.foundation.presentanim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.cmcc.valrerex.foundation.presentanim.base.BaseViewAnimator;

public class BounceInLeftAnimator extends BaseViewAnimator {
	@Override public void prepare(View target) {
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "translationX", -target.getWidth(), 50, -30, 0),
				ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1)
		);
	}
}
