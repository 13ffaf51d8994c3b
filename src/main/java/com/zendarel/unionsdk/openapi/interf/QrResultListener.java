package com.zendarel.unionsdk.openapi.interf;

/**
 * The return value reports whether the scanned content was handled.
 */
public interface QrResultListener
{
    /**处理扫码结果
     *
     * @param qrInfo 扫码内容
     * @return 处理结果
     */
    public boolean handleQrResult(String qrInfo);
}
