/*
 * Turns action descriptions into navigation. An action arrives as org.json, a JSON string or a
 * parsed ActionBean; it is first reported as a probe event, then dispatched by its type to an
 * ARouter route, an external VIEW intent, an in-app tab switch or an in-app web page. Arguments
 * for the target screen go into the RouterParams store, keyed by the target activity class name
 * and a numeric slot, before the route is navigated. Web URLs can have placeholders filled with
 * the user's phone, id or tokens; three token kinds are fetched asynchronously. Those callbacks
 * read the URL from fields written just before the fetch starts, then navigate through getRouter.
 */
package com.cmcc.valrerex.foundation.router;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;

import cn.valrerex.sdk.promotion.PromotionSDK;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.model.TokenModel;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.valrerex.capability.mgkit.util.DEScrypt;
import com.cmcc.valrerex.foundation.util.FormatUtils;
import com.cmcc.valrerex.foundation.util.MD5Util;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.util.ZMiguVoideoMD5Util;
import com.cmcc.valrerex.foundation.web.MGSSOTool;
import com.google.gson.Gson;
import com.zendarel.mgfoundation.R;
import com.zendarel.unionsdk.openapi.interf.TokenListener;
import com.orhanobut.logger.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouterRule {
    /**
     * Created lazily by getInstance. Every caller then shares this one instance, including its
     * paramToken, hbUrl and paramTokenUrl fields, which carry state from processAction into later
     * async callbacks.
     */
    private static RouterRule mInstance = null;

    /**
     * Builds the instance on the first call and returns that same object on each later call.
     */
    public static RouterRule getInstance() {
        if (mInstance == null) {
            mInstance = new RouterRule();
        }
        return mInstance;
    }

    /**
     * Used in two directions: it parses incoming action JSON into ActionBean, and it serializes an
     * ActionBean back to JSON for the probe payload.
     */
    private static final Gson gson = new Gson();

    /**
     * One static map is reused by every probe call. Each call overwrites the action, provinceCode,
     * cityId and promotionID keys before handing the map to Probe, so the map always holds the
     * values of the most recent call and nothing accumulates.
     */
    private static final Map<String, String> map = new HashMap<String, String>(1);

    /**
     * Holds the token from the most recent token fetch. In setTpToken it is only overwritten when
     * tpToken is non-null, so a later empty reply reuses the previous value, or "" if none was
     * ever fetched.
     */
    private String paramToken = "";

    /**
     * Converts the JSON to ActionBean through its string form and forwards the extra params to the
     * main dispatcher. Any exception from parsing or dispatch is printed and swallowed, so the
     * caller gets no signal that anything failed.
     */
    public void processAction(Context context, org.json.JSONObject action, JSONObject params) {
        if (action == null) {
            toastErrorAction();
            return;
        }
        ActionBean actionBean = null;
        try {
            actionBean = gson.fromJson(action.toString(), ActionBean.class);
            processAction(context, actionBean, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as parsing and dispatch finish without throwing. True does not mean a
     * page opened: "{}" parses to a bean with a null type, the dispatcher returns early on the
     * empty type, and this method still returns true.
     */
    public boolean processAction(Context context, String action) {
        boolean isDeal = false;
        // A null string returns false without trying to parse.
        if (action == null) {
            toastErrorAction();
            return isDeal;
        }
        ActionBean actionBean = null;
        try {
            actionBean = gson.fromJson(action, ActionBean.class);
            processAction(context, actionBean);
            isDeal = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDeal;
    }

    /**
     * Same path as the three-argument JSON overload, but without extra params. Branches that store
     * params therefore store nothing or null.
     */
    public void processAction(Context context, org.json.JSONObject action) {
        if (action == null) {
            toastErrorAction();
            return;
        }

        ActionBean actionBean = null;
        try {
            actionBean = gson.fromJson(action.toString(), ActionBean.class);
            processAction(context, actionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards with null extra params. In the detail branch the 4096 slot is then left unset, and
     * the address pages store null in it.
     */
    public void processAction(Context context, ActionBean action) {
        processAction(context, action, null);
    }
    /**
     * Fills pageID into the bean that ActionHolder returns for JUMP_INNER_NEW_PAGE, then
     * dispatches it. The target screen is therefore chosen purely by the pageID chain in the
     * JUMP_INNER_NEW_PAGE branch.
     */
    public void processJumpInnerNewPage(Context context, String pageID){
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID  = pageID;
        getInstance().processAction(context, actionBean);
    }
    /**
     * Main dispatcher. It rejects a null action or an empty type, reports the action, then picks a
     * branch by type. The external-intent, tab-switch and some web branches act and return on
     * their own. The remaining branches leave a Postcard that is navigated at the end, and an
     * unknown type leaves it null.
     */
    @SuppressLint("WrongConstant")
    public void processAction(Context context, ActionBean action, org.json.JSONObject params) {
        if (action == null) {
            toastErrorAction();
            return;
        }

        String type = action.type;
        if (TextUtils.isEmpty(type)) {
            toastErrorAction();
            return;
        } else {
            // Reporting happens before any routing and can write fitArea into params.extra.
            // Because of that, the bean's params must already be non-null at this point.
            probeIntercepter(action);
        }

        Postcard postcard = null;
        // Every branch below reads this object. A null params throws inside this method; the
        // string and JSON overloads catch that, but direct ActionBean callers do not.
        ActionBean.ParamBean param = action.params;
        if ("JUMP_DETAIL_PAGE".equals(type)) {
            // The big-screen detail page only stores the whole action in slot 7. It skips the
            // contentID check that the other detail pages require.
            if ("DETAIL_PAGE_BIG_SCREEN".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailLargeSizeActivity", 7, action);

                postcard = ARouter.getInstance().build("/play/playdetail_large_size");

            } else {

                // Any other detail page needs a contentID. Without one, a parameter-error message
                // is shown and nothing opens.
                if (TextUtils.isEmpty(param.contentID)) {
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_params_error));
                    return;
                }
                if (TextUtils.isEmpty(param.pageID)) {
                    // A missing pageID defaults to the video page ID. For example, an empty pageID
                    // becomes that ID, so the check below puts "VOD" in slot 3 and slot 1 receives
                    // the video page ID.
                    param.pageID = VariableConstant.getInstance().getVideoPageId();
                }

                // This one fixed page ID opens the playback screen with only the contentID, plus
                // the extra params when given. At the end it is navigated through getRouter,
                // unlike the other detail pages.
                if ("2ad94ae573cc4c3da5283b134285cdfc".equals(param.pageID)) {
                    if (params != null) {
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlaybackActivity", 4096, params);
                    }
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlaybackActivity", 2, param.contentID);
                    postcard = ARouter.getInstance().build("/play/playback");
                } else {

                    // The caller's extra JSON is stored only when present; the overloads without
                    // params skip this put.
                    if (params != null) {
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 4096, params);
                    }
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 7, action);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 1, param.pageID);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 2, param.contentID);
                    // Slot 6 is defaulted to false only when it is still empty. A value put there
                    // by other code before this dispatch is kept.
                    if (RouterParams.getInstance().getParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 6) == null) {
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 6, false);
                    }
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 5, param.imgUrl);
                    // Slot 3 gets "LIVE" or "VOD" when pageID matches the live or video page ID,
                    // ignoring case. Any other pageID leaves slot 3 as it was.
                    if (param.pageID.equalsIgnoreCase(VariableConstant.getInstance().getLivePageId())) {
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 3, "LIVE");
                    } else if (param.pageID.equalsIgnoreCase(VariableConstant.getInstance().getVideoPageId())) {
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 3, "VOD");
                    }
                    postcard = ARouter.getInstance().build("/play/detail");
                }
            }
        } else if ("JUMP_H5_BY_OS_BROWSER".equals(type) || "JUMP_OUTTER_APP".equals(type)) {
            // The system browser and outside-app types both become a plain VIEW intent on
            // param.url. Android picks the handler from the URI scheme.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(param.url);
            intent.setData(content_url);
            // With no context nothing is started. A missing handler is only logged, and the branch
            // returns without building a Postcard.
            if (context != null) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.e("JumpType - OS_BROWSER/OUTTER_APP : No activity found for " + param.url);
                }
            } else {
                Logger.e("JumpType - OS_BROWSER/OUTTER_APP : Context Should not null");
            }
            return;
        } else if ("JUMP_INNER_PAGE".equals(type)) {
            // 内部切换页面
            if (TextUtils.isEmpty(param.frameID) || TextUtils.isEmpty(param.pageID)) {
                toastErrorAction();
                return;
            }
            // Tab handlers are looked up in ApplicationContext.tabSelectionHashMap by
            // frameID.hashCode(). An unregistered frame ends quietly, and a found handler receives
            // the whole action to pick its tab.
            if (ApplicationContext.tabSelectionHashMap.get(param.frameID.hashCode()) == null) {
                toastErrorAction();
                return;
            }
            ApplicationContext.tabSelectionHashMap.get(param.frameID.hashCode()).selectTab(action);

            return;
        } else if ("JUMP_INNER_NEW_PAGE".equals(type)) {
            // 内部新打开页面，按 pageID 选择目标页面
            if (TextUtils.isEmpty(param.pageID)) {
                toastErrorAction();
                return;
            }
            // pageID is compared against each literal in order, and the first match decides the
            // route. Some pages also get the action, param or extra JSON stored under their
            // activity class, in slot 4096, 1 or 7, before the Postcard is built.
            if ("MIGUC_HOME".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/detail");
            } else if ("MEMBER_CENTER".equals(param.pageID)) {
                //携带action参数
                try {
                    // Member-center data is stored inside its own try block, so a failure here is
                    // printed and the route is still built.
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.UserMemberActivity", 4096, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                postcard = ARouter.getInstance().build("/personal/usermember");

            } else if ("GK_REGISTER".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/gk_register");

            } else if ("MY_LOCALCACHE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/cache");

            } else if ("MY_VIEW_HISTORY".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/record");

            } else if ("MY_FAVORITE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/collect");

            } else if ("HOME_SEARCH".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/main/search");
            } else if ("LOOK_MORE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/main/look_more");
            } else if ("CHECK_OUT_COUNTER".equals(param.pageID)) {
                //收银台
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 4096, param);
                postcard = ARouter.getInstance().build("/personal/payment");
            } else if ("SEARCH_SUGGEST".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/main/searchsuggest");
            } else if ("PROVINCE_CHECK_OUT_COUNTER".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/provincepayment");
            } else if ("SEARCH_MORE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/main/searchmore");
            } else if ("EPISODE_DOWNLOAD".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/episodeselect");
            } else if ("PLAY_EPISODE_DOWNLOAD".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/playepisodeselect");
            } else if ("EPISODE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/episode");
            } else if ("FLOW_BUY".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/buyflow");
            } else if ("TV_SET".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/playtv/tvset");
            } else if ("G_GUEST".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity", 4096, action);
                postcard = ARouter.getInstance().build("/personal/gguest");
            } else if ("PERSON_CENTER_MSG_COMMENT".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/path_user_person_center_comment");
            } else if ("PERSON_CENTER_MSG_ZAN".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/path_user_person_center_zan");
            } else if ("PERSON_CENTER_MSG_MESSAGE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/path_user_person_center_message");
            } else if ("APP_PERSON_CENTER_MSG_SYSTEM".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.messageinteraction.messageview.MessageInterSystemActivity", 4096, action);
                postcard = ARouter.getInstance().build("/personal/path_user_person_center_system");
            } else if ("APP_PERSON_CENTER_MSG_SYSTEM_SETTING".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.messageinteraction.messageview.MessageSystemSettingActivity", 4096, action);
                postcard = ARouter.getInstance().build("/personal/path_user_person_center_system_setting");
            } else if ("CONTRACT_MANAGE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/contract");
            } else if ("EDIT_USER_PROFILE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/user_edit");
            } else if ("GK_PERSONAL".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/othergguestpersonal");
            } else if ("GK_OTHER_PERSONAL".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/othergguestpersonal");
            } else if ("TV_FAR_SET".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/tvfatset");
            } else if ("TV_FAR_UNBIND".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/tvfatsetunbind");
            } else if ("ENERGY_QUERY".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/energyquery");
            } else if ("TV_FAR_DETAIL".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/tvfardetail");
            } else if ("TV_FAR_NUMBER_CONTROL".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/playtv/tvfarnumbercontroal");
            } else if ("GK_CLOSEN".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/gk_closen");
            } else if ("SHARE_AWARD".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/share_award");
            } else if ("TV_APK".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/tv_apk");
            } else if ("GK_FAN".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/gk_fan");
            } else if ("GK_FOLLOW".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/gk_follow");
            } else if ("DOWNLOAD".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/download");
            } else if ("GK_PLAY".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/gk_play");
            } else if ("VIP_CARD_CHARGE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/vip_card_charge");
            } else if ("MY_SET".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/set");
            } else if ("APP_REGARD".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/app_regard");
            } else if ("CONTRACT_TIP".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/tip");
            } else if ("FAR_TV_BIND_STATE".equals(param.pageID)) {
                // The bind-state page receives only the URL, in slot 1, rather than the whole
                // param bean.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.player.activity.TvBindStateActivity", 1, param.url);
                postcard = ARouter.getInstance().build("/playtv/tvfarbindstate");
            }  else if ("DRAG_CHANNEL".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/layout/drag_channel");
            }  else if ("FAR_TV_FAR_VOICE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/playtv/tvfarvoice");
            } else if ("MULTI_PLAY".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/play/multi_play");
            } else if ("MULTI_CHANNEL".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.MultiControlActivity", 4096, param);
                postcard = ARouter.getInstance().build("/play/multi_channel");
            } else if ("MY_REMOTE_CONTROL".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/playtv/tvfarcontroal");
            } else if ("MY_CARD_HOLDER".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/my_bag");
            } else if ("MIGUC_PURCHASE_HISTORY".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/phurcehistory");
            } else if ("MIGUC_FEEDBACK_PAGE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/feedback_page");
            } else if ("FEEDBACK_COMMIT_PAGE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/feedback_commit_page");
            } else if ("GK_UPLOAD_PAGE".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestUploadSourceActivity", 4096, action);
                postcard = ARouter.getInstance().build("/personal/upload_source_select");
            } else if ("WORLDCUP_DETAIL".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity", 4096, action);
                postcard = ARouter.getInstance().build("/worldcup/worldcup_detail");
            } else if ("WC_MY_GUESS".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/worldcup/wc_my_guess");
            } else if ("WC_MORE_GUESS".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.union.miguworldcupsdk.activity.MoreGuessingActivity", 4096, action);
                postcard = ARouter.getInstance().build("/worldcup/wc_more_guess");
            } else if ("WC-TEAMS".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/main/worldcup_team_list");
            } else if ("PPTV_TEAM_DETAIL".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 4096, action);
                postcard = ARouter.getInstance().build("/main/pptv_team_detail");
            } else if ("PPTV_PLAYER_DETAIL".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPPlayerDetailActivity", 4096, action);
                postcard = ARouter.getInstance().build("/main/pptv_player_detail");
            } else if ("WC-TEAM-DETAIL".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/main/worldcup_team_detail");
            } else if ("WC-PLAYER-DETAIL".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/main/worldcup_player_detail");
            } else if ("MEMBER_ORDER".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.MemberOrderActivity", 4096, action);
                postcard = ARouter.getInstance().build("/personal/member_order");
            } else if ("WC-MULTIONLIVE".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.union.miguworldcupsdk.activity.WcMultiControlActivity", 4096, action);
                postcard = ARouter.getInstance().build("/worldcup/wc_multi");
            } else if ("MIGUC_MATCH_LIST".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.worldcup.view.activity.MainMatchListActivity", 1, param);
                postcard = ARouter.getInstance().build("/main/worldcup_main_matchlist");
            } else if ("SPORT_CENTER".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/sport_member");
            } else if ("SPORT_CALENDAR".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.mainfragment.ppsport.PPMatchCalendarActivity", 4096, param);
                postcard = ARouter.getInstance().build("/layout/match_calendar");
            } else if ("APP_SEARCH_BY_AI".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/main/search/searchbyai");
            } else if ("APP_SEARCH_BY_AI_LOOK_MORE".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/main/search/searchbyailookmore");
            } else if ("SPORT_CENTER".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/sport_member");
            } else if ("GK_INTERFACE_TEST".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/social/gk_interface_test");
            } else if ("GK_PERSON_CENTER".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKPersonCenterActivity", 7, action);
                postcard = ARouter.getInstance().build("/personal/my_person_center");
            } else if ("GK_SEARCH".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/main/gk_search");
            } else if ("PERSON_CENTER_ADRESS".equals(param.pageID)) {
                // Both address pages store the caller's extra JSON. When reached through an
                // overload without params, they store null.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonCenterUserAdressActivity", 4096, params);
                postcard = ARouter.getInstance().build("/personal/my_person_center_adress");
            } else if ("PERSON_CENTER_ADD_ADRESS".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonCenterUserAddAdressActivity", 4096, params);
                postcard = ARouter.getInstance().build("/personal/my_person_center_add_adress");
            } else if ("GK_SEARCH".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/main/gk_search");
            } else if ("PPTV_TEAM_LIST".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPSportsTeamListActivity", 1, param);
                postcard = ARouter.getInstance().build("/main/pptv_team_list");
            } else if ("APP_SHOW_STAR_DETAIL".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.playerfragment.RecommendStarActivity", 1, param);
                postcard = ARouter.getInstance().build("/layout/showStarDetail");
            } else if ("APP_SHOW_ALL_COMMENT".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/layout/showAllComment");
            } else if ("SPORT_CARDS".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/sport_cards");
            } else if ("TV_UNITE_CONTROL_HELPER_ACTIVITY".equals(param.pageID)) {
                postcard = ARouter.getInstance().build("/personal/tv_unite_control_helper");
            } else if ("APP_DOUBLE_SCREEN_AREA_CLICK".equals(param.pageID)) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.player.activity.DoubleScreenAreaClickActivity", 1, param);
                postcard = ARouter.getInstance().build("/playtv/double_screen_area_click");
            } else {
                // Any non-empty pageID not listed above falls through to the generic new-page
                // screen with param in slot 1. In this branch a Postcard is therefore always built
                // once pageID is present.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.page.NewPageActivity", 1, param);
                postcard = ARouter.getInstance().build("/newpage/detail");
            }
        } else if ("JUMP_H5_BY_WEB_VIEW".equals(type)) {
            // An empty URL ends the action with no navigation at all.
            if (TextUtils.isEmpty(param.url)) return;
            HttpUrl httpUrl = HttpUrl.parse(param.url);
            String topicId = httpUrl != null ? httpUrl.queryParameter("topicId") : null;
            if (!TextUtils.isEmpty(topicId)) {
                ARouter.getInstance().build("/topic/topic_detail").withString("topic_id", topicId).navigation();
                return;
            }
            String sendUrl = param.url;
            // The phone placeholder needs a known mobile number. Without one, the SDK login starts
            // and the action stops. Otherwise every "MIGUPHONE" is replaced by the
            // DEScrypt-encrypted mobile after FormatUtils.formatEncode. If that throws, sendUrl
            // keeps the unreplaced URL and the flow continues.
            if(param.url.contains("phone=MIGUPHONE")){

                if(TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile)) {
                    // 打开登录页
                    LoginUtil loginUtil = new LoginUtil(context);
                    loginUtil.startSDKLogin(context);
                    return;
                }else{
                    try{
                        sendUrl = param.url.replaceAll("MIGUPHONE", FormatUtils.formatEncode(DEScrypt.encrypt(ApplicationContext.getAuthUserBean().mobile, "YOUR_KEY")));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // "{PLATFORM}" is checked first so the braces are consumed along with the word.
            // Otherwise a bare "PLATFORM" is replaced. For example, "?os={PLATFORM}" becomes
            // "?os=android", not "?os={android}". The tests read param.url, while the replacement
            // works on sendUrl.
            if (param.url.contains("{PLATFORM}")) {
                sendUrl = sendUrl.replace("{PLATFORM}", "android");
            }else if (param.url.contains("PLATFORM")) {
                sendUrl = sendUrl.replace("PLATFORM", "android");
            }
            // For a logged-in user, detected by a non-empty userId, three placeholder kinds are
            // checked in order: goodbody, TP token, then SSO. Each one saves sendUrl in
            // paramTokenUrl and hands off to an async fetch that puts the final URL in slot 1 and
            // navigates. These paths never store the action in slot 4096.
            if(!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().userId)){
                if(param.url.contains("goodbody=MIGUGOODBODY")){//使用goodBody
                    paramTokenUrl = sendUrl;
                    postcard = ARouter.getInstance().build("/webrowser/detail");
                    setGoodBodyToken(context,postcard);
                    return;
                }else if(param.url.contains("usertoken=MIGUTPTOKEN")){//使用tp session
                    paramTokenUrl = sendUrl;
                    postcard = ARouter.getInstance().build("/webrowser/detail");
                    setTpToken(context, postcard);
                    return;
                }else if(param.url.contains("token=SSOTOKEN")||param.url.contains("miguToken=SSOTOKEN")){//使用sso
                    paramTokenUrl = sendUrl;
                    postcard = ARouter.getInstance().build("/webrowser/detail");
                    setSSOToken(context, postcard);
                    return;
                } else if (param.url.contains("userid=MIGUUSERID")&&param.url.contains("usertoken=MIGUUSERTOKEN")) {
                    // User id and user token are filled in synchronously from the logged-in user.
                    // The URL then continues to the common path below.
                    sendUrl = sendUrl.replace("MIGUUSERTOKEN", ApplicationContext.getAuthUserBean().userToken).replace("MIGUUSERID", ApplicationContext.getAuthUserBean().userId);
                }
            } else {
                // A user who is not logged in, with "miguNeedLogin=1" in the URL, is sent to the
                // SDK login and the action stops.
                if (param.url.contains("miguNeedLogin=1")) {
                    LoginUtil loginUtil = new LoginUtil(context);
                    loginUtil.startSDKLogin(context);
                    return;
                }
            }
            // This check runs on sendUrl, after the substitutions above, and stores the URL in
            // hbUrl for the callback. When the result code is 102000, MGSSOTool rewrites hbUrl
            // with the token; otherwise the URL is used unchanged. This path skips getSignUrl,
            // getRouter and the 4096 slot.
            if(sendUrl.contains("miguToken=__mguser.token")||sendUrl.contains("token=__mguser.token")) {
                hbUrl = sendUrl;
                Postcard postcard2 = ARouter.getInstance().build("/webrowser/detail");
                LoginUtil loginUtil = new LoginUtil(context);
                loginUtil.getAccessToken(new TokenListener() {
                    @Override
                    public void onGetTokenComplete(JSONObject result) {
                        if (result != null && result.optInt("resultCode", -1) == 102000) {
                            String token = result.optString("token", null);
                            MGSSOTool mgssoTool = new MGSSOTool();
                            // The callback reads hbUrl when it runs, so it uses whatever value the
                            // shared field holds at that moment.
                            hbUrl = mgssoTool.setSso(hbUrl, context, token);
                        }
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 1, hbUrl);
                        postcard2.navigation();
                    }
                });
                return;
            }
            // Common web path: sign the URL, store it in slot 1 and the whole action in slot 4096,
            // then navigate through getRouter below.
            sendUrl = getSignUrl(sendUrl);
            RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 1, sendUrl);
            RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 4096, action);

            postcard = ARouter.getInstance().build("/webrowser/detail");
        }


        // Reached with no Postcard only when the type matched no branch, since every matched
        // branch either builds one or returns earlier.
        if (postcard == null) {
            toastErrorAction();
            return;
        }


        // Among detail pages, only the fixed playback page ID goes through getRouter. The others
        // navigate plainly, so they never get the flags or animation that getRouter adds in PIP
        // mode.
        if ("JUMP_DETAIL_PAGE".equals(type)) {
            if ("2ad94ae573cc4c3da5283b134285cdfc".equals(param.pageID)) {
                getRouter(postcard, context);
            } else {
                postcard.navigation();
            }
        } else {
            getRouter(postcard, context);
        }


    }

    /**
     * Each of these two fields holds a URL between the start of a token request and its callback.
     * Both live on the shared instance, so a callback reads the value present when it runs, not
     * necessarily the one from its own action.
     */
    private String hbUrl;
    private String paramTokenUrl;
    /**
     * Only URLs on the one host compared below that contain ".jsp" or ".html" are changed. A
     * requestTime in milliseconds and an mEncrypt value are appended, where mEncrypt is md5Encode
     * of the path plus the query from "?" onward plus "&requestTime=" and the time. For example,
     * ".../a.html?x=1" at time 1000 gets "&requestTime=1000&mEncrypt=" +
     * md5Encode("/a.html?x=1&requestTime=1000").
     */
    public String getSignUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("z.media.example".equals(uri.getHost()) && (url.contains(".jsp") || url.contains(".html"))) {
            String path = uri.getPath();
            // The same timestamp appears both in the appended parameter and in the signed string.
            long currentTime = new Date().getTime();
            if (url.contains("?")) {
                return url + "&requestTime=" + currentTime + "&mEncrypt=" + ZMiguVoideoMD5Util.md5Encode(path + url.substring(url.indexOf("?")) + "&requestTime=" + currentTime);
            } else {
                // With no query, the signed string is just the path plus "?requestTime=" and the
                // time, and the URL gets "?" instead of "&".
                return url + "?requestTime=" + currentTime + "&mEncrypt=" + ZMiguVoideoMD5Util.md5Encode(path + "?requestTime=" + currentTime);
            }
        } else {
            // Any other host, including a URL that parses with no host, is returned unchanged.
            return url;
        }

    }

    /**
     * 处理goodBody的URL
     * @param context
     * @param token
     * @return
     */
    public String getGoodBodyParams(Context context,String token){
        // Stays empty when there is no active account, so the goodbody placeholder is then
        // replaced by nothing. Otherwise it builds token, phone, user_id, type=shipin and auth.
        // auth is the MD5 of user_id + phone + token + a fixed salt string, concatenated in
        // exactly that order.
        String params="";
        User user = UserService.getInstance(context).getActiveAccountInfo();
        if (user != null && UserService.getInstance(context).hasActiveAccount()) {
            String phone = user.getMobile();
            String user_id = user.getUid();
            String auth = MD5Util.getStringMD5(user_id+phone+token+"AUTH_SALT_PLACEHOLDER");
            params = "token=" + token + "&phone=" + phone +"&user_id="+ user_id +"&type=shipin" + "&auth=" + auth;
        }
        return params;
    }

    /**
     * 处理session的URL
     * @param context
     * @param postcard
     */
    public void setTpToken(Context context ,Postcard postcard){
        // Shows a loading dialog, then requests a TP token from TokenModel.USER_URL with sourceId
        // and appType "3" headers. Both callbacks close the dialog, store the signed URL in slot 1
        // and navigate through getRouter. On failure the URL keeps its "MIGUTPTOKEN" placeholder.
        Dialog loadingDialog = UiUtil.createLoadingDialog(context, "");
        RetrofitNetworkManager networkManager = new RetrofitNetworkManager(TokenModel.USER_URL);
        networkManager.addCommonHeader("sourceId", Constants.sourceId);
        networkManager.addCommonHeader("appType", "3");
        TokenModel tokenModel = new TokenModel(networkManager);
        tokenModel.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int code) {
                if (loadingDialog != null) loadingDialog.cancel();
                if(tokenModel.tpToken!=null){
                    // A null tpToken keeps the previous paramToken. For example, on the first call
                    // with no token, "MIGUTPTOKEN" is replaced by "".
                    paramToken = tokenModel.tpToken;
                }
                RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 1,
                        getSignUrl(paramTokenUrl.replace("MIGUTPTOKEN",paramToken)));
                getRouter(postcard, context);
            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int code, JSONObject errorResult) {
                if (loadingDialog != null) loadingDialog.cancel();
                RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 1,
                        getSignUrl(paramTokenUrl));
                getRouter(postcard, context);
            }
        });
        tokenModel.tpTokenData();
    }

    /**
     * 处理sso 的URL
     * @param context
     * @param postcard
     */
    public void setSSOToken(Context context ,Postcard postcard){
        // Gets an access token through LoginUtil. A null result, or a result code other than
        // 102000, navigates with the signed URL still holding "SSOTOKEN". Code 102000 replaces
        // every "SSOTOKEN" with the returned token before signing.
        Dialog loadingDialog = UiUtil.createLoadingDialog(context, "");
        LoginUtil loginUtil = new LoginUtil(context);
        loginUtil.getAccessToken(new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {
                if (loadingDialog != null) loadingDialog.cancel();
                if (result == null) {
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 1,
                            getSignUrl(paramTokenUrl));
                    getRouter(postcard, context);
                    return;
                }
                if (result.optInt("resultCode", -1) == 102000) {
                    String token = result.optString("token", null);
                    paramToken = token;
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 1,
                            getSignUrl(paramTokenUrl.replace("SSOTOKEN",paramToken)));
                    getRouter(postcard, context);
                }else{
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 1,
                            getSignUrl(paramTokenUrl));
                    getRouter(postcard, context);
                    return;
                }
            }
        });
    }

    /**
     * 处理goodBody 的URL
     * @param context
     * @param postcard
     */
    public void setGoodBodyToken(Context context ,Postcard postcard){
        // Fetches a UIC token with a GET to "/ability/v1/getUicToken" through the shared
        // RetrofitNetworkManager. A reply whose code is 200 replaces "goodbody=MIGUGOODBODY" with
        // the query built by getGoodBodyParams from body.uicToken. Missing data, any other code or
        // a failed request navigate with the signed URL unchanged.
        final Dialog loadingDialog = UiUtil.createLoadingDialog(context, "");
        BaseObject baseObject = new BaseObject(RetrofitNetworkManager.getInstance(context)) {
            @Override
            public void loadData() {
                String url = "/ability/v1/getUicToken";
                get(url, null, 0);
            }
        };
        baseObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int code) {
                if (loadingDialog != null) loadingDialog.cancel();
                if(baseObject==null||baseObject.getData()==null){
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 1,
                            getSignUrl(paramTokenUrl));
                    getRouter(postcard, context);
                    return;
                }
                if (200 == baseObject.getData().optInt("code")) {
                    paramToken = baseObject.getData().optJSONObject("body").optString("uicToken");
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 1,
                            getSignUrl(paramTokenUrl.replace("goodbody=MIGUGOODBODY",getGoodBodyParams(context,paramToken))));
                    getRouter(postcard, context);
                }else{
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 1,
                            getSignUrl(paramTokenUrl));
                    getRouter(postcard, context);
                }
            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int code, JSONObject errorResult) {
                if (loadingDialog != null) loadingDialog.cancel();
                RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.web.WebBrowserActivity", 1,
                        getSignUrl(paramTokenUrl));
                getRouter(postcard, context);
            }
        });
        // Calling loadData directly is what starts the request, after the listener above is
        // attached.
        baseObject.loadData();
    }

    /**
     * Opens the home route. When an action is given, it is reported and stored in MainActivity's
     * slot 1 for home to act on. Navigation goes straight to the Postcard, without getRouter.
     */
    public void oepnMainActivity(ActionBean actionBean) {
        Postcard postcard = ARouter.getInstance().build("/main/home");
        if (actionBean != null) {
            probeIntercepter(actionBean);
            RouterParams.getInstance().putParam("com.cmcc.valrerex.MainActivity", 1, actionBean);
        }
        postcard.navigation();
    }

    /**
     * Stamps the action's time, then resolves fitArea to the first entry equal to the city id or
     * province code, checking the city first at each entry. For example, with ["100","200"], city
     * "200" and province "100", index 0 matches the province, so "100" is stored. With no match,
     * "10000" is stored. This variant writes into params.extra without creating it.
     */
    public void probeIntercepter(ActionBean action) {
        int index = 0;
        action.setTimeStamp();

        if (action.params.fitArea != null && action.params.fitArea.length > 0) {
            String cityid = ProvinceSerivce.newInstance().getCityId();
            String provinceCode = ProvinceSerivce.newInstance().getProvinceCode();
            String flag = "10000";
            for (int i = 0; i < action.params.fitArea.length; i++) {
                if (!TextUtils.isEmpty(cityid) && cityid.equals(action.params.fitArea[i])) {
                    index = i;
                    flag = action.params.fitArea[index];
                    break;
                }
                if (!TextUtils.isEmpty(provinceCode) && provinceCode.equals(action.params.fitArea[i])) {
                    index = i;
                    flag = action.params.fitArea[index];
                    break;
                }
            }
            action.params.extra.put("fitArea", flag);
        }

        String probeJsonStr = gson.toJson(action);
        // In the replacement string, a backslash must be doubled to stay literal, so each double
        // quote becomes a backslash followed by a quote. For example, {"type":"X"} becomes
        // {\"type\":\"X\"}.
        probeJsonStr = probeJsonStr.replaceAll("\"", "\\\\\"");
        map.put("action", probeJsonStr);

        try {
            // Both codes are sent only when a province code exists; "" + null means a missing city
            // id is sent as "null". Without a province code, the fixed "0" and "9999" are sent
            // instead.
            if (!TextUtils.isEmpty(ProvinceSerivce.newInstance().getProvinceCode())) {
                map.put("provinceCode", "" + ProvinceSerivce.newInstance().getProvinceCode());
                map.put("cityId", "" + ProvinceSerivce.newInstance().getCityId());
            } else {
                map.put("provinceCode", "0");
                map.put("cityId", "9999");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The probe event is sent with type "1" and name "native_action", carrying the shared map
        // as filled above.
        map.put("promotionID", PromotionSDK.getInstance().getPromotionId(ApplicationContext.application));

        Probe.sdkCustomeProbe("1", "native_action", map);
    }

    /**
     * JSON variant of the probe. It mutates the caller's JSONObject, creating params.extra when
     * absent before writing fitArea. Unlike the bean variant it does not stamp a time. An action
     * without a fitArea array is reported unchanged.
     */
    public void probeIntercepter(org.json.JSONObject action) {
        int index = 0;

        if (action.optJSONObject("params") != null && action.optJSONObject("params").optJSONArray("fitArea") != null) {
            JSONArray array = action.optJSONObject("params").optJSONArray("fitArea");
            if (array != null ) {
                if ( array.length() > 0) {
                    String cityid = ProvinceSerivce.newInstance().getCityId();
                    String provinceCode = ProvinceSerivce.newInstance().getProvinceCode();
                    String flag = "10000";
                    for (int i = 0; i < array.length(); i++) {
                        if (!TextUtils.isEmpty(cityid) && cityid.equals(array.optString(i))) {
                            index = i;
                            flag = array.optString(index);
                            break;
                        }
                        if (!TextUtils.isEmpty(provinceCode) && provinceCode.equals(array.optString(i))) {
                            index = i;
                            flag = array.optString(index);
                            break;
                        }
                    }
                    // Creating extra first lets the put below succeed even when the action arrived
                    // with no extra object.
                    if (action.optJSONObject("params").optJSONObject("extra") == null) {
                        try {
                            action.optJSONObject("params").put("extra", new org.json.JSONObject());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    try {
                        action.optJSONObject("params").optJSONObject("extra").put("fitArea", flag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The whole mutated JSON is escaped the same way as in the bean variant and stored under
        // the action key.
        String probeJsonStr = action.toString();
        probeJsonStr = probeJsonStr.replaceAll("\"", "\\\\\"");
        map.put("action", probeJsonStr);

        try {
            if (!TextUtils.isEmpty(ProvinceSerivce.newInstance().getProvinceCode())) {
                map.put("provinceCode", "" + ProvinceSerivce.newInstance().getProvinceCode());
                map.put("cityId", "" + ProvinceSerivce.newInstance().getCityId());
            } else {
                map.put("provinceCode", "0");
                map.put("cityId", "9999");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("promotionID", PromotionSDK.getInstance().getPromotionId(ApplicationContext.application));

        Probe.sdkCustomeProbe("1", "native_action", map);
    }

    /**
     * Reports a probe event without navigating. It takes the bean registered for pageType, sets
     * location and contentID on it, and sends it.
     */
    public void addProbeIntercepter(String location, String pageType, String contentid) {
        ActionBean action = ActionHolder.getInstance().getActionByType(pageType);
        action.params.location = location;
        action.params.contentID = contentid;
        probeIntercepter(action);
    }

    private void toastErrorAction() {
    }

    /**
     * In PIP mode the Postcard gets a fixed flag value, and on API 16 and above also a left-slide
     * custom animation passed as options. Outside PIP mode it navigates as built.
     */
    private void getRouter(Postcard postcard, Context context) {
        if (RouterUtils.isPIP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context,
                        R.anim.open_left_in, R.anim.open_left_out);
                postcard.withFlags(268439552).withOptionsCompat(options).navigation();
            } else {
                postcard.withFlags(268439552).navigation();
            }

        } else {
            postcard.navigation();
        }
    }
}
