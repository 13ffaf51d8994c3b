/*
 * Exception carrying a normalized numeric error code and a description text. The constructor maps
 * codes below 1000 into the 70000 range. It then picks one of fifteen error-type constants with a
 * switch and asks SsoHelper for the description of that type. convertErrorCode applies the same
 * normalization without building an exception.
 */
package com.zendarel;

import com.zendarel.base.SsoHelper;

public class MIGUAdError extends Exception {

    /**
     * 序列号
     */
    private static final long serialVersionUID = 1L;

    /**
     * 错误类型0
     */
    protected static final int errorType0 = 0;

    /**
     * 错误类型1
     */
    protected static final int errorType1 = 1;

    /**
     * 错误类型2
     */
    protected static final int errorType2 = 2;

    /**
     * 错误类型3
     */
    protected static final int errorType3 = 3;

    /**
     * 错误类型4
     */
    protected static final int errorType4 = 4;

    /**
     * 错误类型5
     */
    protected static final int errorType5 = 5;

    /**
     * 错误类型6
     */
    protected static final int errorType6 = 6;

    /**
     * 错误类型7
     */
    protected static final int errorType7 = 7;

    /**
     * 错误类型8
     */
    protected static final int errorType8 = 8;

    /**
     * 错误类型9
     */
    protected static final int errorType9 = 9;

    /**
     * 错误类型10
     */
    protected static final int errorType10 = 10;

    /**
     * 错误类型11
     */
    protected static final int errorType11 = 11;

    /**
     * 错误类型12
     */
    protected static final int errorType12 = 12;

    /**
     * 错误类型13
     */
    protected static final int errorType13 = 13;

    /**
     * 错误类型14
     */
    protected static final int errorType14 = 14;
    
    /**
     * 错误码
     */
    private int errorCode = 0;

    /**
     * 错误码描述
     */
    private String errorDescription = "";

    /**
     * 构造函数
     */
    public MIGUAdError(int errorcode) {
        errorCode = errorcode;
        // Example: 204 becomes 70204, while 1007 stays 1007 because it is not below 1000; a
        // negative code also gets 70000 added, so -1 becomes 69999.
        if(errorCode < 1000){
            errorCode = 70000 + errorCode;
        }
        int errortype = errorType0;
        // Some codes share a type: 70400 and 71007 map to type 5, and 71005 and 71006 map to type
        // 9. Any code not listed, including un-normalized ones such as 1007, falls to type 7.
        switch (errorCode) {
            case 70200:
                errortype = errorType0;
                break;
            case 70204:
                errortype = errorType4;
                break;
            case 70400:
            case 71007:
                errortype = errorType5;
                break;
            case 70403:
                errortype = errorType8;
                break;
            case 70500:
                errortype = errorType2;
                break;
            case 71002:
                errortype = errorType3;
                break;
            case 71003:
                errortype = errorType1;
                break;
            case 71004:
                errortype = errorType6;
                break;
            case 71005:
            case 71006:
                errortype = errorType9;
                break;
            case 71008:
                errortype = errorType10;
                break;
            case 71009:
                errortype = errorType11;
                break;
            case 71010:
                errortype = errorType12;
                break;
            case 71012:
                errortype = errorType13;
                break;
            case 71013:
                errortype = errorType14;
                break;
            default:
                errortype = errorType7;
                break;
        }
        // The text depends only on the type, so distinct codes of the same type get the same
        // description.
        errorDescription = SsoHelper.getErrorDescription(errortype);
    }

    /**
     * 获取错误码
     * 
     * @return 错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误码描述
     * 
     * @return 错误码描述
     */
    public String getErrorDescription() {
        return errorDescription;
    }
    
    /**
     * 转换错误码<br>
     * 
     * @return 错误码
     */
    public static int convertErrorCode(int errorcode){
        // Same rule as the constructor: 500 returns 70500, and 71003 is returned unchanged.
        if(errorcode < 1000){
           return 70000 + errorcode;
        }
        
        return errorcode;
    }
}
