/*
 * Shares string constants: two list flags and three result codes.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.interfaces;

public interface GKWhiteList {
    String WHITELIST = "1";
    String BLACKLIST = "0";
    String GKEXIST = "00000";
    String GKNOEXIST = "40001";
    String GKERROR = "00001";
}
