/*
 * Connects a LogActivity to its views: it finds the tab bar, pager and title text by id, each
 * required and type-checked, and sends clicks on the back button to backMainButton. unbind
 * reverses this once, clearing the fields and the button's listener; a second call throws
 * IllegalStateException.
 */
package com.cmcc.valrerex.mgpersonalcenter.diagnose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class LogActivity_ViewBinding implements Unbinder
{
    private LogActivity target;

    /**
     * Held only so unbind can remove the back button's listener.
     */
    private View view2131492979;

    @UiThread
    public LogActivity_ViewBinding(LogActivity target)
    {
        // Without an explicit root, lookups search the activity window's decor view, which holds
        // the whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogActivity_ViewBinding(final LogActivity target, View source)
    {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_bar_layout, "field 'mTabLayout'",
                TabLayout.class);
        target.mLogViewPager = Utils.findRequiredViewAsType(source, R.id.log_pager_view, "field 'mLogViewPager'", ViewPager.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'titleView'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.back_personal_center_bt, "method 'backMainButton'");
        view2131492979 = view;
        // The debouncing listener drops repeat taps in quick succession; each accepted tap is
        // passed to UEMAgent before the activity finishes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked)
            {
                UEMAgent.onClick(clicked);
                target.backMainButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        LogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the null check above catches a repeated unbind.
        this.target = null;

        target.mTabLayout = null;
        target.mLogViewPager = null;
        target.titleView = null;

        view2131492979.setOnClickListener(null);
        view2131492979 = null;
    }
}
