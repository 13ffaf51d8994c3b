/*
 * Looks up the seven views of a VarietyBeanViewBinder.ViewHolder by id in the source view, casts
 * each to its field's type and stores it on the holder. unbind nulls the same seven fields. If a
 * required view is absent, findRequiredViewAsType fails with a message naming the field. The
 * holder's constructor triggers this lookup through ButterKnife.bind.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;

public class VarietyBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private VarietyBeanViewBinder.ViewHolder target;

  @UiThread
  public VarietyBeanViewBinder$ViewHolder_ViewBinding(VarietyBeanViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The view with this id must be the app's MGSimpleDraweeView, or the cast check fails.
    target.imgMgSd = Utils.findRequiredViewAsType(source, R.id.imgMgSd, "field 'imgMgSd'", MGSimpleDraweeView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.lengthTxt = Utils.findRequiredViewAsType(source, R.id.lengthTxt, "field 'lengthTxt'", TextView.class);
    target.timesTxt = Utils.findRequiredViewAsType(source, R.id.timesTxt, "field 'timesTxt'", TextView.class);
    target.seriesLl = Utils.findRequiredViewAsType(source, R.id.seriesLl, "field 'seriesLl'", LinearLayout.class);
    target.lookNowTv = Utils.findRequiredViewAsType(source, R.id.look_now_Txt, "field 'lookNowTv'", TextView.class);
    target.underlineTop = Utils.findRequiredViewAsType(source, R.id.item_underline_top, "field 'underlineTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VarietyBeanViewBinder.ViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMgSd = null;
    target.titleTxt = null;
    target.lengthTxt = null;
    target.timesTxt = null;
    target.seriesLl = null;
    target.lookNowTv = null;
    target.underlineTop = null;
  }
}
