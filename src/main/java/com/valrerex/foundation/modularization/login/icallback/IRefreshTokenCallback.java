package com.valrerex.foundation.modularization.login.icallback;

/**
 * Title:刷新token回调
 */
public interface IRefreshTokenCallback {
    /**
     * 刷新Token成功回调
     */
    void onRefreshComplete(boolean isRenewMini);

    /**
     * 刷新Token失败回调
     */
    void onRefreshFail(boolean isRenewUser);
}
