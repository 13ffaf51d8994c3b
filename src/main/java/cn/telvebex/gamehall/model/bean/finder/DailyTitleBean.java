/*
 * Has no state; only the class distinguishes its instances.
 */
package cn.telvebex.gamehall.model.bean.finder;

public class DailyTitleBean {
}
