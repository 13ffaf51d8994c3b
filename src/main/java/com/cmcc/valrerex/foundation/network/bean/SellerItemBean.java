/*
 * Describes one sellable item with title, subtitle, price and links, typed either as pricing or as
 * flow.
 */
package com.cmcc.valrerex.foundation.network.bean;

public class SellerItemBean {
    public final static String TYPE_PRICING = "type_pricing";
    public final static String TYPE_FLOW = "type_flow";
    public String title;
    public String subtitle;
    public String price;
    /**
     * New items default to TYPE_PRICING; only the GansuResourceInfoBean constructor switches an
     * item to TYPE_FLOW.
     */
    public String type = TYPE_PRICING;
    public GansuResourceInfoBean gansuResourceInfoBean;
    public String isContinue;
    public String recomendString;
    public String recomendLogo;
    public String url;

    public String code;

    public SellerItemBean() {

    }

    /**
     * Copies prodName, prodDesc and prodPrice into title, subtitle and price and keeps the
     * resource; a null argument throws NullPointerException.
     */
    public SellerItemBean(GansuResourceInfoBean resourceInfoBean) {
        type = SellerItemBean.TYPE_FLOW;
        title = resourceInfoBean.prodName;
        subtitle = resourceInfoBean.prodDesc;
        price = resourceInfoBean.prodPrice;
        this.gansuResourceInfoBean = resourceInfoBean;
    }
}
