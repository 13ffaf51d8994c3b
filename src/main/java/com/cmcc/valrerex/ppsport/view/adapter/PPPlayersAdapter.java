/*
 * Lists a team's squad grouped by position: each RecyclerView row shows a position label above a
 * GridLayout holding one card per player in that group. onBindViewHolder sets the label and calls
 * addViews, which clears the grid and inflates a fresh card for every player each time the row is
 * bound. Tapping a card stores the player's id and name in RouterParams under the player detail
 * activity key, then dispatches an inner-page jump action. notifyData changes the list passed to
 * the constructor in place instead of replacing it.
 */
package com.cmcc.valrerex.ppsport.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.worldcup.model.bean.PlayerInfo;
import com.cmcc.valrerex.worldcup.model.bean.PlayerListBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class PPPlayersAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<PlayerListBean> mPlayers;

    public PPPlayersAdapter(Context context, List<PlayerListBean> players) {
        mContext = context;
        mPlayers = players;
    }

    @Override
    public PPPlayersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_team_player, parent, false);
        return new PPPlayersViewHolder(view);
    }

    /**
     * Framework entry point that forwards to the typed overload; both overloads call
     * UEMAgent.addRecyclerViewClick, so it runs twice per bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((PPPlayersViewHolder) holder, position);
    }

    public void onBindViewHolder(final PPPlayersViewHolder holder, final int position) {
        UEMAgent.addRecyclerViewClick(holder);
        final PlayerListBean playerListBean = mPlayers.get(position);
        // A null group returns before the grid is rebuilt, so a recycled row keeps the previous
        // group's label and cards.
        if (playerListBean == null) {
            return;
        }
        String position1 = playerListBean.getPosition();
        // An empty label is skipped rather than cleared, so a reused row can keep the earlier
        // position text.
        if (!TextUtils.isEmpty(position1)) {
            holder.mPosition.setText(position1);
        }
        addViews(holder.mGridlayout, position);
        // The adapter position is stored as the row's tag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mPlayers == null ? 0 : mPlayers.size();
    }

    private void addViews(GridLayout gridLayout, final int position) {
        PlayerListBean playerListBean = mPlayers.get(position);
        if (playerListBean == null) {
            return;
        }
        List<PlayerInfo> players = playerListBean.getPlayers();
        // Cards are removed and re-inflated on every bind, so the grid never mixes cards from the
        // group it showed before.
        gridLayout.removeAllViews();
        if (players != null) {
            for (int i = 0; i < players.size(); i++) {
                final PlayerInfo player = players.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_player, gridLayout, false);
                RelativeLayout rlPlayer = view.findViewById(R.id.rl_player);
                MGSimpleDraweeView ivPlayerIcon = view.findViewById(R.id.iv_player_logo);
                TextView tvPlayerName = view.findViewById(R.id.tv_player_name);
                TextView tvPlayerPosition = view.findViewById(R.id.tv_player_position);
                String url = player.getPortrait();
                if (!TextUtils.isEmpty(url)) {
                    ivPlayerIcon.setImageURI(url);
                }
                tvPlayerName.setText(player.getChName());

                // A group whose position text contains the coach string shows that position on
                // every card; any other group shows the shirt number followed by the date-unit
                // string, for example "10" plus that suffix, or blank text when the number is
                // empty.
                if (playerListBean.getPosition() != null && playerListBean.getPosition().contains(mContext.getString(R.string.app_coach))) {
                    tvPlayerPosition.setText(playerListBean.getPosition());
                } else {
                    String number = player.getNumber();
                    tvPlayerPosition.setText(!TextUtils.isEmpty(number) ? number + mContext.getString(R.string.app_date_unit) : "");
                }

                // Id and name are put under keys 1 and 2 for the player detail activity before the
                // action is dispatched with this adapter's context.
                rlPlayer.setOnClickListener(v ->
                {
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPPlayerDetailActivity", 1, player.getPlayerId());
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPPlayerDetailActivity", 2, player.getChName());
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    actionBean.params.pageID = "PPTV_PLAYER_DETAIL";
                    RouterRule.getInstance().processAction(mContext, actionBean);
                });

                // Each card is (screenWidth - 44) / 2 wide with a 22 left and 30 bottom margin; on
                // a 1080-wide screen that is 518, so two cards plus their two 22 margins add up to
                // exactly 1080.
                GridLayout.LayoutParams childLp = new GridLayout.LayoutParams();
                int screenWidth = DeviceUtil.fastGetScreenWidth();
                childLp.width = (screenWidth - 44) / 2;
                childLp.setMargins(22, 0, 0, 30);
                gridLayout.addView(view, childLp);
            }
        }
    }


    /**
     * Null or empty input is ignored and the current rows stay; otherwise the new entries are
     * copied into the existing list and every row is rebound.
     */
    public void notifyData(List<PlayerListBean> players) {
        if (players == null) {
            return;
        }
        if (players.size() == 0) {
            return;
        }
        mPlayers.clear();
        mPlayers.addAll(players);
        notifyDataSetChanged();
    }

    class PPPlayersViewHolder extends RecyclerView.ViewHolder {
        private TextView mPosition;
        private GridLayout mGridlayout;

        public PPPlayersViewHolder(View view) {
            super(view);
            mPosition = view.findViewById(R.id.tv_position);
            mGridlayout = view.findViewById(R.id.gl_team_player);
        }
    }
}
