/*
 * Binds an OrderBean to an order-list row showing the name, price, creation date, payment, status
 * and order number. onCreateViewHolder inflates item_order_list_bean, and ButterKnife fills the
 * holder's text views. onBindViewHolder sets all six views on each bind, so a recycled row keeps
 * nothing from its previous order.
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

import com.cmcc.valrerex.foundation.network.bean.OrderBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;

import me.drakeet.multitype.ItemViewBinder;

public class OrderBeanViewBinder extends ItemViewBinder<OrderBean, OrderBeanViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_order_list_bean, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final OrderBean orderBean) {
        // goodsInfo must be non-null, or this bind throws.
        viewHolder.nameTxt.setText(orderBean.goodsInfo.getFormatName());
        // Movie orders show salesPrice as is, followed by the mgpersonal_unit_zhang string; every
        // other order shows a ¥ sign and salesPrice divided by 100.
        if(orderBean.isMovie()){
            viewHolder.priceTxt.setText(String.valueOf(orderBean.salesPrice) + ApplicationContext.application.getString(R.string.mgpersonal_unit_zhang));
        }else {
            viewHolder.priceTxt.setText("\u00a5" + String.valueOf(orderBean.salesPrice / 100));
        }
        viewHolder.dateTxt.setText(orderBean.createTimeFormat);
        viewHolder.orderPaymentTxt.setText(orderBean.getFormatPayment());
        viewHolder.statusTxt.setText(orderBean.getFormatOrderStatus());
        // The external order id is used when present; when it is null or empty the code falls back
        // to orderId, and either value is formatted into the order_id_title string.
        String orderId = orderBean.externalOrderId;
        if(TextUtils.isEmpty(orderBean.externalOrderId)){
            orderId = orderBean.orderId;
        }
        viewHolder.orderIdTxt.setText(viewHolder.orderIdTxt.getContext().getResources().getString(
                R.string.order_id_title, orderId));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTxt)
        TextView nameTxt;
        @BindView(R.id.priceTxt)
        TextView priceTxt;
        @BindView(R.id.dateTxt)
        TextView dateTxt;
        @BindView(R.id.statusTxt)
        TextView statusTxt;
        @BindView(R.id.orderIdTxt)
        TextView orderIdTxt;
        @BindView(R.id.orderPaymentTxt)
        TextView orderPaymentTxt;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
