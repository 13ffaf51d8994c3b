/*
 * Response whose payload holds one isPrompt string; Data is an inner, non-static class.
 */
package cn.telvebex.gamehall.model.bean.topicbean;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class QueryNewCollectTopicRspBean extends BaseRspBean<QueryNewCollectTopicRspBean.Data>{
    public class Data {
        public String isPrompt;
    }
}
