/*
 * Central rules for launching a cloud game. The bundle helpers pack a GameDetail, the membership,
 * a launch source, a float position and optional flag keys into the Bundle that travels in the
 * "bundle" extra from screen to screen, and the getters read it back with defaults. getGameStatus
 * combines the game's free and member flags, the membership and the sign-in state into a
 * PlayGameWayEntity: a status code, a way of counting time and the remaining ms. The line helpers
 * read gameTypeList, and the page helpers open the launch animation, purchase and download
 * screens. The public static fields hold launch state shared by every caller.
 */
package cn.telvebex.gamehall.util.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AlarmConfig;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.model.ChangeForFreeQueue;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.gamedetailbean.GameTypeInfo;
import cn.telvebex.gamehall.model.bean.gamedetailbean.PlayGameWayEntity;
import cn.telvebex.gamehall.model.bean.req.game.GameErrorLogInfo;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.QueryGameQueueUpInfoBeen;
import cn.telvebex.gamehall.net.ErrorReporter;
import cn.telvebex.gamehall.ui.activity.cloud_runing_game.CloudGameAnimActivity;
import cn.telvebex.gamehall.util.AppContextHolder;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.widget.image.RoundGameImageView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Rules of a cloud-game launch: what the user may play (status), how the time is counted, the
 * launch bundle passed from screen to screen, and the pages a status leads to.
 */
public class GameUtil {

    /**
     * Launch bundle keys. Each flag string given to a build*Bundle call is stored as a key of its
     * own (value true), so screens ask bundle.containsKey(flag).
     */
    public static final String KEY_GAME = "gameDetail";
    public static final String KEY_VIP = "vipInfo";
    public static final String KEY_FROM = "launchFrom";
    /**
     * Stored as a float and read back alike by getEaterPositionX, getLastEaterPositionX and
     * getProgress.
     */
    public static final String KEY_POSITION = "eaterPositionX";

    /**
     * Launch sources: 1 and 2 a line switch (with and without its dialog), 3 a restart from the
     * end page, 4 a list or detail page.
     */
    public static final int FROM_LIST = 4;

    /**
     * Game status codes.
     */
    public static final int STATUS_FREE = 100;
    public static final int STATUS_VIP = 101;
    public static final int STATUS_NEED_LOGIN = 120;
    public static final int STATUS_NEED_VIP = 130;
    public static final int STATUS_GUEST_NO_TIME = 140;
    public static final int STATUS_NO_TIME = 106;
    public static final int STATUS_TRIAL = 109;

    /**
     * How a session counts time (PlayGameWayEntity.gameWayAboutRecordTime).
     */
    public static final int WAY_UNTIMED = 1;
    /**
     * getGameStatus gives this way to users who must first sign in or become members before a
     * member game.
     */
    public static final int WAY_TRIAL = 2;
    public static final int WAY_TIMED = 3;
    public static final int WAY_TIMED_TRIAL = 4;

    /**
     * Game types in gameTypeList: 1 the streamed (SaaS) line, 3 the x86 web line, 7 the fast line,
     * 8 a console game.
     */
    private static final int TYPE_SAAS = 1;
    private static final int TYPE_X86 = 3;
    /**
     * 7 is tested only by hasSuperCircuit; type 8 is compared as a bare number in remainTime and
     * applyIconStyle.
     */
    private static final int TYPE_SUPER = 7;

    /**
     * Launch state of the current game: -1 none, 1 launching, 2 running.
     */
    public static int launchState = -1;
    public static int lastCloudGameType = -1;
    public static int lineIndex = -1;
    public static ChangeForFreeQueue freeQueueInfo;
    public static Map<String, Object> userActionMap = new HashMap<>();

    // ---- launch bundle

    public static Bundle getBundle(Intent intent) {
        return intent == null ? null : intent.getBundleExtra("bundle");
    }

    public static Bundle getBundleFromIntent(Intent intent) {
        return getBundle(intent);
    }

    public static GameDetail getGameDetail(Bundle bundle) {
        // A null bundle or a missing key both give null.
        return bundle == null ? null : (GameDetail) bundle.getParcelable(KEY_GAME);
    }

    public static GameDetail getGameDetailFromBundle(Bundle bundle) {
        return getGameDetail(bundle);
    }

    public static UserVipInfoBeen.ResultDataBean getVipInfo(Bundle bundle) {
        UserVipInfoBeen.ResultDataBean vipInfo = bundle == null ? null : (UserVipInfoBeen.ResultDataBean) bundle.getParcelable(KEY_VIP);
        // Never returns null: a missing membership becomes an empty one, and a present one has its
        // memberRights filled in place.
        return vipInfo == null ? emptyVipInfo() : withRights(vipInfo);
    }

    public static int getLaunchFrom(Bundle bundle) {
        // getInt returns 0 for an absent key, so 0 means no source was stored.
        return bundle == null ? 0 : bundle.getInt(KEY_FROM);
    }

    public static int getSource(Bundle bundle) {
        return getLaunchFrom(bundle);
    }

    public static int getStartSource(Bundle bundle) {
        return getLaunchFrom(bundle);
    }

    public static float getEaterPositionX(Bundle bundle) {
        // An absent key reads as 0f.
        return bundle == null ? 0f : bundle.getFloat(KEY_POSITION);
    }

    public static float getLastEaterPositionX(Bundle bundle) {
        return getEaterPositionX(bundle);
    }

    public static float getProgress(Bundle bundle) {
        return getEaterPositionX(bundle);
    }

    public static Bundle buildLaunchBundle(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo, int from, float position, String... flags) {
        Bundle bundle = new Bundle();
        // game and vipInfo may be null; the bundle then holds null under those keys and the
        // getters fall back to their defaults.
        bundle.putParcelable(KEY_GAME, game);
        bundle.putParcelable(KEY_VIP, vipInfo);
        bundle.putInt(KEY_FROM, from);
        bundle.putFloat(KEY_POSITION, position);
        // An explicit null array is skipped, and empty names add no key. For example, flags
        // ("queue") makes containsKey("queue") and getBoolean("queue") both true.
        if (flags != null) {
            for (String flag : flags) {
                if (!TextUtils.isEmpty(flag)) {
                    bundle.putBoolean(flag, true);
                }
            }
        }
        return bundle;
    }

    public static Bundle buildGameBundle(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo, int from, float position, String... flags) {
        return buildLaunchBundle(game, vipInfo, from, position, flags);
    }

    public static Bundle buildLoadingBundle(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo, int from, float position, String... flags) {
        return buildLaunchBundle(game, vipInfo, from, position, flags);
    }

    public static Bundle buildStartBundle(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo, int from, float position, String... flags) {
        return buildLaunchBundle(game, vipInfo, from, position, flags);
    }

    public static Bundle createBundle(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo, int from, float position) {
        // With no flags passed, the varargs array is empty and only the four fixed keys are set.
        return buildLaunchBundle(game, vipInfo, from, position);
    }

    // ---- membership and status

    /**
     * The membership of a guest: no rights, no time.
     */
    public static UserVipInfoBeen.ResultDataBean emptyVipInfo() {
        // Each call returns a fresh object, so a caller may change it without affecting others,
        // and memberRights is never null.
        UserVipInfoBeen.ResultDataBean vipInfo = new UserVipInfoBeen.ResultDataBean();
        vipInfo.memberRights = new UserVipInfoBeen.ResultDataBean.MemberRightsBean();
        return vipInfo;
    }

    /**
     * Works in place and returns the same object, so the caller's instance gains the rights
     * object.
     */
    static UserVipInfoBeen.ResultDataBean withRights(UserVipInfoBeen.ResultDataBean vipInfo) {
        if (vipInfo.memberRights == null) {
            vipInfo.memberRights = new UserVipInfoBeen.ResultDataBean.MemberRightsBean();
        }
        return vipInfo;
    }

    private static boolean isVip(UserVipInfoBeen.ResultDataBean vipInfo) {
        // Only vipFlag counts; a null membership or null rights reads as not a member.
        return vipInfo != null && vipInfo.memberRights != null && vipInfo.memberRights.vipFlag;
    }

    /**
     * Play time the user has left, in ms: a member's or a guest's own.
     */
    private static long remainTime(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        // No membership means no time.
        if (vipInfo == null) {
            return 0;
        }
        // The guest check runs before the rights check, so a guest gets remainTimeUnlogged scaled
        // by 1000 even when memberRights is null; for example, 300 becomes 300000 ms.
        if (!LoginManager.getInstance().isLogin()) {
            return vipInfo.remainTimeUnlogged * 1000;
        }
        if (vipInfo.memberRights == null) {
            return 0;
        }
        // For a signed-in user the rights values are used as stored, without scaling, and a type-8
        // game reads remainTimeLp instead of remainTime.
        return getCloudGameType(game) == 8 ? vipInfo.memberRights.remainTimeLp : vipInfo.memberRights.remainTime;
    }

    /**
     * What the user may do with the game: play it free (100), as a member (101) or on trial
     * (109), or first sign in (120; 140 for a guest out of time), become a member (130) or get
     * more time (106), the codes the loading and the finish pages switch on.
     */
    public static PlayGameWayEntity getGameStatus(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        PlayGameWayEntity way = new PlayGameWayEntity();
        // Set before the branches so every result carries it; only the trial branch replaces it.
        way.currentRemainTime = remainTime(game, vipInfo);
        // freeSign 1 wins over everything else: the game is free and untimed whatever the sign-in
        // state or remaining time.
        if (game != null && game.freeSign == 1) {
            way.gameStatusType = STATUS_FREE;
            way.gameWayAboutRecordTime = WAY_UNTIMED;
        } else if (game != null && game.memberGameLevel != 0) {
            if (isVip(vipInfo)) {
                way.gameStatusType = STATUS_VIP;
                // Only the exact string "1" makes a member's session timed; any other value, null
                // included, is untimed.
                way.gameWayAboutRecordTime = "1".equals(vipInfo.memberRights.isLimitTime) ? WAY_TIMED : WAY_UNTIMED;
            } else if (!LoginManager.getInstance().isLogin()) {
                way.gameStatusType = STATUS_NEED_LOGIN;
                way.gameWayAboutRecordTime = WAY_TRIAL;
            } else if (vipInfo != null && vipInfo.tryTimeLeft > 0) {
                way.gameStatusType = STATUS_TRIAL;
                way.gameWayAboutRecordTime = WAY_TIMED_TRIAL;
                way.currentRemainTime = vipInfo.tryTimeLeft * 1000;
            } else {
                way.gameStatusType = STATUS_NEED_VIP;
                way.gameWayAboutRecordTime = WAY_TRIAL;
            }
        } else if (way.currentRemainTime > 0) {
            way.gameStatusType = STATUS_FREE;
            way.gameWayAboutRecordTime = WAY_TIMED;
        } else {
            way.gameStatusType = LoginManager.getInstance().isLogin() ? STATUS_NO_TIME : STATUS_GUEST_NO_TIME;
            way.gameWayAboutRecordTime = WAY_TIMED;
        }
        return way;
    }

    public static PlayGameWayEntity getPlayGameWay(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        return getGameStatus(game, vipInfo);
    }

    public static int getMultiModeStatus(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        return getGameStatus(game, vipInfo).gameStatusType;
    }

    public static int getCloudPlayType(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        return getGameStatus(game, vipInfo).gameWayAboutRecordTime;
    }

    /**
     * 0 no membership, 1 a membership with an end date, 2 a monthly one.
     */
    public static int getVipCardType(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        if (!isVip(vipInfo)) {
            return 0;
        }
        // Only the exact string "1" marks a monthly membership (2); any other member gets 1.
        return "1".equals(vipInfo.memberRights.isMonthlyContinuous) ? 2 : 1;
    }

    public static String getMemberTag(Context context, GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        // One of two fixed labels, chosen only by isVip.
        return isVip(vipInfo) ? "会员" : "非会员";
    }

    public static String getProductInfo(Context context, GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        // The label and the game name are joined with "-"; a null game leaves only the label
        // followed by "-".
        return getMemberTag(context, game, vipInfo) + "-" + (game == null ? "" : game.gameName);
    }

    public static String getVipEntranceInfo(Context context, GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        return getProductInfo(context, game, vipInfo);
    }

    public static boolean isArchiveSupported(GameDetail game) {
        // Any member game (memberGameLevel non-zero) counts as supporting saved progress;
        // hasArchive, hasSharedArchive and isArchiveGame all return this.
        return game != null && game.memberGameLevel != 0;
    }

    public static boolean hasArchive(GameDetail game) {
        return isArchiveSupported(game);
    }

    public static boolean hasSharedArchive(GameDetail game) {
        return isArchiveSupported(game);
    }

    public static boolean isArchiveGame(GameDetail game) {
        return isArchiveSupported(game);
    }

    /**
     * The session may keep its progress: a member playing a game that supports it.
     */
    public static boolean isArchivable(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        return isArchiveSupported(game) && isVip(vipInfo);
    }

    public static boolean canSaveProgress(GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        return isArchivable(game, vipInfo);
    }

    public static boolean isVipTipEnabled(GameDetail game, boolean startedByQueue) {
        // A game started from the queue never shows the tip, even when it is a member game.
        return game != null && game.memberGameLevel != 0 && !startedByQueue;
    }

    public static boolean needShowVipTip(UserVipInfoBeen.ResultDataBean vipInfo, GameDetail game, int cloudGameType) {
        // Shown for a member game when the user is not a member.
        return game != null && game.memberGameLevel != 0 && !isVip(vipInfo);
    }

    public static boolean needShowTip(GameDetail game) {
        return game != null && game.tipStyle != 0;
    }

    public static boolean needShowGameLabel(GameDetail game) {
        return game != null && !TextUtils.isEmpty(game.tags);
    }

    public static boolean supportsNewUserPrivilege(GameDetail game) {
        return AlarmConfig.newUserOfferOpen && game != null && game.memberGameLevel != 0;
    }

    public static boolean isAdvertiseHidden(GameDetail game) {
        // Decided by the app-wide isVip flag in AppConfig, not by the game's data.
        return AppConfig.getInstance().isVip;
    }

    public static boolean isQuickStart(GameDetail game) {
        return game != null && game.directStartGameByPuglin;
    }

    // ---- lines

    private static boolean hasType(GameDetail game, int type) {
        // A null game or list gives false, and null entries in the list are skipped.
        if (game == null || game.gameTypeList == null) {
            return false;
        }
        for (GameTypeInfo info : game.gameTypeList) {
            if (info != null && info.type == type) {
                return true;
            }
        }
        return false;
    }

    public static boolean supportsArmLine(GameDetail game) {
        return hasType(game, TYPE_SAAS);
    }

    /**
     * Tests the same type as supportsArmLine, so the two always agree.
     */
    public static boolean hasCircuitA(GameDetail game) {
        return hasType(game, TYPE_SAAS);
    }

    public static boolean hasSuperCircuit(GameDetail game) {
        return hasType(game, TYPE_SUPER);
    }

    /**
     * Both the streamed and the x86 line can play the game.
     */
    public static boolean supportsDoubleLine(GameDetail game) {
        // True only when type 1 and type 3 are both in the list, in any order.
        return hasType(game, TYPE_SAAS) && hasType(game, TYPE_X86);
    }

    /**
     * The line a game starts on: its own cloudGameType, else its first listed type.
     */
    public static int getCloudGameType(GameDetail game) {
        if (game == null) {
            // -1 marks "no game", the same value launch treats as an unset type.
            return -1;
        }
        if (game.cloudGameType != -1) {
            return game.cloudGameType;
        }
        // Only the first entry is used; with list [3, 1] and no type set, the result is 3. An
        // empty list or a null first entry falls through to 1.
        if (game.gameTypeList != null && !game.gameTypeList.isEmpty() && game.gameTypeList.get(0) != null) {
            return game.gameTypeList.get(0).type;
        }
        return TYPE_SAAS;
    }

    /**
     * The type of the web game page to open (gameTypeInfo, else the cloud-game type).
     */
    public static int getGameType(GameDetail game) {
        // The web page type takes precedence over the cloud-game type when gameTypeInfo is
        // present.
        if (game != null && game.gameTypeInfo != null) {
            return game.gameTypeInfo.type;
        }
        return getCloudGameType(game);
    }

    public static int getBiType(GameDetail game) {
        return getCloudGameType(game);
    }

    // ---- texts

    public static String buildRemainText(String prefix, String time) {
        // Null parts count as empty, so (null, "10") gives "10".
        return (prefix == null ? "" : prefix) + (time == null ? "" : time);
    }

    public static CharSequence formatQueueProgress(QueryGameQueueUpInfoBeen.ResultDataBean info) {
        // The queue position text is shown as received; a missing one shows nothing.
        return info == null || info.queuePosition == null ? "" : info.queuePosition;
    }

    /**
     * The exit dialog's second line under its question (exit_game_tip): the code names no text
     * for it, so it stays empty.
     */
    public static String getExitTip() {
        return "";
    }

    public static String getExitGameTip() {
        Context context = AppContextHolder.getContext();
        // Without a context, the tip is "".
        return context == null ? "" : context.getString(R.string.queue_exit_game_tip);
    }

    /**
     * A random UUID without its dashes: 32 hex characters.
     */
    public static String createBiSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * User and game facts handed to the cloud-game service with a play request.
     */
    public static String buildProtoData(UserVipInfoBeen.ResultDataBean vipInfo, GameDetail game, PlayGameWayEntity playWay,
                                        boolean restart, boolean memberGame) {
        // The values go into a HashMap, so the key order of the JSON is not fixed; only the keys
        // and values are stable.
        Map<String, Object> data = new HashMap<>();
        data.put("userId", AppConfig.getInstance().userId);
        data.put("gameId", game == null ? "" : game.gameId);
        data.put("vip", isVip(vipInfo));
        data.put("memberGame", memberGame);
        data.put("restart", restart);
        // Without a play way, recordTime is 0, which none of the WAY codes use.
        data.put("recordTime", playWay == null ? 0 : playWay.gameWayAboutRecordTime);
        return new Gson().toJson(data);
    }

    // ---- pages

    /**
     * Starts the launch animation, which leads to the queue and the game.
     */
    public static void startGame(Activity activity, Bundle bundle, GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        // The defaults are built first and the caller's bundle is merged over them, so a caller's
        // own launchFrom replaces 4 and its flag keys carry over.
        Bundle launch = buildLaunchBundle(game, vipInfo, FROM_LIST, 0f);
        if (bundle != null) {
            launch.putAll(bundle);
        }
        // No NEW_TASK flag is added, so activity has to be a real Activity.
        Intent intent = new Intent(activity, CloudGameAnimActivity.class);
        intent.putExtra("bundle", launch);
        activity.startActivity(intent);
    }

    public static void openVipPage(Activity activity, Bundle bundle, GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        Intent intent = new Intent();
        // The VIP screen is named by its class string, which must match the activity's declared
        // name for startActivity to find it.
        intent.setClassName(activity, "cn.telvebex.gamehall.ui.activity.vip.VipActivity");
        // A bundle given by the caller is passed whole, not merged with the defaults.
        intent.putExtra("bundle", bundle != null ? bundle : buildLaunchBundle(game, vipInfo, FROM_LIST, 0f));
        activity.startActivity(intent);
    }

    public static void openPurchasePage(Activity activity, Bundle bundle, GameDetail game, UserVipInfoBeen.ResultDataBean vipInfo) {
        openVipPage(activity, bundle, game, vipInfo);
    }

    public static void openPurchase(GameDetail game, Activity activity, boolean fromQueue) {
        // The purchase page always gets an empty membership and a default FROM_LIST bundle.
        openVipPage(activity, null, game, emptyVipInfo());
    }

    /**
     * Does what the game status asks: sign in, buy membership or time, or play.
     */
    public static void handleStatusAction(GameDetail game, Activity activity, boolean fromQueue) {
        // The status is worked out against an empty membership, not one read from the server.
        UserVipInfoBeen.ResultDataBean vipInfo = emptyVipInfo();
        switch (getGameStatus(game, vipInfo).gameStatusType) {
            // Both sign-in statuses lead to the login flow; purchase statuses open the VIP page;
            // the playable statuses start the launch animation.
            case STATUS_NEED_LOGIN:
            case STATUS_GUEST_NO_TIME:
                LoginManager.getInstance().login(activity, null);
                break;
            case STATUS_NEED_VIP:
            case STATUS_NO_TIME:
                openPurchase(game, activity, fromQueue);
                break;
            default:
                startGame(activity, null, game, vipInfo);
                break;
        }
    }

    /**
     * Opens the game's own download address; 1 when a download was started, 0 when there is none.
     */
    public static int downloadGame(GameDetail game, Activity activity, boolean silent) {
        // A null game or an empty outerAndroid address means there is nothing to open; this
        // returns 0 and shows a toast unless silent is set.
        if (game == null || TextUtils.isEmpty(game.outerAndroid)) {
            if (!silent) {
                ToastUtil.show(R.string.net_disable);
            }
            return 0;
        }
        // ACTION_VIEW hands the address to whichever app on the device handles it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.outerAndroid)));
        return 1;
    }

    public static void startDownload(GameDetail game, Activity activity, boolean silent) {
        downloadGame(game, activity, silent);
    }

    // ---- views

    /**
     * Marks a console game's icon; the background shows for a fast-line (8) game.
     */
    public static void applyIconStyle(GameDetail game, RoundGameImageView iconView, View background) {
        if (iconView != null) {
            iconView.setHostGame(game);
        }
        if (background != null) {
            // The background shows only when getCloudGameType yields 8; any other type, or -1 for
            // a null game, hides it.
            background.setVisibility(getCloudGameType(game) == 8 ? View.VISIBLE : View.GONE);
        }
    }

    public static void setLightPlayIcon(GameDetail game, RoundGameImageView iconView, View background) {
        applyIconStyle(game, iconView, background);
    }

    // ---- settings

    public static void saveHandMode(boolean on) {
        // The setting goes into the default "gamehall" file as a boolean; PreferenceUtil.getString
        // reads it back as "true" or "false".
        PreferenceUtil.put("hand_mode", on);
    }

    public static void saveShakeMode(boolean on) {
        PreferenceUtil.put("shake_mode", on);
    }

    public static void saveHandProgress(int progress) {
        // Stored as an int, which PreferenceUtil.getInt reads back directly.
        PreferenceUtil.put("hand_progress", progress);
    }

    // ---- reports

    /**
     * A failed launch or session: logged on the server and as a BI event.
     */
    public static void reportGameError(String gameId, int cloudGameType, String code, int errorType, String cid,
                                       String message, boolean restart) {
        // The server log gets the line type as text, together with the code, message and cid.
        ErrorReporter.getInstance().report(new GameErrorLogInfo(code, message, String.valueOf(cloudGameType), cid));
        // The numbers go into the BI event as decimal text, and restart goes as "1" or "0".
        new SimpleBIInfo.Creator("playerror", "云游戏运行页面")
                .gameId(gameId)
                .rese1(AppConfig.getInstance().biSource)
                .rese2(String.valueOf(cloudGameType))
                .rese3(code)
                .rese4(String.valueOf(errorType))
                .rese9(cid)
                .rese10(restart ? "1" : "0")
                .reason(message)
                .submit();
    }

    public static void reportError(String gameId, int gameType, String code, int errorType, String cid, String message,
                                   boolean restart, String[] extras) {
        reportGameError(gameId, gameType, code, errorType, cid, message, restart);
    }

    /**
     * A tip the web game showed.
     */
    public static void reportTip(GameDetail game, String message, String shown, String code, String cid) {
        // A null game sends an empty game id; the shown text goes in rese7 and the message in
        // rese8.
        new SimpleBIInfo.Creator("game_tip", "云游戏运行页面")
                .gameId(game == null ? "" : game.gameId)
                .rese3(code)
                .rese8(message)
                .rese7(shown)
                .rese9(cid)
                .submit();
    }
}
