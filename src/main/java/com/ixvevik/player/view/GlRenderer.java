package com.ixvevik.player.view;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Renders into a view's SurfaceTexture on its own GL thread: sets up an EGL context on it, calls
 * initializeGl, then draws a frame with drawFrame and swaps for as long as it runs, and finally
 * calls releaseGl. The latch given to the constructor is counted down once the GL setup is done
 * (or has failed), so the creator can wait for getSurfaceTexture.
 */
public abstract class GlRenderer implements Runnable {
    private static final String TAG = "GlRenderer";

    /** Guards the frame-available state of subclasses; release signals through it. */
    protected final ReentrantLock frameLock = new ReentrantLock();
    protected final Condition frameCondition = frameLock.newCondition();
    protected volatile int viewWidth;
    protected volatile int viewHeight;
    /** Size used by the last drawn frame, and whether one was drawn. */
    protected int lastWidth;
    protected int lastHeight;
    protected boolean hasDrawn;

    private final SurfaceTexture outputTexture;
    private final CountDownLatch latch;
    private volatile boolean running;
    private Thread thread;
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public GlRenderer(SurfaceTexture outputTexture, CountDownLatch latch) {
        this.outputTexture = outputTexture;
        this.latch = latch;
        startRendering();
    }

    public void startRendering() {
        synchronized (this) {
            if (thread != null) {
                return;
            }
            running = true;
            thread = new Thread(this, "MGGlRenderer");
        }
        thread.start();
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /** 3D (side-by-side) mode draws the picture once for each eye. */
    public void set3DMode(boolean mode) {
        setSplitScreen(mode);
    }

    /** The next drawn frame is captured, scaled to width x height and rotated, for the listener. */
    public void getSnapshotAsync(int width, int height, float rotation, IMGVideoView.ISnapShotListener listener) {
        requestSnapshot(width, height, rotation, listener);
    }

    /** Stops the GL thread; it releases its GL objects on the way out. */
    public void release() {
        Thread t;
        synchronized (this) {
            running = false;
            t = thread;
        }
        if (t != null) {
            t.interrupt();
        }
    }

    @Override
    public void run() {
        boolean ready = false;
        try {
            ready = setupEgl();
            if (ready) {
                initializeGl();
            }
        } catch (Throwable e) {
            MGLog.e(TAG, "GL setup failed: " + e);
            ready = false;
        } finally {
            if (latch != null) {
                latch.countDown();
            }
        }
        if (!ready) {
            teardownEgl();
            return;
        }
        try {
            while (running) {
                if (drawFrame() && running) {
                    EGL14.eglSwapBuffers(eglDisplay, eglSurface);
                }
            }
        } catch (Throwable e) {
            MGLog.e(TAG, "GL render failed: " + e);
        } finally {
            try {
                releaseGl();
            } catch (Throwable e) {
                MGLog.e(TAG, "releaseGl failed: " + e);
            }
            teardownEgl();
        }
    }

    private boolean setupEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == null || eglDisplay == EGL14.EGL_NO_DISPLAY) {
            return false;
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            return false;
        }
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            return false;
        }
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT) {
            return false;
        }
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], outputTexture, new int[]{EGL14.EGL_NONE}, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            return false;
        }
        return EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    private void teardownEgl() {
        try {
            if (eglDisplay != null && eglDisplay != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (eglSurface != null && eglSurface != EGL14.EGL_NO_SURFACE) {
                    EGL14.eglDestroySurface(eglDisplay, eglSurface);
                }
                if (eglContext != null && eglContext != EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglDestroyContext(eglDisplay, eglContext);
                }
                EGL14.eglTerminate(eglDisplay);
            }
        } catch (Throwable ignored) {
            // nothing left to release
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }

    /** Runs on the GL thread with the context current, before the first frame. */
    protected abstract void initializeGl();

    /** Runs on the GL thread when rendering stops. */
    protected abstract void releaseGl();

    /** Draws one frame; true when something was drawn and should be shown. */
    protected abstract boolean drawFrame();

    /** The texture the player renders the video into. */
    public abstract SurfaceTexture getSurfaceTexture();

    public abstract void setSplitScreen(boolean splitScreen);

    public abstract boolean setSharpness(int level);

    public abstract boolean setBrightness(int level);

    public abstract boolean setContrast(int level);

    public abstract boolean setSaturation(int level);

    public abstract void requestSnapshot(int width, int height, float rotation, IMGVideoView.ISnapShotListener listener);
}
