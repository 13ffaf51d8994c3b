/*
 * Fetches the user's family TV devices and reports this phone's network state to the server, both
 * through a shared UserDeviceModel and SdkConfig. getFamilyDevices flattens the owner-and-TV
 * response into FamilyDevice entries, may pick the selected device from a pending ID in SdkConfig,
 * stores the list there and hands it to the caller. reportStates first fills the shared stateJson
 * via fillStateParams, then sends it as the "states" parameter; reportInit is a preset call of
 * reportStates. Results arrive asynchronously through BaseModelCallBack, and the callbacks of
 * getFamilyDevices and reportStates may be null.
 */
package com.zalritix.videoplus.client.migusdk.xmpp;

import android.text.TextUtils;

import com.zalritix.videoplus.client.migusdk.SdkConfig;
import com.zalritix.videoplus.client.migusdk.bean.BaseBean;
import com.zalritix.videoplus.client.migusdk.bean.Devices;
import com.zalritix.videoplus.client.migusdk.bean.FamilyDevice;
import com.zalritix.videoplus.client.migusdk.bean.FamilyDeviceList;
import com.zalritix.videoplus.client.migusdk.bean.UserInfoBean;
import com.zalritix.videoplus.client.migusdk.model.BaseModelCallBack;
import com.zalritix.videoplus.client.migusdk.model.UserDeviceModel;
import com.zalritix.videoplus.client.migusdk.util.NetworkUtil2;
import com.zalritix.videoplus.client.migusdk.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TvStateManager {

    private static TvStateManager instance;
    /**
     * Used only to guard creation of the singleton in getInstance.
     */
    private static final Object lock = new Object();
    private final String tag = TvStateManager.class.getSimpleName();
    /**
     * Reused across reports: each fillStateParams call overwrites the same keys instead of
     * building a new object.
     */
    private JSONObject stateJson = new JSONObject();
    private UserDeviceModel model;

    public static TvStateManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TvStateManager();
                }
            }
        }
        return instance;
    }

    public TvStateManager() {
        if (model == null) {
            model = new UserDeviceModel();
        }
    }


    /**
     * Passes the callback straight to the model; no result handling happens here.
     */
    public void requestBase(BaseModelCallBack<BaseBean> callBack) {
        model.fetchJid(callBack);
    }

    /**
     * 查询家庭设备
     */
    public void getFamilyDevices(final BaseModelCallBack<FamilyDeviceList> callBack,
                                 String userId, String token, String appId) {
        model.getDevices(new BaseModelCallBack<Devices>() {
            public void handleDevices(Devices devices) {
                // Only the code string "0" is treated as success; any other code is handed to the
                // caller's onFailure as it is.
                if (devices.getCode().equals("0")) {
                    FamilyDeviceList fDeviceList = new FamilyDeviceList();
                    List<FamilyDevice> familyDevices = new ArrayList<>();
                    // The TV UID of the currently selected device, compared against each TV below.
                    final String cachesTV = SdkConfig.getFamilyDevice().getTvUid();
                    fDeviceList.setLicensePlate(devices.getLicensePlate());
                    int findPosition = 0;
                    int defaultPosition = 0;
                    for (int i = 0; i < devices.getOwnerList().size(); i++) {
                        // Counts the TVs of the current owner, restarting at zero for each owner.
                        int timer = 0;
                        Devices.OwnerListBean ownerBean = devices.getOwnerList().get(i);
                        for (int j = 0; j < ownerBean.getTvList().size(); j++) {
                            timer++;
                            Devices.OwnerListBean.TvListBean tvBean = ownerBean.getTvList().get(j);
                            FamilyDevice fDevice = new FamilyDevice();
                            fDevice.setOwnerNickName(ownerBean.getOwnerNickName());
                            fDevice.setOwnerUid(ownerBean.getOwnerUid());
                            fDevice.setState(tvBean.getState());
                            fDevice.setTvUid(tvBean.getTvUid());
                            fDevice.setRelationType(ownerBean.getRelationType());
                            fDevice.setJid(tvBean.getTvJid());
                            fDevice.setRawNickName(ownerBean.getOwnerNickName());
                            // Numbers TVs within an owner only when that owner has several: an
                            // owner with three TVs gives nums 1, 2 and 3, while an owner with one
                            // TV gives 0.
                            if (ownerBean.getTvList().size() > 1) {
                                fDevice.setNum(timer);
                            } else {
                                fDevice.setNum(0);
                            }
                            if (TextUtils.equals(tvBean.getTvUid(), cachesTV)) {
                                findPosition = familyDevices.size();
                            }
                            if (findPosition == 0
                                    && TextUtils.equals("DEFAULTUSER", ownerBean.getRelationType())) {
                                defaultPosition = familyDevices.size();
                            }
                            familyDevices.add(fDevice);
                        }
                    }

                    // A pending device ID in SdkConfig picks the selected device once; it is
                    // cleared below, so later fetches leave the selection alone. With an empty ID
                    // this method does not change the current selection.
                    String cache = SdkConfig.getDeviceId();
                    if (!TextUtils.isEmpty(cache)) {
                        FamilyDevice fDevice = null;
                        for (FamilyDevice device : familyDevices) {
                            if (TextUtils.equals(device.getTvUid(), cache)) {
                                fDevice = device;
                                break;
                            }
                        }
                        // Cleared before the selection is set, whether or not a matching TV was
                        // found.
                        SdkConfig.setDeviceId("");
                        // With no match, the first TV, or an empty FamilyDevice if the list is
                        // empty, becomes selected. The list is still stored and the callback
                        // called.
                        if (fDevice == null) {
                            SdkConfig.setFamilyDevice(familyDevices.size() > 0 ? familyDevices.get(0) : new FamilyDevice());
                        } else {
                            SdkConfig.setFamilyDevice(fDevice);
                        }
                    }
                    // The same list object is stored in SdkConfig and in the returned
                    // FamilyDeviceList.
                    SdkConfig.setFamilyDeviceList(familyDevices);
                    fDeviceList.setFamilyDevices(familyDevices);
                    if (callBack != null) {
                        callBack.onResponse(fDeviceList);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailure(devices.getCode());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }

            @Override
            public void onResponse(Devices response) {
                handleDevices(response);
            }
        },userId,token,appId);
    }

    /**
     * 填充更新状态的所有字段
     */
    public void fillStateParams(String tvId) {
        // Both coordinates are always sent as empty strings.
        String longitude = "";
        String latitude = "";
        UserInfoBean userInfoBean = SdkConfig.getUserInfo();
        // All network details here come from SdkConfig.appContext.
        String intraIP = NetworkUtil2.formatIpAddress(NetworkUtil2.getLocalIpAddress(SdkConfig.appContext));
        String SSID = NetworkUtil2.getSsid(SdkConfig.appContext);
        String gateWay = NetworkUtil2.getGateway(SdkConfig.appContext);
        try {
            stateJson.put("longitude", longitude);
            stateJson.put("latitude", latitude);
            stateJson.put("intranetIp", intraIP);
            stateJson.put("ssid", SSID);
            stateJson.put("gateWay", gateWay);
            stateJson.put("type", "APP");
            stateJson.put("typeId", userInfoBean.getUid());
            stateJson.put("result", "");
            stateJson.put("tvAnonymousUid", tvId);
            // With Android's org.json, putting null removes the key, so templateId, serviceAddr,
            // jIdAddr and tvName are left out of the serialized JSON.
            stateJson.put("templateId", null);
            stateJson.put("jId", userInfoBean.getJid());
            stateJson.put("nickName", userInfoBean.getNickName());
            stateJson.put("serviceAddr", null);
            stateJson.put("jIdAddr", null);
            stateJson.put("tvName", null);
            stateJson.put("faceImg", userInfoBean.getFaceImg());
            // The gateway MAC is looked up from the gateway address obtained above, so it depends
            // on getGateway's result.
            stateJson.put("gateWayMac", NetworkUtil2.getMacByIp(gateWay));
        } catch (JSONException e) {
            // A JSON error is only printed; keys put before it hold new values and later keys keep
            // whatever the previous call stored.
            e.printStackTrace();
        }
    }

    /**
     * 上报手机状态
     */
    public void reportStates(String tvId, Map<String, String> params, final BaseModelCallBack<Boolean> callBack) {
        // Must run before toString below so the serialized states reflect the current tvId and
        // network details.
        fillStateParams(tvId);
        // Adds to the caller's map, so the passed params gain a "states" entry.
        params.put("states", stateJson.toString());
        model.reportDeviceInfo(params, new BaseModelCallBack<BaseBean>() {
            public void handleResult(BaseBean result) {
                // Only code 0 counts as success. A non-zero code is passed to onFailure.
                if (result.getCode() == 0) {
                    if (callBack != null) {
                        callBack.onResponse(true);
                    }
                } else if (callBack != null) {
                    callBack.onFailure(String.valueOf(result.getCode()));
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callBack != null) {
                    callBack.onFailure(msg);
                }
            }

            @Override
            public void onResponse(BaseBean response) {
                handleResult(response);
            }
        });
    }

    public void reportInit() {
        Map<String, String> params = new HashMap<>();
        params.put("init", "true");
        params.put("operType", "Ukonwn");
        params.put("reportType", "NOSCANCODE");
        params.put("version", ServerConfig.getInstance().getConfig("BIMS_DOMAIN"));
        params.put("area", ServerConfig.getInstance().getConfig("BIMS_DOMAIN"));

        // An initial report carries no TV: tvId is empty and no callback is given, so the outcome
        // goes nowhere.
        String tvId = "";
        reportStates(tvId, params, null);
    }
}
