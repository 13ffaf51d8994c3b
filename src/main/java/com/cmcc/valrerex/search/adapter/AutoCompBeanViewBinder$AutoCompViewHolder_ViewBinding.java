/*
 * ButterKnife binding for AutoCompViewHolder. The constructor looks up contentTv and infoTv in the
 * row view and assigns them to the holder, and unbind clears them. ButterKnife.bind in the holder
 * finds this class by its name.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class AutoCompBeanViewBinder$AutoCompViewHolder_ViewBinding implements Unbinder {
    private AutoCompBeanViewBinder.AutoCompViewHolder target;

    @UiThread
    public AutoCompBeanViewBinder$AutoCompViewHolder_ViewBinding(AutoCompBeanViewBinder.AutoCompViewHolder target,
            View source) {
        this.target = target;

        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.infoTv = Utils.findRequiredViewAsType(source, R.id.content_info_tv, "field 'infoTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoCompBeanViewBinder.AutoCompViewHolder target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTv = null;
        target.infoTv = null;
    }
}
