/*
 * Connects a StarInfoBeanViewBinder.ViewHolder to its row. The constructor looks up four required
 * views, the avatar image and the name, vocation and birthday texts, and assigns them to the
 * holder's fields. unbind nulls those fields and the target, so the holder no longer refers to the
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

public class StarInfoBeanViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private StarInfoBeanViewBinder.ViewHolder target;

  @UiThread
  public StarInfoBeanViewBinder$ViewHolder_ViewBinding(StarInfoBeanViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.avatarMgSd = Utils.findRequiredViewAsType(source, R.id.avatarMgSd, "field 'avatarMgSd'", MGSimpleDraweeView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.nameTxt, "field 'nameTxt'", TextView.class);
    target.vocationTxt = Utils.findRequiredViewAsType(source, R.id.vocationTxt, "field 'vocationTxt'", TextView.class);
    target.birthdayTxt = Utils.findRequiredViewAsType(source, R.id.birthdayTxt, "field 'birthdayTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarInfoBeanViewBinder.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarMgSd = null;
    target.nameTxt = null;
    target.vocationTxt = null;
    target.birthdayTxt = null;
  }
}
