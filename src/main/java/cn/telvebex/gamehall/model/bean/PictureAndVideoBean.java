/*
 * Bundles one article bean, a list of media beans and an int page type so the three can travel
 * together in a Parcel. The Parcel constructor reads them in the order writeToParcel writes them:
 * article, list, int.
 */
package cn.telvebex.gamehall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.article.ArticleBaseBean;
import cn.telvebex.gamehall.model.bean.media.MediaBaseBean;

import java.util.ArrayList;

public class PictureAndVideoBean implements Parcelable {
    public PictureAndVideoBean() {

    }

    public ArticleBaseBean articleBaseBean;
    public ArrayList<MediaBaseBean> mediaBaseBeans;
    public int pageType; //用来标识1，表正常发布页面，2代表不是正常发布页面

    /**
     * Reading order must match writeToParcel. A null mediaBaseBeans written by writeTypedList
     * comes back as null, not empty, and a null articleBaseBean comes back as null.
     */
    protected PictureAndVideoBean(Parcel in) {
        articleBaseBean = in.readParcelable(ArticleBaseBean.class.getClassLoader());
        mediaBaseBeans = in.createTypedArrayList(MediaBaseBean.CREATOR);
        pageType = in.readInt();
    }

    public static final Creator<PictureAndVideoBean> CREATOR = new Creator<PictureAndVideoBean>() {
        @Override
        public PictureAndVideoBean createFromParcel(Parcel in) {
            return new PictureAndVideoBean(in);
        }

        @Override
        public PictureAndVideoBean[] newArray(int size) {
            return new PictureAndVideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested article bean is written with its class name, which the constructor resolves
        // through ArticleBaseBean's class loader.
        dest.writeParcelable(articleBaseBean, flags);
        dest.writeTypedList(mediaBaseBeans);
        dest.writeInt(pageType);
    }
}
