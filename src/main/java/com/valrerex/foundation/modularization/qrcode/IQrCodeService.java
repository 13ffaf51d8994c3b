/*
 * Declares two scan launchers that take no arguments and return nothing to the caller.
 */
package com.valrerex.foundation.modularization.qrcode;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IQrCodeService extends IProvider {
    /*
    * 普通二维码
    * */
    void startScanQR();
    /*
    * 咪咕卡片二维码
    * */

    void startMGCompanyDeviceScanQR();
}
