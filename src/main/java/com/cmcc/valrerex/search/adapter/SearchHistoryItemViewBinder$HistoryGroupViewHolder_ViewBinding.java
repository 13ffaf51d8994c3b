/*
 * ButterKnife binder for the history group holder: the constructor looks up the required history
 * view group as a CustomViewGroup and the show-more layout as a LinearLayout and assigns them to
 * the holder; unbind nulls both fields and releases the target.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.search.CustomViewGroup;

public class SearchHistoryItemViewBinder$HistoryGroupViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryItemViewBinder.HistoryGroupViewHolder target;

  @UiThread
  public SearchHistoryItemViewBinder$HistoryGroupViewHolder_ViewBinding(
      SearchHistoryItemViewBinder.HistoryGroupViewHolder target, View source) {
    this.target = target;

    target.searchViewGroup = Utils.findRequiredViewAsType(source, R.id.search_history_view_group, "field 'searchViewGroup'", CustomViewGroup.class);
    target.showMoreLayout = Utils.findRequiredViewAsType(source, R.id.search_history_show_more_layout, "field 'showMoreLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryItemViewBinder.HistoryGroupViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchViewGroup = null;
    target.showMoreLayout = null;
  }
}
