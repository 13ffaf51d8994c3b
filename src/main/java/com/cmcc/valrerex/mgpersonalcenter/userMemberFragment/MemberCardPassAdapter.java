/*
 * RecyclerView adapter for pass package cards. Each PayListBean becomes a card that shows its
 * title and subtitle, with the sign and amount views hidden. A parallel isClicks list holds one
 * selection flag per card. Tapping a card reports its bean to the listener, makes that card the
 * only selected one and redraws the list. setAllUnSelected clears every flag.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 通行证套餐卡adapter
 */
public class MemberCardPassAdapter extends RecyclerView.Adapter<MemberCardPassAdapter.CardPassHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference, and isClicks is sized from it in the constructor.
     * The list must not change size afterwards, or isClicks.get(position) in onBindViewHolder
     * would go out of range.
     */
    private final List<CardPassPayBean.PayListBean> payListBean;
    /**
     * One flag per card in list order; after a tap, exactly one flag is true.
     */
    private List<Boolean> isClicks;
    private SelectCodeListener mSelectCodeListener;

    public MemberCardPassAdapter(Context context, List<CardPassPayBean.PayListBean> list) {
        this.mContext = context;
        this.payListBean = list;
        isClicks = new ArrayList<>();
        // A null list leaves the flags empty, and getItemCount reports zero.
        if (this.payListBean != null) {
            for (int i = 0; i < this.payListBean.size(); i++) {
                isClicks.add(false);
            }
        }
    }

    @NonNull
    @Override
    public MemberCardPassAdapter.CardPassHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardPassHolder(LayoutInflater.from(mContext).inflate(R.layout.item_member_pay_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardPassHolder holder, @SuppressLint("RecyclerView") final int position) {
        UEMAgent.addRecyclerViewClick(holder);
        final CardPassPayBean.PayListBean payCardBean = payListBean.get(position);
        // A null entry skips all binding for that row.
        if (payCardBean != null) {
            // The sign is GONE and takes no space, while the amount and unit are INVISIBLE and
            // keep their space in the card layout.
            holder.tvSign.setVisibility(View.GONE);
            holder.tvTitle.setText(payCardBean.getTitle());
            holder.tvMoneyAmountUnite.setVisibility(View.INVISIBLE);
            holder.tvMoneyAmount.setVisibility(View.INVISIBLE);
            holder.tvSubtitle.setText(payCardBean.getSubtitle());

            // Both branches set a background, so a recycled holder never keeps the previous card's
            // selection look.
            if (isClicks.get(position)) {
                holder.rlPayCard.setBackgroundResource(R.mipmap.member_card_select);
            } else {
                holder.rlPayCard.setBackgroundResource(R.mipmap.member_card);
            }

            //点击选中事件
            holder.rlPayCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    if (mSelectCodeListener != null) {
                        // The listener receives the tapped bean before the flags change.
                        mSelectCodeListener.onSetData(payCardBean);
                    }
                    // For example, flags [true,false,false] and a tap on position 2 give
                    // [false,false,true]; notifyDataSetChanged then redraws every row.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Clears the selection from outside the adapter and redraws all cards; the listener is not
     * called.
     */
    public void setAllUnSelected() {
        if (isClicks != null) {
            for (int i = 0; i < isClicks.size(); i++) {
                isClicks.set(i, false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (payListBean != null) {
            return payListBean.size();
        }
        return 0;
    }

    /**
     * Holds the views of item_member_pay_card. tvSignContent and tvMoneyContract are looked up,
     * but this adapter never sets them.
     */
    class CardPassHolder extends RecyclerView.ViewHolder {
        RelativeLayout tvSign;
        TextView tvSignContent;
        TextView tvTitle;
        TextView tvMoneyAmountUnite;
        TextView tvMoneyAmount;
        TextView tvMoneyContract;
        TextView tvSubtitle;
        RelativeLayout rlPayCard;

        CardPassHolder(View itemView) {
            super(itemView);
            tvSign = itemView.findViewById(R.id.text_sign);
            tvSignContent = itemView.findViewById(R.id.text_sign_content);
            tvTitle = itemView.findViewById(R.id.title);
            tvMoneyAmountUnite = itemView.findViewById(R.id.money_amount_unite);
            tvMoneyAmount = itemView.findViewById(R.id.money_amount);
            tvMoneyContract = itemView.findViewById(R.id.money_contract);
            tvSubtitle = itemView.findViewById(R.id.content);
            rlPayCard = itemView.findViewById(R.id.pay_card_rl);
        }
    }

    /**
     * Receives the bean of the card the user taps.
     */
    public interface SelectCodeListener {
        void onSetData(CardPassPayBean.PayListBean payCardBean);
    }

    public void setSelectCodeListener(SelectCodeListener selectCodeListener) {
        this.mSelectCodeListener = selectCodeListener;
    }
}
