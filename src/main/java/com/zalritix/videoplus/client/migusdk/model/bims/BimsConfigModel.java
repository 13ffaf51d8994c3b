/*
 * Registers the device with a boot service, then fetches a server-driven configuration and turns
 * the reply into key-value settings that other code reads through ServerConfig. register sends
 * device and build details, and its success handler stores the returned zalritixId in SecurePrefs.
 * loadBims reads that id back and sends it with its own request, so register has to succeed first
 * for loadBims to send a real id. In loadBims the reply is flattened by toMap and written by
 * saveToPrefs, and the service cache is cleared, all off the main thread. Only then does the
 * caller's callback run on the main thread, and both methods report errors through
 * BaseModelCallBack.onFailure.
 */
package com.zalritix.videoplus.client.migusdk.model.bims;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.zalritix.videoplus.client.migusdk.SdkConfig;
import com.zalritix.videoplus.client.migusdk.SubscriberCallback;
import com.zalritix.videoplus.client.migusdk.api.ApiServices;
import com.zalritix.videoplus.client.migusdk.api.BootApi;
import com.zalritix.videoplus.client.migusdk.bean.BIMSBean;
import com.zalritix.videoplus.client.migusdk.bean.RequestBIMS;
import com.zalritix.videoplus.client.migusdk.bean.RequestMobile;
import com.zalritix.videoplus.client.migusdk.model.BaseModelCallBack;
import com.zalritix.videoplus.client.migusdk.util.DeviceInfo2;
import com.zalritix.videoplus.client.migusdk.util.SecurePrefs;
import com.zalritix.videoplus.client.migusdk.util.ServerConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds no fields; each call builds its own request and its own subscription, and shares state
 * only through SecurePrefs, ServerConfig and ApiServices.
 */
public class BimsConfigModel {

    /**
     * Flattens the reply into one map in which each sysconfig entry maps its key to its text, and
     * a later entry with the same key replaces an earlier one. The three top-level fields are put
     * last, so they win over any sysconfig entry of the same name; for example, a sysconfig key
     * "screenId" is overwritten by bims.getScreenId(). getSysconfig() must not be null, or the
     * loop throws; saveBims checks this before calling.
     */
    private Map<String, String> toMap(BIMSBean bims) {
        Map<String, String> map = new HashMap<>();
        List<BIMSBean.SysconfigBean> sysconfigs = bims.getSysconfig();
        for (BIMSBean.SysconfigBean bean : sysconfigs) {
            map.put(bean.getKey(), bean.getText());
        }

        map.put("resultcode", bims.getResultcode());
        map.put("screenId", bims.getScreenId());
        map.put("zalritixId", bims.getZalritixId());
        return map;
    }




    /**
     * Copies a fixed set of keys from the map into ServerConfig. Keys outside this set, including
     * resultcode, screenId and zalritixId, are not written. A key missing from the reply comes
     * back from get as null, and that null is still passed to saveConfig. To add a setting, read
     * it here and add a matching saveConfig call below.
     */
    private void saveToPrefs(Map<String, String> bims) {
        String epgViper = bims.get("BIMS_EPGVIPER");
        String mobileEpgGroupId = bims.get("BIMS_MOBILE_EPG_GROUPID");
        String filterLibraryUrl = bims.get("BIMS_FILTER_LIBRARY_URL");
        String stbExt = bims.get("STBext");
        String seen = bims.get("BIMS_SEEN");
        String uic = bims.get("BIMS_UIC");
        String domain = bims.get("BIMS_DOMAIN");
        String multiScreen = bims.get("BIMS_MULTISCREEN");
        String socialAddr = bims.get("BIMS_SOCIAL_ADDR");
        String facade = bims.get("BIMS_FACADE");
        String liveEpg = bims.get("BIMS_LIVE_EPG");
        String mobileLiveLookGroupId = bims.get("BIMS_MOBILE_LIVE_LOOK_GROUPID");
        String liveDelaySecond = bims.get("BIMS_LIVE_DELAY_SECOND");
        String xmppRegion = bims.get("BIMS_XMPP_REGION");
        String searchCosProgramSeries = bims.get("BIMS_SEARCH_COS_PROGRAMSERIES");
        // keep only the part after the scheme
        if (null != xmppRegion && xmppRegion.contains("://")) {
            xmppRegion = xmppRegion.substring(xmppRegion.indexOf("://") + 3, xmppRegion.length());
        }
        String bigdataLogger = bims.get("BIMS_BIGDATA_LOGGER");
        String liveOpenFlag = bims.get("BIMS_LIVE_OPEN_FLAG");
        String phoneApk = bims.get("BIMS_PHONEAPK");
        String videoShareService = bims.get("BIMS_VIDEO_SHARE_SERVICE");
        String cloudService = bims.get("BIMS_CLOUD_SERVICE");
        String mobileMsg = bims.get("BIMS_MOBILE_MSG");
        String mobileLoading = bims.get("BIMS_MOBILE_LOADING");
        String mobileRecommend = bims.get("BIMS_MOBILE_RECOMMEND");
        String zalritixPay = bims.get("BIMS_ZALRITIX_PAY");
        String cloudAlbums = bims.get("BIMS_CLOUD_ALBUMS");
        String cloudAlbumsUploadUrl = bims.get("BIMS_CLOUD_ALBUMS_UPLOAD_URL");
        String thumbSuffix = bims.get("BIMS_THUMB_SUFFIX");
        String mobileMyLookCenter = bims.get("BIMS_MOBILE_MYLOOKCENTER");
        String updateSoftCode = bims.get("BIMS_UPDATE_SOFT_CODE");
        String apkUpdate = bims.get("BIMS_APK_UPDATE");
        String search = bims.get("BIMS_SEARCH");
        String liveTemplateId = bims.get("BIMS_LIVE_TEMPLATEID");
        String mylookNew = bims.get("BIMS_MYLOOK_NEW");
        String mobileDms = bims.get("BIMS_MOBILE_DMS");
        String hotVideoShareService = bims.get("BIMS_HOT_VIDEO_SHARE_SERVICE");
        String hotVideoProduct = bims.get("BIMS_HOT_VIDEO_PRODUCT");
        String bssUserUrl = bims.get("BIMS_BSS_USER_URL");
        String disableModule = bims.get("BIMS_DISABLE_MOUDLE");
        String shareUploadUrl = bims.get("BIMS_SHARE_UPLOAD_URL");
        String channel = bims.get("BIMS_CHANNEL");
        String epgChannel = bims.get("BIMS_EPG_CHANNEL");




        // Each value is saved under the same key it was read from, so readers of ServerConfig use
        // the server's own key names.
        ServerConfig.getInstance().saveConfig("BIMS_EPGVIPER",epgViper);
        ServerConfig.getInstance().saveConfig("BIMS_EPGVIPER",epgViper);
        ServerConfig.getInstance().saveConfig("BIMS_MOBILE_EPG_GROUPID",mobileEpgGroupId);
        ServerConfig.getInstance().saveConfig("BIMS_FILTER_LIBRARY_URL",filterLibraryUrl);
        ServerConfig.getInstance().saveConfig("STBext",stbExt);
        ServerConfig.getInstance().saveConfig("BIMS_SEEN",seen);
        ServerConfig.getInstance().saveConfig("BIMS_UIC",uic);
        ServerConfig.getInstance().saveConfig("BIMS_DOMAIN",domain);
        ServerConfig.getInstance().saveConfig("BIMS_MULTISCREEN",multiScreen);
        ServerConfig.getInstance().saveConfig("BIMS_SOCIAL_ADDR",socialAddr);
        ServerConfig.getInstance().saveConfig("BIMS_FACADE",facade);
        ServerConfig.getInstance().saveConfig("BIMS_LIVE_EPG",liveEpg);
        ServerConfig.getInstance().saveConfig("BIMS_MOBILE_LIVE_LOOK_GROUPID",mobileLiveLookGroupId);
        ServerConfig.getInstance().saveConfig("BIMS_LIVE_DELAY_SECOND",liveDelaySecond);
        ServerConfig.getInstance().saveConfig("BIMS_XMPP_REGION",xmppRegion);
        ServerConfig.getInstance().saveConfig("BIMS_BIGDATA_LOGGER",bigdataLogger);
        ServerConfig.getInstance().saveConfig("BIMS_LIVE_OPEN_FLAG",liveOpenFlag);
        ServerConfig.getInstance().saveConfig("BIMS_PHONEAPK",phoneApk);
        ServerConfig.getInstance().saveConfig("BIMS_VIDEO_SHARE_SERVICE",videoShareService);
        ServerConfig.getInstance().saveConfig("BIMS_CLOUD_SERVICE",cloudService);
        ServerConfig.getInstance().saveConfig("BIMS_MOBILE_MSG",mobileMsg);
        ServerConfig.getInstance().saveConfig("BIMS_MOBILE_LOADING",mobileLoading);
        ServerConfig.getInstance().saveConfig("BIMS_MOBILE_RECOMMEND",mobileRecommend);
        ServerConfig.getInstance().saveConfig("BIMS_ZALRITIX_PAY",zalritixPay);
        ServerConfig.getInstance().saveConfig("BIMS_CLOUD_ALBUMS",cloudAlbums);
        ServerConfig.getInstance().saveConfig("BIMS_CLOUD_ALBUMS_UPLOAD_URL",cloudAlbumsUploadUrl);
        ServerConfig.getInstance().saveConfig("BIMS_THUMB_SUFFIX",thumbSuffix);
        ServerConfig.getInstance().saveConfig("BIMS_MOBILE_MYLOOKCENTER",mobileMyLookCenter);
        ServerConfig.getInstance().saveConfig("BIMS_UPDATE_SOFT_CODE",updateSoftCode);
        ServerConfig.getInstance().saveConfig("BIMS_APK_UPDATE",apkUpdate);
        ServerConfig.getInstance().saveConfig("BIMS_SEARCH",search);
        ServerConfig.getInstance().saveConfig("BIMS_LIVE_TEMPLATEID",liveTemplateId);
        ServerConfig.getInstance().saveConfig("BIMS_MYLOOK_NEW",mylookNew);
        ServerConfig.getInstance().saveConfig("BIMS_MOBILE_DMS",mobileDms);
        ServerConfig.getInstance().saveConfig("BIMS_HOT_VIDEO_SHARE_SERVICE",hotVideoShareService);
        ServerConfig.getInstance().saveConfig("BIMS_HOT_VIDEO_PRODUCT",hotVideoProduct);
        ServerConfig.getInstance().saveConfig("BIMS_BSS_USER_URL",bssUserUrl);
        ServerConfig.getInstance().saveConfig("BIMS_DISABLE_MOUDLE",disableModule);
        ServerConfig.getInstance().saveConfig("BIMS_SHARE_UPLOAD_URL",shareUploadUrl);
        ServerConfig.getInstance().saveConfig("BIMS_SEARCH_COS_PROGRAMSERIES",searchCosProgramSeries);
        ServerConfig.getInstance().saveConfig("BIMS_CHANNEL",channel);
        ServerConfig.getInstance().saveConfig("BIMS_EPG_CHANNEL",epgChannel);

    }

    /**
     * This sends device and build details to register2 and, on success, stores the returned
     * zalritixId before notifying modelCallback. Errors go to onFailure.
     */
    public void register(final Activity activity, final BaseModelCallBack modelCallback, String version) {
        // The request is filled at call time from the device identifiers and the android.os.Build
        // fields, and the phone number is sent empty.
        RequestMobile mobile = new RequestMobile();
        mobile.setImei(DeviceInfo2.getDeviceId(activity));
        mobile.setImsi(DeviceInfo2.getImsi(activity));
        mobile.setCode("000000000000000");
        mobile.setMac(DeviceInfo2.getWifiMac(activity));
        mobile.setVersion(version);
        mobile.setModel(Build.MODEL);
        mobile.setManufacturer(Build.MANUFACTURER);
        mobile.setBoard(Build.BOARD);
        mobile.setBrand(Build.BRAND);
        mobile.setDevice("android");
        mobile.setFingerprint(Build.FINGERPRINT);
        mobile.setHardware(Build.HARDWARE);
        mobile.setId(Build.ID);
        mobile.setRelease(Build.VERSION.RELEASE);
        mobile.setPhoneNum("");
        // Subscription happens on an I/O thread and both callbacks below run on the Android main
        // thread, so modelCallback may touch views.
        ApiServices.getInstance().getBootApi().register2(mobile)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallback(BootApi.BootOperation.register) {
                    // Passes getMessage(), which is null for exceptions built without a message.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        modelCallback.onFailure(e.getMessage());
                    }

                    // Reached from onNext with the raw reply cast to a Map; a reply of any other
                    // type fails there with a ClassCastException.
                    public void handleResult(Map<String, String> bean) {
                        super.onNext(bean);
                        // If the reply has no zalritixId, get returns null, and that null is what
                        // gets stored.
                        String zalritixId = bean.get("zalritixId");
                        // loadBims reads this stored value back under the same "zalritixId" key and
                        // sends "" if it was never stored.
                        SecurePrefs.getInstance().putEncrypted(activity,"zalritixId", zalritixId);
                        // The id is stored before this call, so code run from onResponse, such as
                        // a follow-up loadBims, already sees it.
                        modelCallback.onResponse(bean);

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((Map) o);
                    }
                });
    }

    /**
     * This requests the config with the stored zalritixId, saves the result, and then reports it to
     * back on the main thread.
     */
    public void loadBims(final Context context, final BaseModelCallBack back, String version, final String channelId) {
        // Falls back to "" when register has never stored an id, so the request still goes out.
        String zalritixId = SecurePrefs.getInstance().getDecrypted(context, "zalritixId", "");

        // Built from the same device lookups as register, plus the stored id and the caller's
        // channel.
        RequestBIMS bims = new RequestBIMS();
        bims.setImei(DeviceInfo2.getDeviceId(context));
        bims.setImsi(DeviceInfo2.getImsi(context));
        bims.setDeviceCode("000000000000000");
        bims.setZalritixId(zalritixId);
        bims.setMac(DeviceInfo2.getWifiMac(context));
        bims.setPhoneNum("");
        bims.setVersion(version);
        bims.setAppType("");
        // channelId is sent with the request, and it is stored under "ChannelId" in saveBims only
        // when the reply carries a config.
        bims.setChannelId(channelId);

        ApiServices.getInstance().getBootApi().boot(bims)
                .doOnNext(new Action1() {
                    // doOnNext sits before observeOn, so this runs off the main thread, and every
                    // prefs write finishes before onNext reaches the main thread.
                    @Override
                    public void call(Object val) {
                        saveBims((BIMSBean) val);
                    }
                    // A null reply, or one with no sysconfig list, is skipped without saving. It
                    // still flows on to onNext and is handed to back unchanged.
                    public void saveBims(BIMSBean val) {
                        if (val == null || val.getSysconfig() == null) {
                            return;
                        }
                        Map<String, String> bims = toMap(val);
                        SdkConfig.logInfo("LoadWindowModel", "getBIMS saveToSP");
                        saveToPrefs(bims);
                        // Services made before this answer keep their old addresses until cleared.
                        ApiServices.getInstance().clear();
                        // Written last, so the stored ChannelId changes only after the whole
                        // config has been saved and the cache cleared.
                        SecurePrefs.getInstance().putEncrypted(context, "ChannelId", channelId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new SubscriberCallback(BootApi.BootOperation.getBims) {
                    // Runs on the main thread after saveBims has returned, so the new settings
                    // have already been passed to ServerConfig when back is told.
                    public void onBims(BIMSBean baseBeans) {
                        super.onNext(baseBeans);
                        // back may be null; the request still runs and the config is still saved,
                        // and only the report is dropped.
                        if (back != null){
                            back.onResponse(baseBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (back != null){
                            // Uses toString(), which includes the exception class name and is
                            // never null, unlike the getMessage() used in register.
                            back.onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The reply is cast to BIMSBean; it is the same object that saveBims
                        // received.
                        onBims((BIMSBean) o);
                    }
                });
    }
}
