// Stand-in for ENViews (moe.codeest.enviews), which no registry serves: a play/pause button that
// draws a triangle while paused and two bars while playing, fading from one to the other over
// the set duration.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int duration = 1200;
    private boolean playing;
    /** 0 shows the play triangle, 1 the pause bars. */
    private float morph;
    private ValueAnimator animator;

    public ENPlayView(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the view's own layout attributes, such as line colours or line
     * width, and always fills its shapes in white. The ENViews view draws stroked lines in the
     * colours set in the layout.
     */
    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void play() {
        if (!playing) {
            playing = true;
            morphTo(1f);
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            morphTo(0f);
        }
    }

    private void morphTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(morph, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                morph = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight()) * 0.5f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        // The triangle fades out while the two bars fade in.
        paint.setAlpha(Math.round(255 * (1 - morph)));
        path.reset();
        path.moveTo(left, top);
        path.lineTo(left + size, top + size / 2f);
        path.lineTo(left, top + size);
        path.close();
        canvas.drawPath(path, paint);
        paint.setAlpha(Math.round(255 * morph));
        float bar = size / 3f;
        canvas.drawRect(left, top, left + bar, top + size, paint);
        canvas.drawRect(left + size - bar, top, left + size, top + size, paint);
    }
}
