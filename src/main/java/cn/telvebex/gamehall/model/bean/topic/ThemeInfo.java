/*
 * Theme summary that can be passed between Android components as a Parcelable. writeToParcel
 * writes the eight string fields and then hasGame as a single byte, and the Parcel constructor
 * reads them back in that exact order, so both methods must change together. Counts and the follow
 * status are kept as strings.
 */
package cn.telvebex.gamehall.model.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

//专题信息
public class ThemeInfo implements Parcelable {
    public boolean hasGame;
    public String themeId;//专题id
    public String name;//专题名称
    public String background;//专题图片
    public String description;//专题描述
    public String followStatus;//是否关注
    public String articleTotal;//专题文章数
    public String followUserTotal;//关注数
    public String pushFlag;

    /**
     * Reads fields in the same order writeToParcel wrote them; the boolean comes last as one byte,
     * where any non-zero value means true.
     */
    protected ThemeInfo(Parcel in) {
        themeId = in.readString();
        name = in.readString();
        background = in.readString();
        description = in.readString();
        followStatus = in.readString();
        articleTotal = in.readString();
        followUserTotal = in.readString();
        pushFlag = in.readString();
        hasGame = in.readByte() != 0;
    }

    public static final Creator<ThemeInfo> CREATOR = new Creator<ThemeInfo>() {
        @Override
        public ThemeInfo createFromParcel(Parcel in) {
            return new ThemeInfo(in);
        }

        @Override
        public ThemeInfo[] newArray(int size) {
            return new ThemeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(themeId);
        dest.writeString(name);
        dest.writeString(background);
        dest.writeString(description);
        dest.writeString(followStatus);
        dest.writeString(articleTotal);
        dest.writeString(followUserTotal);
        dest.writeString(pushFlag);
        dest.writeByte((byte) (hasGame ? 1 : 0));
    }
}
