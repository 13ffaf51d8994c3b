/*
 * Plain data holder for a full search reply. Besides the result list it carries counts and paging
 * totals, the hit word, a recovery string, highlight strings, a widget block, star and media
 * cluster info, star-media and character lists, an EPG result, star info, short media assets,
 * display-type entries, and sid and version strings.
 */
package com.cmcc.valrerex.search.response;

import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.network.bean.StarInfoBean;
import com.cmcc.valrerex.search.bean.ClusterListBean;
import com.cmcc.valrerex.search.bean.EpgResultBean;
import com.cmcc.valrerex.search.bean.PortalStarMedia;
import com.cmcc.valrerex.search.bean.WidgetItemBean;

import java.util.List;

public class SearchResultResponse {

        /**
         * No field is initialized here, so any list or bean that nothing assigns stays null and
         * readers must check before use.
         */
        public List<DataBean> searchResult;
        public String hitWord;
        public String recoveryResult;
        public List<String> highLightList;
        public WidgetItemBean widgetResult;
        public int hitType;
        public int resultNum;
        public int totalCount;
        public int totalPage;
        public int isRecommend;
        public ClusterListBean.StarCluster starClusterInfo;
        public ClusterListBean.MediaCluster mediaClusterInfo;
        public List<PortalStarMedia>starMediaList;
        public List<StarInfoBean.DataInnerBean>characterResult;
        public EpgResultBean epgResult;
        public StarInfoBean starInfo;
        public List<DataBean>shortMediaAssetList;
        public List<ContDisplayTypeListInfo> contDisplayTypeList;
        public String sid;
        public String version;
}
