/*
 * Attaches the horizontal scroll view and the two row layouts of a
 * RecommendInfoViewBinder.ViewHolder by id, and clears them on unbind. The constructor requires
 * each id to be present in source with the stated type. unbind nulls all three fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class RecommendInfoViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RecommendInfoViewBinder.ViewHolder target;

  @UiThread
  public RecommendInfoViewBinder$ViewHolder_ViewBinding(RecommendInfoViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.recommend_scrollview, "field 'scrollView'", HorizontalScrollView.class);
    target.firstRow = Utils.findRequiredViewAsType(source, R.id.recommend_first_row, "field 'firstRow'", LinearLayout.class);
    target.secondRow = Utils.findRequiredViewAsType(source, R.id.recommend_second_row, "field 'secondRow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendInfoViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Resetting target before clearing the fields makes any further unbind call fail at the check
    // above.
    this.target = null;

    target.scrollView = null;
    target.firstRow = null;
    target.secondRow = null;
  }
}
