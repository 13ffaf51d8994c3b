/*
 * ButterKnife binding for NormalShowHolder: the constructor writes the four annotated fields from
 * views under source. unbind sets them to null so the holder drops its view references.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class NormalShowHolder_ViewBinding implements Unbinder {
  private NormalShowHolder target;

  @UiThread
  public NormalShowHolder_ViewBinding(NormalShowHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is not under source or if the view has a different type.
    target.mMyBagIw = Utils.findRequiredViewAsType(source, R.id.my_bag_iw, "field 'mMyBagIw'", ImageView.class);
    target.mMyBagTw = Utils.findRequiredViewAsType(source, R.id.my_bag_tw, "field 'mMyBagTw'", TextView.class);
    target.mMyBagDetailTw = Utils.findRequiredViewAsType(source, R.id.my_bag_detail_tw, "field 'mMyBagDetailTw'", TextView.class);
    target.relativeLayoutClick = Utils.findRequiredViewAsType(source, R.id.type1, "field 'relativeLayoutClick'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalShowHolder target = this.target;
    // Guards against a second unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyBagIw = null;
    target.mMyBagTw = null;
    target.mMyBagDetailTw = null;
    target.relativeLayoutClick = null;
  }
}
