/*
 * A picture or video record that can be passed between Android components as a Parcel. The Parcel
 * constructor reads the seven fields back in exactly the order writeToParcel writes them.
 */
package cn.telvebex.gamehall.model.bean.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture (type 1) or a video of a game or an article.
 */
public class MediaBaseBean implements Parcelable {

    public int type;
    public String objectUrl;
    public String coverUrl;
    public String fileSize;
    public int portrait;
    public long videoDuration;
    public String videoId;

    public MediaBaseBean() {
    }

    /**
     * The order must match writeToParcel: int, three strings, int, long, string. A field added or
     * moved on only one side shifts every later read onto the wrong bytes.
     */
    protected MediaBaseBean(Parcel in) {
        type = in.readInt();
        objectUrl = in.readString();
        coverUrl = in.readString();
        fileSize = in.readString();
        portrait = in.readInt();
        videoDuration = in.readLong();
        videoId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(objectUrl);
        dest.writeString(coverUrl);
        dest.writeString(fileSize);
        dest.writeInt(portrait);
        dest.writeLong(videoDuration);
        dest.writeString(videoId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a bean from a Parcel. newArray lets typed arrays
     * of beans be unparcelled too.
     */
    public static final Creator<MediaBaseBean> CREATOR = new Creator<MediaBaseBean>() {
        @Override
        public MediaBaseBean createFromParcel(Parcel in) {
            return new MediaBaseBean(in);
        }

        @Override
        public MediaBaseBean[] newArray(int size) {
            return new MediaBaseBean[size];
        }
    };
}
