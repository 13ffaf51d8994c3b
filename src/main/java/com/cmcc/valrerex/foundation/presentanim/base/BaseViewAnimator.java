package com.cmcc.valrerex.foundation.presentanim.base;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * A set of property animations on one view: subclasses add them to getAnimatorAgent() in
 * prepare, which setTarget calls for the view to animate.
 */
public abstract class BaseViewAnimator {

    private AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }

    /**
     * Builds the animations for target, replacing those of an earlier target.
     */
    public BaseViewAnimator setTarget(View target) {
        mAnimatorSet = new AnimatorSet();
        prepare(target);
        return this;
    }

    public BaseViewAnimator setDuration(long duration) {
        mAnimatorSet.setDuration(duration);
        return this;
    }

    public BaseViewAnimator setStartDelay(long delay) {
        mAnimatorSet.setStartDelay(delay);
        return this;
    }

    public void start() {
        mAnimatorSet.start();
    }
}
