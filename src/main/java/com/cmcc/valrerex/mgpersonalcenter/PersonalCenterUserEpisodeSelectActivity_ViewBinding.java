/*
 * Butter Knife binding for the episode select screen. It assigns the title and toggle fields,
 * wires the back button to backPersonalCenterBT through a debouncing listener that first reports
 * the click through UEMAgent, and undoes all of this in unbind.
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

public class PersonalCenterUserEpisodeSelectActivity_ViewBinding implements Unbinder {
  private PersonalCenterUserEpisodeSelectActivity target;

  private View backBtView;

  @UiThread
  public PersonalCenterUserEpisodeSelectActivity_ViewBinding(
      PersonalCenterUserEpisodeSelectActivity target) {
    // Lookups start from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterUserEpisodeSelectActivity_ViewBinding(
      final PersonalCenterUserEpisodeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.personalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'personalCenterTitleTV'", TextView.class);
    // The toggle is bound as a field only; this screen attaches no click handler to it.
    target.mCustomDelMV = Utils.findRequiredViewAsType(source, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backPersonalCenterBT'");
    backBtView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach the handler.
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
    PersonalCenterUserEpisodeSelectActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalCenterTitleTV = null;
    target.mCustomDelMV = null;

    // Detaching the listener drops its reference to the activity.
    backBtView.setOnClickListener(null);
    backBtView = null;
  }
}
