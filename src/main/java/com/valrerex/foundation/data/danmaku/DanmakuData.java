/*
 * Holds a danmaku result: a status string, an int freeze value, an error description and two word
 * lists, with no accessors.
 */
package com.valrerex.foundation.data.danmaku;

public class DanmakuData {

    private String ret;                 //1:成功 -1:失败 -2:加密串为空
    private int freeze;
    private String descriptions;        //如果ret为-1，则表示错误的描述
    private String badwords;
    private String sensitiveWords;
}
