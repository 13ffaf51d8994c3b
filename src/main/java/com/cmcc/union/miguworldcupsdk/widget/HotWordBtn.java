/*
 * Hot-word button that, once start is called, locks itself and shows a progress bar draining from
 * max to 0, then becomes clickable again. The countdown is a handler loop: start posts what = max,
 * MyHandler draws each value and calls doAnimation, which lowers progress by one and re-posts it
 * after offset ms. A negative value re-enables the button. setDuration sets max as the number of
 * 10 ms ticks, and onDestory drops pending ticks and unlocks at once.
 */
package com.cmcc.union.miguworldcupsdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.union.miguworldcupsdk.R;

import java.lang.ref.WeakReference;

public class HotWordBtn extends FrameLayout {

    private static final String TAG = "HotWordBtn";
    private MGSimpleDraweeView hotWordImage;
    private ProgressBar hotWordProgressBar;

    private volatile int progress = -1;
    private int max = 100;
    private final long offset = 10;
    private final float step = 1;
    private MyHandler myHandler;

    /**
     * Returns false only while progress is in 0..max, that is, during a countdown; the idle state
     * is -1.
     */
    public boolean enable() {
        return progress < 0 || progress > max;
    }

    public HotWordBtn(@NonNull Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public HotWordBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public HotWordBtn(@NonNull Context context, @Nullable AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_hotword_btn, this, true);
        hotWordImage = findViewById(R.id.hotWordImage);
        hotWordProgressBar = findViewById(R.id.hotWordProgressBar);
        myHandler = new MyHandler(this);
        max = 100;
        hotWordProgressBar.setMax(max);
    }

    public void setHotWordCenterImage(int resId) {
        hotWordImage.setImageResource(resId);
    }

    public void start() {
        setDisableLayout();
        progress = max;
        // Example: with the default max of 100 the bar shows 100 down to 0 at 10 ms intervals and
        // unlocks on the -1 tick, about 1 s later.
        myHandler.sendEmptyMessage(progress);
    }

    public void setDuration(long duration) {
        // A duration under 10 ms would make max 0; the error text comes from a string resource.
        // Example: 2000 ms gives max 200.
        if (duration < 10) {
            throw new IllegalArgumentException(getContext().getResources()
                    .getString(R.string.wdcup_hot_word_expection));
        }
        this.max = (int) (duration / offset);
        hotWordProgressBar.setMax(max);
    }

    public void onDestory() {
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        progress = -1;
        setEnableLayout();
    }

    static class MyHandler extends Handler {

        /**
         * A weak reference, so pending delayed ticks do not keep the button alive; after the
         * button is collected they are ignored.
         */
        WeakReference<HotWordBtn> mWeakReference;

        public MyHandler(HotWordBtn hotWordBtn) {
            mWeakReference = new WeakReference<>(hotWordBtn);
        }

        @Override
        public void handleMessage(Message msg) {
            HotWordBtn hotWordBtn = mWeakReference.get();
            if (hotWordBtn != null) {
                int what = msg.what;
                int max = hotWordBtn.getMax();
                if (what < 0 || what > max) {
                    hotWordBtn.setEnableLayout();
                } else {
                    hotWordBtn.setProgressLayout(what);
                    hotWordBtn.doAnimation();
                }
            }
        }
    }

    public int getMax() {
        return max;
    }

    private void setEnableLayout() {
        hotWordProgressBar.setVisibility(GONE);
        setClickable(true);
        setEnabled(true);
    }

    private void setDisableLayout() {
        hotWordProgressBar.setProgress(max);
        hotWordProgressBar.setVisibility(VISIBLE);
        setClickable(false);
        setEnabled(false);
    }

    private void setProgressLayout(int formatProgress) {
        Log.i(TAG, "progress = " + formatProgress + " =====");
        hotWordProgressBar.setProgress(formatProgress);
    }

    private void doAnimation() {
        // The compound assignment narrows the float result back to int, so each tick lowers
        // progress by exactly 1.
        progress -= step;
        myHandler.sendEmptyMessageDelayed(progress, offset);
    }
}
