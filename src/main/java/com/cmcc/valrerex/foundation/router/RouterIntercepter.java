/*
 * ARouter interceptor that gates navigation on login: init stores the context, and process reads
 * the postcard's extra. When it is 1, the route proceeds only if the active account has a
 * non-empty uid; otherwise the SDK login is started and navigation is interrupted. Any other extra
 * passes straight through.
 */
package com.cmcc.valrerex.foundation.router;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;

/**
 * 路由拦截器
 */
@Interceptor(name = "登录拦截", priority = 8)
public class RouterIntercepter implements IInterceptor {
    /**
     * Set only by init, so process relies on init having run before it.
     */
    private Context mCtx;
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        int result = postcard.getExtra();
        if(result ==1 ){
            boolean isLogin = isLogin(mCtx);
            if(isLogin){
                callback.onContinue(postcard);
            }else{
                // Interrupted with no exception; the login screen was already launched inside
                // isLogin.
                callback.onInterrupt(null);
            }
        }else{
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        mCtx = context;
    }
    private boolean isLogin(Context context){
        String uid = UserService.getInstance(context).getActiveAccountInfo().getUid();
        if(TextUtils.isEmpty(uid)){
            LoginUtil loginUtil = new LoginUtil(context);
            loginUtil.startSDKLogin(context);
            return false;
        }else{
            return true;
        }
    }
}
