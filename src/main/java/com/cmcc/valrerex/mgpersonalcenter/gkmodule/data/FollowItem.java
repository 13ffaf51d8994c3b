/*
 * Holds one list entry of kind 8, storing whatever data object, DelDynamic callback, mine flag and
 * Ggid string it is given through the Item setters and returning them unchanged.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.data;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

public class FollowItem implements Item {

    private Object mData;
    /**
     * Package-private, so other classes in this package can read or replace the callback without
     * the accessors.
     */
    DelDynamic mDelDynamic;
    private boolean bMine = false;
    private String mGgid = "";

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

    @Override
    public int getType() {
        return 8;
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
