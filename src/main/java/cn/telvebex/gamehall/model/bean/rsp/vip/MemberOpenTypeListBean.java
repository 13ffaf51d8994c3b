package cn.telvebex.gamehall.model.bean.rsp.vip;

/**
 * One way to open a membership (code redemption, credits exchange, ...).
 */
public class MemberOpenTypeListBean {

    public String id;
    public String name;
    public String icon;
}
