/*
 * Binds a SportCardEnterBean to an entry row showing a title and, when an icon URL is present, an
 * icon. Tapping the row fetches the JUMP_INNER_NEW_PAGE action from ActionHolder and points it at
 * the SPORT_CARDS page with location MEMBER_CENTER. It stores the bean's sportMatch in
 * RouterParams under the SportCardsActivity class name with key 1, then hands the action to
 * RouterRule.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.SportCardEnterBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import me.drakeet.multitype.ItemViewBinder;

public class SportCardViewBinder extends ItemViewBinder<SportCardEnterBean, SportCardViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_sport_card_enter, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SportCardEnterBean item) {
        holder.title.setText(item.title);
        // With an empty or null iconUrl the icon is left untouched, so a recycled holder keeps the
        // image of its previous item.
        if(!TextUtils.isEmpty(item.iconUrl)){
            holder.icon.setImageURI(item.iconUrl);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                actionBean.params.pageID = "SPORT_CARDS";
                actionBean.params.location = "MEMBER_CENTER";
                // The parameter is put before processAction is called, so it is already in place
                // when routing starts.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.SportCardsActivity",
                        1, item.sportMatch);
                RouterRule.getInstance().processAction(v.getContext(), actionBean);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.icon)
        WithoutHolderMGSimpleDraweeView icon;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills title and icon from their @BindView ids; both must exist in
            // item_sport_card_enter.
            ButterKnife.bind(this, itemView);
        }
    }
}
