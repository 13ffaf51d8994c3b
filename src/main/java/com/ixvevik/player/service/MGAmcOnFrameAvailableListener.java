/*
 * Forwards each SurfaceTexture frame-available callback to a native method, together with a long
 * context value that callers set and read through synchronized accessors. The context is 0 until
 * setContext is called.
 */
package com.ixvevik.player.service;

import android.graphics.SurfaceTexture;

public class MGAmcOnFrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener
{
    private long context;

    public MGAmcOnFrameAvailableListener() {
        synchronized (this) {
            this.context = 0;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this) {
            // Holding the lock for the native call means setContext waits until any callback in
            // progress has finished with the old context.
            native_onFrameAvailable(this.context, surfaceTexture);
        }
    }

    public synchronized long getContext() {
        return this.context;
    }

    public synchronized void setContext(long jContext) {
        this.context = jContext;
    }

    private native void native_onFrameAvailable(long jCtx, SurfaceTexture surfaceTexture);
}
