/*
 * Renders the diamond-card row of a multitype RecyclerView list, made of a diamonRb text and an
 * exchange button. onBindViewHolder does not read the item, so the row shows only what its layout
 * defines. A tap on exchangeBtn reaches onExchangeBtnClicked through the ViewBinding listener,
 * which routes to an in-app page.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.UserMemberCenterBean;

import me.drakeet.multitype.ItemViewBinder;

public class UserMemberDiamondLabelViewBinder extends ItemViewBinder<UserMemberCenterBean, UserMemberDiamondLabelViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_user_member_diamond_label, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserMemberCenterBean item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.diamonRb)
        TextView diamonRb;
        @BindView(R.id.exchangeBtn)
        TextView exchangeBtn;

        @OnClick(R.id.exchangeBtn)
        public void onExchangeBtnClicked() {
            // Takes the JUMP_INNER_NEW_PAGE action from ActionHolder and names VIP_CARD_CHARGE as
            // its target page. RouterRule then processes it with the application context rather
            // than the row's own context.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "VIP_CARD_CHARGE";
            RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
        }

        ViewHolder(View view) {
            super(view);
            // Binds diamonRb and exchangeBtn and attaches the click listener; both fields are null
            // before this call.
            ButterKnife.bind(this, view);
        }
    }
}
