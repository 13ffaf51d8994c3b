/*
 * Holds the settings of one caption as plain mutable state: text, style name, color, scale,
 * anchor, rotation, translation, font size and an optional random id. Nothing here draws or checks
 * values; each setter stores its argument and each getter returns it as is.
 */
package com.zendarel.mgvideo.filter;

import android.graphics.PointF;

import com.zendarel.mgvideo.utils.Nvs.MGColor;

import java.util.UUID;

public class CaptionInfo {

    private String mText = new String();
    private String mStyle;
    private MGColor mColor = null;
    private float mScaleFactor = 1.0f;
    private PointF mAnchor = new PointF();
    private float mRotation = 0.0f;
    private PointF mTranslation = new PointF();
    /**
     * Stays null until makeuuid is called, and each call replaces it with a fresh random UUID
     * string, so call it once per caption if the id must stay stable.
     */
    private String mUuid = null;
    private int mFontSize = 40;

    public void makeuuid() {
        mUuid = UUID.randomUUID().toString();
    }

    public String uuid() {
        return mUuid;
    }

    public void setStyle(String style) {
        mStyle = style;
    }

    public String getStyle() {
        return mStyle;
    }

    public void setText(String val) {
        mText = val;
    }

    public String getText() {
        return mText;
    }

    public void setColor(MGColor col) {
        mColor = col;
    }

    public MGColor getColor() {
        return mColor;
    }

    public void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public float getScaleFactor() {
        return mScaleFactor;
    }

    /**
     * Stores the caller's PointF itself, so later changes the caller makes to that object show up
     * here; setTranslation works the same way.
     */
    public void setAnchor(PointF anchor) {
        mAnchor = anchor;
    }

    public PointF getAnchor() {
        return mAnchor;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setTranslation(PointF translation) {
        mTranslation = translation;
    }

    public PointF getTranslation() {
        return mTranslation;
    }

    public void setFontSize(int mFontSize) {
        this.mFontSize = mFontSize;
    }

    public int getFontSize() {
        return mFontSize;
    }
}
