/*
 * Mutable data holder for one popup: button list, activity code, image URLs, user and prize
 * fields, a left/right selection bean, awards and an animation.
 */
package com.cmcc.valrerex.foundation.marking.model;

import com.cmcc.valrerex.foundation.marking.bean.SelectLeftRightBean;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;

import java.util.List;

public class CommonPopupBean {
    //按钮对象
    public List<ConfigButtonBean> configButtons;
    //活动id
    public String activityCode;
    //图片url
    public String picUrl;
    //预留参数
    public ActionBean actionBean;

    public String userId;
    public String prizeNewResultCode;
    public String prizeImgUrl;
    public String subTitle;
    public SelectLeftRightBean selectLeftRightBean;
    // 口令弹窗需求
    public List<AwardBean> awards;
    /**
     * Carries the animation source as an open stream together with its file path.
     */
    public LottieAnimation lottieCate;
}
