/*
 * Fills and clears the four view fields of PersonalCenterBagMemberFragment. The constructor finds
 * each required view by id under the source view and casts it to its field type. unbind nulls
 * those fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class PersonalCenterBagMemberFragment_ViewBinding implements Unbinder {
  private PersonalCenterBagMemberFragment target;

  @UiThread
  public PersonalCenterBagMemberFragment_ViewBinding(PersonalCenterBagMemberFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout missing any of these ids fails here.
    target.mTicketRadioGroup = Utils.findRequiredViewAsType(source, R.id.movie_ticket_type, "field 'mTicketRadioGroup'", RadioGroup.class);
    target.movie_ticket_no_use = Utils.findRequiredViewAsType(source, R.id.movie_ticket_no_use, "field 'movie_ticket_no_use'", RadioButton.class);
    target.movie_ticket_already_use = Utils.findRequiredViewAsType(source, R.id.movie_ticket_already_use, "field 'movie_ticket_already_use'", RadioButton.class);
    target.movie_ticket_past = Utils.findRequiredViewAsType(source, R.id.movie_ticket_past, "field 'movie_ticket_past'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterBagMemberFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a repeated call is caught by the check above.
    this.target = null;

    target.mTicketRadioGroup = null;
    target.movie_ticket_no_use = null;
    target.movie_ticket_already_use = null;
    target.movie_ticket_past = null;
  }
}
