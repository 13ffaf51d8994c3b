/*
 * Binds a PersonalServerHolder's icon and detail text fields to child views of a source view, and
 * clears them on unbind. The constructor sets the fields; unbind may then run only once.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class PersonalServerHolder_ViewBinding implements Unbinder {
  private PersonalServerHolder target;

  @UiThread
  public PersonalServerHolder_ViewBinding(PersonalServerHolder target, View source) {
    this.target = target;

    // The id is looked up under source and cast to the class given; the quoted field name labels
    // the error if the view is missing or of another type.
    target.mPersonalServerIcon = Utils.findRequiredViewAsType(source, R.id.personal_server_icon, "field 'mPersonalServerIcon'", MGSimpleDraweeView.class);
    target.mPersonalServerDetail = Utils.findRequiredViewAsType(source, R.id.personal_server_detail, "field 'mPersonalServerDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalServerHolder target = this.target;
    // The first unbind nulls the stored target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalServerIcon = null;
    target.mPersonalServerDetail = null;
  }
}
