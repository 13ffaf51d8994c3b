package com.ixvevik.player.view;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.ixvevik.player.IMGPlayer;

/**
 * A view the video is drawn into. It sizes itself from the video size, sample aspect ratio and
 * scale mode, and tells its RenderCallbacks when its surface comes, changes and goes; the
 * RenderHolder they get hands that surface to a player.
 */
public interface RenderView {

    View getView();

    /** false while the view still has to take its new size before it can show the video. */
    boolean isReady();

    void setVideoSize(int videoWidth, int videoHeight);

    /** Sample aspect ratio of the video. */
    void setDisplaySize(int sarNum, int sarDen);

    void setVideoRotation(int degree);

    /** A scale mode, as MeasureHelper takes it. */
    void setAspectRatio(int aspectRatio);

    void addRenderCallback(@NonNull RenderCallback callback);

    void removeRenderCallback(@NonNull RenderCallback callback);

    /** The surface of a render view, as its callbacks see it. */
    interface RenderHolder {

        /** Gives the player this view's surface (or the GL renderer's, when one is set). */
        void attachPlayer(IMGPlayer player);

        @NonNull
        RenderView getRenderView();

        SurfaceHolder getSurfaceHolder();

        Surface getSurface();

        SurfaceTexture getSurfaceTexture();

        /** A GL renderer that draws the video into this view; the player then renders into it. */
        void setParams(GlRenderer glRenderer);

        GlRenderer getParams();
    }

    interface RenderCallback {

        void onSurfaceCreated(@NonNull RenderHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull RenderHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull RenderHolder holder);
    }
}
