/*
 * Holds one video's id, address, cover image address, file size and a long named portrait, and
 * passes them between Android components as a Parcelable. Four strings and then the long are
 * written and read in the same order. fileSize is carried as text, not as a number.
 */
package cn.telvebex.gamehall.model.bean.homecontentbeen;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfoBean implements Parcelable {

    public String videoId;
    public String videoUrl;
    public String coverUrl;
    public String fileSize;
    public long portrait;

    public VideoInfoBean() {

    }

    protected VideoInfoBean(Parcel in) {
        videoId = in.readString();
        videoUrl = in.readString();
        coverUrl = in.readString();
        fileSize = in.readString();
        // Read as a long to match writeLong; changing either side to int would misalign the
        // stream.
        portrait = in.readLong();
    }

    public static final Creator<VideoInfoBean> CREATOR = new Creator<VideoInfoBean>() {
        @Override
        public VideoInfoBean createFromParcel(Parcel in) {
            return new VideoInfoBean(in);
        }

        @Override
        public VideoInfoBean[] newArray(int size) {
            return new VideoInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoUrl);
        dest.writeString(coverUrl);
        dest.writeString(fileSize);
        // Written last, matching the final read in the Parcel constructor.
        dest.writeLong(portrait);
    }
}
