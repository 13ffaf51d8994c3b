/*
 * EventBusMessage subclass carrying a list of SearchByAIBean results and a finish flag, both fixed
 * at construction since there are no setters.
 */
package com.valrerex.foundation.event;

import com.valrerex.foundation.bean.SearchByAIBean;

import java.util.List;

public class SearchByAIEventMessage extends EventBusMessage {
    private boolean isFinish;
    private List<SearchByAIBean> searchByAIBeanList;

    /**
     * Leaves isFinish false. The list is kept by reference, so later changes by the caller show
     * through the getter.
     */
    public SearchByAIEventMessage(List<SearchByAIBean> searchByAIBeanList) {
        this.searchByAIBeanList = searchByAIBeanList;
    }

    public SearchByAIEventMessage(boolean isFinish, List<SearchByAIBean> searchByAIBeanList) {
        this.isFinish = isFinish;
        this.searchByAIBeanList = searchByAIBeanList;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public List<SearchByAIBean> getSearchByAIBeanList() {
        return searchByAIBeanList;
    }

}
