/*
 * Renders the member pay item: pay cards parsed from the section's extraData in a horizontal list,
 * plus a row of two protocol links that is hidden under one member-center style named in
 * initParams. On the first bind it posts a MemberPayMessage for the first card, matching the
 * adapter's preselection. Each card click posts a message for that card and then trims the card's
 * payment list in place. A MemberCardPassMessage from the pass-card section clears every card
 * selection here. The adapter is built once and kept, so its selection lasts across rebinds.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.union.miguworldcupsdk.widget.dialog.adapter.SpacesItemDecoration;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MemberPaySection extends MGSection {
    /**
     * Null until the first bind with extraData; setAllCardUnselect checks for null.
     */
    private MemberPayCardAdapter mMemberPayCardAdapter;

    public MemberPaySection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup group) {
        super(networkManager, section, initParams, group);
        this.section = section;
        // Registering before any bind means setAllCardUnselect may run while the adapter is still
        // null.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(MemberCardPassMessage memberCardPassMessage) {
        // A chosen pass card clears the pay cards, so only one of the two sections shows a
        // selection.
        setAllCardUnselect();
    }

    @Override
    protected SectionObject createDataObject() {
        return new MemberPayObject(networkManager);
    }

    @Override
    public void bindData(View itemView, int position) {
        RecyclerView payListView = itemView.findViewById(R.id.member_pay_list);
        RecyclerView payTypeListView = itemView.findViewById(R.id.pay_type_list);
        TextView protocolTv = itemView.findViewById(R.id.member_protocol);
        TextView contractPrivacyTv = itemView.findViewById(R.id.contract_protocol);

        //钻石会员中心样式下隐藏协议行
        if (initParams != null) {
            // Holds a JSON array string read by Gson as a raw ArrayList; for example
            // ["MEMBER_CENTER_DIAMOND_MIGUC"] hides the link row.
            String styles = initParams.optString("member_comp_styles");
            if (!TextUtils.isEmpty(styles)) {
                List<String> styleList = new Gson().fromJson(styles, ArrayList.class);
                // Hides the parent of protocolTv, which must be a LinearLayout or the cast throws.
                if (styleList != null && styleList.size() > 0 && styleList.contains("MEMBER_CENTER_DIAMOND_MIGUC")) {
                    ((LinearLayout) protocolTv.getParent()).setVisibility(View.GONE);
                }
            }
        }

        // optString returns "" for a missing key, so without extraData nothing below is bound.
        String payitemJson = section.optString("extraData");
        if (!TextUtils.isEmpty(payitemJson)) {
            LinearLayoutManager layoutManager = new MiguLinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            payListView.setLayoutManager(layoutManager);
            MemberPayBean memberPayBean = new Gson().fromJson(payitemJson, MemberPayBean.class);
            // Needs at least one card: an empty payList throws here, and a null payList throws
            // too.
            MemberPayBean.PayBean payBean = memberPayBean.payList.get(0);
            // Only the first bind builds the adapter and posts the default choice; later binds
            // neither rebuild it nor post again.
            if (mMemberPayCardAdapter == null) {
                payListView.addItemDecoration(new SpacesItemDecoration(20));
                mMemberPayCardAdapter = new MemberPayCardAdapter(itemView.getContext(), memberPayBean.payList);
                // Uses card 0 and the bankCode of its first payment, so a card with an empty
                // paymentList throws here.
                EventBus.getDefault().post(new MemberPayMessage(payBean.serviceCode, payBean.price, payBean.paymentList.get(0).bankCode));
            }
            // Replaced on each bind; the handler uses the itemView of the latest bind to reach
            // UserService.
            mMemberPayCardAdapter.setSelectCodeListener(new MemberPayCardAdapter.SelectCodeListener() {
                @Override
                public void onSetData(String price, String serviceCode, List<MemberPayBean.PaymentBean> paymentBeanList) {
                    // Posted before any filtering. bankCode comes from the first payment as it
                    // stands at click time, and nothing is posted when paymentBeanList is empty.
                    if (!paymentBeanList.isEmpty()) {
                        EventBus.getDefault().post(new MemberPayMessage(serviceCode, price, paymentBeanList.get(0).bankCode));
                    }
                    // The break is needed because removing inside a for-each would otherwise throw
                    // on the next step; only the first farePay entry goes. For example, [alipay,
                    // farePay, wxPay] becomes [alipay, wxPay] for a non-mobile account.
                    for (MemberPayBean.PaymentBean bean:paymentBeanList) {
                        if("farePay".equals(bean.payType) && UserService.getInstance(itemView.getContext()).hasActiveAccount() && !UserService.getInstance(itemView.getContext()).getActiveAccountInfo().isChinaMoblie()){//非中国移动用户隐藏话费支付
                                paymentBeanList.remove(bean);
                                break;
                            }
                    }
                    // Removes only the first wxPay entry carrying one of the two listed service
                    // codes. The list belongs to the card, so these removals persist for later
                    // clicks.
                    for (MemberPayBean.PaymentBean bean:paymentBeanList) {
                        if(("MiGuShiPinZuanShiHuiYuanXuDingQianYue_6BVJVBQXCGU".equals(bean.payServiceCode) || "MiGuShiPinZuanShiHuiYuanXuDingQianYue_4JD4HCQXNWG".equals(bean.payServiceCode)) && "wxPay".equals(bean.payType)){//钻石会员隐藏微信支付
                            paymentBeanList.remove(bean);
                            break;
                        }
                    }
                }
            });
            // Setting the same adapter again on each bind is what attaches it to a freshly bound
            // view.
            payListView.setAdapter(mMemberPayCardAdapter);

            protocolTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // Same routing as the pass-card section: the url is overwritten on the action
                    // before processAction.
                    ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                    action.params.url = "https://m.video.example/cmsite/prd/UserServiceC.html?pageId=aec3bde622f04b7cb4bf6acfc504b56a";
                    RouterRule.getInstance().processAction(v.getContext(), action);
                }
            });
            contractPrivacyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                    action.params.url = "http://lg.video.example/continuousMonthlyRule.html";
                    RouterRule.getInstance().processAction(v.getContext(), action);
                }
            });
        }
    }

    /**
     * Called from onEvent; it does nothing before the first bind has created the adapter.
     */
    public void setAllCardUnselect() {
        if (mMemberPayCardAdapter != null) {
            mMemberPayCardAdapter.setAllUnSelected();
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_member_pay;
    }

    @Override
    public int getItemCountInternal() {
        // The section always shows exactly one item, which holds the whole card list.
        return 1;
    }
}
