package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import java.util.List;

/**
 * The card-pass section's extraData: payList[] with each card's title and subtitle.
 */
public class CardPassPayBean {

    private List<PayListBean> payList;

    public List<PayListBean> getPayList() {
        return payList;
    }

    public static class PayListBean {

        private String title;
        private String subtitle;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
