package cn.telvebex.gamehall.util.vip;

/**
 * Membership state as the pages show it.
 */
public class VipInfo {

    public boolean isVip;
    public boolean vip;
    public int vipType;
    public int type;
    public String expireDate;
    public String expireTime;
    public String validUntil;
}
