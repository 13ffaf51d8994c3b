/*
 * Runs a checkout screen. onCreateBM takes a list of sales pricings and a pricing request from
 * router params, picks one of three payment codes, and initView shows the matching payment rows.
 * The fields currentPayCode, curSalsePricingBean, curPaymentsBean and payDataBean are shared
 * state: the row click handlers rewrite them, and onConfirmClicked reads them to build a
 * CreateOrderRequest. The create-order answer arrives in refreshUI, which either opens a returned
 * URI or fills payDataBean and hands it to the union pay API, whose answer goes through
 * payCallback into onActivityResult. A paid result starts order polling through mHandler and
 * queryOrderModel, and each answer returns to refreshUI until the order reads SUCCESS or five
 * queries have failed.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valrerex.sdk.promotion.PromotionSDK;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.AliPayResult;
import com.cmcc.valrerex.foundation.network.bean.BidsBean;
import com.cmcc.valrerex.foundation.network.bean.PaymentsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.network.bean.SellerItemBean;
import com.cmcc.valrerex.foundation.network.bean.SubPaymentInfoListBean;
import com.cmcc.valrerex.foundation.network.model.CreateOrderModel;
import com.cmcc.valrerex.foundation.network.model.QueryOrderModel;
import com.cmcc.valrerex.foundation.network.request.CreateOrderRequest;
import com.cmcc.valrerex.foundation.network.request.SalesPricingRequest;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.HandlerUtil;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.util.UniformToast;
import com.cmcc.valrerex.foundation.widget.FarePayDialog;
import com.zendarel.unionsdk.openapi.interf.TokenListener;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.unionpay.MiguUnionPayFactory;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through the router at this path. onCreateBM and onConfirmClicked read the caller's
 * inputs with getParam under keys 1 to 5 and 4096.
 */
@Route(path = "/personal/payment", extras = 1)
public class PaymentActivity extends BaseActivity {
    /**
     * ButterKnife fills these views from R2 ids. Each option row (the Ll layouts) pairs with an
     * icon, and the icon's checked or unchecked image is the only visual mark of which payment
     * method is selected.
     */
    @BindView(R2.id.back_img)
    ImageView backImg;
    @BindView(R2.id.titleTxt)
    TextView titleTxt;
    @BindView(R2.id.wxIcon)
    ImageView wxIcon;
    @BindView(R2.id.wxLl)
    LinearLayout wxLl;
    @BindView(R2.id.aliIcon)
    ImageView aliIcon;
    @BindView(R2.id.aliLl)
    LinearLayout aliLl;
    @BindView(R2.id.mgbIcon)
    ImageView mgbIcon;
    @BindView(R2.id.mgbLl)
    LinearLayout mgbLl;
    @BindView(R2.id.hbIcon)
    ImageView hbIcon;
    @BindView(R2.id.hbLl)
    LinearLayout hbLl;
    @BindView(R2.id.getUpMobileLeftIcon)
    ImageView getUpMobileLeftIcon;
    @BindView(R2.id.up_mobile_icon)
    ImageView upMobileIcon;
    @BindView(R2.id.upMobileText)
    TextView upMobileText;
    @BindView(R2.id.upMobileLl)
    LinearLayout upMobileLl;
    @BindView(R2.id.up_icon)
    ImageView upIcon;
    @BindView(R2.id.upLl)
    LinearLayout upLl;
    @BindView(R2.id.serviceNameTv)
    TextView serviceNameTv;
    @BindView(R2.id.serviceTimeTv)
    TextView serviceTimeTv;
    @BindView(R2.id.payMoneyTv)
    TextView payMoneyTv;
    @BindView(R2.id.totalTv)
    TextView totalTv;
    @BindView(R2.id.confirmBtn)
    Button confirmBtn;
    @BindView(R2.id.fareIcon)
    ImageView fareIcon;
    @BindView(R2.id.fareLl)
    LinearLayout fareLl;

    /**
     * Value of param 3 that switches onCreateBM to the member flow. The comparison is made on the
     * constant, so a missing param 3 just selects the other flow.
     */
    public static final String FROM_USER_MEMBER = "USER_MEMBER";

    /**
     * Message code whose obj must be the raw result string that mHandler parses with AliPayResult.
     */
    private static final int SDK_PAY_FLAG = 0x1;
    /**
     * Message code that triggers one order-status query through queryOrderModel. The 9000 branch
     * of mHandler, onActivityResult on success, and the retry path in refreshUI all send it.
     */
    private static final int MESSAGE_PROGRESS_DISMISS = 935;
    private static final int MESSAGE_DIALOG_DISMISS = 936;
    private static final int DIALOG_DIALOG = 937;
    private static final int MESSAGE_DIALOG_FAIL_DISMISS = 938;
    /**
     * In the member flow, these two values are written under tag function_pay_result, key 1, so
     * the caller can read the outcome once this screen finishes.
     */
    public static final String PAY_RESULT_SUCCESS = "SUCCESS";
    public static final String PAY_RESULT_FAILED = "FAILED";

    private CreateOrderRequest createOrderRequest;
    /**
     * Holds the first sub-payment's extData.orderInfo in the contract flow, and refreshUI opens it
     * as a URI.
     */
    private String orderBeanString;//订单
    private SalesPricingRequest salesPricingRequest;
    private CreateOrderModel createOrderModel;
    private QueryOrderModel queryOrderModel;
    /**
     * Active account read in initView. onConfirmClicked uses its uid for the order, and the fare
     * branch builds its bid from it.
     */
    private User user;
    /**
     * Reloaded from param 5 on each confirm tap. sendProbeData writes status and promotionID into
     * this same map in place.
     */
    private HashMap<String, String> mProbeMap;
    /**
     * Holds one of SUNNY_V6_MOBILE_BOSS, ALI_CONTRACT_PAY or MIGU_GROUP_V3_PAY. onCreateBM sets
     * it, sunToGroup and onFareLLClicked switch between the fare and v3 codes, and confirm,
     * refreshUI and the probes all branch on it.
     */
    private String currentPayCode;
    private FarePayDialog commonDialog;
    private List<SalsePricingBean> salsePricingBeanList;
    private SellerItemBean sellerItemBean;
    /**
     * The pricing and payment that onConfirmClicked turns into an order. Row clicks swap this pair
     * between the fare pair and the v3 pair.
     */
    private SalsePricingBean curSalsePricingBean;
    private PaymentsBean curPaymentsBean;
    /**
     * One instance serves the whole screen. The row handlers set bankCode, token, idValue and
     * sePay, initPayData adds the order fields, and the bean is then serialized for specialpay. A
     * field a handler does not touch keeps its last value; for example, sePay stays as set by an
     * up row after a later wx tap.
     */
    private PayDataBean payDataBean = new PayDataBean();
    private boolean isFromUserMember = false;
    /**
     * Counts order queries that did not report success. refreshUI stops polling once it reaches 5.
     */
    private int retry = 0;
    /**
     * onCreateBM fills the v3 and fare pairs when the pricing offers those payments. Each pair
     * stays null when that payment is absent.
     */
    private SalsePricingBean v3groupSalsePricingBean;
    private SalsePricingBean fareSalsePricingBean;
    private PaymentsBean aliContractPaymentBean;
    private SalsePricingBean aliContractSalsePricingBean;
    private PaymentsBean v3groupPaymentsBean;
    private PaymentsBean farePaymentsBean;
    /**
     * reason starts empty and stays empty if param 4096 is missing or has no extra. It is passed
     * to every ActionToProbeHelper event except checkoutPaymentPro.
     */
    private ActionBean.ParamBean resonParam = null;
    private String reason = "";

    /**
     * Built with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread's looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj must be a String here; any other type fails the cast.
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus != null) {
                        if (TextUtils.equals(resultStatus, "9000")) {
                            UiUtil.showMessage(getString(R.string.mgpersonal_pay_success));
                            // Status 9000 counts as paid. A zero delay still queues the query
                            // behind the current message rather than running it inside this one.
                            sendEmptyMessageDelayed(MESSAGE_PROGRESS_DISMISS, 0);

                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            // 正在处理中
                            UiUtil.showMessage(getString(R.string.mgpersonal_pay_result_confirming));
                        } else {
                            // 交易取消
                            UiUtil.showMessage(getString(R.string.mgpersonal_pay_cancel));
                            // Every status other than 9000 and 8000 lands here and is logged as a
                            // cancel. 8000 only shows the confirming text and starts no query.
                            ActionToProbeHelper.payCancelPro(currentPayCode, createOrderModel.request.externalOrderId, reason);
                        }
                    } else {
                        // 没有结果状态则判断为支付失败
                        UiUtil.showMessage(getString(R.string.mgpersonal_pay_fail));
                        // A null status, meaning the result had no status at all, is reported as a
                        // failure rather than a cancel.
                        ActionToProbeHelper.payFailPro(currentPayCode, createOrderModel.request.externalOrderId, reason);
                    }
                    break;
                case MESSAGE_PROGRESS_DISMISS:
                    // The answer to each query comes back to refreshUI, which decides whether to
                    // poll again.
                    queryOrderModel.loadData();
                    break;
                default:
                    break;
            }
        }
    };

    public void pay(final String orderInfo) {
        // An empty orderInfo shows the error toast and returns before any thread starts.
        if ("".equals(orderInfo)) {
            UniformToast.show_msg(this, getString(R.string.mgpersonal_order_info_error));
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

            }

        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void initView() {
        // Reads currentPayCode and curSalsePricingBean, so it depends on onCreateBM having chosen
        // them first. In the member flow, a sellerItemBean from param 4 supplies the title in
        // place of the service name.
        setContentView(R.layout.activity_payment);
        titleTxt.setText(getString(R.string.mgpersonal_cashier_desk));
        user = UserService.getInstance(this).getActiveAccountInfo();
        if (user != null) {
            if (sellerItemBean != null) {
                serviceNameTv.setText(sellerItemBean.title);
            } else {
                serviceNameTv.setText(curSalsePricingBean.serviceInfo.getFormatName());
            }
            // A positive expireOn is formatted as a yyyy-MM-dd date; format(Object) takes a Number
            // as epoch milliseconds. Zero or less shows the validity length followed by the period
            // unit text from TimeUtil.replaceEnglish.
            if (curSalsePricingBean.mainDeliveryItem.authorization.expireOn > 0) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                serviceTimeTv.setText(format.format(curSalsePricingBean.mainDeliveryItem.authorization.expireOn));
            } else {
                serviceTimeTv.setText(curSalsePricingBean.mainDeliveryItem.authorization.getShowValidate()
                        + TimeUtil.replaceEnglish(curSalsePricingBean.mainDeliveryItem.authorization.periodUnit));
            }

            // The price and total labels show the same text: getFormatPrice divided by 100, with
            // the yuan unit string appended.
            String money = curSalsePricingBean.getFormatPrice() / 100 + getString(R.string.mgpersonal_unit_yuan);
            payMoneyTv.setText(money);
            totalTv.setText(money);
        }

        // Rows are made visible per code. Fare shows only its own row unless a v3 pricing also
        // exists, the contract code shows only the Ali row, and the v3 code shows the Ali, wx, hb,
        // mgb and up rows. The mgb row also needs a non-empty mobile number on the user.
        if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {
            fareLl.setVisibility(View.VISIBLE);
            fareIcon.setImageResource(R.mipmap.icon_round_checked);
            if (v3groupSalsePricingBean != null) {
                aliLl.setVisibility(View.VISIBLE);
                aliIcon.setImageResource(R.mipmap.icon_round_unckeck);
                wxLl.setVisibility(View.VISIBLE);
                wxIcon.setImageResource(R.mipmap.icon_round_unckeck);
                hbLl.setVisibility(View.VISIBLE);
                hbIcon.setImageResource(R.mipmap.icon_round_unckeck);
                if (!TextUtils.isEmpty(user.getMobile())) {
                    mgbLl.setVisibility(View.VISIBLE);
                    mgbIcon.setImageResource(R.mipmap.icon_round_unckeck);
                }
                upLl.setVisibility(View.VISIBLE);
                upIcon.setImageResource(R.mipmap.icon_round_unckeck);
            }
        } else if ("ALI_CONTRACT_PAY".equals(currentPayCode)) {
            aliLl.setVisibility(View.VISIBLE);
            aliIcon.setImageResource(R.mipmap.icon_round_checked);
        } else if ("MIGU_GROUP_V3_PAY".equals(currentPayCode)) {
            // The Ali row is drawn checked, so bankCode is set to the matching AP value here.
            // Without this, bankCode would stay null until the user taps a row.
            payDataBean.bankCode = "AP";
            payDataBean.token = "";
            aliLl.setVisibility(View.VISIBLE);
            aliIcon.setImageResource(R.mipmap.icon_round_checked);
            wxLl.setVisibility(View.VISIBLE);
            wxIcon.setImageResource(R.mipmap.icon_round_unckeck);
            hbLl.setVisibility(View.VISIBLE);
            hbIcon.setImageResource(R.mipmap.icon_round_unckeck);
            if (!TextUtils.isEmpty(user.getMobile())) {
                mgbLl.setVisibility(View.VISIBLE);
                mgbIcon.setImageResource(R.mipmap.icon_round_unckeck);
            }
            upLl.setVisibility(View.VISIBLE);
            upIcon.setImageResource(R.mipmap.icon_round_unckeck);
        }
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        try {
            // A missing param, a wrong type or a missing extra map throws. The exception is caught
            // and printed, and reason keeps its empty default.
            resonParam = ((ActionBean.ParamBean) getParam(4096));
            reason = resonParam.extra.get("reason");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keys 1 and 2 are required. A null or empty list, or a null request, ends the screen with
        // the pricing error before anything else is set.
        salsePricingBeanList = (List<SalsePricingBean>) getParam(1);
        salesPricingRequest = (SalesPricingRequest) getParam(2);
        if (salsePricingBeanList == null || salsePricingBeanList.size() == 0 || salesPricingRequest == null) {
            UiUtil.showMessage(getString(R.string.mgpersonal_price_fixing_error));
            finish();
            return;
        }
        isFromUserMember = FROM_USER_MEMBER.equals(getParam(3));
        //用户会员的付款逻辑
        if (isFromUserMember) {
            sellerItemBean = ((SellerItemBean) getParam(4));
            // Only the first pricing is used in the member flow.
            curSalsePricingBean = salsePricingBeanList.get(0);
            if (curSalsePricingBean.payments == null || curSalsePricingBean.payments.size() == 0) {
                UiUtil.showMessage(getString(R.string.mgpersonal_price_fixing_error));
                finish();
                return;
            }
            //包月话费
            if ("MiGuShiPinZuanShiHuiYuanBaoYueHuaFei_36T1GYV7RVO".equals(curSalsePricingBean.serviceInfo.code)) {

                // Two service codes force a fixed payment code and take the first payment as is.
                // Any other code searches the payments list below.
                currentPayCode = "SUNNY_V6_MOBILE_BOSS";
                curPaymentsBean = curSalsePricingBean.payments.get(0);
            } else if ("MiGuShiPinZuanShiHuiYuanXuDingQianYue_6BVJVBQXCGU".equals(curSalsePricingBean.serviceInfo.code)) {//协议定额
                currentPayCode = "ALI_CONTRACT_PAY";
                curPaymentsBean = curSalsePricingBean.payments.get(0);
            } else {
                // Both loops scan the same list, and a match in the second overwrites the first.
                // With payments [MIGU_GROUP_V3_PAY, SUNNY_V6_MOBILE_BOSS], the code ends as
                // SUNNY_V6_MOBILE_BOSS while the v3 pair stays set, so initView offers the other
                // rows and a row tap can switch to v3.
                for (PaymentsBean paymentsBean : curSalsePricingBean.payments) {
                    if ("MIGU_GROUP_V3_PAY".equals(paymentsBean.code)) {
                        v3groupSalsePricingBean = salsePricingBeanList.get(0);
                        currentPayCode = "MIGU_GROUP_V3_PAY";
                        v3groupPaymentsBean = paymentsBean;
                        curPaymentsBean = paymentsBean;
                        break;
                    }
                }
                for (PaymentsBean paymentsBean : curSalsePricingBean.payments) {
                    if ("SUNNY_V6_MOBILE_BOSS".equals(paymentsBean.code)) {
                        fareSalsePricingBean = salsePricingBeanList.get(0);
                        currentPayCode = "SUNNY_V6_MOBILE_BOSS";
                        farePaymentsBean = paymentsBean;
                        curPaymentsBean = paymentsBean;
                        break;
                    }
                }
            }

            // Reached when no listed payment code matched. The screen cannot build an order
            // without both values, so it closes.
            if (currentPayCode == null || curPaymentsBean == null) {
                UiUtil.showMessage(getString(R.string.mgpersonal_price_fixing_error));
                finish();
                return;
            }
            if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {

            } else if ("ALI_CONTRACT_PAY".equals(currentPayCode)) {

            } else if ("MIGU_GROUP_V3_PAY".equals(currentPayCode)) {
            }
            createOrderRequest = new CreateOrderRequest();
            // Built once here. onConfirmClicked re-runs initCreateOrderRequest on it before each
            // order.
            createOrderRequest.initCreateOrderRequest(salesPricingRequest, curSalsePricingBean);
        } else {
            //叠加包来源
            curSalsePricingBean = salsePricingBeanList.get(0);
            if (curSalsePricingBean.payments == null || curSalsePricingBean.payments.size() == 0) {
                UiUtil.showMessage(getString(R.string.mgpersonal_price_fixing_error));
                finish();
                return;
            }
            //正常叠加包来源
            if (salsePricingBeanList.size() == 1) {
                // With one pricing, the codes are tried in order MIGU_GROUP_V3_PAY, then
                // ALI_CONTRACT_PAY, then SUNNY_V6_MOBILE_BOSS. Each loop runs only while
                // currentPayCode is still empty, so the first match wins.
                for (PaymentsBean paymentsBean : curSalsePricingBean.payments) {
                    if ("MIGU_GROUP_V3_PAY".equals(paymentsBean.code)) {
                        currentPayCode = "MIGU_GROUP_V3_PAY";
                        v3groupSalsePricingBean = salsePricingBeanList.get(0);
                        curPaymentsBean = paymentsBean;
                        v3groupPaymentsBean = paymentsBean;
                        break;
                    }
                }

                if (TextUtils.isEmpty(currentPayCode)) {
                    for (PaymentsBean paymentsBean : curSalsePricingBean.payments) {
                        if ("ALI_CONTRACT_PAY".equals(paymentsBean.code)) {
                            currentPayCode = "ALI_CONTRACT_PAY";
                            aliContractSalsePricingBean = curSalsePricingBean;
                            curPaymentsBean = paymentsBean;
                            aliContractPaymentBean = paymentsBean;
                            break;
                        }
                    }
                }

                if (TextUtils.isEmpty(currentPayCode)) {
                    for (PaymentsBean paymentsBean : curSalsePricingBean.payments) {
                        if ("SUNNY_V6_MOBILE_BOSS".equals(paymentsBean.code)) {
                            currentPayCode = "SUNNY_V6_MOBILE_BOSS";
                            fareSalsePricingBean = curSalsePricingBean;
                            curPaymentsBean = paymentsBean;
                            farePaymentsBean = paymentsBean;
                            break;
                        }
                    }
                }
            } else if (salsePricingBeanList.size() == 2) {
                // With two pricings, index 0 must offer the fare payment and index 1 the v3
                // payment. Fare starts selected, and curSalsePricingBean already points at index
                // 0. Any other list size matches neither branch and ends the screen at the check
                // below.
                fareSalsePricingBean = salsePricingBeanList.get(0);
                for (PaymentsBean paymentsBean : fareSalsePricingBean.payments) {
                    if ("SUNNY_V6_MOBILE_BOSS".equals(paymentsBean.code)) {
                        currentPayCode = "SUNNY_V6_MOBILE_BOSS";
                        curPaymentsBean = paymentsBean;
                        farePaymentsBean = paymentsBean;
                        break;
                    }
                }

                v3groupSalsePricingBean = salsePricingBeanList.get(1);

                // Only the v3 pair is recorded here; currentPayCode stays on fare until a row
                // handler switches it.
                for (PaymentsBean paymentsBean : v3groupSalsePricingBean.payments) {
                    if ("MIGU_GROUP_V3_PAY".equals(paymentsBean.code)) {
                        v3groupPaymentsBean = paymentsBean;
                        break;
                    }
                }

            }

            if (currentPayCode == null || curPaymentsBean == null) {
                UiUtil.showMessage(getString(R.string.mgpersonal_price_fixing_error));
                finish();
                return;
            }

            createOrderRequest = new CreateOrderRequest();
            if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {

            } else if ("ALI_CONTRACT_PAY".equals(currentPayCode)) {

            } else if ("MIGU_GROUP_V3_PAY".equals(currentPayCode)) {
            }
        }
        // Both models report to this activity's refreshUI. They are created only after every early
        // return above, so a closed screen never builds them.
        createOrderModel = new CreateOrderModel(getNetworkManager());
        createOrderModel.setListener(this);
        queryOrderModel = new QueryOrderModel(getNetworkManager());
        queryOrderModel.setListener(this);
        // The base call runs last, once all the selection state above is set.
        super.onCreateBM(savedInstanceState);
    }

    @Override
    public boolean isBindParam() {
        return true;
    }

    @Override
    public void refreshUI(BaseObject object, int requestTag) {
        // Dispatches on the model type. A query answer settles the order or polls it again, and a
        // create answer starts the payment.
        if (object instanceof QueryOrderModel) {
            unlockUI();
            QueryOrderModel model = (QueryOrderModel) object;
            // Success needs all three: resultCode ACCEPTED, a non-null order, and order status
            // SUCCESS. Any other answer counts as not yet paid.
            if ("ACCEPTED".equals(model.body.resultCode) && model.body.order != null && "SUCCESS".equals(model.body.order.status)) {
                UiUtil.showMessage(getString(R.string.mgpersonal_buy_success));
                sendProbeData(mProbeMap, "buy_success");
                if (isFromUserMember) {
                    // Clearing the tag first leaves only this outcome under key 1.
                    RouterParams.getInstance().clearTagParams("function_pay_result");
                    RouterParams.getInstance().putParam("function_pay_result", 1, PAY_RESULT_SUCCESS);
                }
                ActionToProbeHelper.paySuccessPro(currentPayCode, createOrderModel.request.externalOrderId,reason);
                finish();
            } else {
                // Five queries in all. Failures one to four each reschedule a query 4000 ms later,
                // and the fifth failure makes retry 5, which ends the loop with the abnormal-order
                // message.
                retry++;
                if (retry < 5) {
                    mHandler.sendEmptyMessageDelayed(MESSAGE_PROGRESS_DISMISS, 4000);
                } else {
                    UiUtil.showMessage(getString(R.string.mgpersonal_check_order_abnormal));
                    if (isFromUserMember) {
                        RouterParams.getInstance().clearTagParams("function_pay_result");
                        RouterParams.getInstance().putParam("function_pay_result", 1, PAY_RESULT_FAILED);
                    }
                    ActionToProbeHelper.createOrderFailPro(currentPayCode, createOrderModel.request.externalOrderId,reason);
                    finish();
                }
            }
        } else if (object instanceof CreateOrderModel) {
            // Any of a missing body, a resultCode other than ACCEPTED, or a null order counts as a
            // failed create. Only a FAILED resultCode shows the server's own resultDesc.
            if (createOrderModel.body == null || !"ACCEPTED".equals(createOrderModel.body.resultCode) || createOrderModel.body.order == null) {
                unlockUI();
                if (createOrderModel.body != null && "FAILED".equals(createOrderModel.body.resultCode)) {
                    UiUtil.showMessage(createOrderModel.body.resultDesc);
                } else {
                    UiUtil.showMessage(getString(R.string.mgpersonal_create_order_abnormal));
                }
                ActionToProbeHelper.createOrderFailPro(currentPayCode, createOrderModel.request.externalOrderId,reason);
                return;
            } else {
                // The query request is pointed at the new order here, so every later
                // MESSAGE_PROGRESS_DISMISS polls this order.
                queryOrderModel.request.orderId = createOrderModel.body.order.orderId;
                queryOrderModel.request.externalOrderId = createOrderModel.body.order.externalOrderId;
                // Fare and contract payments pick the second code of each pair. For example,
                // MIGU_PACKAGE_PROGRAM with ALI_CONTRACT_PAY gives 04 and with MIGU_GROUP_V3_PAY
                // gives 03. MIGU_PROGRAM and MIGU_SHELL give 05 for every payment code.
                String orderType = "01";
                boolean isContractOrSunny = false;
                if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")||currentPayCode.equals("ALI_CONTRACT_PAY")) {
                    isContractOrSunny = true;
                }
                if(!TextUtils.isEmpty(salesPricingRequest.goodsType)){
                    if ("MIGU_MEMBER".equals(salesPricingRequest.goodsType)) {
                        orderType = isContractOrSunny ? "02" : "01";
                    } else if ("MIGU_PACKAGE_PROGRAM".equals(salesPricingRequest.goodsType)) {
                        orderType = isContractOrSunny ? "04" : "03";
                    } else if ("MIGU_PROGRAM".equals(salesPricingRequest.goodsType) || "MIGU_SHELL".equals(salesPricingRequest.goodsType)) {
                        orderType = "05";
                    }
                    // Sent only when goodsType is non-empty. An unlisted goodsType keeps the
                    // default 01.
                    Amber.getInstance().setOrderAmberData(createOrderModel.body.order.orderId, orderType, String.valueOf(curSalsePricingBean.getFormatPrice()), this);
                }
                ActionToProbeHelper.createOrderSuccessPro(currentPayCode, createOrderModel.request.externalOrderId,reason);
                if (currentPayCode.equals("ALI_CONTRACT_PAY")) {
                    // Reads the first sub-payment of the current payment info. A missing list or
                    // entry throws here.
                    orderBeanString = createOrderModel.body.order.currentPaymentInfo.subPaymentInfoList.get(0).extData.orderInfo;
                    if (TextUtils.isEmpty(orderBeanString)) {
                        unlockUI();
                        UiUtil.showMessage(getString(R.string.mgpersonal_create_order_fail));
                        ActionToProbeHelper.createOrderFailPro(currentPayCode, createOrderModel.request.externalOrderId,reason);

                    } else {
                        // Whatever app handles ACTION_VIEW opens orderInfo as a URI. The screen
                        // then finishes without polling, so this flow reports no pay result from
                        // here.
                        Uri uri = Uri.parse(orderBeanString);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                        unlockUI();
                        finish();
                    }
                } else {
                    try {
                        // initPayData needs the create-order body. It runs before the MGB check,
                        // so the serialized bean holds the order fields in both branches.
                        initPayData();
                        //公共参数
                        if ("MGB".equals(payDataBean.bankCode)) {
                            // MGB needs an access token before paying. Other bank codes pay at
                            // once, with the token as their row handler left it.
                            LoginUtil loginUtil = new LoginUtil(this);
                            // The token arrives asynchronously on the sign-in service's thread, so the
                            // UI stays locked until the callback reports, and toasts go to the main thread.
                            loginUtil.getAccessToken(new TokenListener() {
                                @Override
                                public void onGetTokenComplete(JSONObject jsonObject) {
                                    if (jsonObject == null) {
                                        unlockUI();
                                        HandlerUtil.post(() -> UiUtil.showMessage(getString(R.string.mgpersonal_pay_fail)));
                                        ActionToProbeHelper.payFailPro(currentPayCode, createOrderModel.request.externalOrderId,reason);
                                    } else {
                                        // Only resultCode 102000 (the sign-in SDK's success) counts as a token. A missing
                                        // resultCode reads as -1 and takes the failure branch. The
                                        // token is written into payDataBean before it is
                                        // serialized.
                                        if (jsonObject.optInt("resultCode", -1) == 102000) {
                                            // optString with a null fallback leaves token null
                                            // when the key is absent.
                                            payDataBean.token = jsonObject.optString("token", null);
                                            // The bean is serialized with fastjson and reparsed as
                                            // an org.json JSONObject, the type specialpay takes.
                                            // The call is then posted through HandlerUtil instead
                                            // of running on the token callback's thread.
                                            String js = JSON.toJSONString(payDataBean);
                                            try {
                                                JSONObject param = new JSONObject(js);
                                                HandlerUtil.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MiguUnionPayFactory.createUnionPayApi(PaymentActivity.this, "").specialpay(param, payCallback);
                                                    }
                                                });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            unlockUI();
                                            HandlerUtil.post(() -> UiUtil.showMessage(getString(R.string.mgpersonal_pay_fail)));
                                            ActionToProbeHelper.payFailPro(currentPayCode, createOrderModel.request.externalOrderId,reason);
                                        }

                                    }

                                }
                            });

                        } else {
                            // Same serialization and posting as the token branch. A JSONException
                            // is only printed.
                            String js = JSON.toJSONString(payDataBean);
                            try {
                                JSONObject param = new JSONObject(js);
                                HandlerUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MiguUnionPayFactory.createUnionPayApi(PaymentActivity.this, "").specialpay(param, payCallback);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // An exception anywhere in this block, such as a missing sub-payment in
                        // initPayData, shows the debug error toast.
                        UiUtil.showMessage(getString(R.string.mgpersonal_debug_huawei_error));
                    }
                }
            }
        }
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // Each return to the foreground unlocks the UI, including after an external pay screen
        // hands control back.
        unlockUI();
    }

    @OnClick(R2.id.back_img)
    public void onBackImgClicked() {
        finish();
    }

    @OnClick(R2.id.confirmBtn)
    public void onConfirmClicked() {
        // The probe map is read fresh on every tap; sendProbeData skips a null map.
        mProbeMap = ((HashMap<String, String>) getParam(5));
        sendProbeData(mProbeMap, "confirm_buy");
        // Only the contract payment needs the installed app, and the check runs before the UI
        // locks.
        if (currentPayCode.equals("ALI_CONTRACT_PAY") && !checkAlipayExist()) {
            UiUtil.showMessage(getString(R.string.mgpersonal_need_install_alipay));
            return;
        }
        lockUI("");
        // Delivery items and bids are cleared before the request is rebuilt, so a second tap does
        // not carry items or bids from the first.
        if (createOrderRequest.extDeliveryItems != null) {
            createOrderRequest.extDeliveryItems.clear();
        }
        createOrderRequest.initCreateOrderRequest(salesPricingRequest, curSalsePricingBean);
        createOrderRequest.bids.clear();
        createOrderRequest.setExternalOrderId(user.getUid());
        // The order's autoSubscription follows the selected payment's support flag.
        createOrderRequest.autoSubscription = curPaymentsBean.autoSubscriptionSupport;
        if (curPaymentsBean.payDeliveryItems != null && curPaymentsBean.payDeliveryItems.size() > 0) {
            createOrderRequest.extDeliveryItems.addAll(curPaymentsBean.payDeliveryItems);
        }
        // In every branch, the payment's amount becomes both the order's salesPrice and the bid
        // amount. Only the fare bid also carries the cpCode, operType, operCode and productId from
        // the payment's charge.
        if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {
            BidsBean bidsBean = new BidsBean(user);
            createOrderRequest.salesPrice = curPaymentsBean.amount;
            bidsBean.amount = curPaymentsBean.amount;
            bidsBean.paymentCode = curPaymentsBean.code;
            bidsBean.extInfo.cpCode = curPaymentsBean.charge.cpCode;
            bidsBean.extInfo.operType = curPaymentsBean.charge.operType;
            bidsBean.extInfo.operCode = curPaymentsBean.charge.operCode;
            bidsBean.extInfo.productId = curPaymentsBean.charge.productId;
            createOrderRequest.bids.add(bidsBean);
            createOrderModel.request = createOrderRequest;
            createOrderModel.loadData();
            ActionToProbeHelper.checkoutPaymentPro("SUNNY_V6_MOBILE_BOSS", createOrderModel.request.externalOrderId);
        } else if (currentPayCode.equals("ALI_CONTRACT_PAY")) {
            lockUI("");
            UserService userService = UserService.getInstance(PaymentActivity.this);
            User user = userService.getActiveAccountInfo();
            BidsBean bidsBean = new BidsBean(user);
            createOrderRequest.salesPrice = curPaymentsBean.amount;
            bidsBean.amount = curPaymentsBean.amount;
            bidsBean.paymentCode = curPaymentsBean.code;
            createOrderRequest.bids.add(bidsBean);
            createOrderModel.request = createOrderRequest;
            createOrderModel.loadData();
            ActionToProbeHelper.checkoutPaymentPro("ALI_CONTRACT_PAY", createOrderModel.request.externalOrderId);
        } else if (currentPayCode.equals("MIGU_GROUP_V3_PAY")) {
            lockUI("");
            UserService userService = UserService.getInstance(PaymentActivity.this);
            User user = userService.getActiveAccountInfo();
            BidsBean bidsBean = new BidsBean(user);
            createOrderRequest.salesPrice = curPaymentsBean.amount;
            bidsBean.amount = curPaymentsBean.amount;
            bidsBean.paymentCode = curPaymentsBean.code;
            createOrderRequest.bids.add(bidsBean);
            createOrderModel.request = createOrderRequest;
            createOrderModel.loadData();
            // For the v3 code, the probe receives the selected bankCode in place of the payment
            // code.
            ActionToProbeHelper.checkoutPaymentPro(payDataBean==null?"MIGU_GROUP_V3_PAY":payDataBean.bankCode, createOrderModel.request.externalOrderId);
        }

    }

    @OnClick(R2.id.fareLl)
    public void onFareLLClicked() {
        // A member already on fare has nothing to change. A non-member on fare without a v3 option
        // also returns, since there is no other pair to switch back from.
        if (isFromUserMember && currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {
            return;
        }
        if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS") && v3groupPaymentsBean == null) {
            return;
        }
        if (currentPayCode.equals("MIGU_GROUP_V3_PAY")) {
            currentPayCode = "SUNNY_V6_MOBILE_BOSS";
        }

        // The fare pair becomes current. For a non-member with a single pricing that offered only
        // v3, this pair is null.
        curSalsePricingBean = fareSalsePricingBean;
        curPaymentsBean = farePaymentsBean;

        fareIcon.setImageResource(R.mipmap.icon_round_checked);
        aliIcon.setImageResource(R.mipmap.icon_round_unckeck);
        wxIcon.setImageResource(R.mipmap.icon_round_unckeck);
        hbIcon.setImageResource(R.mipmap.icon_round_unckeck);
        mgbIcon.setImageResource(R.mipmap.icon_round_unckeck);
        upIcon.setImageResource(R.mipmap.icon_round_unckeck);
        upMobileIcon.setImageResource(R.mipmap.icon_round_unckeck);

    }

    @OnClick(R2.id.aliLl)
    public void onAliLLClicked() {
        // The contract code is already the Ali choice, so the handler returns. A member on the v3
        // code keeps the current pair and only changes bankCode.
        if (isFromUserMember) {
            if (currentPayCode.equals("ALI_CONTRACT_PAY")) {

                return;
            } else if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {

                sunToGroup();

                curSalsePricingBean = v3groupSalsePricingBean;
                curPaymentsBean = v3groupPaymentsBean;
            }
        } else {
            if (currentPayCode.equals("ALI_CONTRACT_PAY")) {
                return;
            } else {
                sunToGroup();

                curSalsePricingBean = v3groupSalsePricingBean;
                curPaymentsBean = v3groupPaymentsBean;
            }
        }

        // Token and idValue are cleared so an earlier MGB choice does not leak into this payment.
        payDataBean.bankCode = "AP";
        payDataBean.token = "";
        payDataBean.idValue = "";

        aliIcon.setImageResource(R.mipmap.icon_round_checked);
        wxIcon.setImageResource(R.mipmap.icon_round_unckeck);
        hbIcon.setImageResource(R.mipmap.icon_round_unckeck);
        mgbIcon.setImageResource(R.mipmap.icon_round_unckeck);
        upIcon.setImageResource(R.mipmap.icon_round_unckeck);
        upMobileIcon.setImageResource(R.mipmap.icon_round_unckeck);
    }

    /**
     * Only fare switches to the v3 code; any other code is kept as it is. The fare icon is
     * unchecked in every case.
     */
    private void sunToGroup() {
        if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {
            currentPayCode = "MIGU_GROUP_V3_PAY";
        }
        fareIcon.setImageResource(R.mipmap.icon_round_unckeck);
    }


    /**
     * Selects the MGB bank code. In the member flow, the pair changes only when leaving fare; a
     * non-member always takes the v3 pair.
     */
    @OnClick(R2.id.mgbLl)
    public void onMGBLLClicked() {
        if (isFromUserMember) {
            if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {
                sunToGroup();

                curSalsePricingBean = v3groupSalsePricingBean;
                curPaymentsBean = v3groupPaymentsBean;
            }
        } else {
            sunToGroup();
            curSalsePricingBean = v3groupSalsePricingBean;
            curPaymentsBean = v3groupPaymentsBean;
        }

        payDataBean.bankCode = "MGB";
        // idValue comes from the stored migupassid value. The token is left as it is because
        // refreshUI fetches a fresh one for MGB before paying.
        payDataBean.idValue = SharedPreferencesHelper.getInstance(PaymentActivity.this).getValue("migupassid");


        aliIcon.setImageResource(R.mipmap.icon_round_unckeck);
        wxIcon.setImageResource(R.mipmap.icon_round_unckeck);
        hbIcon.setImageResource(R.mipmap.icon_round_unckeck);
        mgbIcon.setImageResource(R.mipmap.icon_round_checked);
        upIcon.setImageResource(R.mipmap.icon_round_unckeck);
        upMobileIcon.setImageResource(R.mipmap.icon_round_unckeck);
    }

    /**
     * Selects bank code MO, with the same pair switching as the other v3 rows. Token and idValue
     * are cleared.
     */
    @OnClick(R2.id.hbLl)
    public void onHebaoLLClicked() {
        if (isFromUserMember) {
            if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {
                sunToGroup();

                curSalsePricingBean = v3groupSalsePricingBean;
                curPaymentsBean = v3groupPaymentsBean;
            }
        } else {
            sunToGroup();
            curSalsePricingBean = v3groupSalsePricingBean;
            curPaymentsBean = v3groupPaymentsBean;
        }
        payDataBean.bankCode = "MO";
        payDataBean.token = "";
        payDataBean.idValue = "";

        mgbIcon.setImageResource(R.mipmap.icon_round_unckeck);
        aliIcon.setImageResource(R.mipmap.icon_round_unckeck);
        wxIcon.setImageResource(R.mipmap.icon_round_unckeck);
        hbIcon.setImageResource(R.mipmap.icon_round_checked);
        upIcon.setImageResource(R.mipmap.icon_round_unckeck);
        upMobileIcon.setImageResource(R.mipmap.icon_round_unckeck);
    }

    /**
     * Selects bank code WX, with the same pair switching as the other v3 rows. Token and idValue
     * are cleared.
     */
    @OnClick(R2.id.wxLl)
    public void onWxLLClicked() {
        if (isFromUserMember) {
            if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {
                sunToGroup();

                curSalsePricingBean = v3groupSalsePricingBean;
                curPaymentsBean = v3groupPaymentsBean;
            }
        } else {
            sunToGroup();
            curSalsePricingBean = v3groupSalsePricingBean;
            curPaymentsBean = v3groupPaymentsBean;
        }
        payDataBean.bankCode = "WX";
        payDataBean.token = "";
        payDataBean.idValue = "";

        mgbIcon.setImageResource(R.mipmap.icon_round_unckeck);
        aliIcon.setImageResource(R.mipmap.icon_round_unckeck);
        wxIcon.setImageResource(R.mipmap.icon_round_checked);
        hbIcon.setImageResource(R.mipmap.icon_round_unckeck);
        upIcon.setImageResource(R.mipmap.icon_round_unckeck);
        upMobileIcon.setImageResource(R.mipmap.icon_round_unckeck);
    }

    /**
     * Selects bank code UP with sePay 1. The up-mobile row uses the same bank code and differs
     * only in sePay.
     */
    @OnClick(R2.id.upLl)
    public void onUpLLClicked() {
        if (isFromUserMember) {
            if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {
                sunToGroup();

                curSalsePricingBean = v3groupSalsePricingBean;
                curPaymentsBean = v3groupPaymentsBean;
            }
        } else {
            sunToGroup();
            curSalsePricingBean = v3groupSalsePricingBean;
            curPaymentsBean = v3groupPaymentsBean;
        }
        payDataBean.bankCode = "UP";
        payDataBean.token = "";
        payDataBean.idValue = "";
        payDataBean.sePay = "1";

        mgbIcon.setImageResource(R.mipmap.icon_round_unckeck);
        aliIcon.setImageResource(R.mipmap.icon_round_unckeck);
        hbIcon.setImageResource(R.mipmap.icon_round_unckeck);
        wxIcon.setImageResource(R.mipmap.icon_round_unckeck);
        upIcon.setImageResource(R.mipmap.icon_round_checked);
        upMobileIcon.setImageResource(R.mipmap.icon_round_unckeck);
    }

    /**
     * Selects bank code UP with sePay 0. Other rows do not reset sePay, so it keeps this value
     * until an up row sets it again.
     */
    @OnClick(R2.id.upMobileLl)
    public void onUpClicked() {
        if (isFromUserMember) {
            if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {
                sunToGroup();

                curSalsePricingBean = v3groupSalsePricingBean;
                curPaymentsBean = v3groupPaymentsBean;
            }
        } else {
            sunToGroup();
            curSalsePricingBean = v3groupSalsePricingBean;
            curPaymentsBean = v3groupPaymentsBean;
        }

        payDataBean.bankCode = "UP";
        payDataBean.token = "";
        payDataBean.idValue = "";
        payDataBean.sePay = "0";

        mgbIcon.setImageResource(R.mipmap.icon_round_unckeck);
        aliIcon.setImageResource(R.mipmap.icon_round_unckeck);
        hbIcon.setImageResource(R.mipmap.icon_round_unckeck);
        wxIcon.setImageResource(R.mipmap.icon_round_unckeck);
        upIcon.setImageResource(R.mipmap.icon_round_unckeck);
        upMobileIcon.setImageResource(R.mipmap.icon_round_checked);
    }

    private void initPayData() {
        // Must run after a successful create answer. It reads the first sub-payment for the
        // transaction code, subject, amount and notify URL.
        SubPaymentInfoListBean.ExtDataBean extDataBean = createOrderModel.body.order.currentPaymentInfo.subPaymentInfoList.get(0).extData;
        payDataBean.transactionCode = extDataBean.transactionCode;
        payDataBean.productInfo = extDataBean.subject;
        if ("MGB".equals(payDataBean.bankCode)) {//咪咕币
            // totalPrice is an int, so for MGB the amount is divided with truncation: 1050 becomes
            // 10. Other bank codes pass 1050 unchanged.
            payDataBean.totalPrice = createOrderModel.body.order.currentPaymentInfo.subPaymentInfoList.get(0).amount / 100;
        } else {
            payDataBean.totalPrice = createOrderModel.body.order.currentPaymentInfo.subPaymentInfoList.get(0).amount;
        }
        payDataBean.returnUrl = extDataBean.notifyUrl;

    }

    private void sendProbeData(Map<String, String> param, String statu) {
        // The caller's map is changed in place: status is overwritten on each call and promotionID
        // is refreshed. A null map sends nothing.
        if (param != null) {
            param.put("status", statu);
            param.put("promotionID", PromotionSDK.getInstance().getPromotionId(ApplicationContext.application));
            Probe.sdkCustomeProbe("1", "native_action", param);
        }
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        if (currentPayCode != null) {
            if (currentPayCode.equals("SUNNY_V6_MOBILE_BOSS")) {

            }
        }
    }

    /**
     * The pay SDK's answer: returnCode "0000" paid, "S001" cancelled, any other code failed. It is
     * handled like a cashier's pay_result in onActivityResult.
     */
    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void payCallback(JSONObject result) {
            // A null result gives a null returnCode, which falls through to fail.
            String returnCode = result == null ? null : result.optString("returnCode");
            String payResult = "0000".equals(returnCode) ? "success" : "S001".equals(returnCode) ? "cancel" : "fail";
            onActivityResult(0, RESULT_OK, new Intent().putExtra("pay_result", payResult));
        }
    };

    /**
     * requestCode and resultCode are ignored; only the pay_result extra matters. The match is
     * case-insensitive, and any value other than success, fail or cancel is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付结束统计支付结果
        if (data != null && data.getExtras() != null) {
            String result = data.getExtras().getString("pay_result");
            if (result == null) {
                return;
            }
            if (result.equalsIgnoreCase("success")) {
                unlockUI();
                UiUtil.showMessage(getString(R.string.mgpersonal_pay_success));
                sendProbeData(mProbeMap, "buy_success");
                // Payment success only starts polling. The order counts as bought after a query in
                // refreshUI reads SUCCESS.
                mHandler.sendEmptyMessage(MESSAGE_PROGRESS_DISMISS);
            } else if (result.equalsIgnoreCase("fail")) {
                unlockUI();
                UiUtil.showMessage(getString(R.string.mgpersonal_pay_fail));
                ActionToProbeHelper.payFailPro(currentPayCode, createOrderModel.request.externalOrderId, reason);
            } else if (result.equalsIgnoreCase("cancel")) {
                unlockUI();
                UiUtil.showMessage(getString(R.string.mgpersonal_pay_cancel));
                ActionToProbeHelper.payCancelPro(currentPayCode, createOrderModel.request.externalOrderId,reason);
            }
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is unknown.
     * GET_UNINSTALLED_PACKAGES also matches a package that was uninstalled but kept its data.
     */
    private boolean checkAlipayExist() {
        try {
            String alipay = "com.eg.android.AlipayGphone";
            PackageManager manager = this.getPackageManager();
            manager.getApplicationInfo(alipay, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    @Override
    public String getPageId() {
        return "CHECK_OUT_COUNTER";
    }

    /**
     * The fields are serialized by fastjson into the specialpay parameter. version and productID
     * are fixed in the constructor, and companyID starts fixed but can be reassigned.
     */
    class PayDataBean {

        public final String version;
        public final String productID;
        public String companyID;
        public String transactionCode;
        public String productInfo;
        public int totalPrice;
        public String returnUrl;   //notifyUrl
        public String bankCode;
        public String idValue;
        public String token;
        public String sePay;

        PayDataBean() {
            version = "V1.0";
            productID = "011";
            companyID = "02";
        }

    }

    /**
     * The constructor fixes version and chargeType; the other fields stay null until assigned.
     */
    class CcparamBean {

        public String operCode;
        public String cpCode;
        public String chargeMode;
        public String paymentId;
        public final String version;
        public final String chargeType;

        CcparamBean() {
            version = "v2.0*";
            chargeType = "UGC";
        }
    }
}
