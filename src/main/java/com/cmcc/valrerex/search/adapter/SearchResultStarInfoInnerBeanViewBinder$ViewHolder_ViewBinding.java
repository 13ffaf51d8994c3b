/*
 * ButterKnife binder for the star-works holder: the constructor finds the required image view as
 * an MGSimpleDraweeView and the title and length views as TextViews, assigning each to the holder;
 * unbind nulls all three fields and drops the target, so the holder no longer refers to those
 * views.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;

public class SearchResultStarInfoInnerBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private SearchResultStarInfoInnerBeanViewBinder.ViewHolder target;

  @UiThread
  public SearchResultStarInfoInnerBeanViewBinder$ViewHolder_ViewBinding(
      SearchResultStarInfoInnerBeanViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.imgMgSd = Utils.findRequiredViewAsType(source, R.id.imgMgSd, "field 'imgMgSd'", MGSimpleDraweeView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.lengthTxt = Utils.findRequiredViewAsType(source, R.id.lengthTxt, "field 'lengthTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultStarInfoInnerBeanViewBinder.ViewHolder target = this.target;
    // The target doubles as an already-unbound marker: once it is null, another unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMgSd = null;
    target.titleTxt = null;
    target.lengthTxt = null;
  }
}
