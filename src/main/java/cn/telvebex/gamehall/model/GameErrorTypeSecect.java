/*
 * Integer codes 0 to 3 for the outcome types listed in the class comment.
 */
package cn.telvebex.gamehall.model;

/**
 * 1、下载地址入队出错
 * 2、下载地址已经存在
 * 3、下载地址入队列成功
 */
public class GameErrorTypeSecect {
    public final static int ERROR_TYPE0=0;
    public final static int ERROR_TYPE1=1;
    public final static int ERROR_TYPE2=2;
    public final static int ERROR_TYPE3=3;
}
