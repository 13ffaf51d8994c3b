// Stand-in for the Meishe SDK's NvsTimelineAnimatedSticker: a sticker from an installed package
// over a stretch of a timeline, placed in the timeline's canonical space (see Placement). The
// stand-in does not read the package's pictures, so a sticker's original box is a square a quarter
// of the picture's shorter side.
package com.meicam.sdk;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class NvsTimelineAnimatedSticker {
    final String packageId;
    final long inPoint;
    final long duration;
    private final Placement placement;

    NvsTimelineAnimatedSticker(String packageId, long inPoint, long duration, float side) {
        this.packageId = packageId;
        this.inPoint = inPoint;
        this.duration = duration;
        placement = new Placement(new RectF(-side / 2, -side / 2, side / 2, side / 2));
    }

    public RectF getOriginalBoundingRect() {
        return new RectF(placement.original);
    }

    public List<PointF> getBoundingRectangleVertices() {
        return placement.vertices();
    }

    public void scaleAnimatedSticker(float scaleFactor, PointF anchor) {
        placement.scale(scaleFactor, anchor);
    }

    /** Turns the sticker about its own centre. */
    public void rotateAnimatedSticker(float angle) {
        placement.rotation += angle;
    }

    public void setScale(float scale) {
        placement.scaleX = scale;
        placement.scaleY = scale;
    }

    public float getScale() {
        return placement.scaleX;
    }

    public void setTranslation(PointF translation) {
        placement.translation.set(translation.x, translation.y);
    }

    public PointF getTranslation() {
        return new PointF(placement.translation.x, placement.translation.y);
    }

    public void translateAnimatedSticker(PointF translation) {
        placement.translation.offset(translation.x, translation.y);
    }
}
