/*
 * Binds a MiGuIqiyiEnterBean to a multitype RecyclerView row that has title, subtitle and enter
 * text views. onCreateViewHolder inflates item_migu_iqiyi_enter, and ButterKnife fills the
 * holder's fields. onBindViewHolder then sets the texts and wires title and enter clicks so that
 * they route the bean's action through RouterRule.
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

import com.cmcc.valrerex.foundation.network.bean.MiGuIqiyiEnterBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import me.drakeet.multitype.ItemViewBinder;

public class MiGuIqiyiViewBinder extends ItemViewBinder<MiGuIqiyiEnterBean, MiGuIqiyiViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false gives the root view the parent's layout params
        // but leaves adding the view to the RecyclerView itself.
        final View view = inflater.inflate(R.layout.item_migu_iqiyi_enter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final MiGuIqiyiEnterBean bindBean) {
        // The title is set only when the bean's value is non-empty, so an empty title leaves
        // whatever the view already shows; an empty subtitle or enter text clears its view.
        if(!TextUtils.isEmpty(bindBean.title)) {
            viewHolder.title.setText(bindBean.title);
            viewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // UEMAgent.onClick receives the clicked view first, then RouterRule handles
                    // the action using that view's context.
                    UEMAgent.onClick(view);
                    RouterRule.getInstance().processAction(view.getContext(), bindBean.action);
                }
            });
        }
        if(!TextUtils.isEmpty(bindBean.subtitle)) {
            viewHolder.subtitle.setText(bindBean.subtitle);
        } else {
            viewHolder.subtitle.setText("");
        }
        if(!TextUtils.isEmpty(bindBean.enter)) {
            viewHolder.enter.setText(bindBean.enter);
        } else {
            viewHolder.enter.setText("");
        }
        // A non-null action gives both title and enter a listener that routes it, replacing any
        // title listener set above; otherwise only enter's listener is removed.
        if(bindBean.action != null) {
            viewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterRule.getInstance().processAction(v.getContext(), bindBean.action);
                }
            });
            viewHolder.enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterRule.getInstance().processAction(v.getContext(), bindBean.action);
                }
            });
        } else {
            viewHolder.enter.setOnClickListener(null);
        }


    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.enter)
        TextView enter;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
