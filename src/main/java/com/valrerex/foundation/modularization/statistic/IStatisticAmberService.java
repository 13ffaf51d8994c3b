/*
 * Declares an ARouter-provided event reporting service that takes an event id and a Context, with
 * an optional parameter map.
 */
package com.valrerex.foundation.modularization.statistic;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * 埋点统计服务
 */
public interface IStatisticAmberService extends IProvider {
    void onEvent(String eventId,Context context);
    void onEvent(String eventId, Map params,Context context);
}
