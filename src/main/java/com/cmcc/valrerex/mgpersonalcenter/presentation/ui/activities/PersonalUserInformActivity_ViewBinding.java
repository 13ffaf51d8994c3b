/*
 * Looks up the views of PersonalUserInformActivity under a root view and stores them in the
 * activity's fields. It also wires the three setting toggles and the back button to the activity's
 * handler methods, and each click is first passed to UEMAgent.onClick. The four clickable views
 * are also kept in this binder so unbind can detach their listeners. unbind clears both the
 * activity's fields and the binder's own references, and it may run only once.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class PersonalUserInformActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private PersonalUserInformActivity target;

  /**
   * This and the next three view fields are kept only so unbind can remove the click listeners.
   */
  private View setNewInformView;

  private View signInInformView;

  private View dayMovieRecomView;

  private View backView;

  @UiThread
  public PersonalUserInformActivity_ViewBinding(PersonalUserInformActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalUserInformActivity_ViewBinding(final PersonalUserInformActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The quoted
    // text names the field in that failure message.
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    target.mCustomDelMV = Utils.findRequiredViewAsType(source, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    // One lookup serves both the field and the click method, so the description names both.
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.set_new_inform_bt, "field 'mSetNewInform' and method 'onClickSetNewInform'");
    target.mSetNewInform = Utils.castView(view, R.id.set_new_inform_bt, "field 'mSetNewInform'", ToggleButton.class);
    setNewInformView = view;
    // The debouncing listener drops a click that comes in before an earlier debounced click's
    // reset has run on the main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is reported first, then the handler runs; by then the toggle has already
        // flipped.
        UEMAgent.onClick(p0);        target.onClickSetNewInform();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_inform_bt, "field 'mSignInInform' and method 'onClickSignInInform'");
    target.mSignInInform = Utils.castView(view, R.id.sign_in_inform_bt, "field 'mSignInInform'", ToggleButton.class);
    signInInformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);        target.onClickSignInInform();
      }
    });
    view = Utils.findRequiredView(source, R.id.day_sift_movie_recom_bt, "field 'mDaySiftMovie' and method 'onClickDayMovieRecom'");
    target.mDaySiftMovie = Utils.castView(view, R.id.day_sift_movie_recom_bt, "field 'mDaySiftMovie'", ToggleButton.class);
    dayMovieRecomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);        target.onClickDayMovieRecom();
      }
    });
    // The back button has no field, only a click method, so only its listener reference is kept.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);        target.backMainButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalUserInformActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity with no references to views once unbind has run.
    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;
    target.mSetNewInform = null;
    target.mSignInInform = null;
    target.mDaySiftMovie = null;

    // The anonymous listeners hold the activity as target, so removing them breaks that link from
    // the views.
    setNewInformView.setOnClickListener(null);
    setNewInformView = null;
    signInInformView.setOnClickListener(null);
    signInInformView = null;
    dayMovieRecomView.setOnClickListener(null);
    dayMovieRecomView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
