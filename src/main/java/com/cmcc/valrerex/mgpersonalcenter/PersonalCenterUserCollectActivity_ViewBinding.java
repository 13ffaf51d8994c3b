/*
 * Binds PersonalCenterUserCollectActivity's title text, tab strip, pager and edit toggle, and
 * sends clicks on the edit toggle and back button to delMVBt and backPersonalCenterBT after
 * reporting each click to UEMAgent. unbind clears the fields, detaches both listeners and throws
 * if called a second time.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarel.uem.amberio.UEMAgent;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PersonalCenterUserCollectActivity_ViewBinding implements Unbinder {
  private PersonalCenterUserCollectActivity target;

  private View customDelMvView;

  private View backPersonalCenterBtView;

  @UiThread
  public PersonalCenterUserCollectActivity_ViewBinding(PersonalCenterUserCollectActivity target) {
    // This form searches the activity's whole window, so it works only once the content view is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterUserCollectActivity_ViewBinding(PersonalCenterUserCollectActivity target,
      View source) {
    this.target = target;

    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    target.mViewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertabcollect, "field 'mViewpagertab'", SmartTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpagercollect, "field 'mViewpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.custom_bar_bt, "field 'mCustomDelMV' and method 'delMVBt'");
    target.mCustomDelMV = Utils.castView(view, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    customDelMvView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, so a fast
    // double tap posts one edit-state message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.delMVBt();
      }
    });
    // The back button has no field in the activity; only its listener is bound, and its view is
    // kept here so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backPersonalCenterBT'");
    backPersonalCenterBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.backPersonalCenterBT();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterUserCollectActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalCenterTitleTV = null;
    target.mViewpagertab = null;
    target.mViewpager = null;
    target.mCustomDelMV = null;

    // Both anonymous listeners captured the activity, so clearing them drops those references too.
    customDelMvView.setOnClickListener(null);
    customDelMvView = null;
    backPersonalCenterBtView.setOnClickListener(null);
    backPersonalCenterBtView = null;
  }
}
