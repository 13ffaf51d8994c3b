/*
 * Lists purchasable SalsePricingBean offers. Each row shows the service name and a button that
 * passes the whole bean to the OnButtonClickListener given at construction. The raw
 * onBindViewHolder override casts the holder and forwards to the typed overload that fills the
 * row.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class MemberOrderAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SalsePricingBean> mSellerItemBeans;
    /**
     * Called on every button tap with no null check, so it must be non-null.
     */
    private OnButtonClickListener mOnButtonClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((MemberOrderHolder) holder, position);
    }

    public MemberOrderAdapter(Context context, List<SalsePricingBean> list, OnButtonClickListener onButtonClickListener) {
        this.mContext = context;
        this.mSellerItemBeans = list;
        this.mOnButtonClickListener = onButtonClickListener;
    }

    @Override
    public MemberOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberOrderHolder(LayoutInflater.from(mContext).inflate(R.layout.item_member_order, parent, false));
    }

    public void onBindViewHolder(MemberOrderHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        final SalsePricingBean sellerItemBean = mSellerItemBeans.get(position);
        // A null bean or null service info returns before any view is touched, so the row keeps
        // its previous name and click handler.
        if (sellerItemBean == null || sellerItemBean.serviceInfo == null) {
            return;
        }
        holder.tvName.setText(sellerItemBean.serviceInfo.name);
        holder.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // The bean captured at bind time is passed, not the current position.
                mOnButtonClickListener.onClick(sellerItemBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so no bind call ever reads the list.
        if (mSellerItemBeans != null && mSellerItemBeans.size() > 0) {
            return mSellerItemBeans.size();
        }
        return 0;
    }

    public interface OnButtonClickListener {
        void onClick(SalsePricingBean salsePricingBean);
    }

    class MemberOrderHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvButton;

        public MemberOrderHolder(View view) {
            super(view);
            // Both views must exist in item_member_order; findViewById returns null for an id the
            // layout lacks.
            tvName = (TextView) view.findViewById(R.id.order_name);
            tvButton = (TextView) view.findViewById(R.id.exchange_button);
        }
    }
}
