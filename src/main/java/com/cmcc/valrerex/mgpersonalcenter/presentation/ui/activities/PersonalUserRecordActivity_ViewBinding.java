package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Looks up the views of PersonalUserRecordActivity under a root view and stores the title, edit
 * toggle, tab layout, pager and filter toggle in the activity's fields. It also sets click
 * listeners on the edit toggle, the filter toggle, the back button and the filter text label. Each
 * listener first reports the click to UEMAgent and then calls the matching activity method. The
 * clickable views are kept here so that unbind, which may run only once, can detach their
 * listeners and null the activity's fields.
 */
public class PersonalUserRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private PersonalUserRecordActivity target;

  /**
   * This and the next three view fields exist only so unbind can remove the click listeners.
   */
  private View customBarView;

  private View filterShortView;

  private View backView;

  private View filterShortTvView;

  @UiThread
  public PersonalUserRecordActivity_ViewBinding(PersonalUserRecordActivity target) {
    // The decor view as root lets the lookups reach every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalUserRecordActivity_ViewBinding(final PersonalUserRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails with a message naming the field if the id is missing or the view has the
    // wrong type.
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    // The edit toggle is both a field and a click target, so one lookup serves both and the
    // description names both.
    view = Utils.findRequiredView(source, R.id.custom_bar_bt, "field 'mCustomDelMV' and method 'delMVBt'");
    target.mCustomDelMV = Utils.castView(view, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    customBarView = view;
    // Debouncing drops a second click that comes in before the first click's reset runs on the
    // main thread. delMVBt then reads the toggle's already-flipped state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);        target.delMVBt();
      }
    });
    // The tab layout and pager get only fields, no listeners; the activity connects them itself in
    // initCustomView.
    target.mRecordSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'mRecordSmartTabLayout'", SmartTabLayout.class);
    target.mRecordFragmentViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mRecordFragmentViewPager'", ViewPager.class);
    // The filter toggle, like the edit toggle, is bound as both a field and a click target.
    view = Utils.findRequiredView(source, R.id.icon_filter_short, "field 'mFilterShort' and method 'setFilterShort'");
    target.mFilterShort = Utils.castView(view, R.id.icon_filter_short, "field 'mFilterShort'", ToggleButton.class);
    filterShortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);        target.setFilterShort();
      }
    });
    // The back button has only a click method and no field.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);        target.backMainButton();
      }
    });
    // The filter text label has only a click method; the activity flips mFilterShort itself in
    // setFilterShortTv.
    view = Utils.findRequiredView(source, R.id.icon_filter_short_tv, "method 'setFilterShortTv'");
    filterShortTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);        target.setFilterShortTv();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalUserRecordActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the five bound fields so the activity keeps no view references after unbind.
    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;
    target.mRecordSmartTabLayout = null;
    target.mRecordFragmentViewPager = null;
    target.mFilterShort = null;

    // Removes each listener, since every one captures the activity as target.
    customBarView.setOnClickListener(null);
    customBarView = null;
    filterShortView.setOnClickListener(null);
    filterShortView = null;
    backView.setOnClickListener(null);
    backView = null;
    filterShortTvView.setOnClickListener(null);
    filterShortTvView = null;
  }
}
