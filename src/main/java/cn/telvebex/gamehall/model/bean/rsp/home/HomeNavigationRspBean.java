/*
 * Response whose static Data holds the NavigationBean list for the bar plus the backageImg string.
 */
package cn.telvebex.gamehall.model.bean.rsp.home;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

public class HomeNavigationRspBean extends BaseRspBean<HomeNavigationRspBean.Data> {
    public static class Data {
        public ArrayList<NavigationBean> navigationBar;
        public String backageImg;
    }
}
