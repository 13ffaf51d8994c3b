/*
 * ButterKnife binding for AutoCompTopicViewBinder.ViewHolder. The constructor finds the topic
 * image, title and info views in the row and stores them on the holder. Each lookup throws if its
 * id is missing or the view type differs. unbind sets all three back to null.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;

public class AutoCompTopicViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private AutoCompTopicViewBinder.ViewHolder target;

    @UiThread
    public AutoCompTopicViewBinder$ViewHolder_ViewBinding(AutoCompTopicViewBinder.ViewHolder target, View source) {
        this.target = target;

        target.topicImg = Utils.findRequiredViewAsType(source, R.id.special_topic_img, "field 'topicImg'", MGSimpleDraweeView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.infoTv = Utils.findRequiredViewAsType(source, R.id.content_info_tv, "field 'infoTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoCompTopicViewBinder.ViewHolder target = this.target;
        // Clearing target before the views makes a repeated unbind fail at once instead of
        // touching the holder a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topicImg = null;
        target.contentTv = null;
        target.infoTv = null;
    }
}
