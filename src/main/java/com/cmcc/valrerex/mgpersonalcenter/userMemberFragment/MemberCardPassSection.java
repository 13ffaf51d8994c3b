/*
 * Renders a single pay item: a horizontal list of pass cards built from the section's "extraData"
 * JSON, a title, and two protocol links. It coordinates with MemberPaySection over the default
 * EventBus. Selecting a pass card posts a MemberCardPassMessage, which MemberPaySection answers by
 * clearing its own cards. A MemberPayMessage with a non-empty price clears the pass cards here, so
 * at most one of the two lists shows a choice. The adapter is created on the first bind and reused
 * after that, so its selection survives rebinds.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MemberCardPassSection extends MGSection {
    /**
     * Null until bindData first runs with non-empty extraData; onEvent checks for null because
     * events can arrive before that.
     */
    private MemberCardPassAdapter mMemberPayCardAdapter;

    public MemberCardPassSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup group) {
        super(networkManager, section, initParams, group);
        this.section = section;
        // Registering in the constructor lets onEvent fire before any bind, while the adapter is
        // still null.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(MemberPayMessage memberPayMessage) {
        // MemberPaySection posts this both when it first builds its adapter and when a pay card is
        // clicked, so either clears the pass cards; an empty price leaves them untouched.
        if (!TextUtils.isEmpty(memberPayMessage.getPrice()) && mMemberPayCardAdapter != null) {
            mMemberPayCardAdapter.setAllUnSelected();
        }
    }

    @Override
    protected SectionObject createDataObject() {
        return new MemberPayObject(networkManager);
    }

    @Override
    public void bindData(View itemView, int position) {
        RecyclerView payListView = itemView.findViewById(R.id.member_pay_list);
        TextView protocolTv = itemView.findViewById(R.id.member_protocol);
        TextView contractPrivacyTv = itemView.findViewById(R.id.contract_protocol);
        TextView tvTitle = itemView.findViewById(R.id.title_text);

        // optString gives "" for a missing key, so without extraData nothing is bound: no list, no
        // title, no link handlers.
        String payitemJson = section.optString("extraData");
        if (!TextUtils.isEmpty(payitemJson)) {
            LinearLayoutManager layoutManager = new MiguLinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            payListView.setLayoutManager(layoutManager);
            // Parsed on every bind, but only the first parse feeds the adapter; later binds keep
            // the list the adapter was built with.
            CardPassPayBean CardPassPayBean = new Gson().fromJson(payitemJson, com.cmcc.valrerex.mgpersonalcenter.userMemberFragment.CardPassPayBean.class);
            if (mMemberPayCardAdapter == null) {
                // Added only together with the adapter, so rebinding does not stack another
                // decoration on the list.
                payListView.addItemDecoration(new SpacesItemDecoration(20));
               mMemberPayCardAdapter = new MemberCardPassAdapter(itemView.getContext(), CardPassPayBean.getPayList());
            }

            // The title shows only for a non-empty "title" value; otherwise it is hidden, so a
            // recycled view shows no stale text.
            if (section != null && !TextUtils.isEmpty(section.optString("title", ""))) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(section.optString("title", ""));
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // Replaced on each bind; the chosen bean is ignored and a bare message is posted so
            // MemberPaySection clears its cards.
            mMemberPayCardAdapter.setSelectCodeListener(new MemberCardPassAdapter.SelectCodeListener() {
                @Override
                public void onSetData(CardPassPayBean.PayListBean payListBean) {
                    EventBus.getDefault().post(new MemberCardPassMessage());
                }

            });
            payListView.setAdapter(mMemberPayCardAdapter);

            protocolTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // The action from ActionHolder has its url overwritten before routing; the two
                    // link handlers differ only in the page they open.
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

    @Override
    public int getItemTypeInternal(int position) {
        // Shares its layout with MemberPaySection, so both bind the same view ids.
        return R.layout.item_member_pay;
    }

    @Override
    public int getItemCountInternal() {
        return 1;
    }
}
