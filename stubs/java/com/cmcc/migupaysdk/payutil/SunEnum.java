// Stand-in for the pay SDK's phone-bill payment modes (com.cmcc.migupaysdk.payutil).
package com.cmcc.migupaysdk.payutil;

public enum SunEnum {
    /**
     * One-key payment, SMS code, picture code.
     */
    ONE_KEY, SMS_CODE, PICTURE_CODE
}
