package com.valrerex.capability.router.migrate;

import android.content.Context;

import com.valrerex.foundation.bean.arouter.Action;

/**
 * Only the Context overload lets the caller supply the Context for the jump.
 */
public interface IMigrateRouter {

    /**
     * 无Context页面跳转
     *
     * @param action
     */
    void navigation(Action action);

    /**
     * 使用目标页面提供的Context页面跳转
     *
     * @param context
     * @param action
     */
    void navigation(Context context, Action action);

    /**
     * 按路由路径跳转
     *
     * @param path
     */
    void navigation(String path);
}
