/*
 * Sends one play-record update built from the game and from values held in AppConfig. The
 * UserVipInfoBeen in the answer goes to api.upSuccess. Both kinds of failure reach api.fail with
 * only the message.
 */
package cn.telvebex.gamehall.presenter.vip;

import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.iview.UpdatePlayRecordUidApi;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the time played in the current session and reads back the membership.
 */
public class UpdatePlayRecordRequest {

    /**
     * @param ending the session ends with this record
     */
    public void request(final UpdatePlayRecordUidApi api, GameDetail game, boolean ending) {
        Map<String, Object> params = new HashMap<>();
        // A null game sends an empty gameId instead of throwing.
        params.put("gameId", game == null ? "" : game.gameId);
        params.put("cloudId", AppConfig.getInstance().cloudId);
        // Read from AppConfig when request runs, not passed in by the caller, so the value sent is
        // whatever AppConfig holds at that moment.
        params.put("playedTime", AppConfig.getInstance().playedTime);
        params.put("ending", ending);
        // The answer is parsed as membership info, so the same call both records the play time and
        // returns the current membership.
        NetworkClient.getInstance().request("game/playRecord/v9.0.0/updatePlayRecord", params, UserVipInfoBeen.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                api.upSuccess((UserVipInfoBeen) data);
            }

            @Override
            public void fail(String code, String message) {
                api.fail(message);
            }

            @Override
            public void connectFail(String message) {
                api.fail(message);
            }
        });
    }
}
