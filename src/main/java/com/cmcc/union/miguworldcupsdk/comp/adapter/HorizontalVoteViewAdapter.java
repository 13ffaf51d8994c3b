/*
 * Binds one vote option per row: its name, a fixed percentage text and a matching progress value
 * on the vote view. Tapping the row's vote icon records the click with UEMAgent and plays
 * AnimUtil.popToUp on the plus icon of the same holder.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.VoteItemBean;
import com.cmcc.union.miguworldcupsdk.util.AnimUtil;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupMorelVoteView;
import com.zendarel.uem.amberio.UEMAgent;

public class HorizontalVoteViewAdapter extends BaseRecyclerAdapter<VoteItemBean.OptionsBean> {


    public HorizontalVoteViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, VoteItemBean.OptionsBean item, int position) {
        if (holder == null || item == null) {
            return;
        }

        // Final so that the click listener below animates the plus icon of the holder it was
        // attached for.
        final HorizontalViewHolder hvHolder = (HorizontalViewHolder) holder;
        hvHolder.mTitle.setText(item.getName());
        // The text "60%" and progress 60 are constants, not read from the option, so every row
        // shows the same value.
        hvHolder.mExpense.setText("60%");
        hvHolder.voteView.setProgress(60);

        // A new listener replaces the old one on each bind, so a reused holder never keeps a
        // listener from an earlier row.
        hvHolder.imgVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计ddpag,嵌入代码,勿删！！！
                UEMAgent.onClick(v);

                AnimUtil.popToUp(hvHolder.imgPlus);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_vote_item, parent, false);
        return new HorizontalViewHolder(view);
    }

    public class HorizontalViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(itemView) and before bindChildClick.
         */
        public LinearLayout layout = (LinearLayout) obtainView(R.id.ll_layout);
        public TextView mTitle = (TextView) obtainView(R.id.tv_title);
        public TextView mExpense = (TextView) obtainView(R.id.tv_expense);
        public WorldCupMorelVoteView voteView = (WorldCupMorelVoteView) obtainView(R.id.vote_view);
        public ImageView imgVote = (ImageView) obtainView(R.id.img_vote);
        public ImageView imgPlus = (ImageView) obtainView(R.id.img_plus);

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            bindChildClick(itemView);
        }
    }
}
