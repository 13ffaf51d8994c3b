/*
 * Connects a CrashLogListFragment to its layout: the constructor finds the list and search field
 * by id and wires the search button, and unbind later clears them. Each lookup is required and
 * type-checked, naming the target field or method in its error. unbind may run only once.
 */
package com.cmcc.valrerex.mgpersonalcenter.diagnose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.zendarel.uem.amberio.UEMAgent;

public class CrashLogListFragment_ViewBinding implements Unbinder
{
    private CrashLogListFragment target;

    /**
     * Kept so unbind can detach the click listener from the search button.
     */
    private View view2131494514;

    @UiThread
    public CrashLogListFragment_ViewBinding(final CrashLogListFragment target, View source)
    {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.log_list_view, "field 'mListView'",
                SwipeRefreshRecyclerView.class);
        target.searchInput = Utils.findRequiredViewAsType(source, R.id.log_search_input, "field 'searchInput'",
                EditText.class);
        view = Utils.findRequiredView(source, R.id.log_search_btn, "method 'onClickSearchBtn'");
        view2131494514 = view;
        // Debounced so rapid repeat taps do not start several searches; each accepted click is
        // passed to UEMAgent before the search runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked)
            {
                UEMAgent.onClick(clicked);
                target.onClickSearchBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CrashLogListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind is caught by the null check above.
        this.target = null;

        target.mListView = null;
        target.searchInput = null;

        view2131494514.setOnClickListener(null);
        view2131494514 = null;
    }
}
