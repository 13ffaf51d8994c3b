/*
 * Holds ten read-only strings in five pairs, each a value plus a same-named _tag value: two vip_
 * pairs and three ticket_ pairs. The field names keep their underscores, and every getter repeats
 * them, as in getVip_not_login_tag.
 */
package com.valrerex.foundation.bean.config;

public class OrderGuideConfig {
    /**
     * No constructor or setter assigns these fields, so every getter on a plain new instance
     * returns null.
     */
    private String vip_not_login;
    private String vip_not_login_tag;
    private String vip_order_member;
    private String vip_order_member_tag;
    private String ticket_money_buy;
    private String ticket_money_buy_tag;
    private String ticket_package_buy;
    private String ticket_package_buy_tag;
    private String ticket_order_member;
    private String ticket_order_member_tag;

    public String getVip_not_login() {
        return vip_not_login;
    }

    public String getVip_not_login_tag() {
        return vip_not_login_tag;
    }

    public String getVip_order_member() {
        return vip_order_member;
    }

    public String getVip_order_member_tag() {
        return vip_order_member_tag;
    }

    public String getTicket_money_buy() {
        return ticket_money_buy;
    }

    public String getTicket_money_buy_tag() {
        return ticket_money_buy_tag;
    }

    public String getTicket_package_buy() {
        return ticket_package_buy;
    }

    public String getTicket_package_buy_tag() {
        return ticket_package_buy_tag;
    }

    public String getTicket_order_member() {
        return ticket_order_member;
    }

    public String getTicket_order_member_tag() {
        return ticket_order_member_tag;
    }
}
