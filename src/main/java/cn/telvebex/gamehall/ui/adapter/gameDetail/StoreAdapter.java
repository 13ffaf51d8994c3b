/*
 * Shows store entries as a table whose position 0 is a header row, and each later position n shows
 * storeInfos[n - 1]. getItemViewType returns 0 for the header and 1 otherwise; inflateItem picks
 * the head or body layout from that, and StoreViewHolder looks up child views only for body rows.
 * Binding a body row maps the source code to a store-name string, fills rank, score and price with
 * a placeholder string when a value is empty, and gives the last row a different background.
 */
package cn.telvebex.gamehall.ui.adapter.gameDetail;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.entity.gamedetail.StoreInfo;

import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;

/**
 * 三平台商店的适配器
 */
public class StoreAdapter extends RecyclerView.Adapter {

    /**
     * A null list yields zero rows; a non-null empty list still yields the header row alone.
     */
    private ArrayList<StoreInfo> storeInfos;

    public StoreAdapter(ArrayList<StoreInfo> storeInfos) {
        this.storeInfos = storeInfos;
    }

    public StoreViewHolder inflateItem(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_detail_store_head, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_detail_store_body, parent, false);
        }
        return new StoreViewHolder(view, viewType);
    }

    public void bindItem(StoreViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            StoreInfo info;
            // Offset by one for the header: position 1 reads index 0.
            info = storeInfos.get(position - 1);
            // A null entry returns before any view is touched.
            if (info == null) return;
            // Default label for any source other than "1", "2" or "3"; info.source must be
            // non-null because switching on a null String throws NullPointerException.
            int name = R.string.detail_store_0;

            switch (info.source) {
                case "1":
                    name = R.string.detail_store_1;
                    break;
                case "2":
                    name = R.string.detail_store_2;
                    break;
                case "3":
                    name = R.string.detail_store_3;
                    break;
            }
            // Position equals size only on the last body row: with 3 entries, rows 1 to 3 are
            // bodies and row 3 gets the drawable. Both branches set a background so recycled rows
            // never keep the wrong one.
            if (position == storeInfos.size()) {
                holder.layout.setBackgroundResource(R.drawable.gamedetail_store_body_bg);
            } else {
                holder.layout.setBackgroundResource(R.color.gamedetail_store_body);
            }

            holder.nameView.setText(name);
            if (!TextUtils.isEmpty(info.ranking)) {
                holder.rankView.setText(info.ranking);
            } else {
                holder.rankView.setText(R.string.detail_store_empty);
            }
            if (!TextUtils.isEmpty(info.score)) {
                holder.scoreView.setText(info.score);
            } else {
                holder.scoreView.setText(R.string.detail_store_empty);
            }
            if (!TextUtils.isEmpty(info.price)) {
                holder.priceView.setText(info.price);
            } else {
                holder.priceView.setText(R.string.detail_store_empty);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        bindItem((StoreViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 3 entries give 4 rows.
        return storeInfos == null ? 0 : storeInfos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; bindItem relies on this to skip it.
        return position == 0 ? 0 : 1;
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView rankView;
        private TextView scoreView;
        private TextView priceView;
        private LinearLayout layout;

        private StoreViewHolder(View itemView, int viewType) {
            super(itemView);
            // Header holders leave every field null, so bindItem may touch them only for view type
            // 1.
            if (viewType == 1) {
                nameView = itemView.findViewById(R.id.store_name);
                rankView = itemView.findViewById(R.id.store_rank);
                scoreView = itemView.findViewById(R.id.store_score);
                priceView = itemView.findViewById(R.id.store_price);
                layout = itemView.findViewById(R.id.store_layout);
            }

        }
    }
}
