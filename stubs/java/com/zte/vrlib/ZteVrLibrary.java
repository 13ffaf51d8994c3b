// Stand-in for the ZTE VR library's ZteVrLibrary (vendor library, served by no registry). No GL
// rendering: it gives the app a Surface to play into on the first resume, keeps the multi-camera
// layout (4, 8, 9 or 16 camera windows) and the selected window, reports taps on the view as
// clicks, drags that hit an edge of the layout as state changes (1 left, 2 right, 3 top,
// 4 bottom), and a bullet-time sweep through the windows as state 1 (running) then 0 (done).
package com.zte.vrlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;

public class ZteVrLibrary {
    /** Projection modes: the camera count of the layout. getProjectionMode gives them as 0 to 3. */
    public static final int PROJECTION_TIME_4 = 200;
    public static final int PROJECTION_TIME_8 = 201;
    public static final int PROJECTION_TIME_9 = 202;
    public static final int PROJECTION_TIME_16 = 203;

    private static final int STATE_REACH_LEFT = 1;
    private static final int STATE_REACH_RIGHT = 2;
    private static final int STATE_REACH_TOP = 3;
    private static final int STATE_REACH_BOTTOM = 4;
    private static final int BULLET_TIME_DONE = 0;
    private static final int BULLET_TIME_RUNNING = 1;
    private static final long BULLET_TIME_STEP_MS = 40;

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface IOnSurfaceDestroyCallback {
        void onSurfaceDestroy();
    }

    public interface IGestureListener {
        void onClick(MotionEvent event);
    }

    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    public interface OnBulletTimeStateChangedListener {
        void onStateChanged(int state);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final GLTextureView view;
    private int projectionMode;
    private IOnSurfaceReadyCallback surfaceReadyCallback;
    private IOnSurfaceDestroyCallback surfaceDestroyCallback;
    private IGestureListener gestureListener;
    private OnStateChangedListener stateListener;
    private OnBulletTimeStateChangedListener bulletTimeListener;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private boolean destroyed;
    private int textureWidth;
    private int textureHeight;
    private int windowNo;
    private int defaultWindowNo;
    private Rect customWindow;
    private boolean pinchEnabled = true;
    private boolean dragEnabled = true;
    private boolean flingEnabled = true;
    private float scale = 1.0f;
    private float minScale = 1.0f;
    private float maxScale = 4.0f;
    private float pinchSensitivity = 1.0f;
    private float touchSensitivity = 1.0f;
    private float flingSensitivity = 1.0f;
    private float downX;
    private float downY;
    private long downTime;

    private ZteVrLibrary(Builder b, GLTextureView view) {
        this.view = view;
        this.projectionMode = b.projectionMode;
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onTouchEvent(v, event);
                }
            });
        }
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public void setOnSurfaceReadyCallback(IOnSurfaceReadyCallback callback) {
        surfaceReadyCallback = callback;
    }

    public void setOnSurfaceDestroyCallback(IOnSurfaceDestroyCallback callback) {
        surfaceDestroyCallback = callback;
    }

    public void setGestureListener(IGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnStateListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    public void setOnBulletTimeStateListener(OnBulletTimeStateChangedListener listener) {
        bulletTimeListener = listener;
    }

    /** The first resume makes the video Surface and hands it to the app. */
    public void onResume(Context context) {
        if (destroyed || surface != null) {
            return;
        }
        surfaceTexture = new SurfaceTexture(0);
        surface = new Surface(surfaceTexture);
        final Surface s = surface;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && surfaceReadyCallback != null) {
                    surfaceReadyCallback.onSurfaceReady(s);
                }
            }
        });
    }

    public void onPause(Context context) {
    }

    public void onDestroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
        if (surface != null) {
            surface.release();
            surface = null;
            if (surfaceDestroyCallback != null) {
                surfaceDestroyCallback.onSurfaceDestroy();
            }
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (view != null) {
            view.setOnTouchListener(null);
        }
    }

    /** Back to the default window at scale 1. */
    public void onReset() {
        windowNo = defaultWindowNo;
        customWindow = null;
        scale = 1.0f;
    }

    public void onOrientationChanged(Context context) {
    }

    public void onTextureResize(float width, float height) {
        textureWidth = (int) width;
        textureHeight = (int) height;
    }

    public void switchProjectionMode(Activity activity, int mode) {
        projectionMode = mode;
        windowNo = Math.min(windowNo, windowCount() - 1);
    }

    public int getProjectionMode() {
        return projectionMode - PROJECTION_TIME_4;
    }

    public boolean isPinchEnabled() {
        return pinchEnabled;
    }

    public void setPinchEnabled(boolean enabled) {
        pinchEnabled = enabled;
    }

    public boolean isFlingEnabled() {
        return flingEnabled;
    }

    public void setFlingEnabled(boolean enabled) {
        flingEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public float getCurrentScale() {
        return scale;
    }

    public void setPinchScale(float s) {
        scale = Math.max(minScale, Math.min(maxScale, s));
    }

    public void setPinchMaxScale(float s) {
        maxScale = s;
    }

    public void setPinchMinScale(float s) {
        minScale = s;
    }

    public void setPinchSensitivity(float s) {
        pinchSensitivity = s;
    }

    public void setTouchSensitivity(float s) {
        touchSensitivity = s;
    }

    public void setFlingSensitivity(float s) {
        flingSensitivity = s;
    }

    public void setDefaultWindowNo(int no) {
        defaultWindowNo = Math.max(0, Math.min(no, windowCount() - 1));
        windowNo = defaultWindowNo;
    }

    /** Region of the texture shown now: a set window, or the cell of the current camera. */
    public Rect getVideoWindow() {
        if (customWindow != null) {
            return new Rect(customWindow);
        }
        int cols = columns();
        int rows = (windowCount() + cols - 1) / cols;
        int w = textureWidth / cols;
        int h = textureHeight / rows;
        int col = windowNo % cols;
        int row = windowNo / cols;
        return new Rect(col * w, row * h, (col + 1) * w, (row + 1) * h);
    }

    public void setVideoWindow(Rect rect) {
        customWindow = rect != null ? new Rect(rect) : null;
    }

    /** Sweeps once through every camera window, then stays on the middle one or the start one. */
    public void showBulletTime(final int stepScale, final boolean center) {
        final int count = windowCount();
        final int start = windowNo;
        if (bulletTimeListener != null) {
            bulletTimeListener.onStateChanged(BULLET_TIME_RUNNING);
        }
        for (int i = 1; i <= count; i++) {
            final int step = i;
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    windowNo = (start + step) % count;
                    if (step == count) {
                        windowNo = center ? count / 2 : start;
                        if (bulletTimeListener != null) {
                            bulletTimeListener.onStateChanged(BULLET_TIME_DONE);
                        }
                    }
                }
            }, step * BULLET_TIME_STEP_MS * Math.max(1, stepScale));
        }
    }

    private int windowCount() {
        switch (projectionMode) {
            case PROJECTION_TIME_4:
                return 4;
            case PROJECTION_TIME_8:
                return 8;
            case PROJECTION_TIME_9:
                return 9;
            default:
                return 16;
        }
    }

    private int columns() {
        switch (projectionMode) {
            case PROJECTION_TIME_4:
                return 2;
            case PROJECTION_TIME_8:
                return 4;
            case PROJECTION_TIME_9:
                return 3;
            default:
                return 4;
        }
    }

    /** A tap is a click; a horizontal drag moves to the next or previous camera, stopping at the ends. */
    private boolean onTouchEvent(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_UP: {
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                    if (gestureListener != null && event.getEventTime() - downTime <= ViewConfiguration.getLongPressTimeout()) {
                        gestureListener.onClick(event);
                    }
                } else if (dragEnabled) {
                    drag(dx, dy);
                }
                return true;
            }
            default:
                return true;
        }
    }

    private void drag(float dx, float dy) {
        int count = windowCount();
        if (Math.abs(dx) >= Math.abs(dy)) {
            int next = windowNo + (dx < 0 ? 1 : -1);
            if (next < 0) {
                state(STATE_REACH_LEFT);
            } else if (next >= count) {
                state(STATE_REACH_RIGHT);
            } else {
                windowNo = next;
            }
        } else {
            state(dy > 0 ? STATE_REACH_TOP : STATE_REACH_BOTTOM);
        }
    }

    private void state(int s) {
        if (stateListener != null) {
            stateListener.onStateChanged(s);
        }
    }

    public static class Builder {
        private int projectionMode = PROJECTION_TIME_16;

        public Builder projectionMode(int mode) {
            projectionMode = mode;
            return this;
        }

        /** Video input, played into the Surface from onSurfaceReady. */
        public Builder asVideo() {
            return this;
        }

        public ZteVrLibrary build(GLTextureView view) {
            return new ZteVrLibrary(this, view);
        }
    }
}
