/*
 * Looks up the views of a VipTopBarView by resource ID, stores them in its fields, and sends
 * clicks on six of them to its one onViewClicked handler. The constructor finds each required view
 * in the source, casts it into the target's field, keeps a reference to each clickable view, and
 * sets a debounced listener that passes the click to UEMAgent before the target. unbind undoes
 * this: it nulls the target's fields and removes every listener it set. unbind can succeed only
 * once, because a second call finds the target already cleared and throws.
 */
package com.cmcc.valrerex.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

public class VipTopBarView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to tell that bindings were
     * already cleared.
     */
    private VipTopBarView target;

    /**
     * Kept only so unbind can remove the listeners; the plain views hintTxt and goldIv have no
     * entry here.
     */
    private View logImgClickView;
    private View nameTxtClickView;
    private View vipTxtClickView;
    private View shopTvClickView;
    private View searchImgClickView;
    private View shopImgClickView;

    /**
     * Uses the view itself as the root for the lookups, so every ID must be found inside it.
     */
    @UiThread
    public VipTopBarView_ViewBinding(VipTopBarView fragment) {
        this(fragment, fragment);
    }

    @UiThread
    public VipTopBarView_ViewBinding(final VipTopBarView target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException when the ID is absent from the source; the text names the
        // field and handler for that message.
        view = Utils.findRequiredView(source, R.id.logImg, "field 'logImg' and method 'onViewClicked'");
        // castView throws if the found view is not the declared type, so a layout change to
        // another widget class fails here and not at first use.
        target.logImg = Utils.castView(view, R.id.logImg, "field 'logImg'", WithoutHolderMGSimpleDraweeView.class);
        this.logImgClickView = view;
        // The debouncing listener drops a repeat click that comes before it re-enables itself, so
        // a double tap calls onViewClicked once; all six views share this handler, which must
        // branch on the clicked view's ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                UEMAgent.onClick(clicked);
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.nameTxt, "field 'nameTxt' and method 'onViewClicked'");
        target.nameTxt = Utils.castView(view, R.id.nameTxt, "field 'nameTxt'", TextView.class);
        this.nameTxtClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                UEMAgent.onClick(clicked);
                target.onViewClicked(clicked);
            }
        });
        // Plain field binding with no listener, so this view gets no entry among the stored click
        // views.
        target.hintTxt = Utils.findRequiredViewAsType(source, R.id.hintTxt, "field 'hintTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vipTxt, "field 'vipTxt' and method 'onViewClicked'");
        target.vipTxt = Utils.castView(view, R.id.vipTxt, "field 'vipTxt'", TextView.class);
        this.vipTxtClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                UEMAgent.onClick(clicked);
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopTv, "field 'shopTv' and method 'onViewClicked'");
        target.shopTv = Utils.castView(view, R.id.shopTv, "field 'shopTv'", TextView.class);
        this.shopTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                UEMAgent.onClick(clicked);
                target.onViewClicked(clicked);
            }
        });
        target.goldIv = Utils.findRequiredViewAsType(source, R.id.goldIv, "field 'goldIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.searchImg, "field 'searchImg' and method 'onViewClicked'");
        target.searchImg = Utils.castView(view, R.id.searchImg, "field 'searchImg'", MGSimpleDraweeView.class);
        this.searchImgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                UEMAgent.onClick(clicked);
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.shopImg, "field 'shopImg' and method 'onViewClicked'");
        target.shopImg = Utils.castView(view, R.id.shopImg, "field 'shopImg'", MGSimpleDraweeView.class);
        this.shopImgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                UEMAgent.onClick(clicked);
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Subclasses overriding this must call super so these fields and listeners are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        VipTopBarView target = this.target;
        // Calling unbind twice fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the state reads as unbound even if a later step throws.
        this.target = null;


        target.logImg = null;
        target.nameTxt = null;
        target.hintTxt = null;
        target.vipTxt = null;
        target.shopTv = null;
        target.goldIv = null;
        target.searchImg = null;
        target.shopImg = null;

        // Removing the listener drops the anonymous class's reference to the target, so the view
        // cannot keep the target reachable or call it after unbinding.
        this.logImgClickView.setOnClickListener(null);
        this.logImgClickView = null;
        this.nameTxtClickView.setOnClickListener(null);
        this.nameTxtClickView = null;
        this.vipTxtClickView.setOnClickListener(null);
        this.vipTxtClickView = null;
        this.shopTvClickView.setOnClickListener(null);
        this.shopTvClickView = null;
        this.searchImgClickView.setOnClickListener(null);
        this.searchImgClickView = null;
        this.shopImgClickView.setOnClickListener(null);
        this.shopImgClickView = null;
    }
}
