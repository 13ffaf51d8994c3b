// Part of the stand-in for the Meishe video SDK (com.meicam.sdk): where a caption or sticker box
// sits in a timeline's canonical space (origin at the picture's centre, y up, picture pixels).
// The box is its original rectangle around the origin, scaled about its centre, rotated about its
// centre (degrees, counter-clockwise) and moved by the translation.
package com.meicam.sdk;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

class Placement {
    final RectF original;
    float scaleX = 1;
    float scaleY = 1;
    float rotation;
    final PointF translation = new PointF();

    Placement(RectF original) {
        this.original = original;
    }

    PointF centre() {
        return new PointF(original.centerX() + translation.x, original.centerY() + translation.y);
    }

    /** Scales the box about an anchor point: the box grows and its centre moves away from it. */
    void scale(float factor, PointF anchor) {
        PointF c = centre();
        scaleX *= factor;
        scaleY *= factor;
        moveCentreTo(anchor.x + (c.x - anchor.x) * factor, anchor.y + (c.y - anchor.y) * factor);
    }

    /** Turns the box about an anchor point. */
    void rotate(float degrees, PointF anchor) {
        PointF c = centre();
        double r = Math.toRadians(degrees);
        float dx = c.x - anchor.x;
        float dy = c.y - anchor.y;
        rotation += degrees;
        moveCentreTo(anchor.x + (float) (dx * Math.cos(r) - dy * Math.sin(r)),
                anchor.y + (float) (dx * Math.sin(r) + dy * Math.cos(r)));
    }

    private void moveCentreTo(float x, float y) {
        translation.set(x - original.centerX(), y - original.centerY());
    }

    /** The four corners, going round the box. */
    List<PointF> vertices() {
        float hw = original.width() / 2 * scaleX;
        float hh = original.height() / 2 * scaleY;
        PointF c = centre();
        double r = Math.toRadians(rotation);
        float cos = (float) Math.cos(r);
        float sin = (float) Math.sin(r);
        float[][] corners = {{-hw, hh}, {-hw, -hh}, {hw, -hh}, {hw, hh}};
        List<PointF> points = new ArrayList<>();
        for (float[] p : corners) {
            points.add(new PointF(c.x + p[0] * cos - p[1] * sin, c.y + p[0] * sin + p[1] * cos));
        }
        return points;
    }

    /** The box as it stands, without its rotation. */
    RectF bounds() {
        PointF c = centre();
        float hw = original.width() / 2 * scaleX;
        float hh = original.height() / 2 * scaleY;
        return new RectF(c.x - hw, c.y - hh, c.x + hw, c.y + hh);
    }
}
