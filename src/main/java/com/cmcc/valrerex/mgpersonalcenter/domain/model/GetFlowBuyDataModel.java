package com.cmcc.valrerex.mgpersonalcenter.domain.model;

import java.util.List;

/**
 * The data-package offer list held as JSON in the paramValue of the config reply: common[] entries,
 * each with a title, subtitle, prices, picture, button text and buy URL.
 */
public class GetFlowBuyDataModel {

    private List<CommonBean> common;

    public List<CommonBean> getCommon() {
        return common;
    }

    public static class CommonBean {

        private String title;
        private String subtitle;
        private String discountPrice;
        private String price;
        private String pic;
        private String buttonName;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getPrice() {
            return price;
        }

        public String getPic() {
            return pic;
        }

        public String getButtonName() {
            return buttonName;
        }

        public String getUrl() {
            return url;
        }
    }
}
