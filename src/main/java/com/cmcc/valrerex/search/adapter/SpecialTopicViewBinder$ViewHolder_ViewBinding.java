/*
 * Connects a SpecialTopicViewBinder.ViewHolder to its inflated row. The constructor looks up the
 * required specialtopic_name view and stores it in topicView, and unbind clears that field. unbind
 * must come after construction and may succeed only once.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.search.TopicSimpleDraweeView;

public class SpecialTopicViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private SpecialTopicViewBinder.ViewHolder target;

  @UiThread
  public SpecialTopicViewBinder$ViewHolder_ViewBinding(SpecialTopicViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.topicView = Utils.findRequiredViewAsType(source, R.id.specialtopic_name, "field 'topicView'", TopicSimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialTopicViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicView = null;
  }
}
