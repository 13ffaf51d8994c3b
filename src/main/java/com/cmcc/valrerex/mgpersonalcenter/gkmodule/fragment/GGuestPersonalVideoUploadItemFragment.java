/*
 * Lists the user's video uploads and keeps their progress current. Loading is lazy: initSDKData
 * runs once, after the view exists and the tab is visible, and only once the cloud SDK reports
 * itself initialised, which is done first if needed. It binds the uploading tasks, then starts
 * GKUploadService if any of the user's tasks is paused. From then on, GKUploadEvent messages on
 * the default EventBus update the status and fraction of matching tasks in place, and a confirm
 * dialog cancels a task and removes it from the list.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.eventbus.GKUploadEvent;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.AppVar;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GGuestPersonalVideoUploadTagRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.service.GKUploadService;
import com.cmcc.valrerex.mgpersonalcenter.utils.MGCloudSDKUtils;
import com.lzy.okgo.model.Progress;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.miguserver.model.upload.UploadResultInfo;
import com.zendarel.miguserver.upload.UploadTask;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GGuestPersonalVideoUploadItemFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private TextView mGGuestPersonalText;
    private TextView mGGuestPersonalTextDec;
    private LinearLayout mGGuestPersonalLinearLayout;
    private GGuestPersonalVideoUploadTagRecyclerAdapter mRecyclerAdapter;
    private List<UploadTask<?>> mTasks;
    /**
     * Lazy-load flags: mIsVisibleToUser follows setUserVisibleHint and mViewCreate is set in
     * onViewCreated; initSDKData needs both unless forced.
     */
    private boolean mIsVisibleToUser, mViewCreate;
    /**
     * Set on the first load so later visibility changes skip the reload; only a forced call
     * reloads.
     */
    private boolean mIsLoaded = false;
    private AlertView mAlertDelete;
    /**
     * Context used for SDK setup, the service start and dialogs, captured on attach.
     */
    private Context mContext;

    public GGuestPersonalVideoUploadItemFragment() {}

    public static GGuestPersonalVideoUploadItemFragment newInstance() {
        return new GGuestPersonalVideoUploadItemFragment();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 on, mContext comes from onAttach(Context) alone; below that this override
        // also sets it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mContext = activity;
        }
    }

    @Override
    public final void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // Unregistered in onDestroy; the isRegistered check stops a second registration if
        // onCreateBM runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreate = true;
        // One of the two entry points for the lazy load; it loads only if the tab is already
        // visible.
        checkMiGuCloudInit(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded before the check because initSDKData reads it; becoming hidden only updates the
        // flag.
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            checkMiGuCloudInit(false);
        }
    }

    /**
     * If SDK setup fails, a network hint is shown and nothing loads, so mIsLoaded stays false and
     * the next visible call retries.
     */
    public void checkMiGuCloudInit(final boolean isForce) {
        if (AppVar.getInstance().isMiGuCloudInit()) {
            initSDKData(isForce);
        } else {
            MGCloudSDKUtils.initMiGuCloudLoginSDK(mContext, new MGCloudSDKUtils.InitSDKListener() {
                @Override
                public void onSucceed() {
                    initSDKData(isForce);
                }

                @Override
                public void onFailed(String message) {
                    UiUtil.showMessage("亲！请检查您的网络是否可用。");

                }
            });
        }
    }

    private void initSDKData(boolean isForce) {
        // && binds before ||, so this reads (view created and visible, or forced) and (not loaded
        // yet, or forced). Example: onViewCreated with the tab hidden fails the first part, and a
        // later setUserVisibleHint(true) passes both and loads once.
        if ((mViewCreate && mIsVisibleToUser || isForce) && (!mIsLoaded || isForce)) {
            mIsLoaded = true;
            mTasks = MGCloudSDKUtils.getUploading();
            // The empty panel is hidden only here; with no tasks the adapter is still bound and
            // the panel keeps its current state.
            if (mTasks != null && mTasks.size() > 0) {
                mGGuestPersonalLinearLayout.setVisibility(View.GONE);
            }

            mRecyclerAdapter.bindData(mTasks, true);
            checkRestartPauseTask();
        }

    }

    /**
     * 检测是否有暂停任务，如有则开启service继续上传
     */
    private void checkRestartPauseTask() {
        // Checks all the user's uploads, not just the listed ones, and starts the service once, at
        // the first paused task found.
        List<UploadTask<?>> tasks = MGCloudSDKUtils.getAllUserUploading();
        for (UploadTask task : tasks) {
            if (task.progress.status == Progress.PAUSE) {
                mContext.startService(new Intent(mContext, GKUploadService.class));
                break;
            }
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }


    @Override
    public void refreshUI(BaseObject baseObject, int tag) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_video_upload_item;
    }

    @Override
    public void setupView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.g_guest_personal_video_item_recyclerView);
        mGGuestPersonalLinearLayout = (LinearLayout) mRootView.findViewById(R.id.g_guest_personal_video_item_linearLayout);
        mGGuestPersonalText = (TextView) mRootView.findViewById(R.id.g_guest_personal_video_item_text);
        mGGuestPersonalTextDec = (TextView) mRootView.findViewById(R.id.g_guest_personal_video_item_dec);
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerAdapter = new GGuestPersonalVideoUploadTagRecyclerAdapter(mContext, 2);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        String msgs = "暂无上传内容";
        mGGuestPersonalText.setText(msgs);
        // Tapping an item's child view asks for confirmation before deleting the task at that
        // position.
        mRecyclerAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder vh, View v, int position) {
                showRemoveDialog(adapter, position);
            }
        });


    }

    private void showRemoveDialog(final BaseRecyclerAdapter adapter, final int position) {
        // The dialog captures the clicked position, so it is built anew for every click
        mAlertDelete = new AlertView("", "确定删除该视频？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {

            @Override
            public void onItemClick(Object o, int position1) {
                    // Acts only on a confirm from the dialog still held in mAlertDelete; the field
                    // is nulled after a deletion, so any later callback from that dialog fails the
                    // identity check.
                    if (o == mAlertDelete && position1 != AlertView.CANCELPOSITION &&adapter.getData()!=null  ) {
                        List mUploadItemList = mRecyclerAdapter.getData();
                        UploadTask uploadTask;
                        // With one item left, that task is cancelled and the list cleared whatever
                        // position was passed; otherwise the task at the clicked position is
                        // cancelled and removed. Either way the adapter's own list is changed in
                        // place before notifyDataSetChanged.
                        if (mUploadItemList != null && mUploadItemList.size() == 1) {
                            uploadTask = (UploadTask) mUploadItemList.get(0);
                            uploadTask.cancelUpload();
                            mUploadItemList.clear();
                        } else {
                            uploadTask = (UploadTask) mUploadItemList.get(position);
                            uploadTask.cancelUpload();
                            mUploadItemList.remove(position);
                        }

                        mRecyclerAdapter.notifyDataSetChanged();
                        // The empty panel comes back once the last task is gone.
                        if (mRecyclerAdapter.getData() == null || mRecyclerAdapter.getData().size() <= 0) {
                            mGGuestPersonalLinearLayout.setVisibility(View.VISIBLE);
                        }

                        if (mAlertDelete != null) {
                            mAlertDelete = null;
                        }
                    }
            }
        });
        mAlertDelete.setCancelable(true);
        mAlertDelete.show();
    }


    /**
     * Runs for each GKUploadEvent posted on the default EventBus, matching it to shown tasks and
     * redrawing the list. The whole body sits in a try block, so a bad cast, a null list or a
     * missing field only prints a stack trace.
     */
    @SuppressWarnings("unchecked")
    @Subscribe
    public void onGKUploadHandler(GKUploadEvent uploadEvent) {
        try {
            if (uploadEvent != null) {
                Object object = uploadEvent.getObject();
                List uploadTasks = mRecyclerAdapter.getData();
                // && binds before ||, so any String object enters this branch whatever the type,
                // and so does an ERROR event with a null object. The String is a task tag, and
                // every task with that tag is marked ERROR with its fraction reset to 0.
                if (uploadEvent.getType() == GKUploadEvent.KEY_GK_GAME_UPLOAD_ERROR && object == null || object instanceof String) {
                    String taskTag = (String) uploadEvent.getObject();
                    for (UploadTask uploadTask : (List<UploadTask>) uploadTasks) {
                        if (taskTag.equals(uploadTask.progress.tag)) {
                            uploadTask.progress.status = Progress.ERROR;
                            uploadTask.progress.fraction = 0;
                        }

                    }
                    mRecyclerAdapter.notifyDataSetChanged();

                } else if (object instanceof Progress) {
                    Progress progress = (Progress) uploadEvent.getObject();
                    UploadVideoParams uploadVideoParams = (UploadVideoParams) progress.extra1;
                    UploadResultInfo info = (UploadResultInfo) progress.extra2;
                    // The event's Progress carries the upload result in extra2; its vid identifies
                    // the task.
                    String videoId = info.getVid();
                    for (UploadTask uploadTask : (List<UploadTask>) uploadTasks) {
                        Progress progressCurrent = uploadTask.progress;
                        // Only tasks that have started, are not in error and already hold a result
                        // can be matched by vid.
                        if (progressCurrent.status != Progress.NONE && progressCurrent.status != Progress.ERROR &&
                                progressCurrent.extra2 != null) {
                            uploadVideoParams = (UploadVideoParams) progressCurrent.extra1;
                            info = (UploadResultInfo) progressCurrent.extra2;
                            String vid = info.getVid();

                            if (videoId.equals(vid)) {
                                // PROGRESS and Finish copy status and fraction, while CANCEL
                                // copies only the status and keeps the last fraction; each match
                                // triggers its own redraw.
                                if (uploadEvent.getType() == GKUploadEvent.KEY_GK_GAME_UPLOAD_PROGRESS) {
                                    progressCurrent.status = progress.status;
                                    progressCurrent.fraction = progress.fraction;

                                } else if (uploadEvent.getType() == GKUploadEvent.KEY_GK_GAME_UPLOAD_Finish) {
                                    progressCurrent.status = progress.status;
                                    progressCurrent.fraction = progress.fraction;

                                } else if (uploadEvent.getType() == GKUploadEvent.KEY_GK_GAME_UPLOAD_CANCEL) {
                                    progressCurrent.status = progress.status;
                                }
                                mRecyclerAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
