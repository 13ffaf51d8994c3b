/*
 * Connects a UserMemberProtocalLabelViewBinder.ViewHolder to its row. The constructor finds
 * memberProtocalTv and memberContinueTv in source and stores both in the holder. It attaches a
 * debouncing click listener to each view that reports the tap to UEMAgent and then calls the
 * holder's matching handler. Both views are kept in fields so that unbind can detach the listeners
 * after clearing the holder's references. unbind may run only once; a second call throws.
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

public class UserMemberProtocalLabelViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private UserMemberProtocalLabelViewBinder.ViewHolder target;

  private View view7f0901cc;

  private View view7f0901cb;

  @UiThread
  public UserMemberProtocalLabelViewBinder$ViewHolder_ViewBinding(
      final UserMemberProtocalLabelViewBinder.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each view is found once and serves two roles, as the holder's field and as the listener's
    // host, so the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.memberProtocalTv, "field 'memberProtocalTv' and method 'onMemberProtocalTvClicked'");
    target.memberProtocalTv = Utils.castView(view, R.id.memberProtocalTv, "field 'memberProtocalTv'", TextView.class);
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onMemberProtocalTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.memberContinueTv, "field 'memberContinueTv' and method 'onMemberContinueTvClicked'");
    target.memberContinueTv = Utils.castView(view, R.id.memberContinueTv, "field 'memberContinueTv'", TextView.class);
    view7f0901cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onMemberContinueTvClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMemberProtocalLabelViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberProtocalTv = null;
    target.memberContinueTv = null;

    // Each anonymous listener captures target, so detaching both keeps the holder from staying
    // reachable through its view.
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
  }
}
