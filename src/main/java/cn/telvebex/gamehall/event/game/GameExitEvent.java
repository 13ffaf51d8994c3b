/*
 * Declares nothing, so an instance tells only its own type.
 */
package cn.telvebex.gamehall.event.game;

public class GameExitEvent {
}
