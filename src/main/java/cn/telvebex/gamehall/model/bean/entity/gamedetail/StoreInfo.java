package cn.telvebex.gamehall.model.bean.entity.gamedetail;

/**
 * A store listing of a game: source 1, 2 or 3, with its price, ranking and score.
 */
public class StoreInfo {

    public String source;
    public String price;
    public int unit;
    public String ranking;
    public String score;
}
