/*
 * Holders for clustered search results. StarCluster groups a list of star info entries, and
 * MediaCluster groups a list of media assets. Each holder carries its own cluster name and result
 * count.
 */
package com.cmcc.valrerex.search.bean;

import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.network.bean.StarInfoBean;

import java.util.List;

/**
 * 聚类返回的结果
 */
public class ClusterListBean {

    //演员聚类
    public static class StarCluster {
        public String clusterName;                   //过滤条件的名字
        /**
         * Assigned separately and not computed from starList, so it can differ from
         * starList.size().
         */
        public int resultNum;                        //过滤条件返回的结果数量
        public List<StarInfoBean> starList;

        /**
         * Sets only the list; clusterName stays null and resultNum stays 0 until assigned.
         */
        public StarCluster(List<StarInfoBean> starList) {
            this.starList = starList;
        }

        public List<StarInfoBean> getStarList() {
            return starList;
        }

        public void setStarList(List<StarInfoBean> starList) {
            this.starList = starList;
        }
    }

    //Epg聚类
    public static class MediaCluster {
        public String clusterName;                   //过滤条件的名字
        public int resultNum;                        //过滤条件返回的结果数量

        /**
         * MediaCluster has no constructor, so all three fields start at their defaults (null, 0,
         * null).
         */
        public List<DataBean> mediaAssetList;
    }
}
