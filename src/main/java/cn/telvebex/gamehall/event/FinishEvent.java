/*
 * Has no fields or methods, so its type alone carries its meaning.
 */
package cn.telvebex.gamehall.event;

public class FinishEvent {
}
