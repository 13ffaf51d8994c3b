/*
 * Plain data holder for an autocomplete reply: suggestion entries, topic assets and
 * recommended-word widget items, each kept in a public list field.
 */
package com.cmcc.valrerex.search.response;

import com.cmcc.valrerex.search.bean.AutoCompleteBean;
import com.cmcc.valrerex.search.bean.SpecialTopic;
import com.cmcc.valrerex.search.bean.WidgetItemBean;

import java.util.List;

public class AutoCompResponse {

    public List<AutoCompleteBean> suggestDataList;
    //    主题
    public List<SpecialTopic> specialTopicAssetList;
//    推荐词
    public List<WidgetItemBean.WidgetItem> suggestWidgetList;
}
