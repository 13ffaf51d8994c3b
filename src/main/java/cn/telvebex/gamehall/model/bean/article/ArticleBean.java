/*
 * Holds an article and passes it between Android components as a Parcelable. It carries text,
 * theme, timing, team, counts, source, media type and flags, plus media and game lists. Its parcel
 * layout differs from ArticleBaseBean's in three ways: field order, MediaBean items and boxed
 * Boolean flags. The two formats therefore cannot be read as each other.
 */
package cn.telvebex.gamehall.model.bean.article;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.GameDetail;

import java.util.ArrayList;

public class ArticleBean implements Parcelable {

    public long id;
    public String content;
    public String contentTxt;
    public String themeName;
    public long themeId;
    public String effectiveTime;
    public String effectiveTimeFormat;
    public String teamName;
    public long praiseNum;
    public long collectNum;
    public int sourceType;
    public String sourceInfo;
    /**
     * 媒体类型
     */
    public int mediaType;
    /**
     * 是否已点赞
     */
    public Boolean praise;
    /**
     * 是否已收藏
     */
    public Boolean collect;
    /**
     * Unlike in ArticleBaseBean, the media items here are MediaBean.
     */
    public ArrayList<MediaBean> mediaList;
    public ArrayList<GameDetail> gameList;

    public ArticleBean() {
    }

    /**
     * Reads in the same order writeToParcel writes, ending with the media list and then the game
     * list.
     */
    protected ArticleBean(Parcel in) {
        id = in.readLong();
        content = in.readString();
        contentTxt = in.readString();
        themeName = in.readString();
        themeId = in.readLong();
        effectiveTime = in.readString();
        effectiveTimeFormat = in.readString();
        teamName = in.readString();
        praiseNum = in.readLong();
        collectNum = in.readLong();
        sourceType = in.readInt();
        sourceInfo = in.readString();
        mediaType = in.readInt();
        // praise and collect are boxed, so readValue keeps a third state, null, alongside true and
        // false.
        praise = (Boolean) in.readValue(Boolean.class.getClassLoader());
        collect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Each list is rebuilt through its element CREATOR, and a list written as null comes back
        // as null.
        mediaList = in.createTypedArrayList(MediaBean.CREATOR);
        gameList = in.createTypedArrayList(GameDetail.CREATOR);
    }

    public static final Creator<ArticleBean> CREATOR = new Creator<ArticleBean>() {
        @Override
        public ArticleBean createFromParcel(Parcel in) {
            return new ArticleBean(in);
        }

        @Override
        public ArticleBean[] newArray(int size) {
            return new ArticleBean[size];
        }
    };

    /**
     * Returns zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(content);
        dest.writeString(contentTxt);
        dest.writeString(themeName);
        dest.writeLong(themeId);
        dest.writeString(effectiveTime);
        dest.writeString(effectiveTimeFormat);
        dest.writeString(teamName);
        dest.writeLong(praiseNum);
        dest.writeLong(collectNum);
        dest.writeInt(sourceType);
        dest.writeString(sourceInfo);
        dest.writeInt(mediaType);
        // writeValue tags each Boolean with its type, which lets a null flag survive the round
        // trip.
        dest.writeValue(praise);
        dest.writeValue(collect);
        dest.writeTypedList(mediaList);
        dest.writeTypedList(gameList);
    }
}
