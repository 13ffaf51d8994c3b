/*
 * Holds a list of FeedbackCategroyBean entries under opinionList, read and replaced as a whole
 * through its getter and setter.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter.bean;

import java.util.List;

public class FeedbackCategroyData {
    private List<FeedbackCategroyBean> opinionList;

    public List<FeedbackCategroyBean> getOpinionList() {
        return opinionList;
    }

    public void setOpinionList(List<FeedbackCategroyBean> opinionList) {
        this.opinionList = opinionList;
    }
}
