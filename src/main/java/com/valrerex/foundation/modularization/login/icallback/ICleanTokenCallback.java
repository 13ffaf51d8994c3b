package com.valrerex.foundation.modularization.login.icallback;

/**
 * Title:清除Token回调
 */
public interface ICleanTokenCallback {
    /**
     * 清除Token完成回调
     */
    void onCleanTokenComplete();
}
