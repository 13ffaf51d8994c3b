/*
 * Finds the two text views of a TvSeriesItemViewBinder.ViewHolder by id in the source view and
 * stores them on the holder, and unbind nulls them again. The holder's own constructor runs this
 * lookup through ButterKnife.bind.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class TvSeriesItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private TvSeriesItemViewBinder.ViewHolder target;

  @UiThread
  public TvSeriesItemViewBinder$ViewHolder_ViewBinding(TvSeriesItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.mTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_tv_series, "field 'mTvSeries'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvSeriesItemViewBinder.ViewHolder target = this.target;
    // Unbind works once per binding: the first call nulls target, so any later call reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.mTvSeries = null;
  }
}
