/*
 * Pairs one recharge-info entry with its scope data. Deducards are ordered by the entry's expiry
 * value alone, so sorting a list follows whatever ordering that value's own compareTo defines.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import android.support.annotation.NonNull;

public class Deducard implements Comparable<Deducard> {
    private ItemBagDeducardBean.BodyBean.RechargeInfoListBean mDataBean;
    private ItemBagDeducardScopeBean.DataBean mScopeBean;



    public Deducard(ItemBagDeducardBean.BodyBean.RechargeInfoListBean dataBean, ItemBagDeducardScopeBean.DataBean scopeBean) {
        this.mDataBean = dataBean;
        this.mScopeBean = scopeBean;
    }

    public ItemBagDeducardBean.BodyBean.RechargeInfoListBean getmDataBean() {
        return mDataBean;
    }

    public void setmDataBean(ItemBagDeducardBean.BodyBean.RechargeInfoListBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    public ItemBagDeducardScopeBean.DataBean getmScopeBean() {
        return mScopeBean;
    }

    public void setmScopeBean(ItemBagDeducardScopeBean.DataBean mScopeBean) {
        this.mScopeBean = mScopeBean;
    }

    /**
     * The scope bean plays no part in the ordering. Both sides need a non-null data bean and
     * expiry value, or a NullPointerException is thrown.
     */
    @Override
    public int compareTo(@NonNull Deducard o) {
        return mDataBean.getExpiryDate().compareTo(o.getmDataBean().getExpiryDate());
    }
}
