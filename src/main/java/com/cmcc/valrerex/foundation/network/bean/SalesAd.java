/*
 * Holds an ad's position, image and action, plus a second image and action pair under the
 * overGolden names.
 */
package com.cmcc.valrerex.foundation.network.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

/**
 * 权益广告
 */
public class SalesAd {

    public String position;
    public String image;
    public ActionBean action;

    public String overGoldenImage;

    public ActionBean overGoldenAction;
}
