/*
 * Binds the picsViewPager field of a HotSearchBottomViewBinder.ViewHolder from its item view and
 * clears it on unbind. The constructor fails if the view with that id is missing or is not a
 * ViewPager. A second unbind throws because target is already null.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class HotSearchBottomViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HotSearchBottomViewBinder.ViewHolder target;

  @UiThread
  public HotSearchBottomViewBinder$ViewHolder_ViewBinding(HotSearchBottomViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.picsViewPager = Utils.findRequiredViewAsType(source, R.id.hot_search_pics_vp, "field 'picsViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchBottomViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picsViewPager = null;
  }
}
