/*
 * Response for the themes a user follows, whose payload is a list of ResultDataBean entries; both
 * the response and each entry are Parcelable, and ModuleInfo parcels the response as one of its
 * fields. Each entry writes its nine fields and reads them back in one fixed order that differs
 * from the field declaration order, so a new field must be added at the same position in both
 * methods.
 */
package cn.telvebex.gamehall.model.bean.topicbean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.List;

public class MyAttentionThemeRspBean extends BaseRspBean<List<MyAttentionThemeRspBean.ResultDataBean>> implements Parcelable {
    /**
     * One followed theme with its ids, display text, push switch, follow state and counts; the
     * no-argument constructor leaves numbers at 0 and strings null.
     */
    public static class ResultDataBean implements Parcelable {
        /**
         * Separate from themeId: id is an int, themeId is a long, and each has its own accessor
         * pair.
         */
        private int id;
        private String name;
        private String description;
        private String background;
        private int pushFlag;//推送开关
        private long followUser;
        private long followArticle;
        private long themeId;
        private int followStatus;

        /**
         * Reads followStatus before themeId, mirroring writeToParcel; swapping those two reads
         * would take an int slot where a long is expected and shift every value after it.
         */
        protected ResultDataBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            description = in.readString();
            background = in.readString();
            pushFlag = in.readInt();
            followUser = in.readLong();
            followArticle = in.readLong();
            followStatus = in.readInt();
            themeId = in.readLong();
        }

        public static final Creator<ResultDataBean> CREATOR = new Creator<ResultDataBean>() {
            @Override
            public ResultDataBean createFromParcel(Parcel in) {
                return new ResultDataBean(in);
            }

            @Override
            public ResultDataBean[] newArray(int size) {
                return new ResultDataBean[size];
            }
        };

        /**
         * These accessors use count names but map to followUser, so the follow count and
         * followUser are the same value.
         */
        public long getFollowCount() {
            return followUser;
        }

        public void setFollowCount(long followUser) {
            this.followUser = followUser;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        /**
         * Likewise, the article count accessors read and write followArticle.
         */
        public long getArticleCount() {
            return followArticle;
        }

        public void setArticleCount(long articleCount) {
            this.followArticle = articleCount;
        }

        public int getPushFlag() {
            return pushFlag;
        }

        public void setPushFlag(int pushFlag) {
            this.pushFlag = pushFlag;
        }

        public long getThemeId() {
            return themeId;
        }

        public void setThemeId(long themeId) {
            this.themeId = themeId;
        }

        /**
         * Lets an entry be built with no arguments and then filled through the setters.
         */
        public ResultDataBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(description);
            dest.writeString(background);
            dest.writeInt(pushFlag);
            dest.writeLong(followUser);
            dest.writeLong(followArticle);
            dest.writeInt(followStatus);
            dest.writeLong(themeId);
        }
    }

    public MyAttentionThemeRspBean() {
    }

    /**
     * Reads nothing, in step with writeToParcel below, which writes nothing; a rebuilt instance
     * only has what the field defaults give.
     */
    protected MyAttentionThemeRspBean(Parcel in) {
    }

    public static final Creator<MyAttentionThemeRspBean> CREATOR = new Creator<MyAttentionThemeRspBean>() {
        @Override
        public MyAttentionThemeRspBean createFromParcel(Parcel in) {
            return new MyAttentionThemeRspBean(in);
        }

        @Override
        public MyAttentionThemeRspBean[] newArray(int size) {
            return new MyAttentionThemeRspBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
