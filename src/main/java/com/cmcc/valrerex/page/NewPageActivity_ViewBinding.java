/*
 * Connects NewPageActivity's annotated fields and click handlers to views in its layout, in the
 * form of a ButterKnife binder. The constructor looks up each required view and assigns the field.
 * For the four clickable views it also installs a debouncing listener that reports the click to
 * UEMAgent before calling the activity's handler. unbind clears the fields and listeners and can
 * run only once.
 */
package com.cmcc.valrerex.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;
import com.zendarel.uem.amberio.UEMAgent;

public class NewPageActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private NewPageActivity target;

    /**
     * Kept so that unbind can detach the listeners installed here.
     */
    private View backImgClickView;
    private View addTvRemoteControlClickView;
    private View rightSetClickView;
    private View changeTvRemoteControlClickView;

    @UiThread
    public NewPageActivity_ViewBinding(NewPageActivity target) {
        // Binds against the window's decor view, so the layout must already be set with
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewPageActivity_ViewBinding(final NewPageActivity target, View source) {
        this.target = target;

        // The findRequired helpers throw IllegalStateException, naming the field, when the id is
        // missing from the layout.
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
        View view;
        // Each view with a click handler is found once, cast for its field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
        backImgClickView = view;
        // DebouncingOnClickListener ignores a repeated tap that arrives before it re-enables
        // itself on the main thread. UEMAgent is notified before the handler runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                UEMAgent.onClick(view);
                target.onViewClicked();
            }
        });
        target.contentPanel = Utils.findRequiredViewAsType(source, R.id.contentPanel, "field 'contentPanel'", FrameLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'container'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.addTvRemoteControl, "field 'addTvRemoteControl' and method 'addTvRemoteControl'");
        target.addTvRemoteControl = Utils.castView(view, R.id.addTvRemoteControl, "field 'addTvRemoteControl'", Button.class);
        addTvRemoteControlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                UEMAgent.onClick(view);
                target.addTvRemoteControl();
            }
        });
        view = Utils.findRequiredView(source, R.id.rightSet, "field 'rightSet' and method 'tvRemoteControlSet'");
        target.rightSet = Utils.castView(view, R.id.rightSet, "field 'rightSet'", TextView.class);
        rightSetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                UEMAgent.onClick(view);
                target.tvRemoteControlSet();
            }
        });
        target.curDeviceStateImg = Utils.findRequiredViewAsType(source, R.id.curDeviceStateImg, "field 'curDeviceStateImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.changeTvRemoteControl, "field 'changeTvRemoteControl' and method 'changeTvRemoteControl'");
        target.changeTvRemoteControl = Utils.castView(view, R.id.changeTvRemoteControl, "field 'changeTvRemoteControl'", Button.class);
        changeTvRemoteControlClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                UEMAgent.onClick(view);
                target.changeTvRemoteControl();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewPageActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, then its fields, then each listener.
        this.target = null;

        target.titleTxt = null;
        target.backImg = null;
        target.contentPanel = null;
        target.container = null;
        target.addTvRemoteControl = null;
        target.rightSet = null;
        target.curDeviceStateImg = null;
        target.changeTvRemoteControl = null;

        // Detaching the listeners stops clicks from reaching the activity after unbind.
        backImgClickView.setOnClickListener(null);
        backImgClickView = null;
        addTvRemoteControlClickView.setOnClickListener(null);
        addTvRemoteControlClickView = null;
        rightSetClickView.setOnClickListener(null);
        rightSetClickView = null;
        changeTvRemoteControlClickView.setOnClickListener(null);
        changeTvRemoteControlClickView = null;
    }
}
