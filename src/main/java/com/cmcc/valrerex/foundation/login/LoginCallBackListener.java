package com.cmcc.valrerex.foundation.login;

import com.cmcc.valrerex.foundation.login.bean.ThirdPartUser;

/**
 * @描述 第三方登录回调监听事件
 */

public interface LoginCallBackListener {
    /**
     * 登录询问开始
     */
    void onStart();

    /**
     * 登录成功
     *
     * @param partUser 根据不同的平台填充不同的数据
     */
    void onSuccess(ThirdPartUser partUser);

    /**
     * 用户取消登录
     */
    void onCancel();

    /**
     * 登录失败
     */
    void onFaild();

    /**
     * SDK调用结束
     */
    void onFinish();
}
