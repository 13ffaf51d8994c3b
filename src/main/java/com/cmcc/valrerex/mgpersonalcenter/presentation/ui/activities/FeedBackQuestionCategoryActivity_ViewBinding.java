/*
 * Binds FeedBackQuestionCategoryActivity's views. The one-argument constructor uses the window's
 * decor view as the root. The other constructor looks up the category RecyclerView and the back
 * view, and gives the back view a debouncing click that reports to UEMAgent and then calls
 * onClickBack. unbind clears the field and the click listener and may run only once.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class FeedBackQuestionCategoryActivity_ViewBinding implements Unbinder {
  private FeedBackQuestionCategoryActivity target;

  private View view2131496271;

  @UiThread
  public FeedBackQuestionCategoryActivity_ViewBinding(FeedBackQuestionCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackQuestionCategoryActivity_ViewBinding(final FeedBackQuestionCategoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerviewCategroy = Utils.findRequiredViewAsType(source, R.id.recyclerview_categroy, "field 'recyclerviewCategroy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_card_charge_back, "method 'onClickBack'");
    view2131496271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackQuestionCategoryActivity target = this.target;
    // target also marks whether the binding is live: null means unbind already ran, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewCategroy = null;

    view2131496271.setOnClickListener(null);
    view2131496271 = null;
  }
}
