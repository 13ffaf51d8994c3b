/*
 * Puts views from an inflated layout into the team-info fragment's view fields and later sets
 * those fields to null. The constructor stores the fragment and assigns eleven fields in one pass.
 * unbind may then run once, after which the binding keeps no reference to the fragment. The
 * fragment's mNoHonorLayout is not assigned here; setupView looks it up separately.
 */
package com.cmcc.valrerex.ppsport.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cmcc.valrerex.R;

public class PPTeamInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. Null means the bindings were already
   * cleared.
   */
  private PPTeamInfoFragment target;

  /**
   * Construction reads the view tree, so it is marked for the main thread.
   */
  @UiThread
  public PPTeamInfoFragment_ViewBinding(PPTeamInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so layout ids and
    // field types must match.
    target.mHonorRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_honor, "field 'mHonorRecycleView'", RecyclerView.class);
    target.mNameCnTv = Utils.findRequiredViewAsType(source, R.id.tv_name_cn, "field 'mNameCnTv'", TextView.class);
    target.mNameEnTv = Utils.findRequiredViewAsType(source, R.id.tv_name_en, "field 'mNameEnTv'", TextView.class);
    target.mSetupTv = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'mSetupTv'", TextView.class);
    target.mVenueNameTv = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'mVenueNameTv'", TextView.class);
    target.mSeatCountTv = Utils.findRequiredViewAsType(source, R.id.tv_seat_count, "field 'mSeatCountTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTv'", TextView.class);
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mEmailTv'", TextView.class);
    target.mAddrTv = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mAddrTv'", TextView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNoDataLayout'", TextView.class);
    target.mHasDataScrollView = Utils.findRequiredViewAsType(source, R.id.sv_has_data, "field 'mHasDataScrollView'", NestedScrollView.class);
  }

  /**
   * A subclass that overrides unbind must call this version so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared after the shared field is reset.
    PPTeamInfoFragment target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are cleared, so any later call fails the check above.
    this.target = null;

    // Fields are set to null so the fragment stops holding the views after unbinding.
    target.mHonorRecycleView = null;
    target.mNameCnTv = null;
    target.mNameEnTv = null;
    target.mSetupTv = null;
    target.mVenueNameTv = null;
    target.mSeatCountTv = null;
    target.mPhoneTv = null;
    target.mEmailTv = null;
    target.mAddrTv = null;
    target.mNoDataLayout = null;
    target.mHasDataScrollView = null;
  }
}
