/*
 * Renders one purchase row from the section data's "extraData" (description text, image, icon
 * tint). When the row's action carries params.extra, the buy icon requests sales pricing for that
 * goodsId and goodsType; a user without an active account is sent to SDK login instead. The
 * pricing response is sorted into up to four payment slots by payment code and charge operType.
 * Depending on which slots are filled, the code either offers a single-choice dialog of payment
 * ways or routes the action at once. Every route stores the chosen pricing list and the request in
 * RouterParams under keys 1 and 2, then processes the action with reason INCREMENT_PACKAGE. The
 * request and the parsed list are kept in fields so the asynchronous callback and the dialog
 * listener can read them.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.PaymentsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.network.model.SalsePricingModel;
import com.cmcc.valrerex.foundation.network.request.SalesPricingRequest;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 购买按钮的section
 */

public class PurchaseSection extends MGSection {

    /**
     * Replaced on every getPrice call. The callback reads its goodsId to pick the pricing array,
     * and every route passes it as router param 2. A second click before the first response
     * arrives therefore changes what the first response reads.
     */
    private SalesPricingRequest mPricingRequest;
    /**
     * Filled from the response array for the requested goodsId and overwritten on each accepted
     * response.
     */
    private List<SalsePricingBean> mPricingList;
    /**
     * Loading indicator for the pricing request. It is closed in both the success and the failure
     * callback.
     */
    private Dialog loadingDialog;

    public PurchaseSection(NetworkManager networkManager, JSONObject section, JSONObject layout, MGGroup group) {
        super(networkManager, section, layout, group);
    }

    @Override
    protected SectionObject createDataObject() {
        // bindData and getLineItems read "extraData" from this object's getData().
        return new MoreObject(section);
    }

    @Override
    public int getItemTypeInternal(int position) {
        // Every position uses the same layout, so the section has a single row type.
        return R.layout.item_purchase;
    }

    @Override
    public void bindData(final View v, int position) {
        // Without extraData nothing is bound and no click listener is attached in this call.
        JSONObject extraData = dataObject.getData().optJSONObject("extraData");
        if (extraData != null) {
            TextView buyIcon = v.findViewById(R.id.buy_icon);
            final TextView descriptionText = v.findViewById(R.id.description_text);
            descriptionText.setText(extraData.optString("displayDesc"));
            String displayColor = extraData.optString("displayColor");
            // An empty displayColor keeps the icon's current text color. Any other value goes
            // through Color.parseColor, which expects a form such as "#FF6600", "#80FF6600" or a
            // color name it knows, and throws otherwise.
            int color = displayColor.isEmpty() ? buyIcon.getCurrentTextColor() : Color.parseColor(displayColor);
            MGSimpleDraweeView imageView = v.findViewById(R.id.image);
            imageView.setImageURI(extraData.optString("displayImg"));
            buyIcon.setTextColor(color);
            final JSONObject action = extraData.optJSONObject("action");
            // The listener is attached only when params.extra is an object, because getPrice reads
            // goodsId and goodsType from it.
            if (action != null && action.optJSONObject("params").optJSONObject("extra") != null) {
                buyIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // Without an active account the tap starts SDK login and no pricing
                        // request is made.
                        if (!UserService.getInstance(v.getContext()).hasActiveAccount()) {
                            new LoginUtil(v.getContext()).startSDKLogin(v.getContext());
                        } else {
                            // Only exceptions thrown while getPrice sets up the request are caught
                            // here; they show the generic pricing error. Problems inside the later
                            // network callback are not caught by this block.
                            try {
                                getPrice(descriptionText.getContext(), action);
                            } catch (Exception e) {
                                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_get_pijia_error));
                            }
                        }
                    }
                });

            }
        }
    }

    // 价格接口
    public void getPrice(final Context context, final JSONObject action) {

        // The account check is repeated because getPrice is public and can be called without going
        // through the click listener.
        if (UserService.getInstance(context).hasActiveAccount()) {
            // A new loading dialog is created only when none exists or the previous one is no
            // longer showing, so repeated taps during a load do not stack indicators.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = UiUtil.createLoadingDialog(context, "");
            }
            mPricingRequest = new SalesPricingRequest();
            // Both values come from action.params.extra. optString yields an empty string when a
            // key is missing, so the request is still built.
            mPricingRequest.initCommonPrice(action.optJSONObject("params").optJSONObject("extra").optString("goodsId"), action.optJSONObject("params").optJSONObject("extra").optString("goodsType"));
            SalsePricingModel salsePricingModel = new SalsePricingModel(networkManager);
            salsePricingModel.request = mPricingRequest;
            // Both callbacks close the loading dialog before anything else, so the indicator ends
            // whatever the outcome.
            salsePricingModel.setListener(new BaseObjectListener() {
                @Override
                public void dataObjectChanged(BaseObject object, int type) {
                    if (loadingDialog != null) {
                        UiUtil.closeLoadingDialog(loadingDialog);
                    }
                    // Processing continues only for a SalsePricingModel whose body has resultCode
                    // "ACCEPTED" and a non-null pricing. In every other case the callback ends
                    // without any message.
                    if (object instanceof SalsePricingModel) {
                        SalsePricingModel model = (SalsePricingModel) object;
                        if (null != model && null != model.body) {
                            if ("ACCEPTED".equals(model.body.resultCode)) {
                                if (null != model.body.pricing) {
                                    // Pricing is keyed by goodsId, so the id stored in the current
                                    // request selects the array; the null check covers a response
                                    // without that key.
                                    JSONArray jsonArray = model.body.pricing.getJSONArray(mPricingRequest.goodsId);
                                    if (null != jsonArray) {
                                        // Serializing and re-parsing turns the untyped JSON array
                                        // into typed SalsePricingBean objects.
                                        mPricingList = JSON.parseArray(JSON.toJSONString(jsonArray), SalsePricingBean.class);

                                        // Holds the beans handed to the payment screen. It is
                                        // final so the dialog listener can add to it; at most two
                                        // beans are added (mobile and group).
                                        final List<SalsePricingBean> salsePricingBeans = new ArrayList<>(2);

                                        // A null or empty list shows the generic pricing error.
                                        if (null != mPricingList && mPricingList.size() > 0) {
                                            SalsePricingBean mobilePricing = null;
                                            SalsePricingBean v3GroupPricing = null;
                                            SalsePricingBean aliContractPricing = null;
                                            SalsePricingBean mobileContractPricing = null;

                                            // Each bean with resultCode SUCCESS is matched against
                                            // each of its payments. A bean can fill several slots,
                                            // and a later bean overwrites an earlier one in the
                                            // same slot.
                                            for (SalsePricingBean salsePricingBean : mPricingList) {
                                                if ("SUCCESS".equals(salsePricingBean.resultCode)) {
                                                    for (PaymentsBean paymentsBean : salsePricingBean.payments) {
                                                        // A BOSS payment fills the contract slot when
                                                        // operType is BOSS_MONTH and the mobile slot
                                                        // otherwise. Either slot is filled only when the
                                                        // active account is China Mobile; otherwise it is
                                                        // reset to null, dropping an earlier match. With no
                                                        // active account the slot is left unchanged.
                                                        if ("SUNNY_V6_MOBILE_BOSS".equals(paymentsBean.code)) {// 是bosscode
                                                            if ("BOSS_MONTH".equals(paymentsBean.charge.operType)) {// 如果operType是bossMonth
                                                                if (UserService.getInstance(context).hasActiveAccount()) { // 有账号
                                                                    if (UserService.getInstance(context).getActiveAccountInfo().isChinaMoblie()) {// 是移动手机号
                                                                        mobileContractPricing = salsePricingBean;
                                                                    } else {
                                                                        mobileContractPricing = null;
                                                                    }
                                                                }
                                                            } else {// 是bosscode，operType不是month
                                                                if (UserService.getInstance(context).hasActiveAccount()) {// 有账号
                                                                    if (UserService.getInstance(context).getActiveAccountInfo().isChinaMoblie()) {// 是移动手机号
                                                                        mobilePricing = salsePricingBean;
                                                                    } else {
                                                                        mobilePricing = null;
                                                                    }
                                                                }
                                                            }
                                                        } else if ("MIGU_GROUP_V3_PAY".equals(paymentsBean.code)) {// 集团
                                                            v3GroupPricing = salsePricingBean;
                                                        } else if ("ALI_CONTRACT_PAY".equals(paymentsBean.code)) {// 支付宝
                                                            aliContractPricing = salsePricingBean;
                                                        }
                                                    }
                                                } else if ("FAILED".equals(salsePricingBean.resultCode)) {
                                                    // A FAILED bean with errorCode 10001 shows the
                                                    // phone-limit message and returns from the whole
                                                    // callback. No payment option is then offered, even
                                                    // if other beans succeeded. Other FAILED codes are
                                                    // skipped without a message.
                                                    if ("10001".equals(salsePricingBean.errorCode)) {
                                                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_limit_ccmc_phone));
                                                        return;
                                                    }
                                                }
                                            }

                                            // The chooser appears only when group pricing exists
                                            // together with at least one contract option. For
                                            // example, group plus Alipay contract without a mobile
                                            // contract uses items2.
                                            if ((v3GroupPricing != null) && ((aliContractPricing != null) || (mobileContractPricing != null))) {
                                                String[] items = null;
                                                // The array is picked by which contract slots are
                                                // filled: both use items, Alipay only uses items2,
                                                // mobile contract only uses items3. The listener
                                                // maps index 0 to mobile/group, index 1 to Alipay if
                                                // present and otherwise the mobile contract, and
                                                // index 2 to the mobile contract, so each array's
                                                // order must follow that mapping.
                                                if ((aliContractPricing != null) && (mobileContractPricing != null)) {
                                                    items = ApplicationContext.application.getResources().getStringArray(R.array.mglayout_pay_way_items);
                                                } else if ((aliContractPricing != null) && (mobileContractPricing == null)) {
                                                    items = ApplicationContext.application.getResources().getStringArray(R.array.mglayout_pay_way_items2);
                                                } else {
                                                    items = ApplicationContext.application.getResources().getStringArray(R.array.mglayout_pay_way_items3);
                                                }

                                                // Final copies let the anonymous listener capture
                                                // the slot values.
                                                final SalsePricingBean finalMobile = mobilePricing;
                                                final SalsePricingBean finalV3Group = v3GroupPricing;
                                                final SalsePricingBean finalAliContract = aliContractPricing;
                                                final SalsePricingBean finalMobileContract = mobileContractPricing;
                                                Dialog alertDialog = new AlertDialog.Builder(context).
                                                        setTitle(ApplicationContext.application.getString(R.string.mglayout_pay_way_choose)).
                                                        setSingleChoiceItems(items, -1,
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        UEMAgent.onClick(this, dialog, which);
                                                                        // Index 0 routes mobile and group pricing, mobile
                                                                        // first. Group pricing is non-null whenever this
                                                                        // dialog is shown, so this branch always routes.
                                                                        if (which == 0) {
                                                                            if (finalMobile != null || finalV3Group != null) {
                                                                                if (finalMobile != null) {
                                                                                    salsePricingBeans.add(finalMobile);
                                                                                }
                                                                                if (finalV3Group != null) {
                                                                                    salsePricingBeans.add(finalV3Group);
                                                                                }
                                                                                // The bean list (key 1) and the request (key 2) are
                                                                                // stored under the payment activity's class name
                                                                                // before the action is processed.
                                                                                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, salsePricingBeans);
                                                                                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                                                                                try {
                                                                                    // The action JSON is converted to an ActionBean with
                                                                                    // Gson, and reason INCREMENT_PACKAGE is added to
                                                                                    // params.extra. An exception from parsing or routing
                                                                                    // is only printed, and the router params stay set.
                                                                                    ActionBean actionBean = new Gson().fromJson(action.toString(), ActionBean.class);
                                                                                    actionBean.params.extra.put("reason", "INCREMENT_PACKAGE");
                                                                                    RouterRule.getInstance().processAction(context, actionBean);
                                                                                } catch (Exception e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                        } else if (which == 1) {

                                                                            // Index 1 is Alipay when that slot is filled;
                                                                            // otherwise it is the mobile contract, which is the
                                                                            // case with items3.
                                                                            if (finalAliContract == null) {
                                                                                salsePricingBeans.add(finalMobileContract);
                                                                            } else {
                                                                                salsePricingBeans.add(finalAliContract);
                                                                            }
                                                                            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, salsePricingBeans);
                                                                            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                                                                            try {
                                                                                ActionBean actionBean = new Gson().fromJson(action.toString(), ActionBean.class);
                                                                                actionBean.params.extra.put("reason", "INCREMENT_PACKAGE");
                                                                                RouterRule.getInstance().processAction(context, actionBean);
                                                                            } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        } else {
                                                                            // Any index above 1 adds the mobile-contract
                                                                            // pricing.
                                                                            salsePricingBeans.add(finalMobileContract);
                                                                            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, salsePricingBeans);
                                                                            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                                                                            try {
                                                                                ActionBean actionBean = new Gson().fromJson(action.toString(), ActionBean.class);
                                                                                actionBean.params.extra.put("reason", "INCREMENT_PACKAGE");
                                                                                RouterRule.getInstance().processAction(context, actionBean);
                                                                            } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                            }

                                                                        }
                                                                        // The dialog is dismissed after any choice.
                                                                        dialog.dismiss();
                                                                    }
                                                                }).create();

                                                alertDialog.show();
                                            } else if ((mobilePricing != null) || (v3GroupPricing != null)) {
                                                if (mobilePricing != null) {
                                                    salsePricingBeans.add(mobilePricing);
                                                }
                                                if (v3GroupPricing != null) {
                                                    salsePricingBeans.add(v3GroupPricing);
                                                }
                                                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, salsePricingBeans);
                                                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                                                try {
                                                    ActionBean actionBean = new Gson().fromJson(action.toString(), ActionBean.class);
                                                    actionBean.params.extra.put("reason", "INCREMENT_PACKAGE");
                                                    RouterRule.getInstance().processAction(context, actionBean);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (aliContractPricing != null) {// 支付宝
                                                salsePricingBeans.add(aliContractPricing);
                                                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, salsePricingBeans);
                                                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
                                                try {
                                                    ActionBean actionBean = new Gson().fromJson(action.toString(), ActionBean.class);
                                                    actionBean.params.extra.put("reason", "INCREMENT_PACKAGE");
                                                    RouterRule.getInstance().processAction(context, actionBean);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // Reached when no usable slot is filled. For
                                                // example, a mobile contract alone with no group
                                                // pricing leads here, because it is routed only
                                                // through the chooser.
                                                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_get_pijia_error));
                                            }
                                        } else {
                                            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_get_pijia_error));
                                        }
                                    } else {
                                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_get_pijia_error));
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void dataObjectFailed(BaseObject object, int action, JSONObject errorJson) {
                    if (loadingDialog != null) {
                        UiUtil.closeLoadingDialog(loadingDialog);
                    }
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_get_pijia_error));
                }
            });
            // Starts the request; the results arrive later through the listener above.
            salsePricingModel.loadData();
        } else {
            // No active account starts SDK login instead of a pricing request.
            new LoginUtil(context).startSDKLogin(context);
        }
    }

    @Override
    public List<JSONObject> getLineItems(int section) {
        // Yields one row (the extraData object) or none. A missing data object or missing data
        // gives an empty list.
        List<JSONObject> items = new ArrayList<>();
        if (dataObject == null || dataObject.getData() == null) {
            return items;
        }

        JSONObject extraData = dataObject.getData().optJSONObject("extraData");
        if (extraData != null) {
            items.add(extraData);
        }
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, which this section feeds through getItemTypeInternal.
        return getItemType(position);
    }

    @Override
    public void bindItem(View view, JSONObject item, int section, int row) {
        // The item and section arguments are ignored; bindData reads extraData from the data
        // object again.
        bindData(view, row);
    }
}
