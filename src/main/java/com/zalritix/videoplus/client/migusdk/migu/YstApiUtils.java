/*
 * Gives a host app one shared entry point for casting to a TV. It holds the host's two callback
 * objects, checks SDK setup and login before each action, and passes the work to a lazily created
 * TvControlManager or to data models. Many actions first check setup and then user validity; if
 * either check fails, they report a 4001 or 4002 code to the matching callback instead of going
 * on. Casting a Content first converts it into MContent entries through convertContent, applies
 * license and url-enable checks, copies playback fields onto each entry and hands the list back to
 * the manager. init must run first, because it creates the singleton and registers the callbacks
 * that these failures report to.
 */
package com.zalritix.videoplus.client.migusdk.migu;

import android.app.Activity;
import android.text.TextUtils;

import com.zalritix.videoplus.client.migusdk.R;
import com.zalritix.videoplus.client.migusdk.RetrofitClient;
import com.zalritix.videoplus.client.migusdk.SdkConfig;
import com.zalritix.videoplus.client.migusdk.SdkLoginManager;
import com.zalritix.videoplus.client.migusdk.api.ApiServices;
import com.zalritix.videoplus.client.migusdk.model.BaseModelCallBack;
import com.zalritix.videoplus.client.migusdk.model.HomeDataModel;
import com.zalritix.videoplus.client.migusdk.model.ShopModel;
import com.zalritix.videoplus.client.migusdk.xmpp.TvControlManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YstApiUtils {
    /**
     * HTTP_OK and XMPP_OK are both "0000", and the two RUNERROR codes are both "0002", so a code
     * string alone does not show which group produced it.
     */
    public static final String HTTP_OK = "0000";
    public static final String HTTP_RUNERROR = "0002";
    public static final String HTTP_NULL_CONTENT = "0005";
    public static final String HTTP_PULL_SCREEN_FAIL = "0004";
    /**
     * The guard checks in this class return these two codes when hasUicConfig or isUserInfoValid
     * fails, with errNoInit or errNoLogin as the message; the other 40xx codes are not set
     * anywhere in this class.
     */
    public static final String HTTP_ERROR_USER_NOTINIT = "4001";
    public static final String HTTP_ERROR_USER_NOTLOGIN = "4002";
    public static final String HTTP_ERROR_GETUSERLIST = "4003";
    public static final String HTTP_ERROR_SUPERLOGIN = "4004";
    public static final String HTTP_ERROR_ANONYLOGIN = "4005";
    public static final String HTTP_ERROR_USER_REGISTER = "4006";
    public static final String HTTP_ERROR_USER_ILLEGAL = "4007";
    public static final String HTTP_ERROR_BOOT = "4008";
    public static final String HTTP_ERROR = "4000";

    public static final String XMPP_OK = "0000";
    public static final String XMPP_RUNERROR = "0002";
    /**
     * This is the failure code sent to onMiracast when content conversion fails in
     * manageConvertContent, managePlateConvertContent or managerUrlEnable.
     */
    public static final String XMPP_ERROR = "8000";
    public static final String XMPP_REJECT = "0200";
    public static final String XMPP_NOTCONNECT = "0201";
    public static final String XMPP_NODRIVICE = "0202";
    public static final String XMPP_STATE_CONNECTERROR = "0101";
    public static final String XMPP_STATE_CONNECTSUCESS = "0102";
    public static final String XMPP_STATE_CONNECTING = "0103";
    public static final String XMPP_STATE_CONFLICT = "0104";
    public static final String XMPP_STATE_DISCONNECT = "0105";

    /**
     * init replaces both callbacks on every call and deInit sets them to null. Guard failures in
     * the media and SDK methods call them directly, so those methods need the callbacks set first.
     */
    public IMediaControlCallBack iMediaControlCallBack;
    public IMSSdkCallBack imsSdkCallBack;

    private final String TAG = "YstApiUtils";
    /**
     * This is the only instance. The constructor is private and only init creates it, so it stays
     * null until init runs.
     */
    private static YstApiUtils mConfig;
    /**
     * Whichever method runs first creates the manager, even before init. Nothing reassigns it
     * afterwards, so the same manager serves this object for its whole life.
     */
    private TvControlManager jxManager;
    /**
     * These messages are passed as errMsg with the 4001 and 4002 codes.
     */
    private String errNoInit = "sdk未初始化!";
    private String errNoLogin = "sdk未登录!";
    public static final String CASTSCREEN_CONTROL_ACTION_PAUSE = "pause";
    public static final String CASTSCREEN_CONTROL_ACTION_RESUME = "resume";
    public static final String CASTSCREEN_CONTROL_ACTION_SEEK = "seek";
    public static final String CASTSCREEN_CONTROL_ACTION_QUIT = "exit";

    private YstApiUtils() {
    }


    /**
     * Returns null until init has run once.
     */
    public static YstApiUtils getYstApiUtils() {
        return mConfig;
    }


    /**
     * Later calls reuse the existing instance but replace both callbacks and start a fresh
     * SdkLoginManager init. From then on, guard failures go to the latest caller's callbacks.
     */
    public static YstApiUtils init(Activity activity, String zoneId, IMSSdkCallBack imsSdkCallBack, IMediaControlCallBack iMediaControlCallBack) {
        if (mConfig == null) {
            mConfig = new YstApiUtils();
        }
        mConfig.imsSdkCallBack = imsSdkCallBack;
        mConfig.iMediaControlCallBack = iMediaControlCallBack;
        // SDK setup is handed to the login manager, with the host's SDK callback as the target for
        // its results.
        new SdkLoginManager().init(activity, zoneId, imsSdkCallBack);
        return mConfig;
    }


    /**
     * Tears down the session in a fixed order: drop the XMPP link, clear the device and user state
     * in SdkConfig, reset the cast identifiers, then clear the network clients. Unlike deInit, it
     * keeps the callbacks registered.
     */
    public void loginOut() {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        jxManager.disconnectXmpp();
        SdkConfig.setFamilyDevice(null);
        SdkConfig.setUserInfo(null);
        SdkConfig.setFamilyDeviceList(null);
        // Resetting these means isXmppConnected and manageConvertContent no longer report the
        // identifiers of an earlier cast.
        sNo = "";
        playSource = "";
        clearNetCache();
    }

    /**
     * Asks the TV for its play state once both guards pass. On failure, onPull receives no data
     * and the action tag GET_TV_STATE, which is the same tag sent with the request.
     */
    public void getTvState() {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        if (!jxManager.hasUicConfig()) {
            iMediaControlCallBack.onPull(HTTP_ERROR_USER_NOTINIT, errNoInit, null, "GET_TV_STATE");
            return;
        }

        if (!jxManager.isUserInfoValid()) {
            iMediaControlCallBack.onPull(HTTP_ERROR_USER_NOTLOGIN, errNoLogin, null, "GET_TV_STATE");
            return;
        }
        // The flag is set before sending. pullScreen sends the same playState key but clears this
        // flag and uses its own tag; those are the only two differences.
        SdkConfig.enabled = true;
        jxManager.sendPullKey("playState", "GET_TV_STATE");
    }

    /**
     * Sends the same request as getTvState, tagged PULL_SCREEN, after setting SdkConfig.enabled to
     * false.
     */
    public void pullScreen() {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        if (!jxManager.hasUicConfig()) {
            iMediaControlCallBack.onPull(HTTP_ERROR_USER_NOTINIT, errNoInit, null, "PULL_SCREEN");
            return;
        }

        if (!jxManager.isUserInfoValid()) {
            iMediaControlCallBack.onPull(HTTP_ERROR_USER_NOTLOGIN, errNoLogin, null, "PULL_SCREEN");
            return;
        }
        SdkConfig.enabled = false;
        jxManager.sendPullKey("playState", "PULL_SCREEN");
    }

    /**
     * Queries the bound TVs and forwards sysRemark. On a guard failure, onFetchBinds gets a null
     * list and an empty remark, not the sysRemark that was passed in.
     */
    public void getTvList(String sysRemark) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        if (!jxManager.hasUicConfig()) {
            imsSdkCallBack.onFetchBinds(HTTP_ERROR_USER_NOTINIT, errNoInit, null, "");
            return;
        }
        if (!jxManager.isUserInfoValid()) {
            imsSdkCallBack.onFetchBinds(HTTP_ERROR_USER_NOTLOGIN, errNoLogin, null, "");
            return;
        }
        jxManager.queryFamilyDevices(sysRemark);
    }


    /**
     * There is no guard here, so a listener can be attached before init or login.
     */
    public void setOnXmppListener(XmppListener xmppListener) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        jxManager.setXmppListener(xmppListener);
    }

    /**
     * Returns false without asking the manager when setup or login is missing. It also reports the
     * failure through onMiracast, tagged with the sNo and playSource of the last cast; these are
     * empty strings at start and after loginOut.
     */
    public boolean isXmppConnected() {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        if (!jxManager.hasUicConfig()) {
            iMediaControlCallBack.onMiracast(YstApiUtils.HTTP_ERROR_USER_NOTINIT, errNoInit, sNo, playSource);
            return false;
        }
        if (!jxManager.isUserInfoValid()) {
            iMediaControlCallBack.onMiracast(YstApiUtils.HTTP_ERROR_USER_NOTLOGIN, errNoLogin, sNo, playSource);
            return false;
        }
        return jxManager.isXmppConnected();
    }

    /**
     * A single combined check means the caller cannot tell a missing init from a missing login.
     * The failure is a text message rather than a status code, and it is skipped when baseCallBack
     * is null.
     */
    public void sendShopMessage(int cmd, String data, String shopId, BaseCallBack baseCallBack) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        if (jxManager.hasUicConfig() && jxManager.isUserInfoValid()) {
            jxManager.sendShopMessage(cmd, data, shopId, baseCallBack);
        } else {
            if (baseCallBack != null) {
                baseCallBack.onFailure("sdk未初始化或未登录!");
            }
        }
    }

    /**
     * These three feed reads go straight to a new HomeDataModel on each call, with no init or
     * login check.
     */
    public void getWatchListToday(BaseCallBack baseCallBack) {
        new HomeDataModel().getTodayData2(baseCallBack);
    }

    public void getWatchListFriend(BaseCallBack baseCallBack) {
        new HomeDataModel().getFriendData2(baseCallBack);
    }

    public void getWatchListRecommend(BaseCallBack baseCallBack) {
        new HomeDataModel().getRecommendData2(baseCallBack);
    }

    /**
     * Looks up shop ability data for appId through a new ShopModel, without any guard.
     */
    public void getApp(String appId, BaseModelCallBack baseModelCallBack) {
        new ShopModel().getShopAbility(appId, baseModelCallBack);
    }


    /**
     * Has no guard and returns whatever the manager's sendKeyEvent2 reports for this media id and
     * action.
     */
    public boolean sendKeyEvent(String mediaId, String action) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        return jxManager.sendKeyEvent2(mediaId, action);
    }

    /**
     * Passes the three values unchanged to the manager's onReserved, without checks.
     */
    public void notification(String info, String hasAward, String type) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        jxManager.onReserved(info, hasAward, type);
    }

    /**
     * Reports to the callback passed in, not to the imsSdkCallBack field. On a guard failure, the
     * channel type is an empty string.
     */
    public void channelList(Map map, IMSSdkCallBack imsSdkCallBack) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        if (!jxManager.hasUicConfig()) {
            imsSdkCallBack.onGetChannelList(HTTP_ERROR_USER_NOTINIT, errNoInit, "");
            return;
        }

        if (!jxManager.isUserInfoValid()) {
            imsSdkCallBack.onGetChannelList(HTTP_ERROR_USER_NOTLOGIN, errNoLogin, "");
            return;
        }
        jxManager.fetchChannelList(map, imsSdkCallBack);

    }


    /**
     * Both casting paths go through this method, so a guard failure here reaches convertCallBack
     * with a null list. The callbacks in miracast(Content) and miracastControl(Content) therefore
     * have to handle null.
     */
    public void convertContent(Map map, ConvertCallBack convertCallBack) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        if (!jxManager.hasUicConfig()) {
            convertCallBack.onConvertContent(HTTP_ERROR_USER_NOTINIT, errNoInit, null);
            return;
        }

        if (!jxManager.isUserInfoValid()) {
            convertCallBack.onConvertContent(HTTP_ERROR_USER_NOTLOGIN, errNoLogin, null);
            return;
        }
        jxManager.convertContent(map, convertCallBack);

    }

    /**
     * contentList must hold at least one entry, because both guard failures read the first entry's
     * sNo and playSource. miracast(Content) makes sure of this by adding a blank MContent when
     * conversion returned none.
     */
    public void miracast(List<MContent> contentList) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        if (!jxManager.hasUicConfig()) {
            iMediaControlCallBack.onMiracast(YstApiUtils.HTTP_ERROR_USER_NOTINIT, errNoInit, contentList.get(0).sNo, contentList.get(0).playSource);
            return;
        }

        if (!jxManager.isUserInfoValid()) {
            iMediaControlCallBack.onMiracast(YstApiUtils.HTTP_ERROR_USER_NOTLOGIN, errNoLogin, contentList.get(0).sNo, contentList.get(0).playSource);
            return;
        }
        SdkConfig.logInfo("YstApiUtils", "miracast 该位置已经发出投屏信息");
        // On success the list is only handed to the manager's cacheContents; this method reports
        // no result of its own.
        jxManager.cacheContents(contentList);
    }

    /**
     * These are the identifiers of the latest miracast(Content) call. They are used in failure
     * reports that have no converted entry to read them from.
     */
    public String sNo = "";
    public String playSource = "";

    /**
     * Describes one item to cast, as supplied by the host. The outer class reads its private
     * fields directly, which Java allows for a nested class. The main fields read are objType,
     * nodeId, contentId, sNo, playSource, and the url and timing fields copied onto MContent.
     */
    public  static class Content implements Serializable {
        public String code;//电视投屏返回码
        private String name = "";     // 内容名称
        private String country = "";    // 国家或地区
        private int formType;           // 内容类型0:点播  1:直播
        private int intergrity;         // 节目的总集数
        private int broadcastType;      // 播出属性，字典String：DBOA_001，常用1(初播)、2（重播）
        private String broadcastAge = "";      // 播出年代
        private String issuer = "";    // 发行商 咪咕编码（电视剧用）
        private String language = "";  // 语言
        private String url = "";        // 回看和直播的播放地址
        private String tvPlayUrl = "";
        private String beginTime;         // 直播的开始时间
        private String endTime;          // 直播的结束时间
        private String lowRateUrl = "";       // 点播的地址，不知道什么含义
        private String lowTvPlayUrl = "";
        private String midRateUrl = "";   // 点播地址，不知道什么含义
        private String midTvPlayUrl = "";
        private String highRateUrl = "";  //点播地址
        private String highTvPlayUrl = "";
        private int currentTime;        // 当前进度

        private String contentId = "";  // 目标投屏内容的contentID
        private String pContentId = ""; // 父内容contentID
        private int next;               // 是否是影院厅内容，1是
        private String userId = "";     // 用户ID，获取地址使用，放在Json中
        private String userToken = "";  // 用户token，获地址使用，放在Json中
        private String userNum = "";    // 用户登陆账号，获取地址使用，放在Json中
        private String mId = "";        // 媒体ID
        private String cmId = "";       // 栏目Id, 内容在的栏目Id，电视剧使用
        private String childContId = ""; // 子栏目id，电视剧使用
        private String nodeId = ""; // 当前接口返回的nodeId
        private String objType = ""; //当前接口返回动播放类型

        private boolean isMultiVideoMode; //是否多视角，默认否   Ture

        private String customExtParam = "";
        private String programNo; //投屏返回的programNo
        private String sNo;
        private String playSource;

        /**
         * Returns an empty string instead of null, as getType does. The other getters return
         * fields as stored, and fields that start as an empty string can still be set to null
         * through their setters.
         */
        public String getProgramNo() {
            if (programNo == null) {
                return "";
            }
            return programNo;
        }

        public void setProgramNo(String programNo) {
            this.programNo = programNo;
        }

        private String type;//电视播放类型，/**     * 0 点播 1 直播 2 回看 3 未来直播 4 海外直播 5 海外回看     */

        public String getType() {
            return type == null ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getBroadcastAge() {
            return broadcastAge;
        }

        public int getBroadcastType() {
            return broadcastType;
        }

        public String getChildContId() {
            return childContId;
        }

        public String getCmId() {
            return cmId;
        }

        public String getCode() {
            return code;
        }

        public String getContentId() {
            return contentId;
        }

        public String getCountry() {
            return country;
        }

        public int getCurrentTime() {
            return currentTime;
        }

        public String getCustomExtParam() {
            return customExtParam;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getFormType() {
            return formType;
        }

        public String getHighRateUrl() {
            return highRateUrl;
        }

        public String getHighTvPlayUrl() {
            return highTvPlayUrl;
        }

        public int getIntergrity() {
            return intergrity;
        }

        public boolean isIsMultiVideoMode() {
            return isMultiVideoMode;
        }

        public String getIssuer() {
            return issuer;
        }

        public String getLanguage() {
            return language;
        }

        public String getLowRateUrl() {
            return lowRateUrl;
        }

        public String getLowTvPlayUrl() {
            return lowTvPlayUrl;
        }

        public String getMId() {
            return mId;
        }

        public String getMidRateUrl() {
            return midRateUrl;
        }

        public String getMidTvPlayUrl() {
            return midTvPlayUrl;
        }

        public String getName() {
            return name;
        }

        public int getNext() {
            return next;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getObjType() {
            return objType;
        }

        public String getPContentId() {
            return pContentId;
        }

        public String getPlaySource() {
            return playSource;
        }

        public String getsNo() {
            return sNo;
        }

        public String getTvPlayUrl() {
            return tvPlayUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserNum() {
            return userNum;
        }

        public String getUserToken() {
            return userToken;
        }

        public void setBeginTime(String beginTime) {

            this.beginTime = beginTime;
        }

        public void setBroadcastAge(String broadcastAge) {

            this.broadcastAge = broadcastAge;
        }

        public void setBroadcastType(int broadcastType) {

            this.broadcastType = broadcastType;
        }

        public void setChildContId(String childContId) {

            this.childContId = childContId;
        }

        public void setCmId(String cmId) {

            this.cmId = cmId;
        }

        public void setCode(String code) {

            this.code = code;
        }

        public void setContentId(String contentId) {

            this.contentId = contentId;
        }

        public void setCountry(String country) {

            this.country = country;
        }

        public void setCurrentTime(int currentTime) {

            this.currentTime = currentTime;
        }

        public void setCustomExtParam(String customExtParam) {

            this.customExtParam = customExtParam;
        }

        public void setEndTime(String endTime) {

            this.endTime = endTime;
        }

        public void setFormType(int formType) {

            this.formType = formType;
        }

        public void setHighRateUrl(String highRateUrl) {

            this.highRateUrl = highRateUrl;
        }

        public void setHighTvPlayUrl(String highTvPlayUrl) {

            this.highTvPlayUrl = highTvPlayUrl;
        }

        public void setIntergrity(int intergrity) {

            this.intergrity = intergrity;
        }

        public void setIsMultiVideoMode(boolean multiVideoMode) {

            this.isMultiVideoMode = multiVideoMode;
        }

        public void setIssuer(String issuer) {

            this.issuer = issuer;
        }

        public void setLanguage(String language) {

            this.language = language;
        }

        public void setLowRateUrl(String lowRateUrl) {

            this.lowRateUrl = lowRateUrl;
        }

        public void setLowTvPlayUrl(String lowTvPlayUrl) {

            this.lowTvPlayUrl = lowTvPlayUrl;
        }

        public void setMId(String mId) {

            this.mId = mId;
        }

        public void setMidRateUrl(String midRateUrl) {

            this.midRateUrl = midRateUrl;
        }

        public void setMidTvPlayUrl(String midTvPlayUrl) {

            this.midTvPlayUrl = midTvPlayUrl;
        }

        public void setName(String name) {

            this.name = name;
        }

        public void setNext(int next) {

            this.next = next;
        }

        public void setNodeId(String nodeId) {

            this.nodeId = nodeId;
        }

        public void setObjType(String objType) {

            this.objType = objType;
        }

        public void setPContentId(String pContentId) {

            this.pContentId = pContentId;
        }

        public void setPlaySource(String playSource) {

            this.playSource = playSource;
        }

        public void setsNo(String sNo) {

            this.sNo = sNo;
        }

        public void setTvPlayUrl(String tvPlayUrl) {

            this.tvPlayUrl = tvPlayUrl;
        }

        public void setUrl(String url) {

            this.url = url;
        }

        public void setUserId(String userId) {

            this.userId = userId;
        }

        public void setUserNum(String userNum) {

            this.userNum = userNum;
        }

        public void setUserToken(String userToken) {

            this.userToken = userToken;
        }

        @Override
        public String toString() {
            // Lists every field except code, in an order that differs from the declarations. Null
            // strings print as null because the fields are concatenated directly.
            return "Content{" +
                    "formType=" + formType +
                    ", name='" + name + '\'' +
                    ", country='" + country + '\'' +
                    ", intergrity=" + intergrity +
                    ", broadcastType=" + broadcastType +
                    ", broadcastAge='" + broadcastAge + '\'' +
                    ", issuer='" + issuer + '\'' +
                    ", language='" + language + '\'' +
                    ", url='" + url + '\'' +
                    ", tvPlayUrl='" + tvPlayUrl + '\'' +
                    ", beginTime='" + beginTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", lowRateUrl='" + lowRateUrl + '\'' +
                    ", lowTvPlayUrl='" + lowTvPlayUrl + '\'' +
                    ", midRateUrl='" + midRateUrl + '\'' +
                    ", midTvPlayUrl='" + midTvPlayUrl + '\'' +
                    ", highRateUrl='" + highRateUrl + '\'' +
                    ", highTvPlayUrl='" + highTvPlayUrl + '\'' +
                    ", currentTime=" + currentTime +
                    ", contentId='" + contentId + '\'' +
                    ", pContentId='" + pContentId + '\'' +
                    ", next=" + next +
                    ", userId='" + userId + '\'' +
                    ", userToken='" + userToken + '\'' +
                    ", userNum='" + userNum + '\'' +
                    ", mId='" + mId + '\'' +
                    ", cmId='" + cmId + '\'' +
                    ", childContId='" + childContId + '\'' +
                    ", nodeId='" + nodeId + '\'' +
                    ", objType='" + objType + '\'' +
                    ", isMultiVideoMode=" + isMultiVideoMode +
                    ", customExtParam='" + customExtParam + '\'' +
                    ", programNo='" + programNo + '\'' +
                    ", type='" + type + '\'' +
                    ", isUrlEnable=" + isUrlEnable +
                    ", sNo='" + sNo + '\'' +
                    ", playSource='" + playSource + '\'' +
                    '}';
        }

        /**
         * managerUrlEnable reads this value. With 1, a failed conversion stops the cast; with any
         * other value, the cast goes ahead using the Content's own urls.
         */
        private int isUrlEnable;//是否启用url标识，0:不启用，1:启用

        public int getIsUrlEnable() {
            return isUrlEnable;
        }

        public void setIsUrlEnable(int isUrlEnable) {
            this.isUrlEnable = isUrlEnable;
        }
    }

    /**
     * A device record, carried in the lists passed to onBind and onFetchBinds.
     */
    public static class MsDevice {
        public String msid;
        public String msid_name;
        public String last_online_time;
        public int isOnline;
        public boolean isMeTvDevice;
        public int type;//0 exist 1 online 2 off
    }

    /**
     * A converted cast entry. convertContent supplies these, and both Content-based casting
     * methods overwrite the url, name, time and parent id on each entry before sending.
     */
    public static class MContent {
        public String tvPlayUrl;
        public String beginTime;
        public String endTime;
        public int time;

        public String pContentId;
        public String programName;
        public String playUrl;
        public String channelUuid;  //直播ID
        public String programId;    //点播节目ID
        public String programSetId; //点播节目剧集ID

        public String sNo;
        public String programNo;
        public String playSource;
        public String playType;//vod 点播  live 直播


    }

    /**
     * Callbacks for setup, login, binding and channel results. Guard failures in this class call
     * onInit, onBind, onUnBind, onFetchBinds and onGetChannelList with the 4001 or 4002 codes.
     */
    public interface IMSSdkCallBack {

        void onInit(String code, String errMsg);

        void onLogin(String code, String errMsg);

        void onBind(String code, String errMsg, List<MsDevice> msDeviceList);

        void onUnBind(String code, String errMsg);

        void onFetchBinds(String code, String errMsg, List<MsDevice> msDeviceList, String sySremark);

        void onNotification(String mediaId, String channelUuid);

        String onShareAward(int cmd);//满足奖励规则进行的操作

        void onGetChannelList(String code, String errMsg, String channelType);
    }

    /**
     * Receives connection state changes; setOnXmppListener registers it on the manager.
     */
    public interface XmppListener {
        void onXmppState(String state, String msg);
    }

    /**
     * Receives convertContent results; contentList is null when a guard check failed.
     */
    public interface ConvertCallBack {
        void onConvertContent(String code, String errMsg, List<MContent> contentList);
    }


    /**
     * Callbacks for TV play state and casting. onPull carries the action tag of its request, and
     * onMiracast carries the sNo and playSource that identify which cast failed.
     */
    public interface IMediaControlCallBack {

        void onPull(String code, String errMsg, List<Content> data, String action);

        void onMiracast(String code, String errMsg, String sNo, String playSource);

        void onExitMiracast(int control, String onkickout);

        void onKickedOut();
    }

    /**
     * 环境重置
     */
    public void clearNetCache() {
        // Clears the shared network client and API service singletons. loginOut calls this last,
        // so later requests start from a reset client.
        RetrofitClient.getInstance().clear();
        ApiServices.getInstance().clear();
    }

    /**
     * Hands reconnection to the manager without checking setup or login.
     */
    public void againConnect() {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        jxManager.reconnect();
    }

    /**
     * Both license plate accessors delegate to the manager without guards. The CMS checks below
     * read SdkConfig.getLicensePlate instead.
     */
    public String getLicensePlate() {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        return jxManager.getLicensePlate();
    }

    public void setLicensePlate(String licensePlate) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        jxManager.setLicensePlate(licensePlate);
    }

    /**
     * Drops only the XMPP link. Unlike loginOut and deInit, it leaves user state and callbacks in
     * place.
     */
    public void stopXmpp() {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        jxManager.disconnectXmpp();

    }

    /**
     * Opens the XMPP link again, for example after stopXmpp, without checks.
     */
    public void xmppLoginAgain() {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        jxManager.connectXmpp();
    }

    /**
     * Clears both callbacks before disconnecting. The instance, the manager and the cast
     * identifiers remain, so a later init can register new callbacks on the same instance.
     */
    public void deInit() {
        imsSdkCallBack = null;
        iMediaControlCallBack = null;
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        jxManager.disconnectXmpp();
    }

    /**
     * Returns the manager's result for selecting the TV with this msid; no guard runs.
     */
    public boolean setTvSelect(String msid) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        return jxManager.selectTvDevice(msid);
    }


    /**
     * Checks only setup, not user validity, because this call is what logs the user in. A missing
     * setup is reported through onInit, not onLogin.
     */
    public void login(Map map) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }

        if (!jxManager.hasUicConfig()) {
            imsSdkCallBack.onInit(YstApiUtils.HTTP_ERROR_USER_NOTINIT, errNoInit);
            return;
        }
        new SdkLoginManager().loginFromMap(map, imsSdkCallBack);
    }

    /**
     * Binds a TV from a scanned code once both guards pass; failures go to onBind with a null
     * device list.
     */
    public void connectTv(String ssi, String userId) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }

        if (!jxManager.hasUicConfig()) {
            imsSdkCallBack.onBind(YstApiUtils.HTTP_ERROR_USER_NOTINIT, errNoInit, null);
            return;
        }

        if (!jxManager.isUserInfoValid()) {
            imsSdkCallBack.onBind(YstApiUtils.HTTP_ERROR_USER_NOTLOGIN, errNoLogin, null);
            return;
        }

        jxManager.bindByScanCode(ssi, userId);
    }

    /**
     * Removes the binding to msid once both guards pass; failures go to onUnBind.
     */
    public void unBind(String msid) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }

        if (!jxManager.hasUicConfig()) {
            imsSdkCallBack.onUnBind(YstApiUtils.HTTP_ERROR_USER_NOTINIT, errNoInit);
            return;
        }

        if (!jxManager.isUserInfoValid()) {
            imsSdkCallBack.onUnBind(YstApiUtils.HTTP_ERROR_USER_NOTLOGIN, errNoLogin);
            return;
        }

        jxManager.removeRelation(msid);
    }

    /**
     * Casts in two stages. First convertContent turns the Content into MContent entries. Then its
     * callback filters out failures, fills each entry from the Content and passes the list to
     * miracast(List).
     */
    public void miracast(Content content) {
        // These are stored before conversion, so failure reports that have no entry to read still
        // name this cast.
        this.sNo = content.sNo;
        this.playSource = content.playSource;

        // The type is 1 for objType video and 3 for any other objType, including videolive and
        // null.
        int type = TextUtils.equals("video", content.objType) ? 1 : 3;
        Map map = new HashMap();
        // Example: nodeId N1 and contentId C1 give programId C1 and programSetId N1. An empty
        // nodeId gives an empty programId and programSetId C1. channelUuid is C1 in both cases.
        if (!TextUtils.isEmpty(content.nodeId)) {
            map.put("programId", content.contentId);
            map.put("programSetId", content.nodeId);
        } else {
            map.put("programId", "");
            map.put("programSetId", content.contentId);
        }
        map.put("channelUuid", content.contentId);
        map.put("type", type + "");
        convertContent(map, new ConvertCallBack() {
            @Override
            public void onConvertContent(String code, String errMsg, List<MContent> contentList) {
                // Stops here only when conversion failed and isUrlEnable is 1. A success, or a
                // failure with isUrlEnable 0, carries on.
                boolean managerUrl = managerUrlEnable(code, content, errMsg);
                SdkConfig.logInfo(TAG, "managerUrlEnable:" + managerUrl);
                if (managerUrl) {
                    return;
                }

                SdkConfig.logInfo(TAG, "已经跳过urlenable逻辑直接投屏");
                // Carries on unless objType is videolive under the CMS license and conversion
                // returned no list or failed.
                boolean managerConvert = manageConvertContent(code, content.objType, contentList);
                if (!managerConvert) {
                    return;
                }

                SdkConfig.logInfo(TAG, "已经跳过未来牌照直播逻辑直接投屏");
                // The list can reach this point null or empty, for example after a failure with
                // isUrlEnable 0 outside the CMS live case. One blank MContent is then added, so
                // the Content's own url is still cast and miracast(List) has a first entry to
                // read.
                if (contentList == null) {
                    SdkConfig.logInfo("convertContent", "contentList == null");
                    contentList = new ArrayList();
                    contentList.add(new MContent());
                }
                if (contentList.size() == 0) {
                    contentList.add(new MContent());
                }

                // Every entry gets the same fields from the Content, overwriting whatever
                // conversion filled in.
                for (MContent mplayer : contentList) {

                    mplayer.playUrl = content.url;
                    mplayer.tvPlayUrl = content.tvPlayUrl;
                    mplayer.programName = content.name;
                    mplayer.time = content.currentTime;
                    mplayer.beginTime = content.beginTime;
                    mplayer.endTime = content.endTime;
                    mplayer.pContentId = content.pContentId;
                    mplayer.programNo = content.programNo;
                    mplayer.sNo = content.sNo;
                    mplayer.playSource = content.playSource;
                    // objType video maps to vod, videolive maps to live, and anything else maps to
                    // replay.
                    mplayer.playType = TextUtils.equals("video", content.objType) ? "vod" : TextUtils.equals("videolive", content.objType) ? "live" : "replay";

                }
                // Sends the list through the same guards again before it is cached.
                miracast(contentList);

            }
        });


    }

    /**
     * Uses the same conversion steps as miracast(Content) but also sends an action to the TV. It
     * skips the url-enable check, leaves sNo and playSource unchanged, and copies fewer fields: no
     * begin or end time, programNo, sNo or playSource.
     */
    public void miracastControl(Content content, String action) {
        int type = TextUtils.equals("video", content.objType) ? 1 : 3;
        Map map = new HashMap();
        if (!TextUtils.isEmpty(content.nodeId)) {
            map.put("programId", content.contentId);
            map.put("programSetId", content.nodeId);
        } else {
            map.put("programId", "");
            map.put("programSetId", content.contentId);
        }
        map.put("channelUuid", content.contentId);
        map.put("type", type + "");
        convertContent(map, new ConvertCallBack() {
            @Override
            public void onConvertContent(String code, String errMsg, List<MContent> contentList) {
                boolean managerConvert = manageConvertContent(code, content.objType, contentList);
                if (!managerConvert) {
                    return;
                }
                if (contentList == null) {
                    contentList = new ArrayList();
                    contentList.add(new MContent());
                }
                if (contentList.size() == 0) {
                    contentList.add(new MContent());
                }

                for (MContent mplayer : contentList) {

                    mplayer.playUrl = content.url;
                    mplayer.tvPlayUrl = content.tvPlayUrl;
                    mplayer.programName = content.name;
                    mplayer.time = content.currentTime;
                    mplayer.pContentId = content.pContentId;
                    // Unlike miracast(Content), every objType other than video maps to live here,
                    // so replay content is sent as live.
                    mplayer.playType = type == 1 ? "vod" : "live";

                }
                // Calls the list overload, which runs the guards and then sends the entries and
                // the action to the manager.
                miracastControl(contentList, action);

            }
        });


    }

    /**
     * Needs a non-empty list for the same reason as miracast(List), because guard failures read
     * the first entry.
     */
    public void miracastControl(List<MContent> contentList, String action) {
        if (jxManager == null) {
            jxManager = new TvControlManager();
        }
        if (!jxManager.hasUicConfig()) {
            iMediaControlCallBack.onMiracast(YstApiUtils.HTTP_ERROR_USER_NOTINIT, errNoInit, contentList.get(0).sNo, contentList.get(0).playSource);
            return;
        }

        if (!jxManager.isUserInfoValid()) {
            iMediaControlCallBack.onMiracast(YstApiUtils.HTTP_ERROR_USER_NOTLOGIN, errNoLogin, contentList.get(0).sNo, contentList.get(0).playSource);
            return;
        }

        jxManager.sendAction(contentList, action);
    }

    /*
    CMS牌照下的直播内容，转换失败时回调错误并停止投屏
     */
    private boolean manageConvertContent(String code, String objType, List<MContent> contentList) {
        // Acts only on live content under a CMS license plate, matched without regard to case. In
        // every other case it returns true and the cast continues.
        if (TextUtils.equals("videolive", objType) && "CMS".equalsIgnoreCase(SdkConfig.getLicensePlate())) {
            IMediaControlCallBack usmCallBack = getYstApiUtils().iMediaControlCallBack;
            // A success with a null list stops the cast, and so does any failure code. A success
            // with a list, even an empty one, continues.
            if (TextUtils.equals(YstApiUtils.HTTP_OK, code)) {
                if (contentList == null) {
                    if (usmCallBack != null)
                        usmCallBack.onMiracast(YstApiUtils.XMPP_ERROR, SdkConfig.appContext.getString(R.string.convertcontent_fail), sNo, playSource);
                    return false;
                }
            } else {
                // The failure report uses the first entry's sNo and playSource when a list came
                // back, and otherwise the stored fields.
                if (usmCallBack != null)
                    usmCallBack.onMiracast(YstApiUtils.XMPP_ERROR, SdkConfig.appContext.getString(R.string.convertcontent_fail), contentList == null ? sNo : contentList.get(0).sNo, contentList == null ? playSource : contentList.get(0).playSource);
                return false;
            }
        }
        return true;

    }

    /*
    CMS牌照下的所有内容，转换失败时回调错误并停止投屏
     */
    private boolean managePlateConvertContent(String code, List<MContent> contentList) {
        // Runs the same checks as manageConvertContent, but for every objType under the CMS
        // license, not only live content.
        if ("CMS".equalsIgnoreCase(SdkConfig.getLicensePlate())) {
            IMediaControlCallBack usmCallBack = getYstApiUtils().iMediaControlCallBack;

            if (TextUtils.equals(YstApiUtils.HTTP_OK, code)) {
                if (contentList == null) {
                    if (usmCallBack != null)
                        usmCallBack.onMiracast(YstApiUtils.XMPP_ERROR, SdkConfig.appContext.getString(R.string.convertcontent_fail), sNo, playSource);
                    return false;
                }
            } else {
                if (usmCallBack != null)
                    usmCallBack.onMiracast(YstApiUtils.XMPP_ERROR, SdkConfig.appContext.getString(R.string.convertcontent_fail), contentList == null ? sNo : contentList.get(0).sNo, contentList == null ? playSource : contentList.get(0).playSource);
                return false;
            }
        }
        return true;

    }

    /**
     * Returns true when the cast should stop. Example: code 0000 returns false whatever
     * isUrlEnable is. Code 4001 with isUrlEnable 1 reports XMPP_ERROR and returns true. Code 4001
     * with isUrlEnable 0 returns false, so the Content's own url is cast.
     */
    private boolean managerUrlEnable(String code, Content content, String errMsg) {
        int isUrlEnable = content.getIsUrlEnable();
        SdkConfig.logInfo(TAG, "isUrlEnable：" + isUrlEnable);

        if (TextUtils.equals(HTTP_OK, code)) {
            SdkConfig.logInfo(TAG, "managerUrlEnable  ok");
            return false;
        } else {
            if (isUrlEnable == 1) {
                if (iMediaControlCallBack != null) {
                    // Reads sNo and playSource from the Content rather than the stored fields;
                    // miracast(Content) has just set the stored fields to the same values.
                    iMediaControlCallBack.onMiracast(YstApiUtils.XMPP_ERROR, SdkConfig.appContext.getString(R.string.convertcontent_fail), content.sNo, content.playSource);
                }
                SdkConfig.logInfo(TAG, "isUrlEnable=1 直接返回");
                return true;
            } else {
                SdkConfig.logInfo(TAG, "isUrlEnable=0 投url");
                return false;
            }
        }
    }
}
