/*
 * Runs an in-app purchase from start to finish. It creates an order on the server, then hands the
 * returned payment data to a channel chosen by the pay code: opening a URI, calling noPhonePay or
 * specialpay on the union-pay API, or asking the caller for an access token. It then polls the
 * order status and, once the order succeeds, refreshes the active user's member info. One
 * process-wide instance holds the state of the current order, including its callback, pay code,
 * query request, pay data and retry count, so only one purchase is tracked at a time. Successful
 * results from noPhonePay, specialpay, onActivityResult and mHandler all end by posting
 * MESSAGE_PROGRESS_DISMISS, which starts onQueryOrder. getInstance must be called with a Context
 * before anything else, because every later step reads that weak reference.
 */
package com.cmcc.valrerex.mgpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.bean.AliPayResult;
import com.cmcc.valrerex.foundation.network.bean.SubPaymentInfoListBean;
import com.cmcc.valrerex.foundation.network.response.CreateOrderResponse;
import com.cmcc.valrerex.foundation.network.response.QueryOrderResponse;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.HandlerUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.FarePayDialog;
import com.cmcc.valrerex.mgpay.model.MemberDataModel;
import com.cmcc.valrerex.mgpay.model.MgCreateOrderModel;
import com.cmcc.valrerex.mgpay.model.MgQueryOrderModel;
import com.cmcc.valrerex.mgpay.model.MgSalsePricingModel;
import com.cmcc.valrerex.mgpay.request.MgCreateOrderRequest;
import com.cmcc.valrerex.mgpay.request.MgQueryOrderRequest;
import com.cmcc.valrerex.mgpay.request.MgSalsePricingRequest;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.unionpay.MiguUnionPayApi;
import com.cmcc.migupaysdk.unionpay.MiguUnionPayFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付业务sdk
 */
public class MgPaySdk {
    public static final String PAY_RESULT_SUCCESS = "SUCCESS";
    public static final String FROM_USER_MEMBER = "USER_MEMBER";
    public static final String PAY_RESULT_FAILED = "FAILED";
    /**
     * Message code whose obj is a raw result string; mHandler parses it with AliPayResult and
     * branches on the status.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * mHandler treats this code as a request to query the order status. Every successful payment
     * path posts it, and onQueryOrder posts it again, with a delay, for each retry.
     */
    private final static int MESSAGE_PROGRESS_DISMISS = 935;

    private final static int MESSAGE_DIALOG_DISMISS = 936;
    private final static int DIALOG_DIALOG = 937;
    private final static int MESSAGE_DIALOG_FAIL_DISMISS = 938;
    /**
     * Loading dialog that lockUI creates and unlockUI closes; islockingUI reports whether it is
     * showing.
     */
    public Dialog loadingDialog;

    /**
     * Points to the context from the most recent getInstance call. The order and query callbacks
     * cast it to Activity, so that context must be an Activity whenever orders are created or
     * queried.
     */
    private WeakReference<Context> reference;
    /**
     * Created lazily with the appId of whichever call first finds it null. Later appIds are
     * ignored until onDestroyBM clears the field.
     */
    private MiguUnionPayApi miguUnionPayApi;

    private FarePayDialog commonDialog;


    /**
     * 获取计费点开关数据
     */
    private MgSalsePricingModel salsePricingModel = new MgSalsePricingModel();
    /**
     * Created lazily. Its salsePricingBean supplies the formatted price that is reported to Amber
     * for each accepted order.
     */
    private MgCreateOrderModel createOrderModel;
    private MgQueryOrderModel queryOrderModel;
    /**
     * Holds the order ids that onQueryOrder polls. It is rebuilt for each accepted order, or
     * replaced by a non-null argument to onQueryOrderList.
     */
    private MgQueryOrderRequest queryOrderRequest;
    private MemberDataModel memberDataModel;
    /**
     * Listener for the order in progress. Each onCreateOrderModel call replaces it, and it is set
     * to null after a cancel, failure, timeout or confirmed success, so no further outcomes are
     * reported to it.
     */
    private OrderCallBack orderCallBack;

    /**
     * Decides both which payment branch runs and whether the MGB token path applies. It is read
     * again in initPayData.
     */
    private String currentPayCode;
    /**
     * For ALI_CONTRACT_PAY, holds the orderInfo string of the first sub-payment, which is opened
     * as a URI.
     */
    private String orderBeanString;
    /**
     * Number of status queries that did not confirm success. It is reset only in
     * onCreateOrderModel, and onQueryOrder stops polling when it reaches 8.
     */
    private int retry = 0;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus != null) {
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 支付成功
                            UiUtil.showMessage("支付成功");
                            LogUtil.d("MgPaySdk:支付成功");
                            // Success is not reported straight to orderCallBack. A status query is
                            // queued with zero delay, and onPaySuccessPro fires only after the
                            // server confirms the order.
                            mHandler.sendEmptyMessageDelayed(MESSAGE_PROGRESS_DISMISS, 0);
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // Only shows a message. orderCallBack stays set and no query is
                            // posted.
                            UiUtil.showMessage("支付结果确认中");
                        } else {
                            // Any other non-null status is reported as a cancellation, not a
                            // failure.
                            UiUtil.showMessage("支付取消");
                            if (null != orderCallBack) {
                                orderCallBack.onPayCancelPro();
                                orderCallBack = null;
                            }
                        }
                    } else {
                        // A null status, meaning no status was parsed from the string, is reported
                        // as a failure.
                        UiUtil.showMessage("支付失败");
                        if (null != orderCallBack) {
                            orderCallBack.onPayFailPro();
                            orderCallBack = null;
                        }
                    }
                    break;
                }
                case MESSAGE_PROGRESS_DISMISS:
                    onQueryOrder();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Holder idiom: the JVM creates INSTANCE once, the first time this class is accessed, which
     * happens on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final MgPaySdk INSTANCE = new MgPaySdk();
    }

    /**
     * Every call re-points the weak reference to the given context. The last caller's context is
     * therefore used for dialogs, intents and Activity casts, including in callbacks belonging to
     * earlier calls.
     */
    public static MgPaySdk getInstance(Context context) {
        SingletonHolder.INSTANCE.init(context);
        return SingletonHolder.INSTANCE;
    }

    private void init(Context context) {
        reference = new WeakReference<>(context);
    }


    /**
     * Receives the SE pay info JSON exactly as the pay API delivers it.
     */
    public interface PhonePayCallBack {
        void payCallback(JSONObject object);
    }


    /**
     * method descri:获取SE支付信息，并注册支付返回监听
     *
     * @param appId                appid
     * @param phonePayCallBack phonePayCallBack
     */
    public void getPhonePayMessage(String appId, final PhonePayCallBack phonePayCallBack) {
        // Reuses an existing API instance, so appId has an effect only when none exists yet.
        if (null == miguUnionPayApi) {
            miguUnionPayApi = MiguUnionPayFactory.createUnionPayApi(reference.get(), appId);
        }

        miguUnionPayApi.getSEPayinfo(new PayCallback() {

            @Override
            public void payCallback(JSONObject payInfo) {
                phonePayCallBack.payCallback(payInfo);
            }
        });
    }


    /**
     * func : 计费点 验价
     */
    public void onSalsePricing(MgSalsePricingRequest request, final CallBack<JSONObject> callBack) {
        // Recreated here because onDestroyBM sets this model to null.
        if (null == salsePricingModel) {
            salsePricingModel = new MgSalsePricingModel();
        }
        salsePricingModel.load(request, callBack);
    }

    /**
     * method descri:获取tokenkey
     */
    public interface LoginAccessToken {
        void getAccessToken();
    }

    /**
     * func : 生成订单
     */
    public void onCreateOrderModel(final MgCreateOrderRequest createOrderRequest,
                                   OrderCallBack orderCallBack, final LoginAccessToken loginAccessToken) {
        // The loading dialog is shown before validation, so every early exit below has to call
        // unlockUI.
        lockUI("");
        this.orderCallBack = orderCallBack;
        // Starts a fresh polling budget for the new order.
        retry = 0;
        if (null == createOrderModel) {
            createOrderModel = new MgCreateOrderModel();
        }
        if (null == miguUnionPayApi) {
            miguUnionPayApi = MiguUnionPayFactory.createUnionPayApi(reference.get(), createOrderRequest.appId);
        }
        currentPayCode = createOrderRequest.currentPayCode;
        // Without the Alipay package, the contract payment stops here: no network request is made
        // and orderCallBack is not called.
        if (currentPayCode.equals("ALI_CONTRACT_PAY") && !this.checkAlipayExist()) {
            this.unlockUI();
            UiUtil.showMessage("请安装支付宝");
            return;
        }

        createOrderModel.load(createOrderRequest, new CallBack<CreateOrderResponse>() {
            @Override
            public void onSuccess(CreateOrderResponse result) {
                // If the activity has finished or been destroyed, the response is dropped and no
                // callback is invoked.
                final Activity activity = (Activity) reference.get();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {

                    // Payment proceeds only when the result code is ACCEPTED and the response
                    // includes an order.
                    if (result != null && "ACCEPTED".equals(result.resultCode) && result.order != null) {

                        // The order type reported to Amber. Example: MIGU_SPORTS_MEMBER paid with
                        // SUNNY_V6_MOBILE_BOSS gives tempType 1 and so "02", while the same goods
                        // paid with any other code give "01". MIGU_PROGRAM and MIGU_SHELL always
                        // give "05", and an unlisted goodsType keeps "01".
                        String typeStr = "01";
                        int tempType = 0;
                        if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS") || currentPayCode
                                .equals("ALI_CONTRACT_PAY")) {
                            tempType = 1;
                        }
                        // When goodsType is empty, nothing is reported to Amber, but the payment
                        // still continues.
                        if (!TextUtils.isEmpty(createOrderRequest.goodsType)) {
                            if ("MIGU_SPORTS_MEMBER".equals(createOrderRequest.goodsType)) {
                                typeStr = ((tempType != 0) ? "02" : "01");
                            } else if ("MIGU_PACKAGE_PROGRAM"
                                    .equals(createOrderRequest.goodsType)) {
                                typeStr = ((tempType != 0) ? "04" : "03");
                            } else if ("MIGU_PROGRAM".equals(createOrderRequest.goodsType)
                                    || "MIGU_SHELL".equals(createOrderRequest.goodsType)) {
                                typeStr = "05";
                            }
                            Amber.getInstance().setOrderAmberData(result.order.orderId, typeStr,
                                    String.valueOf(createOrderModel.salsePricingBean.getFormatPrice()), activity);
                        }

                        // Stores the server and external order ids so that onQueryOrder can poll
                        // this order later.
                        queryOrderRequest = new MgQueryOrderRequest();
                        queryOrderRequest.orderId = result.order.orderId;
                        queryOrderRequest.externalOrderId = result.order.externalOrderId;
                        // A fresh bean is made for each order from the request's fields;
                        // initPayData fills in the rest from the response.
                        payDataBean = new PayDataBean();
                        payDataBean.bankCode = createOrderRequest.bankCode;
                        payDataBean.token = createOrderRequest.token;
                        payDataBean.idValue = createOrderRequest.idValue;
                        payDataBean.sePay = createOrderRequest.sePay;
                        if (currentPayCode.equals("ALI_CONTRACT_PAY")) {

                            // Takes the first sub-payment only; an empty orderInfo is treated as a
                            // failure to create the order.
                            orderBeanString = result.order.currentPaymentInfo.subPaymentInfoList.get(0).extData.orderInfo;
                            if (TextUtils.isEmpty(orderBeanString)) {
                                unlockUI();
                                UiUtil.showMessage("订单创建失败");
                                if (null != MgPaySdk.this.orderCallBack) {
                                    MgPaySdk.this.orderCallBack.onCreateOrderFailPro();
                                    MgPaySdk.this.orderCallBack = null;
                                }
                            } else {
                                // The URI is opened with ACTION_VIEW and the dialog is closed
                                // straight away. This branch posts no status query, so any result
                                // has to come back through another entry point such as
                                // onActivityResult.
                                Uri uri = Uri.parse(orderBeanString);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                reference.get().startActivity(intent);
                                unlockUI();
                            }
                        } else if (currentPayCode.equals("MIGU_GROUP_V3_CONTRACT_PAY")) {
                            // In this branch initPayData also sets holdpay, isShowCashier,
                            // transactionId and an idValue read from preferences. A separate API
                            // instance is created for the call instead of using the shared field.
                            initPayData(result);
                            MiguUnionPayApi api = MiguUnionPayFactory
                                    .createUnionPayApi(reference.get(), "YOUR_WECHAT_APP_ID");
                            // The bean is serialized with fastjson and parsed back into an
                            // org.json JSONObject, because the pay API accepts that type. Its
                            // public fields become the JSON keys.
                            String payDataBeanJson = JSON.toJSONString(payDataBean);

                            try {
                                JSONObject jsonObject = new JSONObject(payDataBeanJson);
                                api.noPhonePay(jsonObject, new PayCallback() {
                                    @Override
                                    public void payCallback(JSONObject json) {
                                        // On "0000" the loading dialog stays open until
                                        // onQueryOrder closes it; the probe is sent at once and a
                                        // status query is posted.
                                        if ("0000".equalsIgnoreCase(json.optString("returnCode"))) {
                                            UiUtil.showMessage("支付成功");
                                            // 支付成功立即上报探针
                                            if (null != MgPaySdk.this.orderCallBack) {
                                                MgPaySdk.this.orderCallBack.onSendProbeData();
                                            }
                                            mHandler.sendEmptyMessage(MESSAGE_PROGRESS_DISMISS);
                                        } else if ("S001".equalsIgnoreCase(json.optString("returnCode"))) {
                                            unlockUI();
                                            UiUtil.showMessage("支付取消");
                                            if (null != MgPaySdk.this.orderCallBack) {
                                                MgPaySdk.this.orderCallBack.onPayCancelPro();
                                                MgPaySdk.this.orderCallBack = null;

                                            }
                                        } else {
                                            unlockUI();
                                            UiUtil.showMessage("支付失败");
                                            if (null != MgPaySdk.this.orderCallBack) {
                                                MgPaySdk.this.orderCallBack.onPayFailPro();
                                                MgPaySdk.this.orderCallBack = null;
                                            }
                                        }

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            try {
                                initPayData(result);
                                // For MGB, no payment call is made here; the flow continues
                                // through the caller's access-token handling.
                                if ("MGB".equals(payDataBean.bankCode)) {
                                    if (loginAccessToken != null) {
                                        loginAccessToken.getAccessToken();
                                    }
                                } else {
                                    String payDataBeanJson = JSON.toJSONString(payDataBean);
                                    try {
                                        JSONObject jsonObject = new JSONObject(payDataBeanJson);
                                        // The specialpay call runs inside a Runnable posted
                                        // through HandlerUtil, not synchronously in this callback.
                                        HandlerUtil.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                miguUnionPayApi.specialpay(jsonObject, new PayCallback() {

                                                    @Override
                                                    public void payCallback(JSONObject payResult) {
                                                        // Checks returnCode in order. "0000" leads to a
                                                        // status query, "S001" is a cancellation, and "S017"
                                                        // and "S006" show a missing-app message but are
                                                        // reported as failures. Any other code is also a
                                                        // failure.
                                                        if ("0000".equalsIgnoreCase(
                                                                payResult.optString("returnCode"))) {
                                                            UiUtil.showMessage("支付成功");
                                                            LogUtil.d("MgPaySdk:支付成功");
                                                            // 支付成功立即上报探针
                                                            if (null != MgPaySdk.this.orderCallBack) {
                                                                MgPaySdk.this.orderCallBack.onSendProbeData();
                                                            }
                                                            mHandler.sendEmptyMessage(MESSAGE_PROGRESS_DISMISS);
                                                        } else if ("S001"
                                                                .equalsIgnoreCase(payResult.optString("returnCode"))) {
                                                            unlockUI();
                                                            UiUtil.showMessage("支付取消");
                                                            if (null != MgPaySdk.this.orderCallBack) {
                                                                MgPaySdk.this.orderCallBack.onPayCancelPro();
                                                                MgPaySdk.this.orderCallBack = null;
                                                            }
                                                        } else if ("S017"
                                                                .equalsIgnoreCase(payResult.optString("returnCode"))) {
                                                            unlockUI();
                                                            UiUtil.showMessage("您未安装和包支付，请至应用市场下载安装");
                                                            if (null != MgPaySdk.this.orderCallBack) {
                                                                MgPaySdk.this.orderCallBack.onPayFailPro();
                                                                MgPaySdk.this.orderCallBack = null;
                                                            }
                                                        } else if ("S006"
                                                                .equalsIgnoreCase(payResult.optString("returnCode"))) {
                                                            unlockUI();
                                                            UiUtil.showMessage("您未安装微信，请至应用市场下载安装");
                                                            if (null != MgPaySdk.this.orderCallBack) {
                                                                MgPaySdk.this.orderCallBack.onPayFailPro();
                                                                MgPaySdk.this.orderCallBack = null;
                                                            }
                                                        } else {
                                                            unlockUI();
                                                            UiUtil.showMessage("支付失败");
                                                            if (null != MgPaySdk.this.orderCallBack) {
                                                                MgPaySdk.this.orderCallBack.onPayFailPro();
                                                                MgPaySdk.this.orderCallBack = null;
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        });

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                            } catch (Exception e) {
                                // An exception from initPayData is reported as a payment failure,
                                // for example when the response has no sub-payment list.
                                unlockUI();
                                UiUtil.showMessage("预览环境创建订单华为不稳定~~ 请勿提bug~询问研发~");
                                if (null != MgPaySdk.this.orderCallBack) {
                                    MgPaySdk.this.orderCallBack.onPayFailPro();
                                    MgPaySdk.this.orderCallBack = null;
                                }
                            }
                        }
                    } else {
                        unlockUI();
                        // When the code is FAILED, the server's resultDesc is shown; any other
                        // rejection shows a generic message.
                        if (result != null && PAY_RESULT_FAILED.equals(result.resultCode)) {
                            UiUtil.showMessage(result.resultDesc);
                        } else {
                            UiUtil.showMessage("订单创建异常");
                        }
                        if (null != MgPaySdk.this.orderCallBack) {
                            MgPaySdk.this.orderCallBack.onCreateOrderFailPro();
                            MgPaySdk.this.orderCallBack = null;
                        }
                        unlockUI();
                    }
                }
            }
        });

    }


    /**
     * Polls the status of the order held in queryOrderRequest and reports a confirmed success or,
     * once retries run out, a failure.
     */
    private void onQueryOrder() {
        if (null == queryOrderModel) {
            queryOrderModel = new MgQueryOrderModel();
        }
        queryOrderModel.load(queryOrderRequest, new CallBack<QueryOrderResponse>() {
            @Override
            public void onSuccess(QueryOrderResponse result) {
                final Activity activity = (Activity) reference.get();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // The dialog is closed on every response, including responses that lead to a
                    // retry.
                    unlockUI();
                    // Success needs all three: resultCode ACCEPTED, a non-null order, and order
                    // status SUCCESS.
                    if ("ACCEPTED".equals(result.resultCode) && result.order != null
                            && "SUCCESS".equals(result.order.status)) {
                        UiUtil.showMessage("购买成功");
                        if (null != orderCallBack) {
                            orderCallBack.onSendProbeData();
                        }
                        if (null != orderCallBack) {
                            orderCallBack.onPaySuccessPro();
                            orderCallBack = null;
                        }
                        // After a confirmed purchase, the user's membership type and validity are
                        // refreshed.
                        loadMemberData();

                    } else {
                        // 未查到成功结果时每2秒重试，最多8次
                        retry++;
                        // Worked example: the first query fails and retry becomes 1, so another
                        // query runs 2000 ms later. When the eighth query fails, retry reaches 8
                        // and polling stops. That is eight queries at most, with about 14 s of
                        // delay between them.
                        if (retry < 8) {
                            mHandler.sendEmptyMessageDelayed(MESSAGE_PROGRESS_DISMISS, 2000);
                        } else {
                            UiUtil.showMessage("查询订单异常");
                            if (null != orderCallBack) {
                                // A polling timeout is reported through onCreateOrderFailPro, the
                                // same method used for failed order creation.
                                orderCallBack.onCreateOrderFailPro();
                                orderCallBack = null;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 作用： 查询订单
     */

    public void onQueryOrderList(MgQueryOrderRequest queryOrderRequest, final CallBack<QueryOrderResponse> callBack) {
        // A null argument leaves the stored request unchanged, but the load below still uses the
        // argument as passed.
        if (null != queryOrderRequest) {
            this.queryOrderRequest = queryOrderRequest;
        }
        if (null == queryOrderModel) {
            queryOrderModel = new MgQueryOrderModel();
        }
        // Passes the raw response to the caller without retrying, showing messages or closing the
        // dialog.
        queryOrderModel.load(queryOrderRequest, new CallBack<QueryOrderResponse>() {
            @Override
            public void onSuccess(QueryOrderResponse result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }

            }
        });
    }


    /**
     * Payload for the pay API. After fastjson serialization, its public fields become the JSON
     * keys; version and productID are fixed and companyID defaults to "02".
     */
    class PayDataBean {
        public final String version = "V1.0";
        public String transactionCode;
        public final String productID = "011";
        public String companyID = "02";
        /**
         * The amount of the first sub-payment. For MGB it is divided by 100 using integer
         * division, so 1999 becomes 19.
         */
        public int totalPrice;
        public String bankCode;
        public String idValue;
        public String token;
        public String sePay;
        public String productInfo;
        public String returnUrl;
        public String isShowCashier;
        public String transactionId;
        public String holdpay;
    }

    /**
     * Per-order payload created in onCreateOrderModel; it must be set before initPayData runs.
     */
    private PayDataBean payDataBean;

    /**
     * Fills in the bean from the first sub-payment of the response. If the payment info is missing
     * or the list is empty, an exception is thrown.
     */
    private void initPayData(CreateOrderResponse createOrderResponse) {
        SubPaymentInfoListBean.ExtDataBean result_extData = createOrderResponse.order.currentPaymentInfo.subPaymentInfoList
                .get(0).extData;

        payDataBean.transactionCode = result_extData.transactionCode;
        payDataBean.productInfo = result_extData.subject;
        if ("MGB".equals(payDataBean.bankCode)) {
            payDataBean.totalPrice = createOrderResponse.order.currentPaymentInfo.subPaymentInfoList.get(0).amount / 100;
        } else {
            payDataBean.totalPrice = createOrderResponse.order.currentPaymentInfo.subPaymentInfoList.get(0).amount;
        }
        payDataBean.returnUrl = result_extData.notifyUrl;
        // For the group V3 contract pay, idValue is overwritten with the stored "migupassid"
        // value, replacing the one copied from the request.
        if (currentPayCode.equals("MIGU_GROUP_V3_CONTRACT_PAY")) {
            payDataBean.holdpay = "0";
            payDataBean.isShowCashier = "1";
            payDataBean.idValue = SharedPreferencesHelper.getInstance(reference.get()).getValue("migupassid");
            payDataBean.transactionId = createOrderResponse.order.currentPaymentInfo.paymentId;
        }
    }

    /**
     * A null token is treated as a payment failure: the dialog is closed and orderCallBack is
     * notified and cleared.
     */
    public void onGetTokenComplete(JSONObject paramJson) {
        if (null == paramJson) {
            unlockUI();
            UiUtil.showMessage("支付失败");
            if (null != orderCallBack) {
                orderCallBack.onPayFailPro();
                orderCallBack = null;
            }
            return;
        }
    }

    /**
     * 获取用户最新的会员信息
     */
    private void loadMemberData() {
        // Created lazily and kept across onDestroyBM, because that method does not clear it.
        if (null == memberDataModel) {
            memberDataModel = new MemberDataModel();
        }
        memberDataModel.load(new CallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.i("memberDataModel--");
                try {
                    JSONObject body = (JSONObject) result.opt("body");
                    // Only a body whose resultCode is SUCCESS updates the user. If memberInfo or
                    // memberTerm is absent, the resulting exception is caught below and the user
                    // is left unchanged.
                    if (body != null && "SUCCESS".equals(body.optString("resultCode"))) {
                        JSONObject memberInfo = (JSONObject) body.opt("memberInfo");
                        JSONObject memberTerm = (JSONObject) memberInfo.opt("memberTerm");
                        JSONObject type = new JSONObject(GlobalParam.memberType);
                        String typekey = "diamond";
                        String time = null;
                        // The first key in MEMBER_TYPE_STRS with a non-empty term is chosen. If
                        // none has one, typekey stays "diamond" and time holds the empty string
                        // returned by the last optString, so the validity is not updated.
                        for (String str : GlobalParam.MEMBER_TYPE_STRS) {
                            time = memberTerm.optString(str);
                            if (!TextUtils.isEmpty(time)) {
                                typekey = str;
                                break;
                            }
                        }
                        // Maps the chosen key through GlobalParam.memberType, then looks up its
                        // position in MEMBER_TYPE_ITEM_STR. If the value is not found, index stays
                        // 0.
                        String typeValue = (String) type.opt(typekey);
                        int index = 0;
                        for (int i = 0; i < GlobalParam.MEMBER_TYPE_ITEM_STR.length; i++) {
                            String member = GlobalParam.MEMBER_TYPE_ITEM_STR[i];
                            if (member.equals(typeValue)) {
                                index = i;
                                break;
                            }
                        }
                        UserService userService = UserService.getInstance(ApplicationContext.application);
                        User user = userService.getActiveAccountInfo();
                        // The user type is stored as a string of that position; for example, a
                        // match at position 2 stores "2".
                        user.setUserType(index + "");
                        if (!TextUtils.isEmpty(time)) {
                            user.setMemberValidity(time);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 作用：退出bm
     */
    public void onDestroyBM() {
        // Clears the pay API, the models, the query request and the dialog references so that
        // later calls recreate them. orderCallBack, payDataBean and memberDataModel are kept.
        miguUnionPayApi = null;
        salsePricingModel = null;
        createOrderModel = null;
        queryOrderModel = null;
        queryOrderRequest = null;
        commonDialog = null;
        loadingDialog = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads only the "pay_result" extra. requestCode and resultCode are not checked, and
        // values other than success, fail or cancel, compared case-insensitively, are ignored.
        if (data == null || data.getExtras() == null) {
            return;
        }
        String pay_res = data.getExtras().getString("pay_result");
        if (pay_res == null) {
            return;
        }
        if (pay_res.equalsIgnoreCase("success")) {
            unlockUI();
            UiUtil.showMessage("支付成功");
            LogUtil.d("MgPaySdk:支付成功");
            // 支付成功，上报探针
            if (null != orderCallBack) {
                orderCallBack.onSendProbeData();
            }
            // Success leads to a status query, as in the other payment paths, rather than
            // reporting success directly.
            mHandler.sendEmptyMessage(MESSAGE_PROGRESS_DISMISS);
        } else if (pay_res.equalsIgnoreCase("fail")) {
            unlockUI();
            UiUtil.showMessage("支付失败");
            if (null != orderCallBack) {
                orderCallBack.onPayFailPro();
                orderCallBack = null;
            }
        } else if (pay_res.equalsIgnoreCase("cancel")) {
            unlockUI();
            UiUtil.showMessage("支付取消");
            if (null != orderCallBack) {
                orderCallBack.onPayCancelPro();
                orderCallBack = null;
            }
        }
    }

    public void initFareSdk(Activity activity) {
    }

    /**
     * Single-method callback used by the models; it has no separate method for failures.
     */
    public interface CallBack<T> {
        void onSuccess(T result);
    }

    /**
     * 检查是否安装支付宝
     */
    private boolean checkAlipayExist() {
        // getApplicationInfo throws NameNotFoundException when the Alipay package is absent. The
        // GET_UNINSTALLED_PACKAGES flag also matches a package that was uninstalled but kept its
        // data.
        try {
            reference.get().getPackageManager()
                    .getApplicationInfo("com.eg.android.AlipayGphone", PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;

        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }

    /*
     * 等待框
     */
    public void lockUI(String msg) {
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs. The msg argument is not used; empty text is passed instead.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = UiUtil.createLoadingDialog(reference.get(), "");
        }
    }

    public boolean islockingUI() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void unlockUI() {
        // The field is not cleared after closing, but lockUI creates a new dialog because the
        // closed one is no longer showing.
        if (null != loadingDialog) {
            UiUtil.closeLoadingDialog(loadingDialog);
        }
    }

    class CcparamBean {
        public final String version = "v2.0*";
        public String cpCode;
        public final String chargeType = "UGC";
        public String chargeMode;
        public String paymentId;
        public String operCode;
    }
}
