/*
 * Shows a row of purchasable sport cards in a RecyclerView and keeps one of them selected. The
 * constructor fills isClicks with one flag per card and marks the last card selected.
 * onBindViewHolder reads that flag to pick the card background. It shows either the vip or the
 * regular title, price, subtitle, content and sign, depending on whether UserService reports one
 * of the overGoldenList types. A tap sends the card's goods id, goods type, matching price and
 * service code to the SelectCodeListener, then moves the selection to the tapped position and
 * redraws every row.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.SportCardBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class SportCardAdapter extends RecyclerView.Adapter<SportCardAdapter.SportCardHolder>{
    private Context mContext;

    private List<SportCardBean> mSportCardBeans;

    /**
     * One flag per card, parallel to mSportCardBeans; exactly one is true after construction or
     * after a tap. onBindViewHolder indexes it by position, so it must have an entry for every
     * card.
     */
    public List<Boolean> isClicks;
    private SelectCodeListener mSelectCodeListener;
    /**
     * Type codes passed to UserService.isContainsType; a match switches both the displayed values
     * and the values sent on a tap to the vip fields.
     */
    private String[] overGoldenList=new String[]{"4","5","6","7","8"};
    public SportCardAdapter(Context context,List<SportCardBean> sportCardBeans){
        mContext=context;
        mSportCardBeans=sportCardBeans;
        isClicks=new ArrayList<>();
        // A null or empty list leaves isClicks empty. For three cards the loop yields [false,
        // false, true], so the last card starts selected.
        if (mSportCardBeans!=null&&mSportCardBeans.size()>0){
            for (int i=0;i<mSportCardBeans.size();i++){
                if (i==mSportCardBeans.size()-1){
                    isClicks.add(true);
                }else {
                    isClicks.add(false);
                }

            }

        }
    }
    @Override
    public SportCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportCardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sport_card,parent,false));
    }

    @Override
    public void onBindViewHolder(SportCardHolder holder, final int position) {
        UEMAgent.addRecyclerViewClick(holder);
        final SportCardBean sportCardBean = mSportCardBeans.get(position);
        // A null card skips every binding step, so the row keeps the texts and listener of
        // whatever card it was last bound to.
        if (sportCardBean!=null){
            if (!TextUtils.isEmpty(sportCardBean.recommendString)) {
                holder.tvSign.setVisibility(View.VISIBLE);
                holder.tvSign.setText(sportCardBean.recommendString);
            }else {
                holder.tvSign.setVisibility(View.GONE);
            }
            holder.tvTitle.setText(sportCardBean.title);
            // The user type is checked on every bind rather than stored, so a change shows on the
            // next rebind. Both branches set tvSign's visibility as well as its text, because
            // holders are recycled and a row that showed a sign must hide it when the new card has
            // none.
            if (UserService.getInstance(ApplicationContext.application).isContainsType(overGoldenList)){
                if (!TextUtils.isEmpty(sportCardBean.vipRecommendString)) {
                    holder.tvSign.setVisibility(View.VISIBLE);
                    holder.tvSign.setText(sportCardBean.vipRecommendString);
                }else {
                    holder.tvSign.setVisibility(View.GONE);
                }
                holder.tvTitle.setText(sportCardBean.vipTitle);
                holder.tvMoneyAmount.setText(sportCardBean.vipPrice);
                holder.tvSubtitle.setText(sportCardBean.vipSubtitle);
                holder.tvContent.setText(sportCardBean.vipContent);
            }else {
                if (!TextUtils.isEmpty(sportCardBean.recommendString)) {
                    holder.tvSign.setVisibility(View.VISIBLE);
                    holder.tvSign.setText(sportCardBean.recommendString);
                }else {
                    holder.tvSign.setVisibility(View.GONE);
                }
                holder.tvTitle.setText(sportCardBean.title);
                holder.tvMoneyAmount.setText(sportCardBean.price);
                holder.tvSubtitle.setText(sportCardBean.subtitle);
                holder.tvContent.setText(sportCardBean.content);
            }
            // The background depends only on the selection flag, so each recycled row gets the
            // right one.
            if(isClicks.get(position)){
                holder.rlMatchCard.setBackgroundResource(R.mipmap.member_card_select);
            }else{
                holder.rlMatchCard.setBackgroundResource(R.mipmap.member_card);
            }
            // The listener captures this bind's bean and position, and a new one replaces it on
            // each bind.
            holder.rlMatchCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (mSelectCodeListener!=null){
                        // The user type is checked again at tap time, so the listener gets the
                        // same price it was shown: vipPrice with vipAliPayServiceCode, or price
                        // with aliPayServiceCode.
                        if (UserService.getInstance(ApplicationContext.application).isContainsType(overGoldenList)) {
                            mSelectCodeListener.onSetData(sportCardBean.goodsId,sportCardBean.goodsType,sportCardBean.vipPrice,sportCardBean.vipAliPayServiceCode,sportCardBean);
                        }else {
                            mSelectCodeListener.onSetData(sportCardBean.goodsId,sportCardBean.goodsType,sportCardBean.price,sportCardBean.aliPayServiceCode,sportCardBean);
                        }

                    }
                    // Clearing every flag before setting the tapped one keeps a single selection.
                    // notifyDataSetChanged then rebinds all rows so the old card loses its
                    // selected background.
                    for(int i=0;i<isClicks.size();i++){
                        isClicks.set(i,false);
                    }
                    isClicks.set(position,true);
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so onBindViewHolder is never asked for a
        // position.
        if (mSportCardBeans!=null&&mSportCardBeans.size()>0){
            return mSportCardBeans.size();
        }else{
            return 0;
        }
    }

    public void setSelectCodeListener(SelectCodeListener selectCodeListener){
        mSelectCodeListener=selectCodeListener;

    }

    public void setData(){

    }
    /**
     * Receives the chosen card's goods id, goods type, price and service code, plus the card
     * itself.
     */
    public interface SelectCodeListener{
        void onSetData(String goodsId,String goodsType,String price,String serviceCode,SportCardBean sportCardBean);
    }


    class SportCardHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        TextView tvMoneyAmount;
        TextView tvSubtitle;
        TextView tvContent;
        TextView tvSign;
        RelativeLayout rlMatchCard;
        public SportCardHolder(View itemView) {
            super(itemView);

            tvSign = itemView.findViewById(R.id.text_sign);
            tvTitle = itemView.findViewById(R.id.title);
            tvMoneyAmount = itemView.findViewById(R.id.money_amount);
            tvSubtitle = itemView.findViewById(R.id.subtitle);
            tvContent = itemView.findViewById(R.id.content);

            rlMatchCard = itemView.findViewById(R.id.match_card_rl);
        }
    }
}
