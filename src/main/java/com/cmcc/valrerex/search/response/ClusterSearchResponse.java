/*
 * Plain data holder for one cluster search reply: media assets, star entries, the cluster name, a
 * result count and an sid string.
 */
package com.cmcc.valrerex.search.response;

import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.network.bean.StarInfoBean;

import java.util.List;

public class ClusterSearchResponse {

    public List<DataBean>mediaAssetList;
    public List<StarInfoBean>starList;
    public String clusterName;
    public int resultNum;
    public String sid;
}
