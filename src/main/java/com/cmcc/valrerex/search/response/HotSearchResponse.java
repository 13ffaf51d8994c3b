/*
 * Carries one default word and a list of hot-search tag beans as public fields.
 */
package com.cmcc.valrerex.search.response;

import com.cmcc.valrerex.search.bean.HotSearchTagBean;

import java.util.List;

/**
 * function:解析热搜词返回的json列表
 */

public class HotSearchResponse {

    public String temp_defaultWord;
    public List<HotSearchTagBean> temp_hotwords;
}
