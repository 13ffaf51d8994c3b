/*
 * Adds an attach listener to a view, so each attach to a window sends an "exposure" event through
 * StatisticsUtil.onEvent. The event's label is the view's content description, or its numeric id
 * when no description is set. A single shared instance does the work. Calling track twice on the
 * same view adds a second listener, and each attach then reports twice.
 */
package cn.telvebex.gamehall.util.exposure;

import android.view.View;
import android.view.ViewGroup;

import cn.telvebex.gamehall.util.StatisticsUtil;

/**
 * Counts a BI exposure each time a tracked item view comes on screen.
 */
public class ExposureTracker {

    private static final ExposureTracker INSTANCE = new ExposureTracker();

    public static ExposureTracker getInstance() {
        return INSTANCE;
    }

    public void track(ViewGroup view) {
        if (view == null) {
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                CharSequence label = v.getContentDescription();
                StatisticsUtil.onEvent("exposure", label != null ? label.toString() : String.valueOf(v.getId()));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
