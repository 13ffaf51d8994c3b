/*
 * Runs the member center screen, which either buys a membership through the pay SDK or redeems a
 * 20-character card pass. The mode depends on which message the embedded member fragment posted
 * last. initView loads a pricing list in the background into salsePricingBeans and registers for
 * EventBus messages: MemberPayMessage hides the card input and records price and service code,
 * while MemberCardPassMessage shows the input. pay() reads that shared state. In card-pass mode
 * the code goes through CardPassToMemberObject and the result comes back in refreshUI; in pay mode
 * mServiceCode is matched against the loaded pricing list and an order is started. A successful
 * purchase or redemption rebuilds the member fragment.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.PaymentsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.network.response.PaySalesPricingResponse;
import com.cmcc.valrerex.foundation.network.response.SalesPricingResponse;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.mgpay.MgPaySdk;
import com.cmcc.valrerex.mgpay.MiguPayUtil;
import com.cmcc.valrerex.mgpay.OrderCallBack;
import com.cmcc.valrerex.mgpay.request.MgCreateOrderRequest;
import com.cmcc.valrerex.mgpay.request.MgSalsePricingRequest;
import com.cmcc.valrerex.mgpersonalcenter.model.CardPassToMemberObject;
import com.cmcc.valrerex.mgpersonalcenter.userMemberFragment.HomeFragmentMember;
import com.cmcc.valrerex.mgpersonalcenter.userMemberFragment.MGPageMember;
import com.cmcc.valrerex.mgpersonalcenter.userMemberFragment.MemberCardPassMessage;
import com.cmcc.valrerex.mgpersonalcenter.userMemberFragment.MemberPayMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

@Route(path = "/personal/usermember")
public class UserMemberActivity
        extends BaseActivity {
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    @BindView(R.id.pay_button)
    TextView payButton;
    @BindView(R.id.et_card_pass_input)
    EditText cardPassInput;
    /**
     * Built in initView and reused as the base of every create-order request made in pay().
     */
    private MgSalsePricingRequest salsePricingRequest;
    /**
     * Replaced by the pricing callback in initView. Until that succeeds it stays empty, so a
     * purchase tap finds no match and shows hint_1.
     */
    private List<SalsePricingBean> salsePricingBeans = new ArrayList<>();
    private SalsePricingBean mSalsePricingBean;
    /**
     * Set only when a payment with code MIGU_GROUP_V3_PAY is found. Otherwise it keeps its earlier
     * value (null at first), and that value is what the order request and the probe calls receive.
     */
    private String currentPayCode;
    /**
     * Chooses which of two pricing keys is read from the response. It is private and nothing here
     * assigns it, so it stays TYPE_DIAMAND.
     */
    private int currntType = TYPE_DIAMAND;
    private MgCreateOrderRequest mgCreateOrderRequest;
    private MgCreateOrderRequest request;
    /**
     * Service code from the latest MemberPayMessage, compared with each bean's serviceInfo.code in
     * pay().
     */
    private String mServiceCode = "";
    private String mPrice = "";
    /**
     * Copied into the order by setPayMessage and checked in onResumeBM. Each MemberPayMessage sets
     * it to GP.
     */
    private String mBankCode = "";
    private PaymentsBean curPaymentsBean;
    /**
     * Latest fragment created by updateMemberFragment. After a successful payment, the redirect
     * check runs only when this is non-null.
     */
    private HomeFragmentMember homeFragmentMembe;
    private ActionBean.ParamBean reasonParam;
    /**
     * Passed to each probe call in the pay callbacks. It stays empty when the launch param cannot
     * be read.
     */
    private String reason = "";

    public static final int TYPE_DIAMAND = 1;

    @OnClick(R.id.backImg)
    public void onBackImgClicked() {
        finish();
    }

    @OnClick(R.id.pay_button)
    public void pay() {
        // Users without an active account are sent to SDK login. Otherwise the visibility of
        // cardPassInput decides between redemption and purchase.
        if (UserService.getInstance(this).hasActiveAccount()) {
            if (cardPassInput.getVisibility() == View.VISIBLE) {
                String cardPassStr = cardPassInput.getText().toString();
                // The object reports back through setListener(this), so the result arrives in
                // refreshUI, which releases the lock taken below.
                CardPassToMemberObject cardPassToMemberObject = new CardPassToMemberObject(createNetworkManager());
                cardPassToMemberObject.initCardPassRequest(cardPassStr);
                cardPassToMemberObject.setListener(this);
                lockUI(getResources().getString(R.string.mgpersonal_change_card_loading));
                cardPassToMemberObject.loadData();
            } else {
                // Cleared first so a match left from an earlier tap is not reused when the current
                // service code matches nothing.
                mSalsePricingBean = null;
                for (SalsePricingBean salsePricingBean : salsePricingBeans) {
                    if (salsePricingBean.serviceInfo != null && mServiceCode.equals(salsePricingBean.serviceInfo.code)) {
                        mSalsePricingBean = salsePricingBean;
                        break;
                    }
                }
                // No match happens when pricing has not loaded yet or no bean carries the current
                // service code.
                if (mSalsePricingBean == null) {
                    UiUtil.showMessage(getString(R.string.mgpersonal_user_member_hint_1));
                    return;
                }
                if (mSalsePricingBean.payments != null) {
                    for (PaymentsBean paymentsBean : mSalsePricingBean.payments) {
                        if ("MIGU_GROUP_V3_PAY".equals(paymentsBean.code)) {
                            currentPayCode = "MIGU_GROUP_V3_PAY";
                            curPaymentsBean = paymentsBean;
                            break;
                        }
                    }
                    // A fresh request is made on each tap. It must be assigned before
                    // setPayMessage runs, because setPayMessage does nothing while
                    // mgCreateOrderRequest is null.
                    mgCreateOrderRequest = new MgCreateOrderRequest();
                    mgCreateOrderRequest.currentPayCode = currentPayCode;
                    setPayMessage();
                    mgCreateOrderRequest.initCreateOrderRequest(salsePricingRequest, mSalsePricingBean, curPaymentsBean);
                    // Each outcome callback reports the pay code, user id and reason to
                    // ActionToProbeHelper. Success also refreshes the member view.
                    MiguPayUtil.startPay(this, mgCreateOrderRequest, new OrderCallBack() {
                        @Override
                        public void onPaySuccessPro() {
                            updateMemberFragment();
                            ActionToProbeHelper.paySuccessPro(currentPayCode, mgCreateOrderRequest.userId, reason);
                            // Clears earlier entries under function_pay_result before storing
                            // SUCCESS, so readers of that tag see this result.
                            RouterParams.getInstance().clearTagParams("function_pay_result");
                            RouterParams.getInstance().putParam("function_pay_result", 1, "SUCCESS");
                            if (null == homeFragmentMembe) {
                                return;
                            }
                            // If the MEMBER_CENTER page is an MGPageMember with hasActivity set
                            // and a non-empty redirectUrl, that URL is opened through the
                            // JUMP_H5_BY_WEB_VIEW action.
                            MGPage fragment = MGPage.getPageById("MEMBER_CENTER");
                            if (null == fragment) {
                                return;
                            }
                            if (fragment instanceof MGPageMember) {
                                MGPageMember info = (MGPageMember) fragment;
                                if (info.hasActivity && !TextUtils.isEmpty(info.redirectUrl)) {
                                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                                    actionBean.params.url = info.redirectUrl;
                                    RouterRule.getInstance().processAction(UserMemberActivity.this, actionBean);
                                }
                            }
                        }

                        @Override
                        public void onPayCancelPro() {
                            ActionToProbeHelper.payCancelPro(currentPayCode, mgCreateOrderRequest.userId, reason);
                        }

                        @Override
                        public void onPayFailPro() {
                            ActionToProbeHelper.payFailPro(currentPayCode, mgCreateOrderRequest.userId, reason);
                        }

                        @Override
                        public void onCreateOrderFailPro() {
                            ActionToProbeHelper.createOrderFailPro(currentPayCode, mgCreateOrderRequest.userId, reason);
                        }

                        @Override
                        public void onSendProbeData() {

                        }
                    });
                } else {
                    UiUtil.showMessage(getString(R.string.mgpersonal_user_member_hint_2));
                }
            }
        } else {
            LoginUtil loginUtil = new LoginUtil(this);
            loginUtil.startSDKLogin(this);
        }
    }

    /**
     * Registers with EventBus here, paired with the unregister in onDestroyBM. It then builds the
     * fragment, starts the pricing load, reads the launch reason and installs the length watcher.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_member_user);
        titleTxt.setText(R.string.member_center_title);
        EventBus.getDefault().register(this);
        updateMemberFragment();
        // Stays empty when nobody is logged in, and the pricing request is then sent with an empty
        // number.
        String phone = "";
        if (UserService.getInstance(this).hasActiveAccount()) {
            phone = UserService.getInstance(this).getActiveAccountInfo().getMobile();
        }
        this.salsePricingRequest = new MgSalsePricingRequest();
        this.salsePricingRequest.telNumber = phone;
        this.salsePricingRequest.initDiamend();
        // The callback runs later, so salsePricingBeans may still be empty if pay() is called
        // before it arrives.
        MgPaySdk.getInstance(this).onSalsePricing(this.salsePricingRequest, new MgPaySdk.CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                boolean success = true;
                // The response is parsed as PaySalesPricingResponse and only its body is kept.
                // Only a resultCode of FAILED counts as failure, so a missing code is treated as
                // success.
                SalesPricingResponse data = JSON.parseObject(object.toString(), PaySalesPricingResponse.class).body;
                if ("FAILED".equals(data.resultCode)) {
                    success = false;
                }
                if (success) {
                    String code = currntType == TYPE_DIAMAND ? "2028601113" : "2028600262";
                    String str = JSON.toJSONString(data.pricing.getJSONArray(code));
                    // Rejects an empty string, the text null and an empty array. In each of those
                    // cases the previous list is kept.
                    if (!TextUtils.isEmpty(str) && !"null".equals(str) && !"[]".equals(str)) {
                        salsePricingBeans = JSON.parseArray(str, SalsePricingBean.class);
                    }
                }
            }
        });

        // Any exception while reading the param or its extras is caught and printed, and reason
        // keeps its empty default.
        try {
            reasonParam = (ActionBean.ParamBean) getParam(4096);
            reason = reasonParam.extra.get("reason");
        } catch (Exception e) {
            e.printStackTrace();
        }


        cardPassInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {

            }


            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {

            }


            // Applies only in card-pass mode. The button is enabled exactly when the input holds
            // 20 characters; for example, 19 or 21 characters leave it grey and unclickable.
            @Override
            public void afterTextChanged(Editable s) {
                String cardPassInputStr = cardPassInput.getText().toString();
                if (cardPassInput.getVisibility() == View.VISIBLE) {
                    if (cardPassInputStr.length() == 20) {
                        payButton.setTextColor(getResources().getColor(R.color.white));
                        payButton.setBackgroundResource(R.drawable.card_pass_change_bg_available);
                        payButton.setClickable(true);
                    } else {
                        payButton.setTextColor(getResources().getColor(R.color.color_767676));
                        payButton.setBackgroundResource(R.drawable.card_pass_change_bg_unavailable);
                        payButton.setClickable(false);
                    }
                }
            }
        });
    }

    @Subscribe
    public void onEvent(MemberPayMessage msg) {
        // Hiding the input switches pay() to the purchase path.
        cardPassInput.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msg.getPrice())) {
            mPrice = msg.getPrice();
            // Posted so the button update runs on the UI thread, whichever thread delivered the
            // event.
            payButton.post(new Runnable() {
                @Override
                public void run() {
                    payButton.setText(getString(R.string.mgpersonal_pay_x_now, mPrice));
                    payButton.setTextColor(Color.parseColor("#9A692D"));
                    payButton.setBackgroundResource(R.mipmap.bg_member_pay);
                    payButton.setClickable(true);
                }
            });
        }
        // An empty service code in the message keeps the previous mServiceCode.
        if (!TextUtils.isEmpty(msg.getServiceCode())) {
            mServiceCode = msg.getServiceCode();
        }

        mBankCode = "GP";
        if ("fare".equals(mBankCode)) {
            mBankCode = "";
            MgPaySdk.getInstance(this).initFareSdk(this);
        }
    }

    @Subscribe
    public void onEvent(MemberCardPassMessage msg) {
        // Showing the input switches pay() to the redemption path.
        cardPassInput.setVisibility(View.VISIBLE);
        payButton.post(new Runnable() {
            @Override
            public void run() {
                payButton.setText(getString(R.string.mgpersonal_card_pass_change));
                // Repeats the watcher's 20-character rule, because switching mode does not change
                // the text and so does not fire afterTextChanged.
                if (cardPassInput.getText().length() == 20) {
                    payButton.setTextColor(getResources().getColor(R.color.white));
                    payButton.setBackgroundResource(R.drawable.card_pass_change_bg_available);
                    payButton.setClickable(true);
                } else {
                    payButton.setTextColor(getResources().getColor(R.color.color_767676));
                    payButton.setBackgroundResource(R.drawable.card_pass_change_bg_unavailable);
                    payButton.setClickable(false);
                }
            }
        });
    }

    /**
     * Copies mBankCode into the current order and resets token and idValue. Some values adjust the
     * order: MGB loads the stored pass id into idValue, UP1 is sent as UP with sePay 0, and UP
     * sets sePay 1.
     */
    public void setPayMessage() {
        if (this.mgCreateOrderRequest != null) {
            mgCreateOrderRequest.bankCode = mBankCode;
            mgCreateOrderRequest.token = "";
            mgCreateOrderRequest.idValue = "";
            if ("fare".equals(mBankCode)) {
                mgCreateOrderRequest.bankCode = "";
            }
            if ("MGB".equals(mBankCode)) {
                mgCreateOrderRequest.idValue = SharedPreferencesHelper.getInstance(this).getValue("migupassid");
            }
            if ("UP1".equals(mBankCode)) {
                mgCreateOrderRequest.sePay = "0";
                mgCreateOrderRequest.bankCode = "UP";
            } else if ("UP".equals(mBankCode)) {
                mgCreateOrderRequest.sePay = "1";
            }
        }
    }

    /**
     * Receives the card-pass redemption result. A true result flag shows the success text,
     * rebuilds the member fragment and clears the input. Otherwise rspdesc is translated, and a
     * missing data object falls back to the 21099 message. A null data argument only unlocks the
     * UI.
     */
    @Override
    public void refreshUI(BaseObject data,
                          int requestNo) {
        unlockUI();
        if (data != null) {
            try {
                JSONObject dataObj = data.getData();
                if (dataObj != null && dataObj.optBoolean("result")) {
                    UiUtil.showMessage(getString(R.string.card_pass_change_error_code_00000));
                    updateMemberFragment();
                    if (cardPassInput.getVisibility() == View.VISIBLE) {
                        cardPassInput.setText("");
                    }
                } else {
                    if (dataObj != null) {
                        String errorCode = dataObj.optString("rspdesc");
                        UiUtil.showMessage(translateErrorRspDesc(errorCode));
                    } else {
                        UiUtil.showMessage(getString(R.string.card_pass_change_error_code_21099));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    /**
     * Replaces whatever sits in home_content with a new HomeFragmentMember whose id argument is
     * MEMBER_CENTER. commitAllowingStateLoss lets this run from callbacks after state is saved,
     * but the change can then be lost on restore.
     */
    private void updateMemberFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        homeFragmentMembe = new HomeFragmentMember();
        Bundle bundle = new Bundle();
        bundle.putString("id", "MEMBER_CENTER");
        homeFragmentMembe.setArguments(bundle);
        transaction.replace(R.id.home_content, homeFragmentMembe);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public String getPageId() {
        return "MEMBER_CENTER";
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // After returning from a UP or UP1 payment, closes the SDK loading dialog if it is still
        // present.
        if (("UP".equals(mBankCode) || "UP1".equals(mBankCode)) && MgPaySdk.getInstance(this).loadingDialog != null) {
            UiUtil.closeLoadingDialog(MgPaySdk.getInstance(this).loadingDialog);
        }
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        EventBus.getDefault().unregister(this);
        MgPaySdk.getInstance(this).onDestroyBM();
    }

    /**
     * Empty or non-numeric descriptions keep the 21099 message. Numeric ones select a matching
     * string; for example, "21003" gives code_21003 and "12345" falls to the default 21099 text.
     */
    private String translateErrorRspDesc(String errorRspDesc) {
        String msg = getString(R.string.card_pass_change_error_code_21099);
        if (!TextUtils.isEmpty(errorRspDesc) && TextUtils.isDigitsOnly(errorRspDesc)) {
            int errorCode = Integer.parseInt(errorRspDesc);
            switch (errorCode) {
                case 21001:
                    msg = getString(R.string.card_pass_change_error_code_21001);
                    break;
                case 21002:
                    msg = getString(R.string.card_pass_change_error_code_21002);
                    break;
                case 21003:
                    msg = getString(R.string.card_pass_change_error_code_21003);
                    break;
                case 21004:
                    msg = getString(R.string.card_pass_change_error_code_21004);
                    break;
                case 31002:
                    msg = getString(R.string.card_pass_change_error_code_31002);
                    break;
                case 50000:
                    msg = getString(R.string.card_pass_change_error_code_50000);
                    break;
                case 51000:
                    msg = getString(R.string.card_pass_change_error_code_51000);
                    break;
                case 52000:
                    msg = getString(R.string.card_pass_change_error_code_52000);
                    break;
                default:
                    msg = getString(R.string.card_pass_change_error_code_21099);
                    break;
            }
        }
        return msg;
    }
}
