package cn.telvebex.gamehall.mvp.game.home;

import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;

/**
 * The game-hall home page as its presenter sees it.
 */
public interface GameView {

    void showVipInfo(UserVipInfoBeen model);
}
