/*
 * ButterKnife binding for TagHolder: it fills the four text fields and attaches debounced click
 * handlers to the VIP and GK buttons. Those handlers call UEMAgent.onClick and then the holder's
 * annotated methods. unbind reverses all of this.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class TagHolder_ViewBinding implements Unbinder {
  private TagHolder target;

  /**
   * The button views are kept so that unbind can detach the listeners set here.
   */
  private View view2131494666;

  private View view2131493799;

  @UiThread
  public TagHolder_ViewBinding(final TagHolder target, View source) {
    this.target = target;

    View view;
    target.mMyVipTWBig = Utils.findRequiredViewAsType(source, R.id.my_vip_tw_big, "field 'mMyVipTWBig'", TextView.class);
    target.mMyVipTWSmall = Utils.findRequiredViewAsType(source, R.id.my_vip_tw_small, "field 'mMyVipTWSmall'", TextView.class);
    target.mGKTWBig = Utils.findRequiredViewAsType(source, R.id.gk_tw_big, "field 'mGKTWBig'", TextView.class);
    target.mGKTWSmall = Utils.findRequiredViewAsType(source, R.id.gk_tw_small, "field 'mGKTWSmall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_vip_bt, "method 'OnMyVipBtClick'");
    view2131494666 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so quick repeated taps call OnMyVipBtClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        UEMAgent.onClick(clickedView);
        target.OnMyVipBtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gk_bt, "method 'OnGKBtClick'");
    view2131493799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        UEMAgent.onClick(clickedView);
        target.OnGKBtClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind throw at the check above.
    this.target = null;

    target.mMyVipTWBig = null;
    target.mMyVipTWSmall = null;
    target.mGKTWBig = null;
    target.mGKTWSmall = null;

    // Only the button listeners set here are removed; the listeners that the TagHolder constructor
    // set on the text views stay in place.
    view2131494666.setOnClickListener(null);
    view2131494666 = null;
    view2131493799.setOnClickListener(null);
    view2131493799 = null;
  }
}
