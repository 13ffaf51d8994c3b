/*
 * Recommended-article response that is itself its payload type and is Parcelable, carrying an
 * article list and a query time string.
 */
package cn.telvebex.gamehall.model.bean.topicbean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.article.ArticleBaseBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class RecommendRspBean extends BaseRspBean<RecommendRspBean> implements Parcelable {
    public ArrayList<ArticleBaseBean> articleList;
    public String queryTime;

    /**
     * Reads the list first and then queryTime, the order writeToParcel uses; a list written as
     * null comes back null.
     */
    protected RecommendRspBean(Parcel in) {
        articleList = in.createTypedArrayList(ArticleBaseBean.CREATOR);
        queryTime = in.readString();
    }

    public static final Creator<RecommendRspBean> CREATOR = new Creator<RecommendRspBean>() {
        @Override
        public RecommendRspBean createFromParcel(Parcel in) {
            return new RecommendRspBean(in);
        }

        @Override
        public RecommendRspBean[] newArray(int size) {
            return new RecommendRspBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element must be an ArticleBaseBean, because the read side rebuilds them with
        // ArticleBaseBean.CREATOR.
        dest.writeTypedList(articleList);
        dest.writeString(queryTime);
    }
}
