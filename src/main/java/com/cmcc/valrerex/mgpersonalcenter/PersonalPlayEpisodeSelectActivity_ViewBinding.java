/*
 * Binds a PersonalPlayEpisodeSelectActivity to its views. The one-argument constructor searches
 * from the window's decor view. The two-argument one fills the title and toggle fields and routes
 * the back button to backPersonalCenterBT after reporting the click to UEMAgent. unbind clears the
 * fields and the listener, and may run only once; the lookups throw if an id is not found under
 * the root.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarel.uem.amberio.UEMAgent;

public class PersonalPlayEpisodeSelectActivity_ViewBinding implements Unbinder {
  private PersonalPlayEpisodeSelectActivity target;

  private View view7f090136;

  @UiThread
  public PersonalPlayEpisodeSelectActivity_ViewBinding(PersonalPlayEpisodeSelectActivity target) {
    // The decor view spans the whole window, so every id from the activity's content layout can be
    // found below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPlayEpisodeSelectActivity_ViewBinding(
      final PersonalPlayEpisodeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.personalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'personalCenterTitleTV'", TextView.class);
    target.mCustomDelMV = Utils.findRequiredViewAsType(source, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    // The back button has no field of its own; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backPersonalCenterBT'");
    view7f090136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          UEMAgent.onClick(p0);
        target.backPersonalCenterBT();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPlayEpisodeSelectActivity target = this.target;
    // Calling unbind a second time throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalCenterTitleTV = null;
    target.mCustomDelMV = null;

    // Removing the listener breaks the link from the button back to the activity held by the
    // anonymous class.
    view7f090136.setOnClickListener(null);
    view7f090136 = null;
  }
}
