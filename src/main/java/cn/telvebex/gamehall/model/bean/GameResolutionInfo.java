/*
 * Parcelable holder of one stream quality. Every field is a String, including the bit and frame
 * rates and the defaultChoice and close values.
 */
package cn.telvebex.gamehall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture quality a cloud game can be streamed in.
 */
public class GameResolutionInfo implements Parcelable {

    public String id;
    public String name;
    public String resolution;
    public String bitRate;
    public String peakBitRate;
    public String frameRate;
    public String defaultChoice;
    public String close;

    public GameResolutionInfo() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field must change both methods together, or values land in the wrong fields.
     */
    protected GameResolutionInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        resolution = in.readString();
        bitRate = in.readString();
        peakBitRate = in.readString();
        frameRate = in.readString();
        defaultChoice = in.readString();
        close = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(resolution);
        dest.writeString(bitRate);
        dest.writeString(peakBitRate);
        dest.writeString(frameRate);
        dest.writeString(defaultChoice);
        dest.writeString(close);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this exact name. newArray returns an array of the requested size filled
     * with nulls.
     */
    public static final Creator<GameResolutionInfo> CREATOR = new Creator<GameResolutionInfo>() {
        @Override
        public GameResolutionInfo createFromParcel(Parcel in) {
            return new GameResolutionInfo(in);
        }

        @Override
        public GameResolutionInfo[] newArray(int size) {
            return new GameResolutionInfo[size];
        }
    };
}
