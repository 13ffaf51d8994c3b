/*
 * Connects TipActivity's title and content text views to its fields and sends back-button clicks,
 * after UEMAgent records them, to onBackViewClicked. unbind() clears the fields and the listener,
 * and it may run only once.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarel.uem.amberio.UEMAgent;

public class TipActivity_ViewBinding implements Unbinder {
  private TipActivity target;

  private View backImgView;

  @UiThread
  public TipActivity_ViewBinding(TipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipActivity_ViewBinding(final TipActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_Tv, "field 'contentTv'", TextView.class);
    // backImg has no activity field; it is looked up only to attach the click listener, and the
    // view is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.backImg, "method 'onBackViewClicked'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipActivity target = this.target;
    // Nulling target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.contentTv = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
