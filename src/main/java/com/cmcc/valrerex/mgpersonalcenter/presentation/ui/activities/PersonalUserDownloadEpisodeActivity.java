/*
 * Shows the downloaded episodes of one content item and handles select-all, a delete confirmation
 * and a jump to pick more episodes. BindView and OnClick annotations tie the view fields and click
 * handlers to layout ids. initView sets the layout and title and reads the episode id from router
 * parameter 1. The select-all handler walks the adapter's rows and the item Vector together, so
 * both must list the same items in the same order. The more-episodes handler passes the episode id
 * and content name forward through RouterParams before asking RouterRule to open the page.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.CacheListItemModel;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalDownloadEpisodePresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.PersonalDownEpisodeAdapter;

import de.timroes.android.listview.EnhancedListView;

import java.util.Vector;

/**
 * 个人中心下载剧集页面
 */
public class PersonalUserDownloadEpisodeActivity extends BaseActivity
    implements PersonalDownloadEpisodePresenter.View, OnItemClickListener {

  @BindView(R.id.personal_center_title_tv)
  TextView mPersonalCenterTitleTV;
  @BindView(R.id.custom_bar_bt)
  ToggleButton mCustomDelMV;
  /**
   * Episode id read from router parameter 1 in initView and forwarded as parameter 1 to the
   * episode selection page.
   */
  private String mDownInfoEpisodeId;
  @BindView(R.id.personal_center_download_list)
  EnhancedListView mDownloadEpisodeList;
  /**
   * Raw Vector of list items; setDelSelectBT casts each entry to CacheListItemModel, so no other
   * type may be stored here.
   */
  private Vector mDownEpisodeListItemVector = new Vector();
  @BindView(R.id.download_del_select_bt)
  Button mDownDelSelectButton;

  /**
   * Whether the last select-all press selected everything; it flips on every press and picks the
   * button label.
   */
  private boolean bAllSelect = false;
  private PersonalDownEpisodeAdapter mPersonalDownEpisodeAdapter;
  private AlertView mAlertDelDownLoadEpisode;
  private PersonalDownloadEpisodePresenter mPersonalDownloadEpisodePresenter;
  /**
   * Title text for the screen, also sent to the selection page as parameter 3.
   */
  private String mContentName;

  @Override
  protected void initView() {
    setContentView(R.layout.activity_personal_center_download);
    // The default title is set first and replaced only when mContentName has text;
    // TextUtils.isEmpty treats both null and empty as no text.
    mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_video_collect_cache));
    if (!TextUtils.isEmpty(mContentName)) {
      mPersonalCenterTitleTV.setText(mContentName);
    }
    mCustomDelMV.setVisibility(View.VISIBLE);
    mDownInfoEpisodeId = String.valueOf(getParam(1));
  }

  @Override
  protected BaseObject createDataObject() {
    return null;
  }

  @Override
  protected boolean isBindParam() {
    return true;
  }

  @OnClick(R.id.down_more_episode_bt)
  public void downMoreEpisodeBt() {

    // The action bean is fetched by type and its params are edited in place before dispatch.
    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
    actionBean.params.pageID = "EPISODE_DOWNLOAD";
    actionBean.params.location = "";
    // Parameters are keyed by the target class name plus an index: 1 carries the episode id, 2 an
    // empty string and 3 the content name. All three are stored before processAction, so they are
    // in place when the page opens.
    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserEpisodeSelectActivity", 1,
        mDownInfoEpisodeId);
    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserEpisodeSelectActivity", 2,
        "");
    RouterParams.getInstance()
        .putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserEpisodeSelectActivity", 3, mContentName);
    RouterRule.getInstance().processAction(getApplicationContext(), actionBean);
  }


  @OnClick(R.id.download_del_select_bt)
  public void setDelSelectBT() {
    // Example: the first press sets bAllSelect true, checks all rows and shows the cancel label; a
    // second press unchecks them and restores the select-all label.
    bAllSelect = !bAllSelect;
    // The loop bound comes from the adapter, but each index also reads the Vector, so the Vector
    // needs at least getCount() entries; both the model flag and the visible checkbox are updated.
    for (int i = 0; i < mPersonalDownEpisodeAdapter.getCount(); i++) {
      ((CacheListItemModel) mDownEpisodeListItemVector.get(i)).setItemCheck(bAllSelect);
      mPersonalDownEpisodeAdapter.updateCheckBoxCheck(bAllSelect, i, mDownloadEpisodeList);
    }
    if (bAllSelect) {
      mDownDelSelectButton.setText(getString(R.string.mgpersonal_cancel_select_all));
    } else {
      mDownDelSelectButton.setText(getString(R.string.mgpersonal_select_all));
    }
  }

  @OnClick(R.id.download_del_bt)
  public void collectDelTVonClick() {
    // The dialog is built on the first delete press and reused after that.
    if(mAlertDelDownLoadEpisode == null){
      initAlertDelCacheItem();
    }
    mAlertDelDownLoadEpisode.show();
  }

  private void initAlertDelCacheItem() {
    // The dialog has a cancel button, no destructive buttons and one confirm button; this activity
    // is both the context and the item listener, so button presses arrive in onItemClick.
    mAlertDelDownLoadEpisode = new AlertView(getString(R.string.mgpersonal_hint),
            getString(R.string.mgpersonal_confirm_delete_download),
            getString(R.string.mgpersonal_cancel), null, new String[]{
            getString(R.string.mgpersonal_sure)}, this, AlertView.Style.Alert, this);
  }

  @Override
  public void onItemClick(Object o, int position) {

  }

  @Override
  public void showProgress() {

  }

  @Override
  public void hideProgress() {

  }

  @Override
  public void refreshUI(BaseObject baseObject, int loadType) {

  }

  @Override
  public void showError(String error) {

  }

  @Override
  public String getPageId() {
    return null;
  }

}
