/*
 * Response model for pinned articles, in which BaseRspBean carries a ResultDataBean whose topList
 * holds TopBean entries. Every level implements Parcelable. ResultDataBean writes topList as one
 * list and reads it back with TopBean's class loader. Each TopBean writes its seven fields in a
 * fixed order, and its parcel constructor reads them back in that same order.
 */
package cn.telvebex.gamehall.model.bean.topicbean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;
import java.util.List;

public class TopArticlesRspBean extends BaseRspBean<TopArticlesRspBean.ResultDataBean> implements Parcelable {


    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of the requested size with every slot null.
     */
    public static final Creator<TopArticlesRspBean> CREATOR = new Creator<TopArticlesRspBean>() {
        @Override
        public TopArticlesRspBean createFromParcel(Parcel in) {
            return new TopArticlesRspBean(in);
        }

        @Override
        public TopArticlesRspBean[] newArray(int size) {
            return new TopArticlesRspBean[size];
        }
    };

    public TopArticlesRspBean() {
    }

    protected TopArticlesRspBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * The payload type bound to BaseRspBean's type parameter; its only data is topList.
     */
    public static class ResultDataBean implements Parcelable {
        public List<TopBean> topList;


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

        public ResultDataBean() {
        }

        /**
         * After unparceling, topList is a fresh non-null ArrayList that readList fills, and
         * TopBean's class loader lets it recreate TopBean elements.
         */
        protected ResultDataBean(Parcel in) {
            topList = new ArrayList<>();
            in.readList(topList, TopBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList stores each element in its Parcelable form, which the Parcel constructor
            // above reads back into a new list.
            dest.writeList(topList);
        }

        public static class TopBean implements Parcelable {
            public long id;//置顶文章id
            public long themeId;//所属主题编码
            public String title;//文章标题
            public String themeName;//主题名称
            public String topPicture;//图片路径
            public int sexPreference;//0,不限 1，男 2，女
            public String topOfficeletters;//文章链接


            public static final Creator<TopBean> CREATOR = new Creator<TopBean>() {
                @Override
                public TopBean createFromParcel(Parcel in) {
                    return new TopBean(in);
                }

                @Override
                public TopBean[] newArray(int size) {
                    return new TopBean[size];
                }
            };

            public TopBean() {
            }

            /**
             * Reads must match writeToParcel exactly in order and type: two longs, three strings,
             * an int, then a string. A new field has to go at the same position in both methods,
             * or every later field is read from the wrong slot.
             */
            protected TopBean(Parcel in) {
                id = in.readLong();
                themeId = in.readLong();
                title = in.readString();
                themeName = in.readString();
                topPicture = in.readString();
                sexPreference = in.readInt();
                topOfficeletters = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(id);
                dest.writeLong(themeId);
                dest.writeString(title);
                dest.writeString(themeName);
                dest.writeString(topPicture);
                dest.writeInt(sexPreference);
                dest.writeString(topOfficeletters);
            }
        }
    }
}
