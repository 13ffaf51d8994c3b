/*
 * Binds pay cards to a RecyclerView and tracks the selected card in isClicks, a list of flags
 * parallel to the cards. The constructor preselects the first card. A click first reports the
 * card's price, service code and payment list to the SelectCodeListener, then moves the single
 * selection to that card and redraws every card. setAllUnSelected clears all flags so no card
 * appears chosen; MemberPaySection calls it when a pass card is picked. Selection is shown only
 * through the card's background image.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class MemberPayCardAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MemberPayBean.PayBean> mPayCardBeans;
    private SelectCodeListener mSelectCodeListener;
    /**
     * Same size as mPayCardBeans, with at most one true; it is sized once in the constructor, so
     * the card list must not change size afterwards.
     */
    public List<Boolean> isClicks;

    /**
     * RecyclerView calls this overload; it casts to PayCardHolder and hands off to the typed
     * overload below.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((PayCardHolder) holder, position);
    }

    public MemberPayCardAdapter(Context context, List<MemberPayBean.PayBean> payCardBeans) {
        this.mContext = context;
        this.mPayCardBeans = payCardBeans;
        isClicks = new ArrayList<>();
        // A null or empty list leaves isClicks empty, and getItemCount then returns 0.
        if (mPayCardBeans != null && mPayCardBeans.size() > 0) {
            isClicks.add(true);
            if (mPayCardBeans.size() > 1) {
                // Adds size - 1 false flags after the leading true: 3 cards give [true, false,
                // false].
                for (int i = 0; i < mPayCardBeans.size() - 1; i++) {
                    isClicks.add(false);
                }
            }
        }
    }

    @Override
    public PayCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is
        // passed only for layout params.
        return new PayCardHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_member_pay_card, parent, false));
    }

    public void setData() {

    }

    public void onBindViewHolder(PayCardHolder payCardHolder, int position) {
        UEMAgent.addRecyclerViewClick(payCardHolder);
        // A null entry skips all binding, leaving whatever a recycled holder last showed.
        final MemberPayBean.PayBean payCardBean = mPayCardBeans.get(position);
        if (payCardBean != null) {
            // The tag badge appears only for a non-empty tagUrl, and tagUrl is set as the badge's
            // text.
            if (TextUtils.isEmpty(payCardBean.tagUrl)) {
                payCardHolder.tvSign.setVisibility(View.GONE);
            } else {
                payCardHolder.tvSign.setVisibility(View.VISIBLE);
                payCardHolder.tvSignContent.setText(payCardBean.tagUrl);
            }
            payCardHolder.tvTitle.setText(payCardBean.title);
            payCardHolder.tvMoneyAmount.setText(payCardBean.price);
            payCardHolder.tvSubtitle.setText(payCardBean.subtitle);
            if (isClicks.get(position) == true) {
                payCardHolder.rlPayCard.setBackgroundResource(R.mipmap.member_card_select);
            } else {
                payCardHolder.rlPayCard.setBackgroundResource(R.mipmap.member_card);
            }
            // Rebuilt on every bind; the captured position stays current because each click
            // rebinds every card through notifyDataSetChanged.
            payCardHolder.rlPayCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // Runs before the selection moves and passes the bean's own paymentList, so a
                    // listener that removes entries changes that card's data for later clicks.
                    if (mSelectCodeListener != null) {
                        mSelectCodeListener.onSetData(payCardBean.price, payCardBean.serviceCode, payCardBean.paymentList);
                    }
                    // Clears every flag and then sets the clicked one: clicking card 2 of [true,
                    // false, false] gives [false, false, true].
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    // A full refresh is needed because the previously selected card must also
                    // redraw its background.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * isClicks is always set by the constructor; even an empty list still triggers a redraw.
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
        if (mPayCardBeans != null && mPayCardBeans.size() > 0) {
            return mPayCardBeans.size();
        }
        return 0;
    }

    /**
     * Looks up the card views once per inflated view; rebinds reuse these references.
     */
    class PayCardHolder extends RecyclerView.ViewHolder {
        RelativeLayout tvSign;
        TextView tvSignContent;
        TextView tvTitle;
        TextView tvMoneyAmount;
        TextView tvMoneyContract;
        TextView tvSubtitle;
        RelativeLayout rlPayCard;

        public PayCardHolder(View itemView) {
            super(itemView);
            tvSign = itemView.findViewById(R.id.text_sign);
            tvSignContent = itemView.findViewById(R.id.text_sign_content);
            tvTitle = itemView.findViewById(R.id.title);
            tvMoneyAmount = itemView.findViewById(R.id.money_amount);
            tvMoneyContract = itemView.findViewById(R.id.money_contract);
            tvSubtitle = itemView.findViewById(R.id.content);
            rlPayCard = itemView.findViewById(R.id.pay_card_rl);
        }
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setSelectCodeListener(SelectCodeListener selectCodeListener) {
        mSelectCodeListener = selectCodeListener;
    }

    public interface SelectCodeListener {
        /**
         * Receives the card's list object itself, not a copy.
         */
        void onSetData(String price, String serviceCode, List<MemberPayBean.PaymentBean> paymentBeanList);
    }
}
