/*
 * Sets a view's layout height on each animation frame, interpolating between a minimum and a
 * maximum height by the animator's value read as a percent.
 */
package app.login;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private int hMin;
    private int hMax;
    private IntEvaluator evaluator;
    private View mTarget;

    public HeightAnimationListener(View target, int min, int max) {
        mTarget = target;
        hMin = min;
        hMax = max;
        evaluator = new IntEvaluator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values. For example, min 100, max 300 and value 25
        // give 0.25, which interpolates to a height of 150.
        float percent = ((Integer)animation.getAnimatedValue()).intValue()/100f;
        ViewGroup.LayoutParams params = this.mTarget.getLayoutParams();
        params.height = this.evaluator.evaluate(percent, hMin, hMax).intValue();
        // The changed height takes effect only after a new layout pass.
        mTarget.requestLayout();
    }
}
