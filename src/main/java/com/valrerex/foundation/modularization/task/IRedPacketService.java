/*
 * Declares an ARouter-provided service that returns the ad red-packet Fragment for an Action, a
 * tracking source and its parent container.
 */
package com.valrerex.foundation.modularization.task;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.bean.arouter.Action;

public interface IRedPacketService extends IProvider {

    //获取广告红包页面  source：埋点需要；  container：插入的父布局container
    Fragment getRedPacketFramAd(Action actionBean, String source, ViewGroup container);
}
