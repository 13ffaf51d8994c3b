/*
 * Connects the fragment's views and click handlers to its layout. The constructor looks up each
 * required view in source, stores it in the matching fragment field, and gives the three clickable
 * views a DebouncingOnClickListener. That listener reports the click to UEMAgent and then calls
 * the fragment's handler. The clickable views are kept here so unbind can detach their listeners,
 * and unbind clears every field it set.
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

public class PersonalCenterCollectFragment_ViewBinding implements Unbinder {
  private PersonalCenterCollectFragment target;

  private View collectChoseTvView;

  private View collectDelTvView;

  private View emptyListBtView;

  /**
   * findRequiredView and findRequiredViewAsType fail with an exception naming the field when the
   * layout lacks the id, so every bound view must exist in the layout.
   */
  @UiThread
  public PersonalCenterCollectFragment_ViewBinding(final PersonalCenterCollectFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view, which is first found as a plain View, then cast to its field
    // type and stored for unbind.
    View view;
    target.collectMVList = Utils.findRequiredViewAsType(source, R.id.collect_mv_list, "field 'collectMVList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.collect_chose_tv, "field 'collectChoseTV' and method 'collectChoseTVOnClick'");
    target.collectChoseTV = Utils.castView(view, R.id.collect_chose_tv, "field 'collectChoseTV'", ToggleButton.class);
    collectChoseTvView = view;
    // Debouncing drops a second click arriving in the same frame, so one tap cannot run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.collectChoseTVOnClick();
      }
    });
    target.mCollectChoseLinear = Utils.findRequiredViewAsType(source, R.id.collect_chose_linear, "field 'mCollectChoseLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.collect_del_tv, "field 'collectDelTV' and method 'collectDelTVonClick'");
    target.collectDelTV = Utils.castView(view, R.id.collect_del_tv, "field 'collectDelTV'", ToggleButton.class);
    collectDelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.collectDelTVonClick();
      }
    });
    target.emptyListLinear = Utils.findRequiredViewAsType(source, R.id.empty_list_linear, "field 'emptyListLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.empty_list_bt, "field 'emptyListBt' and method 'updateToMain'");
    target.emptyListBt = Utils.castView(view, R.id.empty_list_bt, "field 'emptyListBt'", Button.class);
    emptyListBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.updateToMain();
      }
    });
    target.emptyListTv = Utils.findRequiredViewAsType(source, R.id.empty_list_tw, "field 'emptyListTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before anything else, so a second unbind call throws instead of
    // dereferencing fields that are already null.
    PersonalCenterCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectMVList = null;
    target.collectChoseTV = null;
    target.mCollectChoseLinear = null;
    target.collectDelTV = null;
    target.emptyListLinear = null;
    target.emptyListBt = null;
    target.emptyListTv = null;

    // Detaching the listeners drops their references to the fragment, because each listener
    // captures target.
    collectChoseTvView.setOnClickListener(null);
    collectChoseTvView = null;
    collectDelTvView.setOnClickListener(null);
    collectDelTvView = null;
    emptyListBtView.setOnClickListener(null);
    emptyListBtView = null;
  }
}
