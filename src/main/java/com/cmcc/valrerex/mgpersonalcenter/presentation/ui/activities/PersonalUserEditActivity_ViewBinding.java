/*
 * Connects a PersonalUserEditActivity to its layout. The constructor looks up nine views by
 * resource id and stores each one in a field of the activity. It then finds seven click targets
 * and gives each a debounced listener that passes the view to UEMAgent.onClick and calls one
 * activity method. The click views are also kept in fields of this object so that unbind can
 * detach their listeners. unbind clears the activity's fields and the listeners and drops the
 * activity reference, and a second call throws.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class PersonalUserEditActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null once unbind has run, and unbind uses that to detect a repeated
   * call.
   */
  private PersonalUserEditActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view. The other six View fields below
   * serve the same purpose for their rows.
   */
  private View backPersonalCenterBtView;

  private View headEditLinearView;

  private View userSexEditLinearView;

  private View userBirthdayEditLinearView;

  private View userNameEditLinearView;

  private View userSignatureEditLinearView;

  private View userWhereLinearView;

  @UiThread
  public PersonalUserEditActivity_ViewBinding(PersonalUserEditActivity target) {
    // Searches from the window's decor view, so every id must be somewhere in the activity's whole
    // window, and the activity must already have a window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalUserEditActivity_ViewBinding(final PersonalUserEditActivity target, View source) {
    this.target = target;

    // Reused for each click target in turn. Each found view is stored in its own field before the
    // next lookup overwrites this variable.
    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name appears in the error. A layout that drops one of these ids
    // therefore fails here, not at first use.
    target.mLogHeadIv = Utils.findRequiredViewAsType(source, R.id.login_head_edit_iv, "field 'mLogHeadIv'", WithoutHolderMGSimpleDraweeView.class);
    target.mUserNameEditTv = Utils.findRequiredViewAsType(source, R.id.user_name_edit_tv, "field 'mUserNameEditTv'", TextView.class);
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    target.mUserSexTv = Utils.findRequiredViewAsType(source, R.id.user_sex_edit_tv, "field 'mUserSexTv'", TextView.class);
    target.mUserBirthdayTv = Utils.findRequiredViewAsType(source, R.id.user_birthday_edit_tv, "field 'mUserBirthdayTv'", TextView.class);
    target.mUserSignatureTv = Utils.findRequiredViewAsType(source, R.id.user_signature_edit_tv, "field 'mUserSignatureTv'", TextView.class);
    target.mUserNameEditTvCheck = Utils.findRequiredViewAsType(source, R.id.user_name_edit_tv_check, "field 'mUserNameEditTvCheck'", TextView.class);
    target.mUserSignatureTvCheck = Utils.findRequiredViewAsType(source, R.id.user_signature_edit_tv_check, "field 'mUserSignatureTvCheck'", TextView.class);
    target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'mUserIdTv'", TextView.class);
    // Click targets only need a View, since only setOnClickListener is called on them.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backPersonalCenterBtView = view;
    // DebouncingOnClickListener ignores further clicks, on any view using this listener type,
    // until the main thread has run a posted re-enable step. A rapid double tap therefore calls
    // backMainButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Called first, so it sees the click even when the activity method then throws.
        UEMAgent.onClick(clickedView);;
        target.backMainButton();
      }
    });
    // The same find, store and attach pattern repeats for the remaining six click targets, each
    // calling a different no-argument method on target.
    view = Utils.findRequiredView(source, R.id.head_edit_linear, "method 'showEditHead'");
    headEditLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        UEMAgent.onClick(clickedView);;
        target.showEditHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_sex_edit_linear, "method 'showEditSex'");
    userSexEditLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        UEMAgent.onClick(clickedView);;
        target.showEditSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_birthday_edit_linear, "method 'showEditBirthday'");
    userBirthdayEditLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        UEMAgent.onClick(clickedView);;
        target.showEditBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name_edit_linear, "method 'showEditName'");
    userNameEditLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        UEMAgent.onClick(clickedView);;
        target.showEditName();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_signature_edit_linear, "method 'showSignatureArea'");
    userSignatureEditLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        UEMAgent.onClick(clickedView);;
        target.showSignatureArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_where_linear, "method 'goToMyWhere'");
    userWhereLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        UEMAgent.onClick(clickedView);;
        target.goToMyWhere();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes the check fail on any later
    // call. The local still lets the fields below be cleared.
    PersonalUserEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields releases its hold on the views even if the activity
    // object outlives its layout.
    target.mLogHeadIv = null;
    target.mUserNameEditTv = null;
    target.mPersonalCenterTitleTV = null;
    target.mUserSexTv = null;
    target.mUserBirthdayTv = null;
    target.mUserSignatureTv = null;
    target.mUserNameEditTvCheck = null;
    target.mUserSignatureTvCheck = null;
    target.mUserIdTv = null;

    // Each anonymous listener captures target, so listeners are removed before the references are
    // dropped. Otherwise the view would keep the activity reachable.
    backPersonalCenterBtView.setOnClickListener(null);
    backPersonalCenterBtView = null;
    headEditLinearView.setOnClickListener(null);
    headEditLinearView = null;
    userSexEditLinearView.setOnClickListener(null);
    userSexEditLinearView = null;
    userBirthdayEditLinearView.setOnClickListener(null);
    userBirthdayEditLinearView = null;
    userNameEditLinearView.setOnClickListener(null);
    userNameEditLinearView = null;
    userSignatureEditLinearView.setOnClickListener(null);
    userSignatureEditLinearView = null;
    userWhereLinearView.setOnClickListener(null);
    userWhereLinearView = null;
  }
}
