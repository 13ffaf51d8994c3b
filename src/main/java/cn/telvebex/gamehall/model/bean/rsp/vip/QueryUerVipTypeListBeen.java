/*
 * Response whose payload is the list of membership plans. Each plan carries its prices and
 * discount text as strings, a flag for showing the discount price, and a pay type. It also carries
 * business codes and flags such as monthlyContinuous and isYearCard, which arrive as strings
 * rather than booleans.
 */
package cn.telvebex.gamehall.model.bean.rsp.vip;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

/**
 * The membership plans on sale.
 */
public class QueryUerVipTypeListBeen extends BaseRspBean<ArrayList<QueryUerVipTypeListBeen.ResultDataBean>> {

    public static class ResultDataBean {
        public String name;
        public String description;
        public String price;
        public String discountPrice;
        public String discountDescription;
        public boolean showDiscountPrice;
        public boolean mIsFromDefaultSelect;
        public int payType;
        public String supportPayType;
        public String monthlyContinuous;
        public String isYearCard;
        public int recommend;
        public String businessCode;
        public String thirdBusinessCode;
    }
}
