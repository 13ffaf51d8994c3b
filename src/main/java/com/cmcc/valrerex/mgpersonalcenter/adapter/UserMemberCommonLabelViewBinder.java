/*
 * Renders a UserMemberCenterBean as a single text label in a multitype RecyclerView list.
 * onCreateViewHolder inflates the label row, and the ViewHolder fills labelTv through ButterKnife.
 * onBindViewHolder then writes the bean's title in the primary color.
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

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.UserMemberCenterBean;

import me.drakeet.multitype.ItemViewBinder;

public class UserMemberCommonLabelViewBinder extends ItemViewBinder<UserMemberCenterBean, UserMemberCommonLabelViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_user_member_common_label, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserMemberCenterBean item) {
        // A null or empty title clears the text, so a recycled row shows nothing from an
        // earlier item.
        if (!TextUtils.isEmpty(item.title)) {
            holder.labelTv.setText(item.title);
            // The color is set only when the title is not empty; the empty branch keeps whatever
            // color the recycled view already had.
            holder.labelTv.setTextColor(holder.labelTv.getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            holder.labelTv.setText("");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label_tv)
        TextView labelTv;

        ViewHolder(View view) {
            super(view);
            // Fills labelTv through the matching _ViewBinding class; labelTv is null until this
            // call runs.
            ButterKnife.bind(this, view);
        }
    }
}
