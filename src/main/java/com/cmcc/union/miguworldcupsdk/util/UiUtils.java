/*
 * Maps a numeric level or a program-type string to a resource id, checks an 11-digit phone number
 * against three prefix patterns, shows a custom-layout toast, and builds two-button dialogs. The
 * dialog builders return an AppleDialog without showing it, so the caller must show it. In both
 * dialogs the left button dismisses and can finish the activity. The right button starts login
 * through the host's UserInterface, or routes to the member-center page through jumpMemberCenter.
 * No state is kept besides the three public regex strings, which isMobileRight reads on each call.
 */
package com.cmcc.union.miguworldcupsdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.player.widget.AppleDialog;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.regex.Pattern;

public class UiUtils {

    /**
     * Three phone-number patterns, one per carrier as the trailing comments say, compiled afresh
     * by isMobileRight on each call. Each accepts either a 3-digit prefix plus 8 digits or a
     * 4-digit 170x prefix plus 7 digits.
     */
    public static String cnRegex = "^((13[4-9])|(147)|(15[0-27-9])|(17[8])|(18[2-47-8]))\\d{8}|(170[5])\\d{7}$";//中国移动
    public static String ctRegex = "^((133)|(149)|(153)|(17[37])|(18[019])|19[28])\\d{8}|(170[0-2])\\d{7}$";//中国电信
    public static String cuRegex = "^((13[0-2])|(145)|(15[5-6])|(17[156])|(18[56])|(16[6-9]))\\d{8}|(170[47-9])\\d{7}$";//中国联通

    /**
     * 获取等级图片ID
     *
     * @param level
     * @return
     */
    public static int getLevelDrawable(int level) {
        // Buckets of ten pick the icon: level 45 falls in 40–49 and gets ic_level_5, and 100 or
        // above gets ic_level_11. Levels 0–9 and any negative level fall through to ic_level_1.
        int drawableId = level >= 100 ? R.drawable.ic_level_11 :
                level >= 90 && level < 100 ? R.drawable.ic_level_10 :
                        level >= 80 && level < 90 ? R.drawable.ic_level_9 :
                                level >= 70 && level < 80 ? R.drawable.ic_level_8 :
                                        level >= 60 && level < 70 ? R.drawable.ic_level_7 :
                                                level >= 50 && level < 60 ? R.drawable.ic_level_6 :
                                                        level >= 40 && level < 50 ? R.drawable.ic_level_5 :
                                                                level >= 30 && level < 40 ? R.drawable.ic_level_4 :
                                                                        level >= 20 && level < 30 ? R.drawable.ic_level_3 :
                                                                                level >= 10 && level < 20 ? R.drawable.ic_level_2 : R.drawable.ic_level_1;
        return drawableId;
    }

    /**
     * 根据节目类型动态切换图标
     *
     * @param programType
     * @return
     */
    public static int getProgramTypeDrawable(String programType) {
        // The constants sit on the left of equals, so a null programType falls through like any
        // unknown type and gets R.color.transparent_100, a color resource rather than a drawable.
        int drawableId = "WC-REPLAY".equals(programType) ? R.drawable.mgh_player_status_replay :
                "WC-LIVE".equals(programType) ? R.drawable.mgh_player_status_live :
                        "WC-PREVIEW".equals(programType) ? R.drawable.mgh_player_status_prepare : R.color.transparent_100;
        return drawableId;
    }

    /**
     * 校验一个手机号码是否是中国移动、中国联通或者中国电信
     * @param mobiles
     * @return
     */
    public static boolean isMobileRight(String mobiles) {
        boolean res = false;
        // Null, empty or any length other than 11 is rejected before any pattern is compiled.
        if (TextUtils.isEmpty(mobiles) || mobiles.length() != 11) {
            return false;
        }
        // matches() must cover the whole string, so each pattern decides on its own; the || stops
        // at the first pattern that fits.
        if (Pattern.compile(cnRegex).matcher(mobiles).matches()
                || Pattern.compile(ctRegex).matcher(mobiles).matches()
                || Pattern.compile(cuRegex).matcher(mobiles).matches()) {
            res = true;
        }

        return res;
    }

    /**
     * 显示一个统一外接的土司
     *
     * @param context
     * @param msg
     */
    public static void show_msg(Context context, String msg) {

        // A null context returns silently and shows nothing.
        if (context == null){
            return;
        }

        // Inflated with the application context and no parent, so the view's context is the
        // application rather than the context passed in.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_wc_uniform, null);

        TextView uniform_msg = (TextView) view.findViewById(R.id.uniform_msg);
        LinearLayout uniform_linear = (LinearLayout) view.findViewById(R.id.uniform_linear);

        Drawable bg = uniform_linear.getBackground();
        // Alpha 166 out of 255 leaves the layout's background about 65% opaque, while the text
        // view itself is untouched.
        bg.setAlpha(166);

        // The message is parsed as HTML, so callers can pass markup; plain text shows as is.
        uniform_msg.setText(Html.fromHtml(msg));
        Toast mToast = new Toast(context.getApplicationContext());
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);

        // Despite its name, w holds the device height; a 1920-pixel screen gives topY = 320, so
        // the toast spans the width and sits 320 px above the bottom edge.
        int w = DeviceUtils.getDeviceHeight(context.getApplicationContext());
        int topY = w / 6;  //在6等分后,取弹起Toast高度

        mToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, topY);
        mToast.show();
    }

    /**
     * create login notice dialog
     */
    public static AppleDialog goToLogin(final Activity activity, String rightBtn, String leftBtn, final boolean finish) {
        // A null activity yields null, so callers must check before showing.
        if (activity == null) {
            return null;
        }

        String message = ApplicationContext.application.getString(R.string.wdcup_login_notice);
        final AppleDialog dialog = new AppleDialog(activity);
        dialog.setMessage(message);
        // The left button always dismisses; with finish set it also closes the hosting activity.
        dialog.setLeftButton(leftBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                dialog.dismiss();
                if (finish) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });

        // The right button does not dismiss the dialog; it only asks the host's user interface to
        // start login, and does nothing if no interface is available.
        dialog.setRightButton(rightBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                UserInterface userInterface = new WrapinterfaceHelper().getUserInterface();
                if (null != userInterface) {
                    userInterface.startlogin(activity);
                }
            }
        });

        return dialog;
    }

    /**
     * 提示开通会员
     *
     * @param activity
     * @param rightBtn
     * @param leftBtn
     * @param finish
     * @param message
     * @return
     */
    public static AppleDialog openVip(final Activity activity, String rightBtn, String leftBtn, final boolean finish, String message) {
        // Same two-button layout as goToLogin but with a caller-supplied message; here the right
        // button routes to the member center instead of login.
        final AppleDialog dialog = new AppleDialog(activity);
        dialog.setMessage(message);
        dialog.setLeftButton(leftBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                dialog.dismiss();
                if (finish) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });

        dialog.setRightButton(rightBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                jumpMemberCenter(activity);
            }
        });

        return dialog;
    }

    /**
     * Takes the registered JUMP_INNER_NEW_PAGE action, points it at the MEMBER_CENTER page with a
     * PLAY_DETAIL/PLAY_GROUP/ITEM location, and hands it to the router with the given context.
     */
    public static void jumpMemberCenter(Context context) {
        ActionBean vipOpen = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        vipOpen.params.pageID = "MEMBER_CENTER";
        vipOpen.params.location = RouterUtils.getLocation("PLAY_DETAIL", "PLAY_GROUP", "ITEM");
        RouterRule.getInstance().processAction(context, vipOpen);
    }

}
