/*
 * Shows a purchasable card package for one sport match and sends the user to checkout. initView
 * reads the match bean passed in router slot 1, lists its cards in a horizontal list and
 * preselects the last card. The selection fields are then rewritten by the adapter's listener and
 * the two payment-method clicks, and read again when paying. onPay requests sales pricing, and
 * refreshUI turns the pricing reply into one or more pricing beans routed to the checkout page.
 * onResumeBM refreshes the account header and queries contracts tagged "VOUCHER_PACKAGE", and
 * refreshUI also renders that result.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.PaymentsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.network.bean.SportCardBean;
import com.cmcc.valrerex.foundation.network.bean.SportMatchBean;
import com.cmcc.valrerex.foundation.network.model.ContractModel;
import com.cmcc.valrerex.foundation.network.model.MemberDataObject;
import com.cmcc.valrerex.foundation.network.model.SalsePricingModel;
import com.cmcc.valrerex.foundation.network.request.SalesPricingRequest;
import com.cmcc.valrerex.foundation.network.response.ContractsResponse;
import com.cmcc.valrerex.foundation.network.response.SalesPricingResponse;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.IsPhoneNumber;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.adapter.SportCardAdapter;
import com.cmcc.union.miguworldcupsdk.widget.dialog.adapter.SpacesItemDecoration;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the router by this path. isBindParam returns true, and initView reads its input
 * bean from param slot 1.
 */
@Route(path = "/personal/sport_cards")
public class SportCardsActivity extends BaseActivity {

    /**
     * Message code the card adapter's listener posts to mHandler so the pay button text and
     * background follow the newly picked card.
     */
    private static final int CHANGE_PAY_CONTENT = 1;
    @OnClick(R2.id.img_back)
    public void onBackImgClicked() {
        finish();
    }

    /**
     * Opens the contract management page and leaves "VOUCHER_PACKAGE" in slot 1 under the
     * RePayManageActivity key; it is the same tag onResumeBM uses to query contracts. The hint
     * text that triggers this is only made visible when refreshUI finds an open contract.
     */
    @OnClick(R2.id.hint_txt)
    public void onRenewClick() {
        ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        bean.params.pageID = "CONTRACT_MANAGE";
        RouterParams.getInstance().putParam(
                "com.cmcc.valrerex.mgpersonalcenter.RePayManageActivity", 1, "VOUCHER_PACKAGE");
        RouterRule.getInstance().processAction(this, bean);
    }
    @BindView(R2.id.payment_item_ali_pay_icon_iv)
    ImageView aliPayIconIv;
    @BindView(R2.id.data_rv)
    RecyclerView dataRv;
    @BindView(R2.id.title_txt)
    TextView titleTxt;
    @BindView(R2.id.name_txt)
    TextView nameTxt;
    @BindView(R2.id.payment_item_fare_ll)
    LinearLayout fareLl;
    @BindView(R2.id.payment_item_fare_icon_iv)
    ImageView fareIconIv;
    @BindView(R2.id.validate_date_txt)
    TextView validateDateTxt;

    @BindView(R2.id.log_img)
    WithoutHolderMGSimpleDraweeView logImg;
    @BindView(R2.id.log_tv)
    TextView logTv;
    @BindView(R2.id.level_iv)
    ImageView leveIv;
    @BindView(R2.id.hint_txt)
    TextView hintTxt;
    @BindView(R2.id.pay_tv)
    TextView payTv;
    @BindView(R2.id.sport_content_txt)
    TextView sportContentTv;
    @BindView(R2.id.sport_type_txt)
    TextView sportTypeTv;

    private SportCardAdapter mSportCardAdapter;
    /**
     * User types checked with isContainsType; when the active user matches any of them, the screen
     * uses the vip content, vip prices and vip service codes of the cards.
     */
    private String[]overGoldenList = new String[]{"4", "5", "6", "7", "8"};
    private SportMatchBean mSportMatchBean;
    private MemberDataObject memberDataObject;
    /**
     * Current selection: goods id and type feed the pricing request, and the service code filters
     * the pricing reply in refreshUI. The price is only set when a card is picked in the adapter,
     * and the handler shows it.
     */
    private String mSelectGoodsId, mSelectGoodsType, mSelectServiceCode, mSelectPrice;

    private SportCardBean mSelectSportCardBean;
    private List<SportCardBean> mSportCardBeans;
    private SalesPricingRequest mPricingRequest;
    /**
     * Parsed pricing beans for the selected goods id, filled in refreshUI on each pricing reply.
     */
    private List<SalsePricingBean> mPricingList;
    /**
     * Original pay button background, captured before any change so the handler can restore it
     * after a bought card had greyed the button.
     */
    private Drawable mPayBackground;

    @Override
    public String getPageId() {
        return "SPORT_CARDS";
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_sport_cards);
        // Saved right after setContentView, while it is still the layout's own background.
        mPayBackground = payTv.getBackground();
        titleTxt.setText(getString(R.string.mgpersonal_coupon_package));
        // May be null, in which case no card is preselected and the selection fields stay empty,
        // so onPay returns without a request.
        mSportMatchBean = (SportMatchBean) getParam(1);
        if(null != mSportMatchBean) {
            sportTypeTv.setText(mSportMatchBean.sportType);
            mSportCardBeans = mSportMatchBean.sportCards;
            if(null != mSportCardBeans && mSportCardBeans.size() > 0) {
                // The last card is the default selection; for example, with three cards every
                // default below comes from index 2.
                mSelectGoodsId = mSportCardBeans.get(mSportCardBeans.size() - 1).goodsId;
                mSelectGoodsType = mSportCardBeans.get(mSportCardBeans.size() - 1).goodsType;
                // Vip users get the vip text, vip ali-pay service code and vip price; others get
                // the plain ones. The ali-pay channel is therefore the starting payment method.
                if(UserService.getInstance(this).isContainsType(overGoldenList)) {
                    sportContentTv.setText(mSportMatchBean.vipSportContent);
                    mSelectServiceCode = mSportCardBeans.get(mSportCardBeans.size() - 1).vipAliPayServiceCode;
                    // Button text is the pay label, then the price, then the unit string.
                    payTv.setText(getString(R.string.mgpersonal_pay_atonce) + mSportCardBeans.get(mSportCardBeans.size() - 1).vipPrice + getString(R.string.mgpersonal_unit_yuan));
                } else {
                    sportContentTv.setText(mSportMatchBean.sportContent);
                    mSelectServiceCode = mSportCardBeans.get(mSportCardBeans.size() - 1).aliPayServiceCode;
                    payTv.setText(getString(R.string.mgpersonal_pay_atonce) + mSportCardBeans.get(mSportCardBeans.size() - 1).price + getString(R.string.mgpersonal_unit_yuan));
                }
                mSelectSportCardBean = mSportCardBeans.get(mSportCardBeans.size() - 1);
            }
        }

        // The fare payment row is only offered when isChinaMoblie is true for the active account;
        // otherwise only the ali-pay channel can be chosen.
        if(UserService.getInstance(this).getActiveAccountInfo().isChinaMoblie()) {
            fareLl.setVisibility(View.VISIBLE);
        } else {
            fareLl.setVisibility(View.GONE);
        }
        mSportCardAdapter = new SportCardAdapter(this, mSportCardBeans);
        mSportCardAdapter.setSelectCodeListener(new SportCardAdapter.SelectCodeListener() {
            @Override
            public void onSetData(String goodsId, String goodsType, String price, String serviceCode, SportCardBean sportCardBean) {
                aliPayIconIv.setImageResource(R.mipmap.icon_round_checked);
                fareIconIv.setImageResource(R.mipmap.icon_round_unckeck);
                mSelectGoodsId = goodsId;
                mSelectGoodsType = goodsType;
                mSelectPrice = price;
                mSelectServiceCode = serviceCode;
                mSelectSportCardBean = sportCardBean;
                // The button update runs through the handler, on a later pass of the main loop,
                // rather than inside the adapter callback.
                mHandler.sendEmptyMessage(CHANGE_PAY_CONTENT);
            }
        });
        MiguLinearLayoutManager mLinearLayoutManager = new MiguLinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dataRv.setLayoutManager(mLinearLayoutManager);
        // Adds 20 units of spacing between the horizontal card items.
        dataRv.addItemDecoration(new SpacesItemDecoration(20));
        dataRv.setAdapter(mSportCardAdapter);
    }

    /**
     * 选择支付宝支付方式
     */
    @OnClick(R2.id.payment_item_ali_pay_iv)
    public void onSelectAliPay() {
        aliPayIconIv.setImageResource(R.mipmap.icon_round_checked);
        fareIconIv.setImageResource(R.mipmap.icon_round_unckeck);
        if(null != mSelectSportCardBean) {
            try {
                if (UserService.getInstance(SportCardsActivity.this).isContainsType(overGoldenList)) {
                    mSelectServiceCode = mSelectSportCardBean.vipAliPayServiceCode;
                } else {
                    mSelectServiceCode = mSelectSportCardBean.aliPayServiceCode;
                }
            } catch (Exception e){
                mSelectServiceCode = mSelectSportCardBean.aliPayServiceCode;
            }
        }
    }

    /**
     * 选择话费支付方式
     */
    @OnClick(R2.id.payment_item_fare_ll)
    public void onSelectFarePay() {
        fareIconIv.setImageResource(R.mipmap.icon_round_checked);
        aliPayIconIv.setImageResource(R.mipmap.icon_round_unckeck);
        if(null != mSelectSportCardBean) {
            try {
                if (UserService.getInstance(SportCardsActivity.this).isContainsType(overGoldenList)) {
                    mSelectServiceCode = mSelectSportCardBean.vipFareServiceCode;
                } else {
                    mSelectServiceCode = mSelectSportCardBean.fareServiceCode;
                }
            } catch (Exception e){
                mSelectServiceCode = mSelectSportCardBean.fareServiceCode;
            }
        }
    }

    @OnClick(R2.id.pay_tv)
    public void onPay() {
        if (UserService.getInstance(this).hasActiveAccount()) {
            if(TextUtils.isEmpty(mSelectGoodsId) || TextUtils.isEmpty(mSelectGoodsType)) {
                return;
            }
            lockUI("");
            // Kept in a field because refreshUI reads its goodsId to pick the pricing array and
            // forwards the request to the checkout page in slot 2.
            mPricingRequest = new SalesPricingRequest();
            mPricingRequest.initCommonPrice(mSelectGoodsId, mSelectGoodsType);
            SalsePricingModel mSalsePricingModel = new SalsePricingModel(getNetworkManager());
            mSalsePricingModel.request = mPricingRequest;
            mSalsePricingModel.setListener(this);
            mSalsePricingModel.loadData();
        } else {
            new LoginUtil(this).startSDKLogin(this);
        }
    }

    @OnClick(R2.id.protocol_continue_tv)
    public void onProtocolContinueTvClicked() {
        ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
        bean.params.url = "http://m.video.example/wap/resource/coupon/couponRule.jsp";
        bean.params.location = "SPORT_CARDS";
        RouterRule.getInstance().processAction(this, bean);
    }

    @Override
    protected boolean isBindParam() {
        return true;
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject target, int method) {
        if(target instanceof ContractModel) {
            // The package counts as opened only when the result code is "SUCCESS" and there is at
            // least one full contract. Then the opened text, the renew hint and the level icon are
            // shown.
            if("SUCCESS".equals(((ContractsResponse)contractModel.body).resultCode)
                    && null != ((ContractsResponse)contractModel.body).fullcontracts
                    && ((ContractsResponse)contractModel.body).fullcontracts.size() > 0) {
                validateDateTxt.setVisibility(View.VISIBLE);
                validateDateTxt.setText(getString(R.string.mgpersonal_has_open_coupon_package));
                hintTxt.setVisibility(View.VISIBLE);
                leveIv.setVisibility(View.VISIBLE);
                leveIv.setImageResource(R.mipmap.icon_member_sport);
            } else {
                hintTxt.setVisibility(View.GONE);
                leveIv.setVisibility(View.GONE);
                validateDateTxt.setText(getString(R.string.mgpersonal_un_open_coupon_package));
            }
        } else if(target instanceof SalsePricingModel) {
            // Unlocks before any check, so every pricing outcome, including the early returns
            // below, releases the lock taken in onPay.
            unlockUI();
            SalsePricingModel model = (SalsePricingModel)target;
            // Only an "ACCEPTED" reply with a pricing object is used; any other reply shows the
            // cannot-buy-again message.
            if(null != model && null != model.body &&
                    "ACCEPTED".equals(((SalesPricingResponse)model.body).resultCode)
                    && null != ((SalesPricingResponse)model.body).pricing) {
                // Pricing is keyed by goods id; for goods id "g1" the array under key "g1" is
                // used.
                JSONArray pricingBody =  ((SalesPricingResponse)model.body).pricing.getJSONArray(mPricingRequest.goodsId);
                if (null != pricingBody) {
                    // Converts the raw JSON array to typed beans by serializing it and parsing it
                    // again.
                    mPricingList = JSON.parseArray(JSON.toJSONString(pricingBody), SalsePricingBean.class);
                    SalsePricingBean migMobileCategoryPrice = null;
                    SalsePricingBean mobileCategoryPrice = null;
                    SalsePricingBean aliPrice = null;
                    List<SalsePricingBean> beans = new ArrayList<>();
                    // Collects the beans actually sent to checkout: up to two per-charge beans, or
                    // the single contract bean.
                    List<SalsePricingBean> needBuyBean = new ArrayList<>(2);
                    if(null != mPricingList && mPricingList.size() > 0) {
                        // Keeps only the beans whose service info code equals the code of the
                        // selected card and payment channel.
                        for(SalsePricingBean bean : mPricingList) {
                            //找到相同ServiceCode的套餐
                            if(mSelectServiceCode.equals(bean.serviceInfo.code)) {
                                beans.add(bean);
                            }
                        }
                    }
                    if(beans.size() > 0) {
                        for(SalsePricingBean pricingBean : beans) {
                            // A "SUCCESS" bean is classified by its payment codes; a later bean of
                            // the same kind overwrites an earlier one. A "FAILED" bean stops
                            // everything with the cannot-buy-again message. Other codes are
                            // skipped.
                            if ("SUCCESS".equals(pricingBean.resultCode) ) {
                                for(PaymentsBean paymentsBean : pricingBean.payments) {
                                    if ("SUNNY_V6_MOBILE_BOSS".equals(paymentsBean.code)) { // 移动计费点
                                        // The mobile bean is only kept for an active account where
                                        // isChinaMoblie is true. Otherwise it is cleared, even if
                                        // an earlier bean had set it.
                                        if(UserService.getInstance(this).hasActiveAccount()) {
                                            User user = UserService.getInstance(this).getActiveAccountInfo();
                                            if(user.isChinaMoblie()) {
                                                mobileCategoryPrice = pricingBean;
                                            } else {
                                                mobileCategoryPrice = null;
                                            }
                                        }
                                    } else if("MIGU_GROUP_V3_PAY".equals(paymentsBean.code)) { // 咪咕3.0计费点
                                        migMobileCategoryPrice = pricingBean;
                                    } else if("ALI_CONTRACT_PAY".equals(paymentsBean.code)) { // 支付宝支付
                                        aliPrice = pricingBean;
                                    }
                                }
                            } else if("FAILED".equals(pricingBean.resultCode)){
                                UiUtil.showMessage(getString(R.string.mgpersonal_has_buy_cannot_repeat));
                                return;
                            }
                        }
                        // One action bean for the checkout page, shared by every branch below and
                        // tagged with the reason "INCREMENT_PACKAGE".
                        ActionBean paymentActionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                        paymentActionBean.params.location = "SPORT_CARDS";
                        paymentActionBean.params.pageID = "CHECK_OUT_COUNTER";
                        paymentActionBean.params.frameID = "default-frame";
                        paymentActionBean.params.extra.put("reason", "INCREMENT_PACKAGE");

                        // When all three kinds are present, the user chooses: single purchase
                        // sends the mobile and v3 beans, and continuous monthly sends the ali
                        // contract bean. For example, choosing index 0 sends [mobile, v3].
                        if(migMobileCategoryPrice != null && mobileCategoryPrice != null && aliPrice != null) {
                            final SalsePricingBean finalMobile = mobileCategoryPrice;
                            final SalsePricingBean finalV3Group = migMobileCategoryPrice;
                            final SalsePricingBean finalAliContract = aliPrice;
                            String[] items = {getString(R.string.mgpersonal_single_buy), getString(R.string.mgpersonal_continuous_monthly_pay)};
                            new AlertDialog.Builder(this).setTitle(getString(R.string.mgpersonal_select_buy_way))
                                    .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Reports the dialog click to the tracking agent
                                            // before acting on it.
                                            UEMAgent.onClick(this, dialog, which);
                                            if(which == 0) {//单次购买
                                                if(finalMobile != null || finalV3Group != null) {
                                                    if(null != finalMobile) {
                                                        needBuyBean.add(finalMobile);
                                                    }
                                                    if(null != finalV3Group) {
                                                        needBuyBean.add(finalV3Group);
                                                    }
                                                    RouterParams.getInstance().putParam(
                                                            "com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, needBuyBean);
                                                    RouterParams.getInstance().putParam(
                                                            "com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                                                    RouterRule.getInstance().processAction(SportCardsActivity.this, paymentActionBean);
                                                }
                                            } else {//连续包月
                                                needBuyBean.add(finalAliContract);
                                                RouterParams.getInstance().putParam(
                                                        "com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, needBuyBean);
                                                RouterParams.getInstance().putParam(
                                                        "com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                                                RouterRule.getInstance().processAction(SportCardsActivity.this, paymentActionBean);
                                            }
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                            // Returns so none of the fallback branches below also route while the
                            // dialog is open.
                            return;
                        } else if(mobileCategoryPrice != null || migMobileCategoryPrice != null) {//至少有一个计费点
                            if(null != mobileCategoryPrice) {
                                needBuyBean.add(mobileCategoryPrice);
                            }
                            if(null != migMobileCategoryPrice) {
                                needBuyBean.add(migMobileCategoryPrice);
                            }
                            RouterParams.getInstance().putParam(
                                    "com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, needBuyBean);
                            RouterParams.getInstance().putParam(
                                    "com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                            RouterRule.getInstance().processAction(SportCardsActivity.this, paymentActionBean);
                        } else if(aliPrice != null) {
                            needBuyBean.add(aliPrice);
                            RouterParams.getInstance().putParam(
                                    "com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, needBuyBean);
                            RouterParams.getInstance().putParam(
                                    "com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                            RouterRule.getInstance().processAction(SportCardsActivity.this, paymentActionBean);
                        } else {
                            // Beans matched the service code but none gave a usable payment kind.
                            UiUtil.showMessage(getString(R.string.mgpersonal_get_price_fixing_error));
                        }
                    } else {
                        // No pricing bean had the selected service code.
                        UiUtil.showMessage(getString(R.string.mgpersonal_get_price_fixing_error));
                    }
                } else {
                    // The pricing object had no array for the selected goods id.
                    UiUtil.showMessage(getString(R.string.mgpersonal_get_price_fixing_error));
                }
            } else {
                UiUtil.showMessage(getString(R.string.mgpersonal_has_buy_cannot_repeat));
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == CHANGE_PAY_CONTENT) {
                payTv.setText(getString(R.string.mgpersonal_pay_atonce) + mSelectPrice + getString(R.string.mgpersonal_unit_yuan));
                // A card already bought shows the grey button image; any other card gets back the
                // background saved in initView.
                if(mSelectSportCardBean.isBuy) {
                    payTv.setBackgroundResource(R.mipmap.icon_button_grey);
                } else {
                    payTv.setBackgroundDrawable(mPayBackground);
                }
            }
        }
    };

    /**
     * Created once, on the first resume with an account, and reused by every later resume.
     */
    private ContractModel contractModel;
    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        if (UserService.getInstance(this).hasActiveAccount()) {
            addUserInfoHeaders();
            logTv.setVisibility(View.GONE);
            logTv.setOnClickListener(null);
            User user = UserService.getInstance(this).getActiveAccountInfo();
            // Masks an eleven-digit user name that passes isMobileRight; for example "12345678901"
            // becomes "123****8901". Other names are shown unchanged.
            if(IsPhoneNumber.isMobileRight(user.getUname())) {
                nameTxt.setText(user.getUname().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            } else {
                nameTxt.setText(user.getUname());
            }
            validateDateTxt.setVisibility(View.VISIBLE);
            logImg.setImageURI(user.getUserHead());
            if(contractModel == null) {
                contractModel = new ContractModel(getNetworkManager());
                contractModel.setListener(this);
            }
            // The result arrives in refreshUI as a ContractModel and sets the opened or not-opened
            // text.
            contractModel.queryNormalContractByTag("VOUCHER_PACKAGE");
        } else {
            // Guest state: drops the user headers, shows the guest name, hides the validity text
            // and makes the login link start SDK login.
            removeUserInfoHeaders();
            nameTxt.setText(getString(R.string.mgpersonal_guest));
            logImg.setImageURI("");
            validateDateTxt.setVisibility(View.GONE);
            logTv.setVisibility(View.VISIBLE);
            logTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    new LoginUtil(SportCardsActivity.this).startSDKLogin(SportCardsActivity.this);
                }
            });
        }
    }
}
