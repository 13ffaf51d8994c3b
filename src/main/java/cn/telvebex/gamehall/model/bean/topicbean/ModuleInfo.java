/*
 * Wraps one row of a multi-type list: itemType picks the row layout through the MultiItemEntity
 * interface, and each constructor fills only the payload field that matches its row kind, leaving
 * the others null. The class is also Parcelable; writeToParcel and the Parcel constructor move the
 * same eight values in the same order, so both must be edited together. mIsSingleItemFlush is not
 * parceled, so a restored instance has it false.
 */
package cn.telvebex.gamehall.model.bean.topicbean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.article.ArticleBaseBean;
import cn.telvebex.gamehall.model.bean.topic.ThemeInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ModuleInfo implements Parcelable, MultiItemEntity {
    /**
     * Returned by getItemType, which the multi-type adapter reads to choose the layout that
     * renders this row.
     */
    public int itemType;//条目布局类型
    public TopArticlesRspBean.ResultDataBean.TopBean topBean;//置顶
    public MyAttentionThemeRspBean myAttentionThemeRspBean;//已关注专题list
    public ArticleBaseBean articleListBean;//文章
    public List<GameDetail> collectGameList ;//游戏列表
    public String total;
    /**
     * No constructor sets it, so it starts false until assigned.
     */
    public boolean mIsShowReadAll ;//是否显示查看全部
    public boolean mIsSingleItemFlush = false;//是单条item刷新还是大条目刷新
    public ThemeInfo mThemeInfo;


    /**
     * A literal null second argument does not compile without a cast, because every two-argument
     * constructor takes an unrelated reference type.
     */
    public ModuleInfo(int itemType, ArticleBaseBean articleListBean) {
        this.itemType = itemType;
        this.articleListBean = articleListBean;
    }

    public ModuleInfo(int itemType, ArticleBaseBean articleListBean, String total) {
        this.itemType = itemType;
        this.articleListBean = articleListBean;
        this.total = total;
    }
    public ModuleInfo(int itemType, MyAttentionThemeRspBean myAttentionThemeRspBean) {
        this.itemType = itemType;
        this.myAttentionThemeRspBean = myAttentionThemeRspBean;
    }

    public ModuleInfo(int itemType, TopArticlesRspBean.ResultDataBean.TopBean topBean) {
        this.itemType = itemType;
        this.topBean = topBean;
    }

    public ModuleInfo(int itemType, List<GameDetail> collectGameList) {
        this.itemType = itemType;
        this.collectGameList = collectGameList;
    }



    public ModuleInfo(int itemType, ThemeInfo mThemeInfo) {
        this.itemType = itemType;
        this.mThemeInfo = mThemeInfo;
    }

    /**
     * readParcelable gives back null where writeParcelable wrote null, so payload fields left
     * empty by the constructor round-trip as null; each class loader comes from the expected type
     * so nested classes resolve.
     */
    protected ModuleInfo(Parcel in) {
        itemType = in.readInt();
        topBean = in.readParcelable(TopArticlesRspBean.ResultDataBean.TopBean.class.getClassLoader());
        myAttentionThemeRspBean = in.readParcelable(MyAttentionThemeRspBean.class.getClassLoader());
        articleListBean = in.readParcelable(ArticleBaseBean.class.getClassLoader());
        collectGameList = in.createTypedArrayList(GameDetail.CREATOR);
        mIsShowReadAll = in.readByte() != 0;
        mThemeInfo = in.readParcelable(ThemeInfo.class.getClassLoader());
        total = in.readString();
    }

    public static final Creator<ModuleInfo> CREATOR = new Creator<ModuleInfo>() {
        @Override
        public ModuleInfo createFromParcel(Parcel in) {
            return new ModuleInfo(in);
        }

        @Override
        public ModuleInfo[] newArray(int size) {
            return new ModuleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * writeTypedList pairs with createTypedArrayList(GameDetail.CREATOR) on the read side, and a
     * null game list comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeParcelable(topBean, flags);
        dest.writeParcelable(myAttentionThemeRspBean, flags);
        dest.writeParcelable(articleListBean, flags);
        dest.writeTypedList(collectGameList);
        dest.writeByte((byte) (mIsShowReadAll ? 1 : 0));
        dest.writeParcelable(mThemeInfo, flags);
        dest.writeString(total);
    }
}
