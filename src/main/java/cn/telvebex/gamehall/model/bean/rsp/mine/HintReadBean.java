/*
 * Holder for a single reminderId string. TaskHintBean's payload carries a field of the same name
 * and type.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

public class HintReadBean {
    public String reminderId;
}
