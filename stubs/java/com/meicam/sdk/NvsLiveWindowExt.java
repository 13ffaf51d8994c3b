// Stand-in for the Meishe SDK's NvsLiveWindowExt, the TextureView kind of live window: the view that
// shows a timeline's playback or the capture preview (see LiveWindowDrawing for what the stand-in
// draws).
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

public class NvsLiveWindowExt extends View {
    final LiveWindowDrawing drawing = new LiveWindowDrawing();

    public NvsLiveWindowExt(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawing.draw(this, canvas);
    }

    public PointF mapCanonicalToView(PointF canonical) {
        return drawing.canonicalToView(this, canonical);
    }

    public PointF mapViewToCanonical(PointF view) {
        return drawing.viewToCanonical(this, view);
    }

    public Bitmap takeScreenshot() {
        return drawing.screenshot(this);
    }
}
