/*
 * Holds one media item and moves it between Android components as a Parcelable. The item has an
 * id, type, object and cover links, resolution, thumbnail, file size, portrait value and video
 * duration. The Parcel constructor reads exactly what writeToParcel writes, in the same nine-field
 * order. Parcel and typed lists such as ArticleBean.mediaList rebuild items through the static
 * CREATOR field, which is built from a nested class of the same name.
 */
package cn.telvebex.gamehall.model.bean.article;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Metadata;

@Metadata
public final class MediaBean implements Parcelable {
    public MediaBean() {
    }

    /**
     * Runs the no-arg constructor first, then reads the nine fields in writeToParcel's order: a
     * string, the int type, five strings, the int portrait and the long duration.
     */
    public MediaBean(Parcel parcel) {
        this();
        objectId = parcel.readString();
        type = parcel.readInt();
        objectUrl = parcel.readString();
        coverUrl = parcel.readString();
        resolution = parcel.readString();
        thumbnail = parcel.readString();
        fileSize = parcel.readString();
        portrait = parcel.readInt();
        videoDuration = parcel.readLong();
    }

    private String objectId;
    /**
     * 媒体类型
     */
    private int type;
    /**
     * 媒体地址
     */
    private String objectUrl;
    private String coverUrl;
    private String resolution;
    private String thumbnail;
    /**
     * fileSize is kept as a String, so it is passed through without parsing.
     */
    private String fileSize;
    private int portrait;
    private long videoDuration;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up this static field by the name CREATOR, which it shares with the nested class
     * that implements it.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(objectId);
        parcel.writeInt(type);
        parcel.writeString(objectUrl);
        parcel.writeString(coverUrl);
        parcel.writeString(resolution);
        parcel.writeString(thumbnail);
        parcel.writeString(fileSize);
        parcel.writeInt(portrait);
        parcel.writeLong(videoDuration);
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final String getFileSize() {
        return this.fileSize;
    }

    public final String getObjectId() {
        return this.objectId;
    }

    public final String getObjectUrl() {
        return this.objectUrl;
    }

    public final int getPortrait() {
        return this.portrait;
    }

    public final String getResolution() {
        return this.resolution;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final int getType() {
        return this.type;
    }

    public final long getVideoDuration() {
        return this.videoDuration;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public final void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public final void setObjectUrl(String objectUrl) {
        this.objectUrl = objectUrl;
    }

    public final void setPortrait(int portrait) {
        this.portrait = portrait;
    }

    public final void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }


    /**
     * Implements Parcelable.Creator. The private constructor is the real one, and the public
     * constructor taking an Object only delegates to it, which lets code outside the nested class
     * create the instance.
     */
    @Metadata
    public static final class CREATOR implements Parcelable.Creator<MediaBean> {

        private CREATOR() {
        }

        public CREATOR(Object marker) {
            this();
        }

        @Override
        public MediaBean createFromParcel(Parcel parcel) {
            return new MediaBean(parcel);
        }

        @Override
        public MediaBean[] newArray(int i) {
            return new MediaBean[i];
        }
    }
}
