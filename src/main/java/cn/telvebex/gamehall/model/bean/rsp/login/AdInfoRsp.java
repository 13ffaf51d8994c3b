/*
 * Response bean for the ad lists; the payload holds four AdInfoBean lists, one for each slot named
 * in the inline comments.
 */
package cn.telvebex.gamehall.model.bean.rsp.login;

import cn.telvebex.gamehall.model.bean.entity.login.AdInfoBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import java.util.ArrayList;

/**
 * desc 开屏广告
 */
public class AdInfoRsp extends BaseRspBean<AdInfoRsp.Data> {

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing AdInfoRsp
     * instance.
     */
    public class Data {

        public ArrayList<AdInfoBean> location1;//开屏广告位 = 开屏加载
        public ArrayList<AdInfoBean> location2;//开屏广告位1 = 开屏广告底部内容（大图滑动）
        public ArrayList<AdInfoBean> location3;//开屏广告位2 = 开屏广告底部内容（不规则icon）
        public ArrayList<AdInfoBean> location4;//开屏广告位 = 首页-开屏广告位

    }

}
