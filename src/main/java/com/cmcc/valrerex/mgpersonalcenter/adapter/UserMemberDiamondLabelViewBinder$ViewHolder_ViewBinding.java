/*
 * Connects a UserMemberDiamondLabelViewBinder.ViewHolder to its row. The constructor looks up
 * diamonRb and exchangeBtn in source, stores them in the holder, and wires exchangeBtn's clicks to
 * the holder's onExchangeBtnClicked. The button view is also kept in a field so that unbind can
 * remove the listener after clearing the holder's fields. unbind may run only once.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class UserMemberDiamondLabelViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private UserMemberDiamondLabelViewBinder.ViewHolder target;

  private View view7f0902bf;

  @UiThread
  public UserMemberDiamondLabelViewBinder$ViewHolder_ViewBinding(final UserMemberDiamondLabelViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.diamonRb = Utils.findRequiredViewAsType(source, R.id.diamonRb, "field 'diamonRb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exchangeBtn, "field 'exchangeBtn' and method 'onExchangeBtnClicked'");
    target.exchangeBtn = Utils.castView(view, R.id.exchangeBtn, "field 'exchangeBtn'", TextView.class);
    view7f0902bf = view;
    // The debouncing listener drops rapid repeat taps. Each accepted tap is first reported to
    // UEMAgent and then passed to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onExchangeBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMemberDiamondLabelViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diamonRb = null;
    target.exchangeBtn = null;

    // Removing the listener stops the anonymous listener, which captures target, from keeping the
    // holder reachable through the view.
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
  }
}
