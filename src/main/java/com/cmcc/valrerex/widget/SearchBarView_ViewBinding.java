/*
 * Wires a SearchBarView to its layout. The constructor looks up each required child by id and
 * stores it in the matching field of the target. It also attaches debouncing click listeners to
 * clearIv and confirmBtn, which pass each click to UEMAgent.onClick and then to the target's
 * onViewClicked. unbind undoes this once, clearing the fields and the listeners, and throws if
 * called again.
 */
package com.cmcc.valrerex.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

public class SearchBarView_ViewBinding implements Unbinder {
  private SearchBarView target;

  /**
   * Keeps the clear view so unbind can detach its listener.
   */
  private View view2131362227;

  /**
   * Keeps the confirm view so unbind can detach its listener.
   */
  private View view2131362301;

  @UiThread
  public SearchBarView_ViewBinding(SearchBarView target) {
    // Uses the target itself as the root in which child views are searched.
    this(target, target);
  }

  @UiThread
  public SearchBarView_ViewBinding(final SearchBarView target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw with the quoted description when an id is missing from the
    // layout, so the layout and the field ids must stay in sync.
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'onViewClicked'");
    target.clearIv = Utils.castView(view, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    view2131362227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    view2131362301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon_iv, "field 'searchIcon'", MGSimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the exception above.
    this.target = null;

    target.tipTv = null;
    target.clearIv = null;
    target.confirmBtn = null;
    target.searchIcon = null;

    view2131362227.setOnClickListener(null);
    view2131362227 = null;
    view2131362301.setOnClickListener(null);
    view2131362301 = null;
  }
}
