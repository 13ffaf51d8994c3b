package cn.telvebex.gamehall.model.bean.gametab;

/**
 * A floor of the game-hall home page.
 */
public class Floor {
}
