/*
 * Serializable holder for one list of CropsCallBean.DataBean entries, returned and stored by
 * reference through its getter and setter.
 */
package com.cmcc.union.miguworldcupsdk.bean;

import java.io.Serializable;
import java.util.List;

public class CallListBean implements Serializable {
    private List<CropsCallBean.DataBean> callList;

    public List<CropsCallBean.DataBean> getCallList() {
        return callList;
    }

    public void setCallList(List<CropsCallBean.DataBean> callList) {
        this.callList = callList;
    }
}
