/*
 * Static helpers for the SDK's live-match screens. They turn device and account data into a
 * chat-room user record, check and split input data, and build the rule, switch, exit, VIP and
 * call dialogs on top of DialogUtil. They also keep small JSON caches in SharedPreferencesHelper:
 * recent danmaku, share data, the compere list and each account's chosen team. Several methods
 * share these preference keys. disposeCompereInfo reads through getCacheCompere and writes back
 * through cacheCompereInfo, and showSwitchDialog shows the team that saveLikemindedInfo stored
 * under the same key-plus-uid scheme.
 */
package com.cmcc.union.miguworldcupsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.layout.utils.DialogUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.CompereListBean;
import com.cmcc.union.miguworldcupsdk.bean.CropsCallBean;
import com.cmcc.union.miguworldcupsdk.bean.Danmaku;
import com.cmcc.union.miguworldcupsdk.bean.ShareInfo;
import com.cmcc.union.miguworldcupsdk.chat.UserExtend;
import com.cmcc.union.miguworldcupsdk.chat.UserProfile;
import com.cmcc.union.miguworldcupsdk.comp.bean.VoteAndGuessBean;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.widget.dialog.MiGuCallLevelDialogFragment;
import com.facebook.drawee.generic.RoundingParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.video.struct.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Has no instance state: every method is static, and all persisted state sits in
 * SharedPreferencesHelper under fixed string keys or under a caller key joined to the active
 * user's uid.
 */
public class MiguUtils {
    /**
     * Confirm-button callback for the dialog helpers below. showSwitchDialog, showExitDialog and
     * showCallDialog call success(true, dialog) and leave dismissing to the listener.
     * showGiftVIPDialog dismisses the dialog itself after calling it.
     */
    public interface DataListener {
        void success(boolean isSuccess, Dialog dialog);
    }
    /**
     * 根据设备信息、用户信息构建聊天室需要的用户信息，
     * 用户id为空时使用设备uuid
     */
    public static UserInfo initChatroomUserInfo(Context context, com.cmcc.union.miguworldcupsdk.bean.UserInfo bean) {
        // The id and uuid both start as "0". If the device uuid lookup throws, uuid stays "0", so
        // a missing bean or a bean without a uid then produces user id "0".
        String user_key = "0";
        String uuid = user_key;
        Gson gson = new Gson();
        UserProfile userProfile = new UserProfile();
        UserExtend userExtend = new UserExtend();
        // This UserInfo is the chat library's struct that gets returned. The bean parameter is the
        // SDK's own UserInfo, which is why it is written with its full package name.
        UserInfo mUserInfo = new UserInfo();
        String nickName = context.getString(R.string.user_name_visitors); //昵称
        if (context != null) {
            try {
                // The exception is caught and only logged, so the IMEI, channel, version and
                // network fields are still filled when the uuid cannot be read.
                uuid = new DeviceUuidFactory(context).getDeviceUuid().toString();
                userExtend.setClientId(uuid);
            } catch (Exception e) {
                LogUtil.e("enterChatroom is error" + e.toString());
            }
            userExtend.setImei(DeviceUtils.getIEMI(context));
            userExtend.setChannel(ChannelUtil.getCdmpChannelFromApk(context));
            userExtend.setAppVersion(AppUtils.getVersionName(context)); //app版本
            userExtend.setNetType(NetworkUtils.getCurrentNetworkType4Number(context));//网络信息
            nickName = context.getString(R.string.user_name_visitors);
        }
        userExtend.setUserIp(DeviceUtils.getIPAddress()); //用户ip
        int userLevel = 0;

        if (bean != null) {
            userProfile.setAvatar(ColorUtils.getBirefPicHead(bean.getAvatar()));
            // An empty level becomes 0. A non-empty level goes through Integer.valueOf, which
            // throws NumberFormatException for text such as "abc", and this method does not catch
            // it.
            userLevel = TextUtils.isEmpty(bean.getLevel()) ? 0 : Integer.valueOf(bean.getLevel());
            // A bean without a uid falls back to the device uuid, so visitors still get a stable
            // per-device id.
            user_key = TextUtils.isEmpty(bean.getUid()) ? uuid : bean.getUid();
            mUserInfo.setIsAudience();
            // The localized visitor name is kept unless the bean carries its own nickname.
            nickName = TextUtils.isEmpty(bean.getNickName()) ? nickName : bean.getNickName();
        } else {
            user_key = uuid;
        }
        // Profile and extension travel as JSON strings. Without a bean, the profile serializes
        // with no avatar set.
        String strProfile = gson.toJson(userProfile);
        String strExtend = gson.toJson(userExtend);
        mUserInfo.setId(user_key) //用户id
                .setLevel(userLevel) //用户等级
                .setName(nickName) //昵称
                .setProfile(strProfile) //扩展字段
                .setExtend(strExtend).isAudience();//扩展字段
        // The VIP flag always comes from the active UserService account, whatever bean was passed,
        // and is mapped to 1 for VIP and 0 otherwise.
        boolean isVip = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().isVip();
        int ifVip = isVip ? 1 : 0;//VIP为1,否则为0
        mUserInfo.setVipLevel(ifVip);
        return mUserInfo;
    }

    //判断是否是数字
    public static boolean isNumeric(String str) {
        // With matches() the whole string must be digits, and the * also accepts the empty string:
        // "123" gives true, "12a" false and "" true. A null argument throws from matcher().
        Pattern pattern = Pattern.compile("[0-9]*");

        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    public static boolean isInteger(String str) {
        // Unlike isNumeric, null and "" return false here.
        if (str == null || "".equals(str)) {
            return false;
        }
        // Accepts an optional sign followed by any number of digits. Since \d* may match nothing,
        // "-42", "+7" and a lone "-" all return true.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断是否为浮点数，包括double和float
     *
     * @param str 传入的字符串
     * @return 是浮点数返回true, 否则返回false
     */
    public static boolean isDouble(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }
        // Only the allowed characters are checked: a sign, then any mix of dots and digits. "3.14"
        // and "-0.5" match, and so do "." and "1.2.3".
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 将一个list按每组n个拆分成多个list,最后一组可能不足n个
     */
    public static ArrayList<List<VoteAndGuessBean.DataBean.OptionsBean>> splitList(List<VoteAndGuessBean.DataBean.OptionsBean> source, int n) {
        // Returns null rather than an empty list when the source is null or empty or when n is
        // below 1.
        if (source == null || source.size() == 0 || n < 1)
            return null;
        ArrayList<List<VoteAndGuessBean.DataBean.OptionsBean>> result = new ArrayList<List<VoteAndGuessBean.DataBean.OptionsBean>>();

        int size = source.size();
        // Rounds up: size 7 with n 3 gives (7+2)/3 = 3 groups, covering ranges [0,3), [3,6) and
        // [6,7).
        int count = (size + n - 1) / n; // 分组数,向上取整
        for (int i = 0; i < count; i++) {
            int end = (i + 1) * n;
            if (end > size) {
                end = size;
            }
            // subList returns views backed by source, so structural changes to source afterwards
            // make these groups invalid.
            result.add(source.subList(i * n, end));
        }
        return result;
    }

    /**
     * 将一个list按每组n个拆分成多个list,最后一组可能不足n个
     */
    public static ArrayList<List<VoteAndGuessBean.DataBean>> splitVoteList(List<VoteAndGuessBean.DataBean> source, int n) {
        // Same grouping as splitList, for the vote entries instead of their options.
        if (source == null || source.size() == 0 || n < 1)
            return null;
        ArrayList<List<VoteAndGuessBean.DataBean>> result = new ArrayList<List<VoteAndGuessBean.DataBean>>();

        int size = source.size();
        // For example, size 10 with n 4 gives (10+3)/4 = 3 groups of 4, 4 and 2.
        int count = (size + n - 1) / n; // 分组数,向上取整
        for (int i = 0; i < count; i++) {
            int end = (i + 1) * n;
            if (end > size) {
                end = size;
            }
            result.add(source.subList(i * n, end));
        }
        return result;
    }

    /**
     * Maps null and "" to "" so callers can pass the result to a text view without a null check.
     */
    public static String notEmpty(String in) {
        if (!TextUtils.isEmpty(in)) {
            return in;
        } else {
            return "";
        }
    }

    /**
     * Maps null and "" to "0", for fields shown as numbers.
     */
    public static String notNumEmpty(String in) {
        if (!TextUtils.isEmpty(in)) {
            return in;
        } else {
            return "0";
        }
    }


    /**
     * Resolves a FragmentActivity for DialogUtil. The FragmentActivity test must come first
     * because a FragmentActivity is itself a ContextWrapper. Any other wrapper is unwrapped one
     * level, and its base context is cast, which throws ClassCastException if the base is not a
     * FragmentActivity. Contexts that are not wrappers give null.
     */
    public static Dialog createDialog(Context context, String title, View view) {
        if (context instanceof FragmentActivity) {
            return DialogUtil.showDialogNoButton(((FragmentActivity) context), title, view);
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return DialogUtil.showDialogNoButton(((FragmentActivity)(contextWrapper.getBaseContext())), title, view);
        }
        return null;
    }

    /**
     * Same context resolution as createDialog, building the rule-style dialog variant.
     */
    public static Dialog createRuleDialog(Context context, String title, View view) {
        if (context instanceof FragmentActivity) {
            return DialogUtil.showDialogRuleNoButton(((FragmentActivity) context), title, view);
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return DialogUtil.showDialogRuleNoButton(((FragmentActivity)(contextWrapper.getBaseContext())), title, view);
        }
        return null;
    }

    /**
     * Same context resolution as createDialog, building the switch-style dialog that the switch
     * and exit prompts use.
     */
    public static Dialog createSwitchDialog(Context context, String title, View view) {
        if (context instanceof FragmentActivity) {
            return DialogUtil.showDialogSwitchNoButton(((FragmentActivity) context), title, view);
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return DialogUtil.showDialogSwitchNoButton(((FragmentActivity)(contextWrapper.getBaseContext())), title, view);
        }
        return null;
    }

    /**
     * Same context resolution as createDialog, building the variant without a title that
     * showCallDialog uses.
     */
    public static Dialog createNoitleDialog(Context context, String title, View view) {
        if (context instanceof FragmentActivity) {
            return DialogUtil.showDialogSwitchNoTitle(((FragmentActivity) context), title, view);
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return DialogUtil.showDialogSwitchNoTitle(((FragmentActivity)(contextWrapper.getBaseContext())), title, view);
        }
        return null;
    }

    /**
     * 竞猜投票 规则弹出框;
     *
     * @param context
     * @param msg
     */
    public static void showDialog(Context context, String msg) {

        // Inflated with a null parent, because the dialog built below hosts the view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_rv_util, null);
        TextView tvDialog = (TextView) inflate.findViewById(R.id.tv_dialog);
        tvDialog.setText(msg);
        Button btnKonw = (Button) inflate.findViewById(R.id.btn_konw);
        String title = context.getResources().getString(R.string.wdcup_guessing_competition_rule);
        // When no FragmentActivity can be resolved the method returns quietly, without showing
        // anything.
        Dialog dialog = createDialog(context, title, inflate);
        if (dialog == null) {
            return;
        }
        dialog.show();
        // The "know" button only closes the dialog; nothing is reported back to the caller.
        btnKonw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                dialog.dismiss();
            }
        });
    }

    /**
     * 弹出人气计算规则dialog
     *
     * @param context
     * @param msg
     */
    public static Dialog showRuleDialog(Context context, String msg) {
        // Everything sits inside try, so inflation, cast or resource failures are printed and turn
        // into a null return instead of a crash.
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_rule_util, null);
            TextView tvDialog = (TextView) inflate.findViewById(R.id.tv_dialog);

            // The message is rendered as HTML. A null or empty message leaves the text the layout
            // defines.
            if (msg != null && !TextUtils.isEmpty(msg)) {
                tvDialog.setText(Html.fromHtml(msg));
            }

            Button btnKnow = (Button) inflate.findViewById(R.id.btn_know);
            String title = context.getResources().getString(R.string.wdcup_calculate_popularity_rule);
            // Declared final because the click listener below closes over it.
            final Dialog dialog = createRuleDialog(context, title, inflate);
            if (dialog == null) {
                return null;
            }
            dialog.show();
            btnKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    dialog.dismiss();
                }
            });
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 弹出切换天团  dialog
     *
     * @param context
     * @param bean
     */
    public static Dialog showSwitchDialog(Context context, CropsCallBean.DataBean bean, String cacheKey, final DataListener listener) {
        // Builds the prompt for switching teams. The first line names the team in bean, and the
        // second names the team already saved for the current user under cacheKey.
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_add_new_group, null);

            TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
            TextView tvDialog = (TextView) inflate.findViewById(R.id.tv_dialog);
            Button btnThink = (Button) inflate.findViewById(R.id.btn_think);
            Button btnExit = (Button) inflate.findViewById(R.id.btn_exit);

            // A null bean or an empty name leaves the layout's default text.
            if (bean != null && StringUtils.isNotEmpty(bean.getName())) {
                String name = context.getResources().getString(R.string.wdcup_confirm_join_combat_team, bean.getName());
                tvName.setText(name);
            }

            // Reads the JSON that saveLikemindedInfo stored under cacheKey plus the user's uid.
            // The result is null when no user is logged in or nothing is saved, and then the
            // layout text stays.
            JSONObject  jsonObject = getJsonLikemindedInfo(context,cacheKey);
            if (jsonObject!=null&&StringUtils.isNotEmpty(jsonObject.optString("name"))){
                String  newName = context.getResources().getString(R.string.wdcup_leave_combat_team_tonew,jsonObject.optString("name"));
                tvDialog.setText(newName);
            }
            final Dialog dialog = createSwitchDialog(context, null, inflate);
            if (dialog == null) {
                return null;
            }
            dialog.show();

            btnThink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    dialog.dismiss();
                }
            });
            // The exit button does not dismiss the dialog; it passes it to listener, which must be
            // non-null and decides when to close it.
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    listener.success(true, dialog);
                }
            });

            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 弹出退出 dialog
     *
     * @param context
     */
    public static Dialog showExitDialog(Context context, String msg, final DataListener listener) {
        try {
            // Uses the same switch-style dialog as showSwitchDialog, with the layout's own text
            // and no title.
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_exit_group, null);
            TextView tvDialog = (TextView) inflate.findViewById(R.id.tv_dialog);
            Button btnThink = (Button) inflate.findViewById(R.id.btn_think);
            Button btnExit = (Button) inflate.findViewById(R.id.btn_exit);

            final Dialog dialog = createSwitchDialog(context, null, inflate);
            if (dialog == null) {
                return null;
            }
            dialog.show();

            btnThink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    dialog.dismiss();
                }
            });
            // As in showSwitchDialog, confirming hands the dialog to listener, which must be
            // non-null, and leaves it open.
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    listener.success(true, dialog);
                }
            });

            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 弹出兑换VIP  dialog
     *
     * @param context
     */
    public static void showGiftVIPDialog(final Context context, boolean boo, final DataListener listener) {
        try {


            // Unlike the other helpers, this dialog is built directly with AlertDialog.Builder, so
            // any Context that can host a dialog works.
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_gift_vip_group, null);

            Button btnCancel = (Button) inflate.findViewById(R.id.btn_cancel);
            Button btnToVip = (Button) inflate.findViewById(R.id.btn_to_vip);
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            // show() comes before setContentView on the window because AlertDialog installs its
            // own layout when first shown and would replace a view set earlier.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(inflate);
            // A transparent window background lets the layout's own background and corners show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            //屏幕的宽度，单位是像素
            int width = DeviceUtils.getDeviceWidth(context);
            //这里的width是屏幕的宽度
            params.width = (int) (width * 0.8);
            //设置dialog的布局
            window.setAttributes(params);

            if (dialog == null) {
                return;
            }
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    dialog.dismiss();
                }
            });
            btnToVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // A null listener leaves the confirm button with no effect. Otherwise the
                    // listener runs first and the dialog is closed afterwards.
                    if (listener != null) {
                        listener.success(true, dialog);
                        dialog.dismiss();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出添加天团    dialog
     *
     * @param context
     * @param bean
     */
    public static Dialog showCallDialog(final Context context, final CropsCallBean.DataBean bean, String cacheKey, MiGuCallLevelDialogFragment.CallListener listener1, final DataListener listener) {
        // bean must be non-null because its name and logo are read without a check. listener1 is
        // told about bean as soon as the dialog appears, before the user taps anything.
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_add_group, null);
            TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
            MGSimpleDraweeView userLayout = (MGSimpleDraweeView) inflate.findViewById(R.id.user_image_layout);
            // Adds a 5dp border in the theme colour to the rounding already configured on the logo
            // view, then sets the changed params back so the view's hierarchy applies them.
            RoundingParams roundingParams = userLayout.getHierarchy().getRoundingParams();
            int width = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp5);
            int color = context.getResources().getColor(R.color.color_FEC841);
            roundingParams.setBorder(color, width);
            userLayout.getHierarchy().setRoundingParams(roundingParams);

            if (StringUtils.isNotEmpty(bean.getName())) {
                String name = context.getResources().getString(R.string.wdcup_welcome_join_combat_team, bean.getName());
                tvName.setText(name);
            }
            if (StringUtils.isNotEmpty(bean.getLogo())) {
                // The team logo loads only when a URL is present; otherwise the view keeps its
                // placeholder.
                userLayout.setImageURI(bean.getLogo());
            }

            TextView tv_call_right_now = (TextView) inflate.findViewById(R.id.tv_call_right_now);
            final Dialog dialog = createNoitleDialog(context, null, inflate);
            if (dialog == null) {
                return null;
            }
            dialog.show();
            // Runs right after show(), so listener1 fires whenever the dialog is displayed.
            // listener fires later, only on a tap.
            listener1.success(true, bean);
            tv_call_right_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    listener.success(true, dialog);

                }
            });
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 缓存 弹幕信息
     *
     * @param context
     */
    public static void cacheChatMessage(Context context, Danmaku danmaku) {
        // Messages are cached only while the flag "chat_fragment_is_show" is false. When the chat
        // view is showing, nothing is stored.
        boolean isChatShow = SharedPreferencesHelper.getInstance(context).getBoolean("chat_fragment_is_show", false);
        if (isChatShow) {
            return;
        }
        String json = SharedPreferencesHelper.getInstance(context).getValue("CHAT_CACHE");

        Gson gson = new Gson();
        List<Danmaku> danmakuList = new ArrayList<>();
        if (!StringUtils.isEmpty(json)) {
            java.lang.reflect.Type type = new TypeToken<List<Danmaku>>() {
            }.getType();
            // TypeToken supplies the generic list type that Gson needs to rebuild List<Danmaku>
            // from the stored JSON.
            danmakuList.addAll((List<Danmaku>) gson.fromJson(json, type));
        }
        // Appended at the end, so the list runs from oldest to newest.
        danmakuList.add(danmakuList.size(), danmaku);
        // 只保留最近的50条
        List<Danmaku> list = (danmakuList.size() > 50) ? danmakuList.subList(danmakuList.size() - 50, danmakuList.size()) : danmakuList;
        json = gson.toJson(list);
        SharedPreferencesHelper.getInstance(context).setValue("CHAT_CACHE", json);
    }

    /**
     * 删除 弹幕信息
     *
     * @param context
     */
    public static void removeMessageFromCache(Context context, String msgId) {
        // Follows the same flag as cacheChatMessage, so removals are skipped while the chat view
        // is showing.
        boolean isChatShow = SharedPreferencesHelper.getInstance(context).getBoolean("chat_fragment_is_show", false);
        if (isChatShow) {
            return;
        }
        try {
            if (StringUtils.isEmpty(msgId)) {
                return;
            }
            String json = SharedPreferencesHelper.getInstance(context).getValue("CHAT_CACHE");
            if (StringUtils.isEmpty(json)) {
                return;
            }
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<Danmaku>>() {
            }.getType();
            // Every entry with the given msgId is removed through the iterator, not just the
            // first. Any parse or storage exception is swallowed, leaving the stored cache as it
            // was.
            List<Danmaku> danmakuList = (List<Danmaku>) gson.fromJson(json, type);

            Iterator<Danmaku> iterator = danmakuList.iterator();
            while (iterator.hasNext()) {
                if (msgId.equals(iterator.next().getMsgId())) {
                    iterator.remove();
                }
            }
            json = gson.toJson(danmakuList);
            SharedPreferencesHelper.getInstance(context).setValue("CHAT_CACHE", json);
        } catch (Exception e) {
            // 缓存解析失败时忽略
        }
    }

    /**
     * 缓存 转发信息
     *
     * @param context
     */
    public static void cacheShareInfo(Context context, String title, String content, String img, String shareUrl, String contentId, String mgdbid) {

        // Non-empty values already stored under these three keys take priority over the title,
        // content and image arguments.
        String subTitleCache = SharedPreferencesHelper.getInstance(context).getValue("SHARE_SUBTITLE_CACHE");
        String titleCache = SharedPreferencesHelper.getInstance(context).getValue("SHARE_TITLE_CACHE");
        String imgCache = SharedPreferencesHelper.getInstance(context).getValue("SHARE_IMG_CACHE");

        String shareTitle = TextUtils.isEmpty(titleCache) ? title : titleCache;
        String shareSubTitle = TextUtils.isEmpty(subTitleCache) ? content : subTitleCache;
        String shareImg = TextUtils.isEmpty(imgCache) ? img : imgCache;
        String shareUrlCache = StringUtils.isEmpty(shareUrl) ? "" : shareUrl;
        ShareInfo shareInfo = new ShareInfo.Builder()
                .setShareTitle(shareTitle)
                .setShareContent(shareSubTitle)
                .setShareImage(shareImg)
                .setShareUrl(shareUrl)
                .setContentId(contentId)
                .setMgdbid(mgdbid).build();

        Gson gson = new Gson();
        String json = gson.toJson(shareInfo);
        // Overwrites the previous entry, so only one share record is kept at a time.
        SharedPreferencesHelper.getInstance(context).setValue("SHARE_CACHE", json);

    }

    /**
     * 获取 转发信息
     *
     * @param context
     */
    public static ShareInfo getShareCacheInfo(Context context) {

        // Returns null when nothing is cached under "SHARE_CACHE".
        ShareInfo shareInfo = null;
        String json = SharedPreferencesHelper.getInstance(context).getValue("SHARE_CACHE");
        if (StringUtils.isEmpty(json)) {
            return shareInfo;
        }
        Gson gson = new Gson();
        shareInfo = gson.fromJson(json, ShareInfo.class);
        return shareInfo;
    }

    /**
     * 缓存 解说信息
     *
     * @param context
     */
    public static void cacheCompereInfo(Context context, List<CompereListBean> list) {
        // A null list is ignored and the existing cache is kept. An empty list is stored as "[]",
        // which clears it.
        if (list == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(list);
        SharedPreferencesHelper.getInstance(context).setValue("CACHE_COMPERE_INFO", json);

    }

    /**
     * 获取 缓存解说员信息
     *
     * @param context
     */
    public static List<CompereListBean> getCacheCompere(Context context) {
        // Returns null, not an empty list, when nothing is cached, and callers here allow for
        // that.
        List<CompereListBean> list = null;
        String json = SharedPreferencesHelper.getInstance(context).getValue("CACHE_COMPERE_INFO");
        if (StringUtils.isEmpty(json)) {
            return list;
        }
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<CompereListBean>>() {
        }.getType();
        list = gson.fromJson(json, type);
        return list;
    }

    /**
     * 处理 置顶信息
     *
     * @param context
     */
    public static void disposeCompereInfo(Context context, String compereJson) {
        // The preference defaults to true, so updates are applied only after "COMPERE_IS_SHOW" has
        // been set to false. Flag "0" deletes the entry with that msgId. Any other flag inserts or
        // moves it according to isTop.
        boolean isCompereShow = SharedPreferencesHelper.getInstance(context).getBoolean("COMPERE_IS_SHOW", true);
        if (StringUtils.isEmpty(compereJson)) return;
        if (isCompereShow) return;

        Gson gson = new Gson();
        CompereListBean compereListBean = gson.fromJson(compereJson, CompereListBean.class);
        String msgId = compereListBean.getMsgId();
        // May be null when nothing has been cached yet.
        List<CompereListBean> list = getCacheCompere(context);
        if (compereListBean != null) {
            String flag = compereListBean.getFlag();

            if ("0".equals(flag)) {
                // When there is no cached list, getPosition returns -1 and nothing is removed.
                // cacheCompereInfo then ignores the null list.
                int position = getPosition(context, list, msgId);
                if (position >= 0) {
                    list.remove(position);
                }
            } else {
                if (list == null) list = new ArrayList<>();
                String isTop = compereListBean.getIsTop();
                // Pinning moves a cached entry to index 0 and keeps its stored fields, with only
                // isTop changed. An unknown msgId inserts the incoming bean at index 0. For
                // example, [A, B] with B pinned becomes [B, A].
                if ("1".equals(isTop)) {
                    CompereListBean findCompereBean = getCompereBean(context, list, msgId);
                    if (findCompereBean != null) {
                        list.remove(findCompereBean);
                        findCompereBean.setIsTop("1");
                        list.add(0, findCompereBean);
                    } else {
                        list.add(0, compereListBean);
                    }
                } else if ("0".equals(isTop)) {
                    // For a cached entry, the pinned count is taken again after that entry is
                    // removed. With [pinned, pinned, normal] and a new
                    // unpinned entry, topCount is 2 and the entry goes to index 2.
                    int topCount = getTopCount(list);
                    CompereListBean findCompereBean = getCompereBean(context, list, msgId);
                    if (findCompereBean != null) {
                        list.remove(findCompereBean);
                        findCompereBean.setIsTop("0");
                        list.add(getTopCount(list), findCompereBean);
                    } else {
                        list.add(topCount, compereListBean);
                    }
                }
            }
            // Written back after every branch. An isTop value other than "0" or "1" stores the
            // list unchanged.
            cacheCompereInfo(context, list);
        }
    }

    /**
     * 根据MsgId 获取在列表中的位置
     *
     * @param context
     * @param list
     * @return
     */
    private static int getPosition(Context context, List<CompereListBean> list, String MsgId) {
        // Returns the index of the first entry whose msgId matches. An empty msgId, a null or
        // empty list, or no match gives -1.
        if (StringUtils.isEmpty(MsgId)) {
            return -1;
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (MsgId.equals(list.get(i).getMsgId())) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * 根据msgId获取指定的解说信息
     *
     * @param context
     * @param list
     * @return
     */
    private static CompereListBean getCompereBean(Context context, List<CompereListBean> list, String msgId) {
        // Returns the first entry with a matching msgId, or null. msgId must be non-null because
        // equals is called on it.
        CompereListBean returnBean = null;
        if (list != null && list.size() > 0) {
            for (CompereListBean bean : list) {
                if (msgId.equals(bean.getMsgId())) {
                    returnBean = bean;
                    return returnBean;
                }
            }
            return returnBean;
        } else {
            return returnBean;
        }
    }

    /**
     * 置顶的数量
     *
     * @param list
     * @return
     */
    private static int getTopCount(List<CompereListBean> list) {
        // Counts every entry whose isTop is "1", wherever it sits. Because pinned entries are kept
        // at the front, the count is also the first index after them.
        int topCount = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if ("1".equals(list.get(i).getIsTop())) topCount++;
            }
            return topCount;
        } else {
            return topCount;
        }
    }

    /**
     * 分享
     *
     * @param interfaceHelperHelper
     * @param activity
     * @param rootView
     * @param shareInfo
     */
    public static void toShare(final WrapinterfaceHelper interfaceHelperHelper, final Activity activity, final View rootView, final ShareInfo shareInfo, final boolean ifLand, String contentId, String mgdbId, long currentTiem, String channelName) {
        // Nothing happens, not even the report, when the helper or its app interface is missing.
        if (interfaceHelperHelper == null || interfaceHelperHelper.getAppCustomInterface() == null) {
            return;
        }
        try {
            //上报转发
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("USER_INTERACTION_SHARE");
            if (TextUtils.isEmpty(channelName)) {
                // An empty channelName falls back to the play-detail location string.
                actionBean.params.location = "WC_WorldCupPlayDetailActivity";
            } else {
                actionBean.params.location = channelName;
            }

            actionBean.params.extra = new HashMap<>(1);
            actionBean.params.extra.put("mgdbId", mgdbId);
            RouterRule.getInstance().probeIntercepter(actionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //处理海报
        if (shareInfo != null && StringUtils.isEmpty(shareInfo.getShareTitle()) && StringUtils.isEmpty(shareInfo.getShareContent()) && StringUtils.isEmpty(shareInfo.getShareUrl()) && !StringUtils.isEmpty(shareInfo.getShareImage())) {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.wdcup_please_wait));
            progressDialog.show();
            // The name is the current time in milliseconds plus ".jpg", so each download gets its
            // own file in getFilePath().
            final String fileName = System.currentTimeMillis() + ".jpg";
            FrescoUtils.downloadImg(activity, shareInfo.getShareImage(), getFilePath(), fileName,
                    new FrescoUtils.DownImgListener() {
                        @Override
                        public void downSuccess() {
                            progressDialog.dismiss();
                            // runOnUiThread lets the download callback arrive on any thread and
                            // still open the share view on the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The caller's shareInfo is changed in place: its image now
                                    // points to the local file instead of the remote URL.
                                    shareInfo.setShareImage(getFilePath() + fileName);
                                    interfaceHelperHelper.getAppCustomInterface().openShareView(activity, rootView, shareInfo, ifLand, currentTiem);
                                }
                            });
                        }

                        @Override
                        public void downError() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    // On failure no share view opens; the user only sees the
                                    // failure message.
                                    UiUtils.show_msg(activity, activity.getString(R.string.wdcup_get_pic_fail));
                                }
                            });

                        }
                    });
        } else {

            interfaceHelperHelper.getAppCustomInterface().openShareView(activity, rootView, shareInfo, ifLand, currentTiem);
        }
    }

    public static String getFilePath() {
        // Ends with "/" so a file name can be appended directly, as toShare does.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/migutv/image/";

    }

    /**
     * 保存登录用户  收藏的天团
     *
     * @param context
     * @param key
     */
    public static void saveLikemindedInfo(Context context, String key, CropsCallBean.DataBean dataBean) {
        // Stores bean JSON under key plus the active user's uid, so each account keeps its own
        // team. Without a logged-in user or a key nothing is saved, and exceptions are printed.
        try {
            UserService userService = UserService.getInstance(ApplicationContext.application);
            User user = userService.getActiveAccountInfo();
            if (user != null && StringUtils.isNotEmpty(user.getUid()) && StringUtils.isNotEmpty(key)) {
                String json = new Gson().toJson(dataBean);
                SharedPreferencesHelper.getInstance(context).setValue(key + user.getUid(), json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取收藏的天团
     *
     * @param context
     * @param key
     */
    public static String getLikemindedInfo(Context context, String key) {

        // Returns only the "likemindedId" field of the stored team. It returns null when there is
        // no user, no entry, no such field, or the JSON cannot be parsed.
        try {
            UserService userService = UserService.getInstance(ApplicationContext.application);
            User user = userService.getActiveAccountInfo();
            if (user != null && StringUtils.isNotEmpty(user.getUid()) && StringUtils.isNotEmpty(key)) {
                String json = SharedPreferencesHelper.getInstance(context).getValue(key + user.getUid());
                if (StringUtils.isNotEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    if (StringUtils.isNotEmpty(jsonObject.optString("likemindedId"))) {
                        return jsonObject.optString("likemindedId");

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getLikemindedInfo but returns the whole stored object. showSwitchDialog reads
     * its "name" from it.
     */
    public static JSONObject getJsonLikemindedInfo(Context context, String key) {

        try {
            UserService userService = UserService.getInstance(ApplicationContext.application);
            User user = userService.getActiveAccountInfo();
            if (user != null && StringUtils.isNotEmpty(user.getUid()) && StringUtils.isNotEmpty(key)) {
                String json = SharedPreferencesHelper.getInstance(context).getValue(key + user.getUid());
                if (StringUtils.isNotEmpty(json)) {
                    return new JSONObject(json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除 收藏天团
     *
     * @param context
     * @param key
     */
    public static void removeLikemindedInfo(Context context, String key) {
        // Uses the same key-plus-uid scheme as saveLikemindedInfo, but has no try/catch, so
        // exceptions from the user lookup reach the caller.
        UserService userService = UserService.getInstance(ApplicationContext.application);
        User user = userService.getActiveAccountInfo();
        if (user != null && StringUtils.isNotEmpty(user.getUid()) && StringUtils.isNotEmpty(key)) {
            SharedPreferencesHelper.getInstance(context).remove(key + user.getUid());
        }
    }

    /**
     * 校验中文
     *
     * @param str
     * @return
     */
    public static boolean isContainChinese(String str) {

        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是横屏
     *
     * @param context
     * @return
     */
    public static boolean isLandSpace(Context context) {
        // Only landscape returns true. Portrait and undefined orientations both return false.
        int mOrientation = context.getResources().getConfiguration().orientation;

        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }

        return false;
    }

    /**
     * Both bounds are exclusive: with start 100 and stop 200, a time of 100 or 200 returns false
     * and 150 returns true.
     */
    public static boolean isLive(long currentTime,long startTime ,long stopTime ){
        if(currentTime>startTime && stopTime>currentTime){
            return true;
        }
        return false;
    }

    /**
     * Strictly before the start. At the exact start time both this method and isLive return false.
     */
    public static boolean isPreapare(long currentTime,long startTime ){
        if(currentTime < startTime){
            return true;
        }
        return false;
    }

}
