/*
 * Binds TvFarSetActivity's title, both tip containers, the player container and seven drawee
 * views. It attaches debounced click listeners to the scan-code and back views, and each passes
 * the view to UEMAgent.onClick before calling scanTVOnClick or backMainButton. unbind clears every
 * bound field and both listeners and may be called only once.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class TvFarSetActivity_ViewBinding implements Unbinder {
  private TvFarSetActivity target;

  /**
   * Held only so unbind can detach its listener. The activity has no field for this view.
   */
  private View scanTvCodeView;

  private View backPersonalCenterBtView;

  @UiThread
  public TvFarSetActivity_ViewBinding(TvFarSetActivity target) {
    // Uses the decor view as the root, so every id is searched in the whole window once the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvFarSetActivity_ViewBinding(final TvFarSetActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so both tip containers must be in the layout even though initView
    // hides one of them.
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    target.llNormalHelperTip = Utils.findRequiredViewAsType(source, R.id.ll_normal_helper_tip, "field 'llNormalHelperTip'", RelativeLayout.class);
    target.llJiangSuHelperTip = Utils.findRequiredViewAsType(source, R.id.ll_jiangsu_helper_tip, "field 'llJiangSuHelperTip'", LinearLayout.class);
    // Bound here, although the activity refers to the container by its id R.id.player_fragment.
    target.playerFragment = Utils.findRequiredViewAsType(source, R.id.player_fragment, "field 'playerFragment'", FrameLayout.class);
    // Must be MGSimpleDraweeView, or the cast check throws. repaint relies on that type's
    // setImageURI overload with width and height.
    target.controlHelperTip1 = Utils.findRequiredViewAsType(source, R.id.control_helper_tip1, "field 'controlHelperTip1'", MGSimpleDraweeView.class);
    target.controlHelperTip2 = Utils.findRequiredViewAsType(source, R.id.control_helper_tip2, "field 'controlHelperTip2'", MGSimpleDraweeView.class);
    target.controlHelperTip3 = Utils.findRequiredViewAsType(source, R.id.control_helper_tip3, "field 'controlHelperTip3'", MGSimpleDraweeView.class);
    target.controlHelperTip4 = Utils.findRequiredViewAsType(source, R.id.control_helper_tip4, "field 'controlHelperTip4'", MGSimpleDraweeView.class);
    target.controlHelperTip5 = Utils.findRequiredViewAsType(source, R.id.control_helper_tip5, "field 'controlHelperTip5'", MGSimpleDraweeView.class);
    target.controlHelperTip6 = Utils.findRequiredViewAsType(source, R.id.control_helper_tip6, "field 'controlHelperTip6'", MGSimpleDraweeView.class);
    target.controlHelperTip7 = Utils.findRequiredViewAsType(source, R.id.control_helper_tip7, "field 'controlHelperTip7'", MGSimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan_code, "method 'scanTVOnClick'");
    scanTvCodeView = view;
    // A quick double tap is collapsed to one call, which matters because scanTVOnClick finishes
    // the page and starts a scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UEMAgent.onClick(p0);
        target.scanTVOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backPersonalCenterBtView = view;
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
    TvFarSetActivity target = this.target;
    // Calling unbind a second time throws rather than dereferencing views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalCenterTitleTV = null;
    target.llNormalHelperTip = null;
    target.llJiangSuHelperTip = null;
    target.playerFragment = null;
    target.controlHelperTip1 = null;
    target.controlHelperTip2 = null;
    target.controlHelperTip3 = null;
    target.controlHelperTip4 = null;
    target.controlHelperTip5 = null;
    target.controlHelperTip6 = null;
    target.controlHelperTip7 = null;

    // Detaching the listeners stops a late click from reaching an activity whose fields are now
    // null.
    scanTvCodeView.setOnClickListener(null);
    scanTvCodeView = null;
    backPersonalCenterBtView.setOnClickListener(null);
    backPersonalCenterBtView = null;
  }
}
