/*
 * Carries the bounds, scale type and extra Bundle of an image across a Parcel. writeToParcel and
 * the Parcel constructor must keep the same field order: bounds, then scale type, then extras.
 */
package cn.telvebex.gamehall.util.imageutil;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

public class ImageTransitionDesc implements Parcelable {

    public Rect bounds;
    public ImageView.ScaleType scaleType;
    /**
     * 额外的描述信息
     */
    public Bundle extras;

    public ImageTransitionDesc() {
    }

    protected ImageTransitionDesc(Parcel in) {
        bounds = in.readParcelable(Rect.class.getClassLoader());
        int tmpScaleType = in.readInt();
        // -1 stands for a null scale type. Other values are ordinals, so reordering the ScaleType
        // values between writing and reading would pick the wrong constant.
        scaleType = tmpScaleType == -1 ? null : ImageView.ScaleType.values()[tmpScaleType];
        extras = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bounds, flags);
        // An ordinal is written instead of the name. Null becomes the -1 that the Parcel
        // constructor checks for.
        dest.writeInt(scaleType == null ? -1 : scaleType.ordinal());
        dest.writeBundle(extras);
    }

    public static final Creator<ImageTransitionDesc> CREATOR = new Creator<ImageTransitionDesc>() {
        @Override
        public ImageTransitionDesc createFromParcel(Parcel in) {
            return new ImageTransitionDesc(in);
        }

        @Override
        public ImageTransitionDesc[] newArray(int size) {
            return new ImageTransitionDesc[size];
        }
    };
}
