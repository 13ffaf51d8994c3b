/*
 * Helpers that turn player action JSON or list items into probe data: the exposure methods pull
 * contentID, pageID and location from the "action.params" object, or map the whole "action" object
 * to an ActionBean with Gson, and pass them to ActionToProbeHelper. The reason helpers combine the
 * active account's user type and uid with a DataBean's pID and name. getSpeedType turns a speed
 * index string into a rate label. Every method catches its own exceptions and prints them, so a
 * malformed action or a missing account means nothing is reported, or a default is returned.
 */
package com.cmcc.valrerex.foundation.util;

import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class ProbeUtil {
    public static final String ON_START_TRACKING_TOUCH = "ON_START_TRACKING_TOUCH"; // 开始滑动
    public static final String ON_END_TRACKING_TOUCH = "ON_END_TRACKING_TOUCH"; // 滑动结束

    /**
     * video曝光,原创视频,直播,回顾,结果页
     */
    public static void exposeProgramDataPro(JSONObject action, int exposeType) {
        /*
        "action": {
                    "action": "player",
                    "params": {
                        "pageID": "987654321",
                        "location": "a12",
                        "contentID": "c9876",
                        "sessionid": ""
                    }
                }
         */
        try {
            // getJSONObject and getString throw on a missing key, so an action lacking any of
            // these fields is reported nowhere; the catch only prints the error.
            JSONObject params = action.getJSONObject("action").getJSONObject("params");
            String contentId = params.getString("contentID");
            String pageId = params.getString("pageID");
            String location = params.getString("location");
            ActionToProbeHelper.exposeProgramDataPro(contentId, pageId, location, null, exposeType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void exposeProgramDataPro2(JSONObject action, int exposeType) {
        /*
        "action": {
                    "action": "player",
                    "params": {
                        "pageID": "987654321",
                        "location": "a12",
                        "contentID": "c9876",
                        "sessionid": ""
                    }
                }
         */
        try {
            JSONObject actionObject = action.getJSONObject("action");
            // Unlike the other overloads, the whole "action" object is deserialized, so fields
            // beyond the three read elsewhere reach ActionToProbeHelper.
            ActionBean actionBean = new Gson().fromJson(actionObject.toString(), ActionBean.class);
            ActionToProbeHelper.exposeProgramDataPro(actionBean, exposeType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * video曝光,列表视频,直播,回顾
     */
    public static void exposeProgramDataPro(JSONObject action, String exposeModel, int exposeType) {
        try {
            JSONObject params = action.getJSONObject("action").getJSONObject("params");
            String contentId = params.getString("contentID");
            String pageId = params.getString("pageID");
            // exposeModel is passed in the position where the other overload passes "location";
            // location is not read from the JSON here.
            ActionToProbeHelper.exposeProgramDataPro(contentId, pageId, exposeModel, null, exposeType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点reason参数
     */
    public static String proReasonData(DataBean item) {
        // Returns "" if anything throws, for example when getActiveAccountInfo returns null or
        // item is null.
        String data = "";
        try {
            HashMap<String, String> map = new HashMap<>();
            // The "UDID" key holds the account's user type, not a device id.
            map.put("UDID", UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUserType());
            map.put("userid", UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid());
            map.put("pID", item.pID);
            map.put("pName", item.name);
            // HashMap.toString gives "{key=value, ...}" with no fixed key order.
            data = map.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 插入reason数据
     */
    public static void proReasonData(HashMap<String, String> data, DataBean item) {
        try {
            if (null == data) {
                data = new HashMap<>();
            }
            // Entries are added one by one, so an exception partway through leaves the earlier
            // keys in data; with a null item, "UDID" and "userid" are already set.
            data.put("UDID", UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUserType());
            data.put("userid", UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid());
            data.put("pID", item.pID);
            data.put("pName", item.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSpeedType(String type) {
        // Index strings map as "0" to "1.0X", "1" to "1.25X", "2" to "1.5X" and "3" to "2.0X";
        // "-1" and any other number give "1.0X". A null or non-numeric string makes parseInt
        // throw, and the initial "1.0F" is returned.
        String rate = "1.0F";
        try {
            switch (Integer.parseInt(type)) {
                case -1:
                    rate = "1.0X";
                    break;
                case 0: // 1.0X
                    rate = "1.0X";
                    break;
                case 1: // 1.25X
                    rate = "1.25X";
                    break;
                case 2: // 1.5X
                    rate = "1.5X";
                    break;
                case 3: // 2.0X
                    rate = "2.0X";
                    break;
                default:
                    rate = "1.0X";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rate;
    }
}
