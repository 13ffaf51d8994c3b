/*
 * Renders one StarInfoBean as a row with an avatar loaded from starImg and three texts for name,
 * vocation and birthday. onCreateViewHolder inflates item_star_info_bean, and the ViewHolder binds
 * the four views through ButterKnife. onBindViewHolder only copies fields into those views and
 * attaches no click handling.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.StarInfoBean;
import com.cmcc.valrerex.foundation.util.LogUtil;

import me.drakeet.multitype.ItemViewBinder;

public class StarInfoBeanViewBinder extends ItemViewBinder<StarInfoBean,StarInfoBeanViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_star_info_bean,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull StarInfoBean starInfoBean) {
        // If any set call throws, the error is logged, and the fields after it keep whatever this
        // recycled row showed before.
        try {
            holder.avatarMgSd.setImageURI(starInfoBean.starImg);
            holder.nameTxt.setText(starInfoBean.starName);
            holder.vocationTxt.setText(starInfoBean.starVocation);
            holder.birthdayTxt.setText(starInfoBean.starBirthday);
        }catch (Exception e){
            LogUtil.e("明星ViewBinder抛出异常");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.avatarMgSd)
        MGSimpleDraweeView avatarMgSd;
        @BindView(R.id.nameTxt)
        TextView nameTxt;
        @BindView(R.id.vocationTxt)
        TextView vocationTxt;
        @BindView(R.id.birthdayTxt)
        TextView birthdayTxt;
        ViewHolder(View itemView){
            super(itemView);
            // Binding in the constructor means every holder has its four view fields set before
            // onBindViewHolder runs.
            ButterKnife.bind(this,itemView);
        }
    }
}
