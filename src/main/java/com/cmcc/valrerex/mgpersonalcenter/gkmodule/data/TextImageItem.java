/*
 * Holds one list entry of kind 10 with a data object, DelDynamic callback, mine flag and Ggid
 * string, each stored and returned through the Item accessors with no checks.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.data;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

public class TextImageItem implements Item {
    private Object mData;
    private boolean bMine = false;
    private String mGgid = "";
    /**
     * Package-private, so classes in this package may set the callback directly; it stays null
     * until set.
     */
    DelDynamic mDelDynamic;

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
        return 10;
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
