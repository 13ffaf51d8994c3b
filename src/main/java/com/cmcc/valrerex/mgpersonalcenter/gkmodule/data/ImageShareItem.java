/*
 * Holds one list entry of kind 12. Besides the Item fields for data, DelDynamic callback, mine
 * flag and Ggid string, it keeps a like count, a has-liked flag and a Context, which have their
 * own accessors outside the Item methods.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.data;

import android.content.Context;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

public class ImageShareItem implements Item {
    private Object mData;
    private boolean bMine = false;
    /**
     * False by Java default until setHasLike is called.
     */
    private boolean hasLike;
    /**
     * Stored as given; setLikeCount does no range check, so a negative value is kept.
     */
    private long likeCount = 0;
    private String mGgid = "";
    DelDynamic mDelDynamic;
    private Context mContext;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Object getData() {
        return mData;
    }

    @Override
    public void setData(Object data) {
        this.mData = data;
    }

    @Override
    public DelDynamic getDelDynamic() {
        return mDelDynamic;
    }

    @Override
    public void setDelDynamic(DelDynamic delDynamic) {
        this.mDelDynamic = delDynamic;
    }

    /**
     * Type code 12 is not returned by any other item class in this package.
     */
    @Override
    public int getType() {
        return 12;
    }

    @Override
    public void setMine(boolean Mine) {
        bMine = Mine;
    }

    @Override
    public boolean getMine() {
        return bMine;
    }

    @Override
    public void setGgid(String id) {
        mGgid = id;
    }

    @Override
    public String getGgid() {
        return mGgid;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }
}
