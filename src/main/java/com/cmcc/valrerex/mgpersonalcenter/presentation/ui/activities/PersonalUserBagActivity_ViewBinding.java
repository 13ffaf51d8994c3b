/*
 * Connects PersonalUserBagActivity's annotated view fields and click methods to views from its
 * layout, and undoes that in unbind. The constructor looks up each required view, casts it to the
 * field's type and installs debounced click listeners that first report the click to UEMAgent and
 * then call showDiaTicketExplain or backMainButton. The two clickable views are kept in fields so
 * that unbind can detach their listeners after it has nulled the activity's view fields.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PersonalUserBagActivity_ViewBinding implements Unbinder {
  private PersonalUserBagActivity target;

  /**
   * Holds the back button so that unbind can remove its listener.
   */
  private View view2131492979;

  /**
   * Holds the explain button, which is both a bound field and a click source.
   */
  private View view2131493406;

  @UiThread
  public PersonalUserBagActivity_ViewBinding(PersonalUserBagActivity target) {
    // Without an explicit source, views are searched in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalUserBagActivity_ViewBinding(final PersonalUserBagActivity target, View source) {
    this.target = target;

    View view;
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    // One lookup serves both the field and the click method; if the view is missing,
    // findRequiredView throws, with the quoted text naming what needed it.
    view = Utils.findRequiredView(source, R.id.custom_bar_bt, "field 'mCustomDelMV' and method 'showDiaTicketExplain'");
    target.mCustomDelMV = Utils.castView(view, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    view2131493406 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a fast double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        UEMAgent.onClick(clickedView);
        target.showDiaTicketExplain();
      }
    });
    target.mMyBagViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_mybag, "field 'mMyBagViewPager'", ViewPager.class);
    target.mMyBagtab = Utils.findRequiredViewAsType(source, R.id.viewpagertab_bag, "field 'mMyBagtab'", SmartTabLayout.class);
    target.mMyBagtabIv = Utils.findRequiredViewAsType(source, R.id.custom_bar_iw, "field 'mMyBagtabIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    view2131492979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        UEMAgent.onClick(clickedView);
        target.backMainButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalUserBagActivity target = this.target;
    // A second unbind throws, because the first one clears target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;
    target.mMyBagViewPager = null;
    target.mMyBagtab = null;
    target.mMyBagtabIv = null;

    // Removing the listeners drops their captured references to target, which would otherwise keep
    // the activity reachable from these views.
    view2131493406.setOnClickListener(null);
    view2131493406 = null;
    view2131492979.setOnClickListener(null);
    view2131492979 = null;
  }
}
