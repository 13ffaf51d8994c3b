/*
 * Connects MemberOrderActivity's annotated fields to views under a given root and wires the back
 * image's click, then undoes both in unbind. The click goes through a debouncing listener, reports
 * the view to UEMAgent and then calls backPress. backImgView is kept only so that unbind can
 * remove that listener.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

public class MemberOrderActivity_ViewBinding implements Unbinder {
  private MemberOrderActivity target;

  private View backImgView;

  @UiThread
  public MemberOrderActivity_ViewBinding(MemberOrderActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set for the
    // lookups to find their views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberOrderActivity_ViewBinding(final MemberOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under the root or the view has the wrong type.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.mLogoImage = Utils.findRequiredViewAsType(source, R.id.logo_image, "field 'mLogoImage'", WithoutHolderMGSimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubTitle'", TextView.class);
    target.mOrderListLv = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mOrderListLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backImg, "method 'backPress'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.backPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberOrderActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.mLogoImage = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mOrderListLv = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
