/*
 * Sends phone-to-TV commands over an XMPP connection and wraps the server calls that bind, list
 * and unbind family TVs. Each XMPP sender checks the connection and the selected family device
 * held by SdkConfig, builds a Message, fills its sender and target through addSenderAndReceiver,
 * adds a JSON body and passes it to the XmppManager singleton. HTTP calls go through ApiServices
 * as Rx observables that run on the io scheduler and report on the Android main thread. Results
 * are mapped from server codes to four-digit result codes and passed to callbacks, most of them
 * read from YstApiUtils. SdkConfig holds shared state: bindByScanCode and setLicensePlate write
 * the license plate that later requests read, and selectTvDevice and removeRelation change which
 * TV later messages target.
 */
package com.zalritix.videoplus.client.migusdk.xmpp;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalritix.msg.xmpp.ComNode;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.videoplus.client.migusdk.SdkConfig;
import com.zalritix.videoplus.client.migusdk.SubscriberCallback;
import com.zalritix.videoplus.client.migusdk.api.ApiServices;
import com.zalritix.videoplus.client.migusdk.api.ChannelApi;
import com.zalritix.videoplus.client.migusdk.api.ContentApi;
import com.zalritix.videoplus.client.migusdk.api.MultiScreenApi;
import com.zalritix.videoplus.client.migusdk.bean.BaseBean;
import com.zalritix.videoplus.client.migusdk.bean.FamilyDevice;
import com.zalritix.videoplus.client.migusdk.bean.FamilyDeviceList;
import com.zalritix.videoplus.client.migusdk.bean.JsonBaseResult;
import com.zalritix.videoplus.client.migusdk.bean.UserInfoBean;
import com.zalritix.videoplus.client.migusdk.migu.BaseCallBack;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;
import com.zalritix.videoplus.client.migusdk.model.BaseModelCallBack;
import com.zalritix.videoplus.client.migusdk.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通过xmpp控制电视
 */

public class TvControlManager {

    /**
     * Puts the logged-in user's jid, nickname and uid in the from node, puts one node for the
     * selected family TV in the to array, and sets type 9. Callers that need another type, such as
     * sendShopMessage (39) and sendPullKey (13), must set it after this call, because this call
     * overwrites the type. The user and the family device are read from SdkConfig with no null
     * check, so both must exist before any send.
     */
    private static Message addSenderAndReceiver(Message message) {
        //设置发送者
        UserInfoBean mUser = SdkConfig.getUserInfo();
        FamilyDevice mFamilyDevice = SdkConfig.getFamilyDevice();
        ComNode mComNode = null;
        mComNode = new ComNode();
        mComNode.setJid(mUser.getJid());
        mComNode.setNickname(mUser.getNickName());
        // Concatenating with "" turns the uid into a string, whatever its declared type.
        mComNode.setUid(mUser.getUid() + "");
        message.setFrom(mComNode);
        //设置目标
        mComNode = new ComNode();
        mComNode.setJid(mFamilyDevice.getJid());
        mComNode.setNickname(mFamilyDevice.getRawNickName());
        mComNode.setUid(mFamilyDevice.getTvUid());
        ComNode[] mAimCommonNodes = new ComNode[]{mComNode};
        message.setTo(mAimCommonNodes);
        //设置消息类型
        message.setType(9);
        return message;
    }

    /**
     * 连接xmpp
     */
    public void connectXmpp() {
        // Starts an asynchronous login with flags (false, true). The retry calls in the send
        // methods pass (false, false), and confirmBind passes (true, true).
        XmppManager.getInstance().loginAsync(false, true);
    }

    /**
     * 发送商城消息
     *
     * @param oType    操作类型
     * @param appId    应用id
     * @param pkgId    包名
     * @param callBack 失败回调
     */
    public void sendShopMessage(int oType, String appId, String pkgId,
                                BaseCallBack callBack) {

        Message message = new Message();
        FamilyDevice familyDevice = SdkConfig.getFamilyDevice();
        // The connection is checked before the device. When offline, a background login starts for
        // a later attempt and the caller is told of the failure at once, so this message is
        // dropped, not queued.
        if (!XmppManager.getInstance().isXmppConnected()) {
            XmppManager.getInstance().loginAsync(false, false);
            if(callBack != null)
                callBack.onFailure("xmpp未连接!");
            return;
        }
        // An empty TV uid means no TV is selected, so nothing is sent and callBack gets a failure.
        if (TextUtils.isEmpty(familyDevice.getTvUid())) {
            if(callBack != null)
                callBack.onFailure("请选择要管理的电视!");
            return;
        }
        message = addSenderAndReceiver(message);
        // Type 39 replaces the 9 set by addSenderAndReceiver, so this line must stay after that
        // call.
        message.setType(39);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("oType", oType);
            jsonObj.put("appId", appId);
            jsonObj.put("packetName", pkgId);
            // stamp is the send time in epoch milliseconds, so the body looks like
            // {"oType":1,"appId":"a","packetName":"p","stamp":1700000000000}.
            jsonObj.put("stamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        message.setBody(jsonObj.toString());
        SdkConfig.logInfo("JxManager", "sendShopMessage = " + jsonObj.toString());
        // The result of sendMessage is discarded, so a send that gets this far never reaches
        // callBack; only the two early exits call onFailure.
        XmppManager.getInstance().sendMessage(message);
    }

    /**
     * 请求成功后重新登录xmpp
     * @param baseCallBack 结果回调
     */
    public void confirmBind(final BaseCallBack baseCallBack) {
        // A server code of 0 starts a fresh login with both flags true and then reports success
        // with an empty string. Any other code is passed to onFailure as decimal text, so code 5
        // becomes "5". baseCallBack is called without a null check, so callers must supply one.
        TvStateManager.getInstance().requestBase(new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean result) {
                if (result.getCode() == 0) {
                    XmppManager.getInstance().loginAsync(true, true);
                    baseCallBack.onResponse("");
                } else
                    baseCallBack.onFailure(result.getCode() + "");
            }

            @Override
            public void onFailure(String msg) {
                baseCallBack.onFailure(msg);
            }
        });
    }

    /**
     * 设置xmpp连接状态监听
     * @param xmppListener
     */
    public void setXmppListener(YstApiUtils.XmppListener xmppListener) {
        XmppManager.getInstance().setXmppListener(xmppListener);
    }

    /**
     * 查询绑定电视
     * @param btype 查询类型
     */
    public void queryFamilyDevices(String btype) {
        // Turns each FamilyDevice from the server into an MsDevice: the TV uid becomes msid, the
        // owner nickname becomes msid_name, the device counts as online for three listed states,
        // and it is marked as the user's own TV when the relation type is DEFAULTUSER. Results go
        // to the shared imsSdkCallBack, not to a parameter. Success sends "0000" with the list and
        // the license plate; failure sends "4003" with the message. If that callback is unset, the
        // result is dropped.
        TvStateManager.getInstance().getFamilyDevices(new BaseModelCallBack<FamilyDeviceList>() {
            @Override
            public void onResponse(FamilyDeviceList result) {
                List<YstApiUtils.MsDevice> bindDevices = new ArrayList<>();
                String licensePlate = result.getLicensePlate();
                for (FamilyDevice device : result.getFamilyDevices()) {
                    YstApiUtils.MsDevice msDevice = new YstApiUtils.MsDevice();
                    msDevice.msid = device.getTvUid();
                    msDevice.msid_name = device.getOwnerNickName();
                    String state = device.getState();
                    // Any other state, null included, is stored as offline (0), so a device in
                    // "TOGETHER_SAME_NET" gets 1 and an unknown state gets 0.
                    if (TextUtils.equals(state, "TOGETHER_SAME_NET") || TextUtils.equals(state, "TOGETHER_DIFF_NET") || TextUtils.equals(state, "UNTOGETHER_ONLINE"))
                        msDevice.isOnline = 1;
                    else
                        msDevice.isOnline = 0;
                    //是否为用户电视
                    if (TextUtils.equals("DEFAULTUSER", device.getRelationType()))
                        msDevice.isMeTvDevice = true;
                    bindDevices.add(msDevice);
                }
                // The callback is read when the response arrives, not when the query starts, so a
                // callback set or cleared in the meantime is the one used.
                YstApiUtils.IMSSdkCallBack fetchBindsCallback = YstApiUtils.getYstApiUtils().imsSdkCallBack;
                if (fetchBindsCallback != null)
                    fetchBindsCallback.onFetchBinds("0000", null, bindDevices, licensePlate);
            }

            @Override
            public void onFailure(String msg) {
                YstApiUtils.IMSSdkCallBack fetchBindsCallback = YstApiUtils.getYstApiUtils().imsSdkCallBack;
                if (fetchBindsCallback != null)
                    fetchBindsCallback.onFetchBinds("4003", msg, null, "");
            }
        }, "APP", SdkConfig.getUserInfo().getUid() + "", btype);
    }

    /**
     * 建立关系
     * @param implicitTvUid  电视匿名id
     * @param responseCallback 回调
     */
    public void createRelation(final String implicitTvUid,final BaseModelCallBack<Boolean> responseCallback) {
        // Builds a FAMILY relation request of report type SCANCODE between the TV's anonymous uid
        // and the phone user. It includes the license plate and mac currently in SdkConfig, which
        // is why bindByScanCode stores them before it calls here.
        Map<String, String> map = new HashMap<>();
        map.put("tvAnonymousUid", implicitTvUid);
        map.put("phoneUid", String.valueOf(SdkConfig.getUserInfo().getUid()));
        map.put("relationType", "FAMILY");
        map.put("reportType", "SCANCODE");
        map.put("type", "default");
        map.put("phoneArea", ServerConfig.getInstance().getConfig("BIMS_DOMAIN"));
        map.put("version", "taipan6.5");
        map.put("licensePlate", SdkConfig.getLicensePlate());
        map.put("mac", SdkConfig.getMac());
        SdkConfig.logInfo("JxManager", "mca:" + SdkConfig.getMac());
        SdkConfig.logInfo("JxManager", "licensePlate:" + SdkConfig.getLicensePlate());
        // The request runs on the io scheduler and its results are observed on the main thread, so
        // responseCallback runs on the UI thread.
        ApiServices.getInstance().getMultiScreenApi().enterRelation(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(MultiScreenApi.MultiScreenOperation.createRelation) {
                    // Code "000" counts as success. So does any message containing the fixed
                    // same-uid text, so re-binding a TV already tied to this user also succeeds.
                    // On success the TV uid is stored as the SDK device id; any other reply passes
                    // the server message to onFailure.
                    public void handleResult(JsonBaseResult result) {
                        super.onNext(result);
                        if ("000".equals(result.getCode()) || (result.getMessage() != null && result.getMessage().contains("同一uid"))) {
                            // responseCallback runs before setDeviceId, so code inside the
                            // callback that reads the device id still sees the previous value.
                            responseCallback.onResponse(true);
                            SdkConfig.setDeviceId(implicitTvUid);
                        } else
                            responseCallback.onFailure(result.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors reach onFailure as the throwable's toString, which
                        // starts with the exception class name.
                        responseCallback.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        // SubscriberCallback delivers each item as Object. onNext casts it and
                        // routes it to handleResult, and handleResult calls super.onNext first so
                        // the base class still handles the result.
                        handleResult((JsonBaseResult) o);
                    }
                });
    }

    /**
     * 占位方法
     */
    public void onReserved(String implicitTvUid, String sdkBindType, String callback) {

    }

    /**
     * 发送节目单
     * @param mContentList
     */
    public void cacheContents(List<YstApiUtils.MContent> mContentList) {
        // Copies each MContent field by field into a ProgramContent and then casts the whole list
        // with sendCastPlay. catgId and haveDanmu are never set here, so the play message carries
        // null for catgId and "false" for haveDanmu.
        List<ProgramContent> programContentList = new ArrayList<>();
        for (YstApiUtils.MContent mContent : mContentList) {
            ProgramContent programContent = new ProgramContent();
            programContent.setTime(mContent.time);
            programContent.setProgramId(mContent.programId);
            programContent.setProgramSetId(mContent.programSetId);
            programContent.setChannelUuid(mContent.channelUuid);
            programContent.setBeginTime(mContent.beginTime);
            programContent.setEndTime(mContent.endTime);
            programContent.setPlayUrl(mContent.playUrl);
            programContent.setPContentId(mContent.pContentId);
            programContent.setTvPlayUrl(mContent.tvPlayUrl);
            programContent.setPlayType(mContent.playType);
            programContent.setProgramName(mContent.programName);
            programContent.setProgramNo(mContent.programNo);
            programContent.setSNo(mContent.sNo);
            programContent.setPlaySource(mContent.playSource);
            programContentList.add(programContent);
        }
        // The list must hold at least one item, because sendCastPlay reads get(0) for its status
        // reports and play parameters.
        sendCastPlay(programContentList);
    }

    /**
     * 媒体控制
     * @param mConList 节目单
     * @param action 控制动作
     */
    public void sendAction(List<YstApiUtils.MContent> mConList, String action) {
        // Passes straight through to sendCastAction, so the same non-empty list rule and result
        // codes apply.
        sendCastAction(mConList, action);
    }

    /**
     * 播放串转内容
     * @param params
     * @param callback
     */
    public void convertContent(Map<String, String> params, final YstApiUtils.ConvertCallBack callback) {
        // The stored license plate is written into the caller's map, so the map passed in is
        // changed and must be mutable.
        params.put("licensePlate", SdkConfig.getLicensePlate());
        ApiServices.getInstance().getContentApi().convertContent2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(ContentApi.ContentOperation.convertContent) {
                    public void handleResult(JsonBaseResult<List<YstApiUtils.MContent>> result) {
                        super.onNext(result);
                        if (callback != null) {
                            // Maps server codes to result codes: "000" becomes "0000" with the
                            // converted content, "COS-900" becomes "0005", and any other code
                            // becomes "0002" with the server message. Transport errors become
                            // "4000".
                            if ("000".equals(result.getCode()))
                                callback.onConvertContent("0000", "", result.getContent());
                            else if ("COS-900".equals(result.getCode()))
                                callback.onConvertContent("0005", result.getMessage(), null);
                            else
                                callback.onConvertContent("0002", result.getMessage(), null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null)
                            callback.onConvertContent("4000", e.getMessage(), null);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((JsonBaseResult) o);
                    }
                });
    }

    /**
     * 获取手机直播列表
     * @param params 手机直播列表参数
     * @param imsCallBack
     */
    public void fetchChannelList(Map<String, String> params, final YstApiUtils.IMSSdkCallBack imsCallBack) {
        // As in convertContent, the caller's map gains the stored license plate before the
        // request.
        params.put("licensePlate", SdkConfig.getLicensePlate());
        Log.i("JxManager","获取手机直播列表牌照:"+SdkConfig.getLicensePlate());
        ApiServices.getInstance().getChannelApi().getChannelList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(ChannelApi.ChannelOperation.channelList) {
                    public void handleResult(String result) {
                        super.onNext(result);
                        // The response body is passed to the callback unparsed as a string, with
                        // "0000" on success. Errors pass "4000" and an empty body.
                        if (imsCallBack != null)
                            imsCallBack.onGetChannelList("0000", "", result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (imsCallBack != null)
                            imsCallBack.onGetChannelList("4000", e.getMessage(), "");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }
                });
    }

    /**
     * Builds a type 13 key-event message by hand instead of through addSenderAndReceiver. It skips
     * the connection and device checks and returns sendMessage's result to the caller. The target
     * node gets a jid and nickname but no uid.
     */
    public boolean sendKeyEvent2(String action, String val) {
        ComNode mComNode = new ComNode();
        mComNode.setJid(SdkConfig.getUserInfo().getJid());
        mComNode.setNickname(SdkConfig.getUserInfo().getNickName());
        mComNode.setUid(SdkConfig.getUserInfo().getUid() + "");
        Message message = new Message();
        message.setType(13);
        message.setFrom(mComNode);
        //设置目标
        mComNode = new ComNode();
        mComNode.setJid(SdkConfig.getFamilyDevice().getJid());
        mComNode.setNickname(SdkConfig.getFamilyDevice().getRawNickName());
        ComNode[] mAimCommonNodes = new ComNode[]{mComNode};
        message.setTo(mAimCommonNodes);
        message.setSubject("send keyEvent");
        // JSONObject.quote escapes and wraps each value, and String.valueOf turns null into the
        // text "null". So action "up" with val null gives {"keyEvent":"up","value":"null"}.
        String json = "{\"keyEvent\":" + JSONObject.quote(String.valueOf(action)) + ",\"value\":"
                + JSONObject.quote(String.valueOf(val)) + "}";
        message.setBody(json);
        SdkConfig.logInfo("JxManager", "sendKeyEvent()------json:" + message.toString());
        return XmppManager.getInstance().sendMessage(message);
    }

    public void disconnectXmpp() {
        // Stops the XMPP connection asynchronously, so it may still be up when this returns.
        XmppManager.getInstance().stopXmppAsync();
    }

    /**
     * 扫码绑定设备
     *
     * @param url      扫码地址
     * @param msidName 设备的名称
     */
    public void bindByScanCode(String url, final String msidName) {
        // Rejects empty text and any text that does not start with "h". Only the first character
        // is checked, so any string beginning with "h" goes on to be parsed. A rejection reports
        // "0002" through the shared callback, or does nothing if that callback is unset.
        if (TextUtils.isEmpty(url) || !url.startsWith("h")) {
            YstApiUtils.IMSSdkCallBack imsSdkCallBack = YstApiUtils.getYstApiUtils().imsSdkCallBack;
            if (imsSdkCallBack == null) return;
            imsSdkCallBack.onBind("0002", "非电视二维码", null);
            return;
        }
        Uri uri = Uri.parse(url);
        // Reads the userid, licensePlate and mac query parameters. For a query of userid=42&mac=m,
        // the uid is "42", the plate is missing and the mac is "m".
        final String tvAnonymousUid = uri.getQueryParameter("userid");
        String licensePlate = uri.getQueryParameter("licensePlate");
        String mca = uri.getQueryParameter("mac");
        // A missing plate falls back to the same fixed default that setLicensePlate uses.
        if(TextUtils.isEmpty(licensePlate))
            licensePlate = "CMS";
        // This logs the plate stored before the update, not the scanned one.
        Log.i("JxManager","扫码绑定设备牌照:"+SdkConfig.getLicensePlate());
        // The plate is stored before the uid is checked, so a code without userid still changes
        // the plate used by later requests.
        SdkConfig.setLicensePlate(licensePlate);
        // The mac is only overwritten when the code carries one, so an earlier mac stays in place
        // otherwise.
        if(!TextUtils.isEmpty(mca))
            SdkConfig.setMac(mca);
        if (!TextUtils.isEmpty(tvAnonymousUid)) {
            createRelation(tvAnonymousUid, new BaseModelCallBack<Boolean>() {
                @Override
                public void onResponse(Boolean result) {
                    // On success, reports a one-item list built from the scanned uid and the
                    // caller's name, with online set to 1 without asking the TV for its state.
                    if (result) {
                        YstApiUtils.IMSSdkCallBack imsSdkCallBack = YstApiUtils.getYstApiUtils().imsSdkCallBack;
                        if (imsSdkCallBack != null) {
                            List<YstApiUtils.MsDevice> msDevices = new ArrayList<>();
                            YstApiUtils.MsDevice device = new YstApiUtils.MsDevice();
                            device.isOnline = 1;
                            device.msid_name = msidName;
                            device.msid = tvAnonymousUid;
                            msDevices.add(device);
                            imsSdkCallBack.onBind("0000", null, msDevices);
                        }
                    } else {
                        YstApiUtils.IMSSdkCallBack imsSdkCallBack = YstApiUtils.getYstApiUtils().imsSdkCallBack;
                        if (imsSdkCallBack != null) {
                            imsSdkCallBack.onBind("0002", "create relation failure", null);
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Network or server failures from createRelation are reported as "4000" with
                    // the failure text.
                    YstApiUtils.IMSSdkCallBack imsSdkCallBack = YstApiUtils.getYstApiUtils().imsSdkCallBack;
                    if (imsSdkCallBack != null) {
                        imsSdkCallBack.onBind("4000", msg, null);
                    }
                }
            });
        } else {
            YstApiUtils.IMSSdkCallBack imsSdkCallBack = YstApiUtils.getYstApiUtils().imsSdkCallBack;
            if (imsSdkCallBack == null) return;
            imsSdkCallBack.onBind("0002", "非电视二维码", null);
        }
    }

    /**
     * 手机投屏电视
     *
     * @param programContentList
     */
    public void sendCastPlay(List<ProgramContent> programContentList) {
        // Returns quietly when no media-control callback is registered, so nothing is cast without
        // one. Offline sends report "0201" and start a background login. With no TV selected, it
        // reports "0202". Both reports echo the first item's sNo and playSource.
        YstApiUtils.IMediaControlCallBack castCallback = YstApiUtils.getYstApiUtils().iMediaControlCallBack;
        if (castCallback == null) return;
        Message message = new Message();
        message.setSubject("send program play castscreen message");
        FamilyDevice mFamilyDevice = SdkConfig.getFamilyDevice();
        if (!XmppManager.getInstance().isXmppConnected()) {
            castCallback.onMiracast("0201", "xmpp is not connected", programContentList.get(0).getSNo(), programContentList.get(0).getPlaySource());
            XmppManager.getInstance().loginAsync(false, false);
            return;
        }
        if (TextUtils.isEmpty(mFamilyDevice.getTvUid())) {
            castCallback.onMiracast("0202", "没选择投屏设备", programContentList.get(0).getSNo(), programContentList.get(0).getPlaySource());
            return;
        }
        // The type stays at the 9 set by addSenderAndReceiver; only the subject set above marks
        // this as a cast.
        message = addSenderAndReceiver(message);
        Map<String, Object> map = buildPlayParams(programContentList.get(0));

        String status = mFamilyDevice.getState();
        if (TextUtils.equals(status, "TOGETHER_SAME_NET")) ;
        else if (TextUtils.equals(status, "TOGETHER_DIFF_NET")) ;

        // Adds fields after the single-item play parameters: stamp, stype 1, faceImg, action
        // "play", and miguContent listing every item in the list.
        map.put("stamp", System.currentTimeMillis());
        UserInfoBean userInfoBean = SdkConfig.getUserInfo();
        map.put("stype", 1);
        // faceImg is written as "" when the user has no face image, so the key is present in every
        // play message.
        if (TextUtils.isEmpty(userInfoBean.getFaceImg()))
            map.put("faceImg", "");
        else
            map.put("faceImg", userInfoBean.getFaceImg());
        map.put("action", "play");
        map.put("miguContent", buildMiguContent(programContentList));
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        message.setBody(gson.toJson(map));
        SdkConfig.logInfo("JxManager", message.toString());
        SdkConfig.logInfo("JxManager", message.getBody());
        XmppManager.getInstance().sendMessage(message);
    }

    /**
     * 手机控制投屏到电视
     *
     * @param programContentList 投屏内容列表
     * @param castAction         控制动作
     */
    public void sendCastAction(List<YstApiUtils.MContent> programContentList, String castAction) {
        // Works like sendCastPlay but builds its body with JSONObject from MContent items and uses
        // the caller's action. The message keeps type 9 from addSenderAndReceiver.
        YstApiUtils.IMediaControlCallBack castCallback = YstApiUtils.getYstApiUtils().iMediaControlCallBack;
        if (castCallback == null) return;
        Message message = new Message();
        FamilyDevice mFamilyDevice = SdkConfig.getFamilyDevice();
        if (!XmppManager.getInstance().isXmppConnected()) {
            castCallback.onMiracast("0201", "xmpp is not connected", programContentList.get(0).sNo, programContentList.get(0).playSource);
            XmppManager.getInstance().loginAsync(false, false);
            return;
        }
        if (TextUtils.isEmpty(mFamilyDevice.getTvUid())) {
            castCallback.onMiracast("0202", "没选择投屏设备", programContentList.get(0).sNo, programContentList.get(0).playSource);
            return;
        }
        message = addSenderAndReceiver(message);
        JSONObject jsonObj = null;
        try {
            // Only the first item supplies the program, type, URLs and time; the rest of the list
            // appears only in miguContent.
            YstApiUtils.MContent programContent = programContentList.get(0);
            int mTimePoint = programContent.time;
            String mProgramId = programContent.programId;
            String mPlayType = programContent.playType;
            jsonObj = new JSONObject();
            //播放类型
            switch (mPlayType) {
                case "vod":
                    jsonObj.put("playerType", "onDemand");
                    break;
                case "watchtv":
                    jsonObj.put("playerType", "watchTV");
                    break;
                case "live":
                    jsonObj.put("playerType", "liveReplay");
                    break;
                case "replay":
                    jsonObj.put("playerType", "liveReplay");
                    break;
                default:
                    break;
            }

            jsonObj.put("pContentId", programContent.pContentId);
            jsonObj.put("action", castAction);
            jsonObj.put("programId", mProgramId);
            // castAction must be non-null for this equals call. datePoint is sent only for "seek",
            // taken from the first item's time.
            if (castAction.equals("seek")) {
                //拖动时才使用datePoint
                jsonObj.put("datePoint", mTimePoint);
            }
            jsonObj.put("playUrl", programContent.playUrl);
            jsonObj.put("tvPlayUrl", programContent.tvPlayUrl);
            jsonObj.put("cpCode", "migu");
            jsonObj.put("programNo", programContent.programNo);
            List<Map<String, Object>> list = new ArrayList<>();
            // Each item contributes its series id, program id and channel uuid, the same shape
            // buildMiguContent makes for sendCastPlay.
            for (YstApiUtils.MContent epContent : programContentList) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("programSeriesId", epContent.programSetId);
                item.put("programId", epContent.programId);
                item.put("uuId", epContent.channelUuid);
                list.add(item);
            }
            jsonObj.put("miguContent", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setBody(jsonObj.toString());
        SdkConfig.logInfo("JxManager", "castscreen control all msg = " + message.toString());
        Log.i("JxManager","投屏动作Action牌照:"+SdkConfig.getLicensePlate());
        XmppManager.getInstance().sendMessage(message);
    }

    /**
     * 切换家庭电视
     * @param implicitTvUid
     * @return
     */
    public boolean selectTvDevice(String implicitTvUid) {
        // Selects the first cached device whose TV uid matches and returns true. A null cache or
        // no match returns false and leaves the current selection unchanged. implicitTvUid must be
        // non-null, because equals is called on it.
        List<FamilyDevice> familyDevices = SdkConfig.getFamilyDeviceList();
        if (familyDevices == null)
            return false;
        for (FamilyDevice device : familyDevices) {
            if (implicitTvUid.equals(device.getTvUid())) {
                SdkConfig.setFamilyDevice(device);
                return true;
            }
        }
        return false;
    }

    /**
     * 重置xmpp连接
     */
    public void resetXmpp() {
        // Hands the reset to XmppManager; the call returns nothing, so this method reports no
        // result.
        XmppManager.getInstance().resetXmpp();
    }

    /**
     * 重连xmpp
     */
    public void reconnect() {
        // Only asks XmppManager to schedule a reconnect.
        XmppManager.getInstance().scheduleReconnect();
    }

    public void setLicensePlate(String licensePlate){
        // A null or empty plate is logged as an error and replaced by the fixed default, so
        // SdkConfig never receives an empty plate from here.
        if(!TextUtils.isEmpty(licensePlate))
            SdkConfig.logInfo("JxManager","用户手动设置牌照:"+licensePlate);
        else{
            SdkConfig.logInfo("JxManager","用户手动设置牌照 err");
            licensePlate = "CMS";
        }
        SdkConfig.setLicensePlate(licensePlate);
    }

    /**
     * 遥控器按键指令
     *
     * @param action    按键事件
     * @param timePoint 失败回调时返回的参数
     */
    public void sendPullKey(String action, String timePoint) {
        // timePoint is not sent to the TV; it is only echoed back to onPull in the "0201" and
        // "0202" reports. Those checks and the silent return on a missing callback match
        // sendCastPlay.
        YstApiUtils.IMediaControlCallBack castCallback = YstApiUtils.getYstApiUtils().iMediaControlCallBack;
        if (castCallback == null) return;
        Message message = new Message();
        FamilyDevice mFamilyDevice = SdkConfig.getFamilyDevice();

        if (!XmppManager.getInstance().isXmppConnected()) {
            castCallback.onPull("0201", "xmpp is not connected", null, timePoint);
            XmppManager.getInstance().loginAsync(false, false);
            return;
        }
        if (TextUtils.isEmpty(mFamilyDevice.getTvUid())) {
            castCallback.onPull("0202", "没选择投屏设备", null, timePoint);
            return;
        }
        message = addSenderAndReceiver(message);
        // Type 13 must be set after addSenderAndReceiver, which would otherwise leave the key
        // message at type 9.
        message.setType(13);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject();
            // The body is {"keyEvent":action}, so "up" gives {"keyEvent":"up"}. With org.json,
            // putting a null value removes the key, so a null action leaves the body as {}.
            jsonObj.put("keyEvent", action);
            message.setBody(jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkConfig.logInfo("JxManager", "sendPullMessage = " + jsonObj.toString());
        XmppManager.getInstance().sendMessage(message);
    }

    public String getLicensePlate(){
        return SdkConfig.getLicensePlate();
    }

    /**
     * Sends the unbind request and reports through the shared imsSdkCallBack: "000" gives "0000",
     * other codes give "0002" with the server message, and transport errors give "4000".
     */
    public void removeRelation(final String implicitTvUid) {
        Map<String, String> map = new HashMap<>();
        map.put("tvAnonymousUid", implicitTvUid);
        map.put("phoneUid", String.valueOf(SdkConfig.getUserInfo().getUid()));
        map.put("phoneArea", ServerConfig.getInstance().getConfig("BIMS_DOMAIN"));
        map.put("version", "taipan6.5");
        ApiServices.getInstance().getMultiScreenApi().removeRelation2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(MultiScreenApi.MultiScreenOperation.removeRelation) {
                    public void handleResult(JsonBaseResult result) {
                        YstApiUtils.IMSSdkCallBack unBindCallback = YstApiUtils.getYstApiUtils().imsSdkCallBack;
                        if (unBindCallback != null) {
                            if ("000".equals(result.getCode())) {
                                unBindCallback.onUnBind("0000", "");
                                //取关的是家庭电视，取一个家庭电视设备作为选中电视
                                if (TextUtils.equals(SdkConfig.getFamilyDevice().getTvUid(), implicitTvUid)) {
                                    List<FamilyDevice> familyDevices = SdkConfig.getFamilyDeviceList();
                                    FamilyDevice nextDevice = new FamilyDevice();
                                    if (familyDevices != null) {
                                        for (FamilyDevice device : familyDevices) {
                                            if (!TextUtils.equals(device.getTvUid(), implicitTvUid)) {
                                                nextDevice = device;
                                                break;
                                            }
                                        }
                                    }
                                    SdkConfig.setFamilyDevice(nextDevice);
                                }
                            } else {
                                unBindCallback.onUnBind("0002", result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        YstApiUtils.IMSSdkCallBack unBindCallback = YstApiUtils.getYstApiUtils().imsSdkCallBack;
                        if (unBindCallback != null) {
                            unBindCallback.onUnBind("4000", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((JsonBaseResult) o);
                    }
                });
    }

    /**
     * 构建投屏播放参数
     *
     * @param programContent 节目
     */
    private Map<String, Object> buildPlayParams(ProgramContent programContent) {
        // Keys common to every play come first. "vod" then adds only playerType onDemand. Any
        // other type adds channel fields and endTime; "live", "replay" and "watchtv" also get
        // liveTag 1, 2 or 3 with their playerType, while unknown types get neither. playType must
        // be non-null: TextUtils.equals accepts null, but the switch that follows would throw.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("content", programContent.getProgramName());
        map.put("programId", programContent.getProgramId());

        // 是否使用直播弹幕
        map.put("haveDanmu", programContent.isHaveDanmu() ? "true" : "false");
        map.put("pContentId", programContent.getPContentId());
        // datePoint is sent on every play, unlike sendCastAction, which sends it only for seek.
        map.put("datePoint", programContent.getTime());
        // 开始时间
        map.put("startTime", programContent.getBeginTime());
        map.put("programSeriesId",programContent.getProgramSetId());

        // playerType: (playType)
        if (TextUtils.equals("vod", programContent.getPlayType())) {
            map.put("playerType", "onDemand");
        } else {
            switch (programContent.getPlayType()) {
                case "live":
                    map.put("liveTag", 1);
                    map.put("playerType", "liveReplay");
                    break;
                case "replay":
                    map.put("liveTag", 2);
                    map.put("playerType", "liveReplay");
                    break;
                case "watchtv":
                    map.put("liveTag", 3);
                    map.put("playerType", "watchTV");
                    break;
                default:
                    break;
            }
            map.put("assortId", programContent.getProgramSetId());
            map.put("progName", programContent.getProgramName());
            map.put("uuId", programContent.getChannelUuid());
            map.put("catgId", programContent.getCatgId());
            // 结束时间
            map.put("endTime", programContent.getEndTime());
        }
        map.put("playUrl", programContent.getPlayUrl());
        map.put("tvPlayUrl", programContent.getTvPlayUrl());

        map.put("cpCode","migu");
        map.put("programNo", programContent.getProgramNo());
        map.put("sNo", programContent.getSNo());
        map.put("playSource",programContent.getPlaySource());
        return map;
    }

    private List<Map<String, Object>> buildMiguContent(List<ProgramContent> programContentList) {
        // Makes one map per item, in list order, with series id, program id and channel uuid. A
        // list of three episodes gives three entries.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (ProgramContent epContent : programContentList) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("programSeriesId", epContent.getProgramSetId());
            item.put("programId", epContent.getProgramId());
            item.put("uuId", epContent.getChannelUuid());
            list.add(item);
        }
        SdkConfig.logInfo("makedata", "makeData:" + list.size());
        return list;

    }

    public boolean isXmppConnected() {
        return XmppManager.getInstance().isXmppConnected();
    }

    /**
     * 节目
     */
    public class ProgramContent {
        /**
         * An inner, non-static class, so each instance keeps a reference to the TvControlManager
         * that created it. Fields are package-private except playUrl and tvPlayUrl.
         */
        String playType;
        String programSetId;
        String programId;
        String programName;
        public String playUrl;

        public String getPlaySource() {
            return playSource;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setPlaySource(String playSource) {
            this.playSource = playSource;
        }

        String playSource;

        public String tvPlayUrl;
        int time;
        /**
         * haveDanmu and catgId have getters but no setters, so outside this class they keep their
         * defaults, false and null.
         */
        boolean haveDanmu;
        String channelUuid;
        String beginTime;
        String endTime;
        String pContentId;
        String catgId;
        String programNo;
        String sNo;
        public ProgramContent() {
            super();
        }

        public String getSNo() {
            return sNo;
        }

        public void setSNo(String sNo) {
            this.sNo = sNo;
        }

        public String getProgramNo() {
            // Returns "" for a null program number, so the programNo key in play parameters always
            // holds a string.
            return programNo == null ? "" : programNo;
        }

        public void setProgramNo(String programNo) {
            this.programNo = programNo;
        }

        public String getPContentId() {
            return pContentId;
        }

        public void setPContentId(String pContentId) {
            this.pContentId = pContentId;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getTvPlayUrl() {
            return tvPlayUrl;
        }

        public void setTvPlayUrl(String tvPlayUrl) {
            this.tvPlayUrl = tvPlayUrl;
        }

        public String getPlayType() {
            return playType;
        }

        public void setPlayType(String playType) {
            this.playType = playType;
        }

        public String getProgramSetId() {
            return programSetId;
        }

        public void setProgramSetId(String programSetId) {
            this.programSetId = programSetId;
        }

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public String getChannelUuid() {
            return channelUuid;
        }

        public void setChannelUuid(String channelUuid) {
            this.channelUuid = channelUuid;
        }

        public String getCatgId() {
            return catgId;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public int getTime() {
            return time;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isHaveDanmu() {
            return haveDanmu;
        }
    }

    public boolean hasUicConfig(){
        // True when the BIMS_UIC server config entry is present and non-empty.
        return !TextUtils.isEmpty(ServerConfig.getInstance().getConfig("BIMS_UIC"));
    }

    public boolean isUserInfoValid(){
        UserInfoBean mUserInfoBean = SdkConfig.getUserInfo();
        // False when there is no user or the jid is empty. The uid is checked as text after
        // concatenation with "".
        return mUserInfoBean != null && !TextUtils.isEmpty(mUserInfoBean.getJid()) && !TextUtils.isEmpty(mUserInfoBean.getUid() + "");
    }

}
