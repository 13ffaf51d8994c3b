/*
 * Holds four image strings, a low and a high resolution one for each of the V and H variants, and
 * lets Android carry them between components as a Parcelable by writing and reading them in one
 * fixed order.
 */
package com.cmcc.valrerex.foundation.dbgen;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgBean implements Parcelable {
    private String lowResolutionV;
    private String highResolutionV;
    private String lowResolutionH;
    private String highResolutionH;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public ImgBean() {
    }

    public String getLowResolutionV() {
        return lowResolutionV;
    }

    public void setLowResolutionV(String lowResolutionV) {
        this.lowResolutionV = lowResolutionV;
    }

    public String getHighResolutionV() {
        return highResolutionV;
    }

    public void setHighResolutionV(String highResolutionV) {
        this.highResolutionV = highResolutionV;
    }

    public String getLowResolutionH() {
        return lowResolutionH;
    }

    public void setLowResolutionH(String lowResolutionH) {
        this.lowResolutionH = lowResolutionH;
    }

    public String getHighResolutionH() {
        return highResolutionH;
    }

    public void setHighResolutionH(String highResolutionH) {
        this.highResolutionH = highResolutionH;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: a Parcel stores values
        // without names, so swapping two lines would silently exchange fields.
        dest.writeString(this.lowResolutionV);
        dest.writeString(this.highResolutionV);
        dest.writeString(this.lowResolutionH);
        dest.writeString(this.highResolutionH);
    }

    protected ImgBean(Parcel in) {
        this.lowResolutionV = in.readString();
        this.highResolutionV = in.readString();
        this.lowResolutionH = in.readString();
        this.highResolutionH = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild single instances and arrays from
     * a Parcel.
     */
    public static final Creator<ImgBean> CREATOR = new Creator<ImgBean>() {
        @Override
        public ImgBean createFromParcel(Parcel source) {
            return new ImgBean(source);
        }

        @Override
        public ImgBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new ImgBean[size];
        }
    };
}
