// Stand-in for the Meishe SDK's NvsTimelineCaption: a text over a stretch of a timeline, placed in
// the timeline's canonical space (see Placement). The text box is measured with the caption's font
// size.
package com.meicam.sdk;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class NvsTimelineCaption {
    public static final int TEXT_ALIGNMENT_CENTER = 1;

    final String text;
    final long inPoint;
    final long duration;
    final String styleId;
    private int textAlignment = TEXT_ALIGNMENT_CENTER;
    private float fontSize;
    private NvsColor textColor = new NvsColor(1, 1, 1, 1);
    private final Placement placement;

    NvsTimelineCaption(String text, long inPoint, long duration, String styleId, float fontSize) {
        this.text = text == null ? "" : text;
        this.inPoint = inPoint;
        this.duration = duration;
        this.styleId = styleId;
        this.fontSize = fontSize;
        placement = new Placement(measure());
    }

    private RectF measure() {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        float width = paint.measureText(text);
        float height = fontSize * 1.2f;
        return new RectF(-width / 2, -height / 2, width / 2, height / 2);
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    /** The box is measured anew; scale, rotation and translation stay. */
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        placement.original.set(measure());
    }

    public void setTextColor(NvsColor textColor) {
        this.textColor = textColor;
    }

    /** The text box with its scale and translation, in canonical space. */
    public RectF getTextBoundingRect() {
        return placement.bounds();
    }

    public List<PointF> getBoundingRectangleVertices() {
        return placement.vertices();
    }

    public void scaleCaption(float scaleFactor, PointF anchor) {
        placement.scale(scaleFactor, anchor);
    }

    public void rotateCaption(float angle, PointF anchor) {
        placement.rotate(angle, anchor);
    }

    public void setCaptionTranslation(PointF translation) {
        placement.translation.set(translation.x, translation.y);
    }

    public PointF getCaptionTranslation() {
        return new PointF(placement.translation.x, placement.translation.y);
    }

    public void translateCaption(PointF translation) {
        placement.translation.offset(translation.x, translation.y);
    }

    public float getScaleX() {
        return placement.scaleX;
    }

    public void setScaleX(float scaleX) {
        placement.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        placement.scaleY = scaleY;
    }
}
