/*
 * Shows a list of SportVipInfoBean entries in a RecyclerView, one item_my_sport_vip row per entry
 * with its VIP name and activity time. The constructor keeps the caller's list, and getItemCount
 * derives the row count from it. onCreateViewHolder builds a SportVipHolder that looks up its
 * views once per row. The framework's onBindViewHolder forwards each holder to the typed overload,
 * which fills in the two texts.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.SportVipInfoBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class SportVipAdapter extends RecyclerView.Adapter {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context mContext;
    private List<SportVipInfoBean> mSportVipBeans;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The cast sends the call to the SportVipHolder overload; with the declared
        // RecyclerView.ViewHolder type, the call would resolve back to this same method and
        // recurse.
        onBindViewHolder((SportVipHolder) holder, position);
    }

    public SportVipAdapter(Context context, List<SportVipInfoBean> sportVipInfoBeans) {
        mContext = context;
        mSportVipBeans = sportVipInfoBeans;
    }

    @Override
    public SportVipAdapter.SportVipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportVipHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_sport_vip, parent, false));
    }
    
    public void onBindViewHolder(SportVipAdapter.SportVipHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        SportVipInfoBean info = mSportVipBeans.get(position);
        // A null entry leaves the recycled row's texts as they were.
        if(info != null) {
            holder.tvVipName.setText(info.getSportVipName());
            holder.tvActiveTime.setText(info.getActivityTime());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind call ever reaches mSportVipBeans.get with a
        // null list.
        if(mSportVipBeans != null && mSportVipBeans.size() > 0){
            return mSportVipBeans.size();
        }else {
            return 0;
        }
    }

    class SportVipHolder extends RecyclerView.ViewHolder {
        WithoutHolderMGSimpleDraweeView vipImg;
        TextView tvVipName;
        TextView tvActiveTime;
        public SportVipHolder(View itemView) {
            super(itemView);
            vipImg = (WithoutHolderMGSimpleDraweeView) itemView.findViewById(R.id.vip_img);
            tvVipName = (TextView) itemView.findViewById(R.id.sport_vip_type);
            tvActiveTime = (TextView) itemView.findViewById(R.id.max_date);
        }
    }
}
