/*
 * Connects a PersonalUserFlowDetailActivity to its layout. The constructor looks up 35 views by
 * resource id and writes each one into the matching activity field. It attaches a debounced click
 * listener to the back button only, and that listener passes the view to UEMAgent.onClick and then
 * calls backMainButton. unbind nulls every activity field, detaches the back-button listener and
 * drops the activity reference, and calling it again throws.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class PersonalUserFlowDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The check at the start of unbind relies on it.
   */
  private PersonalUserFlowDetailActivity target;

  /**
   * The only view whose listener unbind must remove, so the only view this object keeps.
   */
  private View backPersonalCenterBtView;

  @UiThread
  public PersonalUserFlowDetailActivity_ViewBinding(PersonalUserFlowDetailActivity target) {
    // Searches the whole window's decor view, so the ids may sit anywhere in the activity's
    // window, and getWindow must already return a window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Any View containing the whole layout works, so
   * callers can bind against a view other than the decor view.
   */
  @UiThread
  public PersonalUserFlowDetailActivity_ViewBinding(final PersonalUserFlowDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: an absent id or a view of the wrong class throws, with the quoted
    // field name in the message. The activity is then left with only the fields assigned before
    // the failure.
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    // Looked up as ToggleButton, which initView then hides.
    target.mCustomDelMV = Utils.findRequiredViewAsType(source, R.id.custom_bar_bt, "field 'mCustomDelMV'", ToggleButton.class);
    // These three hold the phone number, remaining and total texts that initView sets from
    // getParam(1) to (3).
    target.mFlowPhoneNum = Utils.findRequiredViewAsType(source, R.id.buy_flow_detail_data_0, "field 'mFlowPhoneNum'", TextView.class);
    target.mSurplusFlow = Utils.findRequiredViewAsType(source, R.id.buy_flow_detail_data_1, "field 'mSurplusFlow'", TextView.class);
    target.mTotalFlow = Utils.findRequiredViewAsType(source, R.id.buy_flow_detail_data_2, "field 'mTotalFlow'", TextView.class);
    // The six row containers map buy_flow_title_2 to _7 onto mMyFlowDetail0 to 5, one id ahead of
    // the _data_ ids used for the same row's contents.
    target.mMyFlowDetail0 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_2, "field 'mMyFlowDetail0'", RelativeLayout.class);
    target.mMyFlowDetail1 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_3, "field 'mMyFlowDetail1'", RelativeLayout.class);
    target.mMyFlowDetail2 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_4, "field 'mMyFlowDetail2'", RelativeLayout.class);
    target.mMyFlowDetail3 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_5, "field 'mMyFlowDetail3'", RelativeLayout.class);
    target.mMyFlowDetail4 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_6, "field 'mMyFlowDetail4'", RelativeLayout.class);
    target.mMyFlowDetail5 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_7, "field 'mMyFlowDetail5'", RelativeLayout.class);
    // Each row's views use buy_flow_title_(i+1)_data_k, where k=0 is the class name, 1 the bar, 2
    // the remaining text and 3 the total text. For example, row 0 uses buy_flow_title_1_data_0 to
    // _3.
    target.mMyFlowTitle0 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_1_data_0, "field 'mMyFlowTitle0'", TextView.class);
    target.mMyFlowTitle1 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_2_data_0, "field 'mMyFlowTitle1'", TextView.class);
    target.mMyFlowTitle2 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_3_data_0, "field 'mMyFlowTitle2'", TextView.class);
    target.mMyFlowTitle3 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_4_data_0, "field 'mMyFlowTitle3'", TextView.class);
    target.mMyFlowTitle4 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_5_data_0, "field 'mMyFlowTitle4'", TextView.class);
    target.mMyFlowTitle5 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_6_data_0, "field 'mMyFlowTitle5'", TextView.class);
    target.mMyFlowUseTitle0 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_1_data_2, "field 'mMyFlowUseTitle0'", TextView.class);
    target.mMyFlowUseTitle1 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_2_data_2, "field 'mMyFlowUseTitle1'", TextView.class);
    target.mMyFlowUseTitle2 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_3_data_2, "field 'mMyFlowUseTitle2'", TextView.class);
    target.mMyFlowUseTitle3 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_4_data_2, "field 'mMyFlowUseTitle3'", TextView.class);
    target.mMyFlowUseTitle4 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_5_data_2, "field 'mMyFlowUseTitle4'", TextView.class);
    target.mMyFlowUseTitle5 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_6_data_2, "field 'mMyFlowUseTitle5'", TextView.class);
    target.mMyFlowTotalTitle0 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_1_data_3, "field 'mMyFlowTotalTitle0'", TextView.class);
    target.mMyFlowTotalTitle1 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_2_data_3, "field 'mMyFlowTotalTitle1'", TextView.class);
    target.mMyFlowTotalTitle2 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_3_data_3, "field 'mMyFlowTotalTitle2'", TextView.class);
    target.mMyFlowTotalTitle3 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_4_data_3, "field 'mMyFlowTotalTitle3'", TextView.class);
    target.mMyFlowTotalTitle4 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_5_data_3, "field 'mMyFlowTotalTitle4'", TextView.class);
    target.mMyFlowTotalTitle5 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_6_data_3, "field 'mMyFlowTotalTitle5'", TextView.class);
    // The ProgressBar class is needed because showFlowDetail calls setProgress on these.
    target.mMyFlowProgress0 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_1_data_1, "field 'mMyFlowProgress0'", ProgressBar.class);
    target.mMyFlowProgress1 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_2_data_1, "field 'mMyFlowProgress1'", ProgressBar.class);
    target.mMyFlowProgress2 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_3_data_1, "field 'mMyFlowProgress2'", ProgressBar.class);
    target.mMyFlowProgress3 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_4_data_1, "field 'mMyFlowProgress3'", ProgressBar.class);
    target.mMyFlowProgress4 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_5_data_1, "field 'mMyFlowProgress4'", ProgressBar.class);
    target.mMyFlowProgress5 = Utils.findRequiredViewAsType(source, R.id.buy_flow_title_6_data_1, "field 'mMyFlowProgress5'", ProgressBar.class);
    // Only findRequiredView is used here, since the button serves just as a click target.
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backPersonalCenterBtView = view;
    // The debounce flag of this listener type is shared across views and drops clicks until the
    // main thread runs its re-enable step. Repeated taps therefore call backMainButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Runs before backMainButton, so it sees the click even though the activity then finishes.
        UEMAgent.onClick(clickedView);;
        target.backMainButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the reference into a local and nulling the field before the clears makes a second
    // call hit the check and throw IllegalStateException.
    PersonalUserFlowDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all 35 view fields drops the activity's hold on the view tree. Dereferencing any of
    // them afterwards, as showFlowDetail does, throws NullPointerException.
    target.mPersonalCenterTitleTV = null;
    target.mCustomDelMV = null;
    target.mFlowPhoneNum = null;
    target.mSurplusFlow = null;
    target.mTotalFlow = null;
    target.mMyFlowDetail0 = null;
    target.mMyFlowDetail1 = null;
    target.mMyFlowDetail2 = null;
    target.mMyFlowDetail3 = null;
    target.mMyFlowDetail4 = null;
    target.mMyFlowDetail5 = null;
    target.mMyFlowTitle0 = null;
    target.mMyFlowTitle1 = null;
    target.mMyFlowTitle2 = null;
    target.mMyFlowTitle3 = null;
    target.mMyFlowTitle4 = null;
    target.mMyFlowTitle5 = null;
    target.mMyFlowUseTitle0 = null;
    target.mMyFlowUseTitle1 = null;
    target.mMyFlowUseTitle2 = null;
    target.mMyFlowUseTitle3 = null;
    target.mMyFlowUseTitle4 = null;
    target.mMyFlowUseTitle5 = null;
    target.mMyFlowTotalTitle0 = null;
    target.mMyFlowTotalTitle1 = null;
    target.mMyFlowTotalTitle2 = null;
    target.mMyFlowTotalTitle3 = null;
    target.mMyFlowTotalTitle4 = null;
    target.mMyFlowTotalTitle5 = null;
    target.mMyFlowProgress0 = null;
    target.mMyFlowProgress1 = null;
    target.mMyFlowProgress2 = null;
    target.mMyFlowProgress3 = null;
    target.mMyFlowProgress4 = null;
    target.mMyFlowProgress5 = null;

    // The anonymous listener captures target, so it is removed before the field is dropped.
    // Otherwise the view would keep holding the activity.
    backPersonalCenterBtView.setOnClickListener(null);
    backPersonalCenterBtView = null;
  }
}
