/*
 * Builds reporting events for user actions such as playback, payment, sharing, exposure and
 * multi-screen interaction, and passes each to RouterRule.getInstance().probeIntercepter. Most
 * methods fill an event in one of three ways. They take a per-type template from ActionHolder and
 * fill its params, or they create a fresh ActionBean and set its type. Some instead take the
 * caller's bean, serialize it to JSON on CommonThreadUtil.executorService and overwrite its type.
 * Every method is static, and the only state held here is the shared Gson. Some methods also read
 * the current city and province from ProvinceSerivce or read touch times from shared preferences.
 */
package com.cmcc.valrerex.foundation.router;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.CommonThreadUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.ProbeUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionToProbeHelper {

    /**
     * Shared serializer used by the background tasks in setActionToProbe and
     * interactionRateChange; a Gson instance can be used from several threads at once.
     */
    private static final Gson gson = new Gson();

    /**
     * Fixed reason codes that nothing in this class reads itself; callers can pass them as the
     * reason argument that the order and payment methods below put into extra.
     */
    public static final String CHECK_OUT_COUNTER_REASON_BUY_ITEM="BUY_ITEM";
    public static final String CHECK_OUT_COUNTER_REASON_MEMBERSHIP_PACKAGE="MEMBERSHIP_PACKAGE";
    public static final String CHECK_OUT_COUNTER_REASON_OUTER_SALES="OUTER_SALES";
    public static final String CHECK_OUT_COUNTER_REASON_INCREMENT="INCREMENT_PACKAGE";

    /**
     * Fixed reason codes that no method in this class reads; they are plain strings for callers to
     * use.
     */
    public static final String USER_MEMBER_REASON_AD_DEEPLINK="AD_DEEPLINK";
    public static final String USER_MEMBER_REASON_LIVE_LOOKBACK="LIVE_LOOKBACK";
    public static final String USER_MEMBER_REASON_OPEN_VIP="OPEN_VIP";
    public static final String USER_MEMBER_REASON_PERSONAL_CENTER="PERSONAL_CENTER";
    public static final String USER_MEMBER_REASON_PLAY_CLARITY="PLAY_CLARITY";
    public static final String USER_MEMBER_REASON_PLAY_CONTROL="PLAY_CONTROL";
    public static final String USER_MEMBER_REASON_DOWN_LOAD="DOWNLOAD";
    public static final String USER_MEMBER_REASON_SKIP_AD="SKIP_AD";


    /**
     * The focus flag picks the template type: true gives GK_FOCUS and false gives GK_UNFOCUS. The
     * event is tied to the PLAY_DETAIL page and carries the given content ID.
     */
    public static void gkFocusPro(boolean isFocus, String contentID){
        String type = "GK_FOCUS";
        if(!isFocus){
            type = "GK_UNFOCUS";
        }
        ActionBean actionBean = ActionHolder.getInstance().getActionByType(type);
        actionBean.params.pageID = "PLAY_DETAIL";
        actionBean.params.contentID = contentID;
        RouterRule.getInstance().probeIntercepter(actionBean);
    }

    /**
     * The clicked word itself is reported as the contentID on the HOME_SEARCH page.
     */
    public static void associtationWordPro(String string){
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("ASSOCIATIONAL_WORD_CLICK");
        actionBean.params.pageID = "HOME_SEARCH";
        actionBean.params.contentID = string;
        RouterRule.getInstance().probeIntercepter(actionBean);
    }

    public static void userMemgerTypePro(String userMemberType){
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("BUY_USER_MEMBER_TYPE");
        actionBean.params.pageID = "MEMBER_CENTER";
        actionBean.params.contentID = userMemberType;
        RouterRule.getInstance().probeIntercepter(actionBean);
    }
    /**
     * Fills the CHECKOUT_PAYMENT template in place, so the template must already hold a non-null
     * extra map for the orderID put to work.
     */
    public static void checkoutPaymentPro(String contentID, String orderID){
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("CHECKOUT_PAYMENT");
        actionBean.params.location="CHECK_OUT_COUNTER";

        actionBean.params.contentID=contentID;
        actionBean.params.extra.put("orderID",orderID);
        RouterRule.getInstance().probeIntercepter(actionBean);

    }
    /**
     * The caller's page string goes into location, while pageID is fixed to WORLDCUP_DETAIL and
     * the team name becomes the contentID.
     */
    public static void supportTeamsPro(String teamsName,String page){
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("SUPPORT_TEAMS");
        actionBean.params.location=page;
        actionBean.params.pageID="WORLDCUP_DETAIL";
        actionBean.params.contentID=teamsName;
        RouterRule.getInstance().probeIntercepter(actionBean);
    }




    /**
     * Maps the arguments crosswise: pageId goes to groupId, locationId goes to pageID, and
     * location joins them as "locationId#pageId". For example, locationId "L" and pageId "P" give
     * location "L#P".
     */
    public static void exposeDataPro(String pageId, String locationId, int index,JSONArray fitAreas ){
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("EXPOSE_DATA");
        actionBean.params.groupId = pageId;
        actionBean.params.pageID = locationId;
        actionBean.params.location = locationId+"#"+pageId;
        // The caller's index is zero-based and the report is one-based, so 0 is sent as 1.
        actionBean.params.index = index+1;
        // Runs only when area codes are given; a null or empty array adds no fitArea at all.
        if(fitAreas != null && fitAreas.length() > 0){
            String cityId =ProvinceSerivce.newInstance().getCityId();
            String provinceCode = ProvinceSerivce.newInstance().getProvinceCode();
            String fitArea = "10000";
            // Walks the array in order and stops at the first entry that equals the city ID or the
            // province code; at a single index the city is tested first. For example, with codes
            // ["A","B"], city "C" and province "B", the result is "B". When nothing matches, the
            // default "10000" stays.
            for(int i = 0;i < fitAreas.length();i++){
                if(!TextUtils.isEmpty(cityId) &&  cityId.equals(fitAreas.optString(i))){
                    fitArea = fitAreas.optString(i);
                    break;
                }else if (!TextUtils.isEmpty(provinceCode) &&  provinceCode.equals(fitAreas.optString(i))){
                    fitArea = fitAreas.optString(i);
                    break;
                }
            }
            actionBean.params.extra.put("fitArea",fitArea);
        }
        RouterRule.getInstance().probeIntercepter(actionBean);
    }

    /**
     * Here pageId is sent as contentID and the page ID comes from VariableConstant. refProgramID
     * is added only for a non-empty reserve ID.
     */
    public static void interceptPlayPro(String ReserveID,String pageId,String locationId){
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
        actionBean.params.contentID = pageId;
        if(!TextUtils.isEmpty(ReserveID)){
            actionBean.params.extra.put("refProgramID",ReserveID);
        }
        actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
        actionBean.params.location = locationId;
        RouterRule.getInstance().probeIntercepter(actionBean);
    }


    /**
     * The index string is parsed as given and is not shifted by one, so "3" is sent as 3. A null
     * or non-numeric string makes Integer.valueOf throw.
     */
    public static void interceptFeedPlayo(String pageId, String locationId,String index){
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
        actionBean.params.contentID = pageId;
        try {
            actionBean.params.index = Integer.valueOf(index);
        }catch (Exception e){
            // a non-numeric index is left unset
        }

        actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
        actionBean.params.location = locationId;
        RouterRule.getInstance().probeIntercepter(actionBean);
    }


    /**
     * Unlike interceptPlayPro, refProgramID is put without checking, so a null or empty reserve ID
     * is stored as it is.
     */
    public static void interceptContinuePlayPro(String ReserveID,String pageId,String locationId){
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("CONTINUE_DETAIL_PAGE");
        actionBean.params.contentID = pageId;
        actionBean.params.extra.put("refProgramID",ReserveID);
        actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
        actionBean.params.location = locationId;
        RouterRule.getInstance().probeIntercepter(actionBean);
    }


    /**
     * Fills the exposure event the same way as exposeDataPro: a one-based index, plus a fitArea
     * picked from the roles array by matching city first and then province at each position, with
     * "10000" when nothing matches.
     */
    public static void exposeProgramDataPro(String id, String page, String list, JSONArray roles, int index){
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("EXPOSE_PROGRAM_DATA");
        actionBean.params.contentID = id;
        actionBean.params.pageID = page;
        actionBean.params.location = list;
        actionBean.params.index = index+1;
        if(roles != null && roles.length() > 0){
            String cityId =ProvinceSerivce.newInstance().getCityId();
            String provinceCode = ProvinceSerivce.newInstance().getProvinceCode();
            String fitArea = "10000";
            for(int i = 0;i < roles.length();i++){
                if(!TextUtils.isEmpty(cityId) &&  cityId.equals(roles.optString(i))){
                    fitArea = roles.optString(i);
                    break;
                }else if (!TextUtils.isEmpty(provinceCode) &&  provinceCode.equals(roles.optString(i))){
                    fitArea = roles.optString(i);
                    break;
                }
            }
            actionBean.params.extra.put("fitArea",fitArea);
        }
        RouterRule.getInstance().probeIntercepter(actionBean);
    }

    /**
     * videoBean must be non-null, because its URL is read without a check.
     */
    public static void playStart(String pageId, String channelId, String value, String color, VideoBean videoBean) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("PLAY_START");
        actionBean.params.pageID = pageId;
        actionBean.params.location = value;
        actionBean.params.contentID = channelId;
        // Replaces the template's extra map with a new one, so only playUrl, the optional jid and
        // reason are sent. The initial capacity of 1 is only a hint, and the map grows as keys are
        // added.
        actionBean.params.extra = new HashMap<>(1);
        actionBean.params.extra.put("playUrl", videoBean.getUrl());
        if (color != null) {
            actionBean.params.extra.put("jid", color);
        }
        actionBean.params.extra.put("reason", "FEED_MANUALPLAY");
        RouterRule.getInstance().probeIntercepter(actionBean);
    }

    /**
     * The parameters are stored under other field names: thirdUrl goes to pageID, title goes to
     * location and extras goes to contentID. As in playStart, the extra map is replaced, and jid
     * is added only for a non-null type.
     */
    public static void jumpToh5(String thirdUrl, String title, String extras, String type, VideoBean videoBean) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
        actionBean.params.pageID = thirdUrl;
        actionBean.params.location = title;
        actionBean.params.contentID = extras;
        actionBean.params.extra = new HashMap<>(1);
        actionBean.params.extra.put("playUrl", videoBean.getUrl());
        if (type != null) {
            actionBean.params.extra.put("jid", type);
        }
        RouterRule.getInstance().probeIntercepter(actionBean);
    }





    /**
     * Sends a PLAY_START event in which the playUrl is the extras string itself rather than a URL
     * read from a VideoBean. As in playStart, the extra map is replaced.
     */
    public static void autoPlayPro(String value, String thirdUrl, String title, String extras, String type, boolean isAuto) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("PLAY_START");
        actionBean.params.pageID = value;
        actionBean.params.location = thirdUrl;
        actionBean.params.contentID = title;
        actionBean.params.extra = new HashMap<>(1);
        actionBean.params.extra.put("playUrl", extras);
        if (type != null) {
            actionBean.params.extra.put("jid", type);
        }
        if (isAuto) {
            actionBean.params.extra.put("reason", "FEED_MANUALPLAY");
        } else {
            actionBean.params.extra.put("reason", "FEED_MANUALPLAY");
        }
        RouterRule.getInstance().probeIntercepter(actionBean);
    }





    /**
     * Sends an exposure event for a top tab. Unlike the other exposure methods, the index is sent
     * unshifted, and originalActionType is fixed to CLICK_TOP_TAB.
     */
    public static void exposeTopTab(String location, String pageID, int index) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("EXPOSE_PROGRAM_DATA");
        actionBean.params.location = location;
        actionBean.params.pageID = pageID;
        actionBean.params.index = index;
        actionBean.params.extra.put("originalActionType","CLICK_TOP_TAB");
        RouterRule.getInstance().probeIntercepter(actionBean);
    }




    /**
     * Same as gkFocusPro, except that pageID is a fixed identifier string instead of PLAY_DETAIL.
     */
    public static void gkFocusProOPai(boolean isFocus, String contentID) {
        String type = "GK_FOCUS";
        if(!isFocus){
            type = "GK_UNFOCUS";
        }
        ActionBean actionBean = ActionHolder.getInstance().getActionByType(type);
        actionBean.params.pageID = "2ad94ae573cc4c3da5283b134285cdfc";
        actionBean.params.contentID = contentID;
        RouterRule.getInstance().probeIntercepter(actionBean);
    }

    /**
     * The five order and payment methods that follow differ only in the template type. Each puts
     * location CHECK_OUT_COUNTER, the package code as contentID, and orderID and reason into
     * extra. A null order ID or reason is stored as null.
     */
    public static void createOrderSuccessPro(String packageCode, String order_id, String reason) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("CREATE_ORDER_SUCCESS");
        actionBean.params.location="CHECK_OUT_COUNTER";
        actionBean.params.contentID=packageCode;
        actionBean.params.extra.put("orderID",order_id);
        actionBean.params.extra.put("reason",reason);
        RouterRule.getInstance().probeIntercepter(actionBean);
    }

    /**
     * Same fields as createOrderSuccessPro, under the CREATE_ORDER_FAIL type.
     */
    public static void createOrderFailPro(String packageCode, String order_id, String reason) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("CREATE_ORDER_FAIL");
        actionBean.params.location="CHECK_OUT_COUNTER";
        actionBean.params.contentID=packageCode;
        actionBean.params.extra.put("orderID",order_id);
        actionBean.params.extra.put("reason",reason);
        RouterRule.getInstance().probeIntercepter(actionBean);

    }

    /**
     * Same fields as createOrderSuccessPro, under the PAY_SUCCESS type.
     */
    public static void paySuccessPro(String packageCode, String order_id, String reason) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("PAY_SUCCESS");
        actionBean.params.location="CHECK_OUT_COUNTER";
        actionBean.params.contentID=packageCode;
        actionBean.params.extra.put("orderID",order_id);
        actionBean.params.extra.put("reason",reason);
        RouterRule.getInstance().probeIntercepter(actionBean);
    }

    /**
     * Same fields as createOrderSuccessPro, under the PAY_FAIL type.
     */
    public static void payFailPro(String packageCode, String order_id, String reason) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("PAY_FAIL");
        actionBean.params.location="CHECK_OUT_COUNTER";
        actionBean.params.contentID=packageCode;
        actionBean.params.extra.put("orderID",order_id);
        actionBean.params.extra.put("reason",reason);
        RouterRule.getInstance().probeIntercepter(actionBean);

    }

    /**
     * Same fields as createOrderSuccessPro, under the PAY_CANCEL type.
     */
    public static void payCancelPro(String packageCode, String order_id, String reason) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("PAY_CANCEL");
        actionBean.params.location="CHECK_OUT_COUNTER";
        actionBean.params.contentID=packageCode;
        actionBean.params.extra.put("orderID",order_id);
        actionBean.params.extra.put("reason",reason);
        RouterRule.getInstance().probeIntercepter(actionBean);
    }

    /**
     * Passes the JSON object on unchanged, using the JSONObject overload of probeIntercepter
     * instead of the ActionBean one.
     */
    public static void  playTabClick(JSONObject object){
        RouterRule.getInstance().probeIntercepter(object);
    }

    /**
     * Changes the caller's bean in place. The old type is copied into extra first, because the
     * next step overwrites it with EXPOSE_PROGRAM_DATA. After the call the caller's bean keeps the
     * new type and the one-based index. An empty original type is not recorded.
     */
    public static void exposeProgramDataPro(ActionBean actionBean, int index) {
        String originalActionType = actionBean.type;
        if(!TextUtils.isEmpty(originalActionType)){
            actionBean.params.extra.put("originalActionType", originalActionType);
        }
        actionBean.type = "EXPOSE_PROGRAM_DATA";
        actionBean.params.index = 1+index;
        RouterRule.getInstance().probeIntercepter(actionBean);
    }

    /**
     * The click methods below that take a bean differ only in the event type they pass to
     * setActionToProbe. The bean itself is never changed; only its JSON copy gets the new type.
     */
    public static void backButtonClick(ActionBean actionBean) {
        setActionToProbe("BACKBUTTON_CLICK",actionBean);
    }

    public static void adBackButtonClick(ActionBean actionBean) {
        setActionToProbe("AD_BACKBUTTON_CLICK",actionBean);
    }

    public static void adFullScreenClick(ActionBean actionBean) {
        setActionToProbe("AD_FULL_SCREEN_CLICK",actionBean);
    }

    public static void adInteractionMutePlay(ActionBean actionBean) {
        setActionToProbe("AD_INTERACTION_MUTE_PLAY",actionBean);
    }

    public static void adDetail(ActionBean actionBean) {
        setActionToProbe("AD_DETAIL",actionBean);
    }

    public static void backButtonHalfClick(ActionBean actionBean) {
        setActionToProbe("BACKBUTTON_HALF_CLICK",actionBean);
    }

    // Serializes the bean on a background thread and reports it under the given type
    private static void setActionToProbe(final String eventType, final ActionBean actionBean) {
        // A null bean sends nothing. The bean is captured by reference and serialized later on the
        // executor thread, so any changes the caller makes after this call may appear in the
        // report.
        if(actionBean != null){
            CommonThreadUtil.executorService.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The bean is converted through Gson to a JSON string and then
                                // into an org.json object, so the type can be replaced without
                                // touching the bean. A JSONException is printed and the event is
                                // dropped.
                                JSONObject jsonObject = new JSONObject(gson.toJson(actionBean));
                                jsonObject.put("type",eventType);
                                RouterRule.getInstance().probeIntercepter(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }

    }

    public static void adBackButtonHalfClick(ActionBean actionBean) {
        setActionToProbe("AD_BACKBUTTON_HALF_CLICK",actionBean);
    }

    public static void interactionShot(ActionBean actionBean) {
        setActionToProbe("INTERACTION_SHOT",actionBean);
    }

    /**
     * The rate description is read on the calling thread, before the null check on the bean, so
     * mediaFile must be non-null even when the bean is null.
     */
    public static void interactionRateChange(ActionBean actionBean, VideoInfoBean.BodyBean.MediaFilesBean mediaFile) {
        final String rateDesc = mediaFile.getRateDesc();
        if(actionBean != null){
            CommonThreadUtil.executorService.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(gson.toJson(actionBean));
                                jsonObject.put("type","INTERACTION_RATE_CHANGE");
                                // Adds the rate description inside params.extra of the JSON copy.
                                // This needs both params and extra to have been serialized as
                                // objects.
                                jsonObject.optJSONObject("params").optJSONObject("extra").put("play_rate_type_desc",rateDesc);
                                RouterRule.getInstance().probeIntercepter(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Builds a fresh bean with the arguments stored under other field names: halfScreen goes to
     * pageID and the pageID argument goes to contentID. The index is sent unshifted, and any
     * exception is printed and swallowed.
     */
    public static void multiScreenClick(String location, String halfScreen, String pageID, int i) {
        try {
            ActionBean action = new ActionBean();
            action.type = "INTERACTION_MULTI_SCREEN";
            action.params.location = location;
            action.params.pageID = halfScreen;
            action.params.contentID = pageID;
            action.params.index = i;
            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The cancel variant of the method above. It uses the same field mapping and adds startTime
     * and endTime only when they are non-empty.
     */
    public static void multiScreenClick(String location, String halfScreen, String pageID, int i, String startTime, String endTime) {
        try {
            ActionBean action = new ActionBean();
            action.type = "INTERACTION_CANCEL_MULTI_SCREEN";
            action.params.location = location;
            action.params.pageID = halfScreen;
            action.params.contentID = pageID;
            action.params.index = i;
            if(!TextUtils.isEmpty(startTime)){
                action.params.extra.put("startTime",startTime);
            }
            if(!TextUtils.isEmpty(endTime)){
                action.params.extra.put("endTime",endTime);
            }
            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports through setActionToProbe under LIVING_OR_BACK_CLICK; the page flag does not affect
     * what is sent.
     */
    public static void livingOrBackClick(ActionBean actionBean, boolean isLivePlayPage) {
        setActionToProbe("LIVING_OR_BACK_CLICK",actionBean);
    }

    /**
     * Reports an exposure on the live detail page with a one-based index, so child 0 is sent as 1.
     */
    public static void exposeLivingProgramDataPro(String contentid, int childIndex) {
        try {
            ActionBean action=new ActionBean();
            action.type = "EXPOSE_PROGRAM_DATA";
            action.params.location="PLAY_LIVE_DETAIL";
            action.params.contentID=contentid;
            action.params.index = 1+childIndex;
            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Joins the four share fields with commas in a fixed order. optString gives "" for a missing
     * key, so url "u" and main title "t" alone give "u,t,,". A null object throws inside the try,
     * and nothing is sent.
     */
    public static void shareContent(JSONObject jsonObject) {
        try {
            String shareUrl = jsonObject.optString("shareUrl");
            String shareMainTitle = jsonObject.optString("shareMainTitle");
            String shareSubTitle = jsonObject.optString("shareSubTitle");
            String shareIcon = jsonObject.optString("shareIcon");
            ActionBean action=new ActionBean();
            action.type = "USER_INTERACTION_SHARE";
            action.params.location=jsonObject.optString("id");
            action.params.extra.put("shareData",shareUrl+","+shareMainTitle+","+shareSubTitle+","+shareIcon);
            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds a new bean from the object's JSON with a local Gson and overrides its type. A null
     * object sends nothing, and a parse failure is printed and swallowed.
     */
    public static void geekPlusClick(JSONObject jsonObject) {
        if(jsonObject != null){
            try {
                ActionBean action = new Gson().fromJson(jsonObject.toString(), ActionBean.class);
                action.type = "GEEK_PLUS_CLICK";
                RouterRule.getInstance().probeIntercepter(action);
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void multiFullScreenClick(String type, String contentid) {
        try {
            ActionBean action=new ActionBean();
            action.type = "MUILTI_INTERACTION_FULL_SCREEN";
            action.params.location=type;
            action.params.contentID= contentid;
            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike its siblings, this has no try block, so any exception from building or sending the
     * event reaches the caller.
     */
    public static void multiCloseClick(String type, String contentid) {

        ActionBean action=new ActionBean();
        action.type = "MUILTI_INTERACTION_CLOSE";
        action.params.location=type;
        action.params.contentID=contentid;
        RouterRule.getInstance().probeIntercepter(action);
    }

    public static void muiltiFullScreenBack(String type) {

        try {
            ActionBean action=new ActionBean();
            action.type = "MUILTI_FULL_SCREEN_BACK";
            action.params.location=type;
            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The original type is read from actionObject, but the event is built from actionStr, a
     * separate JSON string. If that type is empty, nothing is sent.
     */
    public static void exposeProgramDataPro(JSONObject actionObject, String actionStr, int index, String locationStamp) {
        String originalActionType = actionObject.optString("type");
        if(!TextUtils.isEmpty(originalActionType)){
            try {
                JSONObject newAction = new JSONObject(actionStr);
                // Creates params.extra when it is missing, so the following puts have an object to
                // write to. params itself must be present in actionStr.
                if(newAction.optJSONObject("params").optJSONObject("extra") == null){
                    newAction.optJSONObject("params").put("extra",new JSONObject());
                }
                newAction.optJSONObject("params").optJSONObject("extra").put("originalActionType", originalActionType);
                newAction.optJSONObject("params").optJSONObject("extra").put("locationStamp", locationStamp);
                newAction.put("type","EXPOSE_PROGRAM_DATA");
                // Writes the one-based index into params, so index 2 becomes 3.
                newAction.optJSONObject("params").put("index",1+index);
                RouterRule.getInstance().probeIntercepter(newAction);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * mgdbId is put even when it is null or empty, unlike CommonPro, which skips empty values.
     */
    public static void MGHCommonPro(String actonType, String type, String mgdbId) {
        try {
            ActionBean action=new ActionBean();
            action.type = actonType;
            action.params.location=type;
            action.params.extra.put("mgdbId",mgdbId);
            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * A generic event with a caller-chosen type. contentID and mgdbId are set only when they are
     * non-empty, so an empty argument leaves that field as the fresh bean had it.
     */
    public static void CommonPro(String actonType, String type, String id,String mgdbId) {
        try {
            ActionBean action=new ActionBean();
            action.type = actonType;
            action.params.location=type;
            if(!TextUtils.isEmpty(id)){
                action.params.contentID=id;
            }
            if(!TextUtils.isEmpty(mgdbId)){
                action.params.extra.put("mgdbId",mgdbId);
            }
            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Same as CommonPro, plus activityId in extra when it is non-empty.
     */
    public static void RedCommonPro(String actonType, String type, String id, String mgdbId, String activeiId) {
        try {
            ActionBean action=new ActionBean();
            action.type = actonType;
            action.params.location=type;
            if(!TextUtils.isEmpty(id)){
                action.params.contentID=id;
            }
            if(!TextUtils.isEmpty(mgdbId)){
                action.params.extra.put("mgdbId",mgdbId);
            }
            if(!TextUtils.isEmpty(activeiId)){
                action.params.extra.put("activityId",activeiId);

            }

            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Like MGHCommonPro, but pageID is also taken from location as the text before the first '#'.
     * For example, "A#B" gives "A", and a string without '#' is used whole.
     */
    public static void MGHCommonPro2(String actonType, String type, String mgdbId) {
        try {
            ActionBean action=new ActionBean();
            action.type = actonType;
            action.params.location=type;
            try {
                String[] split = type.split("#");
                action.params.pageID=split[0];
            }catch (Exception e){
               e.printStackTrace();
            }

            action.params.extra.put("mgdbId",mgdbId);
            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The actonType argument becomes the location, and the event type is fixed.
     */
    public static void TouchSeekBarPro(String actonType, String id, String mgdbId) {
        ActionBean action=new ActionBean();
        action.type = "INTERACTION_TOUCH_SEEKBAR";
        action.params.location=actonType;
        if(!TextUtils.isEmpty(id)){
            action.params.contentID=id;
        }
        if(!TextUtils.isEmpty(mgdbId)){
            action.params.extra.put("mgdbId",mgdbId);
        }

        // Reads the touch start and end values stored under these preference keys. Tracking times
        // are attached only when the start value is non-empty.
        String start = SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue("ON_START_TRACKING_TOUCH");
        String end = SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue("ON_END_TRACKING_TOUCH");
        if(!TextUtils.isEmpty(start)){
            try {
                // Each value is parsed as an int and divided by 1000 with integer division, so
                // "12500" becomes "12". If end does not parse, startTime has already been put and
                // endTime is left out.
                action.params.extra.put("startTime",""+Integer.parseInt(start)/1000);
                action.params.extra.put("endTime",""+Integer.parseInt(end)/1000);
            } catch (Exception e) {
                LogUtil.d("埋点时间格式解析异常");
            }
        }
        RouterRule.getInstance().probeIntercepter(action);
    }

    /**
     * speedType is derived from the speed string by ProbeUtil.getSpeedType and is added only for a
     * non-empty speed.
     */
    public static void playSpeedPro(String actonType, String id, String mgdbId, String speed) {
        ActionBean action=new ActionBean();
        action.type = "INTERACTION_CHANGE_SPEED";
        action.params.location=actonType;
        if(!TextUtils.isEmpty(id)){
            action.params.contentID=id;
        }
        if(!TextUtils.isEmpty(mgdbId)){
            action.params.extra.put("mgdbId",mgdbId);
        }
        if(!TextUtils.isEmpty(speed)){
            action.params.extra.put("speedType", ProbeUtil.getSpeedType(speed));
        }
        RouterRule.getInstance().probeIntercepter(action);
    }






    /**
     * The value goes under a key chosen by the action type: chooseType, rateType or numberType for
     * the three types listed. Any other type, or an empty value, sends no extra entry.
     */
    public static void MySetCommonPro(String actonType, String type, String value) {
        try {
            ActionBean action=new ActionBean();
            action.type = actonType;
            action.params.location=type;
            if(!TextUtils.isEmpty(value)){
                if ("INTERACTION_NON_WIFI_REMINDER".equals(actonType)){
                    action.params.extra.put("chooseType",value);
                }else if ("INTERACTION_DEFAULT_CACHE_RESOLUTION".equals(actonType)){
                    action.params.extra.put("rateType",value);
                }else if ("INTERACTION_DEFAULT_CACHE_NUMBER".equals(actonType)){
                    action.params.extra.put("numberType",value);
                }
            }

            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same pattern as playSpeedPro without the speed: the first argument becomes the location and
     * the type is fixed to INTERACTION_TV.
     */
    public static void playTvPro(String actonType, String id, String mgdbId) {
        ActionBean action=new ActionBean();
        action.type = "INTERACTION_TV";
        action.params.location=actonType;
        if(!TextUtils.isEmpty(id)){
            action.params.contentID=id;
        }
        if(!TextUtils.isEmpty(mgdbId)){
            action.params.extra.put("mgdbId",mgdbId);
        }
        RouterRule.getInstance().probeIntercepter(action);
    }

    /**
     * A share event with a fixed location and index, and with no content fields.
     */
    public static void ShareHomePagePro() {
        try {
            ActionBean action=new ActionBean();
            action.type = "USER_INTERACTION_SHARE";
            action.params.location="G_GUEST";
            action.params.index=1;
            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The caller supplies the event type through jumpType, and the index is sent unshifted.
     */
    public static void completeOrNoExpandClickPro(String id,int childIndex,String herf,String jumpType) {
        try {
            ActionBean bean = new ActionBean();
            bean.params.contentID = id;
            bean.params.index = childIndex;
            bean.params.location = herf;
            bean.type = jumpType;
            RouterRule.getInstance().probeIntercepter(bean);
        }catch (Exception ex){
           ex.printStackTrace();
        }
    }

    /**
     * Reports an inserted item as an exposure that records JUMP_DETAIL_PAGE as its original type.
     * isInsert is sent as the string "1", and moreIndex is sent unshifted, unlike the other
     * exposure methods.
     */
    public static void realTimeInsert(String id, String docId, String locationStamp, int moreIndex, String herf) {
        try {
            ActionBean action=new ActionBean();
            action.params.frameID = "default-frame";
            action.params.extra.put("source","onclick");
            action.params.extra.put("originalActionType","JUMP_DETAIL_PAGE");
            action.params.extra.put("locationStamp",locationStamp);
            action.params.extra.put("isInsert",""+1);
            action.params.contentID = id;
            action.params.pageID = docId;
            action.params.index = moreIndex;
            action.params.location = herf;
            action.type = "EXPOSE_PROGRAM_DATA";
            RouterRule.getInstance().probeIntercepter(action);
        }catch (Exception ex){
          ex.printStackTrace();
        }

    }
}
