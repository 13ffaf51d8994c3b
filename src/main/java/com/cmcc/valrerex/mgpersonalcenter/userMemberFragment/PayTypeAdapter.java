/*
 * Lists payment options in a RecyclerView with one option selected at a time, showing only the
 * first two unless told to show all. A parallel list of flags, one per payment bean, records the
 * selection, and the constructor and resetIsClicks fill it with the first entry selected. Binding
 * draws each row from its bean and its flag. A row tap reports the chosen price, service code and
 * bank code to the registered listener and over EventBus, then moves the selection to that row and
 * redraws every row. setData swaps the beans without touching the flags, while resetIsClicks
 * rebuilds the flags from the current beans.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.PayTypeHolder>{

    private Context mContext;
    private List<MemberPayBean.PaymentBean> mPaymentBeans;
    /**
     * When false and there are more than two beans, getItemCount caps the list at two rows.
     */
    private boolean mShowAll;
    /**
     * Selection flags indexed like mPaymentBeans; when there is at least one bean, exactly one is
     * true, e.g. three beans start as [true, false, false].
     */
    private List<Boolean> isClicks=new ArrayList<>();
    private SelectPayListener mSelectPayListener;

    public PayTypeAdapter(Context mContext,List<MemberPayBean.PaymentBean> mPaymentBeans,boolean isShowAll) {
        this.mContext=mContext;
        this.mPaymentBeans=mPaymentBeans;
        this.mShowAll=isShowAll;
        // A null or empty list leaves the flags empty; otherwise the first option starts selected
        // and size minus one false flags follow, so the flag count matches the bean count.
        if (this.mPaymentBeans!=null&&this.mPaymentBeans.size()>0){
            isClicks.add(true);
            if (this.mPaymentBeans.size()>1){
                for (int i=0;i<this.mPaymentBeans.size()-1;i++){
                    isClicks.add(false);
                }
            }
        }
    }

    @NonNull
    @Override
    public PayTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayTypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pay_type,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PayTypeHolder holder, final int position) {
        UEMAgent.addRecyclerViewClick(holder);
        final MemberPayBean.PaymentBean paymentBean = mPaymentBeans.get(position);
        // A null bean returns early, leaving the recycled holder with whatever it last displayed
        // and whatever listeners it last had.
        if (paymentBean!=null){
            setPayIcon(holder,paymentBean.payType);
            // An empty name keeps the holder's previous text rather than clearing it.
            if (!TextUtils.isEmpty(paymentBean.payName)){
                holder.payName.setText(paymentBean.payName);
            }
            if (paymentBean.recommendIcon){
                holder.recommend.setVisibility(View.VISIBLE);
            }else {
                holder.recommend.setVisibility(View.GONE);
            }

            if (paymentBean.unionIcon){
                holder.unionIcon.setVisibility(View.VISIBLE);
            }else {
                holder.unionIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(paymentBean.message)){
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(paymentBean.message);
            }else{
                holder.subtitle.setVisibility(View.GONE);
            }

            // The info icon appears only when there is detail text, and tapping it opens a dialog
            // with that text styled by R.style.Dialog.
            if (!TextUtils.isEmpty(paymentBean.messageDetail)){
                holder.messageIcon.setVisibility(View.VISIBLE);
                holder.messageIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UEMAgent.onClick(view);
                        new PayMessageDetailDialog(holder.itemView.getContext(),paymentBean.messageDetail,R.style.Dialog).show();
                    }
                });
            }else {
                holder.messageIcon.setVisibility(View.GONE);
            }

            // The check mark comes from the flag at this adapter position, so the flag list must
            // be at least as long as the number of visible rows.
            if (isClicks.get(position)){
                holder.selectIcon.setBackgroundResource(R.mipmap.icon_round_checked);
            }else {
                holder.selectIcon.setBackgroundResource(R.mipmap.icon_round_unckeck);
            }

            /**
             * 点击支付方式
             */
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // 支付方式选择回调
                    if (mSelectPayListener!=null){
                        // The listener, if set, hears about the choice first; the EventBus message
                        // is posted next, and only then does the selection move.
                        mSelectPayListener.onSetData(paymentBean.price,paymentBean.payServiceCode,paymentBean.bankCode);
                    }
                    EventBus.getDefault().post(new MemberPayMessage(paymentBean.payServiceCode,paymentBean.price,paymentBean.bankCode));
                    // Clears every flag and then marks the tapped position, e.g. tapping row 1 of
                    // [true, false, false] gives [false, true, false]; notifyDataSetChanged then
                    // rebinds all rows so the old check mark disappears too.
                    for (int i=0;i<isClicks.size();i++){
                        isClicks.set(i,false);
                    }
                    isClicks.set(position,true);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void resetIsClicks(){
        isClicks.clear();
        if (mPaymentBeans!=null&&mPaymentBeans.size()>0){
            isClicks.add(true);
            if (mPaymentBeans.size()>1){
                for (int i=0;i<mPaymentBeans.size()-1;i++){
                    isClicks.add(false);
                }
            }
        }
    }

    /**
     * Picks the icon by exact payType match; a string outside the nine cases leaves the
     * ImageView's current image in place.
     */
    public void setPayIcon(@NonNull final PayTypeHolder holder,@NonNull final String payType){
        switch (payType){
            case "aliPay":
                holder.payIcon.setImageResource(R.mipmap.icon_alipay);
                break;
            case "wxPay":
                holder.payIcon.setImageResource(R.mipmap.icon_weixin);
                break;
            case "farePay":
                holder.payIcon.setImageResource(R.mipmap.icon_fare);
                break;
            case "unionPay":
                holder.payIcon.setImageResource(R.mipmap.icon_cloud_pay);
                break;
            case "huaweiPay":
                holder.payIcon.setImageResource(R.mipmap.icon_hw_pay);
                break;
            case "samsungPay":
                holder.payIcon.setImageResource(R.mipmap.icon_samsung_pay);
                break;
            case "xiaomiPay":
                holder.payIcon.setImageResource(R.mipmap.icon_mi_pay);
                break;
            case "hbPay":
                holder.payIcon.setImageResource(R.mipmap.icon_hb);
                break;
            case "mgbPay":
                holder.payIcon.setImageResource(R.mipmap.icon_mgb);
                break;
        }
    }

    /**
     * Holds the seven child views of item_pay_type, looked up once per holder so binding needs no
     * further lookups.
     */
    class PayTypeHolder extends RecyclerView.ViewHolder{
        ImageView payIcon;
        TextView payName;
        ImageView recommend;
        ImageView unionIcon;
        TextView subtitle;
        ImageView messageIcon;
        ImageView selectIcon;

        public PayTypeHolder(View itemView) {
            super(itemView);
            payIcon=itemView.findViewById(R.id.pay_icon);
            payName=itemView.findViewById(R.id.pay_name);
            recommend=itemView.findViewById(R.id.recommend);
            unionIcon=itemView.findViewById(R.id.union_icon);
            subtitle=itemView.findViewById(R.id.subtitle);
            messageIcon=itemView.findViewById(R.id.message_icon);
            selectIcon=itemView.findViewById(R.id.select_icon);
        }
    }

    public void setSelectPayListener(SelectPayListener listener){
        this.mSelectPayListener=listener;
    }

    /**
     * Receives the tapped option's price, service code and bank code, in that order.
     */
    interface SelectPayListener{
        void onSetData(String price,String payServiceCode,String bankCode);
    }

    public void setData(List<MemberPayBean.PaymentBean> list){
        this.mPaymentBeans=list;
    }

    public void setShowAll(boolean isShowAll){
        this.mShowAll=isShowAll;
    }

    @Override
    public int getItemCount() {
        // Example: five beans give 2 rows while mShowAll is false and 5 once it is true; one or
        // two beans give their own count, and a null or empty list gives 0.
        if (mPaymentBeans!=null&&mPaymentBeans.size()>0){
            if (mPaymentBeans.size()>2&&!mShowAll){
                return 2;
            }else {
                return mPaymentBeans.size();
            }
        }
        return 0;
    }
}
