/*
 * Holds one list entry of kind 15. It keeps the Item fields for data, DelDynamic callback, mine
 * flag and Ggid string, plus a long time value and a Context, each with its own getter and setter
 * outside the Item methods.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.data;

import android.content.Context;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

public class MatchItem implements Item {
    private Object mData;
    private boolean bMine = false;
    /**
     * Defaults to 0 until setmNowTime is called; the class only stores the value and never reads a
     * clock itself.
     */
    private long mNowTime;
    private String mGgid = "";
    DelDynamic mDelDynamic;
    private Context mContext;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public long getmNowTime() {
        return mNowTime;
    }

    public void setmNowTime(long mNowTime) {
        this.mNowTime = mNowTime;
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
     * Type code 15 differs from that of every other item class in this package.
     */
    @Override
    public int getType() {
        return 15;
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

}
