/*
 * Binds the fragment's views from a root view, wires three click handlers, and undoes all of it in
 * unbind. The constructor looks up each required view by id and assigns it to the matching
 * fragment field, failing if a view is missing or has the wrong type. The three clickable views
 * get debounced listeners that report the click to UEMAgent and then call the fragment's handler.
 * Those views are also kept in fields so unbind can detach their listeners.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendarel.uem.amberio.UEMAgent;

public class PersonalCenterCollectNewFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings were already released.
     */
    private PersonalCenterCollectNewFragment target;

    /**
     * These three fields keep the views that got click listeners: the select-all toggle, the
     * delete toggle and the empty-list button, in that order.
     */
    private View view2131493301;
    private View view2131493302;
    private View view2131493509;

    @UiThread
    public PersonalCenterCollectNewFragment_ViewBinding(final PersonalCenterCollectNewFragment target, View source) {
        this.target = target;
        View view;
        target.collectMVList = Utils.findRequiredViewAsType(source, R.id.collect_mv_list, "field 'collectMVList'", ListView.class);
        // findRequiredView followed by castView checks both presence and type; the description
        // string names the field and method in the error if either check fails.
        view = Utils.findRequiredView(source, R.id.collect_chose_tv, "field 'collectChoseTV' and method 'collectChoseTVOnClick'");
        target.collectChoseTV = Utils.castView(view, R.id.collect_chose_tv, "field 'collectChoseTV'", ToggleButton.class);
        view2131493301 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                UEMAgent.onClick(clicked);
                target.collectChoseTVOnClick();
            }
        });
        target.mCollectChoseLinear = Utils.findRequiredViewAsType(source, R.id.collect_chose_linear, "field 'mCollectChoseLinear'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.collect_del_tv, "field 'collectDelTV' and method 'collectDelTVonClick'");
        target.collectDelTV = Utils.castView(view, R.id.collect_del_tv, "field 'collectDelTV'", ToggleButton.class);
        view2131493302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                UEMAgent.onClick(clicked);
                target.collectDelTVonClick();
            }
        });
        target.emptyListLinear = Utils.findRequiredViewAsType(source, R.id.empty_list_linear, "field 'emptyListLinear'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.empty_list_bt, "field 'emptyListBt' and method 'updateToMain'");
        target.emptyListBt = Utils.castView(view, R.id.empty_list_bt, "field 'emptyListBt'", Button.class);
        view2131493509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                UEMAgent.onClick(clicked);
                target.updateToMain();
            }
        });
        target.emptyListTv = Utils.findRequiredViewAsType(source, R.id.empty_list_tw, "field 'emptyListTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalCenterCollectNewFragment target = this.target;
        // A second call to unbind throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the bound views so they are not kept after unbinding.
        target.collectMVList = null;
        target.collectChoseTV = null;
        target.mCollectChoseLinear = null;
        target.collectDelTV = null;
        target.emptyListLinear = null;
        target.emptyListBt = null;
        target.emptyListTv = null;

        // Listeners are removed so a click after unbinding cannot reach the fragment.
        view2131493301.setOnClickListener(null);
        view2131493301 = null;
        view2131493302.setOnClickListener(null);
        view2131493302 = null;
        view2131493509.setOnClickListener(null);
        view2131493509 = null;
    }
}
