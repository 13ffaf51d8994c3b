/*
 * Declares an empty class with no fields or methods.
 */
package cn.telvebex.gamehall.model.bean;

public class mine {
}
