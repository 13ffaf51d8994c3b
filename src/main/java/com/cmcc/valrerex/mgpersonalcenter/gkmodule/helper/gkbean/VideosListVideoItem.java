/*
 * Represents a list entry for a video, storing a generic data object and, separately, a typed
 * PersonalVideoBean.VideosBean, plus the mine flag, the Ggid and a DelDynamic reference.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

/**
 * description :
 * 个人列表页-有视频对象
 */
public class VideosListVideoItem implements Item {

    private boolean bMine = false;
    private Object mData;
    /**
     * Independent of mData: setDataBean does not fill getData and setData does not fill
     * getDataBean, so a caller using the typed accessor must set it explicitly.
     */
    private PersonalVideoBean.VideosBean mDataBean;
    private String mGgid = "";
    DelDynamic mDelDynamic;

    @Override
    public Object getData() {
        return mData;
    }

    public PersonalVideoBean.VideosBean getDataBean(){
        return mDataBean;
    }

    @Override
    public void setData(Object data) {
        this.mData = data;
    }

    public void setDataBean(PersonalVideoBean.VideosBean data) {
        this.mDataBean = data;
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
        // Fixed type code 19, kept apart from the 20 and 23 of the other items.
        return 19;
    }
}
