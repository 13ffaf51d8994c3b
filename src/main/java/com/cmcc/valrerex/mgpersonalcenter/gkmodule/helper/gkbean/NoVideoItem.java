/*
 * Marks a list entry with no video payload: setData discards its argument and getData returns
 * null, while the mine flag, the Ggid and a DelDynamic reference are stored and returned as set.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

/**
 * description :
 * 个人列表页-无视频对象
 */
public class NoVideoItem implements Item {

    private boolean bMine = false;
    private String mGgid = "";
    DelDynamic mDelDynamic;

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void setData(Object mData) {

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
        // Fixed type code 23, distinct from the 20 and 19 returned by the other Item classes here,
        // which lets code tell the entries apart.
        return 23;
    }
}
