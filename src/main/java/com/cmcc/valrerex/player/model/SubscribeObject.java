/*
 * Wraps the subscription endpoints as one network object. All replies pass through parseResult and
 * reach a single SubscribeCallback, which is told the request tag. There are two styles of call.
 * The no-argument methods read sourceId, type, shamNum and realNum from a query map filled by
 * addQueryParams, or the POST text set by setBody, and these must be prepared first. The methods
 * taking arguments check the login uid themselves and build their own parameters. The callback
 * should be set before any request, since replies and the login-failure paths report only through
 * it.
 */
package com.cmcc.valrerex.player.model;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.player.bean.SubscribeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

 public class SubscribeObject extends BaseObject {
	/**
	 * Request tags that parseResult uses to choose what the callback receives. Tags 1, 2, 4, 5 and
	 * 6 get the reply's body object, tag 3 gets a parsed list, and tags 7, 8 and 9 get the whole
	 * reply.
	 */
	private static final int ADD_TYPE_VALUE = 1;
    private static final int DEL_TYPE_VALUE = 2;
    private static final int QUERY_TYPE_VALUE = 3;
    private static final int QUERY_STATUS_TYPE_VALUE = 4;
    private static final int QUERY_NUM_TYPE_VALUE = 5;
    private static final int QUERY_ADD_NUM_TYPE_VALUE = 6;
	private static final int ADD_TYPE_VALUE2 = 7;
    private static final int DEL_TYPE_VALUE2 = 8;
	private static final int QUERY_STATUS_TYPE_VALUELIST = 9;
    private static final String SUBSCRIBE_ADD_NUM_URL = "/private/uic_new/subscribe-add-num";
    private static final String SUBSCRIBE_ADD_URL = "/private/uic_new/add-subscribe";
    private static final String SUBSCRIBE_DEL_LIST_URL = "/private/uic_new/del-subscribeList";
    private static final String SUBSCRIBE_DEL_URL = "/private/uic_new/del-subscribe";
    private static final String SUBSCRIBE_LIST_URL = "/private/uic_new/subscribe-list";
    private static final String SUBSCRIBE_NUM_URL = "/private/uic_new/subscribe-num";
    private static final String SUBSCRIBE_STATUS_URL = "/private/uic_new/subscribe-status";
    /**
     * 0不代表任何类型的直播和点播，用于统筹查询应用于多个类型时的统一标记
     */
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_WC = 2;

    /**
     * POST text for addSubscribe() and delSubscribeList(); setBody must run first.
     */
    private String body;
    private SubscribeCallback subscribeCallback;
    /**
     * Shared across the no-argument requests and never cleared, so a value added for one request
     * stays for later ones.
     */
    private Map<String, String> queryParams = new HashMap<>();

    /**
     * Does not call the super constructor with the manager. Instead it sets the inherited
     * networkManager field directly and, when none is given, takes RetrofitNetworkManager's
     * instance. The userId and clientType headers are added only here, at construction, and only
     * when the auth user has an id.
     */
    public SubscribeObject(NetworkManager networkManager) {
    	AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
    	this.networkManager = networkManager;
    	if(this.networkManager == null)
    	{
    		this.networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);
    	}
         if (!TextUtils.isEmpty(authUserBean.userId)) {
        	 this.networkManager.addCommonHeader("userId", authUserBean.userId);
        	 this.networkManager.addCommonHeader("clientType", "MIGUC");
         }
    }

    @Override
    public void loadData() {
        querySubscribeList();
    }

    public void addQueryParams(String key, String values) {
        queryParams.put(key, values);
    }

    private void addCommonHeader(String key, String value) {
        networkManager.addCommonHeader(key, value);
    }

    /**
     * 添加预约
     */
    public void addSubscribe() {
        // Posts body under ADD_TYPE_VALUE with this object as the callback, so the reply goes to
        // parseResult or onFailure.
        networkManager.postBody(SUBSCRIBE_ADD_URL, body, ADD_TYPE_VALUE, this);
    }

    /**
     * 查询预约列表
     */
    public void querySubscribeList() {
        StringBuilder sb = new StringBuilder();
        // Example: a type of "1" requests /private/uic_new/subscribe-list/1; with no type added,
        // the path ends in /0.
        if (queryParams.containsKey("type")) {
            sb.append("/");
            sb.append(queryParams.get("type"));
        } else {
            sb.append("/");
            sb.append(0);
        }
        get(SUBSCRIBE_LIST_URL + sb.toString(), null, QUERY_TYPE_VALUE);
    }

    /**
     * 取消预约
     */
    public void delSubscribe() {
        String sourceId = queryParams.get("sourceId");
        sourceId = "/" + sourceId;
        // Needs sourceId from addQueryParams; a missing one is concatenated as the text "null".
        del(SUBSCRIBE_DEL_URL + sourceId, null, DEL_TYPE_VALUE);
    }

    /**
     * 预约列表取消预约
     */
    public void delSubscribeList() {
        // Uses DEL_TYPE_VALUE, so its reply is handled exactly like delSubscribe's.
        networkManager.postBody(SUBSCRIBE_DEL_LIST_URL + "/", body, DEL_TYPE_VALUE, this);
    }

    /**
     * 查询预约状态
     */
    public void querySubscribeStatus() {
        String sourceId = queryParams.get("sourceId");
        Map<String, String> queryParams2 = new HashMap<>();
        queryParams2.put("sourceId", sourceId);
        // The id goes into a fresh map for the query, leaving the shared map untouched, and also
        // into the path.
        sourceId = "/" + sourceId;
        get(SUBSCRIBE_STATUS_URL + sourceId, queryParams2, QUERY_STATUS_TYPE_VALUE);
    }

    /**
     * 查询预约数目
     */
    public void querySubscribeNum() {
        String sourceId = queryParams.get("sourceId");
        sourceId = "/" + sourceId;
        get(SUBSCRIBE_NUM_URL + sourceId, null, QUERY_NUM_TYPE_VALUE);
    }

    /**
     * 设置虚拟数
     */
    public void queryAddSubscribeNum() {
        String sourceId = queryParams.get("sourceId");
        String shamNum = queryParams.get("shamNum");
        String realNum = queryParams.get("realNum");
        sourceId = "/" + sourceId;
        StringBuilder sb = new StringBuilder(sourceId);
        // Empty segments are skipped, so positions shift. Example: sourceId "A" with shamNum "10"
        // and realNum "5" gives /A/10/5, but with shamNum empty it gives /A/5.
        if (!TextUtils.isEmpty(shamNum)) {
            sb.append("/");
            sb.append(shamNum);
        }
        if (!TextUtils.isEmpty(realNum)) {
            sb.append("/");
            sb.append(realNum);
        }

        get(SUBSCRIBE_ADD_NUM_URL + sb.toString(), null, QUERY_ADD_NUM_TYPE_VALUE);
    }

    public void setSubscribeCallback(SubscribeCallback subscribeCallback) {
        this.subscribeCallback = subscribeCallback;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public JSONObject parseResult(int tag, JSONObject jsonObject) {
        try {
            if (subscribeCallback != null) {
                // A reply counts as success only when its body is present and is not the text
                // "null". Anything else goes to onFail with the reply's message or an empty
                // string.
                if (jsonObject != null&&StringUtils.isNotEmpty(jsonObject.optString("body")) && !"null".equals(jsonObject.optString("body"))) {
                    switch (tag) {
                        case DEL_TYPE_VALUE:
                        case ADD_TYPE_VALUE:
                        case QUERY_STATUS_TYPE_VALUE:
                        case QUERY_NUM_TYPE_VALUE:
                        case QUERY_ADD_NUM_TYPE_VALUE:
							subscribeCallback.onSuccess(tag, jsonObject.optJSONObject("body"), null);
							break;
                        case QUERY_TYPE_VALUE:
							// A missing body or subscribeList is reported as a failure with an
							// empty message. Otherwise fastjson maps each list element to a
							// SubscribeBean.
							JSONObject listBody = jsonObject.optJSONObject("body");
							JSONArray subscribeArray = listBody == null ? null : listBody.optJSONArray("subscribeList");
							if (subscribeArray == null) {
								subscribeCallback.onFail(tag, "");
								break;
							}
							List<SubscribeBean> subscribeBeanList =
                                    JSON.parseArray((subscribeArray.toString()), SubscribeBean.class);
							subscribeCallback.onSuccess(tag, null, subscribeBeanList);
							break;
						// Tags 7, 8 and 9 hand over the whole reply, not just its body, so callers
						// read fields at the top level.
						case DEL_TYPE_VALUE2:
						case QUERY_STATUS_TYPE_VALUELIST:
							subscribeCallback.onSuccess(tag, jsonObject, null);
                            break;
						case ADD_TYPE_VALUE2:
							subscribeCallback.onSuccess(tag, jsonObject, null);
							break;
                        default:
                            break;
                    }
                } else {
                    String errorMessage = "";
                    if (jsonObject != null && StringUtils.isNotEmpty(jsonObject.optString("message"))) {
                        errorMessage = jsonObject.optString("message");
                    }
                    subscribeCallback.onFail(tag, errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base parsing runs after the callback in every case, including when the callback
        // threw.
        return super.parseResult(tag, jsonObject);
    }

    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession session, int responseCode, String message) {
        // Here onFail's first argument is the response code, not a request tag.
        super.onFailure(networkManager, session, responseCode, message);
        if (subscribeCallback != null) {
            subscribeCallback.onFail(responseCode, message);
        }
    }

    /**
     * Receives every outcome. onSuccess fills either the JSON or the list depending on the tag,
     * leaving the other null.
     */
    public interface SubscribeCallback {
        void onSuccess(int tag, JSONObject jsonObject,List<SubscribeBean> list);

        void onFail(int tag, String message);
    }


	/**
	 * Self-contained delete under DEL_TYPE_VALUE2. With no uid it opens login and returns without
	 * any callback.
	 */
	public void deletesubscribe(String sourceId) {
		try {
			final Application application = ApplicationContext.application;
			String uid =  UserService.getInstance(application).getActiveAccountInfo().getUid();
			/**
			 * userId为空时跳转到登录页面进行登录
			 */
			if (TextUtils.isEmpty(uid)) {
				LoginUtil loginUtil = new LoginUtil(application);
				loginUtil.startSDKLogin(application);//跳转登录页面
				return;
			}
			Map<String, String> queryParams2 = new HashMap<>();
			queryParams2.put("sourceId", sourceId);
			String url = "/private/uic_new/del-subscribe/" + sourceId;
			del(url, queryParams2, DEL_TYPE_VALUE2);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void querySubscribeStatus(String mSourceId) {
		try {
			final Application application = ApplicationContext.application;
			String uid =  UserService.getInstance(application).getActiveAccountInfo().getUid();
			/**
			 * userId为空时直接回调失败
			 */
			if (TextUtils.isEmpty(uid)) {
				// subscribeCallback must be set first; otherwise this throws and the exception is
				// only printed. The login failure and a sent request's reply both come under
				// QUERY_STATUS_TYPE_VALUE.
				subscribeCallback.onFail(QUERY_STATUS_TYPE_VALUE,"尚未登录");
				return;
			}
			Map<String, String> queryParams = new HashMap<>();
			queryParams.put("sourceId", mSourceId);
			String url = "/private/uic_new/subscribe-status/" + mSourceId;
			get(url, queryParams, QUERY_STATUS_TYPE_VALUE);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sends the same request as querySubscribeStatus(String), but tagged
	 * QUERY_STATUS_TYPE_VALUELIST, so parseResult passes on the whole reply rather than its body.
	 */
	public void querySubscribeStatusList(String mSourceId) {
		try {
			final Application application = ApplicationContext.application;
			String uid =  UserService.getInstance(application).getActiveAccountInfo().getUid();
			/**
			 * userId为空时直接回调失败
			 */
			if (TextUtils.isEmpty(uid)) {
				subscribeCallback.onFail(QUERY_STATUS_TYPE_VALUELIST,"尚未登录");
				return;
			}
			Map<String, String> queryParams = new HashMap<>();
			queryParams.put("sourceId", mSourceId);
			String url =  "/private/uic_new/subscribe-status/" + mSourceId;
			get(url, queryParams, QUERY_STATUS_TYPE_VALUELIST);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Unlike SubscribeModel.addSubscribe, this also puts clientType in the body and posts under
	 * ADD_TYPE_VALUE2, so the callback receives the whole reply.
	 */
	public void addSubscribe(final VideoBean videoBean, String vodType) {
		try {
			final Application application = ApplicationContext.application;
			String uid =  UserService.getInstance(application).getActiveAccountInfo().getUid();
			/**
			 * userId为空时跳转到登录页面进行登录
			 */
			if (TextUtils.isEmpty(uid)) {

				LoginUtil loginUtil = new LoginUtil(application);
				loginUtil.startSDKLogin(application);//跳转登录页面
				return;
			}
			final Map<String, String> queryParams = new HashMap<>();
			queryParams.put("sourceId", videoBean.getId());
			queryParams.put("title", videoBean.getContName());
			queryParams.put("subTitle", videoBean.getShareSubTitle());
			queryParams.put("startTime", String.valueOf(videoBean.getsTime()));
			queryParams.put("endTime", String.valueOf(videoBean.geteTime()));

			queryParams.put("pics", videoBean.getImgUrl());//共用base的imgUrl字段
			queryParams.put("clientType", "MIGUC");

			String type = vodType;
			// A null vodType throws here and the exception is only printed.
			switch (type) {
				case "LIVE":
					queryParams.put("type", "1");//直播
					break;
				case "WORLD_CUP":
					queryParams.put("type", "2");//世界杯
					break;
				default:
					queryParams.put("type", "3");//点播
					break;
			}
			JSONObject jsonObject = new JSONObject(queryParams);
			String json = jsonObject.toString();
			String url = "/private/uic_new/add-subscribe";
			networkManager.postBody(url,json,ADD_TYPE_VALUE2, this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
