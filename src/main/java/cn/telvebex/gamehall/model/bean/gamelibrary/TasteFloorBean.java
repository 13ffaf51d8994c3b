/*
 * The outer class holds no state and only groups ListBean. ListBean is a Parcelable with no fields
 * whose write and read are both empty, so unparcelling gives a new empty ListBean.
 */
package cn.telvebex.gamehall.model.bean.gamelibrary;

import android.os.Parcel;
import android.os.Parcelable;

public class TasteFloorBean {

    public static class ListBean implements Parcelable {

        public ListBean() {
        }

        protected ListBean(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Static, so Parcelable finds it as ListBean.CREATOR.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
