/*
 * Holds one shared set of string feature switches and online-count values, each starting at "1"
 * and overwritten from server JSON. initParams must run first to store the network manager,
 * content id and period used later. refreshTabInterface then calls refresh on a DetailViewsObject.
 * On success it looks in the returned showList for the entry whose "period" matches the stored
 * one, copies that entry's non-empty fields into the switches, and posts an EventSwitchType on the
 * default EventBus. destroySwitchManager clears the shared reference, so the next getInstance call
 * builds a fresh object with default values.
 */
package com.cmcc.union.miguworldcupsdk.activity.helper;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.eventbus.EventSwitchType;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.union.miguworldcupsdk.layout.DetailViewsObject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchManagerHelper {
    /**
     * Created when the class loads; it is public and non-final because destroySwitchManager sets
     * it to null.
     */
    public static SwitchManagerHelper instance = new SwitchManagerHelper();
    private NetworkManager mNetWorkManager;
    private String mgdbId;
    private int period;
    /**
     * Static, so it is one value for all instances; every switch below defaults to "1", so none
     * equals this value until server data sets it.
     */
    public static String switchOpen = "0";//开关打开
    public String likemindedSwitch = "1";//想看开关
    public String barrageSwitch = "1";//弹幕开关
    public String screenSwitch = "1";//横竖屏开关
    public String bookSwitch = "1";//预约开关
    public String giftSwitch = "1";//礼物开关
    public String bookNumSwitch = "1";//预约数据开关
    /**
     * Kept as raw strings and not parsed anywhere in this class.
     */
    public String onlineCoefficient = "1";//在线人数系数
    public String onlineBase = "1";//在线人数基数
    public String shortVideoSwitch = "1";//短视频开关
    public String shareSwitch = "1";//分享开关
    public String interceptSwitch = "1";//拦截开关
    public String onlineNumSwitch = "1";//在线人数开关
    public String hotWordsSwitch = "1";//下滚热词评论开关
    public String chatRoomPraiseSwitch = "1";//聊天室点赞开关
    public String inputBoxType = "1";//输入框类型 0输入框 1评论
    public String viewNumSwitch = "1";//观看数开关

    /**
     * After destroySwitchManager, this builds a new object whose network manager, id and period
     * are unset, so initParams must be called again before refreshTabInterface.
     */
    public static SwitchManagerHelper getInstance() {
        if (instance == null) {
            instance = new SwitchManagerHelper();
        }
        return instance;
    }

    /**
     * 初始化参数
     *
     * @param netWorkManager
     */
    public void initParams(NetworkManager netWorkManager, String mgdbId, int period) {
        this.mNetWorkManager = netWorkManager;
        this.mgdbId = mgdbId;
        this.period = period;
    }

    /**
     * 获取开关
     *
     * @param obj
     */
    public void initSwitchManager(JSONObject obj) {
        if (obj != null) {
            try {
                // optString returns an empty string for a missing key, so absent or empty fields
                // keep their previous value; for example {"barrageSwitch":"0"} changes only
                // barrageSwitch to "0".
                if (StringUtils.isNotEmpty(obj.optString("likemindedSwitch"))) {
                    likemindedSwitch = obj.optString("likemindedSwitch");
                }
                if (StringUtils.isNotEmpty(obj.optString("barrageSwitch"))) {
                    barrageSwitch = obj.optString("barrageSwitch");
                }
                if (StringUtils.isNotEmpty(obj.optString("screenSwitch"))) {
                    screenSwitch = obj.optString("screenSwitch");
                }
                if (StringUtils.isNotEmpty(obj.optString("bookSwitch"))) {
                    bookSwitch = obj.optString("bookSwitch");
                }
                if (StringUtils.isNotEmpty(obj.optString("giftSwitch"))) {
                    giftSwitch = obj.optString("giftSwitch");
                }
                if (StringUtils.isNotEmpty(obj.optString("bookNumSwitch"))) {
                    bookNumSwitch = obj.optString("bookNumSwitch");
                }
                if (StringUtils.isNotEmpty(obj.optString("onlineCoefficient"))) {
                    onlineCoefficient = obj.optString("onlineCoefficient");
                }
                if (StringUtils.isNotEmpty(obj.optString("onlineBase"))) {
                    onlineBase = obj.optString("onlineBase");
                }
                if (StringUtils.isNotEmpty(obj.optString("shortVideoSwitch"))) {
                    shortVideoSwitch = obj.optString("shortVideoSwitch");
                }
                if (StringUtils.isNotEmpty(obj.optString("shareSwitch"))) {
                    shareSwitch = obj.optString("shareSwitch");
                }
                if (StringUtils.isNotEmpty(obj.optString("interceptSwitch"))) {
                    interceptSwitch = obj.optString("interceptSwitch");
                }
                if (StringUtils.isNotEmpty(obj.optString("onlineNumSwitch"))) {
                    onlineNumSwitch = obj.optString("onlineNumSwitch");
                }
                if (StringUtils.isNotEmpty(obj.optString("hotWordsSwitch"))) {
                    hotWordsSwitch = obj.optString("hotWordsSwitch");
                }
                if (StringUtils.isNotEmpty(obj.optString("chatRoomPraiseSwitch"))) {
                    chatRoomPraiseSwitch = obj.optString("chatRoomPraiseSwitch");
                }
                if (StringUtils.isNotEmpty(obj.optString("inputBoxType"))) {
                    inputBoxType = obj.optString("inputBoxType");
                }
                if (StringUtils.isNotEmpty(obj.optString("viewNumSwitch"))) {
                    viewNumSwitch = obj.optString("viewNumSwitch");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新界面
     *
     * @param changeType
     */
    public void refreshTabInterface(String changeType) {
        // changeType is captured by the callback and carried into the event, so listeners can tell
        // which change caused the refresh.
        DetailViewsObject detailViewsObject = new DetailViewsObject(mNetWorkManager, mgdbId, new DetailViewsObject.DetailViewsListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj != null) {
                    // The event is posted only when a showList entry matched the stored period;
                    // otherwise the switches and listeners are left as they were.
                    if (isSwitchManagerUpdate(obj.optJSONArray("showList"))) {
                        EventSwitchType event = new EventSwitchType(changeType);
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
        detailViewsObject.refresh();
    }

    /**
     * 更新开关
     *
     * @param showList
     */
    public boolean isSwitchManagerUpdate(JSONArray showList) {
        // A null or empty list returns false without touching any switch.
        if (showList != null && showList.length() != 0) {
            for (int i = 0; i < showList.length(); i++) {
                JSONObject showObj = showList.optJSONObject(i);
                if (showObj != null) {
                    String period = showObj.optString("period");
                    // Only the first matching entry is applied. For example, with period 2 and
                    // showList [{"period":"1"},{"period":"2","giftSwitch":"0"}], the second entry
                    // sets giftSwitch to "0" and the method returns true. A non-numeric period
                    // makes Integer.valueOf throw NumberFormatException out of this method.
                    if (StringUtils.isNotEmpty(period) && this.period == Integer.valueOf(period)) {
                        initSwitchManager(showObj);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 销毁
     */
    public void destroySwitchManager() {
        // Only the static reference is cleared; code still holding the old object keeps reading
        // its values.
        instance = null;
    }
}
