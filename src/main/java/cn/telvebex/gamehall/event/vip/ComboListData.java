package cn.telvebex.gamehall.event.vip;

import cn.telvebex.gamehall.model.bean.rsp.vip.QueryUerVipTypeListBeen;

import java.util.List;

/**
 * The membership plans that were loaded.
 */
public class ComboListData {

    public List<QueryUerVipTypeListBeen.ResultDataBean> list;
}
