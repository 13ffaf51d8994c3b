/*
 * Plain mutable holder for one server-list entry: an icon id string, an icon detail string and an
 * ActionBean. Each is read and written only through its own getter and setter, with no checks, and
 * each defaults to null.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

public class PersonalServerListBean {
    private String mServerIconId;
    private String mServerIconDetail;
    private ActionBean mSignJumpType;

    public String getmServerIconId() {
        return mServerIconId;
    }

    public void setmServerIconId(String mServerIconId) {
        this.mServerIconId = mServerIconId;
    }

    public String getmServerIconDetail() {
        return mServerIconDetail;
    }

    public void setmServerIconDetail(String mServerIconDetail) {
        this.mServerIconDetail = mServerIconDetail;
    }

    public ActionBean getmSignJumpType() {
        return mSignJumpType;
    }

    public void setmSignJumpType(ActionBean mSignJumpType) {
        this.mSignJumpType = mSignJumpType;
    }
}
