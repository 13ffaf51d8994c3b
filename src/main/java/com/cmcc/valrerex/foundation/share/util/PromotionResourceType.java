package com.cmcc.valrerex.foundation.share.util;

/**
* @description 推啊资源位标识(不需要实现序列化接口)
*/
public class PromotionResourceType {

    /**
     * 专辑资源位
     */
    public static final String POMS_LEGAO = "LEGAO";

    /**
     * 普通资源位
     */
    public static final String POMS_PROGRAM = "POMS_PROGRAM";
    /**
     * 标识来自于别的h5页面
     */
    public static final String H5_ACTIVITY = "H5_ACTIVITY ";

}
