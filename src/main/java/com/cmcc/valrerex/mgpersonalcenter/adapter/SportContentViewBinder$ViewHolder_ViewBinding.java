/*
 * Connects a SportContentViewBinder.ViewHolder to its row. moreTv and sportContent are looked up
 * as required TextViews. The premier_league, china_league, spanish_liga and sport_high_member
 * views each get a DebouncingOnClickListener that calls UEMAgent.onClick and then the holder's
 * matching click method. Each clickable view is kept in its own field so unbind can detach its
 * listener.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class SportContentViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private SportContentViewBinder.ViewHolder target;

  private View view2131495432;

  private View view2131495419;

  private View view2131493274;

  private View view2131494943;

  @UiThread
  public SportContentViewBinder$ViewHolder_ViewBinding(final SportContentViewBinder.ViewHolder target, View source) {
    this.target = target;

    // One local is reused for all four lookups; each result is copied into its own field before
    // the next lookup overwrites it.
    View view;
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    target.sportContent = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sportContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.premier_league, "method 'clickPremier'");
    view2131494943 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a fast double tap does not run the click method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.clickPremier();
      }
    });
    view = Utils.findRequiredView(source, R.id.china_league, "method 'clickChina'");
    view2131493274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.clickChina();
      }
    });
    view = Utils.findRequiredView(source, R.id.spanish_liga, "method 'clickSpanish'");
    view2131495419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.clickSpanish();
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_high_member, "method 'clickSport'");
    view2131495432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.clickSport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SportContentViewBinder.ViewHolder target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreTv = null;
    target.sportContent = null;

    // Removing the listeners stops the views from holding them, since each listener captures the
    // holder.
    view2131495432.setOnClickListener(null);
    view2131495432 = null;
    view2131495419.setOnClickListener(null);
    view2131495419 = null;
    view2131493274.setOnClickListener(null);
    view2131493274 = null;
    view2131494943.setOnClickListener(null);
    view2131494943 = null;
  }
}
