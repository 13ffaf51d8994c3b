/*
 * Represents a list entry of kind 21 that carries no payload: getData always returns null and
 * setData discards its argument. The callback, mine flag and Ggid string are kept as in the other
 * items.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.data;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

public class TitleItem implements Item {
    private boolean bMine = false;
    private String mGgid = "";
    DelDynamic mDelDynamic;

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void setData(Object data) {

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
     * Type code 21 differs from that of every other item class in this package.
     */
    @Override
    public int getType() {
        return 21;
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
