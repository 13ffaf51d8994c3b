/*
 * Attaches the fifteen annotated views of MovieBeanViewBinder.ViewHolder by looking up each id in
 * the item view with a type cast. These are the poster, the text lines, two divider images and the
 * third-party platform strip. unbind drops all fifteen references. Every lookup is required, so
 * the inflated layout must contain each id. unbind may run only once.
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

public class MovieBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MovieBeanViewBinder.ViewHolder target;

  @UiThread
  public MovieBeanViewBinder$ViewHolder_ViewBinding(MovieBeanViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.imgMgSd = Utils.findRequiredViewAsType(source, R.id.imgMgSd, "field 'imgMgSd'", MGSimpleDraweeView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.publicYearTxt = Utils.findRequiredViewAsType(source, R.id.publicYearTxt, "field 'publicYearTxt'", TextView.class);
    target.directorTxt = Utils.findRequiredViewAsType(source, R.id.directorTxt, "field 'directorTxt'", TextView.class);
    target.actorTxt = Utils.findRequiredViewAsType(source, R.id.actorTxt, "field 'actorTxt'", TextView.class);
    target.contTypeTxt = Utils.findRequiredViewAsType(source, R.id.contTypeTxt, "field 'contTypeTxt'", TextView.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.typeTxt, "field 'typeTxt'", TextView.class);
    target.lengthTxt = Utils.findRequiredViewAsType(source, R.id.lengthTxt, "field 'lengthTxt'", TextView.class);
    target.timesTxt = Utils.findRequiredViewAsType(source, R.id.timesTxt, "field 'timesTxt'", TextView.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.dateTxt, "field 'dateTxt'", TextView.class);
    // The two divider fields map to item_underline_top and item_underline_bottom, ids that differ
    // from their field names, unlike most of the others.
    target.underlineTop = Utils.findRequiredViewAsType(source, R.id.item_underline_top, "field 'underlineTop'", ImageView.class);
    target.underlineBottom = Utils.findRequiredViewAsType(source, R.id.item_underline_bottom, "field 'underlineBottom'", ImageView.class);
    target.iv_platform_icon = Utils.findRequiredViewAsType(source, R.id.iv_platform_icon, "field 'iv_platform_icon'", MGSimpleDraweeView.class);
    target.iv_platform_name = Utils.findRequiredViewAsType(source, R.id.iv_platform_name, "field 'iv_platform_name'", TextView.class);
    target.ll_platform = Utils.findRequiredViewAsType(source, R.id.ll_platform, "field 'll_platform'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieBeanViewBinder.ViewHolder target = this.target;
    // Nulling target right after this check makes any repeated unbind fail fast rather than clear
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMgSd = null;
    target.titleTxt = null;
    target.publicYearTxt = null;
    target.directorTxt = null;
    target.actorTxt = null;
    target.contTypeTxt = null;
    target.typeTxt = null;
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
