// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib), which no registry serves: an
// activity that, while swipe-back is on, follows a drag starting at the left edge by sliding its
// content right, and finishes when the content is let go past a third of the width.
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

public class SwipeBackActivity extends AppCompatActivity {
    private static final int EDGE_DP = 20;

    private boolean swipeBackEnable = true;
    private boolean tracking;
    private boolean dragging;
    private float downX;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** Slides the content out to the right, then finishes. */
    public void scrollToFinishActivity() {
        final View content = findViewById(android.R.id.content);
        content.animate().translationX(content.getWidth()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeBackEnable) {
            return super.dispatchTouchEvent(ev);
        }
        View content = findViewById(android.R.id.content);
        float density = getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = ev.getX() < EDGE_DP * density;
                dragging = false;
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging && ev.getX() - downX > EDGE_DP * density) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    tracking = false;
                    // Only a release past a third of the width finishes here, unlike the library,
                    // whose default threshold is 0.3 of the width and where a rightward fling also
                    // finishes.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationX() > content.getWidth() / 3f) {
                        scrollToFinishActivity();
                    } else {
                        content.animate().translationX(0).setDuration(150).start();
                    }
                    return true;
                }
                tracking = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
