/*
 * Registered with ARouter as the global degrade service at "/global/DegradeService" with priority
 * 1000, it handles routes ARouter cannot find by logging the missing path through LogUtil; init
 * does nothing.
 */
package com.valrerex.capability.router.im;

import android.content.Context;

import valrerex.cmcc.com.mglog.LogUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

/**
 * @Description 自定义全局降级策略
 */
@Route(path = "/global/DegradeService",priority = 1000)
public class DegradeServiceImpl implements DegradeService {
    @Override
    public void onLost(Context context, Postcard postcard) {
        LogUtil.d(String.format("路由找不到: %s",postcard.getPath()));
    }

    @Override
    public void init(Context context) {

    }
}
