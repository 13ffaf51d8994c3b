/*
 * Runs one Google Pay purchase and then confirms it with the server. The static starter stores the
 * caller's callback and passes the pay JSON and order ids to a new instance. onCreate builds the
 * order query and calls startPay. startPay hands the JSON to the union pay API, and
 * handlePayResult sorts the answer into success, cancel or failure. On success, onQueryOrder polls
 * the order status through the handler until it reports SUCCESS or the retries run out. Each
 * outcome path reports to the callback, closes the loading dialog and finishes the activity.
 */
package com.cmcc.valrerex.mgpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.response.QueryOrderResponse;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpay.bean.MiguPayResultInfo;
import com.cmcc.valrerex.mgpay.model.MemberDataModel;
import com.cmcc.valrerex.mgpay.model.MgQueryOrderModel;
import com.cmcc.valrerex.mgpay.request.MgQueryOrderRequest;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.unionpay.MiguUnionPayApi;
import com.cmcc.migupaysdk.unionpay.MiguUnionPayFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayActivity extends Activity {
    private static final String PAYJSON = "PAYJSON";
    private static final String ORDERID = "ORDERID";
    private static final String EXTERNAL_ORDER_ID = "EXTERNAL_ORDER_ID";
    private static final String IS_VIP_CENTER = "IS_VIP_CENTER";
    private static final int MESSAGE_PROGRESS_DISMISS = 935;
    private static final int MESSAGE_DIALOG_DISMISS = 936;
    private static final int DIALOG_DIALOG = 937;
    private static final int MESSAGE_DIALOG_FAIL_DISMISS = 938;

    /**
     * Static, so it is shared by every instance. Each call of startGooglePay overwrites it, and
     * onDestroy clears it to null. Every use checks for null first.
     */
    private static OrderCallBack mCallback;

    /**
     * The callback must be stored before the activity starts, because the new instance reads it
     * only through this static field.
     */
    public static void startGooglePay(Context context, String payJson, String orderId, String externalOrderId, boolean isVipCenter, OrderCallBack orderCallBack) {
        mCallback = orderCallBack;
        Intent ip = new Intent(context, GooglePayActivity.class);
        ip.putExtra(PAYJSON, payJson);
        ip.putExtra(ORDERID, orderId);
        ip.putExtra(EXTERNAL_ORDER_ID, externalOrderId);
        ip.putExtra(IS_VIP_CENTER, isVipCenter);
        context.startActivity(ip);
    }

    private MiguUnionPayApi miguUnionPayApi;
    public Dialog loadingDialog;
    private MemberDataModel memberDataModel;

    private MgQueryOrderModel queryOrderModel;
    private MgQueryOrderRequest queryOrderRequest;
    /**
     * Counts order queries that did not report success. It is checked against 20 in onQueryOrder.
     */
    private int retry = 0;

    private boolean isVipCenter = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_PROGRESS_DISMISS:
                    onQueryOrder();
                    break;
            }
        }
    };

    /**
     * The empty body keeps the back key from closing the activity while payment or polling is in
     * progress.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String payJson = getIntent().getStringExtra(PAYJSON);
        String orderId = getIntent().getStringExtra(ORDERID);
        String externalOrderId = getIntent().getStringExtra(EXTERNAL_ORDER_ID);
        isVipCenter = getIntent().getBooleanExtra(IS_VIP_CENTER, false);
        // The query request is built before payment starts, so onQueryOrder can reuse it unchanged
        // on every poll.
        queryOrderRequest = new MgQueryOrderRequest();
        queryOrderRequest.orderId = orderId;
        queryOrderRequest.externalOrderId = externalOrderId;

        startPay(payJson);
    }

    private void startPay(final String payJson) {
        // lockUI creates a loading dialog only if none is already showing.
        lockUI("");

        if (miguUnionPayApi == null) {
            miguUnionPayApi = MiguUnionPayFactory.createUnionPayApi(GooglePayActivity.this, "");
        }
        // If no pay API can be created, this is reported as a payment failure and the activity
        // finishes at once.
        if (miguUnionPayApi == null){
            if (mCallback != null) {
                mCallback.onPayFailPro();
            }
            endFinish();
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(payJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        miguUnionPayApi.specialpay(json, new PayCallback() {
            @Override
            public void payCallback(JSONObject jsonObject) {
                handlePayResult(payJson, jsonObject);
            }
        });
    }

    private void handlePayResult(String payJson, JSONObject jsonObject) {
        // A null or empty result is treated as a failure.
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
            if (mCallback != null) {
                mCallback.onPayFailPro();
            }
            endFinish();
            return;
        }
        LogUtil.i("info", "Google Pay ---> payJson = "+ payJson +"|||| payResult = " + jsonObject.toString());
        MiguPayResultInfo resultInfo = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), MiguPayResultInfo.class);
        // "0000" starts order confirmation. The activity stays open, because onQueryOrder finishes
        // it later.
        if (resultInfo.returnCode.equals("0000")) {
            onQueryOrder();
        } else {
            // "S001" is reported as a cancel without a message. Any other code shows a failure
            // message and reports a failure.
            if (resultInfo.returnCode.equals("S001")){
                if (mCallback != null) {
                    mCallback.onPayCancelPro();
                }
            } else {
                UiUtil.showMessage("支付失败");
                if (mCallback != null) {
                    mCallback.onPayFailPro();
                }
            }
            endFinish();
        }
    }

    private void onQueryOrder(){
        // The model is created once and reused for every poll.
        if (queryOrderModel == null){
            queryOrderModel = new MgQueryOrderModel();
        }
        queryOrderModel.load(queryOrderRequest, new MgPaySdk.CallBack<QueryOrderResponse>(){
            @Override
            public void onSuccess(QueryOrderResponse response) {
                // A reply that arrives after the activity has finished or been destroyed is
                // ignored.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Success needs all three: resultCode ACCEPTED, an order present, and an order
                // status of SUCCESS.
                if ("ACCEPTED".equals(response.resultCode) && response.order != null && "SUCCESS".equals(response.order.status)) {
                    UiUtil.showMessage("购买成功");
                    if (mCallback != null) {
                        // onSendProbeData is always called before onPaySuccessPro.
                        mCallback.onSendProbeData();
                    }
                    if (mCallback != null) {
                        mCallback.onPaySuccessPro();
                    }
                    // Member data is requested before the activity finishes, and its reply is
                    // handled on its own later.
                    loadMemberData();
                    endFinish();
                } else {
                    retry++;
                    // The first query runs straight after payment succeeds, and each miss raises
                    // retry before this check. The 1st miss gives retry 1 and schedules another
                    // query 2000 ms later. The 20th miss gives retry 20 and ends with an
                    // order-query failure. That makes at most 20 queries in all.
                    if (retry < 20){
                        mHandler.sendEmptyMessageDelayed(MESSAGE_PROGRESS_DISMISS, 2000);
                    } else {
                        UiUtil.showMessage("查询订单异常");
                        if (mCallback != null) {
                            mCallback.onCreateOrderFailPro();
                        }
                        endFinish();
                    }
                }
            }
        });
    }

    private void loadMemberData() {
        // Member data is refreshed only when the caller asked for the VIP-centre flow.
        if (isVipCenter) {
            if (memberDataModel == null) {
                memberDataModel = new MemberDataModel();
            }
            memberDataModel.load(new MgPaySdk.CallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject json) {
                    LogUtil.i("memberDataModel--");
                    try {
                        JSONObject body = (JSONObject) json.opt("body");
                        if (body != null && "SUCCESS".equals(body.optString("resultCode"))) {
                            JSONObject memberInfo = (JSONObject) body.opt("memberInfo");
                            // The reply is read as body, then memberInfo, then memberTerm. Only a
                            // body whose resultCode is SUCCESS is used.
                            JSONObject memberTerm = (JSONObject) memberInfo.opt("memberTerm");
                            JSONObject memberType = new JSONObject(GlobalParam.memberType);
                            // The first member type in MEMBER_TYPE_STRS with a non-empty term wins
                            // and gives the validity. If no type has a term, "diamond" is kept and
                            // the validity stays null.
                            String vipType = "diamond";
                            String memberValidity = null;
                            for (String type : GlobalParam.MEMBER_TYPE_STRS) {
                                String memberTime = memberTerm.optString(type);
                                if (!TextUtils.isEmpty(memberTime)) {
                                    vipType = type;
                                    memberValidity = memberTime;
                                    break;
                                }
                            }
                            String vipName = (String) memberType.opt(vipType);
                            // The user type stored is the index of the member type's name in
                            // MEMBER_TYPE_ITEM_STR. It stays 0 when the name is not found.
                            int memberTypeCount = 0;
                            for (int i = 0; i < GlobalParam.MEMBER_TYPE_ITEM_STR.length; i++) {
                                if (GlobalParam.MEMBER_TYPE_ITEM_STR[i].equals(vipName)) {
                                    memberTypeCount = i;
                                    break;
                                }
                            }
                            // The active account is updated in place. The validity is changed only
                            // when a term was found.
                            User user_ = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
                            user_.setUserType("" + memberTypeCount);
                            if (!TextUtils.isEmpty(memberValidity)) {
                                user_.setMemberValidity(memberValidity);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void lockUI(String msg) {
        // A new dialog is made only when none exists or the current one is hidden, so repeated
        // calls do not stack dialogs.
        if (loadingDialog == null || (!loadingDialog.isShowing())) {
            loadingDialog = UiUtil.createLoadingDialog(GooglePayActivity.this, msg);
        }

    }

    public void unlockUI() {
        if (loadingDialog != null) {
            UiUtil.closeLoadingDialog(loadingDialog);
        }
    }

    private void endFinish() {
        unlockUI();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pay API's Google Pay resources are released here, whichever way the activity ended.
        if (miguUnionPayApi != null) {
            miguUnionPayApi.disposeGooglePay();
        }
        loadingDialog = null;
        // The callback is cleared so that the static field does not keep the caller reachable
        // after this activity is gone.
        mCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the pay API, which completes the Google Pay flow it
        // started.
        if (miguUnionPayApi != null) {
            miguUnionPayApi.handleGooglePayResult(requestCode, resultCode, data);
        }
    }
}
