/*
 * Connects the @BindView fields and @OnClick methods of PersonCenterUserAdressActivity to views
 * found by id, and can undo that again. The constructor looks up each id under the source view and
 * casts the result into the activity field. For each clickable id it installs a
 * DebouncingOnClickListener that first passes the view to UEMAgent.onClick and then calls the
 * matching activity method. The clickable views are also kept in this object's own fields, so
 * unbind can remove their listeners after it clears the activity fields.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarel.uem.amberio.UEMAgent;

public class PersonCenterUserAdressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private PersonCenterUserAdressActivity target;

  /**
   * These four View fields keep the clickable views so unbind can detach their listeners; they
   * include the back button, which has no field in the activity.
   */
  private View view2131494330;

  private View view2131496260;

  private View view2131496259;

  private View view2131492979;

  @UiThread
  public PersonCenterUserAdressActivity_ViewBinding(PersonCenterUserAdressActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCenterUserAdressActivity_ViewBinding(final PersonCenterUserAdressActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field or method description when the id is absent,
    // so every bound id must exist in the layout.
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_adress, "field 'll_add_adress' and method 'addAdress'");
    target.ll_add_adress = Utils.castView(view, R.id.ll_add_adress, "field 'll_add_adress'", LinearLayout.class);
    view2131494330 = view;
    // The debouncing listener swallows repeat clicks that arrive before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.addAdress();
      }
    });
    target.ll_adress_detail = Utils.findRequiredViewAsType(source, R.id.ll_adress_detail, "field 'll_adress_detail'", LinearLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_user_detail = Utils.findRequiredViewAsType(source, R.id.tv_user_detail, "field 'tv_user_detail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_edit, "field 'tv_user_edit' and method 'updateAdress'");
    target.tv_user_edit = Utils.castView(view, R.id.tv_user_edit, "field 'tv_user_edit'", TextView.class);
    view2131496260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.updateAdress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_detele, "field 'tv_user_detele' and method 'deteleAdress'");
    target.tv_user_detele = Utils.castView(view, R.id.tv_user_detele, "field 'tv_user_detele'", TextView.class);
    view2131496259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.deteleAdress();
      }
    });
    // The back button is bound only for its click method, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    view2131492979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.backMainButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterUserAdressActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalCenterTitleTV = null;
    target.ll_add_adress = null;
    target.ll_adress_detail = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_user_detail = null;
    target.tv_user_edit = null;
    target.tv_user_detele = null;

    // Clearing the listeners releases the references that the anonymous click handlers hold to
    // target.
    view2131494330.setOnClickListener(null);
    view2131494330 = null;
    view2131496260.setOnClickListener(null);
    view2131496260 = null;
    view2131496259.setOnClickListener(null);
    view2131496259 = null;
    view2131492979.setOnClickListener(null);
    view2131492979 = null;
  }
}
