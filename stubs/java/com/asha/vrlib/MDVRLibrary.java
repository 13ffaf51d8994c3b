// Stand-in for MD360Player4Android's MDVRLibrary (served by no registry; JitPack only). No GL
// rendering: it gives the app a Surface to play into, hands bitmap mode its texture callback,
// keeps the display, interactive and projection modes, reports clicks from touch events, and
// reports motion modes as not supported on a device without a rotation sensor.
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewConfiguration;

import com.asha.vrlib.common.MDMainHandler;
import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.asha.vrlib.plugins.hotspot.MDAbsView;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;
import com.asha.vrlib.texture.MD360BitmapTexture;

import java.util.ArrayList;
import java.util.List;

public class MDVRLibrary {
    public static final int DISPLAY_MODE_NORMAL = 101;
    public static final int DISPLAY_MODE_GLASS = 102;

    public static final int INTERACTIVE_MODE_MOTION = 1;
    public static final int INTERACTIVE_MODE_TOUCH = 2;
    public static final int INTERACTIVE_MODE_MOTION_WITH_TOUCH = 3;
    public static final int INTERACTIVE_MODE_CARDBORAD_MOTION = 4;
    public static final int INTERACTIVE_MODE_CARDBORAD_MOTION_WITH_TOUCH = 5;

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    public interface IGestureListener {
        void onClick(MotionEvent e);
    }

    public interface IBitmapProvider {
        void registerBitmapListener(MD360BitmapTexture.Callback callback);

        void unRegisterBitmapListener(MD360BitmapTexture.Callback callback);
    }

    private final Context context;
    private final IOnSurfaceReadyCallback surfaceReadyCallback;
    private final INotSupportCallback notSupportCallback;
    private final IGestureListener gestureListener;
    private final IBitmapProvider bitmapProvider;
    private final List<MDAbsView> plugins = new ArrayList<>();
    private final MD360BitmapTexture.Callback textureCallback = new MD360BitmapTexture.Callback() {
        @Override
        public void texture(Bitmap bitmap) {
            texture = bitmap;
        }
    };

    private int displayMode;
    private int interactiveMode;
    private int projectionMode;
    private int moveMode;
    private boolean antiDistortionEnabled;
    private int textureWidth;
    private int textureHeight;
    private Bitmap texture;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private boolean resumed;
    private boolean destroyed;
    private float downX;
    private float downY;
    private long downTime;
    private int sharpnessLevel;
    private int viewBrightnessLevel;
    private int contrastLevel;
    private int saturationLevel;

    private MDVRLibrary(Builder b) {
        context = b.context;
        displayMode = b.displayMode;
        interactiveMode = b.interactiveMode;
        surfaceReadyCallback = b.surfaceReadyCallback;
        notSupportCallback = b.notSupportCallback;
        gestureListener = b.gestureListener;
        bitmapProvider = b.bitmapProvider;
        antiDistortionEnabled = b.barrelDistortionConfig != null && b.barrelDistortionConfig.isDefaultEnabled();
        if (isMotion(interactiveMode) && !hasMotionSensor(context)) {
            notSupport(interactiveMode);
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** The app's default VR setup: normal display, motion with touch, video into a Surface. */
    public static MDVRLibrary getMGDefaultVRLib(Activity activity, Object config, GLSurfaceView view,
                                                IOnSurfaceReadyCallback surfaceReadyCallback,
                                                INotSupportCallback notSupportCallback,
                                                IGestureListener gestureListener) {
        Builder b = with(activity)
                .displayMode(DISPLAY_MODE_NORMAL)
                .interactiveMode(INTERACTIVE_MODE_MOTION_WITH_TOUCH);
        b.surfaceReadyCallback = surfaceReadyCallback;
        b.notSupportCallback = notSupportCallback;
        b.gestureListener = gestureListener;
        return b.build(view);
    }

    /** The first resume makes the video Surface (or registers the bitmap callback) and reports it. */
    public void onResume(Context ctx) {
        if (destroyed || resumed) {
            return;
        }
        resumed = true;
        if (bitmapProvider != null) {
            bitmapProvider.registerBitmapListener(textureCallback);
        } else if (surfaceReadyCallback != null && surface == null) {
            // The Surface wraps a SurfaceTexture that nothing here reads, so frames played into it
            // are never shown. The library makes this Surface from its own GL texture and draws it
            // in the sphere.
            surfaceTexture = new SurfaceTexture(0);
            surface = new Surface(surfaceTexture);
            final Surface s = surface;
            MDMainHandler.sharedHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        surfaceReadyCallback.onSurfaceReady(s);
                    }
                }
            });
        }
    }

    public void onPause(Context ctx) {
        resumed = false;
    }

    public void onDestroy() {
        destroyed = true;
        if (bitmapProvider != null) {
            bitmapProvider.unRegisterBitmapListener(textureCallback);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        plugins.clear();
    }

    public void onOrientationChanged(Activity activity) {
    }

    public void onTextureResize(float width, float height) {
        textureWidth = (int) width;
        textureHeight = (int) height;
    }

    public void switchDisplayMode(Activity activity, int mode) {
        displayMode = mode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void switchInteractiveMode(Activity activity, int mode) {
        switchInteractiveMode(activity, mode, true);
    }

    public void switchInteractiveMode(Activity activity, int mode, boolean willSetDeviceOrientation) {
        if (isMotion(mode) && !hasMotionSensor(activity)) {
            notSupport(mode);
            return;
        }
        interactiveMode = mode;
    }

    public int getInteractiveMode() {
        return interactiveMode;
    }

    public void switchProjectionMode(Activity activity, int mode) {
        projectionMode = mode;
    }

    /**
     * Empty here, so the view angle stays as it is. The library turns the camera back to its
     * starting direction.
     */
    public void resetVisualAngle(Context ctx) {
    }

    public void setAntiDistortionEnabled(boolean enabled) {
        antiDistortionEnabled = enabled;
    }

    public void setMoveMode(int mode) {
        moveMode = mode;
    }

    public boolean setSharpnessLevel(int level) {
        sharpnessLevel = level;
        return true;
    }

    public boolean setViewBrightnessLevel(int level) {
        viewBrightnessLevel = level;
        return true;
    }

    public boolean setContrastLevel(int level) {
        contrastLevel = level;
        return true;
    }

    public boolean setSaturationLevel(int level) {
        saturationLevel = level;
        return true;
    }

    public void addPlugin(MDAbsView plugin) {
        if (plugin != null) {
            plugins.add(plugin);
        }
    }

    /** A short tap (little movement, released quickly) is reported as a click. */
    public boolean handleTouchEvent(MotionEvent event) {
        // Only taps are recognised. Drags and pinches, which the library uses to turn the view and
        // zoom, change nothing in this stub.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop
                        && event.getEventTime() - downTime <= ViewConfiguration.getTapTimeout() + ViewConfiguration.getPressedStateDuration()
                        && gestureListener != null) {
                    gestureListener.onClick(event);
                }
                return true;
            default:
                return true;
        }
    }

    private void notSupport(final int mode) {
        if (notSupportCallback != null) {
            MDMainHandler.sharedHandler().post(new Runnable() {
                @Override
                public void run() {
                    notSupportCallback.onNotSupport(mode);
                }
            });
        }
    }

    private static boolean isMotion(int mode) {
        return mode == INTERACTIVE_MODE_MOTION || mode == INTERACTIVE_MODE_MOTION_WITH_TOUCH
                || mode == INTERACTIVE_MODE_CARDBORAD_MOTION || mode == INTERACTIVE_MODE_CARDBORAD_MOTION_WITH_TOUCH;
    }

    private static boolean hasMotionSensor(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null;
    }

    public static class Builder {
        private final Context context;
        private int displayMode = DISPLAY_MODE_NORMAL;
        private int interactiveMode = INTERACTIVE_MODE_MOTION;
        private IBitmapProvider bitmapProvider;
        private IOnSurfaceReadyCallback surfaceReadyCallback;
        private INotSupportCallback notSupportCallback;
        private IGestureListener gestureListener;
        private MDPinchConfig pinchConfig;
        private boolean pinchEnabled;
        private BarrelDistortionConfig barrelDistortionConfig;
        private IMDProjectionFactory projectionFactory;
        private boolean msaa;
        private MD360DirectorFactory directorFactory;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder displayMode(int mode) {
            displayMode = mode;
            return this;
        }

        public Builder interactiveMode(int mode) {
            interactiveMode = mode;
            return this;
        }

        public Builder asBitmap(IBitmapProvider provider) {
            bitmapProvider = provider;
            return this;
        }

        public Builder pinchConfig(MDPinchConfig config) {
            pinchConfig = config;
            return this;
        }

        public Builder pinchEnabled(boolean enabled) {
            pinchEnabled = enabled;
            return this;
        }

        public Builder barrelDistortionConfig(BarrelDistortionConfig config) {
            barrelDistortionConfig = config;
            return this;
        }

        public Builder projectionFactory(IMDProjectionFactory factory) {
            projectionFactory = factory;
            return this;
        }

        public Builder enableMSAA(boolean enable) {
            msaa = enable;
            return this;
        }

        public Builder directorFactory(MD360DirectorFactory factory) {
            directorFactory = factory;
            return this;
        }

        /**
         * The view is ignored, so nothing is ever drawn into it. The library's build sets its GL
         * renderer on this GLSurfaceView.
         */
        public MDVRLibrary build(GLSurfaceView view) {
            return new MDVRLibrary(this);
        }
    }
}
