/*
 * Drives the queue of one cloud game through NetworkClient. requestQueueState asks whether the
 * game may start, and startQueue enters the queue; onPosition then reschedules queryPosition
 * through the DelayedRunner until the server reports no queue or position "0". The queueRunning
 * flag is the shared gate: queue answers are dropped unless it is set, and setQueueRunning(false)
 * or cancelQueue also removes a pending poll. Every request body carries gameId and cloudGameType
 * from params. The other methods answer membership and free-queue questions through their own
 * callback interfaces; queryUserVipInfo writes the membership flag into AppConfig, which the
 * free-queue checks read.
 */
package cn.telvebex.gamehall.presenter.game;

import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.model.ChangeForFreeQueue;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.QueryGameQueueUpInfoBeen;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.widget.cache.DelayedRunner;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The queue of a cloud game on the game-hall server: asks whether the game needs a queue, enters
 * it, polls the position until the game may start, and answers the membership questions the
 * loading screens ask on the way.
 */
public class GameQueuePresenter {

    /**
     * Time between two position polls.
     */
    private static final long POLL_INTERVAL_MS = 3000L;

    /**
     * Receives the queue events. When it is null, as after the no-argument constructor, every
     * queue result of this instance is dropped.
     */
    private final QueueCallback callback;
    /**
     * The game used by the queue requests. Methods that take a gameId argument use that argument
     * for their own request instead.
     */
    private final String gameId;
    /**
     * Schedules the poll Runnable; runner.cancel(poll) is how a scheduled poll is removed.
     */
    private final DelayedRunner runner;
    /**
     * Sent as cloudGameType in every body built by params; it is -1 from the no-argument
     * constructor.
     */
    private final int cloudGameType;
    /**
     * Sent as trial when entering the queue. requestQueueState sends its own trial argument
     * instead.
     */
    private boolean trialUser;
    /**
     * Gate for queue answers. startQueue and setQueueRunning(true) set it; reaching the queue,
     * setQueueRunning(false) and cancelQueue clear it. requestQueueState's success answer is also
     * dropped while it is off, so the caller must turn it on before asking.
     */
    private boolean queueRunning;
    /**
     * Kept from startQueue so that each poll asks about the same queue, normal or members'.
     */
    private boolean vipQueue;
    private AheadQueueCallback aheadQueueCallback;
    private QueueFreeCallback freeCallback;

    /**
     * One shared instance, so runner.cancel(poll) finds and removes the exact run that was
     * scheduled.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            queryPosition();
        }
    };

    /**
     * No QueueCallback, an empty gameId and cloudGameType -1. Queue results from such an instance
     * are dropped; the methods that take their own gameId and callback still report.
     */
    public GameQueuePresenter() {
        this(null, "", new DelayedRunner(), -1, false);
    }

    public GameQueuePresenter(QueueCallback callback, String gameId, DelayedRunner runner, int cloudGameType, boolean trialUser) {
        this.callback = callback;
        this.gameId = gameId;
        this.runner = runner;
        this.cloudGameType = cloudGameType;
        this.trialUser = trialUser;
    }

    public void setTrialUser(boolean trialUser) {
        this.trialUser = trialUser;
    }

    /**
     * Off stops the position polling.
     */
    public void setQueueRunning(boolean running) {
        queueRunning = running;
        if (!running) {
            // Removes a poll already scheduled. A request already in flight still returns, but its
            // answer is then dropped by the queueRunning checks.
            runner.cancel(poll);
        }
    }

    public void setAheadQueueCallback(AheadQueueCallback aheadQueueCallback) {
        this.aheadQueueCallback = aheadQueueCallback;
    }

    public void setCallback(QueueFreeCallback freeCallback) {
        this.freeCallback = freeCallback;
    }

    /**
     * Asks whether the game can start now; if not, the queue is entered.
     */
    public void requestQueueState(GameDetail game, boolean firstTime, boolean trial, boolean restart) {
        // The game's id is used when a game is given, otherwise this presenter's gameId. trial and
        // restart are added to the map params builds.
        Map<String, Object> params = params(game == null ? gameId : game.gameId);
        params.put("trial", trial);
        params.put("restart", restart);
        NetworkClient.getInstance().request("game/queue/v9.0.0/queryQueueState", params, QueryGameQueueUpInfoBeen.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                QueryGameQueueUpInfoBeen.ResultDataBean info = ((QueryGameQueueUpInfoBeen) data).resultData;
                // The request is made either way, but its answer only counts while the queue is
                // running.
                if (callback == null || !queueRunning) {
                    return;
                }
                // Order of cases: a null payload is error type 1; an overflow wins over needQueue;
                // needQueue reports type 1 and enters the normal queue; otherwise the game starts
                // with queueReached false, since no queue was waited through.
                if (info == null) {
                    callback.onQueueError(1);
                } else if (info.instanceOverFlowed) {
                    callback.onServerFull(false);
                } else if (info.needQueue) {
                    callback.onNeedQueue(1);
                    // startQueue uses this presenter's gameId and trialUser, not the game and
                    // trial passed to this method.
                    startQueue();
                } else {
                    callback.onQueueFinished(false);
                }
            }

            @Override
            public void fail(String code, String message) {
                // Unlike success, error codes and connection failures are reported even when the
                // queue is not running.
                if (callback != null) {
                    callback.onQueueFailed();
                }
            }

            @Override
            public void connectFail(String message) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
    }

    public void startQueue() {
        startQueue(false);
    }

    /**
     * Enters the queue (the members' queue when vipQueue) and polls the position.
     */
    public void startQueue(boolean vipQueue) {
        this.vipQueue = vipQueue;
        // Set before the request, so the answer can pass the queueRunning gate in onPosition.
        queueRunning = true;
        Map<String, Object> params = params(gameId);
        params.put("vipQueue", vipQueue);
        params.put("trial", trialUser);
        NetworkClient.getInstance().request("game/queue/v9.0.0/enterQueue", params, QueryGameQueueUpInfoBeen.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                // The enter answer is handled like a poll answer: it may finish the queue at once
                // or schedule the first poll.
                onPosition(((QueryGameQueueUpInfoBeen) data).resultData);
            }

            @Override
            public void fail(String code, String message) {
                if (callback != null && queueRunning) {
                    callback.onQueueFailed();
                }
            }

            @Override
            public void connectFail(String message) {
                if (callback != null && queueRunning) {
                    callback.onNetworkError();
                }
            }
        });
    }

    private void queryPosition() {
        // Runs from the runner. If the queue was stopped after this poll was scheduled, no request
        // is made.
        if (!queueRunning) {
            return;
        }
        Map<String, Object> params = params(gameId);
        params.put("vipQueue", vipQueue);
        NetworkClient.getInstance().request("game/queue/v9.0.0/queryQueuePosition", params, QueryGameQueueUpInfoBeen.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                onPosition(((QueryGameQueueUpInfoBeen) data).resultData);
            }

            @Override
            public void fail(String code, String message) {
                if (callback != null && queueRunning) {
                    // An error code while polling counts as an interrupted queue, unlike the
                    // queue-failed report for entering.
                    callback.onQueueInterrupted();
                }
            }

            @Override
            public void connectFail(String message) {
                if (callback != null && queueRunning) {
                    callback.onNetworkError();
                }
            }
        });
    }

    /**
     * Example: needQueue true with queuePosition "5" shows progress and polls again 3000 ms later.
     * Position "1" also fires the highlight, then polls again. Position "0", or needQueue false,
     * clears queueRunning and reports onQueueFinished(true) with no further poll.
     */
    private void onPosition(QueryGameQueueUpInfoBeen.ResultDataBean info) {
        if (callback == null || !queueRunning) {
            return;
        }
        if (info == null) {
            // Error type 2 marks a missing payload from entering or polling; requestQueueState
            // uses type 1.
            callback.onQueueError(2);
            return;
        }
        if (!info.needQueue || "0".equals(info.queuePosition)) {
            // Cleared before notifying, so a late answer of an earlier request is dropped by the
            // gate.
            queueRunning = false;
            callback.onQueueFinished(true);
            return;
        }
        callback.onQueueProgress(info);
        if ("1".equals(info.queuePosition)) {
            callback.onProgressHighlight();
        }
        // Polling continues only through this line. A null payload, an error code or a connection
        // failure schedules nothing more, so the chain ends there.
        runner.runDelayed(poll, POLL_INTERVAL_MS);
    }

    /**
     * Leaves the queue of the game on the server.
     */
    public void cancelQueue(String gameId) {
        // Stops local polling before telling the server; the server's answer is discarded through
        // Ignored.
        setQueueRunning(false);
        // Uses the gameId argument, not the field, with this presenter's cloudGameType.
        NetworkClient.getInstance().request("game/queue/v9.0.0/cancelQueue", params(gameId), BaseRspBean.class, new Ignored());
    }

    /**
     * Games the user can play at once instead of waiting.
     */
    public void queryRecommendGames(String gameId) {
        NetworkClient.getInstance().request("game/queue/v9.0.0/queryNoQueueGames", params(gameId),
                new TypeToken<BaseRspBean<ArrayList<GameDetail>>>() {
                }.getType(), new ApiCallback() {
                    @Override
                    public void success(Object data) {
                        ArrayList<GameDetail> games = ((BaseRspBean<ArrayList<GameDetail>>) data).resultData;
                        if (callback != null) {
                            // queryRecommendGames turns a missing list into an empty one, so the
                            // callback never gets null. Error codes and connection failures give
                            // no callback at all.
                            callback.onRecommendGames(games == null ? new ArrayList<GameDetail>() : games);
                        }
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
     * Asks whether a queue entered earlier (on the other line) still holds a place.
     */
    public void queryAheadQueue(String gameId, boolean firstTime) {
        // Reports only to aheadQueueCallback. It neither reads nor changes queueRunning and starts
        // no polling.
        NetworkClient.getInstance().request("game/queue/v9.0.0/queryAheadQueue", params(gameId), QueryGameQueueUpInfoBeen.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                QueryGameQueueUpInfoBeen.ResultDataBean info = ((QueryGameQueueUpInfoBeen) data).resultData;
                if (aheadQueueCallback == null) {
                    return;
                }
                // A null payload is an error; an overflow wins over the needQueue answer, as in
                // requestQueueState.
                if (info == null) {
                    aheadQueueCallback.onError();
                } else if (info.instanceOverFlowed) {
                    aheadQueueCallback.onServerOverflow();
                } else {
                    aheadQueueCallback.onQueueChecked(info.needQueue);
                }
            }

            @Override
            public void fail(String code, String message) {
                if (aheadQueueCallback != null) {
                    aheadQueueCallback.onError();
                }
            }

            @Override
            public void connectFail(String message) {
                if (aheadQueueCallback != null) {
                    aheadQueueCallback.onError();
                }
            }
        });
    }

    /**
     * Asks what the free (members') queue offers; onVip runs when the user may use it.
     */
    public void checkFreeQueue(String gameId, int cloudGameType, final Runnable onVip) {
        Map<String, Object> params = params(gameId);
        // Replaces the cloudGameType that params put with the argument given here.
        params.put("cloudGameType", cloudGameType);
        NetworkClient.getInstance().request("game/queue/v9.0.0/queryFreeQueue", params,
                new TypeToken<BaseRspBean<ChangeForFreeQueue>>() {
                }.getType(), new ApiCallback() {
                    @Override
                    public void success(Object data) {
                        ChangeForFreeQueue queue = ((BaseRspBean<ChangeForFreeQueue>) data).resultData;
                        // onVip depends on AppConfig's isVip as it stands when the answer arrives,
                        // which queryUserVipInfo sets. It runs even when the payload is null.
                        if (AppConfig.getInstance().isVip && onVip != null) {
                            onVip.run();
                        }
                        if (callback != null && queue != null) {
                            callback.onFreeQueueInfo(queue);
                        }
                        // The ahead-queue screen gets the queue info and, for a member,
                        // onVipQueue. Both need a non-null payload.
                        if (aheadQueueCallback != null && queue != null) {
                            aheadQueueCallback.onFreeQueueInfo(queue);
                            if (AppConfig.getInstance().isVip) {
                                aheadQueueCallback.onVipQueue();
                            }
                        }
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
     * The same question for a running game; the answer goes to the {@link QueueFreeCallback}.
     */
    public void checkFreeQueue(String gameId, boolean firstTime) {
        // onStart is sent before the request. Both the success and the failure path end in
        // onFinish, so the two come in pairs while freeCallback stays set.
        if (freeCallback != null) {
            freeCallback.onStart();
        }
        // Unlike the other overload, the body carries this presenter's cloudGameType.
        NetworkClient.getInstance().request("game/queue/v9.0.0/queryFreeQueue", params(gameId),
                new TypeToken<BaseRspBean<ChangeForFreeQueue>>() {
                }.getType(), new ApiCallback() {
                    @Override
                    public void success(Object data) {
                        if (freeCallback == null) {
                            return;
                        }
                        ChangeForFreeQueue queue = ((BaseRspBean<ChangeForFreeQueue>) data).resultData;
                        if (queue != null) {
                            freeCallback.onQueueInfo(queue);
                        }
                        // The free result is the cached isVip flag, not anything in the answer.
                        freeCallback.onFreeResult(AppConfig.getInstance().isVip);
                        freeCallback.onFinish();
                    }

                    @Override
                    public void fail(String code, String message) {
                        if (freeCallback != null) {
                            freeCallback.onError();
                            freeCallback.onFinish();
                        }
                    }

                    @Override
                    public void connectFail(String message) {
                        // Connection failures take the same path as error codes: onError, then
                        // onFinish.
                        fail("", message);
                    }
                });
    }

    /**
     * vipCallback is called without a null check, so it must be given. The game's gameId is used,
     * or this presenter's when game is null.
     */
    public void queryVipInfo(GameDetail game, final VipInfoCallback vipCallback) {
        requestVipInfo(game, new ApiCallback() {
            @Override
            public void success(Object data) {
                vipCallback.onSuccess((UserVipInfoBeen) data);
            }

            @Override
            public void fail(String code, String message) {
                vipCallback.onFailed();
            }

            @Override
            public void connectFail(String message) {
                vipCallback.onFailed();
            }
        });
    }

    /**
     * Same request and outcomes as the overload above; only the callback interface differs.
     */
    public void queryVipInfo(GameDetail game, final QueueStatusCallback statusCallback) {
        requestVipInfo(game, new ApiCallback() {
            @Override
            public void success(Object data) {
                statusCallback.onSuccess((UserVipInfoBeen) data);
            }

            @Override
            public void fail(String code, String message) {
                statusCallback.onFailure();
            }

            @Override
            public void connectFail(String message) {
                statusCallback.onFailure();
            }
        });
    }

    public void queryUserVipInfo(final UserVipCallback vipCallback) {
        requestVipInfo(null, new ApiCallback() {
            @Override
            public void success(Object data) {
                UserVipInfoBeen bean = (UserVipInfoBeen) data;
                // isVip is true only when resultData and memberRights are both present and vipFlag
                // is set; any missing part counts as not a member. It is written before the
                // callbacks, so they and later free-queue checks see the new value.
                AppConfig.getInstance().isVip = bean.resultData != null && bean.resultData.memberRights != null
                        && bean.resultData.memberRights.vipFlag;
                vipCallback.onVipInfo(bean);
                // onVipInfo comes before onSuccess. On failure only onFail is called, and isVip
                // keeps its old value.
                vipCallback.onSuccess();
            }

            @Override
            public void fail(String code, String message) {
                vipCallback.onFail();
            }

            @Override
            public void connectFail(String message) {
                vipCallback.onFail();
            }
        });
    }

    private void requestVipInfo(GameDetail game, ApiCallback apiCallback) {
        // Shared by the three membership queries. A null game falls back to this presenter's
        // gameId.
        NetworkClient.getInstance().request("member/memberQuery/v9.0.0/queryUserVipInfo",
                params(game == null ? gameId : game.gameId), UserVipInfoBeen.class, apiCallback);
    }

    /**
     * Returns a new map on each call, so callers can add or replace keys such as trial or
     * cloudGameType without affecting other requests.
     */
    private Map<String, Object> params(String gameId) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("cloudGameType", cloudGameType);
        return params;
    }

    /**
     * Swallows every outcome. It is used for leaving the queue, whose answer is discarded.
     */
    private static class Ignored implements ApiCallback {
        @Override
        public void success(Object data) {
        }

        @Override
        public void fail(String code, String message) {
        }

        @Override
        public void connectFail(String message) {
        }
    }

    /**
     * The loading screen's view of the queue.
     */
    public interface QueueCallback {

        /**
         * 1 a normal queue, 4 the members' queue.
         */
        void onNeedQueue(int type);

        /**
         * Sent only by the first checkFreeQueue, and only when the answer has a payload.
         */
        void onFreeQueueInfo(ChangeForFreeQueue queue);

        /**
         * Sent for each answer still in the queue, before the next poll is scheduled.
         */
        void onQueueProgress(QueryGameQueueUpInfoBeen.ResultDataBean info);

        /**
         * The user is first in line.
         */
        void onProgressHighlight();

        /**
         * queryRecommendGames passes an empty list instead of null.
         */
        void onRecommendGames(ArrayList<GameDetail> games);

        /**
         * The game may start; queueReached tells whether a queue was waited through.
         */
        void onQueueFinished(boolean queueReached);

        /**
         * This class passes 1 from the state check and 2 from entering or polling.
         */
        void onQueueError(int... types);

        /**
         * This class only passes false.
         */
        void onServerFull(boolean hasRecommend);

        /**
         * Sent for any queue request that got no answer, while the callback is set.
         */
        void onNetworkError();

        /**
         * Sent for an error code from the state check or from entering the queue.
         */
        void onQueueFailed();

        /**
         * Sent for an error code while polling the position.
         */
        void onQueueInterrupted();
    }

    /**
     * Receives queryAheadQueue answers and the first checkFreeQueue's info, plus onVipQueue for
     * members.
     */
    public interface AheadQueueCallback {

        void onVipQueue();

        void onFreeQueueInfo(ChangeForFreeQueue queue);

        void onQueueChecked(boolean needQueue);

        void onServerOverflow();

        void onError();
    }

    /**
     * Events of the second checkFreeQueue. The order is onStart, then either onQueueInfo (only
     * with a payload) and onFreeResult, or onError, and last onFinish.
     */
    public interface QueueFreeCallback {

        void onStart();

        void onFinish();

        void onQueueInfo(ChangeForFreeQueue queue);

        void onFreeResult(boolean isVipUser);

        void onError();
    }

    /**
     * Receives queryVipInfo's outcome; failures of either kind call onFailed.
     */
    public interface VipInfoCallback {

        void onFailed();

        void onSuccess(UserVipInfoBeen been);
    }

    /**
     * Same outcomes as VipInfoCallback under different method names.
     */
    public interface QueueStatusCallback {

        void onFailure();

        void onSuccess(UserVipInfoBeen userVipInfoBeen);
    }

    /**
     * queryUserVipInfo updates AppConfig's isVip, then calls onVipInfo and onSuccess; on any
     * failure it calls onFail alone.
     */
    public interface UserVipCallback {

        void onVipInfo(UserVipInfoBeen data);

        void onSuccess();

        void onFail();
    }
}
