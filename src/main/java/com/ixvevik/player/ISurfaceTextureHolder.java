package com.ixvevik.player;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * A player that keeps the SurfaceTexture it renders to, so a TextureView can be reattached to it.
 */
public interface ISurfaceTextureHolder {

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    SurfaceTexture getSurfaceTexture();

    void setSurfaceTextureHost(SurfaceTextureHost surfaceTextureHost);

    void setTextureView(TextureView textureView);
}
