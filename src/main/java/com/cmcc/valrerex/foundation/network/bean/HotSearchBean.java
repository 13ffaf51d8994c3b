/*
 * Carries one hot-search name and implements Android's Parcelable, so instances can be written to
 * a Parcel and rebuilt from it.
 */
package com.cmcc.valrerex.foundation.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HotSearchBean implements Parcelable {

    public String name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; with a single
        // string, both sides handle only name.
        dest.writeString(this.name);
    }

    public HotSearchBean() {
    }

    protected HotSearchBean(Parcel in) {
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds instances or arrays
     * from a Parcel.
     */
    public static final Creator<HotSearchBean> CREATOR = new Creator<HotSearchBean>() {
        @Override
        public HotSearchBean createFromParcel(Parcel source) {
            return new HotSearchBean(source);
        }

        @Override
        public HotSearchBean[] newArray(int size) {
            return new HotSearchBean[size];
        }
    };
}
