/*
 * Its one method only writes a fixed message to the log.
 */
package com.cmcc.valrerex.mgpay;

import com.cmcc.valrerex.foundation.util.LogUtil;

public class TestData {

    public void getData() {
        LogUtil.i("TestData getData 哈哈");
    }
}
