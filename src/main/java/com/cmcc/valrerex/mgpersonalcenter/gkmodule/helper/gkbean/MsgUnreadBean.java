package com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean;

import java.util.List;

/**
 * Unread message counts of a user, one entry per message kind (type) with its count (num).
 */
public class MsgUnreadBean {

    private List<NumsBean> nums;

    public List<NumsBean> getNums() {
        return nums;
    }

    public static class NumsBean {

        private String type;
        private int num;

        public String getType() {
            return type;
        }

        public int getNum() {
            return num;
        }
    }
}
