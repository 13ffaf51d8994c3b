package cn.telvebex.gamehall.util.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.ui.activity.cloud_runing_game.CloudGameAnimActivity;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.ToastUtil;

/**
 * Starts a cloud game from a list or a detail page: reads the user's membership, then opens the
 * launch animation, which leads to the queue and the play screen.
 */
public class GameActionHelper {

    private final Context context;

    public GameActionHelper(Context context) {
        this.context = context;
    }

    public void play(GameDetail game) {
        if (game == null) {
            return;
        }
        if (!NetworkUtil.isConnected()) {
            ToastUtil.show(R.string.net_disconnect_check);
            return;
        }
        final GameActionCallback callback = context instanceof GameActionCallback ? (GameActionCallback) context : null;
        if (callback != null) {
            callback.onPreLoad();
        }
        loadMemberRights(game, true, vipInfo -> {
            if (callback != null) {
                callback.onPostLoad();
                callback.onVipInfoResult(game, vipInfo);
            }
            launch(game, vipInfo);
        }, false);
    }

    public void playGame(GameDetail game) {
        play(game);
    }

    public void startGame(GameDetail game) {
        play(game);
    }

    public void handlePlay(GameDetail game) {
        play(game);
    }

    /**
     * Reads the membership of the signed-in user; a guest, or a failed read, gets an empty one.
     *
     * @param forLaunch   the read belongs to a game launch
     * @param quiet       failures are not told to the user
     */
    public void loadMemberRights(GameDetail game, boolean forLaunch, VipInfoListener listener, boolean quiet) {
        GameLauncher.readVipInfo(game, vipInfo -> listener.onVipInfo(vipInfo), quiet);
    }

    private void launch(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        Intent intent = new Intent(context, CloudGameAnimActivity.class);
        intent.putExtra("bundle", GameUtil.buildLaunchBundle(game, vipInfo, GameUtil.FROM_LIST, 0f));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface VipInfoListener {
        void onVipInfo(UserVipInfoBeen.ResultDataBean vipInfo);
    }
}
