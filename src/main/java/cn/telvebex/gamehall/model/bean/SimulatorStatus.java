/*
 * Groups int codes for game-screen states and clicks as constants. The values are not contiguous:
 * they run 1 to 6, skip 7, use 8, then 31 to 34 and 41 to 42. Code comparing against them must
 * therefore use the named constants, not ranges.
 */
package cn.telvebex.gamehall.model.bean;

/**
 * 游戏界面状态码
 */
public class SimulatorStatus {
    public static final int GAME_START = 1;//游戏开始
    public static final int GAME_FINISH = 2;//游戏结束

    public static final int CLICK_SETTING = 3;//点击横向设置键
    public static final int EXIT_CLICK_DIALOG = 4;//点击退出游戏之后弹出对话框
    public static final int GAME_PAGE_START = 5;
    public static final int GAME_PAGE_CLOSE = 6;
    public static final int SETTING_EXPAND = 8;//小屏幕横屏模式 点击展开

    public static final int PROGRESS_SAVING_CLICK = 31;//进度保存页面点击保存
    public static final int RESET_CLICK = 32;//点击重置
    public static final int SETTING_CLOSE_CLICK = 33;//关闭设置页面点击关闭
    public static final int EXIT_CLOSE_DIALOG = 34;//点击关闭按钮退出游戏之后弹出对话框 点击关闭
    public static final int EXIT_CANCEL_CLICK = 41;//点取消
    public static final int EXIT_EXITDIALOG_CLICK = 42;//点击退出游戏之后弹出对话框 点击退出游戏

}
