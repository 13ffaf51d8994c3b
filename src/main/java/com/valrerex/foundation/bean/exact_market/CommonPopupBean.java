/*
 * Holds the data for a generic popup: a subtitle and jump action, award and config-button lists,
 * prize and picture URLs, an animation, a user ID and two-column selection data.
 */
package com.valrerex.foundation.bean.exact_market;

import com.valrerex.foundation.bean.arouter.Action;

import java.util.List;

/**
 * 通用弹框
 */
public class CommonPopupBean {

    public String subTitle;

    public Action actionBean;

    public List<AwardBean> awards;

    public String prizeImgUrl;

    public String prizeNewResultCode;

    public String activityCode;

    public LottieAnimation lottieCate;

    public String picUrl;

    public String userId;

    //两列弹框数据
    public SelectLeftRightBean selectLeftRightBean;

    public List<ConfigButtonBean> configButtons;
}
