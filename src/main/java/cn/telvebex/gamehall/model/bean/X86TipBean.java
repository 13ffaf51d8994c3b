package cn.telvebex.gamehall.model.bean;

/**
 * Fields are plain strings with no validation. code may be null or a value outside C, M and F.
 */
public class X86TipBean {
    public String code;//code为 C 代表成功并且进入游戏  M代表成功但不进入游戏仅打印msg   F代表失败弹窗
    public String msg;
    public String param;//保留字段待使用
}
