/*
 * Holds one list entry of kind 16 with a data object, DelDynamic callback, mine flag and Ggid
 * string, all stored and returned through the Item accessors without checks.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.data;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

public class TextMatchItem implements Item {
    /**
     * Null until setData is called; getData then returns the same reference rather than a copy.
     */
    private Object mData;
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
        return 16;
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
