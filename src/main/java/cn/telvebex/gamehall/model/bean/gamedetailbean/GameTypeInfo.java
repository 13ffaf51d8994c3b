/*
 * Parcelable pair of a type number and a url, written as an int followed by a string.
 */
package cn.telvebex.gamehall.model.bean.gamedetailbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One way a game can be played (type) and the address it is played at.
 */
public class GameTypeInfo implements Parcelable {

    public int type;
    public String url;

    public GameTypeInfo() {
    }

    /**
     * The read order, int then string, must match writeToParcel; otherwise the fields are rebuilt
     * with the wrong values.
     */
    protected GameTypeInfo(Parcel in) {
        type = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Kept under the name CREATOR so that Parcelable can rebuild instances.
     */
    public static final Creator<GameTypeInfo> CREATOR = new Creator<GameTypeInfo>() {
        @Override
        public GameTypeInfo createFromParcel(Parcel in) {
            return new GameTypeInfo(in);
        }

        @Override
        public GameTypeInfo[] newArray(int size) {
            return new GameTypeInfo[size];
        }
    };
}
