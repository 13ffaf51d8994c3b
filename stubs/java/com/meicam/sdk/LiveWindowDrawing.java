// Part of the stand-in for the Meishe video SDK (com.meicam.sdk): what the live windows show and
// how they map points. A window shows the picture of what it is connected to (a timeline, or the
// capture preview) fitted inside it, centred, on black. The stand-in renders nothing: the picture
// is the mid-gray of the movies it writes, drawn while the preview runs or a video clip is at the
// timeline's position. Canonical space has its origin at the picture's centre, y up, in picture
// pixels.
package com.meicam.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

class LiveWindowDrawing {
    static final int GRAY = Color.rgb(130, 130, 130);

    NvsTimeline timeline;
    boolean capture;

    /** The picture size of the source, or the view's own size when nothing is connected. */
    private float[] pictureSize(View view) {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        if (timeline != null) {
            NvsVideoResolution res = timeline.getVideoRes();
            return new float[]{res.imageWidth, res.imageHeight};
        }
        if (capture && context != null) {
            NvsSize size = context.captureSize();
            return new float[]{size.width, size.height};
        }
        return new float[]{Math.max(1, view.getWidth()), Math.max(1, view.getHeight())};
    }

    private float scale(View view, float[] picture) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 1;
        }
        return Math.min(view.getWidth() / picture[0], view.getHeight() / picture[1]);
    }

    PointF canonicalToView(View view, PointF p) {
        float[] picture = pictureSize(view);
        float s = scale(view, picture);
        return new PointF(view.getWidth() / 2f + p.x * s, view.getHeight() / 2f - p.y * s);
    }

    PointF viewToCanonical(View view, PointF p) {
        float[] picture = pictureSize(view);
        float s = scale(view, picture);
        return new PointF((p.x - view.getWidth() / 2f) / s, (view.getHeight() / 2f - p.y) / s);
    }

    private boolean showsPicture() {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        if (timeline != null) {
            return timeline.hasVideoAt(context == null ? timeline.position : context.getTimelineCurrentPosition(timeline));
        }
        return capture && context != null && context.isCapturing();
    }

    void draw(View view, Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (!showsPicture() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        float[] picture = pictureSize(view);
        float s = scale(view, picture);
        float w = picture[0] * s;
        float h = picture[1] * s;
        Paint paint = new Paint();
        paint.setColor(GRAY);
        float left = (view.getWidth() - w) / 2;
        float top = (view.getHeight() - h) / 2;
        canvas.drawRect(new RectF(left, top, left + w, top + h), paint);
    }

    /** What the window shows now; null before it has a size. */
    Bitmap screenshot(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        draw(view, new Canvas(bitmap));
        return bitmap;
    }
}
