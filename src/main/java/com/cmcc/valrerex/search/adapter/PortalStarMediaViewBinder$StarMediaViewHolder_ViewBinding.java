/*
 * Connects each view field of a StarMediaViewHolder to its view in the inflated row and later
 * clears those fields again. The constructor looks up eighteen views by id in source and stores
 * them on target. unbind nulls the same eighteen fields and drops the target reference. The
 * constructor must run before any of the holder's view fields are read. unbind can succeed only
 * once per binding.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;

public class PortalStarMediaViewBinder$StarMediaViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private PortalStarMediaViewBinder.StarMediaViewHolder target;

  @UiThread
  public PortalStarMediaViewBinder$StarMediaViewHolder_ViewBinding(
      PortalStarMediaViewBinder.StarMediaViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from source or the view is not of
    // the given class. The quoted field name goes into that error message, so a layout missing any
    // of these ids fails here rather than at first use.
    target.avatarMgSd = Utils.findRequiredViewAsType(source, R.id.avatarMgSd, "field 'avatarMgSd'", MGSimpleDraweeView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView.class);
    target.vocationTxt = Utils.findRequiredViewAsType(source, R.id.vocationTxt, "field 'vocationTxt'", TextView.class);
    target.birthdayTxt = Utils.findRequiredViewAsType(source, R.id.birthdayTxt, "field 'birthdayTxt'", TextView.class);
    // Layout ids and field names differ for the three tile containers: id star_media_rl1 backs
    // field rl1, and so on. Renaming either side must keep this mapping.
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.star_media_rl1, "field 'rl1'", RelativeLayout.class);
    target.imgMgSd1 = Utils.findRequiredViewAsType(source, R.id.imgMgSd1, "field 'imgMgSd1'", MGSimpleDraweeView.class);
    target.titleTxt1 = Utils.findRequiredViewAsType(source, R.id.titleTxt1, "field 'titleTxt1'", TextView.class);
    target.lengthTxt1 = Utils.findRequiredViewAsType(source, R.id.lengthTxt1, "field 'lengthTxt1'", TextView.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.star_media_rl2, "field 'rl2'", RelativeLayout.class);
    target.imgMgSd2 = Utils.findRequiredViewAsType(source, R.id.imgMgSd2, "field 'imgMgSd2'", MGSimpleDraweeView.class);
    target.titleTxt2 = Utils.findRequiredViewAsType(source, R.id.titleTxt2, "field 'titleTxt2'", TextView.class);
    target.lengthTxt2 = Utils.findRequiredViewAsType(source, R.id.lengthTxt2, "field 'lengthTxt2'", TextView.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.star_media_rl3, "field 'rl3'", RelativeLayout.class);
    target.imgMgSd3 = Utils.findRequiredViewAsType(source, R.id.imgMgSd3, "field 'imgMgSd3'", MGSimpleDraweeView.class);
    target.titleTxt3 = Utils.findRequiredViewAsType(source, R.id.titleTxt3, "field 'titleTxt3'", TextView.class);
    target.lengthTxt3 = Utils.findRequiredViewAsType(source, R.id.lengthTxt3, "field 'lengthTxt3'", TextView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.show_more_star_media, "field 'moreTv'", TextView.class);
    target.lineTv = Utils.findRequiredViewAsType(source, R.id.line_tv, "field 'lineTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it, so the fields below can still be nulled
    // after this.target is reset. A second call finds null and throws.
    PortalStarMediaViewBinder.StarMediaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the holder no longer references any view in the row, and any later read of
    // these fields gets null.
    target.avatarMgSd = null;
    target.nameTxt = null;
    target.vocationTxt = null;
    target.birthdayTxt = null;
    target.rl1 = null;
    target.imgMgSd1 = null;
    target.titleTxt1 = null;
    target.lengthTxt1 = null;
    target.rl2 = null;
    target.imgMgSd2 = null;
    target.titleTxt2 = null;
    target.lengthTxt2 = null;
    target.rl3 = null;
    target.imgMgSd3 = null;
    target.titleTxt3 = null;
    target.lengthTxt3 = null;
    target.moreTv = null;
    target.lineTv = null;
  }
}
