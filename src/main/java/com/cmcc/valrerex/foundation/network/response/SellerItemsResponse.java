/*
 * Holds the goods catalog reply, with each part deserialized into its own bean type. It carries a
 * common list of seller items plus separate lists named gansu, jiangsu and guangdong. It also
 * holds a contest, two entry blocks and a list of sales ads.
 */
package com.cmcc.valrerex.foundation.network.response;

import com.cmcc.valrerex.foundation.network.bean.ContestsBean;
import com.cmcc.valrerex.foundation.network.bean.MiGuIqiyiEnterBean;
import com.cmcc.valrerex.foundation.network.bean.SalesAd;
import com.cmcc.valrerex.foundation.network.bean.SellerItemBean;
import com.cmcc.valrerex.foundation.network.bean.SportCardEnterBean;

import java.util.List;

/**
 * 获取商品列表
 */
public class SellerItemsResponse {
    public ContestsBean contest;
    public List<SellerItemBean> common;
    public List<SellerItemBean> gansu;
    public List<SellerItemBean> jiangsu;
    public List<SellerItemBean> guangdong;
    public  SportCardEnterBean sportCardEnters;
    public MiGuIqiyiEnterBean miGuIqiyiEnter;
    public List<SalesAd> salseAd;

}
