/*
 * Looks up the ten views of a search-result row holder by id and required type, and unbind nulls
 * them. The views are the cover and platform images, the title, length, times and date text, the
 * top and bottom divider lines, and the platform block. Unbind rejects a second call with
 * IllegalStateException.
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

public class InformationBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null value marks a binding that has already been
   * cleared.
   */
  private InformationBeanViewBinder.ViewHolder target;

  @UiThread
  public InformationBeanViewBinder$ViewHolder_ViewBinding(InformationBeanViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is absent or of another type, so the layout must contain all
    // ten views.
    target.imgMgSd = Utils.findRequiredViewAsType(source, R.id.imgMgSd, "field 'imgMgSd'", MGSimpleDraweeView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.lengthTxt = Utils.findRequiredViewAsType(source, R.id.lengthTxt, "field 'lengthTxt'", TextView.class);
    target.timesTxt = Utils.findRequiredViewAsType(source, R.id.timesTxt, "field 'timesTxt'", TextView.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.dateTxt, "field 'dateTxt'", TextView.class);
    // Field names differ from the ids here: underlineTop maps to item_underline_top and
    // underlineBottom maps to item_underline_bottom.
    target.underlineTop = Utils.findRequiredViewAsType(source, R.id.item_underline_top, "field 'underlineTop'", ImageView.class);
    target.underlineBottom = Utils.findRequiredViewAsType(source, R.id.item_underline_bottom, "field 'underlineBottom'", ImageView.class);
    target.iv_platform_icon = Utils.findRequiredViewAsType(source, R.id.iv_platform_icon, "field 'iv_platform_icon'", MGSimpleDraweeView.class);
    target.iv_platform_name = Utils.findRequiredViewAsType(source, R.id.iv_platform_name, "field 'iv_platform_name'", TextView.class);
    target.ll_platform = Utils.findRequiredViewAsType(source, R.id.ll_platform, "field 'll_platform'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the views can still be nulled after
    // this.target is set to null.
    InformationBeanViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMgSd = null;
    target.titleTxt = null;
    target.lengthTxt = null;
    target.timesTxt = null;
    target.dateTxt = null;
    target.underlineTop = null;
    target.underlineBottom = null;
    target.iv_platform_icon = null;
    target.iv_platform_name = null;
    target.ll_platform = null;
  }
}
