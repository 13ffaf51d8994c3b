/*
 * Connects SearchMoreActivity's title, back button, list and order group fields to their views by
 * id, and routes debounced back-button clicks to onViewClicked. unbind clears those fields and the
 * click listener, and it may run only once.
 */
package com.cmcc.valrerex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.zendarel.uem.amberio.UEMAgent;

public class SearchMoreActivity_ViewBinding implements Unbinder {
  private SearchMoreActivity target;

  private View backImgView;

  @UiThread
  public SearchMoreActivity_ViewBinding(SearchMoreActivity target) {
    // Looks the views up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMoreActivity_ViewBinding(final SearchMoreActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
    backImgView = view;
    // Clicks are debounced; the clicked view first goes to an outside onClick hook, then
    // onViewClicked closes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onViewClicked();
      }
    });
    target.dataRv = Utils.findRequiredViewAsType(source, R.id.dataRv, "field 'dataRv'", RecyclerView.class);
    target.orderRg = Utils.findRequiredViewAsType(source, R.id.media_cluster_order_rule, "field 'orderRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMoreActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.backImg = null;
    target.dataRv = null;
    target.orderRg = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
