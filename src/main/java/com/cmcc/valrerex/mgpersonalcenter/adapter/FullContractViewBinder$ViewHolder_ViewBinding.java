/*
 * Binds the six child views of a contract row into the holder's fields and later clears them. The
 * constructor finds each view by id in the given root and casts it, failing if a view is missing
 * or has another type. unbind may run only once per binding, because the second call finds the
 * target already null and throws.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class FullContractViewBinder$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind sets it to null to mark the binding as cleared.
     */
    private FullContractViewBinder.ViewHolder target;

    @UiThread
    public FullContractViewBinder$ViewHolder_ViewBinding(FullContractViewBinder.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name goes into the error that is thrown when the id is absent from the
        // root.
        target.serviceNameTv = Utils.findRequiredViewAsType(source, R.id.service_name_tv, "field 'serviceNameTv'", TextView.class);
        target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
        target.nextPayTv = Utils.findRequiredViewAsType(source, R.id.next_pay_tv, "field 'nextPayTv'", TextView.class);
        target.payWayTv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'payWayTv'", TextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
        target
                .nextPayLl = Utils.findRequiredViewAsType(source, R.id.next_Ll, "field 'nextPayLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FullContractViewBinder.ViewHolder target = this.target;
        // A second unbind call ends up here, because the first one nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.serviceNameTv = null;
        target.payMoneyTv = null;
        target.nextPayTv = null;
        target.payWayTv = null;
        target.confirmBtn = null;
        target.nextPayLl = null;
    }
}
