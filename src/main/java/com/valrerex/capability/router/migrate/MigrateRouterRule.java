/*
 * Turns a routing "action" (a type string plus a Parameter bag) into an ARouter navigation, an
 * ACTION_VIEW intent, or nothing. The public processAction overloads accept JSON text, a
 * JSONObject or an Action, and all of them end in the three-argument processAction. That method
 * picks a route by action.type and then by params.pageID. Some routes first stash values in the
 * RouterParams singleton, keyed by a target class name and a number. Every successful route
 * attaches the whole Action under ACTION_KEY before navigation() is called.
 */
package com.valrerex.capability.router.migrate;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.foundation.util.StrUtils;
import com.valrerex.capability.router.ActionHolder;
import com.valrerex.capability.router.ArouterServiceManager;
import com.valrerex.capability.router.param.RouterParams;
import com.valrerex.foundation.bean.arouter.Action;
import com.valrerex.foundation.bean.arouter.Parameter;
import com.valrerex.foundation.modularization.settings.IConfigService;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

/**
 * @Desc: 所有生成页面的业务逻辑
 */

public class MigrateRouterRule {

    /**
     * Extra key under which the Action is attached to every built Postcard; receiving pages must
     * read it with this same key.
     */
    public static final String ACTION_KEY = "action";
    /**
     * One shared Gson instance converts action JSON into Action for all three parsing overloads.
     */
    private static final Gson gson = new Gson();
    /**
     * Lazily created singleton. It is not reset, so the configService field below lives as long as
     * the process.
     */
    private static MigrateRouterRule mInstance = null;
    /**
     * Overwritten at the start of every three-argument processAction call, so it holds whatever
     * the service lookup returned for the most recent action, possibly null.
     */
    private IConfigService configService;
    /**
     * Fallback detail page ids, used only by getVideoPageId and getLivePageId when no
     * IConfigService is available.
     */
    private static String videoPageId = "61fb7b0ec4c745bb97b90eb2b14b83c7";
    private static String livePageId = "296ff8a4b07d457cb15b6f9e5f433cc0";

    /**
     * Creates the instance on first call and returns that same instance afterwards;
     * processJumpInnerNewPage also dispatches through it.
     */
    public static MigrateRouterRule getInstance() {
        if (mInstance == null) {
            mInstance = new MigrateRouterRule();
        }
        return mInstance;
    }


    /**
     * Parses the JSON object and forwards extraJson unchanged. This is the only entry point
     * besides the three-argument method that can hand a non-null extraJson to getDatePlay and the
     * address pages.
     */
    public void processAction(Context context, JSONObject actionJson, JSONObject extraJson) {
        if (actionJson == null) {
            toastErrorAction();
            return;
        }
        try {
            // Gson works on text, so the JSONObject is serialized with toString() and parsed
            // again. A parse or dispatch exception is printed and swallowed.
            Action actionT = gson.fromJson(actionJson.toString(), Action.class);
            processAction(context, actionT, extraJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when parsing and dispatch finish without throwing, even if dispatch rejected
     * the action or returned early. It returns false only for null input or a thrown exception.
     */
    public boolean processAction(Context context, String actionJson) {
        if (actionJson == null) {
            toastErrorAction();
            return false;
        }
        try {
            // For the JSON text "null", Gson yields a null Action, which the three-argument method
            // then rejects through its own null check.
            Action actionT = gson.fromJson(actionJson, Action.class);
            processAction(context, actionT);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as the String overload but without a result. extraJson is passed as null, so detail
     * pages get no 4096 entry from getDatePlay.
     */
    public void processAction(Context context, JSONObject actionJson) {
        if (actionJson == null) {
            toastErrorAction();
            return;
        }
        try {
            Action actionT = gson.fromJson(actionJson.toString(), Action.class);
            processAction(context, actionT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience overload with no extra JSON. The address pages then store null, and getDatePlay
     * skips its extraJson entry.
     */
    public void processAction(Context context, Action action) {
        processAction(context, action, null);
    }

    /**
     * A null context only matters for the OS-browser and outside-app types, which log an error and
     * return instead of starting an activity.
     */
    public void processAction(Action action) {
        processAction(null, action, null);
    }

    /**
     * Fetches a template Action of type JUMP_INNER_NEW_PAGE from ActionHolder, overwrites its
     * pageID, and dispatches it. The pageID then selects the branch of the JUMP_INNER_NEW_PAGE
     * chain below.
     */
    public void processJumpInnerNewPage(Context context, String pageID) {
        Action action = ActionHolder.getActionByType("JUMP_INNER_NEW_PAGE");
        // Writes into the object returned by ActionHolder, so the new pageID is what the
        // JUMP_INNER_NEW_PAGE branch sees.
        action.params.pageID = pageID;
        getInstance().processAction(context, action);
    }

    /**
     * Central dispatcher. It validates the action, chooses a Postcard by type and pageID, and may
     * store per-page values in RouterParams. It then attaches the action and navigates; the only
     * exception is the browser/outside-app type, which fires an intent and returns.
     */
    @SuppressLint("WrongConstant")
    public void processAction(Context context, Action action, JSONObject extraJson) {
        // The service is looked up before the null checks so that both the detail branch and the
        // page-id helpers use a fresh value.
        configService = ArouterServiceManager.provide(IConfigService.class);

        if (action == null) {
            toastErrorAction();
            return;
        }
        // A null action or an empty type is rejected before any routing or RouterParams writes
        // happen.
        String typeStr = action.type;
        if (TextUtils.isEmpty(typeStr)) {
            toastErrorAction();
            return;
        }
        Postcard postcard;
        // parameter is the same object as action.params. Assignments to parameter.pageID below
        // therefore change the Action that is attached at the end.
        Parameter parameter = action.params;

        // Detail jumps. The two big-screen pageIDs route directly with no contentID check. Every
        // other detail jump needs a contentID and may have its pageID rewritten before a route is
        // chosen.
        if ("JUMP_DETAIL_PAGE".equals(typeStr)) {
            //如果pageID为大屏，直接跳转到相关页面
            if ("DETAIL_PAGE_BIG_SCREEN".equals(parameter.pageID)) {//播放详情大屏
                postcard = ARouter.getInstance().build("/play_module/playdetail_large_size");
            } else if ("PLAY_PAGE_BIG_SCREEN".equals(parameter.pageID)) {//播放页大屏
                postcard = ARouter.getInstance().build("/play_module/playdetail_large_size_tv");
            } else {
                // Returns without building a Postcard or writing RouterParams when contentID is
                // empty.
                if (TextUtils.isEmpty(parameter.contentID)) {
                    Log.d("", "参数错误");
                    return;
                }

                // An empty pageID defaults to the video page id. For example, with a config
                // service returning id V, pageID becomes V and later matches the VOD branch.
                if (TextUtils.isEmpty(parameter.pageID)) {
                    parameter.pageID = getVideoPageId(configService);
                }

                // This fixed pageID goes to the playback route without consulting the config
                // service or writing RouterParams.
                if ("2ad94ae573cc4c3da5283b134285cdfc".equals(parameter.pageID)) {
                    postcard = ARouter.getInstance().build("/play_module/playback");

                } else {
                    // Every remaining detail route needs the config service; without it the call
                    // ends with no navigation.
                    if (configService == null) {
                        return;
                    }
                    // The page id configured for the action's autoPlayType takes priority over the
                    // live and video comparisons that follow.
                    String autoPlayPageid = configService.getAutoPlayPageIdByPlayType(parameter.autoPlayType);
                    // When the configured id is DETAIL_AUTO_PLAY_DEFAULT (compared ignoring case),
                    // it replaces pageID and the short-video layout route is used.
                    if ("DETAIL_AUTO_PLAY_DEFAULT".equalsIgnoreCase(autoPlayPageid)) {
                        parameter.pageID = autoPlayPageid;
                        postcard = ARouter.getInstance().build("/layout_module/showShortVideo");
                    } else if (StrUtils.stringNotNull(parameter.pageID).equalsIgnoreCase(getLivePageId(configService))) {
                        // getDatePlay runs before contentType is set. contentType is still
                        // assigned before the action is attached to the Postcard at the end.
                        getDatePlay(parameter, extraJson, action, "com.cmcc.valrerex.playdetail.widget.PlayLiveActivity");
                        // action.params is parameter, so this one assignment updates both.
                        action.params.contentType = "LIVE";
                        postcard = ARouter.getInstance().build("/play_module/live");
                    } else if (StrUtils.stringNotNull(parameter.pageID).equalsIgnoreCase(getVideoPageId(configService))) {
                        getDatePlay(parameter, extraJson, action, "com.cmcc.valrerex.playdetail.PlayDetailActivity");
                        action.params.contentType = "VOD";
                        postcard = ARouter.getInstance().build("/play_module/detail");
                    } else {
                        getDatePlay(parameter, extraJson, action, "com.cmcc.valrerex.playdetail.PlayDetailActivity");
                        postcard = ARouter.getInstance().build("/play_module/detail");
                    }
                }
            }


        } else if ("JUMP_H5_BY_OS_BROWSER".equals(typeStr) || "JUMP_OUTTER_APP".equals(typeStr)) {
            // Hands parameter.url to whatever activity handles ACTION_VIEW for that URI, which may
            // be a browser or another app.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(parameter.url));
            // Without a context no intent is started and only an error is logged.
            if (context != null) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no activity can handle the URI, the exception is logged and the method
                    // still returns normally.
                    Logger.e("JumpType - OS_BROWSER/OUTTER_APP : No activity found for " + parameter.url);
                }
            } else {
                Logger.e("JumpType - OS_BROWSER/OUTTER_APP : Context Should not null");
            }
            // This type returns here, so it never reaches the ACTION_KEY attachment or ARouter
            // navigation.
            return;
        } else if (
                "JUMP_INNER_PAGE".equals(typeStr)) {
            // Both frameID and pageID must be non-empty; otherwise the action is rejected before a
            // route is built.
            if (TextUtils.isEmpty(parameter.frameID) || TextUtils.isEmpty(parameter.pageID)) {
                toastErrorAction();
                return;
            }
            // This route string is also used by APP_SHOW_STAR_DETAIL in the new-page chain below.
            postcard = ARouter.getInstance().build("/layout_module/showStarDetail");
        } else if ("JUMP_INNER_NEW_PAGE".equals(typeStr)) {

            // An empty pageID is rejected. Any non-empty pageID that matches no branch below still
            // navigates, through the generic new-page route at the end.
            if (TextUtils.isEmpty(parameter.pageID)) {
                toastErrorAction();
                return;
            }

            // pageIDs are matched exactly and case-sensitively, in order. The first equal string
            // wins, and each branch sets postcard to one fixed route.
            if ("CHOOSE_FOCUS_TEAM".equals(parameter.pageID)) {//选择关注城市/球队
                postcard = ARouter.getInstance().build("/layout_module/choose_focus_team");

            } else if ("6afa81677f30412fb0e1a91ddc3e4351".equals(parameter.pageID)) {//排行榜
                postcard = ARouter.getInstance().build("/layout_module/rank_detail");

            } else if ("a7dd1078c58d4ab08d8464f3a7f3c906".equals(parameter.pageID)) {//赛程赛果明细页

                // Some branches store the Parameter, others the whole Action, under a number tied
                // to the target class name. That page must read back the same class-name and
                // number pair.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.mainfragment.MatchScheduleActivity", 1, parameter);

                postcard = ARouter.getInstance().build("/layout_module/match_schedule_detail");

            } else if ("MY_HOME".equals(parameter.pageID)) {//个人中心
                postcard = ARouter.getInstance().build("/personal_module/detail");

            } else if ("MEMBER_CENTER".equals(parameter.pageID)) {
                // If storing the parameter throws, the exception is printed and navigation to the
                // member center still happens.
                try {
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.UserMemberActivity", 0x1000, parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                postcard = ARouter.getInstance().build("/personal_module/usermember");

            } else if ("GK_REGISTER".equals(parameter.pageID)) {// 注册页面
                postcard = ARouter.getInstance().build("/personal_module/gk_register");

            } else if ("MY_LOCALCACHE".equals(parameter.pageID)) {// 本地缓存页面
                postcard = ARouter.getInstance().build("/personal_module/cache");

            } else if ("MY_VIEW_HISTORY".equals(parameter.pageID)) {// 观看历史记录页面
                postcard = ARouter.getInstance().build("/personal_module/record");

            } else if ("MY_FAVORITE".equals(parameter.pageID)) {
                postcard = ARouter.getInstance().build("/personal_module/collect");

            } else if ("MY_APPOINT".equals(parameter.pageID)) {
                postcard = ARouter.getInstance().build("/personal_module/appoint");

            } else if ("HOME_SEARCH".equals(parameter.pageID)) {// 首页搜索
                postcard = ARouter.getInstance().build("/main_module/search");

            } else if ("LOOK_MORE".equals(parameter.pageID)) {
                postcard = ARouter.getInstance().build("/main_module/look_more");

            } else if ("CHECK_OUT_COUNTER".equals(parameter.pageID)) {

                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 0x1000, parameter);

                postcard = ARouter.getInstance().build("/personal_module/payment");
            } else if ("SEARCH_SUGGEST".equals(parameter.pageID)) {
                postcard = ARouter.getInstance().build("/main_module/searchsuggest");

            } else if ("SEARCH_IQIYI_MIDDLE".equals(parameter.pageID)) {
                postcard = ARouter.getInstance().build("/main_module/iqiyi_middle");

            } else if ("SEARCH_SHOW_MORE".equals(parameter.pageID)) {
                postcard = ARouter.getInstance().build("/main_module/search_show_more");

            } else if ("PROVINCE_CHECK_OUT_COUNTER".equals(parameter.pageID)) {
                postcard = ARouter.getInstance().build("/personal_module/provincepayment");

            } else if ("SEARCH_MORE".equals(parameter.pageID)) {// 搜索中间页
                postcard = ARouter.getInstance().build("/main_module/searchmore");

            } else if ("EPISODE_DOWNLOAD".equals(parameter.pageID)) {// 下载选集页
                postcard = ARouter.getInstance().build("/personal_module/episodeselect");

            } else if ("PLAY_EPISODE_DOWNLOAD".equals(parameter.pageID)) {// 播放详情页过来的下载选集页
                postcard = ARouter.getInstance().build("/personal_module/playepisodeselect");

            } else if ("EPISODE".equals(parameter.pageID)) {// 分集介绍页
                postcard = ARouter.getInstance().build("/personal_module/episode");

            } else if ("TV_SET".equals(parameter.pageID)) {// 超享屏
                postcard = ARouter.getInstance().build("/playtv/tvset");

            } else if ("G_GUEST".equals(parameter.pageID)) {// 揭秘页的链接
                // 4096 is the same number as the 0x1000 used by other branches, so this entry uses
                // the same key they do.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.GGuestHomePageActivity", 4096, action);
                postcard = ARouter.getInstance().build("/personal_module/gguest");

            } else if ("CONTRACT_MANAGE".equals(parameter.pageID)) {// 合约管理页面
                postcard = ARouter.getInstance().build("/personal_module/contract");

            } else if ("EDIT_USER_PROFILE".equals(parameter.pageID)) {// 编辑个人信息
                postcard = ARouter.getInstance().build("/personal_module/user_edit");

            } else if ("APP_USER_INFORM".equals(parameter.pageID)) {// 上报用户基本信息
                postcard = ARouter.getInstance().build("/personal_module/inform");

            } else if ("GK_PERSONAL".equals(parameter.pageID)) {// 自己的揭秘页面
                postcard = ARouter.getInstance().build("/personal_module/gguestpersonal");

            } else if ("GK_OTHER_PERSONAL".equals(parameter.pageID)) {// 他人的揭秘页面
                postcard = ARouter.getInstance().build("/personal_module/othergguestpersonal");

            } else if ("TV_FAR_SET".equals(parameter.pageID)) {// 安装页面
                postcard = ARouter.getInstance().build("/personal_module/tvfatset");

            } else if ("TV_FAR_UNBIND".equals(parameter.pageID)) {// 解绑页面
                postcard = ARouter.getInstance().build("/personal_module/tvfatsetunbind");

            } else if ("ENERGY_QUERY".equals(parameter.pageID)) {// 能量查询页面
                postcard = ARouter.getInstance().build("/personal_module/energyquery");

            } else if ("TV_FAR_DETAIL".equals(parameter.pageID)) {// 电视详情
                postcard = ARouter.getInstance().build("/personal_module/tvfardetail");

            } else if ("TV_FAR_NUMBER_CONTROL".equals(parameter.pageID)) {// 遥控器页面
                postcard = ARouter.getInstance().build("/playtv/tvfarnumbercontroal");

            } else if ("GK_CLOSEN".equals(parameter.pageID)) {
                postcard = ARouter.getInstance().build("/personal_module/gk_closen");

            } else if ("SHARE_AWARD".equals(parameter.pageID)) {// 邀请有礼页面
                postcard = ARouter.getInstance().build("/personal_module/share_award");

            } else if ("TV_APK".equals(parameter.pageID)) {// 我的电视上apk添加页面
                postcard = ARouter.getInstance().build("/personal_module/tv_apk");

            } else if ("GK_FAN".equals(parameter.pageID)) {// 粉丝页面
                postcard = ARouter.getInstance().build("/personal_module/gk_fan");

            } else if ("GK_FOLLOW".equals(parameter.pageID)) {// 关注页面
                postcard = ARouter.getInstance().build("/personal_module/gk_follow");

            } else if ("DOWNLOAD".equals(parameter.pageID)) {// 下载
                postcard = ARouter.getInstance().build("/personal_module/download");

            } else if ("GK_PLAY".equals(parameter.pageID)) {// 播放跳转
                postcard = ARouter.getInstance().build("/personal_module/gk_play");

            } else if ("VIP_CARD_CHARGE".equals(parameter.pageID)) {// 会员卡
                postcard = ARouter.getInstance().build("/personal_module/vip_card_charge");

            } else if ("MY_SET".equals(parameter.pageID)) {// 设置
                postcard = ARouter.getInstance().build("/personal_module/set");

            } else if ("APP_REGARD".equals(parameter.pageID)) {// 关于
                postcard = ARouter.getInstance().build("/personal_module/app_regard");

            } else if ("APP_PERSONAL_SAFE".equals(parameter.pageID)) {// 安全信息中心
                postcard = ARouter.getInstance().build("/personal_module/safe");

            } else if ("CONTRACT_TIP".equals(parameter.pageID)) {// 合约提醒列表页
                postcard = ARouter.getInstance().build("/personal_module/tip");

            } else if ("FAR_TV_BIND_STATE".equals(parameter.pageID)) {// 绑定电视
                postcard = ARouter.getInstance().build("/playtv/tvfarbindstate");
            } else if ("FAR_TV_FAR_VOICE".equals(parameter.pageID)) {// 语音
                postcard = ARouter.getInstance().build("/playtv/tvfarvoice");
            } else if ("DRAG_CHANNEL".equals(parameter.pageID)) {// 拖拽频道

                postcard = ARouter.getInstance().build("/layout_module/drag_channel");

            } else if ("MULTI_PLAY".equals(parameter.pageID)) {// 多屏点播

                postcard = ARouter.getInstance().build("/play_module/multi_play");

            } else if ("MULTI_CHANNEL".equals(parameter.pageID)) {// 多屏直播

                RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.MultiControlActivity", 0x1000, parameter);

                postcard = ARouter.getInstance().build("/play_module/multi_channel");

            } else if ("MY_REMOTE_CONTROL".equals(parameter.pageID)) {// 我的遥控
                postcard = ARouter.getInstance().build("/playtv/tvfarcontroal");

            } else if ("MY_CARD_HOLDER".equals(parameter.pageID)) {// 我的卡包
                postcard = ARouter.getInstance().build("/personal_module/my_bag");

            } else if ("PURCHASE_HISTORY".equals(parameter.pageID)) {// 已购业务订单查询
                postcard = ARouter.getInstance().build("/personal_module/phurcehistory");

            } else if ("FEEDBACK_PAGE".equals(parameter.pageID)) {// 意见反馈
                postcard = ARouter.getInstance().build("/personal_module/feedback_page");

            } else if ("FEEDBACK_COMMIT_PAGE".equals(parameter.pageID)) {// 意见反馈提交页
                postcard = ARouter.getInstance().build("/personal_module/feedback_commit_page");

            } else if ("GK_UPLOAD_PAGE".equals(parameter.pageID)) {
                // Stores the whole Action rather than the Parameter for the upload selection page.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.GGuestUploadSourceActivity", 0x1000, action);
                postcard = ARouter.getInstance().build("/personal_module/upload_source_select");

            } else if ("WORLDCUP_DETAIL".equals(parameter.pageID)) {// 球页详情
                RouterParams.getInstance().putParam("com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity", 0x1000, action);
                postcard = ARouter.getInstance().build("/layout_module/worldcup_detail");

            } else if ("WC_MY_GUESS".equals(parameter.pageID)) {// 我的竞猜
                postcard = ARouter.getInstance().build("/layout_module/wc_my_guess");

            } else if ("WC_MORE_GUESS".equals(parameter.pageID)) {// 更多竞猜
                RouterParams.getInstance().putParam("com.cmcc.union.miguworldcupsdk.activity.MoreGuessingActivity", 0x1000, action);
                postcard = ARouter.getInstance().build("/layout_module/wc_more_guess");

            } else if ("WC-TEAMS".equals(parameter.pageID)) {// 世界杯参赛球队列表页

                postcard = ARouter.getInstance().build("/main_module/worldcup_team_list");

            } else if ("PPTV_TEAM_DETAIL".equals(parameter.pageID)) {// 体育球队详情

                RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 0x1000, action);

                postcard = ARouter.getInstance().build("/main_module/pptv_team_detail");

            } else if ("PPTV_PLAYER_DETAIL".equals(parameter.pageID)) {// 体育球员详情

                RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPPlayerDetailActivity", 0x1000, action);

                postcard = ARouter.getInstance().build("/main_module/pptv_player_detail");

            } else if ("WC-TEAM-DETAIL".equals(parameter.pageID)) {// 世界杯球队详情
                postcard = ARouter.getInstance().build("/main_module/worldcup_team_detail");

            } else if ("WC-PLAYER-DETAIL".equals(parameter.pageID)) {// 世界杯球员详情
                postcard = ARouter.getInstance().build("/main_module/worldcup_player_detail");

            } else if ("MEMBER_ORDER".equals(parameter.pageID)) {// 会员页
                // Chooses between the windowed and full member-order pages. Each stores the Action
                // under its own class name before the route is built.
                boolean isQuickPay = false;
                // Quick pay is chosen only when extra is non-empty and its "isQuickPay" value
                // equals the String "true". A Boolean true or a "TRUE" string fails String.equals
                // and selects the full page.
                if (parameter.extra != null && parameter.extra.size() > 0
                        && !TextUtils.isEmpty(String.valueOf(parameter.extra.get("isQuickPay"))) && "true".equals(parameter.extra.get("isQuickPay"))) {
                    isQuickPay = true;
                }

                if (isQuickPay) {
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.MemberOrderWindowActivity", 0x1000, action);
                    postcard = ARouter.getInstance().build("/personal_module/member_order_window");
                } else {
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.MemberOrderActivity", 0x1000, action);

                    postcard = ARouter.getInstance().build("/personal_module/member_order");
                }

            } else if ("WC-MULTIONLIVE".equals(parameter.pageID)) {// 世界杯多画面直播专用

                RouterParams.getInstance().putParam("com.cmcc.union.miguworldcupsdk.activity.WcMultiControlActivity", 0x1000, action);

                postcard = ARouter.getInstance().build("/layout_module/wc_multi");

            } else if ("MATCH_SCHEDULE_LIST".equals(parameter.pageID)) {// 赛程赛果列表页

                RouterParams.getInstance().putParam("com.cmcc.valrerex.worldcup.view.activity.MainMatchListActivity", 1, parameter);

                postcard = ARouter.getInstance().build("/main_module/worldcup_main_matchlist");

            } else if ("SPORT_CALENDAR".equals(parameter.pageID)) {// 运动赛事日历

                RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.mainfragment.ppsport.PPMatchCalendarActivity", 0x1000, parameter);

                postcard = ARouter.getInstance().build("/layout_module/match_calendar");

            } else if ("APP_SEARCH_BY_AI".equals(parameter.pageID)) {// AI识曲首页
                postcard = ARouter.getInstance().build("/main_module/search/searchbyai");

            } else if ("APP_SEARCH_BY_AI_LOOK_MORE".equals(parameter.pageID)) {// AI识曲更多页
                postcard = ARouter.getInstance().build("/main_module/search/searchbyailookmore");

            } else if ("SPORT_CENTER".equals(parameter.pageID)) {// APP跳转体育运动会员中心
                postcard = ARouter.getInstance().build("/personal_module/sport_member");

            } else if ("GK_INTERFACE_TEST".equals(parameter.pageID)) {// 社区化接口调试页
                postcard = ARouter.getInstance().build("/social_module/gk_interface_test");

            } else if ("GK_PERSON_CENTER".equals(parameter.pageID)) {// 金刚区个人中心
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.GKPersonCenterActivity", 7, action);

                postcard = ARouter.getInstance().build("/personal_module/my_person_center");

            } else if ("GK_SEARCH".equals(parameter.pageID)) {// 金刚-搜索页
                postcard = ARouter.getInstance().build("/main_module/gk_search");

            } else if ("PERSON_CENTER_ADRESS".equals(parameter.pageID)) {// 金刚个人中心-管理地址
                // Stores the extraJson passed by the caller. Through the overloads that do not
                // take extra JSON, the value stored here is null.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonCenterUserAdressActivity", 0x1000, extraJson);

                postcard = ARouter.getInstance().build("/personal_module/my_person_center_adress");

            } else if ("PERSON_CENTER_ADD_ADRESS".equals(parameter.pageID)) {// 个人中心-新增地址
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonCenterUserAddAdressActivity", 0x1000, extraJson);

                postcard = ARouter.getInstance().build("/personal_module/my_person_center_add_adress");

            } else if ("PPTV_TEAM_LIST".equals(parameter.pageID)) {// 体育-球队列表页
                RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPSportsTeamListActivity", 1, parameter);

                postcard = ARouter.getInstance().build("/main_module/pptv_team_list");

            } else if ("APP_SHOW_STAR_DETAIL".equals(parameter.pageID)) {//明星明细
                RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.playerfragment.RecommendStarActivity", 1, parameter);

                postcard = ARouter.getInstance().build("/layout_module/showStarDetail");

            } else if ("COMMENT_DETAIL".equals(parameter.pageID)) {// 评论详情页
                // Three separate entries come from extra for the comment page. Each is null when
                // extra is null, or when the key lookup finds nothing.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 1, parameter.extra == null ? null : parameter.extra.get("parentCommentID"));
                RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 2, parameter.extra == null ? null : parameter.extra.get("commentID"));
                RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.playerfragment.CommentActivity", 3, parameter.extra == null ? null : parameter.extra.get("epsId"));

                postcard = ARouter.getInstance().build("/layout_module/showAllComment");

            } else if ("SPORT_CARDS".equals(parameter.pageID)) {// 个人中心-精彩球卡
                postcard = ARouter.getInstance().build("/personal_module/sport_cards");

            } else if ("TV_UNITE_CONTROL_HELPER_ACTIVITY".equals(parameter.pageID)) {// 多屏互动帮助
                postcard = ARouter.getInstance().build("/personal_module/tv_unite_control_helper");

            } else if ("APP_DOUBLE_SCREEN_AREA_CLICK".equals(parameter.pageID)) {// 双屏互动点击热区
                RouterParams.getInstance().putParam("com.cmcc.valrerex.player.activity.DoubleScreenAreaClickActivity", 1, parameter);

                postcard = ARouter.getInstance().build("/playtv/double_screen_area_click");

            } else if ("TV_APPS_SEARCH".equals(parameter.pageID)) {// 画中画搜索页面右侧应用
                postcard = ARouter.getInstance().build("/playtv/apps_search");

            } else if ("TV_APPS_DETAIL".equals(parameter.pageID)) {// 画中画应用详情页
                postcard = ARouter.getInstance().build("/playtv/apps_detail");

            } else if ("TV_APPS_ALL_SEARCH".equals(parameter.pageID)) {// 画中画分类所有应用列表页
                postcard = ARouter.getInstance().build("/playtv/apps_list");

            } else if ("APP_PERSON_PRODUCT_QUESTION".equals(parameter.pageID)) {// 个人中心-产品问卷
                RouterParams.getInstance().putParam("com.cmcc.valrerex.foundation.score.ProductQuestionActivity", 0x1000, parameter);

                postcard = ARouter.getInstance().build("/social_module/path_question_product");

            } else if ("SCAN_MESSAGE".equals(parameter.pageID)) {// 个人中心-扫一扫
                postcard = ARouter.getInstance().build("/personal_module/scan_message");

            } else if ("MG_COMPANY_DEVICE".equals(parameter.pageID)) {// 扫一扫 盒子
                postcard = ARouter.getInstance().build("/personal_module/mg_company_device");

            } else if ("MG_COMPANY_MANAGE".equals(parameter.pageID)) {// 管理盒子
                postcard = ARouter.getInstance().build("/personal_module/mg_company_manage");

            } else if ("MG_COMPANY_RESET_NAME".equals(parameter.pageID)) {// 盒子重命名
                postcard = ARouter.getInstance().build("/personal_module/mg_company_reset_name");

            } else if ("MG_COMPANY_INPUT_PW".equals(parameter.pageID)) {// 盒子 激活/解绑
                postcard = ARouter.getInstance().build("/personal_module/mg_company_input_pw");
                ARouter.getInstance().build("/personal_module/scan_message");

            } else if ("CHARACTERISTIC_THEATRE".equals(parameter.pageID)) {// 特色影院
                postcard = ARouter.getInstance().build("/personal_module/characteristic_theatre");

            } else if ("PERSON_CENTER_MSG_COMMENT".equals(parameter.pageID)) {// 个人中心消息中心 评论
                postcard = ARouter.getInstance().build("/personal_module/path_user_person_center_comment");

            } else if ("PERSON_CENTER_MSG_ZAN".equals(parameter.pageID)) {// 个人中心消息中心 点赞
                postcard = ARouter.getInstance().build("/personal_module/path_user_person_center_zan");

            } else if ("PERSON_CENTER_MSG_MESSAGE".equals(parameter.pageID)) {// 个人中心消息中心 消息
                postcard = ARouter.getInstance().build("/personal_module/path_user_person_center_message");

            }else if ("SV_USER_SPACE_PAGE".equals(parameter.pageID)) {// shortVideo跳转到 用户空间
                postcard = ARouter.getInstance().build("/shortVideo/userSpace");

            }else if ("SV_SHORT_PLAY_DETAIL_PAGE".equals(parameter.pageID)) {// shortVideo跳转到 短视频播放页
                postcard = ARouter.getInstance().build("/shortVideo/shortPlayDetail");

            }else if ("SV_LONG_PLAY_DETAIL_PAGE".equals(parameter.pageID)) {// shortVideo跳转到 长视频播放页
                postcard = ARouter.getInstance().build("/shortVideo/longPlayDetail");

            }else if ("login".equals(parameter.pageID)) {// shortVideo跳转到 用户登录
                postcard = ARouter.getInstance().build("/shortVideo/login");

            } else {
                // Fallback for any unlisted pageID. The Parameter is stored for the generic
                // new-page class and that page's route is used.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.page.NewPageActivity", 1, parameter);
                postcard = ARouter.getInstance().build("/newpage_module/detail");
            }
        } else if ("JUMP_H5_BY_WEB_VIEW".equals(typeStr)) {
            // An empty url ends the call silently, before anything is stored or any route is
            // built.
            if (TextUtils.isEmpty(parameter.url)) {
                return;
            }
            String url = parameter.url;
            // The url goes under key 1 and the whole Action under 0x1000, both for the web browser
            // class.
            RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 1, url);
            RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 0x1000, action);
            postcard = ARouter.getInstance().build("/webrowser_module/detail");
        } else {
            // Unknown types leave postcard null, which the check below turns into a rejection.
            postcard = null;
        }

        // Every branch that falls through assigns postcard; only an unknown type leaves it null
        // here.
        if (postcard == null) {
            toastErrorAction();
            return;
        }
        // The Action must be Serializable for withSerializable. It carries any pageID or
        // contentType changes made above.
        postcard.withSerializable(ACTION_KEY, action);
        // Both arms end in postcard.navigation(), either directly or through getRouter, so every
        // type that reaches this point navigates the same way.
        if ("JUMP_DETAIL_PAGE".equals(typeStr)) {
            if ("2ad94ae573cc4c3da5283b134285cdfc".equals(parameter.pageID)) {
                getRouter(postcard);
            } else {
                postcard.navigation();
            }
        } else {
            getRouter(postcard);
        }
    }

    /**
     * Navigates with ARouter's default behaviour. Here that means no context and no callback are
     * passed.
     */
    private void getRouter(Postcard postcard) {
        postcard.navigation();
    }

    /**
     * Reached from the null or empty checks in processAction and from the null-postcard check. The
     * missing-contentID and empty-url paths return without calling it.
     */
    private void toastErrorAction() {
    }

    /**
     * Stores play data for a detail activity under className: extraJson under 4096 only when it is
     * non-null, the Action under 7, pageID under 1, contentID under 2 and imgUrl under 5.
     */
    private void getDatePlay(Parameter parameter, JSONObject extraJson, Action action, String className) {
        if (extraJson != null) {
            RouterParams.getInstance().putParam(className, 4096, extraJson);
        }
        RouterParams.getInstance().putParam(className, 7, action);
        RouterParams.getInstance().putParam(className, 1, parameter.pageID);
        RouterParams.getInstance().putParam(className, 2, parameter.contentID);
        // Key 6 is written as false only when it is absent, so a value stored earlier for the same
        // class name is kept.
        if (RouterParams.getInstance().getParam(className, 6) == null) {
            RouterParams.getInstance().putParam(className, 6, false);
        }
        RouterParams.getInstance().putParam(className, 5, parameter.imgUrl);
    }

    /**
     * Prefers the configured video page id and falls back to the static id when no service is
     * available. Callers pass the current configService field.
     */
    private String getVideoPageId(IConfigService configService) {
        if (configService == null) {
            return videoPageId;
        }
        return configService.getVideoPageId();
    }

    /**
     * Same fallback rule for the live id. In the detail branch this is only reached after the
     * null-service return, so there it always asks the service.
     */
    private String getLivePageId(IConfigService configService) {
        if (configService == null) {
            return livePageId;
        }
        return configService.getLivePageId();
    }
}
