package cn.telvebex.gamehall.data.vip;

import cn.telvebex.gamehall.model.bean.rsp.vip.QueryUerVipTypeListBeen;

import java.util.List;

/**
 * The queue-free plans that were loaded.
 */
public class LongLagListData {

    public List<QueryUerVipTypeListBeen.ResultDataBean> vipTypeList;
}
