/*
 * Sends Action-based navigation to the MigrateRouterRule singleton, dropping a request that comes
 * 500 ms or less after the previous one. Every Action is reported to an IStatisticProbeService
 * when ArouterServiceManager provides one, whether or not the request was dropped. The path and
 * Bundle overloads have empty bodies, so only the Action overloads do anything.
 */
package com.valrerex.capability.router.migrate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valrerex.capability.router.ArouterServiceManager;
import com.valrerex.capability.router.IRouter;
import com.valrerex.foundation.bean.arouter.Action;
import com.valrerex.foundation.modularization.statistic.IStatisticProbeService;

public class MigrateRouter implements IRouter {

    /**
     * Throttle window in milliseconds: with the previous call at 1000, a call at 1500 is dropped
     * because a gap of 500 is not greater than the window, while a call at 1501 goes through.
     */
    private static final long TIME_SPACE = 500;
    private long lastClickTime = 0;

    @Override
    public void navigation(String path) {

    }

    @Override
    public void navigation(String path, Bundle args) {

    }

    @Override
    public void navigation(String path, Activity activity, int flag) {

    }

    @Override
    public void navigation(String path, Activity activity, Bundle args) {

    }

    @Override
    public void navigation(String path, Activity activity, Bundle args, int flag) {

    }

    @Override
    public void navigation(Action action, Bundle args) {

    }

    @Override
    public void navigation(Action action) {
        navigation(null, action);
    }

    @Override
    public void navigation(Context context, Action action) {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) > TIME_SPACE) {
            MigrateRouterRule.getInstance().processAction(context, action);
        }
        // Updated even for dropped calls, so taps arriving every 400 ms keep being dropped until
        // one gap exceeds 500 ms.
        lastClickTime = currentClickTime;
        probeInterceptor(action);
    }

    @Override
    public void probeInterceptor(Action action) {
        IStatisticProbeService probeService = ArouterServiceManager.provide(IStatisticProbeService.class);
        if (probeService != null) {
            probeService.probeIntercepter(action);
        }
    }

}
