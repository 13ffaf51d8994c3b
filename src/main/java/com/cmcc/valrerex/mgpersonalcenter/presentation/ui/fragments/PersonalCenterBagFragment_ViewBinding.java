/*
 * Binds the nine view fields of PersonalCenterBagFragment from an inflated view tree and clears
 * them again later. The constructor looks up each id in source and writes the typed view straight
 * into the fragment's fields. That works because those fields have no access modifier and this
 * class shares their package. unbind nulls the same fields and drops the target, so the order is
 * construct once, then unbind at most once.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class PersonalCenterBagFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private PersonalCenterBagFragment target;

  @UiThread
  public PersonalCenterBagFragment_ViewBinding(PersonalCenterBagFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, so the layout must contain
    // all nine views.
    target.mTicketList = Utils.findRequiredViewAsType(source, R.id.ticket_list, "field 'mTicketList'", RecyclerView.class);
    target.mTicketEmptyIw = Utils.findRequiredViewAsType(source, R.id.ticket_list_empty_iw, "field 'mTicketEmptyIw'", ImageView.class);
    target.mTicketEmptyTw = Utils.findRequiredViewAsType(source, R.id.ticket_list_empty_tx, "field 'mTicketEmptyTw'", TextView.class);
    // The ticket-type container is bound here; the fragment fills it with a child fragment and
    // hides it on every tab but unused.
    target.mMoreVideoChannel = Utils.findRequiredViewAsType(source, R.id.movie_ticket_fragment, "field 'mMoreVideoChannel'", FrameLayout.class);
    target.mTicketRadioGroup = Utils.findRequiredViewAsType(source, R.id.movie_ticket_type, "field 'mTicketRadioGroup'", RadioGroup.class);
    target.mTicketScrollView = Utils.findRequiredViewAsType(source, R.id.ticket_list_scroll, "field 'mTicketScrollView'", ScrollView.class);
    // onResume reads these three radio buttons to choose which ticket list to reload.
    target.movie_ticket_no_use = Utils.findRequiredViewAsType(source, R.id.movie_ticket_no_use, "field 'movie_ticket_no_use'", RadioButton.class);
    target.movie_ticket_already_use = Utils.findRequiredViewAsType(source, R.id.movie_ticket_already_use, "field 'movie_ticket_already_use'", RadioButton.class);
    target.movie_ticket_past = Utils.findRequiredViewAsType(source, R.id.movie_ticket_past, "field 'movie_ticket_past'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterBagFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call stops at the check above instead of touching
    // the fragment again.
    this.target = null;

    // All bound fields become null after unbinding. Code that still runs afterwards, like
    // onResume, has to check them first.
    target.mTicketList = null;
    target.mTicketEmptyIw = null;
    target.mTicketEmptyTw = null;
    target.mMoreVideoChannel = null;
    target.mTicketRadioGroup = null;
    target.mTicketScrollView = null;
    target.movie_ticket_no_use = null;
    target.movie_ticket_already_use = null;
    target.movie_ticket_past = null;
  }
}
