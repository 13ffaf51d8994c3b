/*
 * Binds the title and the two scan-code views of a TvFarDetailActivity, and routes the back button
 * through UEMAgent.onClick to backMainButton. unbind clears those fields and the listener and may
 * be called only once.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class TvFarDetailActivity_ViewBinding implements Unbinder {
  private TvFarDetailActivity target;

  private View backPersonalCenterBtView;

  @UiThread
  public TvFarDetailActivity_ViewBinding(TvFarDetailActivity target) {
    // Searches the whole window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvFarDetailActivity_ViewBinding(final TvFarDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has the
    // wrong type, so all three views must exist in the layout.
    target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
    target.mTvScanCode = Utils.findRequiredViewAsType(source, R.id.tv_scan_code, "field 'mTvScanCode'", ImageView.class);
    target.mTvScanCodeDetail = Utils.findRequiredViewAsType(source, R.id.tv_scan_code_detail, "field 'mTvScanCodeDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backPersonalCenterBtView = view;
    // A double tap is collapsed into a single backMainButton call. The view is held so unbind can
    // detach this listener.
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
    TvFarDetailActivity target = this.target;
    // A null target means bindings were already cleared, so a second call throws instead of
    // failing on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalCenterTitleTV = null;
    target.mTvScanCode = null;
    target.mTvScanCodeDetail = null;

    backPersonalCenterBtView.setOnClickListener(null);
    backPersonalCenterBtView = null;
  }
}
