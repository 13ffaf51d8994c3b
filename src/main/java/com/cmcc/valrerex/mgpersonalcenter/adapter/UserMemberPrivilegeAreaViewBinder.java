/*
 * Supplies the privilege-area row for a multitype RecyclerView list of UserMemberCenterBean items.
 * onCreateViewHolder inflates item_user_member_privilage_area, and the ViewHolder binds labelTv
 * through ButterKnife. onBindViewHolder reads nothing from the item, so every row of this type
 * shows only what its layout defines.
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

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.UserMemberCenterBean;

import me.drakeet.multitype.ItemViewBinder;

public class UserMemberPrivilegeAreaViewBinder extends ItemViewBinder<UserMemberCenterBean, UserMemberPrivilegeAreaViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_user_member_privilage_area, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserMemberCenterBean item) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label_tv)
        TextView labelTv;

        ViewHolder(View view) {
            super(view);
            // Assigns labelTv through the matching _ViewBinding class; the field stays null until
            // then.
            ButterKnife.bind(this, view);
        }
    }
}
