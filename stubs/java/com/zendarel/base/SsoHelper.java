// Stand-in for the ad SDK's error texts (not in the tree): the description of each error type
// MIGUAdError maps its codes to.
package com.zendarel.base;

public final class SsoHelper {

    private SsoHelper() {
    }

    public static String getErrorDescription(int errorType) {
        switch (errorType) {
            case 0:
                return "success";
            case 2:
                return "ad server error";
            case 4:
                return "no ad";
            case 5:
                return "bad request";
            case 8:
                return "request refused";
            default:
                return "ad error (type " + errorType + ")";
        }
    }
}
