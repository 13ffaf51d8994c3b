/*
 * Keeps one lazily built Router per process. It is created through whatever RouterFactory has been
 * placed in the public factory field, and subclasses implement interceptor probing and action
 * processing.
 */
package com.cmcc.union.miguworldcupsdk.action;

import android.content.Context;

import org.json.JSONObject;

public abstract class Router {

    private static Router instance;
    public static RouterFactory factory;

    /**
     * description：处理拦截器
     */
    public abstract void probeIntercepter(JSONObject routerRule);

    /**
     * description：处理路由行为
     */
    public abstract void processAction(Context context, JSONObject originInfo, JSONObject routerRule);

    /**
     * description：获取实例的快捷方式
     */
    public static Router getInstance() {
        // Without a factory no router can be built, so callers must handle a null result.
        if (factory == null) {
            return null;
        }
        // The first router created is cached, and setting a different factory later does not
        // replace it.
        if (instance == null) {
            instance = factory.createRouter();
        }
        return instance;
    }

    /**
     * description：创建路由的工厂
     */
    public interface RouterFactory {

        Router createRouter();

    }
}
