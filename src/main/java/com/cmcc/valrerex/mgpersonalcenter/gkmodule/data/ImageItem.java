/*
 * Holds one list entry of kind 11 with a data object, DelDynamic callback, mine flag and Ggid
 * string. It also keeps an Android Context, reached only through its own getContext and setContext
 * pair, which sit outside the Item methods.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.data;

import android.content.Context;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

public class ImageItem implements Item {
    private Object mData;
    private boolean bMine = false;
    private String mGgid = "";
    /**
     * Public, unlike the other fields, so any class can reach the callback directly as well as
     * through the accessors.
     */
    public DelDynamic mDelDynamic;
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Object getData() {
        return mData;
    }

    @Override
    public DelDynamic getDelDynamic() {
        return mDelDynamic;
    }

    @Override
    public void setDelDynamic(DelDynamic delDynamic) {
        this.mDelDynamic = delDynamic;
    }

    @Override
    public void setData(Object data) {
        this.mData = data;
    }

    @Override
    public int getType() {
        return 11;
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
