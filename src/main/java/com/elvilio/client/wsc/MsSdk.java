/*
 * Exposes a lazily created singleton through which an app initialises the binding service and then
 * requests barcodes, binds, unbinds, the bind list, default-user changes and batch content
 * exchange. init validates and stores the app credentials and the result listener, builds the
 * MsSDKModel, resolves the endpoint URLs and initialises the logging, WebSocket and helper
 * singletons. Each request method then checks the init flag, derives a device identity and a
 * timestamp token, and hands the work to the model. The model's listener results are forwarded as
 * string status codes: "0000" on success, and the server's code or "4000" on failure. Endpoint
 * prefixes are kept in WscPreference, and every URL setter ends by calling
 * makeServiceEnviromenRun, which rewrites the static WscUrl fields and the WebSocket address.
 */
package com.elvilio.client.wsc;

import android.content.Context;
import android.text.TextUtils;

import com.welvazo.tools.GetSysInfo;
import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.BatchFuncRet;
import com.elvilio.client.bean.BindsItemInfo;
import com.elvilio.client.bean.CommonResponse;
import com.elvilio.client.bean.ExchangeContentResponse;
import com.elvilio.client.bean.FetchBindsResponse;
import com.elvilio.client.bean.GetBarcodeResponse;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.constant.WscUrl;
import com.elvilio.client.model.MsSDKModel;
import com.elvilio.client.model.interfaces.IMsSDKModel;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.utils.WscPreference;
import com.elvilio.client.wsc.bean.MsDevice;
import com.elvilio.client.wsc.interfaces.IMixedMsSdkCallBack;
import com.elvilio.client.wsc.tool.WebSocketClient;
import com.elvilio.client.wsc.utils.WscHelper;
import com.elvilio.client.wsc.utils.WscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：SDK对外接口类,所有MS对外接口在本类;
 */
public class MsSdk {
    /**
     * Becomes true only as the last step of init, after every helper has been initialised. Each
     * request method throws while it is false, so init must succeed before any of them is used.
     */
    private boolean isMsSdkInit;
    /**
     * Holds the application context taken from the caller's context in init. The long-lived
     * singleton therefore keeps no reference to a shorter-lived component such as an activity.
     */
    private Context mContext;
    /**
     * Marked volatile so that the double-checked locking in getIstance publishes a fully
     * constructed instance to threads that skip the lock.
     */
    private static volatile MsSdk _instance;
    /**
     * Created in init with the application context. Every network request goes through it, so it
     * is null until init has run.
     */
    private MsSDKModel mMsSDKModel;
    /**
     * Receives every result except batch exchange results. Each result path checks it for null, so
     * a null listener passed to init makes results be dropped without any error.
     */
    private IMixedMsSdkCallBack mIMsSdkCallBack;
    /**
     * Sent as the appId argument of every request made after init.
     */
    private String mAppid;
    private String mMsid;
    /**
     * Used twice per request: it is an input to WscUtils.getTimeMD5 for the timestamp token, and
     * it is also passed on directly as the sign argument.
     */
    private String appKey;
    /**
     * Stored from init and also passed to WscHelper.init. The init javadoc gives "0" for the main
     * screen and "1" for the secondary screen.
     */
    private String screenType;

    /**
     * Double-checked locking. The unsynchronised null test keeps later calls lock-free, and the
     * second test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static MsSdk getIstance() {
        if (_instance == null) {
            synchronized (MsSdk.class) {
                if (_instance == null) {
                    _instance = new MsSdk();
                }
            }
        }
        return _instance;
    }

    /**
     * 初始化，该函数必须最先被调用
     *
     * @param context
     * @param appid
     * @param appKey
     * @param msid         标识唯一性 使用WscUtils.generateUserIdentity(context)的返回值即可
     * @param screenType   0表示主屏 1表示从屏
     * @param callBackListern
     * @throws Exception
     */
    public void init(Context context, String appid, String appKey, String msid, String screenType,
                     IMixedMsSdkCallBack callBackListern) throws Exception {
        // Every argument is checked before any field is written. An invalid call therefore throws
        // and leaves the earlier configuration and the init flag unchanged.
        if (context == null) {
            throw new Exception("context 上下文不能为空 !!!");
        }
        if (TextUtils.isEmpty(appid)) {
            throw new Exception("appid 应用Id不能为空 !!!");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new Exception("appKey 应用秘钥不能为空 !!!");
        }
        if (TextUtils.isEmpty(msid)) {
            throw new Exception("msid 设备Id不能为空,可以用WscUtils.generateUserIdentity来获取 !!!");
        }
        if (TextUtils.isEmpty(screenType)) {
            throw new Exception("屏幕类型要设置一下, screenType为0表示主屏,1表示从屏!!!");
        }
        // Only the application context is stored and used by all later calls, including the model
        // and the static helpers initialised below.
        this.mContext = context.getApplicationContext();
        this.mAppid = appid;
        this.appKey = appKey;
        this.screenType = screenType;
        this.mMsid = msid;
        this.mIMsSdkCallBack = callBackListern;

        // The model is built before the URLs are resolved. makeServiceEnviromenRun then reads the
        // stored environment and prefixes and writes the static WscUrl fields and the WebSocket
        // address. This happens before WebSocketClient.init runs on the next lines.
        mMsSDKModel = new MsSDKModel(this.mContext);
        makeServiceEnviromenRun(mContext);

        LogUtil.getInstance().init(mContext);
        WebSocketClient.getInstance().init(mContext, appid, appKey);
        WscHelper.getIstance().init(mContext, screenType);

        // Set only after every helper init has returned. If any of those calls throws, the SDK
        // stays marked uninitialised and request methods keep throwing.
        isMsSdkInit = true;
        LogUtil.getInstance().debug("== call init");
    }

    /**
     * 获取设备的二维码数据
     *
     * @param msid_name 用户自定义设备唯一别名
     * @throws Exception
     */
    public void fetchBarcode(String msid_name, WscStatisticsInfo wscStatisticsInfo) throws Exception {
        // Unlike the other request methods, this one also validates the statistics object, because
        // several of its fields are filled in below before it is sent.
        if (!isMsSdkInit) {
            throw new Exception("MsSdk 未初始化,请先调用 MsSdk.getIstance().init !!!");
        }
        if (TextUtils.isEmpty(msid_name)) {
            throw new Exception("msid_name 设备唯一别名不能为空 !!!");
        }
        if (wscStatisticsInfo == null) {
            throw new Exception("wscStatisticsInfo 不能为空 !!!");
        }
        // Brand is the only statistics field that the caller must always supply. The other
        // identity fields are filled from system information when they are empty.
        if (TextUtils.isEmpty(wscStatisticsInfo.getBrand())) {
            throw new Exception("主屏品牌 不能为空( 咪视界用 MIGU, 智能互联用 MGII, 易视腾用 WL_YST , 咪视通用 MIGU)!!!");
        }
        if (TextUtils.isEmpty(wscStatisticsInfo.getCopyrighteId())) {
            // copyrighteId为空就取itvcopyrightid
            String itvcopyrightid = "";
            try {
                itvcopyrightid = GetSysInfo.getInstance("10086", "", this.mContext).getEpgCopyrightId();
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(itvcopyrightid)) {
                wscStatisticsInfo.setCopyrighteId(itvcopyrightid);
            }
        }
        if (TextUtils.isEmpty(wscStatisticsInfo.getCopyrighteId())) {
            // itvcopyrightid也为空时使用默认的copyrighteId
            wscStatisticsInfo.setCopyrighteId("699213");
        }
        // The action is overwritten unconditionally, so any action set by the caller is replaced
        // before sending.
        wscStatisticsInfo.setAction("BIND");
        if (TextUtils.isEmpty(wscStatisticsInfo.getUserid())) {
            String epgUserId = "";
            try {
                epgUserId = GetSysInfo.getInstance("10086", "", this.mContext).getEpgUserId();
            } catch (Exception e) {
            }
            wscStatisticsInfo.setUserid(epgUserId);
        }
        if (TextUtils.isEmpty(wscStatisticsInfo.getStbid())) {
            String snNum = "";
            try {
                snNum = GetSysInfo.getInstance("10086", "", this.mContext).getSnNum();
            } catch (Exception e) {
            }
            wscStatisticsInfo.setStbid(snNum);
        }
        if (TextUtils.isEmpty(wscStatisticsInfo.getEpgaccountidentity())) {
            String epgAccountIdentity = "";
            try {
                epgAccountIdentity = GetSysInfo.getInstance("10086", "", this.mContext).getEpgAccountIdentity();
            } catch (Exception e) {
            }
            wscStatisticsInfo.setEpgaccountidentity(epgAccountIdentity);
        }
        if (TextUtils.isEmpty(wscStatisticsInfo.getEpgprovince())) {
            String epgProvince = "";
            try {
                epgProvince = GetSysInfo.getInstance("10086", "", this.mContext).getEpgProvince();
            } catch (Exception e) {
            }
            wscStatisticsInfo.setEpgprovince(epgProvince);
        }
        if (TextUtils.isEmpty(wscStatisticsInfo.getEpgcitycode())) {
            String epgCityCode = "";
            try {
                epgCityCode = GetSysInfo.getInstance("10086", "", this.mContext).getEpgCityCode();
            } catch (Exception e) {
            }
            wscStatisticsInfo.setEpgcitycode(epgCityCode);
        }
        LogUtil.getInstance().debug("== call fetchBarcode,msid_name=" + msid_name);
        // The device identity is regenerated on every call instead of being read from mMsid. It
        // serves both as the request's device id and as an input to the timestamp token.
        String device_id = "";
        device_id = WscUtils.generateUserIdentity(mContext);
        String appId = mAppid;
        String timestamp = WscUtils.getTimeMD5(mContext, device_id, appKey);
        String sign = appKey;
        // The statistics object passed here is the caller's own instance, which this method has
        // just modified in place. The caller will see the filled-in fields and the "BIND" action
        // afterwards.
        mMsSDKModel.getBarcode(device_id, msid_name, appId, timestamp, sign, wscStatisticsInfo, new IMsSDKModel.GetBarcodeListern() {
            @Override
            public void onSuccess(GetBarcodeResponse response) {
                if (mIMsSdkCallBack != null) {
                    // Success is always reported as "0000", whatever code the response itself
                    // carries, together with the server message and the barcode.
                    mIMsSdkCallBack.onBarcode("0000", response.getMsg(), response.getBarcode());
                }
            }

            @Override
            public void onFailure(GetBarcodeResponse response) {
                if (mIMsSdkCallBack != null) {
                    if (response != null) {
                        // A "0010" failure may carry center prefixes. Each non-empty prefix is
                        // stored through its setter, which reruns makeServiceEnviromenRun, so
                        // later requests use it. For example, if only the HTTP prefix is present,
                        // only the HTTP URLs change and the ws prefix keeps its stored value. The
                        // failure is still reported below.
                        if (response.getCode() != null && response.getCode().equals("0010")) {
                            String centerHttpRootApiUrlTemp = response.getHttpRootApiUrl();
                            String centerWsRootApiUrlTemp = response.getWsRootApiUrl();
                            if (!TextUtils.isEmpty(centerHttpRootApiUrlTemp)) {
                                LogUtil.getInstance().debug("== 取二维码时,收到\"分省验证:未配置相应的省市\"通知,中央http地址前缀先保存到缓存区,centerHttpRootApiUrl=" + centerHttpRootApiUrlTemp);
                                setCenterHttpRootApiUrl(mContext, centerHttpRootApiUrlTemp);
                            }
                            if (!TextUtils.isEmpty(centerWsRootApiUrlTemp)) {
                                LogUtil.getInstance().debug("== 取二维码时,收到\"分省验证:未配置相应的省市\"通知,中央ws地址前缀先保存到缓存区,centerWsRootApiUrl=" + centerWsRootApiUrlTemp);
                                setCenterWsRootApiUrl(mContext, centerWsRootApiUrlTemp);
                            }
                        }
                        // The server code is forwarded unchanged and may be null. The barcode
                        // argument is always null on failure.
                        mIMsSdkCallBack.onBarcode(response.getCode(), response.getMsg(), null);
                    } else {
                        // A failure with no response object is reported as "4000" so the listener
                        // always receives a code.
                        mIMsSdkCallBack.onBarcode("4000", "未知错误", null);
                    }
                }
            }
        });
    }

    /**
     * 解除绑定一台对应的设备
     *
     * @param msid
     * @throws Exception
     */
    public void unBind(String msid) throws Exception {
        // Only the device to unbind is required. The calling device is identified by the generated
        // identity, not by this argument.
        if (!isMsSdkInit) {
            throw new Exception("MsSdk 未初始化,请先调用 MsSdk.getIstance().init !!!");
        }
        if (TextUtils.isEmpty(msid)) {
            throw new Exception("要解除绑定的设备的唯一码不能为空 !!!");
        }
        LogUtil.getInstance().debug("== call unBind,unMsid=" + msid);
        // device_id identifies this device, while msid names the device to unbind. Both are sent,
        // along with the same appId, timestamp and sign triple that the other requests use.
        String device_id = WscUtils.generateUserIdentity(mContext);
        String appId = mAppid;
        String timestamp = WscUtils.getTimeMD5(mContext, device_id, appKey);
        String sign = appKey;
        mMsSDKModel.unBind(device_id, msid, appId, timestamp, sign, new IMsSDKModel.UnBindListern() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (mIMsSdkCallBack != null) {
                    // Success is always reported as "0000" with the server message.
                    mIMsSdkCallBack.onUnBind("0000", response.getMsg());
                }
            }

            @Override
            public void onFailure(
                    CommonResponse response) {
                if (mIMsSdkCallBack != null) {
                    if (response != null) {
                        // Failure forwards the server's code and message. A missing response
                        // becomes "4000" with a fixed message.
                        mIMsSdkCallBack.onUnBind(response.getCode(), response.getMsg());
                    } else {
                        mIMsSdkCallBack.onUnBind("4000", "未知错误");
                    }
                }
            }
        });
    }

    /**
     * 获取绑定列表
     */
    public void fetchBinds() throws Exception {
        // No arguments are needed; the bound list is looked up for the identity generated from the
        // context.
        if (!isMsSdkInit) {
            throw new Exception("MsSdk 未初始化,请先调用 MsSdk.getIstance().init !!!");
        }
        LogUtil.getInstance().debug("== call fetchBinds");
        String device_id = WscUtils.generateUserIdentity(mContext);
        String appId = mAppid;
        String timestamp = WscUtils.getTimeMD5(mContext, device_id, appKey);
        String sign = appKey;
        mMsSDKModel.fetchBinds(device_id, appId, timestamp, sign, new IMsSDKModel.GetchBindsListern() {
            @Override
            public void onSuccess(FetchBindsResponse response) {
                if (mIMsSdkCallBack != null) {
                    // Converts each server entry into an MsDevice. Null entries are skipped, and
                    // the online string is turned into an int by WscUtils.getIntFromString. For
                    // example, three entries with one null yield two devices. With no entries the
                    // listener gets an empty list, not null.
                    List<BindsItemInfo> binds = response.getBinds();
                    List<MsDevice> bindboxs = new ArrayList<MsDevice>();
                    if (binds != null && binds.size() > 0) {
                        int mSize = binds.size();
                        for (int i = 0; i < mSize; i++) {
                            BindsItemInfo bindsItemInfo = binds.get(i);
                            if (bindsItemInfo != null) {
                                MsDevice msDevice = new MsDevice();
                                msDevice.setIsOnline(WscUtils.getIntFromString(bindsItemInfo.getOnline()));
                                msDevice.setMsid(bindsItemInfo.getMscid());
                                msDevice.setMsid_name(bindsItemInfo.getMscid_name());
                                msDevice.setLast_online_time(bindsItemInfo.getLast_online_time());
                                msDevice.setType(bindsItemInfo.getType());
                                msDevice.setBrand(bindsItemInfo.getBrand());
                                msDevice.setUserid(bindsItemInfo.getUserid());
                                msDevice.setPlatform(bindsItemInfo.getPlatform());
                                msDevice.setMainUser(bindsItemInfo.isMainUser());
                                bindboxs.add(msDevice);
                            }
                        }
                    }
                    // On success, the server's auto-connect flag and group type are passed
                    // through, and the last argument is always an empty string.
                    mIMsSdkCallBack.onFetchBinds("0000", response.isWsAutoConnectFlag(), response.getGroupType(), bindboxs, "");
                }
            }

            @Override
            public void onFailure(FetchBindsResponse response) {
                if (mIMsSdkCallBack != null) {
                    if (response != null) {
                        // A failed response is mapped the same way, so any bind list the server
                        // returns with an error still reaches the listener.
                        List<BindsItemInfo> binds = response.getBinds();
                        List<MsDevice> bindboxs = new ArrayList<MsDevice>();
                        if (binds != null && binds.size() > 0) {
                            int mSize = binds.size();
                            for (int i = 0; i < mSize; i++) {
                                BindsItemInfo bindsItemInfo = binds.get(i);
                                if (bindsItemInfo != null) {
                                    MsDevice msDevice = new MsDevice();
                                    msDevice.setIsOnline(WscUtils.getIntFromString(bindsItemInfo.getOnline()));
                                    msDevice.setMsid(bindsItemInfo.getMscid());
                                    msDevice.setMsid_name(bindsItemInfo.getMscid_name());
                                    msDevice.setLast_online_time(bindsItemInfo.getLast_online_time());
                                    msDevice.setType(bindsItemInfo.getType());
                                    msDevice.setBrand(bindsItemInfo.getBrand());
                                    msDevice.setUserid(bindsItemInfo.getUserid());
                                    msDevice.setPlatform(bindsItemInfo.getPlatform());
                                    msDevice.setMainUser(bindsItemInfo.isMainUser());
                                    bindboxs.add(msDevice);
                                }
                            }
                        }
                        // On failure, the auto-connect flag is always reported as true and the
                        // group type as an empty string, whatever the response holds.
                        mIMsSdkCallBack.onFetchBinds(response.getCode(), true, "", bindboxs, "");
                    } else {
                        // A missing response gives a null device list. This differs from the empty
                        // list on the other paths, so listeners must handle both.
                        mIMsSdkCallBack.onFetchBinds("4000", true, "", null, "");
                    }
                }
            }
        });
    }

    /**
     * 批量资源方案兑换
     * @param param
     * @param callback
     * @throws Exception
     */
    public void batchExchangeContent(BatchExchangeParam param, final ExchangeContentCallback callback) throws Exception {
        // Results go only to the callback passed to this call, not to the listener from init,
        // which is why a null callback is rejected here.
        if (!isMsSdkInit) {
            throw new Exception("MsSdk 未初始化,请先调用 MsSdk.getIstance().init !!!");
        }
        if (param == null) {
            throw new Exception("兑换参数不能为空 !!!");
        }
        if (callback == null) {
            throw new Exception("回调不能为空 !!!");
        }
        LogUtil.getInstance().debug("== call batchExchangeContent");
        String device_id = WscUtils.generateUserIdentity(mContext);
        String appId = mAppid;
        String timestamp = WscUtils.getTimeMD5(mContext, device_id, appKey);
        String sign = appKey;
        // Uses the same identity, timestamp and sign as the other requests. The exchange URL it
        // targets is WscUrl.batchExchangeContentUrl, set by makeServiceEnviromenRun.
        mMsSDKModel.batchExchangeContent(device_id, appId, timestamp, sign, param, new IMsSDKModel.BatchExchangeContentListern() {
            @Override
            public void onSuccess(BatchFuncRet batchFuncRet) {
                if (callback != null) {
                    // A success that carries no result is reported as "4000" with null, so "0000"
                    // always comes with a non-null result.
                    if (callback != null && batchFuncRet != null) {
                        callback.onExchangeContent("0000", batchFuncRet);
                    } else {
                        callback.onExchangeContent("4000", null);
                    }
                }
            }

            @Override
            public void onFailure(BatchFuncRet batchFuncRet) {
                if (callback != null) {
                    if (callback != null && batchFuncRet != null) {
                        // Every failure is reported as "4000". The partial result is passed along
                        // when the model supplied one, otherwise null.
                        callback.onExchangeContent("4000", batchFuncRet);
                    } else {
                        callback.onExchangeContent("4000", null);
                    }
                }
            }
        });
    }

    /**
     * 设置默认控制用户
     * @param userId
     * @param platform
     * @param targetUserId
     * @param targetPlatform
     * @throws Exception
     */
    public void setDefaultUser(String userId, String platform, String targetUserId, String targetPlatform) throws Exception {
        // Only the caller's own user id is required. The platform and target arguments are sent as
        // given, even when null or empty.
        if (!isMsSdkInit) {
            throw new Exception("MsSdk 未初始化,请先调用 MsSdk.getIstance().init !!!");
        }
        if (TextUtils.isEmpty(userId)) {
            throw new Exception("本用户id不能为空 !!!");
        }

        LogUtil.getInstance().debug("== call setDefaultUser,userid=" + userId + ",platform=" + platform + ",target_userid=" + targetUserId+ ",target_platform=" + targetPlatform);
        String device_id = WscUtils.generateUserIdentity(mContext);
        String appId = mAppid;
        String timestamp = WscUtils.getTimeMD5(mContext, device_id, appKey);
        String sign = appKey;
        // The caller's user and platform and the target user and platform are passed to the model
        // in that order.
        mMsSDKModel.setDefaultUser(device_id, appId, timestamp, sign, userId, platform, targetUserId, targetPlatform, new IMsSDKModel.SetDefaultUserListern() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (mIMsSdkCallBack != null) {
                    // Success is always "0000" with the server message. Failure below forwards the
                    // server code, or "4000" when there is no response.
                    mIMsSdkCallBack.onSetDefaultUser("0000", response.getMsg());
                }
            }

            @Override
            public void onFailure(
                    CommonResponse response) {
                if (mIMsSdkCallBack != null) {
                    if (response != null) {
                        mIMsSdkCallBack.onSetDefaultUser(response.getCode(), response.getMsg());
                    } else {
                        mIMsSdkCallBack.onSetDefaultUser("4000", "未知错误");
                    }
                }
            }
        });
    }

    /**
     * 绑定二维码对应的设备
     *
     * @param barcode              二维码数据
     * @param m_mscid_name         用于标识设备唯一性的别名
     * @param wscStatisticsInfo    入参对象
     * @throws Exception
     */
    public void bind(String barcode, String m_mscid_name, WscStatisticsInfo wscStatisticsInfo) throws Exception {
        // The barcode and the statistics object are required. The alias m_mscid_name is not
        // checked and is sent as given.
        if (!isMsSdkInit) {
            throw new Exception("MsSdk 未初始化,请先调用 MsSdk.getIstance().init !!!");
        }
        if (TextUtils.isEmpty(barcode)) {
            throw new Exception("barcode 二维码数据不能为空 !!!");
        }
        if (wscStatisticsInfo == null) {
            throw new Exception("wscStatisticsInfo 不能为空 !!!");
        }
        // These checks only log and never stop the request. The else-if chain logs just the first
        // empty field in the order userid, phoneno, epgprovince, epgcitycode.
        if (TextUtils.isEmpty(wscStatisticsInfo.getUserid())) {
            LogUtil.getInstance().error("入参对象 wscStatisticsInfo 的 userId 为空了!!!!");
        } else if (TextUtils.isEmpty(wscStatisticsInfo.getPhoneno())) {
            LogUtil.getInstance().error("入参对象 wscStatisticsInfo 的 phoneNo 为空了!!!!");
        } else if (TextUtils.isEmpty(wscStatisticsInfo.getEpgprovince())) {
            LogUtil.getInstance().error("入参对象 wscStatisticsInfo 的 epgprovince 为空了!!!!");
        } else if (TextUtils.isEmpty(wscStatisticsInfo.getEpgcitycode())) {
            LogUtil.getInstance().error("入参对象 wscStatisticsInfo 的 epgcitycode 为空了!!!!");
        }
        LogUtil.getInstance().debug("== call bind,barcode=" + barcode + ",m_mscid_name=" + m_mscid_name);
        // Here device_id only feeds the timestamp token. The model receives the barcode and alias
        // in the slots where the other calls pass the device identity.
        String device_id = WscUtils.generateUserIdentity(mContext);
        String appId = mAppid;
        String timestamp = WscUtils.getTimeMD5(mContext, device_id, appKey);
        String sign = appKey;
        mMsSDKModel.bind(barcode, m_mscid_name, appId, timestamp, sign, wscStatisticsInfo, new IMsSDKModel.BindListern() {
            @Override
            public void onSuccess(FetchBindsResponse response) {
                if (mIMsSdkCallBack != null) {
                    // Same entry-to-MsDevice mapping as fetchBinds: null entries are skipped, and
                    // an empty list is sent when the server returns no binds.
                    List<BindsItemInfo> binds = response.getBinds();
                    List<MsDevice> bindboxs = new ArrayList<MsDevice>();
                    if (binds != null && binds.size() > 0) {
                        int mSize = binds.size();
                        for (int i = 0; i < mSize; i++) {
                            BindsItemInfo bindsItemInfo = binds.get(i);
                            if (bindsItemInfo != null) {
                                MsDevice msDevice = new MsDevice();
                                msDevice.setIsOnline(WscUtils.getIntFromString(bindsItemInfo.getOnline()));
                                msDevice.setMsid(bindsItemInfo.getMscid());
                                msDevice.setMsid_name(bindsItemInfo.getMscid_name());
                                msDevice.setLast_online_time(bindsItemInfo.getLast_online_time());
                                msDevice.setType(bindsItemInfo.getType());
                                msDevice.setBrand(bindsItemInfo.getBrand());
                                msDevice.setUserid(bindsItemInfo.getUserid());
                                msDevice.setPlatform(bindsItemInfo.getPlatform());
                                msDevice.setMainUser(bindsItemInfo.isMainUser());
                                bindboxs.add(msDevice);
                            }
                        }
                    }
                    // The listener receives the full bind list after a successful bind, not only
                    // the newly bound device.
                    mIMsSdkCallBack.onBind("0000", bindboxs);
                }
            }

            @Override
            public void onFailure(FetchBindsResponse response) {
                if (mIMsSdkCallBack != null) {
                    if (response != null) {
                        List<BindsItemInfo> binds = response.getBinds();
                        List<MsDevice> bindboxs = new ArrayList<MsDevice>();
                        if (binds != null && binds.size() > 0) {
                            int mSize = binds.size();
                            for (int i = 0; i < mSize; i++) {
                                BindsItemInfo bindsItemInfo = binds.get(i);
                                if (bindsItemInfo != null) {
                                    MsDevice msDevice = new MsDevice();
                                    msDevice.setIsOnline(WscUtils.getIntFromString(bindsItemInfo.getOnline()));
                                    msDevice.setMsid(bindsItemInfo.getMscid());
                                    msDevice.setMsid_name(bindsItemInfo.getMscid_name());
                                    msDevice.setLast_online_time(bindsItemInfo.getLast_online_time());
                                    msDevice.setType(bindsItemInfo.getType());
                                    msDevice.setBrand(bindsItemInfo.getBrand());
                                    msDevice.setUserid(bindsItemInfo.getUserid());
                                    msDevice.setPlatform(bindsItemInfo.getPlatform());
                                    msDevice.setMainUser(bindsItemInfo.isMainUser());
                                    bindboxs.add(msDevice);
                                }
                            }
                        }
                        // The server code is forwarded together with any bind list returned
                        // alongside the failure.
                        mIMsSdkCallBack.onBind(response.getCode(), bindboxs);
                    } else {
                        // A missing response gives "4000" and a null list.
                        mIMsSdkCallBack.onBind("4000", null);
                    }
                }
            }
        });
    }

    /**
     * 是否开启调试日志,true-开启
     */
    public void setDebugMode(boolean debug) {
        // Writes a static flag on LogUtil, so it affects all logging in the process and can be
        // called before init.
        LogUtil.DEBUG = debug;
    }

    /**
     * 是否支持文件日志系统,true-支持
     */
    public void setFileLogMode(boolean isSupportFileLog) {
        // This is also a static flag, read by LogUtil rather than stored on this instance.
        LogUtil.IS_SUPPORT_FILE_LOG = isSupportFileLog;
    }

    /**
     * 销毁
     */
    public void deInit() {
        // Shuts down only the WebSocket client and the logger. The model, the listener, the stored
        // credentials and the init flag keep their values.
        WebSocketClient.getInstance().deInit();
        LogUtil.getInstance().deInit();
    }

    /**
     * 设置服务环境
     *
     * @param value 服务环境
     */
    public void setServiceEnviromen(Context context, int value) {
        if (context == null) {
            return;
        }
        // Only stores the environment value. The static URLs are recomputed the next time
        // makeServiceEnviromenRun runs, for example from init or from any URL setter.
        WscPreference preference = new WscPreference(context);
        preference.setWsServiceEnviroment(value);
    }

    public int getServiceEnviromen(Context context) {
        // Returns 0 when there is no context, the same value makeServiceEnviromenRun uses when it
        // has no context.
        if (context == null) {
            return 0;
        }
        WscPreference preference = new WscPreference(context);
        return preference.getWsServiceEnviroment();
    }

    /**
     * 获取缓存的中央分配的http地址前缀
     */
    public String getCenterHttpRootApiUrl(Context context) {
        // Like the other getters here, it returns an empty string rather than null when no context
        // is given.
        if (context == null) {
            return "";
        }
        WscPreference preference = new WscPreference(context);
        return preference.getCenterHttpRootApiUrl();
    }

    /**
     * 设置中央分配的http地址前缀
     *
     * @param rootApiUrl
     */
    public void setCenterHttpRootApiUrl(Context context, String rootApiUrl) {
        // Like every setter below, it ignores a null context without error. Otherwise it stores
        // the value and immediately reruns makeServiceEnviromenRun so that the static URLs follow.
        if (context == null) {
            return;
        }
        WscPreference preference = new WscPreference(context);
        // Whatever is stored is read back by makeServiceEnviromenRun. A center prefix is used only
        // when the OTT prefix is empty, and an empty center prefix falls through to the built-in
        // default.
        preference.setCenterHttpRootApiUrl(rootApiUrl);
        makeServiceEnviromenRun(context);
    }

    /**
     * 获取缓存的中央分配的ws地址前缀
     */
    public String getCenterWsRootApiUrl(Context context) {
        if (context == null) {
            return "";
        }
        WscPreference preference = new WscPreference(context);
        return preference.getCenterWsRootApiUrl();
    }

    /**
     * 设置中央分配的ws地址前缀
     *
     * @param rootApiUrl
     */
    public void setCenterWsRootApiUrl(Context context, String rootApiUrl) {
        if (context == null) {
            return;
        }
        WscPreference preference = new WscPreference(context);
        // The center ws prefix is used only when no OTT ws prefix is stored. "/command?" is
        // appended to it when the address is built.
        preference.setCenterWsRootApiUrl(rootApiUrl);
        makeServiceEnviromenRun(context);
    }

    /**
     * 获取缓存的OTT平台分配的http地址前缀
     */
    public String getOttHttpRootApiUrl(Context context) {
        if (context == null) {
            return "";
        }
        WscPreference preference = new WscPreference(context);
        return preference.getOttHttpRootApiUrl();
    }

    /**
     * 设置OTT平台分配的http地址前缀
     *
     * @param rootApiUrl
     */
    public void setOttHttpRootApiUrl(Context context, String rootApiUrl) {
        if (context == null) {
            return;
        }
        WscPreference preference = new WscPreference(context);
        // The OTT HTTP prefix has the highest priority in both environments, so storing a
        // non-empty value here overrides any center prefix for all derived HTTP URLs.
        preference.setOttHttpRootApiUrl(rootApiUrl);
        makeServiceEnviromenRun(context);
    }

    /**
     * 获取缓存的OTT平台分配的ws地址前缀
     */
    public String getOttWsRootApiUrl(Context context) {
        if (context == null) {
            return "";
        }
        WscPreference preference = new WscPreference(context);
        return preference.getOttWsRootApiUrl();
    }

    /**
     * 设置OTT平台分配的ws地址前缀
     *
     * @param rootApiUrl
     */
    public void setOttWsRootApiUrl(Context context, String rootApiUrl) {
        if (context == null) {
            return;
        }
        WscPreference preference = new WscPreference(context);
        // A non-empty OTT ws prefix overrides the center ws prefix, and it is passed to
        // WebSocketClient as soon as the recompute below runs.
        preference.setOttWsRootApiUrl(rootApiUrl);
        makeServiceEnviromenRun(context);
    }

    /**
     * 获取缓存的分省方案兑换地址前缀
     */
    public String getBatchExchageRootApiUrl(Context context) {
        if (context == null) {
            return "";
        }
        WscPreference preference = new WscPreference(context);
        return preference.getBatchExchageRootApiUrl();
    }

    /**
     * 设置分省方案兑换地址前缀
     *
     * @param rootApiUrl
     */
    public void setBatchExchageRootApiUrl(Context context, String rootApiUrl) {
        if (context == null) {
            return;
        }
        WscPreference preference = new WscPreference(context);
        // The batch prefix gets "/iptv-mam-admin/ProgramContent/getOutContent" appended. When it
        // is empty, environment 1 falls back to the center batch prefix, while other environments
        // go straight to the built-in default.
        preference.setBatchExchageRootApiUrl(rootApiUrl);
        makeServiceEnviromenRun(context);
    }

    /**
     * 设置中央的http地址前缀和ws地址前缀
     *
     * @param context
     * @param httpRootApiUrl 不能为空
     * @param wsRootApiUrl   不能为空
     * @throws Exception
     */
    public void setApiPreUrl(Context context, String httpRootApiUrl, String wsRootApiUrl) throws Exception {
        // Unlike the single setters, this one throws on a missing context or an empty prefix. It
        // writes both center prefixes before a single recompute, so the static URLs are updated
        // once with both values. Any stored OTT prefixes still take priority over them.
        if (context == null) {
            throw new Exception("context 上下文不能为空 !!!");
        }
        if (TextUtils.isEmpty(httpRootApiUrl)) {
            throw new Exception("httpRootApiUrl 不能为空 !!!");
        }
        if (TextUtils.isEmpty(wsRootApiUrl)) {
            throw new Exception("wsRootApiUrl 不能为空 !!!");
        }
        WscPreference preference = new WscPreference(context);
        preference.setCenterHttpRootApiUrl(httpRootApiUrl);
        preference.setCenterWsRootApiUrl(wsRootApiUrl);
        makeServiceEnviromenRun(context);
    }

    /**
     * 使还未改变的http地址前缀变成最新的
     */
    public static void makeServiceEnviromenRun(Context context) {
        // With a null context, the environment stays 0 and the preference stays null. Every prefix
        // then stays empty, so all URLs take the built-in defaults of the else branch.
        int serviceEnviroment = 0;
        WscPreference preference = null;
        if (context != null) {
            preference = new WscPreference(context);
            serviceEnviroment = preference.getWsServiceEnviroment();
        }
        // Only the value 1 selects this branch, which has its own defaults and also consults the
        // center batch prefix. Any other stored value, including 0, uses the else branch.
        if (serviceEnviroment == 1) {
            String ottHttpRootApiUrl = "";
            String ottWsRootApiUrl = "";
            String centerHttpRootApiUrl = "";
            String centerWsRootApiUrl = "";
            String ottBatchHttpRootApiUrl = "";
            String centerBatchHttpRootApiUrl = "";
            if (preference != null) {
                ottHttpRootApiUrl = preference.getOttHttpRootApiUrl();
                ottWsRootApiUrl = preference.getOttWsRootApiUrl();
                centerHttpRootApiUrl = preference.getCenterHttpRootApiUrl();
                centerWsRootApiUrl = preference.getCenterWsRootApiUrl();
                ottBatchHttpRootApiUrl = preference.getBatchExchageRootApiUrl();
                centerBatchHttpRootApiUrl = preference.getCenterBatchExchageRootApiUrl();
                LogUtil.getInstance().debug("== ottHttpRootApiUrl=" + ottHttpRootApiUrl + ",ottWsRootApiUrl=" + ottWsRootApiUrl
                        + ",centerHttpRootApiUrl=" + centerHttpRootApiUrl + ",centerWsRootApiUrl=" + centerWsRootApiUrl
                        + ",batchExchageRootApiUrl=" + ottBatchHttpRootApiUrl
                        + ",centerBatchExchageRootApiUrl=" + centerBatchHttpRootApiUrl);
            }
            // Priority is OTT, then center, then the built-in default. For example, with an empty
            // OTT prefix and a center prefix P, urlPre becomes P and getBarcodeUrl later becomes P
            // + "/getBarcode".
            if (!TextUtils.isEmpty(ottHttpRootApiUrl)) {
                WscUrl.urlPre = ottHttpRootApiUrl;
                LogUtil.getInstance().debug("== 优先使用分省OTT返回的http地址前缀,ottHttpRootApiUrl=" + ottHttpRootApiUrl);
            } else if (!TextUtils.isEmpty(centerHttpRootApiUrl)) {
                WscUrl.urlPre = centerHttpRootApiUrl;
                LogUtil.getInstance().debug("== 然后使用中央接口返回的http地址前缀,centerHttpRootApiUrl=" + centerHttpRootApiUrl);
            } else {
                WscUrl.urlPre = "http://203.0.113.10";
                LogUtil.getInstance().debug("== 使用默认的http地址前缀");
            }
            // The stored ws prefix is used as a base, with "/command?" appended to form the full
            // WebSocket address.
            if (!TextUtils.isEmpty(ottWsRootApiUrl)) {
                LogUtil.getInstance().debug("== 优先使用分省OTT返回的ws地址前缀,ottWsRootApiUrl=" + ottWsRootApiUrl);
                WscUrl.wssAddress = ottWsRootApiUrl + "/command?";
            } else if (!TextUtils.isEmpty(centerWsRootApiUrl)) {
                LogUtil.getInstance().debug("== 然后使用中央接口返回的ws地址前缀,centerWsRootApiUrl=" + centerWsRootApiUrl);
                WscUrl.wssAddress = centerWsRootApiUrl + "/command?";
            } else {
                WscUrl.wssAddress = "ws://203.0.113.10/command?";
            }
            // This is the only branch that consults the center batch prefix. It is used when the
            // OTT batch prefix is empty, before the default.
            if (!TextUtils.isEmpty(ottBatchHttpRootApiUrl)) {
                LogUtil.getInstance().debug("== 优先使用分省OTT返回的分省方案的兑换地址前缀,ottBatchExchageRootApiUrl=" + ottBatchHttpRootApiUrl);
                WscUrl.batchExchangeContentUrl = ottBatchHttpRootApiUrl + "/iptv-mam-admin/ProgramContent/getOutContent";
            } else if (!TextUtils.isEmpty(centerBatchHttpRootApiUrl)) {
                LogUtil.getInstance().debug("== 然后使用中央接口返回的分省方案的兑换地址前缀,centerBatchExchageRootApiUrl=" + centerBatchHttpRootApiUrl);
                WscUrl.batchExchangeContentUrl = centerBatchHttpRootApiUrl + "/iptv-mam-admin/ProgramContent/getOutContent";
            } else {
                WscUrl.batchExchangeContentUrl = "http://203.0.113.20:8082/iptv-mam-admin/ProgramContent/getOutContent";
            }
        } else {
            String ottHttpRootApiUrl = "";
            String ottWsRootApiUrl = "";
            String centerHttpRootApiUrl = "";
            String centerWsRootApiUrl = "";
            String ottBatchHttpRootApiUrl = "";
            if (preference != null) {
                ottHttpRootApiUrl = preference.getOttHttpRootApiUrl();
                ottWsRootApiUrl = preference.getOttWsRootApiUrl();
                centerHttpRootApiUrl = preference.getCenterHttpRootApiUrl();
                centerWsRootApiUrl = preference.getCenterWsRootApiUrl();
                ottBatchHttpRootApiUrl = preference.getBatchExchageRootApiUrl();
                LogUtil.getInstance().debug("== ottHttpRootApiUrl=" + ottHttpRootApiUrl + ",ottWsRootApiUrl=" + ottWsRootApiUrl
                        + ",centerHttpRootApiUrl=" + centerHttpRootApiUrl + ",centerWsRootApiUrl=" + centerWsRootApiUrl
                        + ",batchExchageRootApiUrl=" + ottBatchHttpRootApiUrl);
            }
            // Same OTT, center, default order as environment 1, but the fallback prefix is
            // different.
            if (!TextUtils.isEmpty(ottHttpRootApiUrl)) {
                WscUrl.urlPre = ottHttpRootApiUrl;
                LogUtil.getInstance().debug("== 优先使用分省OTT返回的http地址前缀,ottHttpRootApiUrl=" + ottHttpRootApiUrl);
            } else if (!TextUtils.isEmpty(centerHttpRootApiUrl)) {
                WscUrl.urlPre = centerHttpRootApiUrl;
                LogUtil.getInstance().debug("== 然后使用中央接口返回的http地址前缀,centerHttpRootApiUrl=" + centerHttpRootApiUrl);
            } else {
                WscUrl.urlPre = "http://service.example";
                LogUtil.getInstance().debug("== 使用默认的http地址前缀");
            }
            if (!TextUtils.isEmpty(ottWsRootApiUrl)) {
                LogUtil.getInstance().debug("== 优先使用分省OTT返回的ws地址前缀,ottWsRootApiUrl=" + ottWsRootApiUrl);
                WscUrl.wssAddress = ottWsRootApiUrl + "/command?";
            } else if (!TextUtils.isEmpty(centerWsRootApiUrl)) {
                LogUtil.getInstance().debug("== 然后使用中央接口返回的ws地址前缀,centerWsRootApiUrl=" + centerWsRootApiUrl);
                WscUrl.wssAddress = centerWsRootApiUrl + "/command?";
            } else {
                WscUrl.wssAddress = "ws://service.example/command?";
                LogUtil.getInstance().debug("== 使用默认的ws地址前缀");
            }
            // This branch has no center batch fallback: an empty OTT batch prefix goes straight to
            // the default exchange URL.
            if (!TextUtils.isEmpty(ottBatchHttpRootApiUrl)) {
                WscUrl.batchExchangeContentUrl = ottBatchHttpRootApiUrl + "/iptv-mam-admin/ProgramContent/getOutContent";
            } else {
                WscUrl.batchExchangeContentUrl = "http://203.0.113.20:8082/iptv-mam-admin/ProgramContent/getOutContent";
            }
        }
        // The derived request URLs are rebuilt on every call from whichever urlPre was chosen
        // above. They always share one prefix, and a change to any stored prefix reaches all of
        // them at once.
        WscUrl.getBarcodeUrl = WscUrl.urlPre + "/getBarcode";
        WscUrl.unbindUrl = WscUrl.urlPre + "/unbind";
        WscUrl.getBindsUrl = WscUrl.urlPre + "/getBinds";
        WscUrl.bindboxUrl = WscUrl.urlPre + "/bindbox";
        WscUrl.setDefaultBindUrl = WscUrl.urlPre + "/setDefaultBind";
        WscUrl.setAliasUrl = WscUrl.urlPre + "/setAlias";
        WscUrl.setDefaultUserUrl = WscUrl.urlPre + "/setDefaultUser";
        // Hands the resolved WebSocket address and the string "1.0" to the shared client. Because
        // this runs at the end of every recompute, the URL setters also update the socket target.
        WebSocketClient.getInstance().setWssAddress(WscUrl.wssAddress, "1.0");
    }

    /**
     * Lets callers test readiness before calling request methods, which would otherwise throw
     * while the flag is false.
     */
    public boolean isMsSdkInit() {
        return isMsSdkInit;
    }

    /**
     * Delivers a status code together with an ExchangeContentResponse. No method in this class
     * invokes it.
     */
    public interface PushContIdExchangeContentCallback {
        void onPushContIdExchangeContent(String code, ExchangeContentResponse response);
    }

    /**
     * Has the same shape as the push variant, a code plus an ExchangeContentResponse, and is also
     * not invoked by this class.
     */
    public interface PullExchangeContentCallback {
        void onPullExchangeContent(String code, ExchangeContentResponse response);
    }

    /**
     * Used by batchExchangeContent: it receives "0000" with a non-null result on success, and
     * "4000" with the partial result or null otherwise.
     */
    public interface ExchangeContentCallback {
        void onExchangeContent(String code, BatchFuncRet batchFuncRet);
    }
}
