/*
 * Fills a PersonalCenterRecordFragment's view fields from a source view and routes clicks on three
 * of those views to fragment methods. Each click is reported to UEMAgent before the fragment
 * method runs. The three clickable views are also kept in this binding so that unbind can detach
 * their listeners. unbind releases every view reference and may run only once per binding.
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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zendarel.uem.amberio.UEMAgent;

public class PersonalCenterRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private PersonalCenterRecordFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment's own field holds the same view cast
   * to ToggleButton.
   */
  private View collectChoseTvView;

  private View collectDelTvView;

  private View emptyListBtView;

  @UiThread
  public PersonalCenterRecordFragment_ViewBinding(PersonalCenterRecordFragment target,
      View source) {
    this.target = target;

    // The findRequired helpers throw IllegalStateException, naming the quoted field, when the id
    // is absent or the view has another type, so a layout without any of these ids fails here
    // rather than on first use.
    target.collectMVList = Utils.findRequiredViewAsType(source, R.id.record_mv_list, "field 'collectMVList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.collect_chose_tv, "field 'collectChoseTV' and method 'collectChoseTVOnClick'");
    target.collectChoseTV = Utils.castView(view, R.id.collect_chose_tv, "field 'collectChoseTV'", ToggleButton.class);
    collectChoseTvView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, so a fast
    // double tap runs collectChoseTVOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.collectChoseTVOnClick();
      }
    });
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
    view = Utils.findRequiredView(source, R.id.record_empty_list_bt, "field 'emptyListBt' and method 'updateRecordToMain'");
    target.emptyListBt = Utils.castView(view, R.id.record_empty_list_bt, "field 'emptyListBt'", Button.class);
    emptyListBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UEMAgent.onClick(v);
        target.updateRecordToMain();
      }
    });
    target.emptyListTv = Utils.findRequiredViewAsType(source, R.id.record_empty_list_tw, "field 'emptyListTv'", TextView.class);
    target.mRefreshHeaderRecord = Utils.findRequiredViewAsType(source, R.id.refresh_header_record_list, "field 'mRefreshHeaderRecord'", TwinklingRefreshLayout.class);
    target.mCollectChoseLinear = Utils.findRequiredViewAsType(source, R.id.collect_chose_linearlayout, "field 'mCollectChoseLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterRecordFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectMVList = null;
    target.collectChoseTV = null;
    target.collectDelTV = null;
    target.emptyListBt = null;
    target.emptyListTv = null;
    target.mRefreshHeaderRecord = null;
    target.mCollectChoseLinear = null;

    // Each anonymous listener captured the fragment, so clearing the listeners drops those
    // references along with the view fields.
    collectChoseTvView.setOnClickListener(null);
    collectChoseTvView = null;
    collectDelTvView.setOnClickListener(null);
    collectDelTvView = null;
    emptyListBtView.setOnClickListener(null);
    emptyListBtView = null;
  }
}
