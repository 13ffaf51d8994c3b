/*
 * Renders one auto-renewing contract (FullContract) as a list row and handles its action button.
 * onBindViewHolder fills in the service name, price, next-payment text and pay-way label, choosing
 * texts by the contract's type. For MOBILE_BOSS and APPLE_PAY contracts the button opens a tip
 * page through the router. For ALI_PAY it sends a cancel request through a new ContractModel. If
 * that request answers with code "200" and result "SUCCESS", the registered
 * onRequestSuccessListener is told.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.FullContract;
import com.cmcc.valrerex.foundation.network.model.ContractModel;
import com.cmcc.valrerex.foundation.network.response.ContractsResponse;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FormatUtils;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;
import com.zendarel.uem.amberio.UEMAgent;

import me.drakeet.multitype.ItemViewBinder;

import org.json.JSONObject;

public class FullContractViewBinder extends ItemViewBinder<FullContract, FullContractViewBinder.ViewHolder> {
    /**
     * Created anew on every ALI_PAY click; the response listener reads its code and body.
     */
    public ContractModel model;
    /**
     * Optional; when it is null, a successful cancel is not reported to anyone.
     */
    private onRequestSuccessListener mListener;

    public void setOnRequestSuccessListener(onRequestSuccessListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Fired only after a cancel request returns code "200" and result code "SUCCESS".
     */
    public interface onRequestSuccessListener {
        void onRequestSuccess();
    }

    /**
     * ButterKnife.bind fills the fields in the constructor, using the R2 ids; the binding object
     * it returns is not kept.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.service_name_tv)
        TextView serviceNameTv;
        @BindView(R2.id.pay_money_tv)
        TextView payMoneyTv;
        @BindView(R2.id.next_pay_tv)
        TextView nextPayTv;
        @BindView(R2.id.pay_way_tv)
        TextView payWayTv;
        @BindView(R2.id.confirm_btn)
        Button confirmBtn;
        @BindView(R2.id.next_Ll)
        LinearLayout nextPayLl;

        ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_full_contract, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FullContract fullContract) {
        // An empty or null service name falls back to a name formatted from the member type.
        if (TextUtils.isEmpty(fullContract.serviceName)) {
            holder.serviceNameTv.setText(FormatUtils.formatProductName(fullContract.memberType));
        } else {
            holder.serviceNameTv.setText(fullContract.serviceName);
        }
        // If get returns null, String.valueOf gives the text "null", which passes this check. The
        // parse below then throws, and the catch only logs, leaving the price text as it was.
        if ((fullContract.extInfo != null) && !TextUtils.isEmpty(String.valueOf(fullContract.extInfo.get("price")))) {
            // This member type shows a fixed text instead of a computed price.
            if ("migu_dazhanbao".equals(fullContract.memberType)) {
                holder.payMoneyTv.setText(ApplicationContext.application.getString(R.string.mgpersonal_full_contract_txt_1));
            } else {
                try {
                    // The price is read as an integer in hundredths and divided by 100 with
                    // integer division, so 1500 and 1599 both show 15, followed by the unit
                    // string.
                    holder.payMoneyTv.setText(
                            Integer.parseInt(String.valueOf(fullContract.extInfo.get("price"))) / 100 + ApplicationContext.application.getString
                                    (R.string.mgpersonal_unit_yuan));
                } catch (Exception e) {
                    LogUtil.e("e==" + e.toString());
                }
            }
        }
        // Only these three types set the next-payment text and the button label; any other type
        // leaves both views with the text they held before.
        if ("MOBILE_BOSS".equals(fullContract.type)) {
            holder.nextPayTv.setText(ApplicationContext.application.getString(R.string.mgpersonal_full_contract_txt_2));
            holder.confirmBtn.setText(ApplicationContext.application.getString(R.string.mgpersonal_full_contract_txt_3));
        } else if ("APPLE_PAY".equals(fullContract.type)) {
            if (null != fullContract.nextPaidTime) {
                // Only the first ten characters are shown; a non-null value shorter than ten
                // characters sets nothing.
                if (fullContract.nextPaidTime.length() >= 10) {
                    holder.nextPayTv.setText(fullContract.nextPaidTime.substring(0, 10));
                }
            } else {
                holder.nextPayTv.setText(ApplicationContext.application.getString(R.string.mgpersonal_full_contract_txt_4));
            }
            holder.confirmBtn.setText(ApplicationContext.application.getString(R.string.mgpersonal_check_unsubscribe_way));
        } else if ("ALI_PAY".equals(fullContract.type)) {
            if (null != fullContract.nextPaidTime) {
                if (fullContract.nextPaidTime.length() >= 10) {
                    holder.nextPayTv.setText(fullContract.nextPaidTime.substring(0, 10));
                }
            } else {
                holder.nextPayTv.setText(ApplicationContext.application.getString(R.string.mgpersonal_full_contract_txt_5));
            }
            holder.confirmBtn.setText(ApplicationContext.application.getString(R.string.mgpersonal_unsubscribe));
        }

        // The pay-way label is set for every type, unlike the texts above.
        holder.payWayTv.setText(FormatUtils.formatProductPayWay(fullContract.type));

        // The listener is replaced on each bind, so it acts on the contract most recently bound to
        // this row.
        holder.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                if ("MOBILE_BOSS".equals(fullContract.type)) {
                    // Both params are stored under the tip activity's name, with keys 1 and 2,
                    // before the router call, so the page opened by CONTRACT_TIP can read them
                    // when it starts.
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.TipActivity", 1, ApplicationContext.application.getString(
                            R.string.mgpersonal_full_contract_txt_6));
                    String tipText = ApplicationContext.application.getString(R.string.mgpersonal_full_contract_txt_7);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.TipActivity", 2, tipText);
                    RouterRule.getInstance().processAction(view.getContext(),
                            ActionHolder.getInstance().getAction("JUMP_INNER_NEW_PAGE", "CONTRACT_TIP"));
                } else if ("APPLE_PAY".equals(fullContract.type)) {
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.TipActivity", 1, ApplicationContext.application.getString(
                            R.string.mgpersonal_full_contract_txt_8));
                    String tipText = ApplicationContext.application.getString(R.string.mgpersonal_full_contract_txt_9);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.TipActivity", 2, tipText);
                    RouterRule.getInstance().processAction(view.getContext(),
                            ActionHolder.getInstance().getAction("JUMP_INNER_NEW_PAGE", "CONTRACT_TIP"));
                } else if ("ALI_PAY".equals(fullContract.type)) {
                    // A fresh model is built on each click, and the toast appears before the
                    // request is sent.
                    NetworkManager networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);
                    model = new ContractModel(networkManager);
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgpersonal_full_contract_txt_10));
                    // The listener is set before cancelOrderById so that the response reaches it.
                    model.setListener(new BaseObjectListener() {
                        @Override
                        public void dataObjectChanged(BaseObject base, int flag) {
                            // The body is cast to ContractsResponse only after the code check, and
                            // the owner is notified only when both the code and the result code
                            // match.
                            if ("200".equals(model.code)) {
                                ContractsResponse contractsResponse = (ContractsResponse) model.body;
                                if ("SUCCESS".equals(contractsResponse.resultCode)) {
                                    if (mListener != null) {
                                        mListener.onRequestSuccess();
                                    }
                                }
                            }
                        }

                        @Override
                        public void dataObjectFailed(BaseObject base, int flag, JSONObject error) {
                        }
                    });
                    // Both the contract id and its order id are passed to identify the order to
                    // cancel.
                    model.cancelOrderById(fullContract.id, fullContract.orderId);
                }
            }
        });
    }
}
