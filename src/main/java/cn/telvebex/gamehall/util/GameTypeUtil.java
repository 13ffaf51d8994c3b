/*
 * Sorts a GameDetail into play-type codes by its listing status, member level and tip type, and
 * recognises console games from the type string or a single-entry type list. It also gathers page
 * chores: status-bar setup, video player setup, opening the theme page, one static loading dialog,
 * the app version and device id, and two analytics reports. Only loadingDialog is kept between
 * calls. The version and device id depend on AppContextHolder having been seeded.
 */
package cn.telvebex.gamehall.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.gamedetailbean.GameTypeInfo;
import cn.telvebex.gamehall.sdk.ChannelConfig;
import cn.telvebex.gamehall.widget.video.AutoPlayShortVideo;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * What a game is (its play type, its marks) and a few screen chores of the game-hall pages.
 * <p>
 * Play types: "1" not playable yet, "2" member game, "3" trial, "4" playable.
 */
public class GameTypeUtil {

    /**
     * Game type of a console ("host") game in gameTypes / gameTypeList.
     */
    public static final int TYPE_HOST = 8;

    /**
     * The one dialog that showLoading tracks; hideLoading dismisses and clears it.
     */
    private static ProgressDialog loadingDialog;

    public static String getPlayType(GameDetail game) {
        // A null game, or a putawayStatus other than "1" (null included), yields "1" before any
        // other field is read.
        if (game == null || !"1".equals(game.putawayStatus)) {
            return "1";
        }
        // The order of checks decides ties. A listed game with memberGameLevel 1 and tipType 2
        // gives "2", because the member check runs first. A listed game with level 0 and tipType 2
        // gives "3".
        if (game.memberGameLevel != 0) {
            return "2";
        }
        if (game.tipType == 2) {
            return "3";
        }
        return "4";
    }

    public static String getGameType(GameDetail game) {
        return getPlayType(game);
    }

    public static String getClickType(GameDetail game) {
        return getPlayType(game);
    }

    public static boolean isVipGame(GameDetail game) {
        return game != null && game.memberGameLevel != 0;
    }

    /**
     * A console game, by its type list or by a single type entry.
     */
    public static boolean isHostGame(GameDetail game) {
        if (game == null) {
            return false;
        }
        // The type string is checked first, and gameTypeList is read only when the string holds no
        // 8.
        if (isHostGameType(game.gameTypes)) {
            return true;
        }
        // Only a list of exactly one entry counts; with several entries this returns false even
        // when one of them is 8.
        if (game.gameTypeList != null && game.gameTypeList.size() == 1) {
            GameTypeInfo info = game.gameTypeList.get(0);
            return info != null && info.type == TYPE_HOST;
        }
        return false;
    }

    public static boolean isHostGameType(String gameTypes) {
        if (gameTypes == null) {
            return false;
        }
        // Splits on runs of non-digits and compares whole tokens. "3,8,12" matches on "8", while
        // "18" or "80" does not. A leading separator only adds an empty token.
        for (String type : gameTypes.split("\\D+")) {
            if (String.valueOf(TYPE_HOST).equals(type)) {
                return true;
            }
        }
        return false;
    }

    public static boolean needsImageMark(GameDetail game) {
        return isHostGame(game);
    }

    public static boolean needsImageMarkForTypes(String gameTypes) {
        return isHostGameType(gameTypes);
    }

    public static boolean hasCornerMark(GameDetail game) {
        return isHostGame(game);
    }

    public static boolean hasCornerMarkForTypes(String gameTypes) {
        return isHostGameType(gameTypes);
    }

    public static boolean isHotGame(GameDetail game) {
        return isHostGame(game);
    }

    public static boolean isHotGameType(String gameTypes) {
        return isHostGameType(gameTypes);
    }

    public static boolean isMarkedGame(GameDetail game) {
        return isHostGame(game);
    }

    public static boolean isMarkedGameType(String gameTypes) {
        return isHostGameType(gameTypes);
    }

    public static boolean hasBadge(GameDetail game) {
        return isHostGame(game);
    }

    public static boolean isNumeric(String text) {
        // isDigitsOnly returns true for "", so the empty check is what rejects it. Any character
        // Character.isDigit accepts counts as a digit, not only ASCII.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static void setStatusBar(Activity activity) {
        setStatusBar(activity, true);
    }

    /**
     * A transparent status bar lays the page out under it.
     */
    public static void setStatusBar(Activity activity, boolean transparent) {
        Window window = activity.getWindow();
        if (transparent) {
            // setSystemUiVisibility replaces the whole flag set, so flags set earlier, such as
            // those from DisplayUtil.setupWindow, are dropped. When transparent is false, nothing
            // changes.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setStatusBarColor(activity, Color.TRANSPARENT);
        }
    }

    public static void setStatusBar(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Without this flag the window ignores setStatusBarColor. Before Lollipop the color is
            // left as it is.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Prepares a player for a video of an article: its cover as the thumb, its length (s), its url;
     * the article id tags the playback.
     */
    public static void setupVideo(AutoPlayShortVideo video, Context context, String url, String coverUrl, long articleId, long duration) {
        if (video == null) {
            return;
        }
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the cover asynchronously into a new view that becomes the player's thumb.
        Glide.with(context).load(coverUrl).into(cover);
        video.setThumbImageView(cover);
        // The remaining-time label is set only for a non-zero length, after the long is cast to
        // int.
        if (duration != 0 && video.remainTimeView != null) {
            video.remainTimeView.setText(CommonUtil.stringForTimeS((int) duration));
        }
        video.setUp(url, true, "");
        video.setPlayTag(String.valueOf(articleId));
    }

    /**
     * Opens the theme (subject) page of themeId.
     */
    public static void openTheme(Activity activity, String themeId) {
        Intent intent = new Intent();
        // Because the class is named by string, a renamed page fails only when startActivity runs.
        intent.setClassName(activity, "cn.telvebex.gamehall.ui.activity.subject.SubjectDetailActivity");
        intent.putExtra("id", themeId);
        activity.startActivity(intent);
    }

    public static void showLoading(Activity activity) {
        // Any earlier dialog is dismissed first, so at most one is tracked.
        hideLoading();
        loadingDialog = new ProgressDialog(activity);
        // The dialog is not cancelable, so back presses and outside taps leave it up until
        // hideLoading runs.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The field is cleared even when the dialog was not showing, so a later call never
            // touches an old dialog.
            loadingDialog = null;
        }
    }

    public static String getChannelId() {
        return ChannelConfig.channelId;
    }

    public static String getVersionName() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        // A missing context, an unknown package or a null versionName all give "".
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Reports when the first frame of a session came, against when play was asked for.
     */
    public static void reportFirstFrame(String eventId, String gameId, int type, Context context, String startTime, String frameTime) {
        // Both reports share the page label and the fields rese1 (source) and rese2 (type). rese5
        // and rese6 carry the two values, and rese8 names the kind of event.
        new SimpleBIInfo.Creator(eventId, "云游戏运行页面")
                .gameId(gameId)
                .rese1(AppConfig.getInstance().biSource)
                .rese2(String.valueOf(type))
                .rese5(startTime)
                .rese6(frameTime)
                .rese8("首帧")
                .submit();
    }

    /**
     * Reports a finished session, from its trace id (its first frame) to its end.
     */
    public static void reportPlayDuration(String eventId, String gameId, int type, Context context, String traceId, String endTime) {
        // Here rese5 holds the trace id instead of a start time, and rese8 holds the duration
        // label.
        new SimpleBIInfo.Creator(eventId, "云游戏运行页面")
                .gameId(gameId)
                .rese1(AppConfig.getInstance().biSource)
                .rese2(String.valueOf(type))
                .rese5(traceId)
                .rese6(endTime)
                .rese8("游戏时长")
                .submit();
    }
}
