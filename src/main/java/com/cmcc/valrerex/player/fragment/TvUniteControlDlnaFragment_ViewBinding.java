/*
 * Binds the fragment's views and clicks. The constructor finds each view under the given root and
 * stores the menu list, container and five ring buttons into the fragment's fields. It gives all
 * nine clickable views a listener that reports the click to UEMAgent and then calls the fragment's
 * onViewClicked. It keeps its own reference to each clicked view so unbind can later remove the
 * listeners and clear the fragment's fields; unbind may run only once per binding.
 */
package com.cmcc.valrerex.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

public class TvUniteControlDlnaFragment_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a null here marks the binding as already released.
     */
    private TvUniteControlDlnaFragment target;

    /**
     * Held only so unbind can detach their listeners; the last four have no matching field in the
     * fragment.
     */
    private View rlBtTvControl0View;
    private View rlBtTvControl1View;
    private View rlBtTvControl2View;
    private View rlBtTvControl3View;
    private View rlBtTvControlOkView;
    private View llReturnToHomeView;
    private View reduceVoiceView;
    private View addVoiceView;
    private View llBackView;

    @UiThread
    public TvUniteControlDlnaFragment_ViewBinding(final TvUniteControlDlnaFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another type; the quoted text names the field in that message.
        target.mHeaderControlRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_recyclerView, "field 'mHeaderControlRecyclerView'", RecyclerView.class);
        target.rlControlContain = Utils.findRequiredViewAsType(source, R.id.rl_control_contain, "field 'rlControlContain'", RelativeLayout.class);
        View view;
        // One local view is reused for each lookup: find it, cast it to Button into the fragment
        // field, remember it here, then attach the listener.
        view = Utils.findRequiredView(source, R.id.rl_bt_tv_control_0_n, "field 'rlBtTvControl0' and method 'onViewClicked'");
        target.rlBtTvControl0 = Utils.castView(view, R.id.rl_bt_tv_control_0_n, "field 'rlBtTvControl0'", Button.class);
        rlBtTvControl0View = view;
        // DebouncingOnClickListener drops any click that arrives before its posted re-enable runs
        // on the main thread. UEMAgent.onClick is called before the fragment's handler, so it sees
        // the click even if the handler throws.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                UEMAgent.onClick(v);

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bt_tv_control_1_n, "field 'rlBtTvControl1' and method 'onViewClicked'");
        target.rlBtTvControl1 = Utils.castView(view, R.id.rl_bt_tv_control_1_n, "field 'rlBtTvControl1'", Button.class);
        rlBtTvControl1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                UEMAgent.onClick(v);

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bt_tv_control_2_n, "field 'rlBtTvControl2' and method 'onViewClicked'");
        target.rlBtTvControl2 = Utils.castView(view, R.id.rl_bt_tv_control_2_n, "field 'rlBtTvControl2'", Button.class);
        rlBtTvControl2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                UEMAgent.onClick(v);

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bt_tv_control_3_n, "field 'rlBtTvControl3' and method 'onViewClicked'");
        target.rlBtTvControl3 = Utils.castView(view, R.id.rl_bt_tv_control_3_n, "field 'rlBtTvControl3'", Button.class);
        rlBtTvControl3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                UEMAgent.onClick(v);

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bt_tv_control_ok_n, "field 'rlBtTvControlOk' and method 'onViewClicked'");
        target.rlBtTvControlOk = Utils.castView(view, R.id.rl_bt_tv_control_ok_n, "field 'rlBtTvControlOk'", Button.class);
        rlBtTvControlOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                UEMAgent.onClick(v);

                target.onViewClicked(v);
            }
        });
        // No fragment field receives this view, yet the lookup still throws if the layout lacks
        // the id.
        view = Utils.findRequiredView(source, R.id.ll_return_to_home, "method 'onViewClicked'");
        llReturnToHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                UEMAgent.onClick(v);

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reduce_voice, "method 'onViewClicked'");
        reduceVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                UEMAgent.onClick(v);

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_voice, "method 'onViewClicked'");
        addVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                UEMAgent.onClick(v);

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                UEMAgent.onClick(v);

                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TvUniteControlDlnaFragment target = this.target;
        // A second unbind throws here, because the first already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment reads null from these fields, while the views themselves can be
        // released.
        target.mHeaderControlRecyclerView = null;
        target.rlControlContain = null;
        target.rlBtTvControl0 = null;
        target.rlBtTvControl1 = null;
        target.rlBtTvControl2 = null;
        target.rlBtTvControl3 = null;
        target.rlBtTvControlOk = null;

        // Removing each listener drops the views' hold on the anonymous listener, which refers to
        // the fragment.
        rlBtTvControl0View.setOnClickListener(null);
        rlBtTvControl0View = null;
        rlBtTvControl1View.setOnClickListener(null);
        rlBtTvControl1View = null;
        rlBtTvControl2View.setOnClickListener(null);
        rlBtTvControl2View = null;
        rlBtTvControl3View.setOnClickListener(null);
        rlBtTvControl3View = null;
        rlBtTvControlOkView.setOnClickListener(null);
        rlBtTvControlOkView = null;
        llReturnToHomeView.setOnClickListener(null);
        llReturnToHomeView = null;
        reduceVoiceView.setOnClickListener(null);
        reduceVoiceView = null;
        addVoiceView.setOnClickListener(null);
        addVoiceView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
