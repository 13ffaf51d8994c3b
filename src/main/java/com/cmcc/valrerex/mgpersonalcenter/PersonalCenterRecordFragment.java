/*
 * Shows the user's play history as a paged list with pull-to-refresh, opens an entry's detail page
 * on tap, and offers an edit mode for deleting entries. The refresh and load-more listeners ask
 * PersonalRecordPresenter for a page. The presenter answers through showInitRecord, which posts an
 * UpdateRecordDataMessage on EventBus, and the sticky subscriber merges that page into
 * mRecordInfoData, the list the RecordAdapter also reads. Edit mode and filter state arrive as
 * EventBus messages, and each entry's selection lives in its RecordInfo click flag. On a confirmed
 * delete, a signed-in user's entries are removed by DELETE requests whose replies come back to
 * onSuccess and onFailure; a signed-out user's entries are removed from the local offline store.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.model.TrackOfflineModel;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.MGFooter;
import com.cmcc.valrerex.layout.MGNoMoreItemFooter;
import com.cmcc.valrerex.mgpersonalcenter.adapter.CollectInfo;
import com.cmcc.valrerex.mgpersonalcenter.adapter.OnItemDeleteListener;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.RecordDelModel;
import com.cmcc.valrerex.mgpersonalcenter.message.ChangeDelButtonMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.RecordEditFilterModelMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.RecordEditModelMessage;
import com.cmcc.valrerex.mgpersonalcenter.message.UpdateRecordDataMessage;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalRecordPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalRecordPresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.RecordAdapter;
import com.cmcc.valrerex.mguser.data.RecordInfo;
import com.cmcc.valrerex.player.model.HistoryModel;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterRecordFragment extends BaseFragment implements NetworkManager.Callback, PersonalRecordPresenter.View {
    /**
     * Built near the end of setupView; the refresh listeners registered earlier use it only when
     * the user pulls the list.
     */
    private PersonalRecordPresenter mPersonalRecordPresenter;

    /**
     * Not read or written anywhere in this class.
     */
    CollectInfo ci;
    /**
     * Holds the same list object as mRecordInfoData, so every change to that list must be followed
     * by notifyDataSetChanged.
     */
    RecordAdapter mRecordAdapter;

    @BindView(R.id.collect_mv_list)
    ListView collectMVList;
    @BindView(R.id.empty_list_bt)
    Button emptyListBt;
    @BindView(R.id.empty_list_tv)
    TextView emptyListTv;
    @BindView(R.id.refresh_header_record)
    TwinklingRefreshLayout mRefreshHeaderRecord;
    @BindView(R.id.collect_mv_del_one_tv)
    ToggleButton collectDelTV;
    @BindView(R.id.collect_mv_del_linear)
    LinearLayout mCollectChoseLinear;
    @BindView(R.id.collect_mv_del_all_tv)
    ToggleButton collectChoseTV;
    /**
     * Total entry count reported with the latest page; load-more stops once the loaded list
     * reaches it.
     */
    private int mRecordTotalCount;
    /**
     * Zero-based page index of the last requested page; refresh resets it to 0 and load-more adds
     * 1.
     */
    private int mRecordPageNum;

    /**
     * True while a pull-to-refresh is pending and false while a load-more is pending, so
     * showInitRecord ends the matching animation.
     */
    private boolean isRecordRefresh = true;
    /**
     * Set from RecordEditFilterModelMessage; while true, a select-all delete goes through the
     * per-entry branch instead of the single clean-up request.
     */
    private boolean bFilterChoseAll = false;
    /**
     * Edit-mode flag written by setCollectEditModel; bCollectEdit near the end of the class is a
     * separate flag, set only by RecordEditModelMessage.
     */
    public boolean bCollectEditModel = false;
    /**
     * True when the pending delete covers every entry; onSuccess and refreshAdapter read it to
     * decide whether to empty the whole list.
     */
    private boolean bDelChoseAll = false;

    /**
     * Entries shown in the list, in display order; paging appends to it and deletes remove from it
     * in place.
     */
    List<RecordInfo> mRecordInfoData = new ArrayList<>();

    private MGNoMoreItemFooter noMoreItemFooter;
    private UserService userService;
    private User personalCenterUser;

    @OnClick(R.id.empty_list_bt)
    public void updateRecordToMain() {
        try {
            RouterRule.getInstance().processAction(getContext(), ApplicationContext.currentFrame.bottomBar.buttons.get(0).action);
            getActivity().finish();
        }catch (Exception e){
            RouterRule.getInstance().oepnMainActivity(null);
        }
    }

    private void updatePersonalRecordData(HashMap<String, String> params) {
        // Sends a GET for the history list with request code 205; the replies arrive in onSuccess
        // and onFailure.
        getNetworkManager().get("uic/v1/user-play-history/", params, 205, this);
    }

    private void updateHistory(int aHistoryTime, String aContentID) {
        // Writes the stored resume point for the content before it opens; the record time is
        // multiplied by 1000, so 90 becomes 90000 for HistoryModel.
        VideoBean updateVb = new VideoBean();
        updateVb.setId(aContentID);
        HistoryModel.updateHistory(updateVb, aHistoryTime * 1000);
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Reads the active account once; the delete paths later check the account again through
        // userService.hasActiveAccount.
        userService = UserService.getInstance(getActivity());
        personalCenterUser = userService.getActiveAccountInfo();
        mRecordAdapter = new RecordAdapter(getActivity(), mRecordInfoData);
        collectMVList.setAdapter(mRecordAdapter);
        collectMVList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UEMAgent.onItemClick(this,parent, view, position, id);
                if (null != mRecordInfoData) {
                    // A content id of "0" or an empty id cannot be opened here, so the else branch
                    // shows a message and leaves.
                    if (!TextUtils.equals(mRecordInfoData.get(position).getmRecordContentId(), "0") && !TextUtils.isEmpty(mRecordInfoData.get(position).getmRecordContentId())) {
                        updateHistory(mRecordInfoData.get(position).getmRecordTime(), mRecordInfoData.get(position).getmRecordContentId());

                        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                        actionBean.params.contentID = mRecordInfoData.get(position).getmRecordContentId();
                        // An empty type opens the live page, "VOD" opens the video page and "LIVE"
                        // opens the live page; any other type leaves pageID as the action bean
                        // already had it.
                        if (TextUtils.isEmpty(mRecordInfoData.get(position).getmRecordType())) {

                            actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();

                        } else {

                            if (mRecordInfoData.get(position).getmRecordType().equals("VOD")) {

                                actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();

                            } else if (mRecordInfoData.get(position).getmRecordType().equals("LIVE")) {
                                actionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
                            }

                        }
                        RouterRule.getInstance().processAction(getContext(), actionBean);
                        //跨屏探针埋点,播放历史记录内容在本机播放的时候进行调用
                        Probe.MiracastAcrossScreenProbe(getContext(), TVManager.getInstance().getmFarTvUUId(), mRecordInfoData.get(position).getmRecordContentId(), mRecordInfoData.get(position).getmRecordTime() + "");
                        return;
                    } else {
                        UiUtil.showMessage(PersonalCenterRecordFragment.this.getString(R.string.mgpersonal_copyright_to_tv_watch));
                        return;
                    }
                }
            }
        });

        mRecordAdapter.setOnItemDeleteClickListener(new OnItemDeleteListener() {
            @Override
            public void onDeleteClick(int position, boolean isSelect) {
                // Stores the tick on the entry itself, then recounts all entries to relabel the
                // delete button and sync the select-all toggle.
                mRecordInfoData.get(position).setmRecordMVBtClick(isSelect);
                changeCollectTVView(mRecordInfoData);
            }
        });

        // Both empty-state views start hidden; the data subscriber shows them only after a page
        // comes back with no entries.
        emptyListBt.setVisibility(View.GONE);
        emptyListTv.setVisibility(View.GONE);

        ProgressLayout headerView = new ProgressLayout(getContext());
        mRefreshHeaderRecord.setHeaderView(headerView);
        // Starts with a normal load-more footer; the data subscriber swaps in the no-more footer
        // once all entries are loaded, and onRefresh puts this footer back.
        mRefreshHeaderRecord.setBottomView(new MGFooter(getContext()));
        mRefreshHeaderRecord.setEnableRefresh(true);
        mRefreshHeaderRecord.setEnableLoadmore(true);

        mRefreshHeaderRecord.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                isRecordRefresh = true;
                mRefreshHeaderRecord.setBottomView(new MGFooter(getContext()));
                mRefreshHeaderRecord.setEnableRefresh(true);
                mRefreshHeaderRecord.setEnableLoadmore(true);

                // Page 0 tells the data subscriber to replace the list rather than append to it.
                mRecordPageNum = 0;

                // The refresh picks its platform value from the activity's mPlamtForm array at the
                // current fragment index.
                mPersonalRecordPresenter.upadteRecordView(PersonalUserRecordActivity.mPlamtForm[PersonalUserRecordActivity.mFragmentIndex], mRecordPageNum, PersonalUserRecordActivity.bFilterShort);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // If everything is already loaded (for example a total of 20 with 20 entries
                // shown), only the load-more animation is ended and no request is sent.
                if (mRecordTotalCount <= mRecordInfoData.size()) {
                    mRefreshHeaderRecord.finishLoadmore();
                } else {
                    isRecordRefresh = false;
                    mRecordPageNum++;
                    // Load-more passes "1" for the first tab and "000" plus the index for the
                    // others, so index 2 sends "0002".
                    if (PersonalUserRecordActivity.mFragmentIndex == 0) {
                        mPersonalRecordPresenter.upadteRecordView("1", mRecordPageNum, PersonalUserRecordActivity.bFilterShort);
                    } else {
                        mPersonalRecordPresenter.upadteRecordView("000" + PersonalUserRecordActivity.mFragmentIndex, mRecordPageNum, PersonalUserRecordActivity.bFilterShort);
                    }
                }
            }
        });

        // Receives this fragment as its view, so its results come back through showInitRecord.
        mPersonalRecordPresenter = new PersonalRecordPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, getContext(), getNetworkManager());
        mRecordPageNum = 0;
        // Registered once the list exists, so the screen's list, posted before the pager made
        // this page, is taken at once (a sticky event). The isRegistered check matters because
        // EventBus throws when the same subscriber is registered twice. It is unregistered in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Counts the ticked entries and sets the delete label and select-all toggle from that count.
     * With 3 of 10 ticked, the label is the delete text followed by "(3)". An empty list matches
     * the all-ticked case, because 0 equals the size of 0.
     */
    private void changeCollectTVView(List<RecordInfo> mRecordInfoData) {
        int delCollectItem = 0;
        for (int i = 0; i < mRecordInfoData.size(); i++) {
            if (mRecordInfoData.get(i).ismRecordMVBtClick()) {
                delCollectItem++;
            }
        }
        if (delCollectItem == mRecordInfoData.size()) {
            collectDelTV.setText(getString(R.string.mgpersonal_delete_all_record));
            collectDelTV.setTextOn(getString(R.string.mgpersonal_delete_all_record));
            collectDelTV.setTextOff(getString(R.string.mgpersonal_delete_all_record));
            bDelChoseAll = true;
            collectChoseTV.setChecked(true);
        } else if (0 == delCollectItem) {
            collectDelTV.setText(getString(R.string.mgpersonal_delete));
            collectDelTV.setTextOn(getString(R.string.mgpersonal_delete));
            collectDelTV.setTextOff(getString(R.string.mgpersonal_delete));
            bDelChoseAll = false;
            collectChoseTV.setChecked(false);
        } else {
            collectDelTV.setText(getString(R.string.mgpersonal_delete) + "(" + delCollectItem + ")");
            collectDelTV.setTextOn(getString(R.string.mgpersonal_delete) + "(" + delCollectItem + ")");
            collectDelTV.setTextOff(getString(R.string.mgpersonal_delete) + "(" + delCollectItem + ")");
            bDelChoseAll = false;
            collectChoseTV.setChecked(false);
        }
    }

    @OnClick(R.id.collect_mv_del_all_tv)
    public void collectChoseTVOnClick() {
        if (collectChoseTV.isChecked()) {
            bDelChoseAll = true;
            collectDelTV.setText(getString(R.string.mgpersonal_delete_all_record));
            collectDelTV.setTextOn(getString(R.string.mgpersonal_delete_all_record));
            collectDelTV.setTextOff(getString(R.string.mgpersonal_delete_all_record));
        } else {
            bDelChoseAll = false;
            collectDelTV.setText(getString(R.string.mgpersonal_delete));
            collectDelTV.setTextOn(getString(R.string.mgpersonal_delete));
            collectDelTV.setTextOff(getString(R.string.mgpersonal_delete));
        }
        for (int i = 0; i < mRecordInfoData.size(); i++) {
            mRecordInfoData.get(i).setmRecordMVBtClick(collectChoseTV.isChecked());
        }
        bDelChoseAll = collectChoseTV.isChecked();
        mRecordAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.collect_mv_del_one_tv)
    public void collectDelTVonClick() {
        boolean isChoseItemNull = true;
        for (int i = mRecordInfoData.size() - 1; i >= 0; i--) {
            if (mRecordInfoData.get(i).ismRecordMVBtClick()) {
                isChoseItemNull = false;
                break;
            }
        }

        if (isChoseItemNull) {
            UiUtil.showMessage(getString(R.string.mgpersonal_no_select_content));
            ChangeDelButtonMessage changeDelButtonMessage = new ChangeDelButtonMessage();
            EventBus.getDefault().post(changeDelButtonMessage);
            return;
        } else {
            showNormalDialog();
        }
    }

    /**
     * Asks for confirmation, using the delete-all text when bDelChoseAll is set; all deleting
     * happens in the positive button handler.
     */
    private void showNormalDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getActivity());
        normalDialog.setTitle(getString(R.string.mgpersonal_hint));
        if (bDelChoseAll) {
            normalDialog.setMessage(getString(R.string.mgpersonal_confirm_delete_all_record));
        } else {
            normalDialog.setMessage(getString(R.string.mgpersonal_confirm_delete_selected_record));
        }
        normalDialog.setPositiveButton(getString(R.string.mgpersonal_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UEMAgent.onClick(this,dialog, which);
                        // This branch runs for a select-all without the filter flag. It clears
                        // each entry's local resume point, then either sends one request with
                        // cleanUp "1" using the first entry's platform (request code 206 + 206 =
                        // 412) or empties the offline store.
                        if (bDelChoseAll && !bFilterChoseAll) {
                            for (int i = mRecordInfoData.size() - 1; i >= 0; i--) {
                                delHistoryTimeNote(mRecordInfoData.get(i).getmRecordContentId());
                            }
                            //如果是已经登录的状态
                            if (userService.hasActiveAccount()) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("mId", mRecordInfoData.get(0).getmRecordPlatform());
                                params.put("platform", mRecordInfoData.get(0).getmRecordPlatform());
                                params.put("cleanUp", "1");
                                delPersonalRecordData(params, 206);
                            } else {
                                //未登录的时候把数据从数据库中删除掉
                                deleteTrackOfflineDataFromDB(true, null);
                            }
                        } else {
                            // This branch handles each ticked entry on its own. Signed in, each
                            // one gets its own DELETE with cleanUp "2" and request code index +
                            // 206, for example 209 for index 3. Signed out, its content id is
                            // collected for a local delete.
                            List<String> offlineTrackIdList = new ArrayList<>();
                            for (int i = mRecordInfoData.size() - 1; i >= 0; i--) {
                                if (mRecordInfoData.get(i).ismRecordMVBtClick()) {
                                    delHistoryTimeNote(mRecordInfoData.get(i).getmRecordContentId());
                                    if (userService.hasActiveAccount()) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("mId", mRecordInfoData.get(i).getmRecordMVid());
                                        params.put("platform", mRecordInfoData.get(i).getmRecordPlatform());
                                        params.put("cleanUp", "2");
                                        delPersonalRecordData(params, i);
                                    } else {
                                        offlineTrackIdList.add(mRecordInfoData.get(i).getmRecordContentId());
                                    }
                                }
                            }
                            if (!userService.hasActiveAccount()) {
                                //未登录的时候把数据从数据库中删除掉
                                deleteTrackOfflineDataFromDB(false, offlineTrackIdList);
                            }

                        }
                        // Runs after the delete calls. The offline path has already updated the
                        // list by then, while network replies arrive later.
                        // setCollectEditModel(false) leaves bDelChoseAll unchanged, so onSuccess
                        // still sees a delete-all choice.
                        setCollectEditModel(false);
                        ChangeDelButtonMessage changeDelButtonMessage = new ChangeDelButtonMessage();
                        EventBus.getDefault().post(changeDelButtonMessage);
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.mgpersonal_close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UEMAgent.onClick(this,dialog, which);
                        return;
                    }
                });
        normalDialog.show();
    }

    /**
     * Removes offline history either all at once or one content id at a time, then updates the
     * on-screen list through refreshAdapter.
     */
    private void deleteTrackOfflineDataFromDB(boolean isDeleteAll, List<String> offlineTrackIdList) {
        if (isDeleteAll) {
            //删除全部，全部删除
            TrackOfflineModel.getInstance(getContext()).deleteAllTrackOffineFromDB();
        } else {
            if (offlineTrackIdList != null && !offlineTrackIdList.isEmpty()) {
                for (String trackIdItem : offlineTrackIdList) {
                    //删除单个
                    TrackOfflineModel.getInstance(getContext()).deleteTrackOffineFromDB(trackIdItem);
                }
            }
        }
        //再把数据刷新一下在界面上
        refreshAdapter(offlineTrackIdList);
    }

    /**
     * For a delete-all, it empties the list and posts an UpdateRecordDataMessage with total 0 and
     * page 0, so the data subscriber shows the empty state. Otherwise it drops entries whose
     * content id is in the given list. A null or empty list changes nothing.
     */
    private void refreshAdapter(List<String> mContentIdList) {
        if (bDelChoseAll) {
            bDelChoseAll = false;
            // Clears the same list object the adapter holds, rather than replacing it with a new
            // list.
            for (int i = mRecordInfoData.size() - 1; i >= 0; i--) {
                mRecordInfoData.remove(i);
            }
            UpdateRecordDataMessage updateRecordDataMessage = new UpdateRecordDataMessage(mRecordInfoData);
            updateRecordDataMessage.setmRecordTotalCount(mRecordInfoData.size());
            updateRecordDataMessage.setmRecordPageNum(0);
            EventBus.getDefault().post(updateRecordDataMessage);

        } else {
            if (mContentIdList != null && !mContentIdList.isEmpty()) {
                for (String contentIdItem : mContentIdList) {
                    for (int i = 0; i < mRecordInfoData.size(); i++) {
                        if (contentIdItem.equals(mRecordInfoData.get(i).getmRecordContentId())) {
                            mRecordInfoData.remove(i);
                        }
                    }
                }
                mRecordAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordEditModelMessage recordEditModelMessage) {
        bCollectEdit = recordEditModelMessage.getEditModel();
        setCollectEditModel(recordEditModelMessage.getEditModel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageFilterEvent(RecordEditFilterModelMessage recordEditModelMessage) {
        if (null != recordEditModelMessage) {
            bFilterChoseAll = recordEditModelMessage.getEditModel();
        }
    }

    private String getWatchCurrTime(String time) {
        Long timeLong = Long.parseLong(time) / 1000;
        String watchTime = "";
        if (timeLong % 60 == 0) {
            watchTime = timeLong / 60 + ":" + "00";
        } else {
            if (timeLong % 60 < 10) {
                watchTime = timeLong / 60 + ":" + "0" + timeLong % 60;
            } else {
                watchTime = timeLong / 60 + ":" + timeLong % 60;
            }

        }
        return watchTime;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UpdateRecordDataMessage recordDataMessage) {
        List<RecordInfo> currPageData = null;
        mRecordTotalCount = recordDataMessage.getmRecordTotalCount();
        if (recordDataMessage.getmRecordPageNum() == 0) {
            if (mRecordInfoData != null) {
                currPageData = new ArrayList<>();
                currPageData.addAll(mRecordInfoData);
                mRecordInfoData.clear();
            }
        }
        for (int i = 0; i < recordDataMessage.mRecordInfoData.size(); i++) {
            mRecordInfoData.add(recordDataMessage.mRecordInfoData.get(i));
        }
        // Shows the empty state first, then hides it again when entries exist; the delete bar is
        // hidden here and shown again by setCollectEditModelRefresh if edit mode is on.
        emptyListBt.setVisibility(View.VISIBLE);
        emptyListTv.setVisibility(View.VISIBLE);
        mCollectChoseLinear.setVisibility(View.GONE);

        if (mRecordInfoData.size() != 0) {
            emptyListBt.setVisibility(View.GONE);
            emptyListTv.setVisibility(View.GONE);
            //判断页面是否全部加载完成
            if (mRecordTotalCount <= mRecordInfoData.size()) {
                // Creates the no-more footer once and reuses it on later loads.
                if (null == noMoreItemFooter) {
                    noMoreItemFooter = new MGNoMoreItemFooter(getContext());
                }
                mRefreshHeaderRecord.setBottomView(noMoreItemFooter);
            }
            setCollectEditModelRefresh(currPageData);
        }
        mRecordAdapter.notifyDataSetChanged();
    }

    /**
     * Reapplies edit mode and ticks to a list that has just been loaded. With select-all on, every
     * entry, including newly added ones, is ticked. Otherwise, after a page-0 reload each entry
     * takes the tick of the old entry with the same name, and then the delete label is recounted.
     */
    private void setCollectEditModelRefresh(List<RecordInfo> currPageData) {
        if (bCollectEdit) {
            mCollectChoseLinear.setVisibility(View.VISIBLE);
        } else {
            mCollectChoseLinear.setVisibility(View.GONE);
        }
        if (collectChoseTV.isChecked()) {
            collectDelTV.setText(getString(R.string.mgpersonal_delete_all_collection));
            collectDelTV.setTextOn(getString(R.string.mgpersonal_delete_all_collection));
            collectDelTV.setTextOff(getString(R.string.mgpersonal_delete_all_collection));

            for (int i = 0; i < mRecordInfoData.size(); i++) {
                mRecordInfoData.get(i).setmRecordMVBt(bCollectEdit);
                mRecordInfoData.get(i).setmRecordMVBtClick(true);

            }
        } else {
            if (currPageData != null) {
                for (int i = 0; i < mRecordInfoData.size(); i++) {
                    mRecordInfoData.get(i).setmRecordMVBt(bCollectEdit);
                    for (int j = 0; j < currPageData.size(); j++) {
                        // Entries are matched by name, not by id, and the first match wins.
                        if (TextUtils.equals(mRecordInfoData.get(i).getmRecordMVName(), currPageData.get(j).getmRecordMVName())) {
                            mRecordInfoData.get(i).setmRecordMVBtClick(currPageData.get(j).ismRecordMVBtClick());
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < mRecordInfoData.size(); i++) {
                    mRecordInfoData.get(i).setmRecordMVBt(bCollectEdit);
                    mRecordInfoData.get(i).setmRecordMVBtClick(mRecordInfoData.get(i).ismRecordMVBtClick());
                }
            }
            changeCollectTVView(mRecordInfoData);
        }
        mRecordAdapter.notifyDataSetChanged();
    }

    /**
     * Turns edit mode on or off and clears every tick and both toggles. Turning it on also resets
     * the label and bDelChoseAll; turning it off keeps bDelChoseAll.
     */
    public void setCollectEditModel(boolean bEdit) {
        bCollectEditModel = bEdit;
        if (bCollectEditModel) {
            mCollectChoseLinear.setVisibility(View.VISIBLE);
            collectDelTV.setText(getString(R.string.mgpersonal_delete));
            collectDelTV.setTextOn(getString(R.string.mgpersonal_delete));
            collectDelTV.setTextOff(getString(R.string.mgpersonal_delete));
            bDelChoseAll = false;
        } else {
            mCollectChoseLinear.setVisibility(View.GONE);
        }
        for (int i = 0; i < mRecordInfoData.size(); i++) {
            mRecordInfoData.get(i).setmRecordMVBt(bCollectEditModel);
            mRecordInfoData.get(i).setmRecordMVBtClick(false);

        }
        collectDelTV.setChecked(false);
        collectChoseTV.setChecked(false);
        mRecordAdapter.notifyDataSetChanged();
    }

    boolean bCollectEdit = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_center_record;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in setupView, so a page that was never registered does not
        // throw here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSuccess(NetworkManager manager, NetworkSession session, int resultCode, String body) {
        if (bDelChoseAll) {
            bDelChoseAll = false;
            for (int i = mRecordInfoData.size() - 1; i >= 0; i--) {
                mRecordInfoData.remove(i);
            }
            UpdateRecordDataMessage updateRecordDataMessage = new UpdateRecordDataMessage(mRecordInfoData);
            updateRecordDataMessage.setmRecordTotalCount(mRecordInfoData.size());
            updateRecordDataMessage.setmRecordPageNum(0);
            EventBus.getDefault().post(updateRecordDataMessage);

        } else {
            // The entry is found from the reply's own mId, so replies can match the right entry in
            // whatever order they arrive.
            RecordDelModel recordDelModel = new Gson().fromJson(body, RecordDelModel.class);
            String delKey =  recordDelModel.getBody().getMId();
            for (int i = 0; i < mRecordInfoData.size(); i++) {
                if (delKey.equals(mRecordInfoData.get(i).getmRecordMVid())) {
                    mRecordInfoData.remove(i);
                }
            }
            mRecordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the local resume point kept by HistoryModel for this content id.
     */
    private void delHistoryTimeNote(String contentId) {
        VideoBean deleteVb = new VideoBean();
        deleteVb.setId(contentId);
        HistoryModel.cleanHistory(deleteVb);
    }

    @Override
    public void onFailure(NetworkManager manager, NetworkSession session, int resultCode, String body) {
        // Clears the delete-all choice so a later reply is not taken as a full clear, then shows
        // the delete-failed message.
        bDelChoseAll = false;
        UiUtil.showMessage(getString(R.string.mgpersonal_delete_record_fail));
    }

    private void delPersonalRecordData(HashMap<String, String> params, int REQUST) {
        // The caller's number is offset by 206, so the full-clear request uses 412 and an entry at
        // index i uses i + 206.
        getNetworkManager().del("uic/v1/user-play-history/", params, REQUST + 206, this);
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int what) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showInitRecord(List<RecordInfo> recordInfoList, int totalCount, int page) {
        if (isRecordRefresh) {
            mRefreshHeaderRecord.finishRefreshing();
        } else {
            mRefreshHeaderRecord.finishLoadmore();
        }
        UpdateRecordDataMessage recordDataMessage = new UpdateRecordDataMessage(recordInfoList);
        recordDataMessage.setmRecordTotalCount(totalCount);
        recordDataMessage.setmRecordPageNum(page);
        EventBus.getDefault().post(recordDataMessage);
    }
}
