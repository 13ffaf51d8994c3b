/*
 * Builds analytics event payloads for login, search, sharing, playback quality, downloads, orders
 * and marketing clicks, and hands each one to EventAction.onEvent under a fixed event name. Most
 * send methods first call initMap, which replaces the shared map field with a fresh map holding
 * the stored account, account type and phone number, then add event-specific keys and send. The
 * login, login-failure and SDK receiver methods start from an empty map instead. Player quality
 * data enters through setSQMAmberData, which dispatches on the data's type code to one private
 * handler per event kind. The remaining helpers derive account type codes, random ids, and values
 * pulled from action JSON or URL query strings.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.google.gson.Gson;
import com.zendarel.uem.statistics.event.EventAction;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Holds the payload map and the video_load throttle time as instance state, while the rate and
 * network snapshots are static and shared by every instance; getInstance hands out one lazily
 * created instance, so callers normally share all of it.
 */
public class Amber {
    /**
     * Account type codes sent as account_type; getAccountType picks one from the stored login
     * type, and "0" also stands for no active account.
     */
    public static final String ACCOUNT_TYPE_OTHER = "99";
    public static final String ACCOUNT_TYPE_PHONE = "1";
    public static final String ACCOUNT_TYPE_MAIL = "2";
    public static final String ACCOUNT_TYPE_WECHAT = "3";
    public static final String ACCOUNT_TYPE_QQ = "4";
    public static final String ACCOUNT_TYPE_WEIBO = "5";
    public static final String ACCOUNT_TYPE_DEFINED = "6";
    public static final String ACCOUNT_TYPE_OA = "7";
    public static final String ACCOUNT_TYPE_ALIPAY = "8";
    public static final String ACCOUNT_TYPE_NO_LOGIN = "0";
    public static final String ACCOUNT_TYPE_FACEBOOK = "13";
    public static final String ACCOUNT_TYPE_TWITTER = "14";
    /**
     * Result codes for login and logout events, "0" for success and "1" for failure.
     */
    public static final String LOGIN_LOGOUT_SUCCESS = "0";
    public static final String LOGIN_LOGOUT_FAILED = "1";
    /**
     * Share platform codes and share source codes use one value space and overlap: "01" is both
     * WeChat and VOD, and "04" is both LIVE and QQ Zone, so a code alone does not tell which list
     * it came from. getShareSourceType returns the VOD and LIVE ones.
     */
    public static final String TYPE_SHARE_WECHAT = "01";
    public static final String TYPE_SHARE_WECHARTCIRCLE = "02";
    public static final String TYPE_SHARE_QQ = "03";
    public static final String TYPE_SHARE_VOD = "01";
    public static final String TYPE_SHARE_LIVE = "04";
    public static final String TYPE_SHARE_QQZONE = "04";
    public static final String TYPE_SHARE_SINA = "05";
    public static final String TYPE_SHARE_GOOGLEPLUS = "08";
    public static final String TYPE_SHARE_FACEBOOK = "13";
    public static final String TYPE_SHARE_TWITTER = "14";
    public static final String TYPE_SHARE_COPY = "07";
    /**
     * Collect and order operation codes; their values repeat codes from the share list above, so
     * their meaning depends on the field they are sent in.
     */
    public static final String TYPE_COMMON_COLLECT = "03";
    public static final String TYPE_LIVE_COLLECT = "01";
    public static final String TYPE_LIVE_ORDER = "02";
    public static final String TYPE_CANCEL = "04";


    public static final String TYPE_ACTIVE_01 = "1";
    public static final String TYPE_ACTIVE_02 = "2";

    public static final String TYPE_ACTIVE_03 = "3";
    public static final String TYPE_ACTIVE_04 = "4";
    public static final String TYPE_ACTIVE_05 = "5";
    /**
     * Static snapshots of the network type and bitrate around a change. updateMGDataUsageEvent
     * sends mBeforeRate and mAfterRate as they are and copies mAfterNet into mBeforeNet after each
     * net_change. They are read at send time, so they must already hold the values to report when
     * the SQM data arrives.
     */
    public static int mBeforeNet;
    public static String mBeforeRate;
    public static String mAfterRate;
    public static int mAfterNet;
    /**
     * Lazily created by getInstance; it is public, so it can also be replaced directly.
     */
    public static Amber mInstance = null;
    /**
     * Payload under construction, replaced by a new map at the start of each send path. The only
     * exception is the rate_change branch of the stuck handler, which extends the map
     * setSQMAmberData just built. Because of this, a map already passed to onEvent is not modified
     * again by this class.
     */
    public Map<String, String> map;

    /**
     * Time in milliseconds of the last video_load send; starting at 0 lets the first duration
     * event through at once.
     */
    private long startTime = 0;
    private final String[] NetDec = {
            "UNKNOWN", "2G", "3G", "UNKNOWN", "WIFI", "4G", "UNKNOWN", "UNKNOWN", "UNKNOWN"
    };
    /**
     * Keys read from the SQM data map; most are copied into the payload under the same name by
     * putSQMMap.
     */
    private static final String SQM_TYPE = "type";
    /**
     * SQM type codes that updateSQMType switches on; the comments in that switch name the event
     * each code produces.
     */
    private static final String SQM_TYPE_MG_DATA_USAGE_EVENT = "57000000";
    private static final String SQM_TYPE_MG_BEGIN_TIME = "BeginTime";
    private static final String SQM_TYPE_MG_END_TIME = "EndTime";
    private static final String SQM_TYPE_MG_REASON = "Reason";
    private static final String SQM_TYPE_MG_SESSION = "Session";
    private static final String SQM_TYPE_MG_NET_TYPE = "NetType";
    private static final String SQM_TYPE_MG_STUCK_EVENT = "56000015";
    private static final String SQM_TYPE_MG_FIRST_VIDEO_RENDER_EVENT = "56000004";
    private static final String SQM_TYPE_MG_DURATION_EVENT = "60000000";
    private static final String SQM_TYPE_MG_STUCK_START = "MG_MSG_STUCK_START";
    private static final String SQM_TYPE_MG_STUCK_END = "MG_MSG_STUCK_END";
    private static final String SQM_TYPE_MG_START_TIME = "MG_MSG_START_TIME";
    private static final String SQM_TYPE_MG_MEDIA_INFO_VIDEO_CODEC = "MG_MSG_MEDIA_INFO_VIDEO_CODEC";
    private static final String SQM_TYPE_MG_MSG_TIME = "MG_MSG_TIME";
    private static final String SQM_TYPE_MG_ERROR_ACTION = "Error_Action";
    private static final String SQM_TYPE_MG_ERROR_CODE = "Error_Code";
    private static final String SQM_TYPE_MG_PLAY_ERROR = "58000000";
    private static final String SQM_TYPE_MG_PLAY_END = "70000000";
    private static final String SQM_TYPE_MG_FFRAME_TIME = "MG_MSG_FFRAME_TIME";
    private static final String SQM_TYPE_MG_SUBSESSION_SERVICE_IP = "SubsessionServiceIP";

    /**
     * Reason codes checked by sqmReasonEquals: a stuck event is reported as nature_buffer only
     * when its Reason matches none of these.
     */
    private static final int AMBER_STUCK_REASON_VERSA[] = {30004, 30010, 30001, 30005, 30006, 30008};

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Amber getInstance() {
        if (mInstance == null) {
            mInstance = new Amber();
        }
        return mInstance;
    }

    /**
     * Starts a fresh payload holding the common account fields. account_type comes from
     * getAccountType, so it is "0" whenever UserService reports no active account, whatever login
     * type is stored.
     */
    public void initMap(Context context) {
        map = new HashMap<>();
        String loginType = SharedPreferencesHelper.getInstance(context).getValue("migulogintype");
        String accountType = getAccountType(loginType, context);
        map.put("account", SharedPreferencesHelper.getInstance(context).getValue("miguloginname"));
        map.put("account_type", accountType);
        map.put("phone_number", UserService.getInstance(context).getActiveAccountInfo().getMobile());
    }

    /**
     * 登录事件打点
     *
     * @param loginName       手机号、openId等
     * @param accountType     账户类型
     * @param phoneNumber     登录成功后的手机号
     * @param loginResultCode 结果码
     * @param context
     */
    public void setLoginAmberData(String loginName, String accountType, String phoneNumber, String loginResultCode, Context context) {

        // Starts from an empty map rather than initMap, so the account fields come from the
        // arguments, not from stored preferences.
        map = new HashMap<>();
        // The raw accountType argument is used twice: mapped through getAccountType for
        // account_type, and sent unchanged as login_type. For example, "QQ" gives account_type "4"
        // and login_type "QQ", or account_type "0" if no account is active yet.
        String type = getAccountType(accountType, context);
        map.put("account", loginName);
        map.put("account_type", type);
        map.put("phone_number", phoneNumber);
        map.put("client_id", Constants.clientId);
        map.put("result_code", loginResultCode);
        map.put("login_type", accountType);
        EventAction.onEvent("user_login", map, context);

    }

    /**
     * 登录类型
     *
     * @param accountType
     * @return
     */
    private String getLoginType(String accountType) {
        // Maps a login channel name to a login type code by exact, case-sensitive match. Its codes
        // differ from getAccountType: "QQ" gives "3" here but "4" there, and "MIGUTOKEN" gives "0"
        // here but "1" there. Anything else, including null, yields "99".
        String loginType = "";
        if ("CMWAP".equals(accountType)) { //手机号快速登录
            loginType = "1";
        } else if ("WEIXIN".equals(accountType) || "QQ".equals(accountType) || "WEIBO".equals(accountType)) { //第三方登录
            loginType = "3";
        } else if ("MIGUTOKEN".equals(accountType)) { //自动登录
            loginType = "0";
        } else if ("PWD".equals(accountType)) { //密码登录
            loginType = "2";
        } else if ("TOKEN".equals(accountType)) { //OAuth登录
            loginType = "4";
        }else { //其它
            loginType = "99";
        }

        return loginType;
    }

    /**
     * 登录事件打点--失败
     *
     * @param loginName       登录名
     * @param accountType     账户类型
     * @param phoneNumber     登录成功后的手机号
     * @param loginResultCode 结果码
     * @param clientId        客户端id
     * @param errorCode       错误码
     * @param errorDesc       错误描述
     * @param context
     */
    public void setLoginFailedAmberData(String loginName, String accountType, String phoneNumber, String loginResultCode, String clientId, String errorCode, String errorDesc, Context context) {
        // Only the first three fields are normalised: a null or empty loginName, accountType or
        // phoneNumber becomes "". The result code, client id and error fields are put exactly as
        // passed.
        if (TextUtils.isEmpty(loginName)) {
            loginName = "";
        }
        if (TextUtils.isEmpty(accountType)) {
            accountType = "";
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        map = new HashMap<>();
        map.put("account", loginName);
        // account_type here is the raw argument, not a getAccountType code, and login_type is
        // always empty.
        map.put("account_type", accountType);
        map.put("phone_number", phoneNumber);
        map.put("result_code", loginResultCode);
        map.put("login_type", "");
        map.put("client_id", clientId);
        map.put("error_code", errorCode);
        map.put("error_detail", errorDesc);
        EventAction.onEvent("user_login", map, context);
    }

    /**
     * 本地已登录打点
     *
     * @param loginResultCode
     * @param loginType
     * @param context
     */
    public void setAlreadyLoginAmberData(String loginResultCode, String loginType, Context context) {
        // Uses the stored account fields from initMap and adds client_id, login_type and
        // result_code on top.
        initMap(context);
        map.put("client_id", Constants.clientId);
        map.put("login_type", loginType);
        map.put("result_code", loginResultCode);
        EventAction.onEvent("user_login", map, context);
    }

    /**
     * 本地已登录失败打点
     *
     * @param loginResultCode
     * @param errorCode
     * @param errorDesc
     * @param context
     */
    public void setAlreadyLoginFailAmberData(String loginResultCode, String errorCode, String errorDesc, Context context) {
        // Same as the success form but without login_type; it adds error_code and error_detail
        // instead.
        initMap(context);
        map.put("client_id", Constants.clientId);
        map.put("error_code", errorCode);
        map.put("error_detail", errorDesc);
        map.put("result_code", loginResultCode);
        EventAction.onEvent("user_login", map, context);
    }

    /**
     * 注销时候的打点
     *
     * @param logoutResultCode 结果码
     * @param context
     */
    public void setLogoutAmberData(String logoutResultCode, Context context) {

        // Sent as user_quit with only the stored account fields and the result code.
        initMap(context);
        map.put("result_code", logoutResultCode);
        EventAction.onEvent("user_quit", map, context);

    }

    /**
     * 搜索页面加载打点
     *
     * @param searchKeyWord 搜索关键字
     * @param keywordSource 关键字来源
     * @param clickPosition 点击位置
     * @param sourceId      视频id
     * @param context
     */
    public void setSearchAmberData(String searchKeyWord, String keywordSource, String clickPosition, String sourceId, Context context) {

        // channel is fixed at "504" for every search event, and sid is whatever value is currently
        // stored under "sid".
        initMap(context);
        map.put("key_word", searchKeyWord);
        map.put("channel", "504");
        map.put("sid", SharedPreferencesHelper.getInstance(context).getValue("sid"));
        map.put("keyword_source", keywordSource);
        map.put("click_pos", clickPosition);
        map.put("source_id", sourceId);

        EventAction.onEvent("user_search", map, context);

    }

    /**
     * 点击搜索结果打点
     *
     * @param sourceId  资源id
     * @param sourceName    资源名称
     * @param displayType   资源类型
     * @param mediaSource   来源
     * @param clickPosition 点击位置
     * @param pageIndex     页码
     * @param context
     */
    public void setSearchClickAmberData(String sourceId, String sourceName, String displayType, String mediaSource, String clickPosition,
                                        String pageIndex, Context context) {
        // The search context (sid, query, totalCount) is read from stored preferences rather than
        // arguments, so it describes the last saved search. result_num is the stored int turned
        // into text, e.g. 25 becomes "25". Any exception while building or sending is printed and
        // swallowed.
        try {
            initMap(context);
            map.put("source_id", sourceId);
            map.put("source_name", sourceName);
            map.put("display_type", displayType);
            map.put("media_source", mediaSource);
            map.put("sid", SharedPreferencesHelper.getInstance(context).getValue("sid"));
            map.put("key_word", SharedPreferencesHelper.getInstance(context).getValue("query"));
            map.put("result_num", String.valueOf(SharedPreferencesHelper.getInstance(context).getIntValue("totalCount")));
            map.put("click_pos", clickPosition);
            map.put("page_index", pageIndex);

            EventAction.onEvent("user_search_click", map, context);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 搜索页面点击事件打点
     *
     * @param pageIndex 页码
     * @param context
     */
    public void setSearchClickAmberData(String clickPosition, String pageIndex, Context context) {
        // Same event as the longer overload but with no source fields: only the stored search
        // context, click position and page index.
        try {
            initMap(context);


            map.put("sid", SharedPreferencesHelper.getInstance(context).getValue("sid"));
            map.put("key_word", SharedPreferencesHelper.getInstance(context).getValue("query"));
            map.put("result_num", String.valueOf(SharedPreferencesHelper.getInstance(context).getIntValue("totalCount")));
            map.put("click_pos", clickPosition);
            map.put("page_index", pageIndex);

            EventAction.onEvent("user_search_click", map, context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索页面最佳显露打点
     *
     * @param sourceId
     * @param name
     * @param type
     * @param context
     */
    public void setSearchBestShowAmberData(String sourceId, String name, String type, Context context) {
        // Reports the best-show result with the stored sid attached.
        initMap(context);
        map.put("source_id", sourceId);
        map.put("name", name);
        map.put("type", type);
        map.put("sid", SharedPreferencesHelper.getInstance(context).getValue("sid"));//辅助标识

        EventAction.onEvent("search_bestshow", map, context);

    }

    /**
     * 搜索页面活动打点
     *
     * @param activeId 活动id（活动名字）
     * @param type     活动类型
     * @param context
     */
    public void setSearchActiveClickAmberData(String activeId, String type, Context context) {
        // The activity id goes under name, and the stored sid is sent under the key asid rather
        // than sid.
        initMap(context);
        map.put("type", type);
        map.put("name", activeId);
        map.put("asid", SharedPreferencesHelper.getInstance(context).getValue("sid"));//辅助标识

        EventAction.onEvent("active_click", map, context);

    }

    /**
     * 资源分享打点
     *
     * @param sourceId      资源id
     * @param sourceType    资源类型
     * @param sharePlatform 分享平台
     * @param context
     */
    public void setShareAmberData(String sourceId, String sourceType, String sharePlatform, Context context) {

        // sourceType is sent unchanged; getShareSourceType converts "VOD" or "LIVE" into share
        // codes if it is applied first.
        initMap(context);
        map.put("source_id", sourceId);
        map.put("source_type", sourceType);
        map.put("share_platform", sharePlatform);
        EventAction.onEvent("user_share", map, context);

    }



    /**
     * 页面加载打点
     *
     * @param appContext
     * @param pageDataLoadTime
     * @param loadresult
     * @param pageType
     */
    public void setPageLoadData(Context appContext, String pageDataLoadTime, String loadresult, String pageType) {

        // Sent as page_load with the load time, result and page type exactly as passed, alongside
        // the stored account fields.
        initMap(appContext);
        map.put("loadTime", pageDataLoadTime);
        map.put("result", loadresult);
        map.put("type", pageType);
        EventAction.onEvent("page_load", map, appContext);

    }

    /**
     * sqm相关打点
     *
     * @param context
     * @param videoId
     * @param data
     * @param videoBean
     */
    public void setSQMAmberData(Context context, String videoId, Map<String, String> data, VideoBean videoBean) {

        // The videoId put here does not reach any sent event, because every handler that sends
        // replaces source_id with videoBean.getId(). When data is null, or its type is empty or
        // unknown, nothing is sent.
        initMap(context);
        map.put("source_id", videoId);
        if (data != null) {
            String type = data.get(SQM_TYPE);
            updateSQMType(context, type, data, videoBean);
        }


    }

    /**
     * Copies a value only when it is non-empty, keeping the SQM key name; a missing key is left
     * out of the payload rather than sent as null or "".
     */
    private void putSQMMap(Map<String, String> data,String key) {
        if (!TextUtils.isEmpty(data.get(key))) {
            map.put(key, data.get(key));
        }
    }

    /**
     * Returns true only when the Reason value differs from every entry. isEquals stays true while
     * no entry matches; once one matches it turns false, and the else branch keeps it false for
     * the remaining entries. With the stuck list, Reason "30005" hits the fourth entry and returns
     * false, while "30002" returns true.
     */
    private boolean sqmReasonEquals(Map<String, String> data, int[] reason) {
        boolean isEquals = true;
        for (int i = 0; i < reason.length; i++) {
            if (isEquals && !TextUtils.equals(data.get(SQM_TYPE_MG_REASON), String.valueOf(reason[i]))) {
                isEquals = true;
            } else {
                isEquals = false;
            }
        }
        return isEquals;
    }

    /**
     * 卡顿事件打点
     *
     * @param context
     * @param data
     * @param videoBean
     */
    private void updateMGStuckEvent(Context context, Map<String, String> data, VideoBean videoBean) {

        // nature_buffer is sent only for a non-empty Reason that is outside
        // AMBER_STUCK_REASON_VERSA. The map is rebuilt first so the stuck fields start from the
        // common account fields only.
        if (!TextUtils.isEmpty(data.get(SQM_TYPE_MG_REASON)) && sqmReasonEquals(data, AMBER_STUCK_REASON_VERSA)) {
            initMap(context);
            map.put("source_id", videoBean.getId());
            putSQMMap(data, SQM_TYPE_MG_STUCK_START);
            putSQMMap(data, SQM_TYPE_MG_STUCK_END);
            putSQMMap(data, SQM_TYPE_MG_SESSION);
            putSQMMap(data, SQM_TYPE_MG_SUBSESSION_SERVICE_IP);
            EventAction.onEvent("nature_buffer", map, context);
        }
        LogUtil.i("data.get(SQM_TYPE_MG_REASON)==" + data.get(SQM_TYPE_MG_REASON));
        // Reason 30005 is in AMBER_STUCK_REASON_VERSA, so this branch and the one above never both
        // fire for one call. This branch does not call initMap: it adds to the map prepared by
        // setSQMAmberData, and sends the current media file's rate type as video_rate_after.
        if (!TextUtils.isEmpty(data.get(SQM_TYPE_MG_REASON)) && TextUtils.equals(data.get(SQM_TYPE_MG_REASON), String.valueOf(30005))) {
            map.put("source_id", videoBean.getId());
            putSQMMap(data, SQM_TYPE_MG_SESSION);
            putSQMMap(data, SQM_TYPE_MG_STUCK_START);
            putSQMMap(data, SQM_TYPE_MG_STUCK_END);
            putSQMMap(data, SQM_TYPE_MG_SUBSESSION_SERVICE_IP);
            map.put("video_rate_after", videoBean.getCurrentMediaFile().getRateType());
            EventAction.onEvent("rate_change", map, context);
        }
    }

    private void updateMGFirstVideoRenderEvent(Context context, Map<String, String> data, VideoBean videoBean) {
        //**Play_start**
        //会话打开打点 对应sqm_type 56000004
        initMap(context);
        LogUtil.i("amber 埋点 =updateMGFirstVideoRenderEvent=source_id==" + videoBean.getId());
        map.put("source_id", videoBean.getId());
        putSQMMap(data, SQM_TYPE_MG_SESSION);
        putSQMMap(data, SQM_TYPE_MG_MEDIA_INFO_VIDEO_CODEC);
        putSQMMap(data, SQM_TYPE_MG_FFRAME_TIME);
        putSQMMap(data, SQM_TYPE_MG_START_TIME);
        putSQMMap(data, SQM_TYPE_MG_SUBSESSION_SERVICE_IP);

        // source_type is "0" only for a bean type of exactly "LIVE"; every other type, including
        // null, sends "1".
        if (TextUtils.equals("LIVE", videoBean.getType())) {
            map.put("source_type", "0");
        } else {
            map.put("source_type", "1");
        }
        // Numeric bean fields are turned into text by string concatenation, and video_hms_ip is
        // always sent empty.
        map.put("video_duration", videoBean.getDuration() + "");
        map.put("video_format", videoBean.getCurrentMediaFile().getUsageCode());
        map.put("video_size", videoBean.getMediaSize() + "");
        map.put("video_hms_ip", "");
        map.put("video_rate", videoBean.getCurrentMediaFile().getRateType() + "");
        map.put("video_net", NetworkUtil.getConnectionTypeName(context) + "");

        EventAction.onEvent("play_start", map, context);

    }

    /**
     * 按sqm类型分发打点
     *
     * @param context
     * @param type
     * @param data
     * @param videoBean
     */
    private void updateSQMType(Context context, String type, Map<String, String> data, VideoBean videoBean) {
        // A null or empty type is ignored silently and an unrecognised one is only logged. Each
        // matching case runs exactly one handler, which builds and sends its own event.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {

                case SQM_TYPE_MG_PLAY_ERROR:
                    //**play_error** sqm type=58000000
                    updateMGPlayError(context, data, videoBean);
                    break;
                case SQM_TYPE_MG_PLAY_END:
                    //**play_end**
                    updateMGPlayEnd(context, data, videoBean);
                    break;
                case SQM_TYPE_MG_FIRST_VIDEO_RENDER_EVENT:
                    //会话打开打点 对应sqm_type 56000004
                    updateMGFirstVideoRenderEvent(context, data, videoBean);
                    break;
                case SQM_TYPE_MG_STUCK_EVENT:
                    //卡顿打点 sqm_type=56000015
                    updateMGStuckEvent(context, data, videoBean);
                    LogUtil.e("break==unknow==SQM_TYPE_MG_STUCK_EVENT==" + data.get("Subsession"));
                    break;
                case SQM_TYPE_MG_DURATION_EVENT:
                    //**Video_load** 时长打点

                    updateMGDurationEvent(context, data, videoBean);

                    break;
                case SQM_TYPE_MG_DATA_USAGE_EVENT:
                    //**rate_changed**
                    //**net_changed**
                    updateMGDataUsageEvent(context, data, videoBean);

                    break;
                default:
                    LogUtil.e("setSQMAmberData==unknow==" + type);
                    break;
            }
        }
    }


    private void updateMGDurationEvent(Context context, Map<String, String> data, VideoBean videoBean) {
        //**Video_load**
        //最多每五分钟上报一次
        try {
            // Throttles video_load to one send per 300000 ms (5 * 60 * 1000). A call passes only
            // if more than that has elapsed since the recorded time, so calls at 0 s and 200 s
            // send once, and the next send can come after 300 s.
            if ((startTime + 5 * 60 * 1000) < System.currentTimeMillis()) {
                startTime = System.currentTimeMillis();
                initMap(context);
                map.put("source_id", videoBean.getId());
                putSQMMap(data, SQM_TYPE_MG_SESSION);
                putSQMMap(data, SQM_TYPE_MG_SUBSESSION_SERVICE_IP);
                // MG_EVENT_PERIOD is read as whole seconds: "10" gives download_time "10000" and a
                // start_time ten seconds before now. A missing or non-numeric value makes parseInt
                // throw, which the catch below absorbs, so no event is sent for that call.
                String period = data.get("MG_EVENT_PERIOD");
                map.put("end_time", System.currentTimeMillis() + "");
                map.put("start_time", (System.currentTimeMillis() - (Integer.parseInt(period) * 1000)) + "");
                map.put("download_size", System.currentTimeMillis() + "");
                map.put("download_time", (Integer.parseInt(period) * 1000) + "");

                EventAction.onEvent("video_load", map, context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateMGDataUsageEvent(Context context, Map<String, String> data, VideoBean videoBean) {
        //**rate_changed**

        //**net_changed**
        try {

            initMap(context);
            LogUtil.i("amber 埋点 =updateMGDataUsageEvent=source_id==" + videoBean.getId());
            map.put("source_id", videoBean.getId());
            // Action selects the event: "0", "4" or "5" send rate_change, "3" sends net_change,
            // and any other value or a missing Action sends nothing. Both branches share the map
            // built by initMap above, and at most one of them can match.
            if (data.get("Action") != null) {
                if (TextUtils.equals(data.get("Action"), "0") ||
                        TextUtils.equals(data.get("Action"), "4") ||
                        TextUtils.equals(data.get("Action"), "5")) {

                    putSQMMap(data, SQM_TYPE_MG_SESSION);
                    putSQMMap(data, SQM_TYPE_MG_SUBSESSION_SERVICE_IP);
                    // BeginTime and EndTime are sent under the stuck start and end key names.
                    // Unlike putSQMMap, these puts keep null values when the keys are absent.
                    map.put(SQM_TYPE_MG_STUCK_START, data.get(SQM_TYPE_MG_BEGIN_TIME));
                    map.put(SQM_TYPE_MG_STUCK_END, data.get(SQM_TYPE_MG_END_TIME));
                    // The rates come from the static snapshots, not from data or videoBean.
                    map.put("video_rate_before", mBeforeRate);
                    map.put("video_rate_after", mAfterRate);

                    EventAction.onEvent("rate_change", map, context);
                }
                if (TextUtils.equals(data.get("Action"), "3")) {

                    putSQMMap(data, SQM_TYPE_MG_SESSION);
                    putSQMMap(data, SQM_TYPE_MG_SUBSESSION_SERVICE_IP);

                    // NetType "1" is reported as a Wi-Fi to mobile switch, and any other present
                    // value as mobile to Wi-Fi. When NetType is absent, neither net key is sent.
                    if (data.get(SQM_TYPE_MG_NET_TYPE) != null) {
                        if (TextUtils.equals(data.get(SQM_TYPE_MG_NET_TYPE), "1")) {
                            map.put("net_before", "Wifi");
                            map.put("net_after", "Mobi");
                        } else {
                            map.put("net_before", "Mobi");
                            map.put("net_after", "Wifi");
                        }

                    }
                    map.put("start_time", data.get(SQM_TYPE_MG_BEGIN_TIME));
                    map.put("end_time", data.get(SQM_TYPE_MG_END_TIME));

                    EventAction.onEvent("net_change", map, context);
                    // After net_change is sent, the static after-value becomes the before-value
                    // for the next change.
                    mBeforeNet = mAfterNet;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateMGPlayEnd(Context context, Map<String, String> data, VideoBean videoBean) {
        //会话播放完成
        //**play_end**
        initMap(context);
        // play_end carries the source id plus the session and message time when they are present.
        map.put("source_id", videoBean.getId());
        putSQMMap(data, SQM_TYPE_MG_SESSION);
        putSQMMap(data, SQM_TYPE_MG_MSG_TIME);
        EventAction.onEvent("play_end", map, context);
        
    }

    private void updateMGPlayError(Context context, Map<String, String> data, VideoBean videoBean) {
        //会话播放异常结束
        //**play_error**
        initMap(context);
        LogUtil.i("amber 埋点 =updateMGPlayError=source_id==" + videoBean.getId());
        // play_error also adds the server IP, error action and error code when each is present.
        map.put("source_id", videoBean.getId());
        putSQMMap(data, SQM_TYPE_MG_SESSION);
        putSQMMap(data, SQM_TYPE_MG_MSG_TIME);
        putSQMMap(data, SQM_TYPE_MG_SUBSESSION_SERVICE_IP);
        putSQMMap(data, SQM_TYPE_MG_ERROR_ACTION);
        putSQMMap(data, SQM_TYPE_MG_ERROR_CODE);
        EventAction.onEvent("play_error", map, context);

    }


    /**
     * 下单打点
     *
     * @param orderId
     * @param orderType
     * @param payment
     * @param context
     */
    public void setOrderAmberData(String orderId, String orderType, String payment, Context context) {

        // The order fields are sent as given; pay_amount holds the payment string unchanged.
        initMap(context);
        map.put("order_id", orderId);
        map.put("order_type", orderType);
        map.put("pay_amount", payment);
        EventAction.onEvent("user_order", map, context);

    }

    /**
     * 收藏打点
     *
     * @param contentCode
     * @param oper_type 用户操作类型
     * @param context
     */
    public void setCollectAmberData(String contentCode, String oper_type, Context context) {

        initMap(context);
        map.put("source_id", contentCode);
        map.put("oper_type", oper_type);

        EventAction.onEvent("user_collect", map, context);

    }

    /**
     * 下载打点
     *
     * @param sourceId
     * @param context
     * @param startTime
     * @param downLoadSize
     * @param downFlieSize
     * @param error
     */
    public void setDownloadAmberData(String sourceId, Context context, long startTime, long downLoadSize, String downFlieSize, Throwable error, String sourceIp,int isContinue) {
        // end_time is taken at call time while start_time comes from the caller, so the pair spans
        // from the caller's recorded start to this report.
        initMap(context);
        LogUtil.i("amber 埋点 sourceId===" + sourceId);
        LogUtil.i("amber 埋点 startTime===" + String.valueOf(startTime));
        LogUtil.i("amber 埋点 downFlieSize===" + downFlieSize);
        LogUtil.i("amber 埋点 String.valueOf(downLoadSize)===" + String.valueOf(downLoadSize));
        map.put("source_id", sourceId);
        map.put("start_time", String.valueOf(startTime));
        map.put("end_time", String.valueOf(System.currentTimeMillis()));
        map.put("download_size", downFlieSize);
        map.put("complete_size", String.valueOf(downLoadSize));
        // is_continue is "1" only for exactly 1; 0, 2 or a negative value all send "0".
        if (isContinue==1){
            map.put("is_continue", "1");
        }else {
            map.put("is_continue", "0");
        }
        // A non-null error marks the download as failed with result_code "1". error_code comes
        // from Throwable.toString, which gives the class name followed by the message when there
        // is one, and error_detail comes from getMessage. A null error sends result_code "0" and
        // no error keys.
        if (error != null) {
            //失败
            map.put("error_code", error.toString());
            map.put("error_detail", error.getMessage());
            map.put("result_code", "1");
        } else {
            //成功
            map.put("result_code", "0");
        }

        // source_ip is put even when it is null.
        map.put("source_ip", sourceIp);

        EventAction.onEvent("user_download", map, context);
    }

    /**
     * 详情页面加载打点
     *
     * @param sourceId：资源id
     * @param context
     */
    public void setPageDetailAmberData(String sourceId, Context context) {
        try {
            initMap(context);
            // Overrides initMap's account fields. With no stored login name, the event is sent as
            // anonymous: "0" for account and account type, and an empty phone number. Otherwise
            // the fields are rebuilt from the stored login type and name.
            if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance(context).
                    getValue(BaseSharedPreferenceHolder.LoginKey.KEY_MIGU_LOGIN_NAME))) {
                map.put("account", "0");//登录名
                map.put("account_type", "0");//账户类型
                map.put("phone_number", "");//当前正在使用的手机号
            } else {
                String loginType = SharedPreferencesHelper.getInstance(context).getValue(BaseSharedPreferenceHolder.LoginKey.KEY_MIGU_LOGIN_TYPE);
                String accountType = getAccountType(loginType, context);
                map.put("account", SharedPreferencesHelper.getInstance(context).getValue(BaseSharedPreferenceHolder.LoginKey.KEY_MIGU_LOGIN_NAME));//登录名
                map.put("account_type", accountType);//账户类型
                map.put("phone_number", UserService.getInstance(context).getActiveAccountInfo().getMobile());//当前正在使用的手机号
            }
            map.put("source_id", sourceId);
            map.put("client_id", Constants.clientId);
            // user_id is added only with an active account. Any exception in this method is
            // printed and swallowed.
            if (UserService.getInstance(context).hasActiveAccount()) {
                map.put("user_id", UserService.getInstance(context).getActiveAccountInfo().getUid());
            }
            EventAction.onEvent("page_detail", map, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 追剧/取消追剧打点
     *
     * @param sourceId
     * @param context
     */
    public void setFocusAmberData(String sourceId, Context context) {
        // The payload carries only the stored account fields and the source id, with no field
        // separating follow from unfollow.
        initMap(context);
        map.put("source_id", sourceId);
        EventAction.onEvent("user_focus", map, context);
    }

    /**
     * sdk初始化 登录 注销 退出打点
     * @param eventType
     * @param resultCode
     * @param userName
     * @param context
     */

    public void setSDKReceiverAmberData(String eventType, String resultCode,String userName,Context context){

        // Starts from an empty map, so this event carries no account fields, only the three given
        // values.
        map = new HashMap<>();
        map.put("eventType", eventType);
        map.put("resultCode", resultCode);
        map.put("userName", userName);
        EventAction.onEvent("sdk_receiver", map, context);

    }

    /**
     * 公用埋点方法
     *
     * @param eventId
     * @param data
     */
    public void setMapData(String eventId, Map<String, String> data, Context context) {
        // The common fields are built first and the caller's entries are copied last, so a caller
        // key such as "account" or "client_id" replaces the default value. A null or empty data
        // map sends just the defaults.
        initMap(context);
        this.map.put("client_id", Constants.clientId);
        if (UserService.getInstance(context).hasActiveAccount()) {
            map.put("user_id", UserService.getInstance(context).getActiveAccountInfo().getUid());
        }
        if (data != null && data.size() > 0) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        EventAction.onEvent(eventId, map, context);
    }

    /**
     * 运营位曝光统计
     * @param context
     * @param markId
     * @param markPostion
     * @param index
     */
    public void userExposure(Context context,String markId,String markPostion,int index) {
        initMap(context);
        // index is shifted from zero-based to one-based, so 0 is sent as "1". The map is built in
        // every case, but the event is sent only when markId is non-empty.
        map.put("index", (index+1) + "");
        map.put("market_id", markId);
        map.put("market_position", markPostion);
        map.put("client_id", Constants.clientId);
        if (!TextUtils.isEmpty(markId)) {
            LogUtil.d(map.toString());
            EventAction.onEvent("user_exposure", map, context);
        }
    }

    /**
     * pv
     * @param context
     * @param eventId
     * @param groupId
     * @param pids
     */
    public void userExposure(Context context,String eventId,String groupId,String pids) {
        // Unlike the positional overload, this form always sends, with market_position fixed to
        // RECOMMEND and user_id read from the active account.
        initMap(context);
        map.put("eventid", eventId);
        map.put("user_id", UserService.getInstance(context).getActiveAccountInfo().getUid());
        map.put("group_id", groupId);// 批次号
        map.put("pids",pids); //点片编码orurl
        map.put("client_id", Constants.clientId);
        map.put("market_position", "RECOMMEND");
        LogUtil.d("user_exposure=" + map.toString());
        EventAction.onEvent("user_exposure", map, context);
    }

    /**
     * 自主点击
     * @param groupId
     * @param contentId
     */
    public void userHobClick(Context context,String eventId,String groupId,String contentId){
        // Same shape as the pids form of userExposure, but with a single content id and the
        // user_exposure_click event.
        initMap(context);
        map.put("eventid", eventId);
        map.put("user_id", UserService.getInstance(context).getActiveAccountInfo().getUid());
        map.put("group_id", groupId);
        map.put("content_id",contentId);
        map.put("client_id", Constants.clientId);
        map.put("market_position","RECOMMEND");
        LogUtil.d("user_exposure_click=" + map.toString());
        EventAction.onEvent("user_exposure_click", map, context);
    }
    /**
     * 活动点击
     *
     * @param activeType
     * @param resultCode
     * @param markId
     */
    public void userClick(Context context, String activeType, String resultCode, String markId) {
        // activeType is sent as active_type, and uuid is a fresh 32-character id for each call.
        // The event is sent only when markId is non-empty, so every sent payload carries that
        // markId. Exceptions are printed and swallowed.
        try {
            initMap(context);
            map.put("active_type", activeType);
            map.put("uuid", getSid32());
            map.put("channel_id", ChannelUtil.getChannelId());


            if (!TextUtils.isEmpty(markId)) {
                map.put("market_id", markId);
            } else {
                map.put("market_id", "");
            }


            map.put("result_code", resultCode);
            map.put("client_id", Constants.clientId);
            if (!TextUtils.isEmpty(markId)) {
                LogUtil.d("user_click=" + map.toString());
                EventAction.onEvent("user_click", map, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 区分账号类型
     *
     * @param loginType
     * @param context
     * @return
     */
    public String getAccountType(String loginType, Context context) {
        // With no active account the result is "0" whatever loginType says; only a logged-in user
        // gets a code derived from loginType.
        String accountType = ACCOUNT_TYPE_NO_LOGIN;
        if (!UserService.getInstance(context).hasActiveAccount()) {
            accountType = ACCOUNT_TYPE_NO_LOGIN;
        } else {

            accountType = getAccountType(loginType);

        }
        return accountType;
    }

    public String getAccountType(String loginType) {
        // A null or empty loginType becomes "" so the equals calls below cannot throw, and it then
        // falls through to "99".
        if(TextUtils.isEmpty(loginType)){
            loginType = "";
        }
        String accountType = ACCOUNT_TYPE_NO_LOGIN;
        // Matching is exact for the first names and case-insensitive for facebook and twitter. So
        // "SMS_CODE" gives "1" and "Facebook" gives "13", but "qq" gives "99".
        if (loginType.equals("WEIXIN")) {
            accountType = ACCOUNT_TYPE_WECHAT;
        } else if (loginType.equals("QQ")) {
            accountType = ACCOUNT_TYPE_QQ;
        } else if (loginType.equals("WEIBO")) {
            accountType = ACCOUNT_TYPE_WEIBO;
        } else if (loginType.equals("CMWAP")
                || loginType.equals("PWD") ||
                loginType.equals("SMS_CODE") ||
                loginType.equals("MIGUTOKEN") || loginType.equals("TOKEN")) {
            accountType = ACCOUNT_TYPE_PHONE;
        } else if (loginType.equalsIgnoreCase("facebook")) {
            accountType = ACCOUNT_TYPE_FACEBOOK;
        } else if (loginType.equalsIgnoreCase("twitter")) {
            accountType = ACCOUNT_TYPE_TWITTER;
        } else{//其它登录方式
            accountType = ACCOUNT_TYPE_OTHER;
        }
        return accountType;
    }

    public static String getShareSourceType(String sourceType) {
        // Only "VOD" and "LIVE" are converted, to "01" and "04"; any other value, including null,
        // is returned unchanged.
        if ("VOD".equals(sourceType)) {
            return TYPE_SHARE_VOD;
        } else if ("LIVE".equals(sourceType)) {
            return TYPE_SHARE_LIVE;
        }
        return sourceType;
    }

    public String getSid() {
        // Joins two random UUIDs with their dashes removed, giving 64 hex characters.
        String uuid = UUID.randomUUID().toString();
        String uuid2 = UUID.randomUUID().toString();
        return uuid.replace("-", "") + uuid2.replace("-", "");
    }

    public String getSid32() {
        // A random UUID string is 36 characters including four dashes, so removing them leaves 32
        // hex characters.
        String uuid = UUID.randomUUID().toString();
        return uuid.replace("-", "");
    }

    /**
     * 提取URL param
     *
     * @param url
     * @param key
     * @return
     */
    public String getParam(String url, String key) {
        // Everything after the first "?" is treated as the query; with no "?", indexOf gives -1
        // and the whole string is used. Pairs are split on "&" and then "=", and the first pair
        // whose name equals key wins. A pair like "k=" or "k" has no second element, so reading
        // kv[1] throws and the search goes on. Values are not URL-decoded, and "k=a=b" yields only
        // "a". Example: "p?x=1&activityId=42" with key activityId returns "42"; no match returns
        // "".
        String param = url.substring(url.indexOf("?") + 1, url.length());
        String value = "";
        String[] params = param.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] kv = params[i].split("=");
            try {
                if (key.equals(kv[0])) {
                    return kv[1];
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            }

        }
        return value;
    }

    public Map<String, String> getUrlParams(String url) {
        // Uses a local map, leaving the payload field untouched. Parsing follows getParam: pairs
        // without a value are skipped, and a repeated name keeps its last value.
        Map<String, String> map = new HashMap<>();
        String param = url.substring(url.indexOf("?") + 1, url.length());
        String[] params = param.split("&");
        for (int i = 0; i < params.length; i++) {
            try {
                String[] kv = params[i].split("=");
                map.put(kv[0], kv[1]);
            } catch (Exception e) {
                e.getLocalizedMessage();
            }

        }
        return map;
    }

    public String getMaketId(String json) {
        Gson gson = new Gson();
        String activeId = "";
        try {
            // Any exception from parsing, or from reading the parsed bean's fields, is printed and
            // swallowed, leaving "".
            ActionBean actionBean = gson.fromJson(json, ActionBean.class);
            activeId = getMaketId(actionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeId;
    }

    public String getMaketId(JSONObject json) {
        Gson gson = new Gson();
        String activeId = "";
        try {
            // The JSONObject is serialised back to text so Gson can read it; failures fall back to
            // "" as in the String form.
            ActionBean actionBean = gson.fromJson(json.toString(), ActionBean.class);
            activeId = getMaketId(actionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeId;
    }

    public String getMaketId(ActionBean actionBean) {
        String activeId = "";
        // Prefers params.contentID and falls back to the activityId query value of params.url;
        // with both empty, the result is "". The fields are read without a catch, so a null params
        // throws to callers of this overload, while the String and JSONObject overloads catch it.
        if (!TextUtils.isEmpty(actionBean.params.contentID)) {
            activeId = actionBean.params.contentID;
        } else if (!TextUtils.isEmpty(actionBean.params.url)) {
            activeId = getParam(actionBean.params.url, "activityId");
        }
        return activeId;
    }

    /**
     * 取url里面的activityId
     *
     * @param json
     * @return
     */
    public String getMaketId2(JSONObject json) {
        Gson gson = new Gson();
        String activeId = "";
        try {
            ActionBean actionBean = gson.fromJson(json.toString(), ActionBean.class);
            activeId = getMaketId2(actionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeId;
    }

    public String getMaketId2(ActionBean actionBean) {
        String activeId = "";
        // Unlike getMaketId, contentID is ignored and only the url's activityId is used.
        if (!TextUtils.isEmpty(actionBean.params.url)) {
            activeId = getParam(actionBean.params.url, "activityId");
        }
        return activeId;
    }

    public String getMaketId2(String json) {
        Gson gson = new Gson();
        String activeId = "";
        try {
            // Parses the text directly; otherwise the same as the JSONObject form.
            ActionBean actionBean = gson.fromJson(json, ActionBean.class);
            activeId = getMaketId2(actionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeId;
    }

    /**
     * 优先取url，url为空则取pageID
     *
     * @param json
     * @return
     */
    public String getPageID(JSONObject json) {
        String pageID = "";
        Gson gson = new Gson();
        try {
            ActionBean actionBean = gson.fromJson(json.toString(), ActionBean.class);
            // An empty url falls back to params.pageID, which is returned as stored and may be
            // null; an exception gives "".
            if (!TextUtils.isEmpty(actionBean.params.url)) {
                pageID = actionBean.params.url;
            } else {
                pageID = actionBean.params.pageID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageID;
    }

    /**
     * 取出url的activityId
     *
     * @param url
     * @return
     */
    public String getUrlActivityId(String url) {
        String pageID = "";
        // A null or empty url returns "" without parsing.
        if (!TextUtils.isEmpty(url)) {
            pageID = getParam(url, "activityId");
        }
        return pageID;
    }

    /**
     * 运营位点击
     *
     * @param activeType
     * @param resultCode
     * @param markId
     */
    public void userClick(Context context, String activeType, String resultCode, String markId, String flowCode, String jumpTargets, String marketPostion, int index) {
        try {
            // Unlike the four-argument userClick, activeType is not put in the payload, and
            // channel_id comes from ChannelUtil.getFullChannel. Flow code, jump targets, position
            // and the one-based index are added, and the event goes out only for a non-empty
            // markId.
            initMap(context);
            map.put("uuid", getSid32());
            map.put("channel_id", ChannelUtil.getFullChannel());

            if (!TextUtils.isEmpty(markId)) {
                map.put("market_id", markId);
            } else {
                map.put("market_id", "");
            }


            map.put("result_code", resultCode);
            map.put("flow_code", flowCode);
            map.put("jump_targets", jumpTargets);
            map.put("market_position", marketPostion);
            map.put("index", (index + 1) + "");
            map.put("client_id", Constants.clientId);
            if (!TextUtils.isEmpty(markId)) {
                LogUtil.d("user_click=" + map.toString());
                EventAction.onEvent("user_click", map, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 运营位点击，markId为空时也上报
     *
     * @param activeType
     * @param resultCode
     * @param markId
     */
    public void userClick2(Context context, String activeType, String resultCode, String markId, String flowCode, String jumpTargets, String marketPostion, int index) {
        // Same payload as the eight-argument userClick, but always sent; a null or empty markId
        // goes out as an empty market_id.
        try {
            initMap(context);
            map.put("uuid", getSid32());
            map.put("channel_id", ChannelUtil.getFullChannel());

            if (!TextUtils.isEmpty(markId)) {
                map.put("market_id", markId);
            } else {
                map.put("market_id", "");
            }


            map.put("result_code", resultCode);
            map.put("flow_code", flowCode);
            map.put("jump_targets", jumpTargets);
            map.put("market_position", marketPostion);
            map.put("index", (index + 1) + "");
            map.put("client_id", Constants.clientId);
            LogUtil.d("user_click=" + map.toString());
            EventAction.onEvent("user_click", map, context);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void userCloseClick(Context context, String activeType, String resultCode, String markId, String flowCode, String jumpTargets, String marketPostion, int index) {
        try {
            // Builds the same payload as userClick2 and always sends it, under user_close instead
            // of user_click.
            initMap(context);
            map.put("uuid", getSid32());
            map.put("channel_id", ChannelUtil.getFullChannel());

            if (!TextUtils.isEmpty(markId)) {
                map.put("market_id", markId);
            } else {
                map.put("market_id", "");
            }
            map.put("result_code", resultCode);
            map.put("flow_code", flowCode);
            map.put("jump_targets", jumpTargets);
            map.put("market_position", marketPostion);
            map.put("index", (index + 1) + "");
            map.put("client_id", Constants.clientId);
            LogUtil.d("user_close=" + map.toString());
            EventAction.onEvent("user_close", map, context);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
