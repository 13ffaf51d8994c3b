/*
 * Represents a list entry that carries an arbitrary data object alongside the mine flag, the Ggid
 * and a DelDynamic reference, all stored and returned without change.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

public class VideosListShowMoreItem implements Item {

    private boolean bMine = false;
    /**
     * Starts as an empty string rather than null, so getGgid returns non-null until setGgid is
     * given null.
     */
    private String mGgid = "";
    private Object mData;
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
        mDelDynamic = delDynamic;
    }

    @Override
    public void setMine(boolean bMine) {
        this.bMine = bMine;
    }

    @Override
    public boolean getMine() {
        return bMine;
    }

    @Override
    public void setGgid(String mGgid) {
        this.mGgid = mGgid;
    }

    @Override
    public String getGgid() {
        return mGgid;
    }

    @Override
    public int getType() {
        // Fixed type code 20 for this entry kind.
        return 20;
    }
}
