/*
 * Queries an operator flow-package service, saves the outcome into shared preferences for other
 * code to read, and hands the order page address back through FlowPkgCallback. Requests go out
 * through FlowPkgObject, which reports each response to dataObjectChanged or dataObjectFailed with
 * an integer tag. Tags 0, 1 and 2 form a chain: an address for the pcId lookup, then the pcId
 * itself (also cached in ACache), then the order list whose threshold is stored. A delayed handler
 * message marks the chain as timed out after six seconds. The mIsTimeout and mOrderInfoPending
 * flags, shared with the response handlers, decide whether later steps still run and whether the
 * timer may be cancelled.
 */
package com.cmcc.valrerex.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.asimplecache.ACache;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.cmcc.valrerex.foundation.player.PlayerSetting;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.bean.AppOrderBean;
import com.cmcc.valrerex.player.bean.OrderInfoBean;
import com.cmcc.valrerex.player.bean.PcIdBean;
import com.cmcc.valrerex.player.bean.PcIdUrlBean;
import com.cmcc.valrerex.player.model.FlowPkgObject;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class FlowPkgHelper implements BaseObjectListener {

    private static final int MSG_CHECK_TIMEOUT = 0;
    /**
     * Six seconds (6 * 1000 ms) after a request starts, the timeout message fires unless a
     * response has removed it first.
     */
    private static final int DEFAULT_TIMEOUT = 6*1000;

    /**
     * Preference key holding the int threshold from the order list, or one of the negative codes
     * below.
     */
    public static final String KEY_THRESHOLD = "key_threshold";
    public static final String KEY_PCID = "key_pcid";
    public static final String KEY_PROVINCIAL_THRESHOLD = "key_provincial_threshold";
    /**
     * Negative values written under KEY_THRESHOLD instead of a real threshold: -1 when the order
     * list is empty, and -3 when no pcId came back on a mobile network.
     */
    public static final int THRESHOLD_NO_ORDER = -1;
    public static final int THRESHOLD_FAIL = -3;
    public static final int THRESHOLD_TIMEOUT = -2;

    private FlowPkgCallback mFlowPkgCallback;
    private FlowPkgObject mFlowPkgObject;
    private NetworkManager mNetworkManager;
    private Context mContext;
    /**
     * Created when the helper is constructed, so it binds to the constructing thread's Looper;
     * with the no-argument Handler constructor that thread must have one, or construction throws.
     */
    private Handler mHandler = new MyHanlder(this);
    /**
     * Set only by the timeout message and cleared when a new request starts; once it is true, a
     * late pcId response no longer triggers the order-list request.
     */
    private boolean mIsTimeout;
    /**
     * True from getOrderInfo(String) until an order-list response arrives; while it is true, the
     * flow-notice response must not cancel the shared timeout.
     */
    private boolean mOrderInfoPending;
    private PlaySession mPlaySession;
    /**
     * Cache holding the last pcId under KEY_PCID.
     */
    private ACache mACache;
    /**
     * Holds the helper only weakly, so a queued delayed message cannot keep it alive; once the
     * helper is collected, messages are dropped.
     */
    static class MyHanlder extends Handler {
        WeakReference<FlowPkgHelper> playHelperReference;

        public MyHanlder(FlowPkgHelper playHelper) {
            playHelperReference = new WeakReference<>(playHelper);
        }

        @Override
        public void handleMessage(Message msg) {
            final FlowPkgHelper playHelper = playHelperReference.get();
            if (playHelper == null) {
                return;
            }

            switch (msg.what) {
                case MSG_CHECK_TIMEOUT:
                    LogUtil.i("play", "Session Id = " + (playHelper.mPlaySession == null ? "" : playHelper.mPlaySession.getSessionId()) +
                            ", Status = TIMEOUT_FLOW_PKG_INFO");
                    // Only raises the flag; nothing is reported to the caller, and the response
                    // handlers read this flag later.
                    playHelper.mIsTimeout = true;
                    if (SwitchConfig.getInstance().isDebug()) {
                        LogUtil.d("FlowPkgHelper, 获取任我看订购详情超时");
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    public interface FlowPkgCallback {
        void onAppOrderCallback(String orderUrl);
    }

    /**
     * Registers this helper as FlowPkgObject's listener, so all request results come back to
     * dataObjectChanged and dataObjectFailed with a tag.
     */
    public FlowPkgHelper(FlowPkgCallback callback, PlaySession playSession) {
        mFlowPkgCallback = callback;
        mPlaySession = playSession;
        mContext = ApplicationContext.application;
        mNetworkManager = RetrofitNetworkManager.getInstance(mContext);
        mFlowPkgObject = new FlowPkgObject(mNetworkManager);
        mFlowPkgObject.setListener(this);
        mACache = ACache.get(mContext);
    }

    /**
     * 获取 pcId缓存
     */
    public String getCachePcId() {
        // Returns the pcId cached by the last tag 1 response; what comes back when nothing was
        // cached depends on ACache.
        return mACache != null ? mACache.getAsString(KEY_PCID) : "";
    }

    /**
     * 获取 pcId
     */
    public void getPcId() {
        if (mFlowPkgObject != null) {
            // Starts the pcId chain: the tag 0 response supplies an address, which is then fetched
            // to get the pcId in tag 1.
            mFlowPkgObject.getPcIdUri();
        }
    }

    /**
     * 获取任我看可选列表
     */
    public void getOrderInfo(String pcid) {
        if (mFlowPkgObject != null) {
            // An empty pcId goes through the full chain (getPcId, tag 0, tag 1), and the tag 1
            // step then requests the order list itself.
            if (TextUtils.isEmpty(pcid)) {
                getPcId();
            } else {
                mFlowPkgObject.getOrderInfo(pcid);
            }
        }

        if (mHandler != null) {
            // Restarting the timer instead of adding a second one keeps only one timeout pending;
            // the flags are reset so that an earlier timeout does not block the new chain.
            if (mHandler.hasMessages(MSG_CHECK_TIMEOUT)) {
                mHandler.removeMessages(MSG_CHECK_TIMEOUT);
            }
            mIsTimeout = false;
            mOrderInfoPending = true;
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, DEFAULT_TIMEOUT);
        }
    }

    /**
     * 按4G提醒设置，在非WiFi下查询流量订购提醒
     */
    public void getOrderInfo() {
        // A titleType of 2 always checks, 1 defers to the user's flow alert setting, and any other
        // stored value skips the check; the default is 1 when nothing is stored.
        int titleType = SharedPreferencesHelper.getInstance(ApplicationContext.application).getIntValue("key_4g_title_type", 1);
        boolean isCheckNotice = false;
        if (titleType == 2) {
            isCheckNotice = true;
        } else if (titleType == 1) {
            isCheckNotice = PlayerSetting.isShowFlowAlert();
        }
        // On WiFi the provincial notice is not queried at all.
        if (isCheckNotice && !NetworkUtil.isWifi(mContext)) {
            queryProvincialFlowNotice();
        } else {
            LogUtil.d("FlowPkgHelper, not call private/open/flow/queryFlowNotice");
        }
    }

    /**
     * 查询流量订购提醒，需要时在非WiFi下用缓存的pcId获取任我看可选列表
     */
    public void getOrderInfo(boolean isCache) {
        getOrderInfo();
        // With isCache, the order list is also requested on a mobile network, starting from the
        // cached pcId; an empty cache falls back to fetching the pcId.
        if (isCache && !NetworkUtil.isWifi(mContext)) {
            LogUtil.i("play", "Session Id = " + (mPlaySession == null ? "" : mPlaySession.getSessionId()) +
                    ", Status = GET_FLOW_PKG_INFO");
            // This call restarts the timeout that queryProvincialFlowNotice may have just started,
            // and marks the order list as pending.
            getOrderInfo(getCachePcId());
        }
    }

    /**
     * 获取订购地址
     */
    public void getAppOrder() {
        if (mFlowPkgObject != null) {
            mFlowPkgObject.getAppOrder();
        }
    }

    /**
     * 4G流量订购提醒
     */
    public void queryProvincialFlowNotice() {
        if (mFlowPkgObject != null) {
            mFlowPkgObject.queryProvincialFlowNotice();
        }

        // Shares the one timeout message with the order-list chain but leaves mOrderInfoPending
        // untouched, so a pending order list keeps its claim on the timer.
        if (mHandler != null) {
            if (mHandler.hasMessages(MSG_CHECK_TIMEOUT)) {
                mHandler.removeMessages(MSG_CHECK_TIMEOUT);
            }
            mIsTimeout = false;
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, DEFAULT_TIMEOUT);
        }
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int tag) {
        // Tag 4 is the provincial notice reply; its whole data object is stored as a JSON string,
        // or as an empty string when there is none, for readers of KEY_PROVINCIAL_THRESHOLD.
        if (tag == 4) {
            if (baseObject != null && baseObject.getData() != null && !TextUtils.isEmpty(baseObject.getData().toString())) {
                JSONObject jsonObject = baseObject.getData();
                String result = jsonObject.toString();
                SharedPreferencesHelper.getInstance(mContext).setValue(KEY_PROVINCIAL_THRESHOLD, result);
            } else {
                SharedPreferencesHelper.getInstance(mContext).setValue(KEY_PROVINCIAL_THRESHOLD, "");
            }

            // The timer is cancelled only when no order list is awaited; otherwise the order-list
            // chain could no longer time out.
            if (mHandler != null && !mOrderInfoPending) {
                mHandler.removeMessages(MSG_CHECK_TIMEOUT);
            }
        } else {
            // For the other tags, a missing or empty data object is ignored without any callback,
            // including for tag 3.
            if (baseObject == null) {
                return;
            }
            JSONObject jsonObject = baseObject.getData();
            if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
                return;
            }
            String result = jsonObject.toString();
            Gson gson = new Gson();

            switch (tag) {
                // Tag 3: the order page address is passed to the callback; if parsing fails or the
                // body is missing, null is passed instead, so the caller still gets one answer.
                case 3:
                    try {
                        AppOrderBean orderBean = gson.fromJson(result, AppOrderBean.class);
                        if (orderBean != null && orderBean.getBody() != null) {
                            String orderUrl = orderBean.getBody().getOrderUrl();
                            if (mFlowPkgCallback != null) {
                                mFlowPkgCallback.onAppOrderCallback(orderUrl);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mFlowPkgCallback != null) {
                        mFlowPkgCallback.onAppOrderCallback(null);
                    }
                    break;
                case 0:
                    try {
                        // Tag 0 gives the address from which the pcId is fetched; an empty address
                        // ends the chain here and leaves the timeout to fire.
                        PcIdUrlBean pcIdUrlBean = gson.fromJson(result, PcIdUrlBean.class);
                        if (pcIdUrlBean != null && pcIdUrlBean.getBody() != null) {
                            String url = pcIdUrlBean.getBody().getUrl();
                            if (!TextUtils.isEmpty(url) && mFlowPkgObject != null) {
                                mFlowPkgObject.getPcId(url);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        // Tag 1: the pcId is cached first, so getCachePcId can use it later even
                        // when the order-list request is skipped because the timeout has already
                        // fired.
                        PcIdBean pcIdBean = gson.fromJson(result, PcIdBean.class);
                        if (pcIdBean != null) {
                            String pcid = pcIdBean.getPcId();
                            if (mACache != null) {
                                mACache.put(KEY_PCID, pcid);
                            }
                            if (!mIsTimeout) {
                                mFlowPkgObject.getOrderInfo(pcid);
                            }
                            // An empty pcId on a mobile network records THRESHOLD_FAIL (-3), so
                            // readers of KEY_THRESHOLD can tell that the lookup failed.
                            if (TextUtils.isEmpty(pcid) && !NetworkUtil.isWifi(mContext)) {
                                SharedPreferencesHelper.getInstance(mContext).setValue(KEY_THRESHOLD, THRESHOLD_FAIL);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 获取任我看可订购列表数据
                case 2:
                    LogUtil.i("play", "Session Id = " + (mPlaySession == null ? "" : mPlaySession.getSessionId()) +
                            ", Status = GET_FLOW_PKG_INFO" +
                            ", Result = SUCCESS");

                    // Any order-list reply, even one that then fails to parse, ends the pending
                    // state and cancels the timeout.
                    mOrderInfoPending = false;
                    if (mHandler != null) {
                        mHandler.removeMessages(MSG_CHECK_TIMEOUT);
                    }

                    try {
                        OrderInfoBean orderInfoBean = gson.fromJson(result, OrderInfoBean.class);
                        if (orderInfoBean != null && orderInfoBean.getBody() != null) {
                            // Examples: orderListNum 0 stores -1; orderListNum 2 with threshold 80
                            // stores 80; orderListNum 2 with no threshold stores 100. A parse
                            // error or a missing msg throws, is caught, and leaves the stored
                            // value as it was.
                            Integer threshold = THRESHOLD_NO_ORDER;
                            if (orderInfoBean.getBody().getMsg().getOrderListNum() > 0) {
                                threshold = orderInfoBean.getBody().getThreshold();
                            }
                            if (threshold == null) {
                                threshold = 100;
                            }
                            SharedPreferencesHelper.getInstance(mContext).setValue(KEY_THRESHOLD, threshold.intValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int tag, JSONObject errorJson) {
        String sessionId = mPlaySession == null ? "" : mPlaySession.getSessionId();
        switch (tag) {
            case 0:
                SwitchConfig.getInstance().isDebug();
                break;
            case 1:
                if (SwitchConfig.getInstance().isDebug()) {
                    // A tag 1 failure only shows a message when debug is switched on; no threshold
                    // is written.
                    UiUtil.showMessage(mContext.getString(R.string.mgplayer_get_pseudo_code_fail));
                }
                break;
            case 2:
                // A tag 2 failure leaves mOrderInfoPending set and the timer running, so the
                // timeout message still fires.
                LogUtil.i("play", "Session Id = " + sessionId +
                        ", Status = GET_FLOW_PKG_INFO" +
                        ", Result = FAIL");
                if (SwitchConfig.getInstance().isDebug()) {
                    LogUtil.d("FlowPkgHelper, 获取任我看订购详情失败");
                }
                break;
            case 3:
                // A tag 3 failure reports null, so the caller of getAppOrder still gets an answer.
                if (mFlowPkgCallback != null) {
                    mFlowPkgCallback.onAppOrderCallback(null);
                }
                if (SwitchConfig.getInstance().isDebug()) {
                    LogUtil.d("FlowPkgHelper, 获取任我看订购地址失败");
                }
                break;
            case 4:
                if (SwitchConfig.getInstance().isDebug()) {
                    LogUtil.d("FlowPkgHelper, 获取任我看订购详情失败");
                }
                // Clears the stored notice so that a stale value from an earlier query is not
                // read.
                SharedPreferencesHelper.getInstance(mContext).setValue(KEY_PROVINCIAL_THRESHOLD, "");
                break;
            default:
                break;
        }
    }
}
