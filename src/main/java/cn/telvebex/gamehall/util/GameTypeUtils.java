/*
 * Forwards each of its three calls unchanged to GameTypeUtil, so results match the GameTypeUtil
 * methods of the same names.
 */
package cn.telvebex.gamehall.util;

import cn.telvebex.gamehall.model.bean.GameDetail;

public class GameTypeUtils {

    public static String getPlayType(GameDetail game) {
        return GameTypeUtil.getPlayType(game);
    }

    public static boolean isHostGame(GameDetail game) {
        return GameTypeUtil.isHostGame(game);
    }

    public static boolean isHostGameType(String gameTypes) {
        return GameTypeUtil.isHostGameType(gameTypes);
    }
}
