/*
 * View binder for CommenTopBarView. The constructor looks up each required view by id, casts it
 * into the target's field, and gives the five clickable views a debounced listener. Each listener
 * reports the click to UEMAgent, then calls onViewClicked. The clickable views are also kept here
 * so unbind can remove their listeners after clearing the target's fields.
 */
package com.cmcc.valrerex.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

public class CommenTopBarView_ViewBinding implements Unbinder {
  private CommenTopBarView target;

  private View editTextView;
  private View searchIvView;
  private View hisImgView;
  private View persionImgView;
  private View editLayoutView;

  @UiThread
  public CommenTopBarView_ViewBinding(CommenTopBarView target) {
    // Uses the bar itself as the root to search for child views.
    this(target, target);
  }

  @UiThread
  public CommenTopBarView_ViewBinding(final CommenTopBarView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.editText, "field 'editText' and method 'onViewClicked'");
    target.editText = Utils.castView(view, R.id.editText, "field 'editText'", TextView.class);
    editTextView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap does not open two
    // pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchIv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.searchIv, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hisImg, "field 'hisImg' and method 'onViewClicked'");
    target.hisImg = Utils.castView(view, R.id.hisImg, "field 'hisImg'", MGSimpleDraweeView.class);
    hisImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.persionImg, "field 'persionImg' and method 'onViewClicked'");
    target.persionImg = Utils.castView(view, R.id.persionImg, "field 'persionImg'", MGSimpleDraweeView.class);
    persionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call, and no reference to them is
    // kept here.
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBarView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_layout, "field 'editLayout' and method 'onViewClicked'");
    target.editLayout = Utils.castView(view, R.id.edit_layout, "field 'editLayout'", FrameLayout.class);
    editLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked(v);
      }
    });
    target.ipv6Icon = Utils.findRequiredViewAsType(source, R.id.ipv6_icon, "field 'ipv6Icon'", ImageView.class);
    target.filterButton = Utils.findRequiredViewAsType(source, R.id.filter_button, "field 'filterButton'", TextView.class);
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.background_icon, "field 'backgroundView'", MGSimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommenTopBarView target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.searchIv = null;
    target.hisImg = null;
    target.persionImg = null;
    target.topBarView = null;
    target.editLayout = null;
    target.ipv6Icon = null;
    target.filterButton = null;
    target.backgroundView = null;

    // Listeners are removed through the saved view references because the target's fields are
    // already null at this point.
    editTextView.setOnClickListener(null);
    editTextView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    hisImgView.setOnClickListener(null);
    hisImgView = null;
    persionImgView.setOnClickListener(null);
    persionImgView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
  }
}
