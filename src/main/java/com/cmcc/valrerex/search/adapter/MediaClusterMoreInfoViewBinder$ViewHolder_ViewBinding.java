/*
 * Finds the image, title and length views of a media-cluster info item inside a root view and
 * stores them on a MediaClusterMoreInfoViewBinder.ViewHolder. unbind() later clears those fields.
 * ButterKnife.bind in the holder's constructor is what creates this binding.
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

public class MediaClusterMoreInfoViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MediaClusterMoreInfoViewBinder.ViewHolder target;

  @UiThread
  public MediaClusterMoreInfoViewBinder$ViewHolder_ViewBinding(MediaClusterMoreInfoViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name goes into that error message.
    target.imgMgSd = Utils.findRequiredViewAsType(source, R.id.imgMgSd, "field 'imgMgSd'", MGSimpleDraweeView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.lengthTxt = Utils.findRequiredViewAsType(source, R.id.lengthTxt, "field 'lengthTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaClusterMoreInfoViewBinder.ViewHolder target = this.target;
    // Calling unbind a second time fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before its fields, so any later call takes the exception path above.
    this.target = null;

    target.imgMgSd = null;
    target.titleTxt = null;
    target.lengthTxt = null;
  }
}
