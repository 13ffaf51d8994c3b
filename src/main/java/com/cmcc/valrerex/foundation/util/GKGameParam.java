package com.cmcc.valrerex.foundation.util;

/**
 * Function:根据不同的类型，取相应的值
 */
public abstract class GKGameParam {

    /**
     *appid
     */
    public static final String GK_APPID="MIGUC";
    /**
     *签名
     */
    public static final String SIGN="sign";

    /**
     *appname
     */
    public static final String GK_APP_NAME="MIGUC";

    /**
     *最小宽
     */
    public static final String GK_MINWIDTH="minCoverWidth";
    /**
     *最大宽
     */
    public static final String GK_MAXWIDTH="maxCoverWidth";
    /**
     *返回url
     */
    public static final String GK_RETURNURL="returnUrl";

    /**
     *回调x坐标
     */
    public static final String GK_XAXIS="xAxis";

    /**
     *回调y坐标
     */
    public static final String GK_YAXIS="yAxis";

    /**
     *活动动作箱
     */
    public static final String GK_ACTION="gktype";
    /**
     *活动id
     */
    public static final String GK_EVENT_ID="10001";

    /**
     *年历活动id
     */
    public static final String NY_EVENT_ID="10002";
    /**
     *banner推荐广告学
     */
    public static final String EVENT_ID="eventId";
    /**
     *banner活动id
     */
    public static final String ACTIVITY_ID="activityId";
    /**
     *具体参数
     */
    public static final int DEFAULTGK=0;
    /**
     *具体参数
     */
    public static final int GKGAME=1;
    /**
     *具体参数
     */
    public static final int GKGAMESTATION=2;
    /**
     *具体参数
     */
    public static final int GKNYEAR=3;
}
