/*
 * Has no fields or methods, so its type is its whole content.
 */
package cn.telvebex.gamehall.event.media;

public class GifLoadedEvent {
}
