/*
 * Shows a looping frame-animated rocket next to a percentage label, and drives the label from a
 * linear 0..1 ValueAnimator scaled to 0..100 and shifted by defProgressOffset. Callers either
 * start timed runs with restartProgress or push values with setProgress. In holding mode both
 * paths clamp at 99, or at 25 after enableLowCap, and then pause. Pausing folds the current
 * progress into defProgressOffset, so the next run resumes from there rather than from zero. When
 * animated progress reaches exactly 100 the view fades out over one second and calls
 * AlphaEndListener, while ProgressStepListener hears each change of stage from 1 to 4.
 */
package cn.telvebex.gamehall.widget.game;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.util.Logger;

public class RocketLoadingAnim extends LinearLayout {

    private AnimationDrawable rocketFrames;
    private TextView textView_PCM;

    private ValueAnimator secondaryAnimator = null;
    private ValueAnimator progressAnimator = null;
    private int progress = 0;
    /**
     * Percentage added to every animated or set value; written by pauses, setProgresForPuglin and
     * setmLastEaterPositionX, and reset to 0 once a run ends at or above 100.
     */
    private int defProgressOffset;
    private AlphaEndListener alphaEndListener;
    private boolean isStartedTrip = false;
    private ProgressStepListener changeStatusListener;
    /**
     * Starts at -1, which matches no stage, so the first computed stage is always reported.
     */
    private int lastStatus = -1;
    private boolean flagControlSpeed = false;
    private boolean controlSpeed = false;
    private ValueAnimator aAnimatorAlpha;

    public RocketLoadingAnim(Context context) {
        this(context, null);
    }

    public RocketLoadingAnim(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RocketLoadingAnim(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RocketLoadingAnim);
        View v;
        // TextUtils.equals tolerates a missing attribute, so only the exact string "1" picks the
        // portrait layout and anything else, null included, uses the default layout.
        if (TextUtils.equals(a.getString(R.styleable.RocketLoadingAnim_portrait),"1"))
            v = LayoutInflater.from(context).inflate(R.layout.rocket_loading_potrit_anim, null);
        else
            v = LayoutInflater.from(context).inflate(R.layout.rocket_loading_anim, null);
        a.recycle();
        ImageView imageView = (ImageView) v.findViewById(R.id.rocket_loading);
        imageView.setImageResource(R.drawable.lottery_animlist);
        // The cast assumes lottery_animlist is an animation-list drawable; it is started at once
        // and keeps running until stopRocketAnimation stops it.
        rocketFrames = (AnimationDrawable) imageView.getDrawable();
        rocketFrames.start();

        textView_PCM = (TextView) v.findViewById(R.id.text_progress);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(HORIZONTAL);
        addView(v);
    }

    /**
     * Each call builds a new animator and replaces the field, so the previous one must already be
     * cancelled, as restartProgress does through pauseProgressAnimator before calling this.
     */
    private void startProgressAnimator(long duration) {
        progressAnimator = ValueAnimator.ofFloat(0, 1f);
        progressAnimator.setDuration(duration);
        progressAnimator.setRepeatCount(0);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> onProgressUpdate(animation));
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel, so a pause at 100 lands here as
                // well and the next run starts from zero.
                if (progress >= 100) {
                    defProgressOffset = 0;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        if (!progressAnimator.isRunning())
            progressAnimator.start();
    }

    private void updateAlpha(ValueAnimator animation) {
        // The fade value runs from 0 to 1, so alpha goes from fully opaque to fully transparent.
        float alpha1 = 1-((float) aAnimatorAlpha.getAnimatedValue());
        setAlpha(alpha1);
    }

    private boolean isHolding;
    private void onProgressUpdate(ValueAnimator animation) {
        // Example: offset 40 and animated value 0.5 give 90; with a positive offset, a non-holding
        // run can exceed 100, which is handled below.
        progress = (int) ((float) progressAnimator.getAnimatedValue() * 100 + defProgressOffset);
        // Stages are computed before clamping, so an overshoot such as 104 can be seen here; the
        // holding check inside notifyMessageState keeps stage 4 from firing while holding.
        notifyMessageState();
        // With enableLowCap the hold point is 25 instead of 99. Example: offset 20 and value 0.07
        // give 27, which is clamped to 25 and paused, and 25 is stored as the new offset.
        if(lowCaped) {
          if (isHolding && progress >= 25) {
              progress = 25;
              pauseProgressAnimator();
          }
        } else {
            if (isHolding && progress >= 99) {
                progress = 99;
                pauseProgressAnimator();
            }
        }
        // Only runs that started with an offset can pass 100; clamping to 100 and pausing also
        // resets the offset to 0.
        if (progress > 100) {
            progress = 100;
            pauseProgressAnimator();
        }
        textView_PCM.setText(progress + "%");
        if (progress == 100) {
            // alpha_end is never cleared, so the fade starts at most once for each view instance.
            if (alpha_end) return;
            alpha_end = true;
            startAlphaAnimation();
        }
    }

    private void cancelSecondaryAnimator() {
        if(null != secondaryAnimator && secondaryAnimator.isRunning())
            secondaryAnimator.cancel();
    }

    // Notifies the listener once per progress stage (1..4); stage 4 is not reported while holding
    private void notifyMessageState() {
        if (changeStatusListener == null) {
            return;
        }
        int status;
        // Stage 1 covers 0..25 and any negative value, stage 2 covers 26..50, stage 3 covers
        // 51..99, and stage 4 covers everything above.
        if (progress <= 25) {
            status = 1;
        } else if (progress <= 50) {
            status = 2;
        } else if (progress <= 99) {
            status = 3;
        } else {
            status = 4;
            if (isHolding) return;
        }
        if (lastStatus == status) return;
        lastStatus = status;
        changeStatusListener.onProgressStep(status);
    }

    private boolean alpha_end;

    private void startAlphaAnimation() {
        Logger.debug("pcm", "开始透明度");
        if (null != aAnimatorAlpha && aAnimatorAlpha.isRunning()) {
            aAnimatorAlpha.cancel();
        }
        aAnimatorAlpha = ValueAnimator.ofFloat(0, 1f);
        aAnimatorAlpha.setDuration(1000);
        aAnimatorAlpha.setRepeatCount(0);
        aAnimatorAlpha.setInterpolator(new LinearInterpolator());
        aAnimatorAlpha.addUpdateListener(animation -> updateAlpha(animation));
        aAnimatorAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (alphaEndListener != null) {
                    alphaEndListener.onAlphaAnimationEnd();
                }
            }

            // A cancelled fade still reports to the listener, so callers are told the fade is over
            // either way.
            @Override
            public void onAnimationCancel(Animator animation) {
                if (alphaEndListener != null) {
                    alphaEndListener.onAlphaAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        aAnimatorAlpha.start();
    }
    public void enableLowCap(){
        lowCaped=true;
    }
    private boolean lowCaped;
    /**
     * 重新刷新进度
     * @param holding 是否在25%或99%处停住
     * @param duration 动画时长
     */
    public void restartProgress(boolean holding, int duration){
        // Pausing first turns the current progress into the offset the new run starts from; e.g.
        // paused at 60, the next run begins at 60 and, when holding, stops at 99.
        pauseProgressAnimator();
        cancelSecondaryAnimator();
        isHolding = holding;
        startProgressAnimator(duration);
    }

    public void pauseProgressAnimator() {
        if (null == progressAnimator) return;
        if (progressAnimator.isRunning()) {
            // Only a running animator saves its position; at 100 or above it saves 0, so the next
            // run restarts from the bottom.
            defProgressOffset= (progress <100 ? progress : 0);
            progressAnimator.cancel();
        }
    }
    public void stopRocketAnimation(){
        try {
            pauseProgressAnimator();
            if(null != rocketFrames && rocketFrames.isRunning()) {
                rocketFrames.stop();
                Logger.debug("rocket","停止动画");
            }
        }catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 返回当前进度，超过100时归零
     */
    public float getmLasteEatErPositionX() {
        Logger.debug("pcm----","---------"+defProgressOffset);
        if(progress>100)progress=0;
        return progress;
    }

    /**
     * 状态更改过程接口
     */
    public void setCurrentPcmProgressForStatus(ProgressStepListener listener) {
        changeStatusListener = listener;
    }

    /**
     * 设置通知结束动画监听
     */
    public void setNotifyAlphAnimatorEndListener(AlphaEndListener listener) {
        alphaEndListener = listener;
    }

    /**
     * 设置获得PCM进度值，进度动画从设置的PCM值开始显示
     */
    public void setProgresForPuglin(int PCM) {
        Logger.debug("pcm","==========="+PCM);
        // Forces holding mode, so later runs stop at 99, or 25, until restartProgress is called
        // with holding set to false; zero and negative offsets show as 0%.
        defProgressOffset = PCM;
        isHolding = true;
        if (defProgressOffset <= 0) {
            textView_PCM.setText("0%");
        } else {
            textView_PCM.setText(defProgressOffset + "%");
        }
    }

    /**
     * 设置进度值
     */
    public void setProgress(int progress) {
        // Adds the offset just as the animator path does, but does not clamp at 100 or start the
        // fade; e.g. offset 30 and input 50 give 80.
        this.progress = progress + defProgressOffset;
        notifyMessageState();
        if(lowCaped) {
            if (isHolding && this.progress >= 25) {
                this.progress = 25;
                pauseProgressAnimator();
            }
        } else{
            if (isHolding && this.progress >= 99) {
            this.progress = 99;
            pauseProgressAnimator();
        }
    }
        textView_PCM.setText(this.progress + "%");
    }

    /**
     * 设置进度文字颜色
     */
    public void setProgressTextColor(int color) {
        if (null != textView_PCM) textView_PCM.setTextColor(color);
    }

    /**
     * 设置上次进度位置
     */
    public void setmLastEaterPositionX(float currentPcmProgress) {
        // The fraction is truncated, and the new offset applies from the next animated or set
        // value; the current label is not changed.
        defProgressOffset = (int) currentPcmProgress;
        Logger.debug("pcm","设置上次pcm位置"+defProgressOffset);
    }

    public interface ProgressStepListener{
        void onProgressStep(int status);
    }

    public interface AlphaEndListener{
        void onAlphaAnimationEnd();
    }
}
