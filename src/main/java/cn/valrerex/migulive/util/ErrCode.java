/*
 * Two result codes with numbers: success 0, not connected 1.
 */
package cn.valrerex.migulive.util;

public enum ErrCode {

    SUCC(0),

    NOT_CONNECTED(1);

    private int code;

    ErrCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
