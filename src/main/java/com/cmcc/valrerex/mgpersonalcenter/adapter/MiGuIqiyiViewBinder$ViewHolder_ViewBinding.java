/*
 * Fills the three TextView fields of a MiGuIqiyiViewBinder.ViewHolder from its item view and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor finds this class by
 * the holder's binary name with _ViewBinding appended, so renaming either side breaks the lookup.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class MiGuIqiyiViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MiGuIqiyiViewBinder.ViewHolder target;

  @UiThread
  public MiGuIqiyiViewBinder$ViewHolder_ViewBinding(MiGuIqiyiViewBinder.ViewHolder target,
                                                    View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not a TextView, and the
    // quoted field name appears in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiGuIqiyiViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second unbind call fail at the check above.
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.enter = null;
  }
}
