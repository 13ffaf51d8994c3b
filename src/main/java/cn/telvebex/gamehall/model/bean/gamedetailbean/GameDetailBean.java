/*
 * Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip through a Parcel yields a new empty instance.
 */
package cn.telvebex.gamehall.model.bean.gamedetailbean;

import android.os.Parcel;
import android.os.Parcelable;

public class GameDetailBean implements Parcelable {

    public GameDetailBean() {
    }

    protected GameDetailBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay named CREATOR for Parcelable to find it.
     */
    public static final Creator<GameDetailBean> CREATOR = new Creator<GameDetailBean>() {
        @Override
        public GameDetailBean createFromParcel(Parcel in) {
            return new GameDetailBean(in);
        }

        @Override
        public GameDetailBean[] newArray(int size) {
            return new GameDetailBean[size];
        }
    };
}
