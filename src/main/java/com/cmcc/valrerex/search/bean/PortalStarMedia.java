/*
 * Pairs one star's info with a list of that star's long media entries.
 */
package com.cmcc.valrerex.search.bean;

import com.cmcc.valrerex.foundation.network.bean.StarInfoBean;

import java.util.List;

public class PortalStarMedia {
    public StarInfoBean starInfo;
    public List<StarInfoBean.DataInnerBean> longMediaAssetList;

}
