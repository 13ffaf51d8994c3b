package cn.telvebex.gamehall.presenter.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.gamedetailbean.PlayGameWayEntity;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.game.GameUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives a streamed (SaaS) cloud-game session from the status messages of the cloud-game SDK:
 * queue, start, first frame, time limit and stop, and owns the dialogs of the play screen.
 * <p>
 * A status message is JSON {"status": code, "data": text}; the codes are the STATUS_* values.
 */
public class PlayController {

    private static final String TAG = "PlayController";

    /**
     * The session is ready; play may start.
     */
    public static final int STATUS_READY = 1;
    /**
     * No cloud instance is free; the session must queue.
     */
    public static final int STATUS_QUEUE_NEEDED = 2;
    /**
     * The session waits in the queue; data is its position.
     */
    public static final int STATUS_IN_QUEUE = 3;
    /**
     * The play time given to the session is used up.
     */
    public static final int STATUS_TIME_OVER = 4;
    /**
     * The service ended the session.
     */
    public static final int STATUS_STOPPED = 5;
    /**
     * The stream falls behind.
     */
    public static final int STATUS_NETWORK_LAG = 6;
    /**
     * The picture quality changed; data is the resolution id.
     */
    public static final int STATUS_RESOLUTION = 7;
    /**
     * The session failed; data is the error code.
     */
    public static final int STATUS_ERROR = 8;
    /**
     * The first frame arrived.
     */
    public static final int STATUS_FIRST_FRAME = 102;

    private final Activity activity;
    private final PlayGameWayEntity playWay;
    private Callback callback;
    private AlertDialog dialog;
    private boolean started;
    private boolean paused;
    private String pendingStatus;

    public GameDetail gameDetail;
    public UserVipInfoBeen.ResultDataBean vipInfo;
    public boolean showQueueAnim;
    public boolean memberGame;
    public boolean vipRetry;
    public boolean inQueue;
    public boolean queued;
    public boolean dialogShowing;
    public boolean mobileDialogShowing;

    public PlayController(Activity activity, GameDetail gameDetail, PlayGameWayEntity playWay) {
        this.activity = activity;
        this.gameDetail = gameDetail;
        this.playWay = playWay;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * A status message of the SDK; while paused only the last one is kept, and handled on resume.
     */
    public void handleStatus(int source, String message) {
        if (paused) {
            pendingStatus = message;
            return;
        }
        int status;
        String data;
        try {
            JSONObject json = new JSONObject(message);
            status = json.optInt("status", -1);
            data = json.optString("data", "");
        } catch (JSONException e) {
            Logger.log(TAG, "bad status " + message);
            return;
        }
        if (callback == null) {
            return;
        }
        switch (status) {
            case STATUS_QUEUE_NEEDED:
                queued = true;
                callback.enterQueue();
                break;
            case STATUS_IN_QUEUE:
                inQueue = true;
                queued = true;
                callback.hideLoading();
                callback.onQueueUpdate();
                break;
            case STATUS_READY:
                inQueue = false;
                callback.showLoading();
                callback.onPlayStart();
                break;
            case STATUS_FIRST_FRAME:
                inQueue = false;
                boolean first = !started;
                started = true;
                if (first) {
                    callback.initDefaultResolution();
                }
                callback.onPlayStatusChanged(String.valueOf(STATUS_FIRST_FRAME));
                if (first && memberGame && !isVip()) {
                    callback.onMemberTip();
                }
                break;
            case STATUS_TIME_OVER:
                callback.onPlayTimeout();
                break;
            case STATUS_NETWORK_LAG:
                callback.onNetworkLag();
                break;
            case STATUS_RESOLUTION:
                callback.onResolutionIdChanged(data);
                break;
            case STATUS_STOPPED:
                callback.reportFinish(0);
                callback.onQueueExit();
                break;
            case STATUS_ERROR:
                // A failed line gives way to the other line when the game has both.
                if (GameUtil.supportsDoubleLine(gameDetail)) {
                    callback.onSwitchLineResult(true);
                } else {
                    showErrorDialog(String.valueOf(STATUS_ERROR), data, "", "", "");
                }
                break;
            default:
                break;
        }
    }

    private boolean isVip() {
        return vipInfo != null && vipInfo.memberRights != null && vipInfo.memberRights.vipFlag;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (pendingStatus != null) {
            String status = pendingStatus;
            pendingStatus = null;
            handleStatus(0, status);
        }
    }

    /**
     * Shows the error of type code. Type "55" asks whether to go on over the mobile network;
     * every other type ends the session when confirmed.
     */
    public void showErrorDialog(String code, String errorCode, String message, String extra1, String extra2) {
        dismissDialog();
        if (activity.isFinishing()) {
            return;
        }
        final boolean mobile = TextUtils.equals(code, "55");
        String text;
        if (mobile) {
            text = activity.getString(R.string.runing_game_wifi_change_4g);
        } else if (!TextUtils.isEmpty(message)) {
            text = message;
        } else {
            text = activity.getString(R.string.net_disconnect_check);
        }
        if (!TextUtils.isEmpty(errorCode)) {
            text = text + " (" + errorCode + ")";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(text)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    closeDialog();
                    if (callback != null) {
                        callback.releaseGame();
                        callback.onQueueExit();
                    }
                });
        if (mobile) {
            builder.setPositiveButton(android.R.string.ok, (d, which) -> {
                closeDialog();
                AppState.getInstance().mobileNetworkConfirmed = true;
                if (callback != null) {
                    callback.reconnect();
                }
            });
        }
        dialog = builder.create();
        dialog.show();
        dialogShowing = true;
        mobileDialogShowing = mobile;
    }

    private void closeDialog() {
        dialog = null;
        dialogShowing = false;
        mobileDialogShowing = false;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        closeDialog();
    }

    public boolean hasDialog() {
        return dialog != null && dialog.isShowing();
    }

    public void showTip(String tip) {
        if (!TextUtils.isEmpty(tip) && !activity.isFinishing()) {
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A message of the directed-traffic service: shown as a tip.
     */
    public void handleDirectFlow(String data) {
        showTip(data);
    }

    /**
     * Tells the server that the session moved to line type.
     */
    public void reportSwitchLine(String gameId, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("lineType", type);
        params.put("queued", queued);
        params.put("recordTime", playWay == null ? 0 : playWay.gameWayAboutRecordTime);
        NetworkClient.getInstance().request("game/cloudGame/v9.0.0/reportSwitchLine", params, BaseRspBean.class, new ApiCallback() {
            @Override
            public void success(Object data) {
            }

            @Override
            public void fail(String code, String message) {
            }

            @Override
            public void connectFail(String message) {
            }
        });
    }

    /**
     * The play screen as the controller drives it.
     */
    public interface Callback {

        void enterQueue();

        void onQueueUpdate();

        void onPlayStart();

        void onPlayStatusChanged(String status);

        void initDefaultResolution();

        void onMemberTip();

        void onPlayTimeout();

        void onNetworkLag();

        void onResolutionIdChanged(String id);

        void reportFinish(int quality);

        void onQueueExit();

        void showLoading();

        void hideLoading();

        void reconnect();

        void releaseGame();

        void onSwitchLineResult(boolean isDoubleLine);
    }
}
