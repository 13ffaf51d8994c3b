package com.cmcc.valrerex.search.bean;

import java.util.List;

/**
 * The stored search history shown as one block of the hot search list.
 */
public class SearchHistoryListBean {
    private List<SearchHistory> searchHistoryList;

    public SearchHistoryListBean(List<SearchHistory> searchHistoryList) {
        this.searchHistoryList = searchHistoryList;
    }

    public List<SearchHistory> getSearchHistoryList() {
        return searchHistoryList;
    }
}
