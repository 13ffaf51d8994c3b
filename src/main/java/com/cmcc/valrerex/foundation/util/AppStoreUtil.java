/*
 * Tracks when to ask the user to rate the app in the app market, and opens this app's page in that
 * market. searchInstalledNeddMarket stores the first installed package from NAME under a
 * preferences key; an empty stored value blocks both counting and prompting. The add* methods
 * raise four persisted counters only while the score dialog is not marked shown and a market is
 * stored. isShowScoreDialog checks those counters against fixed thresholds, and
 * saveScoreDialogShowed sets the flag that stops further counting and prompting. The market search
 * therefore has to run before any counting can take effect.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.zendarel.mgfoundation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppStoreUtil {
    private static final String KEY_FILE_MARKET_NAME_PKG = "key_AppStoreUtil_market_name_pkg";
    private static final String KEY_PLAY_COMPLETE_COUNT = "key_AppStoreUtil_play_complete_count";
    private static final String KEY_COLLECT_COUNT = "key_AppStoreUtil_key_collect_count";
    private static final String KEY_COMMENT_COUNT = "key_AppStoreUtil_key_Comment_count";
    private static final String KEY_SHARE_COUNT = "key_AppStoreUtil_key_share_count";
    public static final String KEY_SCORE_DIALOG_SHOWED = "key_AppStoreUtil_score_dialog_showed";

    /**
     * The order of this array sets priority: searchInstalledNeddMarket stores the first entry
     * found installed, and launchAppDetail accepts only NAME[0].
     */
    static String[] NAME = {"com.android.vending",};//填写应用市场包名

    public static boolean isShowScoreDialog(Context con) {

        if (con != null) {
            SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(con.getApplicationContext());
            String pkg = getInstalledNeedMarket(con);
            Boolean isShowed = helper.getBoolValue(KEY_SCORE_DIALOG_SHOWED);
            int playCompleteCount = helper.getIntValue(KEY_PLAY_COMPLETE_COUNT);
            int collectCount = helper.getIntValue(KEY_COLLECT_COUNT);
            int commentCount = helper.getIntValue(KEY_COMMENT_COUNT);
            int shareCount = helper.getIntValue(KEY_SHARE_COUNT);
            if (!isShowed && !TextUtils.isEmpty(pkg)) {
                // The thresholds are exact matches, not minimums: a play count of 2 returns true
                // but 3 does not. A counter that has moved past its value no longer triggers the
                // dialog until resetCountFlag sets it back to 0.
                if (playCompleteCount == 2 || collectCount == 2 || commentCount == 1 || shareCount == 1)
                    return true;
            }
        }

        return false;
    }

    /**
     * This is the gate shared by every add* method, built from the same shown flag and
     * stored-market check that isShowScoreDialog uses.
     */
    private static boolean shouldCountFlag(Context con) {
        if (con != null) {
            SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(con.getApplicationContext());
            Boolean isShowed = helper.getBoolValue(KEY_SCORE_DIALOG_SHOWED);
            String pkg = getInstalledNeedMarket(con);
            if (!isShowed && !TextUtils.isEmpty(pkg))
                return true;
        }

        return false;
    }

    public static void saveScoreDialogShowed(Context con) {
        if (con != null) {
            SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(con.getApplicationContext());
            helper.setValue(KEY_SCORE_DIALOG_SHOWED, true);
        }
    }

    /**
     * Only the four counters are cleared; the shown flag stays as it is, so once it is set,
     * counting and prompting remain off.
     */
    public static void resetCountFlag(Context con) {
        if (con != null) {
            SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(con.getApplicationContext());
            helper.setValue(KEY_PLAY_COMPLETE_COUNT, 0);
            helper.setValue(KEY_COLLECT_COUNT, 0);
            helper.setValue(KEY_COMMENT_COUNT, 0);
            helper.setValue(KEY_SHARE_COUNT, 0);
        }
    }

    /**
     * The stored count is read and then written back plus one; nothing changes while
     * shouldCountFlag is false.
     */
    public static void addPlayCompleteCount(Context con) {
        if (con != null) {
            if (shouldCountFlag(con)) {
                SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(con.getApplicationContext());
                int count = helper.getIntValue(KEY_PLAY_COMPLETE_COUNT);
                helper.setValue(KEY_PLAY_COMPLETE_COUNT, count + 1);
            }
        }
    }

    public static void addCollectCount(Context con) {
        if (con != null) {
            if (shouldCountFlag(con)) {
                SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(con.getApplicationContext());
                int count = helper.getIntValue(KEY_COLLECT_COUNT);
                helper.setValue(KEY_COLLECT_COUNT, count + 1);
            }
        }
    }

    public static void addCommentCount(Context con) {
        if (con != null) {
            if (shouldCountFlag(con)) {
                SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(con.getApplicationContext());
                int count = helper.getIntValue(KEY_COMMENT_COUNT);
                helper.setValue(KEY_COMMENT_COUNT, count + 1);
            }
        }
    }

    public static void addShareCount(Context con) {
        if (con != null) {
            if (shouldCountFlag(con)) {
                SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(con.getApplicationContext());
                int count = helper.getIntValue(KEY_SHARE_COUNT);
                helper.setValue(KEY_SHARE_COUNT, count + 1);
            }
        }
    }


    /**
     * With a null context this returns ""; otherwise it returns whatever the helper holds for the
     * key, and callers test it with TextUtils.isEmpty, which treats null and "" alike.
     */
    public static String getInstalledNeedMarket(Context con) {
        if (con != null) {
            return SharedPreferencesHelper.getInstance(con.getApplicationContext()).getValue(KEY_FILE_MARKET_NAME_PKG);
        }
        return "";
    }

    public static void saveInstalledNeddMarket(Context con, String pkg) {
        if (con != null) {
            SharedPreferencesHelper.getInstance(con.getApplicationContext()).setValue(KEY_FILE_MARKET_NAME_PKG, pkg);
        }
    }


    /**
     * 检查手机设备上安装的市场，并且查询上安装的包名存到配置文件中
     */
    public static void searchInstalledNeddMarket(Context con) {
        if (con != null) {
            // This asks only about the packages listed in NAME, so the result is a subset of NAME.
            ArrayList<String> installed = filterInstalledPkgs(con, Arrays.asList(NAME));
            if (installed != null && !installed.isEmpty()) {
                int len = NAME.length;
                // The loop walks NAME rather than the result list, so when several markets are
                // installed the earliest one in NAME is stored.
                for (int i = 0; i < len; i++) {
                    if (installed.contains(NAME[i])) {
                        saveInstalledNeddMarket(con, NAME[i]); //把安装的市场包名存起来
                        return;
                    }
                }
            }
        }
        // This is reached both when no market is installed and when con is null; with a null con
        // the save call writes nothing.
        saveInstalledNeddMarket(con, ""); //没有安装任何市场
    }


    /*	filter installed */

    public static ArrayList<String> filterInstalledPkgs(Context con, List<String> aParams) {
        // Returns the entries of aParams that match an installed package, in aParams order. The
        // inner break stops at the first match for each target, but a target repeated in aParams
        // is added once for each repeat.
        ArrayList<String> list = new ArrayList<String>();
        try {
            if (con == null || aParams == null)
                return list;

            int length = aParams.size();
            if (length > 0) {
                List<PackageInfo> installLt = con.getPackageManager().getInstalledPackages(0);
                if (installLt != null && installLt.size() > 0) {
                    int l = installLt.size();
                    for (int j = 0; j < length; j++) {
                        for (int k = 0; k < l; k++) {
                            String target = aParams.get(j);
                            String compare = "";
                            // If reading one package's name throws, compare stays empty and that
                            // package is skipped, so the scan goes on.
                            try {
                                compare = installLt.get(k).applicationInfo.packageName;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(compare) && compare.equals(target)) {
                                list.add(compare);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because the return sits in finally, the list is returned even after an exception,
            // possibly holding only the matches found so far.
            return list;
        }
    }


    /**
     * 通过应用包名，启动对应的应用市场详情页面
     */
    public static void launchAppDetail(Context con, String packageName) {
        if (con == null)
            return;
        try {
            if (!TextUtils.isEmpty(packageName)) {
                // Only the first market in NAME is handled; any other package name returns without
                // launching anything.
                if (!NAME[0].equals(packageName))/*过滤-非应用商店不处理*/ {
                    return;
                }
                // The details URI always names this app's own package; the packageName parameter
                // only picks which market app handles it, through setPackage.
                Uri uri = Uri.parse("market://details?id=" + con.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(packageName);
                // NEW_TASK lets the activity start from a context that is not an Activity, such as
                // the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                con.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void gotoAppStore(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage("com.android.vending");
            // resolveActivity checks that the market app can handle the intent before starting it;
            // if not, a "not installed" message is shown instead.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                UiUtil.showMessage(context.getString(R.string.current_not_install_appstore));
            }
        } catch (Exception e) {
            // Any exception from building or starting the intent is reported with a generic
            // failure message.
            UiUtil.showMessage(context.getString(R.string.current_open_appstore_fail));
        }
    }
}
