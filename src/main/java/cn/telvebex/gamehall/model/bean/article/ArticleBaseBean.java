/*
 * Holds one article and moves it between Android components as a Parcelable. It carries the
 * article's text, theme, like and collect counts and flags, media and recommended game lists,
 * timing, team, source and comment count. writeToParcel and the Parcel constructor walk the fields
 * in one shared order, so both must change together when a field is added or moved.
 */
package cn.telvebex.gamehall.model.bean.article;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.media.MediaBaseBean;

import java.util.ArrayList;

public class ArticleBaseBean implements Parcelable {
    public long id;

    /**
     * 正文内容
     */
    public String content;

    /**
     * 纯文字内容
     */
    public String contentTxt;

    /**
     * 主题(专题)名称
     */
    public String themeName;
    public String title;
    public long themeId;

    /**
     * 媒体类型
     */
    public int mediaType;

    /**
     * 点赞数
     */
    public long praiseNum;

    /**
     * 是否已赞
     */
    public boolean praise;

    /**
     * 收藏数
     */
    public long collectNum;

    /**
     * 是否已收藏
     */
    public boolean collect;

    /**
     * 性别偏好
     */
    public Integer sexPreference;

    /**
     * 文章收藏数量
     */
    public String collectArticleNum;

    /**
     * 媒体文件列表
     */
    public ArrayList<MediaBaseBean> mediaList;

    /**
     * 推荐游戏列表
     */
    public ArrayList<GameDetail> gameList;

    /**
     * 文章的发布(生效)时间
     */
    public String effectiveTime;

    /**
     * 格式化后的生效时间
     */
    public String effectiveTimeFormat;

    /**
     * 内容维护人
     */
    public String teamName;

    public int sourceType;
    public String sourceInfo;

    /**
     * 总评论数量
     */
    public int commentNum;

    public ArticleBaseBean() {
    }

    /**
     * Reads in writeToParcel's order. A mismatch would not fail; it would shift later values into
     * the wrong fields.
     */
    protected ArticleBaseBean(Parcel in) {
        id = in.readLong();
        content = in.readString();
        contentTxt = in.readString();
        themeName = in.readString();
        title = in.readString();
        themeId = in.readLong();
        mediaType = in.readInt();
        praiseNum = in.readLong();
        // Each boolean travels as one byte, and any nonzero byte reads back as true, matching the
        // 1 or 0 that is written.
        praise = in.readByte() != 0;
        collectNum = in.readLong();
        collect = in.readByte() != 0;
        // readValue restores the boxed Integer, including null, which a plain readInt could not
        // represent.
        sexPreference = (Integer) in.readValue(Integer.class.getClassLoader());
        collectArticleNum = in.readString();
        // Each typed list is rebuilt with its element type's CREATOR. A list written as null comes
        // back as null, and an empty list comes back empty.
        mediaList = in.createTypedArrayList(MediaBaseBean.CREATOR);
        gameList = in.createTypedArrayList(GameDetail.CREATOR);
        effectiveTime = in.readString();
        effectiveTimeFormat = in.readString();
        teamName = in.readString();
        sourceType = in.readInt();
        sourceInfo = in.readString();
        commentNum = in.readInt();
    }

    public static final Creator<ArticleBaseBean> CREATOR = new Creator<ArticleBaseBean>() {
        @Override
        public ArticleBaseBean createFromParcel(Parcel in) {
            return new ArticleBaseBean(in);
        }

        @Override
        public ArticleBaseBean[] newArray(int size) {
            return new ArticleBaseBean[size];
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
        dest.writeString(title);
        dest.writeLong(themeId);
        dest.writeInt(mediaType);
        dest.writeLong(praiseNum);
        // Writes 1 for true and 0 for false, which the constructor reads back with its nonzero
        // test.
        dest.writeByte((byte) (praise ? 1 : 0));
        dest.writeLong(collectNum);
        dest.writeByte((byte) (collect ? 1 : 0));
        // writeValue tags the value with its type, so a null sexPreference survives the round
        // trip.
        dest.writeValue(sexPreference);
        dest.writeString(collectArticleNum);
        dest.writeTypedList(mediaList);
        dest.writeTypedList(gameList);
        dest.writeString(effectiveTime);
        dest.writeString(effectiveTimeFormat);
        dest.writeString(teamName);
        dest.writeInt(sourceType);
        dest.writeString(sourceInfo);
        dest.writeInt(commentNum);
    }
}
