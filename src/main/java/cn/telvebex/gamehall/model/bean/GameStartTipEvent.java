/*
 * Carries no data; only the instance's class tells it apart.
 */
package cn.telvebex.gamehall.model.bean;

/**
 * 游戏启动弹窗控制事件
 */
public class GameStartTipEvent {
    public GameStartTipEvent() {
    }
}
