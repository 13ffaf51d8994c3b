/*
 * Parcelable that carries only tipType, written and read as a single int.
 */
package cn.telvebex.gamehall.model.bean.gamedetailbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why a game session ended; tipType picks the text of the end page.
 */
public class GameFinishEnty implements Parcelable {

    public int tipType;

    public GameFinishEnty() {
    }

    /**
     * Reads the one int that writeToParcel writes. Any new field must be written and read in the
     * same order in both methods.
     */
    protected GameFinishEnty(Parcel in) {
        tipType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tipType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable looks this up by the name CREATOR.
     */
    public static final Creator<GameFinishEnty> CREATOR = new Creator<GameFinishEnty>() {
        @Override
        public GameFinishEnty createFromParcel(Parcel in) {
            return new GameFinishEnty(in);
        }

        @Override
        public GameFinishEnty[] newArray(int size) {
            return new GameFinishEnty[size];
        }
    };
}
