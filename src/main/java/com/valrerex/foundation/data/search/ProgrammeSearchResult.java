package com.valrerex.foundation.data.search;

import com.valrerex.foundation.bean.player.StarInfoBean;
import com.valrerex.foundation.data.layout.ProgrammeData;

import java.util.List;
import java.util.Map;

/**
 * 节目中心搜索结果返回数据
 */
public class ProgrammeSearchResult extends ProgrammeData {

    /**
     * Only 0 and 1 are documented, but the int type does not rule out other values.
     */
    public int isLong;//0:短视频 1：长视频
    public String copyrightStatus;//播放权限状态
    public String recordIndex;//媒资所在集数
    public String mediaSource;//媒资来源
    public List<StarInfoBean.PropertyLabel> propertyLabels;//属性标签
    public String contFormType;
    public String contDisplayType;
    public String way;
    /**
     * Values are typed Object and need casting.
     */
    public Map<String, Object> extraData;

}
