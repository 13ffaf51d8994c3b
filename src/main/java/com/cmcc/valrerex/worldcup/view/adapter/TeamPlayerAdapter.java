/*
 * Shows a squad as one row per inner list of mPlayerList; each row has a heading and a grid of
 * player cards. The row index picks the heading: 0 is the coach, and 1 to 4 use the four position
 * strings in the switch. Every bind clears the grid, then inflates one card per player with a
 * round portrait, a name and a number. Tapping a card puts that player into RouterParams and
 * routes to the WC-PLAYER-DETAIL page.
 */
package com.cmcc.valrerex.worldcup.view.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.worldcup.model.bean.PlayerInfo;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class TeamPlayerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Holds a copy of the constructor's outer list, but the inner lists are the caller's own
     * objects. No method changes the outer list after construction.
     */
    private List<ArrayList<PlayerInfo>> mPlayerList = new ArrayList<>();

    public TeamPlayerAdapter(Context context, List<ArrayList<PlayerInfo>> players) {
        this.mContext = context;
        mPlayerList.clear();
        mPlayerList.addAll(players);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_team_player, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // Delegates to the typed overload below. That overload also calls
        // UEMAgent.addRecyclerViewClick.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The switch has no default, so a row past index 4 keeps whatever heading its recycled
        // holder showed before.
        switch (position) {
            case 0:
                holder.mPosition.setText(mContext.getString(R.string.app_coach));
                break;
            case 1:
                holder.mPosition.setText(mContext.getString(R.string.app_qianfeng));
                break;
            case 2:
                holder.mPosition.setText(mContext.getString(R.string.app_zhongchang));
                break;
            case 3:
                holder.mPosition.setText(mContext.getString(R.string.app_houwei));
                break;
            case 4:
                holder.mPosition.setText(mContext.getString(R.string.app_shoumenyuan));
                break;
        }
        if (mPlayerList != null) {
            addViews(holder.mGridlayout, position);
        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mPlayerList.size();
    }

    /***
     * 往layout中添加view
     * @param gridLayout
     * @param pos
     */
    private void addViews(GridLayout gridLayout, int pos) {
        // Holders are recycled, so the grid is cleared first. Otherwise cards from an earlier row
        // would stay next to the new ones.
        List<PlayerInfo> players = mPlayerList.get(pos);
        gridLayout.removeAllViews();
        if (players != null) {
            for (int i = 0; i < players.size(); i++) {
                PlayerInfo player = players.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_player, null);
                RelativeLayout playerLy = (RelativeLayout) view.findViewById(R.id.rl_player);
                MGSimpleDraweeView ivLogo = (MGSimpleDraweeView) view.findViewById(R.id.iv_player_logo);
                TextView tvName = (TextView) view.findViewById(R.id.tv_player_name);
                TextView tvPosition = (TextView) view.findViewById(R.id.tv_player_position);
                // A null or empty portrait leaves the image view as inflated, with no image
                // request made.
                if (player.getPortrait() != null && !TextUtils.isEmpty(player.getPortrait())) {
                    FrescoUtils.setImageRoundAsCircle(ivLogo, mContext, Uri.parse(player.getPortrait()),
                            DeviceUtil.dip2px(mContext, 50), DeviceUtil.dip2px(mContext, 50));
                }
                tvName.setText(player.getChName());
                if (pos == 0) {
                    tvPosition.setText("");     // 教练不设置号码
                } else {
                    // Every row except the coach shows the number followed by the app_date_unit
                    // string. For example, number 10 gives "10" plus that string.
                    tvPosition.setText(player.getNumber() + mContext.getString(R.string.app_date_unit));
                }
                // The lambda captures this loop's player, so each card routes with its own player.
                playerLy.setOnClickListener(v -> {
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.worldcup.view.activity.PlayerActivity", 1, player);
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    actionBean.params.pageID = "WC-PLAYER-DETAIL";
                    RouterRule.getInstance().processAction(mContext, actionBean);
                });
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                // The width is computed as (screen width - 44) / 2. A screen width of 1080 gives
                // (1080 - 44) / 2 = 518. setMargins adds 22 on the left and 30 at the bottom, in
                // pixels.
                lp.width = (DeviceUtil.fastGetScreenWidth() - 44) / 2;
                lp.setMargins(22, 0, 0, 30);
                gridLayout.addView(view, lp);
            }
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mPosition;
        private GridLayout mGridlayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mPosition = (TextView) itemView.findViewById(R.id.tv_position);
            mGridlayout = (GridLayout) itemView.findViewById(R.id.gl_team_player);
        }
    }

}
