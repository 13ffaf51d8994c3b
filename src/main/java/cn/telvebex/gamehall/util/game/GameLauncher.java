/*
 * Drives the launch step of a loading screen. readVipInfo fetches the user's membership, or gives
 * an empty one to guests and on failure. prepareLaunch hands that membership either to a listener
 * or to launch. launch fills in the game's line type, then passes the game and the membership to
 * the callback set through setCallback. loadGameDetail is a separate request that fetches a game's
 * detail by id and answers through GameDetailCallback. setCallback has to be called before the
 * membership arrives, or launch finds no callback and nothing happens.
 */
package cn.telvebex.gamehall.util.game;

import android.app.Activity;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.game.StartGameBeen;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.util.user.LoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The launch step of the loading screen: reads the membership and the game detail, and hands the
 * pair to the screen ({@link GameActionCallback#onGameReady}).
 */
public class GameLauncher {

    private final Activity activity;
    private GameActionCallback callback;

    public GameLauncher(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(GameActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads the membership; with no listener the game is launched with it.
     */
    public void prepareLaunch(final GameDetail game, final GameActionHelper.VipInfoListener listener) {
        readVipInfo(game, vipInfo -> {
            // The membership arrives asynchronously; if the activity is finishing by then, the
            // result is dropped so that nothing is launched onto a closing screen.
            if (activity.isFinishing()) {
                return;
            }
            if (listener != null) {
                listener.onVipInfo(vipInfo);
            } else {
                // The line comes from getCloudGameType: the game's own type if it is set, else the
                // first listed type, else 1.
                launch(vipInfo, game, GameUtil.getCloudGameType(game));
            }
        }, false);
    }

    /**
     * Starts the same game again after it ended.
     */
    public void relaunch(GameDetail game) {
        prepareLaunch(game, null);
    }

    public void launch(UserVipInfoBeen.ResultDataBean vipInfo, GameDetail game, int cloudGameType) {
        // The type is filled in only when it is unset (-1), so a line already chosen is kept. For
        // example, cloudGameType -1 with a type list starting at 3 becomes 3.
        if (game != null && game.cloudGameType == -1) {
            game.cloudGameType = cloudGameType;
        }
        if (callback != null) {
            callback.onGameReady(game, vipInfo);
        }
    }

    public void loadGameDetail(String gameId, final GameDetailCallback detailCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        NetworkClient.getInstance().request("game/gameDetail/v9.0.0/queryGameInfo", params, StartGameBeen.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                GameDetail detail = ((StartGameBeen) data).resultData;
                // A response without resultData counts as a failure, so onSuccess never receives
                // null.
                if (detail == null) {
                    detailCallback.onFailed();
                } else {
                    detailCallback.onSuccess(detail);
                }
            }

            @Override
            public void fail(String code, String message) {
                detailCallback.onFailed();
            }

            @Override
            public void connectFail(String message) {
                detailCallback.onFailed();
            }
        });
    }

    /**
     * The membership of the signed-in user for this game; a guest, or a failed read, gets an
     * empty one.
     */
    public static void readVipInfo(GameDetail game, final GameActionHelper.VipInfoListener listener, boolean quiet) {
        // Guests get an empty membership at once, synchronously and without a request.
        if (!LoginManager.getInstance().isLogin()) {
            listener.onVipInfo(GameUtil.emptyVipInfo());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // A null game sends an empty gameId instead of failing before the request.
        params.put("gameId", game == null ? "" : game.gameId);
        NetworkClient.getInstance().request("member/memberQuery/v9.0.0/queryUserVipInfo", params, UserVipInfoBeen.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                UserVipInfoBeen bean = (UserVipInfoBeen) data;
                // withRights makes sure memberRights is not null, so listeners can read it without
                // a null check.
                listener.onVipInfo(bean.resultData == null ? GameUtil.emptyVipInfo() : GameUtil.withRights(bean.resultData));
            }

            @Override
            public void fail(String code, String message) {
                listener.onVipInfo(GameUtil.emptyVipInfo());
            }

            @Override
            public void connectFail(String message) {
                listener.onVipInfo(GameUtil.emptyVipInfo());
            }
        });
    }

    /**
     * Each outcome maps to one method: a present detail goes to onSuccess, while an empty result,
     * a server error or no connection goes to onFailed.
     */
    public interface GameDetailCallback {

        void onSuccess(GameDetail detail);

        void onFailed();
    }
}
