/*
 * Plays a pop-in entrance on the target: it fades in while both scales go 0.3, 1.5, 0.8 and 1,
 * overshooting before settling at full size.
 */
package com.cmcc.valrerex.foundation.presentanim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.cmcc.valrerex.foundation.presentanim.base.BaseViewAnimator;

public class BounceInAnimator extends BaseViewAnimator {
	@Override public void prepare(View target) {
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
				ObjectAnimator.ofFloat(target, "scaleX", .3f, 1.5f, .8f, 1f),
				ObjectAnimator.ofFloat(target, "scaleY", .3f, 1.5f, .8f, 1f)
		);
	}
}
