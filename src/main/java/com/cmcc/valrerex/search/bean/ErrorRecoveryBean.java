/*
 * Pair of strings for showing a correction: the text that was entered (inStr) and the text shown
 * in its place (outStr).
 */
package com.cmcc.valrerex.search.bean;

/**
 * 纠错显示bean
 */
public class ErrorRecoveryBean {
    private String inStr;
    private String outStr;

    public ErrorRecoveryBean(String inStr, String outStr) {
        this.inStr = inStr;
        this.outStr = outStr;
    }

    public String getInStr() {
        return inStr;
    }

    public String getOutStr() {
        return outStr;
    }

    public void setInStr(String inStr) {
        this.inStr = inStr;
    }

    public void setOutStr(String outStr) {
        this.outStr = outStr;
    }
}
