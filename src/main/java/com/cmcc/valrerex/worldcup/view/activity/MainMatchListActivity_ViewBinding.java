/*
 * Binds the match list screen's title text, back image and content panel onto the activity's
 * fields, and routes back-image clicks to onViewClicked. The back view is also kept in a field so
 * that unbind can remove its listener. unbind clears every bound field and the target, and a
 * second call throws.
 */
package com.cmcc.valrerex.worldcup.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.zendarel.uem.amberio.UEMAgent;

public class MainMatchListActivity_ViewBinding implements Unbinder {
  private MainMatchListActivity target;

  private View backImgView;

  @UiThread
  public MainMatchListActivity_ViewBinding(MainMatchListActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainMatchListActivity_ViewBinding(final MainMatchListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    // A required lookup, so a layout missing this id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          // Each debounced click is reported to the UEM agent before the activity's handler runs.
          UEMAgent.onClick(v);
        target.onViewClicked();
      }
    });
    target.contentPanel = Utils.findRequiredViewAsType(source, R.id.contentPanel, "field 'contentPanel'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMatchListActivity target = this.target;
    // The null target marks an already-run unbind, so calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.backImg = null;
    target.contentPanel = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
