/*
 * Empty class with no state; only the type itself is meaningful.
 */
package cn.telvebex.gamehall.event.pay;

public class AlipayResultEvent {
}
