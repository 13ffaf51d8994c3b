/*
 * Connects a LogDetailsActivity to its views: the constructor looks up the list and title views
 * and stores them in the activity's fields, and hooks the back button so a click calls
 * backMainButton on the activity. unbind undoes all of this and may run only once per binding,
 * because a second call throws.
 */
package com.cmcc.valrerex.mgpersonalcenter.diagnose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class LogDetailsActivity_ViewBinding implements Unbinder {
  private LogDetailsActivity target;

  private View backButtonView;

  @UiThread
  public LogDetailsActivity_ViewBinding(LogDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogDetailsActivity_ViewBinding(final LogDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.contentListView = Utils.findRequiredViewAsType(source, R.id.log_details_content, "field 'contentListView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
    backButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, then passes the clicked view to
    // UEMAgent before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        UEMAgent.onClick(clickedView);
        target.backMainButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw; removing the listener stops the button
    // from keeping a path back to the activity.
    this.target = null;

    target.contentListView = null;
    target.titleView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
