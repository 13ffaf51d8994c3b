/*
 * Static helpers that enrich route action JSON or beans in place before navigation. Each setter
 * first checks that the objects it needs exist, and every helper that checks a type acts only on
 * JUMP_DETAIL_PAGE actions. A JSONException is printed and swallowed. The JSONObject helpers
 * expect different shapes: setActionPics takes a wrapper holding pics and action, while the others
 * take the action itself.
 */
package com.cmcc.valrerex.foundation.router;

import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.util.ImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterUtils {

    public static boolean isPIP;

    /**
     * Joins the three parts with #: (home, banner, 2) gives home#banner#2; a null part becomes the
     * text null through string concatenation.
     */
    public static String getLocation(String page,String group,String item){
        return page+"#"+group+"#"+item;
    }

    public static void setActionPics(JSONObject actionBean) {
        if (actionBean != null
                && actionBean.optJSONObject("pics") != null
                && actionBean.optJSONObject("action") != null
                && actionBean.optJSONObject("action").optJSONObject("params") != null
                && ("JUMP_DETAIL_PAGE").equals(actionBean.optJSONObject("action").optString("type"))) {
            //增加imgUrl参数
            try {
                actionBean.optJSONObject("action").optJSONObject("params")
                        .put("imgUrl", ImageUtil.selectImage(actionBean.optJSONObject("pics"),false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts on any action type; the zero-based index is stored one-based as a string, so index 0
     * becomes "1".
     */
    public static void setActionClickIndex(JSONObject actionBean, int index) {
        if (actionBean != null
                && actionBean.optJSONObject("params") != null) {
            //增加统计参数 index 位置点
            try {
                actionBean.optJSONObject("params")
                        .put("index", String.valueOf(index+1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the JSON variant, copies pics.lowResolutionH directly rather than choosing through
     * ImageUtil.
     */
    public static void setActionPics(DataBean bean) {
        if (bean != null
                && bean.action != null
                && bean.pics != null
                && "JUMP_DETAIL_PAGE".equals(bean.action.type)) {
            //增加imgUrl参数
            bean.action.params.imgUrl = bean.pics.lowResolutionH;
        }
    }

    public static void setActionLocation(JSONObject actionBean, String location) {
        if (actionBean != null
                && actionBean.optJSONObject("params") != null
                && ("JUMP_DETAIL_PAGE").equals(actionBean.optString("type"))) {
            //增加location参数
            try {
                actionBean.optJSONObject("params")
                        .put("location", location);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setActionRefPorgramID(JSONObject actionBean, String refPorgramID){
        if (actionBean != null
                && actionBean.optJSONObject("params") != null
                && ("JUMP_DETAIL_PAGE").equals(actionBean.optString("type"))) {
            try {
                // optJSONObject also yields null when extra exists but is not an object, so a new
                // empty object replaces it here, and getJSONObject on the next step then finds an
                // object to hold refProgramID.
                if(actionBean.optJSONObject("params").optJSONObject("extra") == null){
                    actionBean.optJSONObject("params").put("extra",new JSONObject());
                }
                actionBean.optJSONObject("params").getJSONObject("extra").put("refProgramID",refPorgramID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
