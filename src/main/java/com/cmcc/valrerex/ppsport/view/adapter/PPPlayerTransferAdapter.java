/*
 * Shows a player's transfer history as a RecyclerView list, one row per transfer with its date,
 * the team left and the team joined. onCreateViewHolder inflates the transfer item layout into a
 * PlayerTransferViewHolder, and onBindHoder receives one TransferListBean per row and writes its
 * three fields into that holder's text views.
 */
package com.cmcc.valrerex.ppsport.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.ppsport.model.bean.PPPlayerInfoBean;

/**
 * 球员转会
 */
public class PPPlayerTransferAdapter extends BaseRecyclerAdapter<PPPlayerInfoBean.TransferListBean> {
    public PPPlayerTransferAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pp_player_transfer, parent, false);
        return new PlayerTransferViewHolder(view);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final PPPlayerInfoBean.TransferListBean data, int position) {
        // A null holder or entry returns before any text is written, so a recycled row keeps
        // whatever it showed before.
        if(holder == null || data == null) {
            return;
        }
        // The cast holds because onCreateViewHolder ignores viewType and only ever creates
        // PlayerTransferViewHolder.
        PlayerTransferViewHolder playerTransferHolder = (PlayerTransferViewHolder) holder;
        String time = data.getTransferDate();
        // Each field is written when non-empty; an empty value clears the text the
        // reused view already shows.
        if(!TextUtils.isEmpty(time)) {
            playerTransferHolder.timeTv.setText(time);
        } else {
            playerTransferHolder.timeTv.setText("");
        }

        // Same write-or-clear rule as the date: a transfer with no outgoing team shows blank text,
        // not the previous row's team.
        String outTeamName = data.getOutTeamName();
        if(!TextUtils.isEmpty(outTeamName)) {
            playerTransferHolder.outTeamTv.setText(outTeamName);
        } else {
            playerTransferHolder.outTeamTv.setText("");
        }

        String inTeamName = data.getInTeamName();
        if(!TextUtils.isEmpty(inTeamName)) {
            playerTransferHolder.inTeamTv.setText(inTeamName);
        } else {
            playerTransferHolder.inTeamTv.setText("");
        }
    }

    /**
     * Holds the three text views, looked up once when the row is inflated, so each bind writes to
     * them without searching the layout again.
     */
    public class PlayerTransferViewHolder extends BaseViewHolder {
        TextView timeTv;
        TextView outTeamTv;
        TextView inTeamTv;

        private PlayerTransferViewHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) obtainView(R.id.tv_time);
            outTeamTv = (TextView) obtainView(R.id.tv_out_team);
            inTeamTv = (TextView) obtainView(R.id.tv_in_team);
            // Hands the whole row view to the base holder's child-click binding.
            bindChildClick(itemView);
        }
    }
}
