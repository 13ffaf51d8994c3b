package com.valrerex.foundation.modularization.login.icallback;

/**
 * Title:结果必须要求回调
 * <p>
 * Description: 当前用户协议版本是否存在更新值并返回，必须保证回调
 */
public interface IProtocolVersionListener {
    /**
     * 设置用户协议当前版本值 和 是否有更新值
     */
    void onProtocolVersion(long protocolVersionUpdate, long protocolVersionCurrent);
}
