/*
 * Binds coin-amount choices into RecyclerView items, each showing either a fixed amount label or a
 * free-entry input field, chosen by the item's coin type. Clicks, text edits and the soft keyboard
 * hiding are all sent to the one ICoinChooseListener, which owns the selection state and reports
 * back through the beans. The typed amount and the minimum unit are shared adapter state read on
 * every bind, so their setters only affect items bound afterwards.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.SoftKeyboardHelper;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.widget.ClearEditText;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;
import com.cmcc.union.miguworldcupsdk.widget.dialog.bean.FussballCoinBean;
import com.zendarel.uem.amberio.UEMAgent;

public class FussballCoinAdapter extends BaseRecyclerAdapter<FussballCoinBean> {
    private ICoinChooseListener coinListener;
    /**
     * Used only to build the input hint; with 10 the hint reads please-input string + "10" +
     * multiple string.
     */
    private int fussBallMiniUnit = 10;//默认10
    /**
     * When non-empty, each bind puts this text back into the input field and focuses it, so a
     * typed amount is restored after the list rebinds.
     */
    private String userTypingAmount = "";
    public static final String COIN_AMOUNT_ITEM_CLICK = "amount_click";
    public static final String COIN_AMOUNT_ITEM_CANCEL = "amount_cancel";
    public static final String EDIT_AMOUNT_USER_TYPING = "edit_user_typing";

    public void setUserTypingAmount(String userTypingAmount) {
        this.userTypingAmount = userTypingAmount;
    }

    public void setFussBallMiniUnit(int fussBallMiniUnit) {
        this.fussBallMiniUnit = fussBallMiniUnit;
    }

    public FussballCoinAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final FussballCoinBean fussballCoinBean,final int position) {
        // A null holder or bean leaves the recycled view exactly as it was.
        if (holder == null || fussballCoinBean == null)
            return;
        final FussBallCoinViewHolder coinVH = (FussBallCoinViewHolder) holder;
        // The last item gets half the screen width minus 20. The others get a quarter.
        ViewGroup.LayoutParams itemLp = holder.itemView.getLayoutParams();
        // For a 1080 px wide device, the last item is 1080/2-20 = 520 px and each other item is
        // 1080/4 = 270 px.
        itemLp.width = position == getItemCount() - 1 ? DeviceUtil.getDeviceWidth()/2-20 : DeviceUtil.getDeviceWidth()/4;
        holder.itemView.setLayoutParams(itemLp);
        // Exactly one of the two child views is visible: the input field for the recharge-entry
        // type and the amount label for every other type.
        if (fussballCoinBean.getCoinType() == FussballCoinBean.COIN_NEED_USER_TYPE_RECHARGE_NUM) {
            coinVH.et_InputCoin.setVisibility(View.VISIBLE);
            coinVH.tv_AmountChoose.setVisibility(View.GONE);
        } else {
            coinVH.tv_AmountChoose.setVisibility(View.VISIBLE);
            coinVH.et_InputCoin.setVisibility(View.GONE);
        }
        coinVH.et_InputCoin.setInputType(InputType.TYPE_CLASS_PHONE);

        coinVH.tv_AmountChoose.setText("" + DeviceUtils.formatNum(fussballCoinBean.getCoinNum()));
        coinVH.tv_AmountChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Reports the current checked state, not the toggled one, and the position
                // captured at bind time; the listener decides whether to select or clear.
                boolean isCheckWcCoin = fussballCoinBean.getIsChecked() == FussballCoinBean.COIN_CHECKED ? true:false;
                if (null != coinListener) {
                    coinListener.onAmountClick(position, isCheckWcCoin);
                }
            }
        });

        // The highlighted background applies only to a checked fixed-amount item, so the input
        // item always keeps the round background.
        if (fussballCoinBean.getIsChecked()==FussballCoinBean.COIN_CHECKED && fussballCoinBean.getCoinType() != FussballCoinBean.COIN_NEED_USER_TYPE_RECHARGE_NUM) {
            coinVH.ll_coin_container.setBackgroundDrawable(MiguWCConfig.getApplication().getResources().getDrawable(R.drawable.background_coin_vertical_choosed));
        } else {
            coinVH.ll_coin_container.setBackgroundDrawable(MiguWCConfig.getApplication().getResources().getDrawable(R.drawable.background_coin_round_vertical));
        }

        // A new helper is created on every bind and casts the context to Activity, so the adapter
        // must be built with an Activity context or this line throws ClassCastException.
        new SoftKeyboardHelper((Activity)context).setOnSoftKeyboardChangeListener(new SoftKeyboardHelper.OnSoftKeyboardChangeListener() {
            @Override
            public void onKeyboardShow(int keyBoradHeight) {
                coinVH.et_InputCoin.requestFocus();
                coinVH.et_InputCoin.setFocusable(true);
                coinVH.et_InputCoin.setCursorVisible(true);
                coinVH.et_InputCoin.setFocusableInTouchMode(true);
            }

            @Override
            public void onKeyboardHide(int keyBoradHeight) {
                coinVH.et_InputCoin.clearFocus();
                coinVH.et_InputCoin.setCursorVisible(false);
                if(coinListener != null) {
                    // On keyboard hide the trimmed text is reported, while the text-change
                    // callback below reports it untrimmed.
                    coinListener.onUserTypeAmount(coinVH.et_InputCoin.getText().toString().trim());
                }
            }
        });

        // Replaces the phone input type set earlier in this bind, so the field ends up with number
        // input.
        coinVH.et_InputCoin.setInputType(InputType.TYPE_CLASS_NUMBER);
        coinVH.et_InputCoin.setHint(context.getString(R.string.wdcup_please_input)+fussBallMiniUnit+context.getString(R.string.wdcup_muliple));
        if (!TextUtils.isEmpty(userTypingAmount)) {
           coinVH.et_InputCoin.setText(userTypingAmount);
            coinVH.et_InputCoin.requestFocus();
            coinVH.et_InputCoin.setFocusable(true);
            coinVH.et_InputCoin.setCursorVisible(true);
            coinVH.et_InputCoin.setFocusableInTouchMode(true);
        }
        // On each edit the listener first gets onClearAllBg and then onUserTypeAmount, both with
        // the raw field text.
        coinVH.et_InputCoin.setOnTextChanged(new ClearEditText.OnTextChanged() {
            @Override
            public void onTextChanged() {
                if (null != coinListener) {
                    coinListener.onClearAllBg(coinVH.et_InputCoin.getText().toString());
                    coinListener.onUserTypeAmount(coinVH.et_InputCoin.getText().toString());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent drops the layout root's params, which is why explicit
        // quarter-width, wrap-height params are set next.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fussball_coin_choose_view, null, false);
        int widthCal = DeviceUtil.getDeviceWidth()/4;
        view.setLayoutParams(new ViewGroup.LayoutParams(widthCal, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FussBallCoinViewHolder(view);
    }

    /**
     * The field initializers run after super(itemView) returns, so obtainView can already look up
     * children of the item view.
     */
    class FussBallCoinViewHolder extends BaseRecyclerAdapter<FussballCoinBean>.BaseViewHolder {
        TextView tv_AmountChoose = (TextView) obtainView(R.id.tv_coin_amount_choose);
        ClearEditText et_InputCoin = (ClearEditText) obtainView(R.id.et_input_fussball_coin);
        LinearLayout ll_coin_container = (LinearLayout) obtainView(R.id.ll_coin_container);

        public FussBallCoinViewHolder(View itemView) {
            super(itemView);
            bindChildClick(itemView);
        }
    }

    /**
     * Callbacks through which the adapter reports a tapped amount, an edit that should clear the
     * highlights, and the current typed amount.
     */
    public interface ICoinChooseListener {
        void onAmountClick(int position,boolean isCheck);
        void onClearAllBg(String result);
        void onUserTypeAmount(String amount);
    }

    public void setCoinListener(ICoinChooseListener coinListener) {
        this.coinListener = coinListener;
    }
}
