/*
 * Shows purchase options for one goods item and is reached through the router path declared on the
 * class. initView reads an ActionBean passed as parameter 4096, fills the header from its extra
 * map, builds a probe map and the checkout action, and sends a sales pricing request for the
 * goodsId and goodsType in that map. refreshUI keeps only the priced options with an accepted
 * payment method and lists them. Tapping one hands it, the request and the probe map to the next
 * page through RouterParams before running the checkout action. Nothing is shown or requested
 * unless the action carries a non-empty extra map.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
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
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.adapter.MemberOrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/personal/member_order", extras = 1)
public class MemberOrderActivity extends BaseActivity implements MemberOrderAdapter.OnButtonClickListener {
    private ActionBean mActionBean;
    private ActionBean mClickActionBean;
    private HashMap<String, String> mExtraMap;
    /**
     * Page and position values copied from the extras plus a fixed platform entry, passed on to
     * the next page with the chosen option.
     */
    private HashMap<String, String> mProbeMap;
    /**
     * Options that pass the filter in refreshUI and are shown in the list.
     */
    private List<SalsePricingBean> mSalsePricingBeans;
    private MemberOrderAdapter memberOrderAdapter;
    @BindView(R.id.logo_image)
    WithoutHolderMGSimpleDraweeView mLogoImage;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subtitle)
    TextView mSubTitle;
    @BindView(R.id.order_list)
    RecyclerView mOrderListLv;
    private Dialog loadingDialog;
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    /**
     * The last pricing request sent; its goodsId selects the entry in the pricing response, and on
     * click the whole request is passed on to the next page.
     */
    private SalesPricingRequest mPricingRequest;

    @Override
    protected boolean isBindParam() {
        return true;
    }

    @OnClick(R.id.backImg)
    public void backPress() {
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_member_order);
        mActionBean = (ActionBean) getParam(4096);
        mSalsePricingBeans = new ArrayList<>();
        if (mActionBean != null && mActionBean.params != null) {
            mExtraMap = mActionBean.params.extra;
            if (mExtraMap != null && mExtraMap.size() > 0) {
                titleTxt.setText(mExtraMap.get("pageTitle"));
                mLogoImage.setImageURI(mExtraMap.get("image"));
                mTitle.setText(mExtraMap.get("title"));
                mSubTitle.setText(mExtraMap.get("subtitle"));
                mProbeMap = new HashMap<>();
                mProbeMap.put("platform", "android");
                mProbeMap.put("pageName", mExtraMap.get("pageName"));
                mProbeMap.put("positionName", mExtraMap.get("positionName"));
                mProbeMap.put("targetPageName", mExtraMap.get("targetPageName"));
                mProbeMap.put("channelID", mExtraMap.get("channelID"));
                // The checkout action is prepared only here, so when the extra map is missing or
                // empty it stays null and onClick does nothing.
                setClickAction();
                getOrderList(this, mExtraMap.get("goodsId"), mExtraMap.get("goodsType"));
            }
        }
    }

    @Override
    protected BaseObject createDataObject() {
        // The lock is lifted at the start of refreshUI.
        lockUI("");
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int requestType) {
        unlockUI();
        if (object instanceof SalsePricingModel) {
            SalsePricingModel model = (SalsePricingModel) object;
            // Only an accepted response with pricing data is used; in any other case the UI is
            // unlocked and the list gets no adapter.
            if (model.body != null && "ACCEPTED".equals(model.body.resultCode) && model.body.pricing != null) {
                // The pricing object is keyed by goods id; with no entry for the requested id the
                // list gets no adapter.
                JSONArray goodsPricing = model.body.pricing.getJSONArray(mPricingRequest.goodsId);
                if (goodsPricing != null) {
                    // Turning the array back into JSON text and parsing it yields typed
                    // SalsePricingBean objects.
                    List<SalsePricingBean> salsePricingBeans = JSON.parseArray(JSON.toJSONString(goodsPricing), SalsePricingBean.class);
                    for (SalsePricingBean salsePricingBean : salsePricingBeans) {
                        if ("SUCCESS".equals(salsePricingBean.resultCode)) {
                            // A bean is added once if any of its payments matches. Beans
                            // whose resultCode is not "SUCCESS" are skipped.
                            for (PaymentsBean paymentsBean : salsePricingBean.payments) {
                                // && binds tighter than ||, so the SUNNY_V6_MOBILE_BOSS code
                                // counts only when an active account is a China Mobile one, while
                                // the other two codes count regardless of the account.
                                if ("SUNNY_V6_MOBILE_BOSS".equals(paymentsBean.code) && UserService.getInstance(this).hasActiveAccount() && UserService.getInstance(this).getActiveAccountInfo().isChinaMoblie()
                                        || "MIGU_GROUP_V3_PAY".equals(paymentsBean.code)
                                        || "ALI_CONTRACT_PAY".equals(paymentsBean.code)) {
                                    mSalsePricingBeans.add(salsePricingBean);
                                    break;
                                }
                            }
                        }
                    }
                    // The adapter is built even when no option passed the filter, which shows an
                    // empty list.
                    memberOrderAdapter = new MemberOrderAdapter(this, mSalsePricingBeans, this);
                    MiguLinearLayoutManager miguLinearLayoutManager = new MiguLinearLayoutManager(this);
                    miguLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    mOrderListLv.setLayoutManager(miguLinearLayoutManager);
                    mOrderListLv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                    mOrderListLv.setAdapter(memberOrderAdapter);
                }
            }
        }
    }

    @Override
    public String getPageId() {
        return "MEMBER_ORDER";
    }

    @Override
    public void onClick(SalsePricingBean salsePricingBean) {
        // The chosen option is wrapped in a one-element list.
        List<SalsePricingBean> salsePricingBeans = new ArrayList<>();
        salsePricingBeans.add(salsePricingBean);
        if (mClickActionBean != null) {
            // The three parameters are stored under the payment page's class name with keys 1, 2
            // and 5 before the action runs, so they are in place when that page reads them.
            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 1, salsePricingBeans);
            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 2, mPricingRequest);
            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PaymentActivity", 5, mProbeMap);
            RouterRule.getInstance().processAction(this, mClickActionBean);
        }
    }

    public void setClickAction() {
        mClickActionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        // The fetched action must have params with a non-null extra map; it is pointed at the
        // checkout page with the reason OUTER_SALES.
        mClickActionBean.params.pageID = "CHECK_OUT_COUNTER";
        mClickActionBean.params.frameID = "default-frame";
        mClickActionBean.params.extra.put("reason", "OUTER_SALES");
    }

    public void getOrderList(Context context, String goodsId, String goodsType) {
        mPricingRequest = new SalesPricingRequest();
        mPricingRequest.initCommonPrice(goodsId, goodsType);

        SalsePricingModel model = new SalsePricingModel(getNetworkManager());
        model.request = mPricingRequest;
        // The activity is the model's listener, and refreshUI handles the resulting
        // SalsePricingModel.
        model.setListener(this);
        model.loadData();
    }
}
