package com.cmcc.valrerex.foundation.share;

/**
 * Share outcome listener. IShare passes each callback its getPlatformCode() value, for example
 * TYPE_WECHAT (0).
 */
public abstract class BaseShareCallbackListener {
    /**
     * 成功回调
     *
     * @param type
     */
    public abstract void onSuccess(int type);

    /**
     * 取消回调
     *
     * @param type
     */
    public abstract void onCancel(int type);

    /**
     * 失败回调
     *
     * @param type
     */
    public abstract void onFaild(int type);

    /**
     * 未安装应用回调
     *
     * @param type
     */
    public abstract void onNotInstallApp(int type);
}
