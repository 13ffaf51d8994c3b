/*
 * Parcelable with no state. Both the write and the read are empty, so unparcelling always produces
 * a new empty SelectSubjectsBean.
 */
package cn.telvebex.gamehall.model.bean.gamelibrary;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectSubjectsBean implements Parcelable {

    public SelectSubjectsBean() {
    }

    protected SelectSubjectsBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static field under the exact name CREATOR.
     */
    public static final Creator<SelectSubjectsBean> CREATOR = new Creator<SelectSubjectsBean>() {
        @Override
        public SelectSubjectsBean createFromParcel(Parcel in) {
            return new SelectSubjectsBean(in);
        }

        @Override
        public SelectSubjectsBean[] newArray(int size) {
            return new SelectSubjectsBean[size];
        }
    };
}
