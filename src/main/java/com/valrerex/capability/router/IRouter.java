package com.valrerex.capability.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valrerex.foundation.bean.arouter.Action;

/**
 * Routing contract whose implementation is picked by RouterFactory and shared through RouterRule.
 * The overloads that take a requestCode also take an Activity, since a result can only come back
 * to an Activity.
 */
public interface IRouter {

    /**
     * 根据Action实体类封装的 路由参数和拦截指令来实现页面跳转
     * @param context
     * @param action
     */
    void navigation(Context context,Action action);

    /**
     * 注：
     * 1.本地页面跳转使用navigation时统一使用Application Context跳转，如果使用ApplicationContext 跳转，新页面建议统一设置FLAG_ACTIVITY_NEW_TASK
     * 2.如果页面跳转需要使用Activity Context 跳转，那么请优先使用该方法,传入相关Activity上下文，并根据页面跳转需求设置FLAG_ACTIVITY_NEW_TASK，不推荐使用该方法
     */
    void navigation(Action action);

    /**
     * 注：
     *
     * 1.本地页面跳转使用navigation时统一使用Application Context跳转，如果使用ApplicationContext 跳转，新页面建议统一设置FLAG_ACTIVITY_NEW_TASK
     * 2.如果页面跳转需要使用Activity Context 跳转，那么请优先使用该方法,传入相关Activity上下文，并根据页面跳转需求设置FLAG_ACTIVITY_NEW_TASK，不推荐使用该方法
     * @param action
     * @param data
     */
    void navigation(Action action,Bundle data);

    /**
     * @param arouterUrl
     */
    void navigation(String arouterUrl);

    /**
     * @param arouterUrl
     * @param activity
     * @param requestCode
     */
    public void navigation(String arouterUrl, Activity activity, int requestCode);

    /**
     * @param arouterUrl
     * @param activity
     * @param data
     */
    void navigation(String arouterUrl, Activity activity, Bundle data);

    /**
     * @param arouterUrl
     * @param activity
     * @param data
     * @param requestCode
     */
    public void navigation(String arouterUrl, Activity activity, Bundle data, int requestCode);

    /**
     * @param url
     * @param data
     */
    public void navigation(String url,Bundle data);


    /**
     * 探测拦截器
     * @param action
     */
    void probeInterceptor(Action action);
}
