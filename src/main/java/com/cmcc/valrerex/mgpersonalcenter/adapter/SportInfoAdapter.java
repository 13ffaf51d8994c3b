/*
 * Lists sport service plans with title, subtitle, struck-through original price and price, and
 * keeps one plan selected. The constructor and resetIsClicks each build isClicks with the first
 * plan selected. Both also post a SportServiceMessage on EventBus carrying that plan's service
 * code and price, so subscribers learn the default choice. A tap sends the tapped plan's service
 * code and price to the ServiceCodeListener, moves the selection flag and rebinds every row.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.SportServiceInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.sportFragment.SportServiceMessage;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SportInfoAdapter extends RecyclerView.Adapter<SportInfoAdapter.SportInfoHolder>{
    private Context mContext;

    public List<SportServiceInfoBean> mSportServiceInfoBeans;

    /**
     * Public selection flags indexed by position and read in onBindViewHolder; the list must have
     * an entry for every plan shown.
     */
    public List<Boolean> isClicks;
    private ServiceCodeListener mServiceCodeListener;
    public SportInfoAdapter(Context context, List<SportServiceInfoBean> sportServiceInfoBeans){
        mContext=context;
        mSportServiceInfoBeans =sportServiceInfoBeans;
        isClicks=new ArrayList<>();
        // For three plans this yields [true, false, false]: one true, then size minus one false. A
        // null or empty list adds no flags and posts no message.
        if (mSportServiceInfoBeans !=null&& mSportServiceInfoBeans.size()>0){
            isClicks.add(true);
            EventBus.getDefault().post(new SportServiceMessage(mSportServiceInfoBeans.get(0).getServiceCode(), mSportServiceInfoBeans.get(0).getPrice()));
            if (mSportServiceInfoBeans.size()>1){
                for (int i=0;i<mSportServiceInfoBeans.size()-1;i++){
                    isClicks.add(false);
                }
            }
        }
    }

    public void setServiceCodeListener(ServiceCodeListener serviceCodeListener){
        mServiceCodeListener=serviceCodeListener;

    }

    /**
     * Rebuilds the flags from the current list and posts the default-selection message again. Call
     * it after setData so the flag count matches the new list.
     */
    public void resetIsClicks() {
        isClicks.clear();
        if (mSportServiceInfoBeans!=null&&mSportServiceInfoBeans.size()>0){
            isClicks.add(true);
            EventBus.getDefault().post(new SportServiceMessage(mSportServiceInfoBeans.get(0).getServiceCode(), mSportServiceInfoBeans.get(0).getPrice()));
            if (mSportServiceInfoBeans.size()>1){
                for (int i=0;i<mSportServiceInfoBeans.size()-1;i++){
                    isClicks.add(false);
                }
            }
        }
    }

    /**
     * Only the list reference is replaced; isClicks and the displayed rows are not touched here.
     */
    public void setData(List<SportServiceInfoBean> sportServiceInfoBeans){
        this.mSportServiceInfoBeans = sportServiceInfoBeans;
    }
    @Override
    public SportInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sport_service_info,parent,false));
    }

    @Override
    public void onBindViewHolder(SportInfoHolder holder, final int position) {
        UEMAgent.addRecyclerViewClick(holder);
        final SportServiceInfoBean sportServiceInfoBean = mSportServiceInfoBeans.get(position);
        if (sportServiceInfoBean !=null){
            holder.tvSportName.setText(sportServiceInfoBean.getTitle());
            holder.tvActiveTime.setText(sportServiceInfoBean.getSubtitle());
            // The original price is formatted into the mgpersonal_original_price string.
            holder.tvOriginalPrice.setText(mContext.getString(R.string.mgpersonal_original_price,sportServiceInfoBean.getOriginalPrice()));
            holder.tvPrice.setText(sportServiceInfoBean.getPrice());
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags, and setting it again
            // on a recycled row changes nothing.
            holder.tvOriginalPrice.getPaint().setFlags(holder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.itemView.setTag(holder.rlSportCard);
            if(isClicks.get(position)){
                holder.rlSportCard.setBackgroundResource(R.mipmap.sport_member_card_select);
            }else{
                holder.rlSportCard.setBackgroundResource(R.mipmap.sport_member_card);
            }

        }
        // The listener captures this bind's bean and position.
        holder.rlSportCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    String serviceCode = sportServiceInfoBean.getServiceCode();
                    String price = sportServiceInfoBean.getPrice();
                    if (mServiceCodeListener!=null){
                        mServiceCodeListener.onSetData(serviceCode,price);
                    }
                    // Clearing every flag and then setting the tapped one leaves exactly one
                    // selected, and notifyDataSetChanged redraws the old row with the plain
                    // background. A tap posts no SportServiceMessage; only the listener is told.
                    for(int i = 0;i< isClicks.size();i++){
                        isClicks.set(i,false);
                    }
                    isClicks.set(position,true);
                    notifyDataSetChanged();
                }
            });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (mSportServiceInfoBeans !=null&& mSportServiceInfoBeans.size()>0){
            return mSportServiceInfoBeans.size();
        }else{
            return 0;
        }
    }


    public interface ServiceCodeListener{
        void onSetData(String serviceCode,String price);
    }


    class SportInfoHolder extends RecyclerView.ViewHolder{
        TextView tvSportName;
        TextView tvActiveTime;
        TextView tvOriginalPrice;
        TextView tvPrice;
        RelativeLayout rlSportCard;
        public SportInfoHolder(View itemView) {
            super(itemView);
            rlSportCard=itemView.findViewById(R.id.sport_card);
            tvSportName=itemView.findViewById(R.id.card_name);
            tvActiveTime=itemView.findViewById(R.id.active_time);
            tvOriginalPrice=itemView.findViewById(R.id.original_price);
            tvPrice=itemView.findViewById(R.id.price);
        }
    }
}
