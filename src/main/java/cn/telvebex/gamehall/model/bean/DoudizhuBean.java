/*
 * Holds a single url field and has no logic.
 */
package cn.telvebex.gamehall.model.bean;

public class DoudizhuBean {
    /** 斗地主用于WebView打开的url */
    public String url;
}
