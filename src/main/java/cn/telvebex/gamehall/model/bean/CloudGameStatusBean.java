/*
 * Plain holder of string fields for one cloud-game status record, with source using the codes
 * listed.
 */
package cn.telvebex.gamehall.model.bean;

public class CloudGameStatusBean {
    public String token;
    public String bid;
    public String timestamp;
    public String uid;
    public String gameId;
    //0,云游戏列表
    //1.轮播图
    //2.云游广告页面，展示全部游戏
    //3.暂停按钮
    //4.摇一摇
    public String source;
}
