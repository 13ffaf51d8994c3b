/*
 * Holds one list entry of kind 17: an arbitrary data object, a DelDynamic callback, a mine flag
 * and a Ggid string. Each is set and read through the Item accessors with no checks and no copying
 * of its own.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.data;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

public class ContentDeleteItem implements Item {
    private Object mData;
    private boolean bMine = false;
    private String mGgid = "";
    DelDynamic mDelDynamic;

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
     * Constant 17 differs from the type code of every other item class in this package.
     */
    @Override
    public int getType() {
        return 17;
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
