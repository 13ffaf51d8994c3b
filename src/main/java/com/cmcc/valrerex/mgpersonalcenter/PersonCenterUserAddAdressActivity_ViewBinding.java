/*
 * Binds PersonCenterUserAddAdressActivity's views to its fields and to its three click handlers,
 * looking up each view by ID under a root view. Clicks on the area field, the save toggle and the
 * back button go through a debouncing listener that calls UEMAgent.onClick before the handler.
 * unbind clears the fields, detaches the listeners and throws if it is called a second time.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarel.uem.amberio.UEMAgent;

public class PersonCenterUserAddAdressActivity_ViewBinding implements Unbinder {
  private PersonCenterUserAddAdressActivity target;

  private View etAdressCityView;
  private View customBarBtView;
  private View backPersonalCenterBtView;

  @UiThread
  public PersonCenterUserAddAdressActivity_ViewBinding(PersonCenterUserAddAdressActivity target) {
    // The root is the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required ID missing from the layout, or a view of the wrong class, throws
   * IllegalStateException here, with the description string naming the field.
   */
  @UiThread
  public PersonCenterUserAddAdressActivity_ViewBinding(final PersonCenterUserAddAdressActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    target.et_adress_name = Utils.findRequiredViewAsType(source, R.id.et_adress_name, "field 'et_adress_name'", EditText.class);
    // The area field gets both a field and a click handler, so tapping it calls selectCity, which
    // opens the area picker.
    view = Utils.findRequiredView(source, R.id.et_adress_city, "field 'et_adress_city' and method 'selectCity'");
    target.et_adress_city = Utils.castView(view, R.id.et_adress_city, "field 'et_adress_city'", EditText.class);
    etAdressCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.selectCity();
      }
    });
    target.et_adress_detail = Utils.findRequiredViewAsType(source, R.id.et_adress_detail, "field 'et_adress_detail'", EditText.class);
    target.et_adress_phone = Utils.findRequiredViewAsType(source, R.id.et_adress_phone, "field 'et_adress_phone'", EditText.class);
    target.et_adress_email = Utils.findRequiredViewAsType(source, R.id.et_adress_email, "field 'et_adress_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.custom_bar_bt, "field 'custom_bar_bt' and method 'saveAdressData'");
    target.custom_bar_bt = Utils.castView(view, R.id.custom_bar_bt, "field 'custom_bar_bt'", ToggleButton.class);
    customBarBtView = view;
    // Debouncing means a fast double tap on save calls saveAdressData once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.saveAdressData();
      }
    });
    // The back button gets a listener but no field; it is kept only in backPersonalCenterBtView so
    // that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backPersonalCenterBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.backMainButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterUserAddAdressActivity target = this.target;
    // Nulling target first makes any second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalCenterTitleTV = null;
    target.et_adress_name = null;
    target.et_adress_city = null;
    target.et_adress_detail = null;
    target.et_adress_phone = null;
    target.et_adress_email = null;
    target.custom_bar_bt = null;

    // Clearing each listener drops the view's reference to the activity captured by that listener.
    etAdressCityView.setOnClickListener(null);
    etAdressCityView = null;
    customBarBtView.setOnClickListener(null);
    customBarBtView = null;
    backPersonalCenterBtView.setOnClickListener(null);
    backPersonalCenterBtView = null;
  }
}
