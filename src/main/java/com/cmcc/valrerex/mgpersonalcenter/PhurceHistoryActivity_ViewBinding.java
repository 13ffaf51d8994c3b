/*
 * Binds a PhurceHistoryActivity to its title text, its SwipeRefreshRecyclerView and its back
 * image. The one-argument constructor searches from the window's decor view. A back-image click is
 * reported to UEMAgent and then calls onBackViewClicked. unbind may run once and clears both
 * fields and the listener.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.zendarel.uem.amberio.UEMAgent;

public class PhurceHistoryActivity_ViewBinding implements Unbinder {
  private PhurceHistoryActivity target;

  private View view7f090135;

  @UiThread
  public PhurceHistoryActivity_ViewBinding(PhurceHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhurceHistoryActivity_ViewBinding(final PhurceHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.listRv, "field 'listRv'", SwipeRefreshRecyclerView.class);
    // The back image is not stored in the activity; it is fetched only so the click handler can be
    // attached.
    view = Utils.findRequiredView(source, R.id.backImg, "method 'onBackViewClicked'");
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          UEMAgent.onClick(p0);
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhurceHistoryActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.listRv = null;

    // Clearing the listener drops the back image's reference to the activity captured by the
    // handler.
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
  }
}
