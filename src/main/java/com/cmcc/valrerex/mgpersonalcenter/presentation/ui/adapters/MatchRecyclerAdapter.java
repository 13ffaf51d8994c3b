/*
 * Shows a list of ticket rows whose background image is picked from each item's status string.
 * onCreateViewHolder inflates item_match_ticket and wraps it in a MatchViewHolder. The holder's
 * constructor has ButterKnife fill the background field, so the field is set before onBindHoder
 * casts the holder and changes that background.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;

public class MatchRecyclerAdapter extends BaseRecyclerAdapter<String> {

    private Context mContext;

    public MatchRecyclerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, String date, int position) {
        MatchViewHolder viewHolder = (MatchViewHolder) holder;
        // Status "0", "1" and "2" each pick one background. Any other string, including null, sets
        // none, so a recycled row keeps the background of its previous item.
        if ("0".equals(date)) {
            viewHolder.mbgItemBagTicketRelat.setBackgroundResource(R.mipmap.bg_item_bag_ticker_no_use);
        } else if ("1".equals(date)) {
            viewHolder.mbgItemBagTicketRelat.setBackgroundResource(R.mipmap.bg_item_bag_ticker_reset_buy);
        } else if ("2".equals(date)) {
            viewHolder.mbgItemBagTicketRelat.setBackgroundResource(R.mipmap.bg_item_bag_ticker_past);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout parameters from the item layout's root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_match_ticket, null);
        return new MatchViewHolder(view);
    }

    public class MatchViewHolder extends BaseViewHolder {

        @BindView(R2.id.bg_item_bag_ticket)
        RelativeLayout mbgItemBagTicketRelat;

        public MatchViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
