/*
 * Carries one preview image's Uri and its selection flag, and makes them Parcelable so they can be
 * passed in a Bundle or Intent.
 */
package com.cmcc.valrerex.foundation.preview;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PreviewImageBean implements Parcelable {

    private Uri uri;
    //是否选中
    private boolean isSelect=true;

    public PreviewImageBean(Uri uri, boolean isSelect) {
        this.uri = uri;
        this.isSelect = isSelect;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: the Uri first, then the flag as a
     * byte, where any non-zero value means selected. Changing one order without the other breaks
     * unparceling.
     */
    protected PreviewImageBean(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PreviewImageBean> CREATOR = new Creator<PreviewImageBean>() {
        @Override
        public PreviewImageBean createFromParcel(Parcel in) {
            return new PreviewImageBean(in);
        }

        @Override
        public PreviewImageBean[] newArray(int size) {
            return new PreviewImageBean[size];
        }
    };
}
