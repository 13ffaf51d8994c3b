/*
 * Holds one sticker's state: an id string, the bitmap to draw, scale, rotation, translation and an
 * optional random id. Setters store their arguments as given, so setImage and setTranslation keep
 * the caller's objects rather than copies.
 */
package com.zendarel.mgvideo.filter;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.UUID;

public class MGStickerInfo {
    private String mId;
    private Bitmap mImage;
    private float mScaleFactor = 1.0f;
    private float mRotation = 0.0f;
    private PointF mTranslation = new PointF();
    /**
     * Null until makeuuid runs; each call replaces it with a new random UUID string.
     */
    private String mUuid = null;

    public MGStickerInfo() {
        mImage = null;
        mUuid = null;
    }

    public void makeuuid() {
        mUuid = UUID.randomUUID().toString();
    }

    public String uuid() {
        return mUuid;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public void setImage(Bitmap image) {
        mImage = image;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public float getScaleFactor() {
        return mScaleFactor;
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
}
