package com.ixvevik.player;

import android.graphics.SurfaceTexture;

/**
 * Owner of a SurfaceTexture: a player hands the texture back here instead of releasing it itself.
 */
public interface SurfaceTextureHost {

    void releaseSurfaceTexture(SurfaceTexture surfaceTexture);
}
