/*
 * Connects WebBrowserActivity's fields to views in its layout and routes three clicks to its
 * handlers, each click first reported to UEMAgent. The constructor looks every view up by id under
 * the given root, so it must run after the layout is in place; ButterKnife throws if a required
 * view is absent. unbind reverses the work by clearing the activity fields and detaching the
 * listeners, and it can run only once.
 */
package com.cmcc.valrerex.layout.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.layout.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zendarel.uem.amberio.UEMAgent;

public class WebBrowserActivity_ViewBinding implements Unbinder {
    private WebBrowserActivity target;

    /**
     * Views that carry click listeners, kept so unbind can detach them.
     */
    private View view2131492951;
    private View view2131493817;
    private View view2131493057;

    @UiThread
    public WebBrowserActivity_ViewBinding(WebBrowserActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebBrowserActivity_ViewBinding(final WebBrowserActivity target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", BridgeWebView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
        View view;
        // The description string only appears in ButterKnife's error if the view is missing; the
        // view is then cast to ImageView and wired to onBackViewClick.
        view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'onBackViewClick'");
        target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
        view2131492951 = view;
        // DebouncingOnClickListener ignores a second click arriving before the first has been
        // fully handled; an accepted click is logged, then passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                UEMAgent.onClick(p0);
                target.onBackViewClick(p0);
            }
        });
        // The rightTv view is stored in shareTv and drives onRightViewClick.
        view = Utils.findRequiredView(source, R.id.rightTv, "field 'shareTv' and method 'onRightViewClick'");
        target.shareTv = Utils.castView(view, R.id.rightTv, "field 'shareTv'", TextView.class);
        view2131493817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                UEMAgent.onClick(p0);
                target.onRightViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.closeTxt, "field 'closeTxt' and method 'onCloseViewClicked'");
        target.closeTxt = Utils.castView(view, R.id.closeTxt, "field 'closeTxt'", ImageView.class);
        view2131493057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                UEMAgent.onClick(p0);
                target.onCloseViewClicked(p0);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_header_h5, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mWebViewTitle = Utils.findRequiredViewAsType(source, R.id.web_view_title, "field 'mWebViewTitle'", LinearLayout.class);
        target.blankPageRl = Utils.findRequiredViewAsType(source, R.id.rl_blank_page, "field 'blankPageRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebBrowserActivity target = this.target;
        // A null target marks a finished unbind, so a second call throws instead of touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.titleTxt = null;
        target.backImg = null;
        target.shareTv = null;
        target.closeTxt = null;
        target.mRefreshLayout = null;
        target.mWebViewTitle = null;
        target.blankPageRl = null;

        // Removing the listeners drops the activity references held by the anonymous listener
        // classes.
        view2131492951.setOnClickListener(null);
        view2131492951 = null;
        view2131493817.setOnClickListener(null);
        view2131493817 = null;
        view2131493057.setOnClickListener(null);
        view2131493057 = null;
    }
}
