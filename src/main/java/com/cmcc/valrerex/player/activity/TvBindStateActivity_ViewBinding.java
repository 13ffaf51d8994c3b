/*
 * Binds each view field of TvBindStateActivity to the view with the matching id, and clears those
 * fields again on unbind. One constructor looks the views up in the activity's decor view, and the
 * other searches any given root view; the lookups use the same ids as the activity's @BindView
 * annotations.
 */
package com.cmcc.valrerex.player.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.player.R;

public class TvBindStateActivity_ViewBinding implements Unbinder
{
    private TvBindStateActivity target;

    @UiThread
    public TvBindStateActivity_ViewBinding(TvBindStateActivity target)
    {
        // The window's decor view is used as the root, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TvBindStateActivity_ViewBinding(TvBindStateActivity target, View source)
    {
        this.target = target;

        // A required lookup fails if the id is missing or the view is not the given type; the
        // quoted field name identifies the field in that error.
        target.mBackMenu = Utils.findRequiredViewAsType(source, R.id.back_personal_center_bt, "field 'mBackMenu'", Button.class);
        target.mCancelBindTv = Utils.findRequiredViewAsType(source, R.id.cancel_bind_tv_bt, "field 'mCancelBindTv'", Button.class);
        target.mSuccessBindTv = Utils.findRequiredViewAsType(source, R.id.success_bind_tv_bt, "field 'mSuccessBindTv'", Button.class);
        target.mFailBindTv = Utils.findRequiredViewAsType(source, R.id.fail_bind_tv_bt, "field 'mFailBindTv'", Button.class);
        target.mScanDirectPlayBt = Utils.findRequiredViewAsType(source, R.id.scan_direct_play_bt, "field 'mScanDirectPlayBt'", Button.class);
        target.mPersonalCenterTitleTV = Utils.findRequiredViewAsType(source, R.id.personal_center_title_tv, "field 'mPersonalCenterTitleTV'", TextView.class);
        target.mScanStatedDtailTV = Utils.findRequiredViewAsType(source, R.id.scan_state_detail, "field 'mScanStatedDtailTV'", TextView.class);
        target.mScanSucessState = Utils.findRequiredViewAsType(source, R.id.scan_success_state_layout, "field 'mScanSucessState'", RelativeLayout.class);
        target.mScanfailState = Utils.findRequiredViewAsType(source, R.id.scan_fail_state_layout, "field 'mScanfailState'", RelativeLayout.class);
        target.mScanDirectPlay = Utils.findRequiredViewAsType(source, R.id.scan_direct_play, "field 'mScanDirectPlay'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TvBindStateActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackMenu = null;
        target.mCancelBindTv = null;
        target.mSuccessBindTv = null;
        target.mFailBindTv = null;
        target.mScanDirectPlayBt = null;
        target.mPersonalCenterTitleTV = null;
        target.mScanStatedDtailTV = null;
        target.mScanSucessState = null;
        target.mScanfailState = null;
        target.mScanDirectPlay = null;
    }
}
