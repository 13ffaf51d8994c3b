/*
 * Animator update listener that resizes a view between start and end sizes. It reads the animated
 * Integer as a percentage, divides it by 100 to get a fraction, and interpolates height and width
 * with IntEvaluator. It writes both values into the view's layout params and requests a layout.
 */
package app.login;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

final class ViewResizeAnimator implements ValueAnimator.AnimatorUpdateListener {

    private View view;

    private int startHeight;

    private int endHeight;

    private int startWidth;

    private int endWidth;

    private IntEvaluator evaluator;

    ViewResizeAnimator(View view, int startHeight, int endHeight, int startWidth, int endWidth) {
        this.view = view;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.evaluator = new IntEvaluator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer because of the cast. For example, 50 gives 0.5, so
        // a height going from 100 to 300 is set to 200.
        float fraction = ((Integer) animation.getAnimatedValue()).intValue() / 100f;
        view.getLayoutParams().height = this.evaluator.evaluate(fraction, startHeight, endHeight);
        view.getLayoutParams().width = this.evaluator.evaluate(fraction, startWidth, endWidth);
        // requestLayout is needed because changing the params fields alone does not start a new
        // layout pass.
        view.requestLayout();
    }
}
