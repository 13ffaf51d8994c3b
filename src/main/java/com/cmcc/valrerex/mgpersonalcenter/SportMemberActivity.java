/*
 * Sports-membership purchase screen. initView shows a HomeFragmentSport and leaves the pay button
 * disabled until a SportServiceMessage arrives on EventBus with a price and service code; the
 * handler then shows the price and enables the button. Pressing pay loads sales pricing for the
 * goods id stored in shared preferences. refreshUI filters the returned offers by the chosen
 * service code and sorts them by payment method. It then opens the checkout page, passing the
 * offers and request through RouterParams, or asks the user to choose a purchase mode first.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.PaymentsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.network.model.SalsePricingModel;
import com.cmcc.valrerex.foundation.network.request.SalesPricingRequest;
import com.cmcc.valrerex.foundation.network.response.SalesPricingResponse;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.sportFragment.HomeFragmentSport;
import com.cmcc.valrerex.mgpersonalcenter.sportFragment.SportServiceMessage;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/personal/sport_member")
public class SportMemberActivity extends BaseActivity {
    @Override
    public String getPageId() {
        return "SPORT_CENTER";
    }

    @BindView(R2.id.price)
    TextView priceTv;
    @BindView(R2.id.pay_button)
    TextView payButton;
    @BindView(R2.id.titleTxt)
    TextView titleTxt;

    /**
     * Shown in priceTv; replaced by each SportServiceMessage.
     */
    private String mPrice = "0";
    private final static int CHANGE_PAY_CONTENT = 1;
    private final static int CHANGE_SPORT_INFO = 2;
    private SalesPricingRequest mPricingRequest;
    private List<SalsePricingBean> mPricingList;
    /**
     * Read from shared preferences on each pay press; pricing is requested only when it is
     * non-empty.
     */
    private String goodsId = "";
    /**
     * Set by onEvent; refreshUI keeps only pricing beans whose service code equals this value.
     */
    private String serviceCode = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only CHANGE_PAY_CONTENT changes anything; other message codes are ignored.
            switch (msg.what) {
                case CHANGE_PAY_CONTENT:
                    priceTv.setText(mPrice);
                    payButton.setBackgroundColor(Color.parseColor("#FD5753"));
                    payButton.setClickable(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe
    public void onEvent(SportServiceMessage message) {
        mPrice = message.getPrice();
        serviceCode = message.getServiceCode();
        mHandler.sendEmptyMessage(CHANGE_PAY_CONTENT);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_sport_member);
        // Registered here and unregistered in onDestroyBM, so events are received only while the
        // activity lives.
        EventBus.getDefault().register(this);
        titleTxt.setText(this.getString(R.string.mgpersonal_sport_member_title));
        // Pay stays disabled until the first SportServiceMessage has set a price and service code.
        payButton.setClickable(false);
        updateSportFragment();
    }

    private void updateSportFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        HomeFragmentSport fragment = new HomeFragmentSport();
        Bundle bundle = new Bundle();
        bundle.putString("id", "PURCHASE_MEMBER_SPORT");
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.sport_content, fragment);
        // commitAllowingStateLoss does not throw if state was already saved, at the cost that the
        // fragment may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int requestId) {
        if (data instanceof SalsePricingModel) {
            SalsePricingModel model = (SalsePricingModel) data;
            SalesPricingResponse response = null;
            // Only an ACCEPTED result is processed; any other result, or a missing body, leaves
            // the screen unchanged with no message.
            if (model != null && model.body != null && "ACCEPTED".equals(((SalesPricingResponse) model.body).resultCode)) {
                response = (SalesPricingResponse) model.body;
                if (response.pricing != null) {
                    // Pricing is keyed by goods id, so this relies on mPricingRequest having been
                    // set by pay() before the response arrives.
                    JSONArray jsonArray = response.pricing.getJSONArray(mPricingRequest.goodsId);
                    if (jsonArray != null) {
                        // Serialising and reparsing turns the untyped JSON array into
                        // SalsePricingBean objects.
                        String jsonString = JSON.toJSONString(jsonArray);
                        mPricingList = JSON.parseArray(jsonString, SalsePricingBean.class);
                        List<SalsePricingBean> pricingList = new ArrayList<>();
                        if (mPricingList != null && mPricingList.size() > 0) {
                            for (SalsePricingBean salse : mPricingList
                            ) {
                                // Assumes every bean has serviceInfo; beans for other service
                                // codes are dropped.
                                if (serviceCode.equals(salse.serviceInfo.code)) {
                                    pricingList.add(salse);
                                }
                            }
                        }
                        final List<SalsePricingBean> salsePricingBeans = new ArrayList<>(2);
                        SalsePricingBean mobileSalsePricing = null;
                        SalsePricingBean v3GroupSalsePricing = null;
                        SalsePricingBean aliContractSalsePricing = null;
                        // Each remaining bean's payments are scanned, and a later bean with the
                        // same payment code replaces an earlier one.
                        if (pricingList.size() > 0) {
                            for (SalsePricingBean bean : pricingList
                            ) {
                                if ("SUCCESS".equals(bean.resultCode)) {
                                    List<PaymentsBean> list = bean.payments;
                                    for (PaymentsBean payBean : list
                                    ) {
                                        // Mobile billing is kept only for an active China Mobile
                                        // account. An active non-China-Mobile account clears it,
                                        // and with no active account any earlier value is left as
                                        // it was.
                                        if ("SUNNY_V6_MOBILE_BOSS".equals(payBean.code)) {
                                            // Mobile billing is only offered to logged-in China Mobile users
                                            if (UserService.getInstance(this).hasActiveAccount()) {
                                                if (UserService.getInstance(this).getActiveAccountInfo().isChinaMoblie()) {
                                                    mobileSalsePricing = bean;
                                                } else {
                                                    mobileSalsePricing = null;
                                                }
                                            }
                                        } else if ("MIGU_GROUP_V3_PAY".equals(payBean.code)) {
                                            v3GroupSalsePricing = bean;
                                        } else if ("ALI_CONTRACT_PAY".equals(payBean.code)) {
                                            aliContractSalsePricing = bean;
                                        }
                                    }
                                } else if ("FAILED".equals(bean.resultCode)) {
                                    if ("10001".equals(bean.errorCode)) {
                                        UiUtil.showMessage(this.getString(R.string.mgpersonal_copyright_limit_tip));
                                    } else {
                                        UiUtil.showMessage(this.getString(R.string.mgpersonal_has_buy_cannot_repeat));
                                    }
                                    return;
                                }
                            }
                            // Targets the checkout-counter page inside the sports centre with an
                            // INCREMENT_PACKAGE reason; every branch below routes with this
                            // action.
                            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                            actionBean.params.location = "SPORT_CENTER";
                            actionBean.params.pageID = "CHECK_OUT_COUNTER";
                            actionBean.params.frameID = "default-frame";
                            actionBean.params.extra.put("reason", "INCREMENT_PACKAGE");
                            // When all three payment methods are available, the user picks single
                            // purchase or continuous monthly payment before checkout.
                            if (mobileSalsePricing != null && v3GroupSalsePricing != null && aliContractSalsePricing != null) {
                                String[] sort = {this.getString(R.string.mgpersonal_single_buy), this.getString(R.string.mgpersonal_continuous_monthly_pay)};
                                final SalsePricingBean finalMobile = mobileSalsePricing;
                                final SalsePricingBean finalV3Group = v3GroupSalsePricing;
                                final SalsePricingBean finalAliContract = aliContractSalsePricing;
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this)
                                        .setTitle(this.getString(R.string.mgpersonal_select_buy_way))
                                        .setSingleChoiceItems(sort, -1, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                UEMAgent.onClick(this, dialog, which);
                                                // Choice 0 (single purchase) sends the mobile and
                                                // group-pay offers; the other choice sends only the
                                                // Alipay contract offer.
                                                if (which == 0) {
                                                    if (finalMobile != null || finalV3Group != null) {
                                                        if (finalMobile != null) {
                                                            salsePricingBeans.add(finalMobile);
                                                        }
                                                        if (finalV3Group != null) {
                                                            salsePricingBeans.add(finalV3Group);
                                                        }
                                                        // Key 1 carries the offer list and key 2 the pricing
                                                        // request, both stored under the PaymentActivity
                                                        // class name for the checkout page.
                                                        RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, salsePricingBeans);
                                                        RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                                                        RouterRule.getInstance().processAction(SportMemberActivity.this, actionBean);

                                                    }
                                                } else {
                                                    salsePricingBeans.add(finalAliContract);
                                                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, salsePricingBeans);
                                                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                                                    RouterRule.getInstance().processAction(SportMemberActivity.this, actionBean);
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                return;
                            }
                            if (mobileSalsePricing == null && v3GroupSalsePricing == null) {
                                if (aliContractSalsePricing != null) {
                                    salsePricingBeans.add(aliContractSalsePricing);
                                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, salsePricingBeans);
                                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                                    RouterRule.getInstance().processAction(this, actionBean);
                                } else {
                                    if (UserService.getInstance(this).hasActiveAccount() && !UserService.getInstance(this).getActiveAccountInfo().isChinaMoblie()) {
                                        UiUtil.showMessage(this.getString(R.string.mgpersonal_copyright_limit_tip));
                                        return;
                                    } else {
                                        UiUtil.showMessage(this.getString(R.string.mgpersonal_get_price_fixing_error));
                                        return;
                                    }
                                }
                            } else {
                                // Reached when mobile or group pay exists but not all three do;
                                // the Alipay offer is then dropped. Example: a non-China-Mobile
                                // user with group and Alipay offers goes to checkout with only the
                                // group offer.
                                if (mobileSalsePricing != null) {
                                    salsePricingBeans.add(mobileSalsePricing);
                                }
                                if (v3GroupSalsePricing != null) {
                                    salsePricingBeans.add(v3GroupSalsePricing);
                                }
                                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, salsePricingBeans);
                                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                                RouterRule.getInstance().processAction(this, actionBean);
                            }
                        } else {
                            // No bean matched the current service code.
                            UiUtil.showMessage(this.getString(R.string.mgpersonal_get_price_fixing_error));
                        }
                    } else {
                        // The response had no pricing array for this goods id.
                        UiUtil.showMessage(this.getString(R.string.mgpersonal_get_price_fixing_error));
                    }

                }
            }
        }
    }

    @OnClick(R2.id.pay_button)
    public void pay() {
        goodsId = SharedPreferencesHelper.getInstance(this).getValue("sportGoodsId");
        if (!"".equals(goodsId)) {
            mPricingRequest = new SalesPricingRequest();
            // Builds the common-price request for the stored goods id; refreshUI reuses this same
            // request object for checkout.
            mPricingRequest.initCommonPrice(goodsId, "MIGU_SPORTS_MEMBER");
            SalsePricingModel model = new SalsePricingModel(getNetworkManager());
            model.request = mPricingRequest;
            // The model reports back to this activity, so the result reaches refreshUI as a
            // SalsePricingModel.
            model.setListener(this);
            model.loadData();
        }

    }

    @OnClick(R2.id.backImg)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        // Pairs with the register call in initView so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
