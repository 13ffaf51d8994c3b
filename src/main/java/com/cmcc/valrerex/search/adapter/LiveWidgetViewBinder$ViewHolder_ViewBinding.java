/*
 * Wires the ten views of a LiveWidgetViewBinder.ViewHolder from its item view and clears them
 * again. The constructor looks each view up by id in source and casts it to the field's type.
 * unbind releases the holder and nulls the same ten fields, and it may run only once.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LiveWidgetViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which marks the bindings as released.
   */
  private LiveWidgetViewBinder.ViewHolder target;

  @UiThread
  public LiveWidgetViewBinder$ViewHolder_ViewBinding(LiveWidgetViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names its field in the description string. A missing or wrongly typed view then
    // fails with a message that points at that field rather than at a bare id.
    target.widgetNameTv = Utils.findRequiredViewAsType(source, R.id.widget_name, "field 'widgetNameTv'", TextView.class);
    target.widgetSubnameTv = Utils.findRequiredViewAsType(source, R.id.widget_sub_name, "field 'widgetSubnameTv'", TextView.class);
    target.widgetTimeTv = Utils.findRequiredViewAsType(source, R.id.widget_play_time, "field 'widgetTimeTv'", TextView.class);
    target.teamALogo = Utils.findRequiredViewAsType(source, R.id.confront_team_a_logo, "field 'teamALogo'", SimpleDraweeView.class);
    target.teamBLogo = Utils.findRequiredViewAsType(source, R.id.confront_team_b_logo, "field 'teamBLogo'", SimpleDraweeView.class);
    target.teamAName = Utils.findRequiredViewAsType(source, R.id.confront_team_a_name, "field 'teamAName'", TextView.class);
    target.teamBName = Utils.findRequiredViewAsType(source, R.id.confront_team_b_name, "field 'teamBName'", TextView.class);
    target.widgetView = Utils.findRequiredViewAsType(source, R.id.widget_view, "field 'widgetView'", SimpleDraweeView.class);
    target.teamLayout = Utils.findRequiredViewAsType(source, R.id.confront_team_layout, "field 'teamLayout'", RelativeLayout.class);
    target.appointBtn = Utils.findRequiredViewAsType(source, R.id.ib_book_program, "field 'appointBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveWidgetViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the ten view fields are cleared; the holder's widgetItem field is left as it is.
    target.widgetNameTv = null;
    target.widgetSubnameTv = null;
    target.widgetTimeTv = null;
    target.teamALogo = null;
    target.teamBLogo = null;
    target.teamAName = null;
    target.teamBName = null;
    target.widgetView = null;
    target.teamLayout = null;
    target.appointBtn = null;
  }
}
