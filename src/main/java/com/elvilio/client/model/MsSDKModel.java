/*
 * Wraps a set of remote calls made over HTTP. Each public method first checks that its listener is
 * non-null and does nothing otherwise. It then builds a JSON request body with a matching private
 * builder, takes the endpoint from a static field of WscUrl, and logs both. Finally it hands the
 * request to HttpUtil.exec with a JsonHttpListener that turns the parsed response into exactly one
 * onSuccess or onFailure call on the caller's listener. Only getBarcode and bind read the stored
 * Context, to obtain a device id and a user identity. The only state across calls is that Context.
 */
package com.elvilio.client.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.wonderokhttp.http.HttpUtil;
import com.android.wonderokhttp.http.listener.JsonHttpListener;
import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.BatchFuncRet;
import com.elvilio.client.bean.CommonResponse;
import com.elvilio.client.bean.FetchBindsResponse;
import com.elvilio.client.bean.GetBarcodeResponse;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.constant.WscUrl;
import com.elvilio.client.model.interfaces.IMsSDKModel;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.utils.WscUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements IMsSDKModel. For every public method, the caller supplies the appid, timestamp and
 * key values that go into the request body. No value is computed or checked here.
 */
public class MsSDKModel implements IMsSDKModel {

    /**
     * Set once by the constructor. It is used only when the device id is read (getBarcode, and
     * bind's fallback) and when bind generates the user identity, so an object built with a null
     * Context can still serve the other calls.
     */
    private Context mContext;

    public MsSDKModel(Context context) {
        mContext = context;
    }

    /**
     * Copies thirteen statistics fields into locals, using "" for each one when statisticsInfo is
     * null, and adds the device id. It then posts them all as one JSON body. A null listener means
     * no request is sent and no callback happens.
     */
    @Override
    public void getBarcode(String mscId, String mscIdName, String appId, String timeStamp, String key, WscStatisticsInfo statisticsInfo, final GetBarcodeListern listern) {
        if (listern != null) {

            String stbId = statisticsInfo != null ? statisticsInfo.getStbid() : "";
            String epgAccountIdenty = statisticsInfo != null ? statisticsInfo.getEpgaccountidentity() : "";
            String epgProvince = statisticsInfo != null ? statisticsInfo.getEpgprovince() : "";
            String epgCityCode = statisticsInfo != null ? statisticsInfo.getEpgcitycode() : "";
            String copyrighteId = statisticsInfo != null ? statisticsInfo.getCopyrighteId() : "";
            String brand = statisticsInfo != null ? statisticsInfo.getBrand() : "";
            String action = statisticsInfo != null ? statisticsInfo.getAction() : "";
            String userId = statisticsInfo != null ? statisticsInfo.getUserid() : "";
            String phoneno = statisticsInfo != null ? statisticsInfo.getPhoneno() : "";
            String platform = statisticsInfo != null ? statisticsInfo.getPlatform() : "";
            String lanchUserId = statisticsInfo != null ? statisticsInfo.getLancherUserid() : "";
            String lanchProvince = statisticsInfo != null ? statisticsInfo.getLancherProvince() : "";
            String lanchStbId = statisticsInfo != null ? statisticsInfo.getLancherStbid() : "";
            // Starts as "" so that a failure inside WscUtils.getDevicesId, whose exception is
            // swallowed, still leaves a value to send.
            String imei = "";
            try {
                imei = WscUtils.getDevicesId(mContext);
            } catch (Exception e) {
            }

            // The arguments are passed by position. mscId goes to the "mscid" key, mscIdName to
            // "m_mscid_name", and the device id to "imei". Reordering them would silently swap
            // JSON keys.
            String bodyS = getBarcodePostBody(mscId, mscIdName, appId, timeStamp, key, copyrighteId, brand, action, imei, userId, phoneno, stbId, epgAccountIdenty, epgProvince, epgCityCode,platform,lanchUserId,lanchProvince,lanchStbId);
            String getBarcodeUrl = WscUrl.getBarcodeUrl;
            LogUtil.getInstance().debug("== getBarcodeUrl=" + getBarcodeUrl
                    + ",bodyS=" + bodyS);

            // The request outcome reaches the caller only through this anonymous listener. The
            // response type GetBarcodeResponse decides what the JSON is parsed into.
            HttpUtil.exec(getBarcodeUrl, bodyS, new JsonHttpListener<GetBarcodeResponse>() {
                @Override
                protected void onFailure(Throwable throwable, GetBarcodeResponse getBarcodeResponse) {
                    // The listener is notified before the log line. It receives whatever response
                    // object the HTTP layer passes, which may be null, and the Throwable is not
                    // forwarded.
                    listern.onFailure(getBarcodeResponse);
                    LogUtil.getInstance().debug("== call getBarcode,but " +
                            "onFailure,response=" + (getBarcodeResponse != null ? getBarcodeResponse.toString() : ""));

                }

                @Override
                protected void onSuccess(int i, Map<String, String> map, GetBarcodeResponse getBarcodeResponse, JSONObject jsonObject, boolean b) {
                        LogUtil.getInstance().debug("== call getBarcode," +
                                "onSuccess,response=" + (getBarcodeResponse != null ? getBarcodeResponse.toString() : ""));
                        // A response counts as success only if its code string is exactly "0000".
                        // A null response, a missing code, or a code such as "0001" all go to
                        // onFailure with the same object. So a transport success can still reach
                        // the caller as a failure.
                        if (getBarcodeResponse != null && getBarcodeResponse.getCode() != null && getBarcodeResponse.getCode().equals("0000")) {
                            listern.onSuccess(getBarcodeResponse);
                        } else {
                            listern.onFailure(getBarcodeResponse);
                        }
                }

            });

        }
    }

    /**
     * Posts mscid and un_mscid, plus the common appid, timestamp and key, to the unbind endpoint.
     * It uses the same "0000" rule to choose between the two callbacks.
     */
    @Override
    public void unBind(String mscId, String unMscId, String appId, String timeStamp, String key, final UnBindListern listern) {
        if (listern != null) {
            String bodyS = getUnBindPostBody(mscId, unMscId, appId, timeStamp, key);
            String unbindUrl = WscUrl.unbindUrl;
            LogUtil.getInstance().debug("== unbindUrl=" + unbindUrl
                    + ",bodyS=" + bodyS);

            // Parsed as a CommonResponse. The same response type is used by setDefaultUser and
            // setAlias.
            HttpUtil.exec(unbindUrl, bodyS, new JsonHttpListener<CommonResponse>() {
                @Override
                protected void onFailure(Throwable throwable, CommonResponse commonResponse) {
                    listern.onFailure(commonResponse);
                    LogUtil.getInstance().debug("== call getBarcode,but " +
                            "onFailure,response=" + (commonResponse != null ? commonResponse.toString() : ""));

                }

                @Override
                protected void onSuccess(int i, Map<String, String> map, CommonResponse commonResponse, JSONObject jsonObject, boolean b) {
                        LogUtil.getInstance().debug("== call unBind," +
                                "onSuccess,response=" + (commonResponse != null ? commonResponse.toString() : ""));
                        // Only the exact code "0000" gives onSuccess. Every other response,
                        // including null, is reported through onFailure.
                        if (commonResponse != null && commonResponse.getCode() != null && commonResponse.getCode().equals("0000")) {
                            listern.onSuccess(commonResponse);
                        } else {
                            listern.onFailure(commonResponse);
                        }
                }

            });

        }
    }

    /**
     * Sends only mscid and the common appid, timestamp and key. The parsed FetchBindsResponse is
     * passed through to the listener unchanged in both the success and failure branches.
     */
    @Override
    public void fetchBinds(String mscId, String appId, String timeStamp, String key, final GetchBindsListern listern) {
        if (listern != null) {
            String bodyS = getFetchBindsPostBody(mscId, appId, timeStamp, key);
            String getBindsUrl = WscUrl.getBindsUrl;
            LogUtil.getInstance().debug("== getBindsUrl=" + getBindsUrl
                    + ",bodyS=" + bodyS);

            HttpUtil.exec(getBindsUrl, bodyS, new JsonHttpListener<FetchBindsResponse>() {
                @Override
                protected void onFailure(Throwable throwable, FetchBindsResponse fetchBindsResponse) {
                    listern.onFailure(fetchBindsResponse);
                    LogUtil.getInstance().debug("== call fetchBinds,but " +
                            "onFailure,response=" + (fetchBindsResponse != null ? fetchBindsResponse.toString() : ""));

                }

                @Override
                protected void onSuccess(int i, Map<String, String> map, FetchBindsResponse fetchBindsResponse, JSONObject jsonObject, boolean b) {
                        LogUtil.getInstance().debug("== call fetchBinds," +
                                "onSuccess,response=" + (fetchBindsResponse != null ? fetchBindsResponse.toString() : ""));
                        // Success needs code "0000", as in the other calls. A non-null response
                        // with any other code still reaches onFailure, so the caller can inspect
                        // it.
                        if (fetchBindsResponse != null && fetchBindsResponse.getCode() != null && fetchBindsResponse.getCode().equals("0000")) {
                            listern.onSuccess(fetchBindsResponse);
                        } else {
                            listern.onFailure(fetchBindsResponse);
                        }
                }

            });

        }
    }

    /**
     * Unlike the other calls, the URL is read before the body is built. Success is also decided by
     * BatchFuncRet.isSuccess() rather than by comparing a code string.
     */
    @Override
    public void batchExchangeContent(String mscId, String appId, String timeStamp, String key, BatchExchangeParam batchExchangeParam, final BatchExchangeContentListern listern) {
        if (listern != null) {
            String batchExchangeContentUrl = WscUrl.batchExchangeContentUrl;
            // When batchExchangeParam is null, the builder returns "". The request is still sent,
            // with that empty body.
            String bodyS = getBatchExchangeContentBody(mscId, appId, timeStamp, key, batchExchangeParam);
            LogUtil.getInstance().debug("== batchExchangeContent=" + batchExchangeContentUrl
                    + ",bodyS=" + bodyS);

            HttpUtil.exec(batchExchangeContentUrl, bodyS, new JsonHttpListener<BatchFuncRet>() {
                @Override
                protected void onFailure(Throwable throwable, BatchFuncRet batchFuncRet) {
                    listern.onFailure(batchFuncRet);
                    LogUtil.getInstance().debug("== call batchExchangeContent,but " +
                            "onFailure,response=" + (batchFuncRet != null ? batchFuncRet.toString() : ""));

                }

                @Override
                protected void onSuccess(int i, Map<String, String> map, BatchFuncRet batchFuncRet, JSONObject jsonObject, boolean b) {
                        LogUtil.getInstance().debug("== call batchExchangeContent," +
                                "onSuccess,response=" + (batchFuncRet != null ? batchFuncRet.toString() : ""));
                        // The decision here rests entirely on isSuccess(). A null response goes to
                        // onFailure.
                        if (batchFuncRet != null && batchFuncRet.isSuccess()) {
                            listern.onSuccess(batchFuncRet);
                        } else {
                            listern.onFailure(batchFuncRet);
                        }
                }

            });

        }
    }

    /**
     * Posts the caller's userid and platform together with target_userid and target_platform. It
     * uses the same "0000" success rule.
     */
    @Override
    public void setDefaultUser(String mscId, String appId, String timeStamp, String key, String userId, String platform, String targetUserId, String targetPlatform, final SetDefaultUserListern listern) {
        if (listern != null) {

            String bodyS = getSetDefaultUserePostBody(mscId, appId, timeStamp, key, userId, platform, targetUserId, targetPlatform);
            String setDefaultUserUrl = WscUrl.setDefaultUserUrl;
            LogUtil.getInstance().debug("== setDefaultUserUrl=" + setDefaultUserUrl
                    + ",bodyS=" + bodyS);

            HttpUtil.exec(setDefaultUserUrl, bodyS, new JsonHttpListener<CommonResponse>() {
                @Override
                protected void onFailure(Throwable throwable, CommonResponse commonResponse) {
                    listern.onFailure(commonResponse);
                    LogUtil.getInstance().debug("== call setDefaultUserUrl,but " +
                            "onFailure,response=" + (commonResponse != null ? commonResponse.toString() : ""));

                }

                @Override
                protected void onSuccess(int i, Map<String, String> map, CommonResponse commonResponse, JSONObject jsonObject, boolean b) {

                    LogUtil.getInstance().debug("== call setDefaultUserUrl,but " +
                            "onFailure,response=" + (commonResponse != null ? commonResponse.toString() : ""));
                    // Only the exact code "0000" leads to onSuccess. Null or other codes call
                    // onFailure with the same response.
                    if (commonResponse != null && commonResponse.getCode() != null && commonResponse.getCode().equals("0000")) {
                        listern.onSuccess(commonResponse);
                    } else {
                        listern.onFailure(commonResponse);
                    }
                }

            });

        }
    }

    /**
     * Builds the body from device facts and statistics fields, then may extend the bind URL with
     * query parameters taken from msip. A null BindListern means no request is made.
     */
    @Override
    public void bind(String msip, String mMscId, String appId, String timeStamp, String key, WscStatisticsInfo statisticsInfo, final BindListern BindListern) {
        if (BindListern != null) {

            // Build.MODEL is the device model string from the platform. It is sent under the
            // "s_mscid_name" key.
            String model = Build.MODEL;
            // A freshly generated identity from WscUtils. It becomes the "mscid" value in the
            // body, while mMscId goes to "m_mscid_name".
            String personalUserId = WscUtils.generateUserIdentity(mContext);
            String epgAid = statisticsInfo != null ? statisticsInfo.getEpgaccountidentity() : "";
            String stbId = statisticsInfo != null ? statisticsInfo.getStbid() : "";
            String userId = statisticsInfo != null ? statisticsInfo.getUserid() : "";
            String phoneNo = statisticsInfo != null ? statisticsInfo.getPhoneno() : "";
            String epgProvince = statisticsInfo != null ? statisticsInfo.getEpgprovince() : "";
            String epgCitycode = statisticsInfo != null ? statisticsInfo.getEpgcitycode() : "";
            String platform = statisticsInfo != null ? statisticsInfo.getPlatform() : "";
            String lanchUserId = statisticsInfo != null ? statisticsInfo.getLancherUserid() : "";
            String lanchProvince = statisticsInfo != null ? statisticsInfo.getLancherProvince() : "";
            String lanchStbId = statisticsInfo != null ? statisticsInfo.getLancherStbid() : "";
            // Prefers the device id held in statisticsInfo. The platform lookup below runs only
            // when that value is null or empty.
            String imei = statisticsInfo != null ? statisticsInfo.getImei() : "";
            if(TextUtils.isEmpty(imei)){
                // TextUtils.isEmpty is also true for null, so this reset makes sure a null from
                // statisticsInfo becomes "". That way a failed lookup still sends an empty string.
                imei="";
                try {
                    imei = WscUtils.getDevicesId(mContext);
                } catch (Exception e) {
                }
            }

            // Argument order matters here too. personalUserId and the model fill the first two
            // parameters of getBindPostBody, whatever those parameters are called.
            String bodyS = getBindPostBody(personalUserId, model, mMscId, appId, timeStamp, key, imei, userId, phoneNo, stbId, epgAid, epgProvince, epgCitycode,platform,lanchUserId,lanchProvince,lanchStbId);
            String bindUrl = WscUrl.bindboxUrl;

            // The comma-separated values after "msip=" become the bind URL's query parameters
            if(!TextUtils.isEmpty(msip) && msip.contains("msip=")){
                // Takes everything after the last "msip=" in the string. For example,
                // "x?msip=A,B,C" yields "A,B,C".
                String urlsTmp1 = msip.substring(msip.lastIndexOf("msip=")+"msip=".length());
                // String.split drops trailing empty pieces. So "A,B," gives two elements, and an
                // empty remainder after "msip=" gives one empty element, which produces
                // "?m_mscid=" with no value.
                String[] urlTmps1 = urlsTmp1.split(",");
                if
                        (urlTmps1 != null && urlTmps1.length >= 5) {
                    bindUrl=bindUrl+ "?m_mscid=" + urlTmps1[0]+"&copyrighteId="+urlTmps1[1]+"&brand="+urlTmps1[2]+"&action="+urlTmps1[3];
                }else if
                        (urlTmps1 != null && urlTmps1.length >= 4) {
                    bindUrl=bindUrl+ "?m_mscid=" + urlTmps1[0]+"&copyrighteId="+urlTmps1[1]+"&brand="+urlTmps1[2]+"&action="+urlTmps1[3];
                } else if
                        (urlTmps1 != null && urlTmps1.length >= 3) {
                    bindUrl=bindUrl+ "?m_mscid=" + urlTmps1[0]+"&copyrighteId="+urlTmps1[1]+"&brand="+urlTmps1[2];
                } else if
                        (urlTmps1 != null && urlTmps1.length >= 2) {
                    bindUrl=bindUrl+ "?m_mscid=" + urlTmps1[0]+"&copyrighteId="+urlTmps1[1];
                } else if
                        (urlTmps1 != null && urlTmps1.length >= 1) {
                    bindUrl=bindUrl+ "?m_mscid=" + urlTmps1[0];
                }
            }
            LogUtil.getInstance().debug("== bindboxUrl=" + bindUrl
                    + ",bodyS=" + bodyS);

            // The bind reply is parsed as a FetchBindsResponse, not a CommonResponse. It is
            // forwarded whole to the listener.
            HttpUtil.exec(bindUrl, bodyS, new JsonHttpListener<FetchBindsResponse>() {
                @Override
                protected void onFailure(Throwable throwable, FetchBindsResponse commonResponse) {
                    BindListern.onFailure(commonResponse);
                    LogUtil.getInstance().debug("== call bind,but " +
                            "onFailure,response=" + (commonResponse != null ? commonResponse.toString() : ""));
                }

                @Override
                protected void onSuccess(int i, Map<String, String> map, FetchBindsResponse commonResponse, JSONObject jsonObject, boolean b) {
                        LogUtil.getInstance().debug("== call bind," +
                                "onSuccess,response=" + (commonResponse != null ? commonResponse.toString() : ""));
                        // Success requires code "0000". Anything else, including a null response,
                        // calls BindListern.onFailure.
                        if (commonResponse != null && commonResponse.getCode() != null && commonResponse.getCode().equals("0000")) {
                            BindListern.onSuccess(commonResponse);
                        } else {
                            BindListern.onFailure(commonResponse);
                        }
                }

            });

        }
    }

    /**
     * Posts mscid and default_mscid to the setDefaultBindUrl endpoint. It reads the reply as a
     * FetchBindsResponse and applies the "0000" rule.
     */
    @Override
    public void setCurMsDevice(String mscId, String defaultMscId, String appId, String timeStamp, String key, final SetCurMsDeviceListern setCurMsDeviceListern) {
        if (setCurMsDeviceListern != null) {
            String bodyS = getSetCurMsDevicePostBody(mscId, defaultMscId, appId, timeStamp, key);
            String setDefaultBindUrl = WscUrl.setDefaultBindUrl;
            LogUtil.getInstance().debug("== setDefaultBindUrl=" + setDefaultBindUrl
                    + ",bodyS=" + bodyS);

            HttpUtil.exec(setDefaultBindUrl, bodyS, new JsonHttpListener<FetchBindsResponse>() {
                @Override
                protected void onFailure(Throwable throwable, FetchBindsResponse setCurMsDeviceentity) {
                    setCurMsDeviceListern.onFailure(setCurMsDeviceentity);
                    LogUtil.getInstance().debug("== call setCurMsDevice,but " +
                            "onFailure,response=" + (setCurMsDeviceentity != null ? setCurMsDeviceentity.toString() : ""));

                }

                @Override
                protected void onSuccess(int i, Map<String, String> map, FetchBindsResponse setCurMsDeviceentity, JSONObject jsonObject, boolean b) {
                    LogUtil.getInstance().debug("== call setCurMsDevice,but " +
                            "onFailure,response=" + (setCurMsDeviceentity != null ? setCurMsDeviceentity.toString() : ""));
                    // Only the exact code "0000" counts as success. Every other outcome is passed
                    // to onFailure with the same object.
                    if (setCurMsDeviceentity != null && setCurMsDeviceentity.getCode() != null && setCurMsDeviceentity.getCode().equals("0000")) {
                        setCurMsDeviceListern.onSuccess(setCurMsDeviceentity);
                    } else {
                        setCurMsDeviceListern.onFailure(setCurMsDeviceentity);
                    }
                }

            });

        }
    }

    /**
     * Posts mscid, tagart_mscid and mscid_name to the alias endpoint. It uses the same listener
     * pattern as the other calls.
     */
    @Override
    public void setAlias(String mscId, String tagartMscid, String mscidName, String appId, String timeStamp, String key, final SetAliasListern setAliasListern) {
        if (setAliasListern != null) {
            String bodyS = getSetAliasPostBody(mscId, tagartMscid, mscidName, appId, timeStamp, key);
            String setAliasUrl = WscUrl.setAliasUrl;
            LogUtil.getInstance().debug("== setAliasUrl=" + setAliasUrl
                    + ",bodyS=" + bodyS);

            HttpUtil.exec(setAliasUrl, bodyS, new JsonHttpListener<CommonResponse>() {
                @Override
                protected void onFailure(Throwable throwable, CommonResponse commonResponse) {
                    setAliasListern.onFailure(commonResponse);
                    LogUtil.getInstance().debug("== call setAlias,but " +
                            "onFailure,response=" + (commonResponse != null ? commonResponse.toString() : ""));

                }

                @Override
                protected void onSuccess(int i, Map<String, String> map, CommonResponse commonResponse, JSONObject jsonObject, boolean b) {
                    LogUtil.getInstance().debug("== call setAlias,but " +
                            "onFailure,response=" + (commonResponse != null ? commonResponse.toString() : ""));
                    // The exact code "0000" calls onSuccess. Anything else, including null, calls
                    // onFailure.
                    if (commonResponse != null && commonResponse.getCode() != null && commonResponse.getCode().equals("0000")) {
                        setAliasListern.onSuccess(commonResponse);
                    } else {
                        setAliasListern.onFailure(commonResponse);
                    }
                }

            });

        }
    }

    /**
     * Maps each parameter onto a fixed JSON key and returns the serialized object. If any put
     * throws, the catch discards the partial object and the method returns "". With org.json, a
     * null value removes the key instead of writing null, so null statistics fields are left out
     * of the body.
     */
    private String getBarcodePostBody(String m_mscid, String mscids_msNames, String appid, String timestamp, String key, String copyrighteid, String brand, String action, String devicesid, String epgUserId, String phoneNum, String stbid, String epgaccountidentity, String epgprovince, String epgcitycode,String platform,String lancherUserid,String lancherProvince,String lancherStbid) {
        try {
            JSONObject bodyMsg = new JSONObject();
            bodyMsg.put("mscid", m_mscid);
            bodyMsg.put("m_mscid_name", mscids_msNames);
            bodyMsg.put("timestamp", timestamp);
            bodyMsg.put("appid", appid);
            bodyMsg.put("key", key);
            bodyMsg.put("copyrighteId", copyrighteid);
            bodyMsg.put("brand", brand);
            bodyMsg.put("action", action);
            bodyMsg.put("imei", devicesid);
            bodyMsg.put("userid", epgUserId);
            bodyMsg.put("phoneno", phoneNum);
            bodyMsg.put("stbid", stbid);
            bodyMsg.put("epgaccountidentity", epgaccountidentity);
            bodyMsg.put("epgprovince", epgprovince);
            bodyMsg.put("epgcitycode", epgcitycode);
            bodyMsg.put("platform", platform);
            bodyMsg.put("lancherUserid", lancherUserid);
            bodyMsg.put("lancherProvince", lancherProvince);
            bodyMsg.put("lancherStbid", lancherStbid);
            return bodyMsg.toString();

        } catch (Exception e) {

        }
        return "";
    }


    /**
     * Puts five string values under fixed keys. The key for unMscId is "un_mscid". Any exception
     * gives "" instead of a partial body.
     */
    private String getUnBindPostBody(String mscId, String unMscId, String appId, String timeStamp, String key) {
        try {
            JSONObject bodyMsg = new JSONObject();
            bodyMsg.put("mscid", mscId);
            bodyMsg.put("un_mscid", unMscId);
            bodyMsg.put("timestamp", timeStamp);
            bodyMsg.put("appid", appId);
            bodyMsg.put("key", key);
            return bodyMsg.toString();

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Produces the smallest body used here: mscid plus the common appid, timestamp and key. An
     * exception gives "".
     */
    private String getFetchBindsPostBody(String mscId, String appId, String timeStamp, String key) {
        try {
            JSONObject bodyMsg = new JSONObject();
            bodyMsg.put("mscid", mscId);
            bodyMsg.put("timestamp", timeStamp);
            bodyMsg.put("appid", appId);
            bodyMsg.put("key", key);
            return bodyMsg.toString();

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * The keys are assigned by parameter position, not by parameter name. bind passes the
     * generated identity first (key "mscid"), the device model second (key "s_mscid_name"), and
     * its mMscId third (key "m_mscid_name"). An exception returns "".
     */
    private String getBindPostBody(String mscid, String m_mscid, String m_mscid_name,String appid, String timestamp, String key, String imei, String userid, String phoneno, String stbid, String epgaccountidentity, String epgprovince, String epgcitycode,String platform,String lancherUserid,String lancherProvince,String lancherStbid) {
        try {
            JSONObject bodyMsg = new JSONObject();
            bodyMsg.put("mscid", mscid);
            bodyMsg.put("s_mscid_name", m_mscid);
            bodyMsg.put("m_mscid_name", m_mscid_name);
            bodyMsg.put("appid", appid);
            bodyMsg.put("timestamp", timestamp);
            bodyMsg.put("key", key);
            bodyMsg.put("imei", imei);
            bodyMsg.put("userid", userid);
            bodyMsg.put("phoneno", phoneno);
            bodyMsg.put("stbid", stbid);
            bodyMsg.put("epgaccountidentity", epgaccountidentity);
            bodyMsg.put("epgprovince", epgprovince);
            bodyMsg.put("epgcitycode", epgcitycode);
            bodyMsg.put("platform", platform);
            bodyMsg.put("lancherUserid", lancherUserid);
            bodyMsg.put("lancherProvince", lancherProvince);
            bodyMsg.put("lancherStbid", lancherStbid);
            return bodyMsg.toString();

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Writes the target device under "default_mscid" next to the caller's "mscid". Any exception
     * yields "".
     */
    private String getSetCurMsDevicePostBody(String mscId, String defaultMscid, String appId, String timeStamp, String key) {
        try {
            JSONObject bodyMsg = new JSONObject();
            bodyMsg.put("mscid", mscId);
            bodyMsg.put("default_mscid", defaultMscid);
            bodyMsg.put("appid", appId);
            bodyMsg.put("timestamp", timeStamp);
            bodyMsg.put("key", key);
            return bodyMsg.toString();

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * The second argument is written under the key "tagart_mscid" and the name under "mscid_name".
     * Any exception yields "".
     */
    private String getSetAliasPostBody(String mscId, String tagartMscid, String mscidName, String appId, String timeStamp, String key) {
        try {
            JSONObject bodyMsg = new JSONObject();
            bodyMsg.put("mscid", mscId);
            bodyMsg.put("tagart_mscid", tagartMscid);
            bodyMsg.put("mscid_name", mscidName);
            bodyMsg.put("timestamp", timeStamp);
            bodyMsg.put("appid", appId);
            bodyMsg.put("key", key);
            return bodyMsg.toString();

        } catch (Exception e) {

        }
        return "";
    }


    /**
     * A null parameter returns "" at once, before anything is built. Otherwise the platform comes
     * from the parameter object, not from an argument. Each of the three lists becomes a JSON
     * array under func1, func2 or func3.
     */
    private String getBatchExchangeContentBody(String mscId, String appId, String timeStamp, String key, BatchExchangeParam batchExchangeParam) {
        if (batchExchangeParam == null) {
            return "";
        }
        try {

            JSONObject bodyMsg = new JSONObject();
            bodyMsg.put("platform", batchExchangeParam.getPlatform());
            bodyMsg.put("mscid", mscId);

            bodyMsg.put("appid", appId);
            bodyMsg.put("timestamp", timeStamp);
            bodyMsg.put("key", key);

            // A null or empty list still produces an empty array. So whenever building succeeds,
            // all three keys appear in the body.
            if (batchExchangeParam.getFunc1() != null && batchExchangeParam.getFunc1().size() > 0) {
                JSONArray jsonArray1 = new JSONArray();
                // The getter is called again on every pass, so the list it returns must stay the
                // same size during the loop. Each entry contributes only id and prdContId.
                for (int i = 0; i < batchExchangeParam.getFunc1().size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", batchExchangeParam.getFunc1().get(i).getId());
                    jsonObject.put("prdContId", batchExchangeParam.getFunc1().get(i).getPrdContId());
                    // Writing at index i keeps the array in list order. For example, two entries
                    // become [{"id":...,"prdContId":...},{"id":...,"prdContId":...}].
                    jsonArray1.put(i, jsonObject);
                }
                bodyMsg.put("func1", jsonArray1);
            } else {
                JSONArray jsonArray1 = new JSONArray();
                bodyMsg.put("func1", jsonArray1);
            }

            // Same pattern as func1, but each element carries three values: id, assetId and
            // contentId.
            if (batchExchangeParam.getFunc2() != null && batchExchangeParam.getFunc2().size() > 0) {
                JSONArray jsonArray2 = new JSONArray();
                for (int i = 0; i < batchExchangeParam.getFunc2().size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", batchExchangeParam.getFunc2().get(i).getId());
                    jsonObject.put("assetId", batchExchangeParam.getFunc2().get(i).getAssetId());
                    jsonObject.put("contentId", batchExchangeParam.getFunc2().get(i).getContentId());
                    jsonArray2.put(i, jsonObject);
                }
                bodyMsg.put("func2", jsonArray2);
            } else {
                JSONArray jsonArray2 = new JSONArray();
                bodyMsg.put("func2", jsonArray2);
            }

            // Same pattern again, with id and pId per element. An exception anywhere in the three
            // loops discards everything built so far and returns "".
            if (batchExchangeParam.getFunc3() != null && batchExchangeParam.getFunc3().size() > 0) {
                JSONArray jsonArray3 = new JSONArray();
                for (int i = 0; i < batchExchangeParam.getFunc3().size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", batchExchangeParam.getFunc3().get(i).getId());
                    jsonObject.put("pId", batchExchangeParam.getFunc3().get(i).getPId());
                    jsonArray3.put(i, jsonObject);
                }
                bodyMsg.put("func3", jsonArray3);
            } else {
                JSONArray jsonArray3 = new JSONArray();
                bodyMsg.put("func3", jsonArray3);
            }

            return bodyMsg.toString();

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Places the caller's userid and platform next to target_userid and target_platform, plus the
     * common appid, timestamp and key. Any exception gives "".
     */
    private String getSetDefaultUserePostBody(String mscid, String appid, String timestamp, String key, String userid, String platform, String target_userid, String target_platform) {
        try {
            JSONObject bodyMsg = new JSONObject();
            bodyMsg.put("mscid", mscid);
            bodyMsg.put("userid", userid);
            bodyMsg.put("platform", platform);
            bodyMsg.put("target_userid", target_userid);
            bodyMsg.put("target_platform", target_platform);
            bodyMsg.put("appid", appid);
            bodyMsg.put("timestamp", timestamp);
            bodyMsg.put("key", key);
            return bodyMsg.toString();

        } catch (Exception e) {

        }
        return "";
    }

}
