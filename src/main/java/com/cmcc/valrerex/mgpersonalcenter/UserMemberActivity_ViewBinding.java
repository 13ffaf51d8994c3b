/*
 * Wires UserMemberActivity's views and click handlers. The constructor finds titleTxt, payButton
 * and cardPassInput under the given root view. It attaches debounced listeners that report each
 * click to UEMAgent before calling pay() or onBackImgClicked(). unbind() reverses this once,
 * nulling the fields and detaching both listeners.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarel.uem.amberio.UEMAgent;

public class UserMemberActivity_ViewBinding
        implements Unbinder {
    private UserMemberActivity target;

    private View backImgView;

    private View payButtonView;

    @UiThread
    public UserMemberActivity_ViewBinding(UserMemberActivity target) {
        // Uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserMemberActivity_ViewBinding(final UserMemberActivity target,
                                          View source) {
        this.target = target;

        View view;
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
        // pay_button is both a field and a click target, so its view is kept in payButtonView for
        // unbind.
        view = Utils.findRequiredView(source, R.id.pay_button, "field 'payButton' and method 'pay'");
        target.payButton = Utils.castView(view, R.id.pay_button, "field 'payButton'", TextView.class);
        payButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                UEMAgent.onClick(clicked);
                target.pay();
            }
        });
        target.cardPassInput = Utils.findRequiredViewAsType(source, R.id.et_card_pass_input, "field 'cardPassInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.backImg, "method 'onBackImgClicked'");
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                UEMAgent.onClick(clicked);
                target.onBackImgClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserMemberActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTxt = null;
        target.payButton = null;
        target.cardPassInput = null;

        payButtonView.setOnClickListener(null);
        payButtonView = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
