/*
 * Carries no state through a Parcel: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so CREATOR rebuilds an empty VideoItem and describeContents reports no special objects.
 */
package cn.telvebex.gamehall.model.bean.homecontentbeen;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoItem implements Parcelable {

    public VideoItem() {
    }

    protected VideoItem(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
