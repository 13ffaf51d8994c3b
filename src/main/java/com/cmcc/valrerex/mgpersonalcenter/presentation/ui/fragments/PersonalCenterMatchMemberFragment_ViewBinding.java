/*
 * Binds five views of the fragment's layout to its fields and later clears them again. The
 * constructor looks each view up by resource id under the given root view, casts it to the field's
 * type and stores it in the target. unbind() nulls those fields and drops the target, so each
 * binding can be unbound exactly once.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class PersonalCenterMatchMemberFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is null after unbind(), and unbind() uses that null to
   * detect a second call.
   */
  private PersonalCenterMatchMemberFragment target;

  @UiThread
  public PersonalCenterMatchMemberFragment_ViewBinding(PersonalCenterMatchMemberFragment target,
      View source) {
    this.target = target;

    // ButterKnife's required lookup fails when the id is absent or the view has another type. The
    // quoted field name is used in that error message.
    target.mTicketList = Utils.findRequiredViewAsType(source, R.id.ticket_list, "field 'mTicketList'", RecyclerView.class);
    target.mTicketEmptyIw = Utils.findRequiredViewAsType(source, R.id.ticket_list_empty_iw, "field 'mTicketEmptyIw'", ImageView.class);
    target.mTicketEmptyTw = Utils.findRequiredViewAsType(source, R.id.ticket_list_empty_tx, "field 'mTicketEmptyTw'", TextView.class);
    target.mMoreVideoChannel = Utils.findRequiredViewAsType(source, R.id.movie_ticket_fragment, "field 'mMoreVideoChannel'", FrameLayout.class);
    target.mTicketRadioGroup = Utils.findRequiredViewAsType(source, R.id.movie_ticket_type, "field 'mTicketRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterMatchMemberFragment target = this.target;
    // A second unbind() throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTicketList = null;
    target.mTicketEmptyIw = null;
    target.mTicketEmptyTw = null;
    target.mMoreVideoChannel = null;
    target.mTicketRadioGroup = null;
  }
}
