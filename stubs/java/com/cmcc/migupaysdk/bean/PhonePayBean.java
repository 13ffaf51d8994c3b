// Stand-in for the pay SDK's phone-bill payment parameters (com.cmcc.migupaysdk.bean).
package com.cmcc.migupaysdk.bean;

public class PhonePayBean {
    private String picturePixel;
    private String cpparam;
    private String reservedParam;

    public String getPicturePixel() {
        return picturePixel;
    }

    public String getCpparam() {
        return cpparam;
    }

    public String getReservedParam() {
        return reservedParam;
    }
}
