/*
 * Builds key-value event payloads and hands them to the MGAnalitics SDK, either as custom events
 * through logCustomEvent or as quality events through logQualityEvent. The screen-casting
 * reporters start from one of two base maps: setTvCommonParam, which carries user, location,
 * promotion and session fields, or setTvCommonMiracastParam, which carries a timestamp and phone
 * number. Each reporter adds its own fields and sends through sdkSendTvProbe, which stamps a
 * timestamp and copies the map into a MapData. sdkCustomeProbe and sendDeviceInfo call
 * logCustomEvent directly, and sdkProbe adds type, client and channel ids for quality events. The
 * one value saved for a later call is the "isTvScreen" time in shared preferences, written and
 * read by MiracastSendProbe2.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.valrerex.sdk.promotion.PromotionSDK;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.download.LocationManager;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.valrerex.analitics.domain.MapData;
import com.valrerex.analitics.sdk.MGAnalitics;
import com.zendarel.mgfoundation.R;
import com.elvilio.client.wsc.bean.Content;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 埋点上传公共类
 */
public class Probe {

    private static final String TAG = "Probe";
    public static long stateNumID;

    /**
     * Renders a map as "{k1=v1, k2=v2}" in the map's iteration order, so a HashMap gives no fixed
     * key order; an empty map yields "{}" without building anything.
     */
    private static String getMapString(Map<String, String> map){
        Iterator<Map.Entry<String, String>> i = map.entrySet().iterator();
        if (!i.hasNext())
            return "{}";

        StringBuilder sb = new StringBuilder();
        sb.append('{');
        // The loop exits only through the return, once the iterator has no next entry; the
        // separator ", " is therefore written between entries and never after the last one.
        for (;;) {
            Map.Entry<String, String> e = i.next();
            String key = e.getKey();
            String value = e.getValue();
            sb.append(key);
            sb.append('=');
            sb.append(value);
            if (!i.hasNext())
                return sb.append('}').toString();
            sb.append(',').append(' ');
        }
    }

    /**
     * 自定义事件,上传给sd平台
     * @param eventNo 事件代码
     * @param map 数据
     */
    public static void sdkCustomeProbe(String eventNo, String eventName, Map<String, String> map) {
        // 如果map == null
        if (map == null) {
            // With no caller map, a complete default payload is built here; a caller-supplied map
            // instead gets only eventNo added and is changed in place.
            map = new HashMap<String, String>();
            Long startTime = Calendar.getInstance().getTimeInMillis();
            map.put("startTime", "" + startTime);
            Long endTime = Calendar.getInstance().getTimeInMillis();
            map.put("endTime", "" + endTime);
            // Both readings are taken one after the other, so costTime here is usually 0 or a few
            // milliseconds.
            Long costTime = endTime - startTime;
            map.put("costTime", "" + costTime);

            // 添加uid
            UserService usManage = UserService.getInstance(ApplicationContext.application);
            User userInfo = usManage.getActiveAccountInfo();
            // An empty or absent uid is reported as "-1", so the "uid" key is present on every
            // default payload.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
                map.put("uid", userInfo.getUid());
            } else {
                map.put("uid", "-1");
            }

            // 默认请求成功
            map.put("result", "0");
            map.put("reason", "");

            map.put("eventNo", eventNo);
        } else {
            // For a caller map, eventNo overwrites any "eventNo" value already in it.
            map.put("eventNo", eventNo);
        }

        // costTime comes from the map's "costTime" string, for example "12" gives 12; a missing
        // value, a non-numeric one, or one beyond int range makes Integer.valueOf throw, and the
        // catch sends 0 instead.
        int costTime = 0;
        if (map != null) {
            String time = map.get("costTime");
            try {
                costTime = Integer.valueOf(time);
            } catch (NullPointerException | NumberFormatException e) {
                costTime = 0;
            }
        }
        MGAnalitics.logCustomEvent(eventName, map, costTime);
    }

    /**
     * 上报设备信息
     * @param eventId 事件代码
     * @param eventName 事件名称
     */
    public static void sendDeviceInfo(String eventId, String eventName){

        // Unlike sdkCustomeProbe, the user id goes under "userid" and is left out entirely when no
        // user is logged in, rather than being set to "-1".
        Map<String, String> map = new HashMap<String, String>();
        // Local time of the call as a 14-digit string, year down to seconds, with no separators.
        map.put("uploadTs", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));//上报时间戳
        map.put("os", "AD");//用户终端的操作系统
        map.put("appVersion", String.valueOf(AppUtil.getVersionCode(ApplicationContext.application)));//投屏终端的软件版本号
        map.put("osversion", Build.VERSION.RELEASE);//操作系统版本号
        map.put("phoneMode", DeviceUtil.getSystemModel());//手机以及遥控器的型号
        map.put("phoneBrand", DeviceUtil.getDeviceBrand());//手机品牌
        map.put("apppkg", AppUtil.getPackageName(ApplicationContext.application));//包名
        map.put("sdkversion", "1000");//sdk版本号
        map.put("appchannel", ChannelUtil.getFullChannel());//开机厂商渠道
        // "udid" and "installationID" further down are both filled from AppUtil.getUid, so they
        // always carry the same value.
        map.put("udid", String.valueOf(AppUtil.getUid(ApplicationContext.application)));//UDID
        UserService usManage = UserService.getInstance(ApplicationContext.application);
        User userInfo = usManage.getActiveAccountInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
            map.put("userid", userInfo.getUid());//用户ID
        }
        map.put("imei", AppUtil.getIEMI(ApplicationContext.application));//手机IMEI标识
        map.put("installationID", String.valueOf(AppUtil.getUid(ApplicationContext.application)));//终端唯一识别标志

        // Device info is sent with a cost time of 0.
        MGAnalitics.logCustomEvent(eventName, map, 0);
    }

    /**
     * 自定义事件,上传给sd平台
     * @param eventNo 事件代码
     * @param eventName 时间类型
     * @param isSuccess 是否请求成功
     */
    public static void sdkCustomeProbe(String eventNo, String eventName, boolean isSuccess) {
        // Builds the same default payload as the map-less path of the other overload, except that
        // result reflects isSuccess.
        Map<String, String> map = new HashMap<String, String>();
        Long startTime = Calendar.getInstance().getTimeInMillis();
        map.put("startTime", "" + startTime);
        Long endTime = Calendar.getInstance().getTimeInMillis();
        map.put("endTime", "" + endTime);
        Long costTime = endTime - startTime;
        map.put("costTime", "" + costTime);

        // 添加uid
        UserService usManage = UserService.getInstance(ApplicationContext.application);
        User userInfo = usManage.getActiveAccountInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
            map.put("uid", userInfo.getUid());
        } else {
            map.put("uid", "-1");
        }

        // The result code is "0" for success and "1" for failure; reason is always empty.
        if (isSuccess) {
            // 成功
            map.put("result", "0");
        } else {
            // 失败
            map.put("result", "1");
        }
        map.put("reason", "");

        map.put("eventNo", eventNo);

        String time = map.get("costTime");
        int costTime1 = 0;
        try {
            // costTime was just written from a long difference, so this normally parses; the catch
            // turns a value beyond int range into 0.
            costTime1 = Integer.valueOf(time);
        } catch (NullPointerException | NumberFormatException e) {
            costTime1 = 0;
        }
        MGAnalitics.logCustomEvent(eventName, map, costTime1);
    }

    /**
     * 格式化3位数
     * @param number
     * @return
     */
    public static String formatNumber(int number){
        // "1" is returned only if String.format throws; normally the result is zero-padded to at
        // least three digits, for example 7 gives "007", 42 gives "042", 1234 stays "1234", and -5
        // gives "-05".
        String formatNumber = "1";
        try {
            formatNumber = String.format("%03d", number);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return formatNumber;
    }

    /**
     * 上传sdk平台公用方法
     * @param context
     * @param mapdata
     * @param type
     */
    public static void sdkProbe(Context context, Map<String, String> mapdata, int type) {
        // Caller entries are copied first, so the four fields added below overwrite any caller
        // value under the same key; a null mapdata sends only those four fields.
        MapData data = new MapData();
        if(mapdata != null){
            for(Map.Entry<String, String> entry : mapdata.entrySet()){
                data.put(entry.getKey(), entry.getValue());
            }
        }

        // Millisecond local timestamp such as "yyyy-MM-dd HH:mm:ss:SSS", formatted with the
        // default locale.
        data.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
        data.put("type", type + "");
        data.put("clientID", Constants.clientId);
        data.put("channelID", ChannelUtil.getFullChannel());

        // Any exception from the SDK is logged and swallowed, so reporting never breaks the
        // caller.
        try {
            MGAnalitics.logQualityEvent(data);
        } catch (Exception e) {
            LogUtil.i("Total Load Time: ERROR " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 上传sdk平台公用方法
     * @param type
     */
    public static void sdkSendTvProbe(String eventId, Map<String, String> mapdata, int type) {

        // Copies caller entries into a MapData; a null mapdata sends only the timestamp.
        MapData data = new MapData();
        if(mapdata != null){
            for(Map.Entry<String, String> entry : mapdata.entrySet()){
                data.put(entry.getKey(), entry.getValue());
            }
        }

        // This timestamp replaces any "timestamp" already in the map, such as the one
        // setTvCommonMiracastParam puts there.
        data.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date()));
        try {
            // type goes in the same argument slot that sdkCustomeProbe fills with costTime; every
            // caller in this class passes 0.
            MGAnalitics.logCustomEvent(eventId, data, type);
        } catch (Exception e) {
            LogUtil.i("Total Load Time: ERROR " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 图片上传公共方法
     * @param data
     */
    public static void sdkPicProb(MapData data) {
        // Sends the given MapData as-is, with no fields added; SDK exceptions are printed and
        // swallowed.
        try {
            MGAnalitics.logQualityEvent(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频播放状态
     * @param state
     * @param url
     */
    public static void getPlayProdeData(int state, String url) {
        // Codes 1 to 11 and -1 map to a state name, for example 4 gives "Playing" and -1 gives
        // "Open"; any other code is sent as "0".
        String playState = "0";
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
        if (1 == state) {
            playState = "Connecting";
        } else if (2 == state) {
            playState = "Ready";
        } else if (3 == state) {
            playState = "Buffering";
        } else if (4 == state) {
            playState = "Playing";
        } else if (5 == state) {
            playState = "Paused";
        } else if (6 == state) {
            playState = "Stopped";
        } else if (7 == state) {
            playState = "Finished";
        } else if (8 == state) {
            playState = "Error";
        } else if (9 == state) {
            playState = "Timeout";
        } else if (10 == state) {
            playState = "InvalidUrl";
        } else if (-1 == state) {
            playState = "Open";
        } else if (11 == state) {
            playState = "Seek";
        }
        Map<String, String> map = new HashMap<>();
        map.put("state", playState);
        // Play states go out as quality events of type 17 with a null context, and sdkProbe adds
        // the timestamp, client and channel ids.
        sdkProbe(null, map, 17);
    }

    /**
     * 使用投屏
     */
    public static void tryMiracastSendProbe(Context context, String contentId, String videoType, String videoTitle, String
            programType, boolean mIsVideoProgramLive){
        // An empty actionType means setTvCommonParam adds no "actionType" key for this event.
        Map<String, String> map = setTvCommonParam(context, "");
        String target = "其他";
        // Looks up the display category by position in the parallel GlobalParam arrays; there is
        // no break, so if several entries match, the last one wins, and an unmatched type keeps
        // the fallback label.
        for (int i = 0; i < GlobalParam.PROGRAM_TYPE_NAME_PRO.length; i++) {
            if (TextUtils.equals(programType, GlobalParam.PROGRAM_TYPE_NAME_PRO[i])) {
                target = GlobalParam.PROGRAM_TYPE_NAME[i];
            }
        }
        map.put("内容分类", target);
        map.put("内容ID", contentId);
        map.put("用户地区（地市级）", "");
        map.put("内容名称", videoTitle);

        // Scene is "cxlivelist" for a live program, "cxreviewlist" for a LIVE item that is not
        // live (a replay), and "cxdetail" for any other videoType.
        if (TextUtils.equals(videoType, "LIVE")) {
            if (mIsVideoProgramLive) {
                map.put("场景", "cxlivelist");
            } else {
                map.put("场景", "cxreviewlist");
            }
        } else {
            map.put("场景", "cxdetail");
        }

        // The map uses Chinese display keys; MiracastSendProbe uses the same style of keys, while
        // the methods ending in 2 use English keys.
        sdkSendTvProbe("cmClick_ProjectionTried", map, 0);
    }

    /**
     * 使用遥控器进行回顾直播抬屏
     */
    public static void MiracastScreenDragProbe(Context context){
        // Sends only the base timestamp and phone number, and the timestamp is then overwritten by
        // sdkSendTvProbe.
        Map<String, String> map = setTvCommonMiracastParam(context);
        sdkSendTvProbe("screenDrag", map, 0);
    }

    /**
     * 遥控器抬屏投屏成功
     */
    public static void MiracastScreenDragSuccessProbe(Context context, Content content, String time){
        Map<String, String> map = setTvCommonMiracastParam(context);
        // content must not be null, since its getters are called directly.
        map.put("playUrl", content.getUrl());
        map.put("contentName", content.getName());
        map.put("mgbContentId", content.getContentId());
        map.put("programId", content.getProgramId());
        map.put("successTimeDelay", time);
        sdkSendTvProbe("screenDragSuccess", map, 0);
    }

    /**
     *语音交互点播/直播
     * @param words
     */
    public static void MiracastVoiceInteractionProbe(Context context, String words){
        Map<String, String> map = setTvCommonMiracastParam(context);
        map.put("voiceRecognitionWords", words);
        sdkSendTvProbe("voiceInteraction", map, 0);
    }

    /**
     * 遥控器操作上传
     * @param type
     */
    public static void MiracastRemoteControllerProbe(Context context, String type){
        Map<String, String> map = setTvCommonMiracastParam(context);
        map.put("pressedButton", type);
        sdkSendTvProbe("remoteController", map, 0);
    }

    /**
     * 点播/直播切换清晰度
     * @param programId
     * @param defintionBefore
     * @param definitionAfter
     */
    public static void MiracastSwitchDefinitionProbe(Context context, String programId, String defintionBefore, String definitionAfter){
        Map<String, String> map = setTvCommonMiracastParam(context);
        map.put("programId", programId);
        map.put("definitionBeforeSwitch", defintionBefore);
        map.put("definitionAfterSwitch", definitionAfter);
        sdkSendTvProbe("switchDefinition", map, 0);
    }

    /**
     * 多屏game解绑机顶盒
     */
    public static void MiracastUnbindMultiScreenProbe(Context context, String setTopBoxId, String licenseProvideId){
        Map<String, String> map = setTvCommonMiracastParam(context);
        map.put("setTopBoxId", setTopBoxId);
        map.put("licenseProviderId", licenseProvideId);
        sdkSendTvProbe("unbindMultiScreen", map, 0);
    }

    /**
     * 多屏game绑定机顶盒
     */
    public static void MiracastBindMultiScreenSuccessProbe(Context context, String setTopBoxId, String licenseProvideId, String timeDelay){
        Map<String, String> map = setTvCommonMiracastParam(context);
        map.put("setTopBoxId", setTopBoxId);
        map.put("licenseProviderId", licenseProvideId);
        map.put("successTimeDelay", timeDelay);
        sdkSendTvProbe("bindMultiScreenSuccess", map, 0);
    }

    /**
     * 多屏game绑定机顶盒
     */
    public static void MiracastBindMultiScreenProbe(Context context, String setTopBoxId, String licenseProvideId){
        Map<String, String> map = setTvCommonMiracastParam(context);
        map.put("setTopBoxId", setTopBoxId);
        map.put("licenseProviderId", licenseProvideId);
        sdkSendTvProbe("bindMultiScreen", map, 0);
    }

    /**
     * 手机直播投屏播放点播内容 跨屏接口
     * @param setTopBoxId
     * @param programId
     * @param continuePoint
     */
    public static void MiracastAcrossScreenProbe(Context context, String setTopBoxId, String programId, String continuePoint){
        Map<String, String> map = setTvCommonMiracastParam(context);
        map.put("setTopBoxId", setTopBoxId);
        map.put("programId", programId);
        map.put("continuePoint", continuePoint);
        sdkSendTvProbe("continuePlayingAcrossScreens", map, 0);
    }

    /**
     * 手机直播投屏切换频道
     * @param liveChannelCode
     * @param liveChannelName
     * @param fieldType
     */
    public static void MiracastChangeLiveChannelProbe(Context context, String liveChannelCode, String liveChannelName, String fieldType){
        Map<String, String> map = setTvCommonMiracastParam(context);
        map.put("liveChannelCode", liveChannelCode);
        map.put("liveChannelName", liveChannelName);
        map.put("fieldType", fieldType);
        sdkSendTvProbe("changeLiveChannel", map, 0);
    }

    /**
     * Base map for remote-control and multi-screen events; phoneNumber is "" when there is no
     * active account or it has no mobile number.
     */
    public static Map<String, String> setTvCommonMiracastParam(Context context) {
        UserService usManage = UserService.getInstance(context);
        User userInfo = usManage.getActiveAccountInfo();
        Map<String, String> miracastParam = new HashMap<>(16);
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
        String phoneNumber = "";
        if (userInfo != null && userInfo.getMobile() != null) {
            phoneNumber = userInfo.getMobile();
        }
        miracastParam.put("timestamp", timeStamp);
        miracastParam.put("phoneNumber", phoneNumber);
        return miracastParam;
    }

    /**
     * Base map for projection events: userId, accountType and phoneNumber are added only when the
     * active account has them, while location, session, time and promotion fields are always
     * present; actionType is added only if non-empty.
     */
    public static Map<String, String> setTvCommonParam(Context context, String actionType) {
        UserService usManage = UserService.getInstance(context);
        User userInfo = usManage.getActiveAccountInfo();
        Map<String, String> tvParam = new HashMap<>(16);
        // A new PlaySession with its id set to "" supplies "sessionId", so the value comes from
        // that fresh object rather than any ongoing playback.
        PlaySession mPlaySession = new PlaySession();
        mPlaySession.setVideoSessionId("");
        if (userInfo != null && userInfo.getUid() != null) {
            tvParam.put("userId", userInfo.getUid());
        }
        if (userInfo != null && userInfo.getUserType() != null) {
            tvParam.put("accountType", userInfo.getUserType());
        }
        if (userInfo != null && userInfo.getMobile() != null) {
            tvParam.put("phoneNumber", userInfo.getMobile());
        }
        tvParam.put("provinceName", LocationManager.getInstance().getProvinceName());
        tvParam.put("cityName", LocationManager.getInstance().getAreaName());
        tvParam.put("sessionId", mPlaySession.getVideoSessionId());
        tvParam.put("cast_time", TimeUtil.currentDatetime());
        tvParam.put("promotionID", PromotionSDK.getInstance().getPromotionId(context));
        if (!TextUtils.isEmpty(actionType)) {
            tvParam.put("actionType", actionType);
        }

        return tvParam;
    }

    /**
     * 手机投屏投屏
     * @param actionType
     * @param info
     * @param device
     */
    public static void MiracastSendProbe(Context context, String actionType, MiracastVideoInfo info, MiracastDevice device) {
        Map<String, String> map = setTvCommonParam(context, actionType);
        // info and device must be non-null; their getters are called without checks.
        map.put("内容名称", info.getmVideoName());
        String type = "其他";
        // Same last-match lookup over the GlobalParam arrays as in tryMiracastSendProbe.
        for (int i = 0; i < GlobalParam.PROGRAM_TYPE_NAME_PRO.length; i++) {
            if (TextUtils.equals(info.getmVideoProgramType(), GlobalParam.PROGRAM_TYPE_NAME_PRO[i])) {
                type = GlobalParam.PROGRAM_TYPE_NAME[i];
            }
        }
        map.put("内容分类", type);
        map.put("内容ID", info.getmVideoId());
        map.put("投屏目标设备名称", device.getmMiracastDeviceName());

        map.put("用户地区（地市级）", "");

        if (TextUtils.equals(info.getmVideoType(), "LIVE")) {
            if (info.ismIsVideoProgramLive()) {
                map.put("场景", "cxlivelist");
            } else {
                map.put("场景", "cxreviewlist");
            }
        } else {
            map.put("场景", "cxdetail");
        }

        // Device type 1 is reported as "near"; every other type value is reported as "far".
        if (device.getmMiracastDeviceType() == 1) {
            map.put("投屏类型", "near");

        } else {
            map.put("投屏类型", "far");
        }
        map.put("设备名称", device.getmMiracastDeviceName());
        map.put("动作类型", actionType);

        sdkSendTvProbe("cmClick_Projection", map, 0);
    }

    /**
     * 手机投屏投屏2
     * @param actionType
     * @param info
     * @param device
     */
    public static void MiracastSendProbe2(Context context, String actionType, MiracastVideoInfo info, MiracastDevice device) {
        Map<String, String> map = setTvCommonParam(context, actionType);
        // The fallback category here comes from the string resource foundation_other instead of a
        // literal.
        String type = ApplicationContext.application.getString(R.string.foundation_other);
        for (int i = 0; i < GlobalParam.PROGRAM_TYPE_NAME_PRO.length; i++) {
            if (TextUtils.equals(info.getmVideoProgramType(), GlobalParam.PROGRAM_TYPE_NAME_PRO[i])) {
                type = GlobalParam.PROGRAM_TYPE_NAME[i];
            }
        }
        map.put("contentCatagroy", type);
        map.put("contentId", info.getmVideoId());
        map.put("contentName", info.getmVideoName());
        map.put("targetDevice", device.getmMiracastDeviceName());

        if (TextUtils.equals(info.getmVideoType(), "LIVE")) {
            if (info.ismIsVideoProgramLive()) {
                map.put("scenes", "cxlivelist");
            } else {
                map.put("scenes", "cxreviewlist");
            }
        } else {
            map.put("scenes", "cxdetail");
        }

        if (device.getmMiracastDeviceType() == 1) {
            map.put("fieldType", "near");

        } else {
            map.put("fieldType", "far");
        }
        // Defaults to "" and is filled only for action "2" below.
        map.put("successTimeDelay", "");

        // Action "1" (click to project) stores the current time; action "2" (projection succeeded)
        // reads it back and reports the elapsed milliseconds, so the "1" call must come first to
        // be meaningful. For example, a stored value of 1000 and a current time of 3500 gives
        // "2500"; any other actionType leaves the delay empty.
        if ("1".equals(actionType)){
            //存入时间如果是点击投屏
            SharedPreferencesHelper.getInstance(context).setValue("isTvScreen",System.currentTimeMillis());
        } else if ("2".equals(actionType)){
            //如果是成功投屏
            //从时间中获取值
            long time = SharedPreferencesHelper.getInstance(context).getLongValue("isTvScreen");
            //计算时间差；
            long successTimeDelay =  System.currentTimeMillis()-time;
            map.put("successTimeDelay", successTimeDelay +"");
        }

        sdkSendTvProbe("screenProjection", map, 0);
    }

    /**
     * 使用投屏2
     */
    public static void tryMiracastSendProbe2(Context context, String contentId, String videoType, String videoTitle, String
            programType, boolean mIsVideoProgramLive){
        // actionType "-1" is non-empty, so this event carries "actionType" = "-1", unlike
        // tryMiracastSendProbe.
        Map<String, String> map = setTvCommonParam(context, "-1");
        String target = ApplicationContext.application.getString(R.string.foundation_other);
        for (int i = 0; i < GlobalParam.PROGRAM_TYPE_NAME_PRO.length; i++) {
            if (TextUtils.equals(programType, GlobalParam.PROGRAM_TYPE_NAME_PRO[i])) {
                target = GlobalParam.PROGRAM_TYPE_NAME[i];
            }
        }
        map.put("contentCatagroy", target);
        map.put("contentId", contentId);
        map.put("contentName", videoTitle);


        if (TextUtils.equals(videoType, "LIVE")) {
            if (mIsVideoProgramLive) {
                map.put("scenes", "cxlivelist");
            } else {
                map.put("scenes", "cxreviewlist");
            }
        } else {
            map.put("scenes", "cxdetail");
        }
        // With no device chosen yet, device and field type are sent as empty strings so the key
        // set matches MiracastSendProbe2.
        map.put("targetDevice", "");
        map.put("fieldType", "");
        map.put("successTimeDelay", "");

        sdkSendTvProbe("screenProjection", map, 0);
    }
}
