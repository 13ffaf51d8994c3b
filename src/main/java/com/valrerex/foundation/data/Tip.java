/*
 * Pairs a prompt message with its code, both as public strings.
 */
package com.valrerex.foundation.data;

public class Tip {
    /**
     * 提示语
     */
    public String msg;

    /**
     * 提示语代码
     */
    public String code;
}
