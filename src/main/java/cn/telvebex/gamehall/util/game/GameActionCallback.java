package cn.telvebex.gamehall.util.game;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;

/**
 * Steps of a game launch that a screen or list may follow. Every call has an empty default; an
 * implementer overrides those it needs.
 */
public interface GameActionCallback {

    /**
     * The membership is being read before the launch.
     */
    default void onPreLoad() {
    }

    /**
     * The membership was read (or could not be).
     */
    default void onPostLoad() {
    }

    /**
     * The game and the user's membership are ready; the launch goes on.
     */
    default void onGameReady(GameDetail detail, UserVipInfoBeen.ResultDataBean vipInfo) {
    }

    default void onVipInfoResult(GameDetail detail, UserVipInfoBeen.ResultDataBean vipInfo) {
    }

    default void openCloudGame(GameDetail detail, UserVipInfoBeen.ResultDataBean vipInfo) {
    }

    /**
     * The launch moved to another step (the GameUtil status codes).
     */
    default void onStatusChanged(int... status) {
    }

    default void onPlayPositionChanged(int... positions) {
    }

    /**
     * The user signed in; the screen reloads what depends on it.
     */
    default void loadData() {
    }
}
