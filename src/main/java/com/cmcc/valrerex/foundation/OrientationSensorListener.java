package com.cmcc.valrerex.foundation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Turns gravity sensor readings into the device orientation and tells the watcher when it changes.
 * A locked orientation (after a forced full screen, or lockScreenOrientation) holds until the
 * device is really turned that way, so the screen does not flip back at once.
 */
public class OrientationSensorListener implements SensorEventListener {

    /**
     * 0 portrait, 1 landscape (turned left), 2 upside-down portrait, 3 landscape turned right.
     */
    @IntDef({0, 1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
    }

    public interface OrientationWatcher {
        void onOrientationChanged(OrientationSensorListener client, @Orientation int orientation);
    }

    /**
     * Gravity (m/s²) along an axis that counts as the device standing on that side.
     */
    private static final float THRESHOLD = 6.5f;

    private OrientationWatcher mWatcher;
    private int mCurrentOrientation;
    private boolean mLocked;

    /**
     * isForce: the screen has been put into landscape by hand, so landscape is held until the
     * device is turned to it.
     */
    public OrientationSensorListener(boolean isForce) {
        mCurrentOrientation = isForce ? 1 : 0;
        mLocked = isForce;
    }

    public void setOrientationWatcher(OrientationWatcher watcher) {
        mWatcher = watcher;
    }

    public OrientationWatcher getWatcher() {
        return mWatcher;
    }

    public void setCurrentOrientation(@Orientation int orientation) {
        mCurrentOrientation = orientation;
    }

    /**
     * Holds the orientation until the device is turned to it.
     */
    public void lockScreenOrientation(@Orientation int orientation) {
        mCurrentOrientation = orientation;
        mLocked = true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        int orientation;
        if (Math.abs(x) >= THRESHOLD && Math.abs(x) > Math.abs(y)) {
            orientation = x > 0 ? 1 : 3;
        } else if (Math.abs(y) >= THRESHOLD) {
            orientation = y > 0 ? 0 : 2;
        } else {
            return;
        }
        if (mLocked) {
            if (orientation == mCurrentOrientation) {
                mLocked = false;
            }
            return;
        }
        if (orientation != mCurrentOrientation && mWatcher != null) {
            mWatcher.onOrientationChanged(this, orientation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
