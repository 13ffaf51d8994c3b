package cn.telvebex.gamehall.model.bean;

/**
 * 优先启动的游戏实体类
 */
public class GameStartPriorityBean {
    /**
    * 启动类型，PL、LP、VPS
    */
    public String startType;
}
