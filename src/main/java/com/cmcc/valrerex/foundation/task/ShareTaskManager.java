/*
 * Runs share-task reward flows for a single shared manager: it checks whether content has a share
 * task, reports a finished share to the server, and shows the resulting pop-ups. uploadShareTask
 * is the entry point after a share. It routes guests to a login dialog and logged-in users to an
 * upload for the first unfinished share task, or for a pending other-platform ID if one is set.
 * Each server reply updates TaskManager's status map and may show a MarkingCommonDialog, whose
 * open button triggers a second "open package" upload. The activity, callback and lazily built
 * listeners live in fields shared across calls, and cancelAll resets them.
 */
package com.cmcc.valrerex.foundation.task;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.marking.MarkingCommonDialog;
import com.cmcc.valrerex.foundation.marking.listener.ConfigButtonActionListener;
import com.cmcc.valrerex.foundation.marking.model.CommonPopupBean;
import com.cmcc.valrerex.foundation.marking.model.ShareInfo;
import com.cmcc.valrerex.foundation.network.BaseListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.task.bean.TaskConstant;
import com.cmcc.valrerex.foundation.task.bean.SyncTasksBean;
import com.cmcc.valrerex.foundation.task.bean.TouchTaskBean;
import com.cmcc.valrerex.foundation.task.interfaces.CheckTaskListener;
import com.cmcc.valrerex.foundation.task.interfaces.DialogIsShow;
import com.cmcc.valrerex.foundation.task.model.UpLoadTaskObject;
import com.cmcc.valrerex.foundation.task.util.TaskUtility;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 分享任务处理类
 */

public class ShareTaskManager extends AbstractTaskManager {


    /**
     * Weak so the manager, which outlives screens, does not keep a finished activity alive. It is
     * replaced on every uploadShareTask call and read later by the pop-up code and listener
     * callbacks.
     */
    private WeakReference<FragmentActivity> context;
    /**
     * Receives isShow(true) on every path where no share-task or login dialog is shown. Listeners
     * read this field at callback time, so they report to the most recent caller.
     */
    private DialogIsShow dialogIsShow;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ShareTaskManager sTaskManager = null;
    ShareTaskDialog shareTaskDialog;
    private CheckTaskListener checkTaskListener;
    private BaseListener otherTaskshareTaskListener;
    private BaseListener shareTaskListener, opeanListener;
    /**
     * Both are created once per manager instance and reused by all three upload paths.
     */
    private NetworkManager mNetworkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);
    private UpLoadTaskObject upLoadTaskObject = new UpLoadTaskObject(mNetworkManager);

    private ShareTaskManager() {
    }

    /**
     * Double-checked locking: the unsynchronized first test avoids locking once the instance
     * exists. The second test inside the lock stops two threads from each creating one.
     */
    public static ShareTaskManager getInstance() {
        if (sTaskManager == null) {
            synchronized (ShareTaskManager.class) {
                if (sTaskManager == null) {
                    sTaskManager = new ShareTaskManager();
                }
            }
        }
        return sTaskManager;
    }

    /**
     * Checks for a pending share task and reports its rule type through the listener. Empty
     * contentId returns without calling the listener. The listener is kept in a field so cancelAll
     * can drop it.
     */
    public void checkTaskStatusByContactor(@NonNull String contentId, String taskSourceName, CheckTaskListener checkTaskListener) {
        if (TextUtils.isEmpty(contentId)) return;
        this.checkTaskListener = checkTaskListener;
        User userInfo = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        boolean isLogin = userInfo != null && !TextUtils.isEmpty(userInfo.getUid());
        // Short path, used only for a logged-in user asking again about the content ID held in
        // lastContentid. It answers from TaskManager's cached task list instead of going through
        // the base-class check.
        if (isLogin && contentId.equals(lastContentid)) {
            CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> syncTasks = TaskManager.getInstance().getTaskListByType(TaskConstant.SHARETASK, contentId);
            if (syncTasks.size() > 0) {
                // Reports only when the first task has a full rule chain and its stored status is
                // not 1, the same test checkRule applies. Either way the method returns once the
                // cached list is non-empty.
                if (syncTasks.get(0) != null && syncTasks.get(0).getTaskRule() != null && syncTasks.get(0).getTaskRule().getTaskRuleType() != null
                        && checkTaskListener != null && TaskManager.getInstance().getmTaskStatus().get(syncTasks.get(0).getTaskId()) != 1) {
                    checkTaskListener.check(syncTasks.get(0).getTaskRule().getTaskRuleType());
                }
                syncTasks.clear();
                return;
            }
        }
        // Otherwise the base class does the check, given both the logged-in and the guest
        // share-task types so it can choose by isLogin. contentId is passed for two parameters.
        super.checkTaskStatusByContactor(isLogin, TaskConstant.SHARETASK, TaskConstant.GUESTSHARETASK, contentId, contentId, taskSourceName, checkTaskListener);
    }


    /**
     * 分享任务上传
     * @param contentId
     */
    public void uploadShareTask(final String contentId, String shareContentType, FragmentActivity activity, DialogIsShow dialogIsShow) {
        context = new WeakReference<>(activity);
        this.dialogIsShow = dialogIsShow;
        User userInfo = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        boolean isLogin = userInfo != null && !TextUtils.isEmpty(userInfo.getUid());
        // Guests: if a guest share task exists for this content, a login dialog is shown instead
        // of reporting to dialogIsShow.
        if (!isLogin) {
            List<SyncTasksBean.BodyBean.DataBean> syncTasks = haveGustShareTask(contentId);
            boolean haveGust = syncTasks.size() > 0;
            if (haveGust) {
                showLoginDialog(activity);
            }else {
                dialogIsShow.isShow(true);
            }
        } else {
            // A pending other-platform ID takes priority over contentId. That path returns without
            // calling dialogIsShow; its listener clears the ID when the reply arrives.
            if (getOtherSystemShareID() != null) {
                uploadOtherTask(getOtherSystemShareID());
                return;
            }
            if (TextUtils.isEmpty(contentId)) {
                dialogIsShow.isShow(true);
                return;
            }
            // haveUndoShareTaskList builds a fresh filtered list each call, so this line filters
            // twice; only the first unfinished task is uploaded.
            SyncTasksBean.BodyBean.DataBean mTaskData = haveUndoShareTaskList(contentId).size() > 0 ? haveUndoShareTaskList(contentId).get(0) : null;
            if (mTaskData != null) {
                // Built once and reused. Because it reads dialogIsShow and context from fields,
                // later calls with a different activity still reach the current one.
                if (shareTaskListener == null) {
                    shareTaskListener = new BaseListener<TouchTaskBean>(TouchTaskBean.class) {
                        @Override
                        public void dataObjectChanged(TouchTaskBean touchTaskBean) {
                            if (touchTaskBean.getBody() != null && touchTaskBean.getBody().size() > 0) {
                                if(touchTaskBean.getBody().get(0) ==null) {
                                    if(ShareTaskManager.this.dialogIsShow != null) {
                                        ShareTaskManager.this.dialogIsShow.isShow(true);
                                    }
                                    return;
                                }
                                TouchTaskBean.BodyBean bean = touchTaskBean.getBody().get(0);
                                if (bean == null || bean.getTaskId() == null) {
                                    if(ShareTaskManager.this.dialogIsShow != null) {
                                        ShareTaskManager.this.dialogIsShow.isShow(true);
                                    }
                                    return;
                                }
                                // The returned status is stored before branching, so later checks
                                // (checkRule, haveUndoShareTaskList) see it.
                                TaskManager.getInstance().getmTaskStatus().put(bean.getTaskId(), bean.getStatus());
                                // Only status 2 leads to the share-task pop-up built from the
                                // returned layout. Any other status, an empty body or a failure
                                // reports isShow(true).
                                if (bean.getStatus() == 2) {
                                        showShareTaskDialog(bean.getLayout(), bean.getTaskId());
                                }
                                else if(ShareTaskManager.this.dialogIsShow != null) {
                                    ShareTaskManager.this.dialogIsShow.isShow(true);
                                }
                            }else {
                                if(ShareTaskManager.this.dialogIsShow != null) {
                                    ShareTaskManager.this.dialogIsShow.isShow(true);
                                }
                            }


                        }
                        @Override
                        public void dataObjectFailed(int errorCode, String desc) {
                            if(ShareTaskManager.this.dialogIsShow != null) {
                                ShareTaskManager.this.dialogIsShow.isShow(true);
                            }
                        }
                    };
                }
                // Upload arguments here are (1, false) with the caller's content type. The
                // open-package request in shareTaskOpenPkg uses (0, true) with an empty type.
                upLoadTaskObject.uploadShareTask(mTaskData.getTaskId(), 1, false, shareContentType, shareTaskListener);
            } else {
                dialogIsShow.isShow(true);
            }
        }
    }


    private void showShareTaskDialog(String msg, String taskId) {
        try {
            // Skips silently when the activity is gone or finishing, or the layout text is empty.
            // In that case neither a pop-up nor dialogIsShow is shown.
            if (context ==null || context.get() == null || context.get().isFinishing() ||taskId == null || TextUtils.isEmpty(msg)) {
                return;
            }
            // The layout string from the server is turned into popup data by
            // TaskUtility.getOpenPopupBean. Any exception while building or showing is printed and
            // swallowed.
            CommonPopupBean popupBean = TaskUtility.getOpenPopupBean(msg);
            showCommPoup(popupBean, taskId);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showLoginDialog(FragmentActivity activity) {
        try {
            if (activity ==null || activity.isFinishing()) {
                return;
            }
            // One ShareTaskDialog instance is reused across calls. init is repeated before each
            // show so it always opens on the login view.
            if (shareTaskDialog == null) {
                shareTaskDialog = new ShareTaskDialog();
            }
            shareTaskDialog.init(ShareTaskDialog.VIEWID.showLogin);
            // Uses the support fragment manager, while the MarkingCommonDialog pop-ups below use
            // the activity's framework fragment manager.
            shareTaskDialog.show(activity.getSupportFragmentManager(), "dialog_fragment");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Guest share tasks for the content, taken straight from TaskManager without status filtering.
     */
    public synchronized List<SyncTasksBean.BodyBean.DataBean> haveGustShareTask(String contentId) {
        return TaskManager.getInstance().getTaskListByType(TaskConstant.GUESTSHARETASK, contentId);
    }

    /**
     * 获取登录用户对应分享未完成任务
     * @param contentId
     * @return
     */
    public synchronized List<SyncTasksBean.BodyBean.DataBean> haveUndoShareTaskList(String contentId) {
        // 获取出当前分享任务列表
        CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> syncTasks = TaskManager.getInstance().getTaskListByType(TaskConstant.SHARETASK, contentId);
        // 最终返回任务列表
        CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> taskDataLists = new CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean>();
        // Keeps each task whose stored status differs from TASK_DONE, in TaskManager's order. An
        // empty source list gives an empty result, never null.
        for (SyncTasksBean.BodyBean.DataBean data : syncTasks) {
            // 判断当前任务是否完成。移除已完成任务
            int taskStatus = TaskManager.getInstance().getmTaskStatus().get(data.getTaskId());
            if (taskStatus != TaskConstant.TASK_DONE) {
                taskDataLists.add(data);
            }
        }
        return taskDataLists;
    }

    /**
     * Non-null only between setOtherSystemShareID and the reply (success or failure) to the upload
     * it triggers.
     */
    public String getOtherSystemShareID() {
        return otherSystemShareID;
    }

    private String otherSystemShareID = null;
    /**
     * Remembered so the reply callback can tie the pop-up to the requested task. A later call
     * overwrites it before any earlier reply arrives.
     */
    private String otherTaskId;

    public void setOtherSystemShareID(String otherSystemShareID) {
        this.otherSystemShareID = otherSystemShareID;
    }

    /**
     * 分享到其他平台 任务上传
     * @param taskId
     */
    private void uploadOtherTask(final String taskId) {
        // Created once. Both callbacks clear otherSystemShareID first, so the next uploadShareTask
        // falls back to contentId.
        if(otherTaskshareTaskListener ==null) {
            otherTaskshareTaskListener = new BaseListener<TouchTaskBean>(TouchTaskBean.class) {
                @Override
                public void dataObjectChanged(TouchTaskBean touchTaskBean) {
                    setOtherSystemShareID(null);
                    if (touchTaskBean.getBody() != null && touchTaskBean.getBody().size() > 0) {
                        int size = touchTaskBean.getBody().size();
                        // Only the first non-null body entry is used. Its status is stored only
                        // when it carries a task ID, and the popup is tied to the latest requested
                        // task ID, not the returned one.
                        for (int i = 0; i < size; i++) {
                            if (touchTaskBean.getBody().get(i) != null) {
                                if (touchTaskBean.getBody().get(i).getTaskId() != null) {
                                    TaskManager.getInstance().getmTaskStatus().put(touchTaskBean.getBody().get(i).getTaskId(), touchTaskBean.getBody().get(i).getStatus());
                                }
                                showShareTaskDialog(touchTaskBean.getBody().get(i).getLayout(), otherTaskId);
                                return;
                            }
                        }
                    }
                }

                @Override
                public void dataObjectFailed(int errorCode, String desc) {
                    setOtherSystemShareID(null);
                }
            };
        }
        // Set before sending so the callback reads this request's ID.
        otherTaskId = taskId;
        upLoadTaskObject.uploadShareTask(taskId, 1, false, "", otherTaskshareTaskListener);
    }

    private void showCommPoup(CommonPopupBean popupBean, final String taskID) {
        // Same guard as showShareTaskDialog, repeated because listener callbacks can run after the
        // activity has been dropped.
        if (context == null ||context.get() == null || context.get().isFinishing()) {
            return;
        }
        final MarkingCommonDialog markingCommonDialog = new MarkingCommonDialog();
        // The pop-up is set up with the "PRIZE_FLOAT_IMG" key and flag true; shareTaskOpenPkg uses
        // the same setup for the reward pop-up.
        markingCommonDialog.autoWireParam(popupBean, "PRIZE_FLOAT_IMG", true);
        markingCommonDialog.setConfigButtonActionListener(new ConfigButtonActionListener() {

            @Override
            public void openPocket() {
                // The dialog is dismissed before the open request: the reward pop-up has the same
                // tag, and MarkingCommonDialog.show skips a tag that is still registered.
                markingCommonDialog.dismiss();
                if (taskID != null) {
                    shareTaskOpenPkg(taskID);
                }
            }

            // Sharing from this pop-up has no handler, so only the open button does anything.
            @Override
            public void sharePocket(String s, ShareInfo shareInfo) {

            }
        });
        // The reward pop-up uses the same "MarkingCommonDialog" tag.
        markingCommonDialog.show(context.get().getFragmentManager(), "MarkingCommonDialog");

    }

    /**
     * 开包
     * @param taskId
     */
    private void shareTaskOpenPkg(String taskId) {
        // Created once. Its result is a second pop-up that is only displayed, with no button
        // listener.
        if(opeanListener ==null) {
            opeanListener = new BaseListener<TouchTaskBean>(TouchTaskBean.class) {
                @Override
                public void dataObjectChanged(TouchTaskBean touchTaskBean) {
                    if (touchTaskBean.getBody() != null && touchTaskBean.getBody().size() > 0 && touchTaskBean.getBody().get(0) != null) {
                        TouchTaskBean.BodyBean bean = touchTaskBean.getBody().get(0);
                        if (bean.getTaskId() != null) {
                            // Status is stored before the activity checks, so it is recorded even
                            // when no pop-up can be shown.
                            TaskManager.getInstance().getmTaskStatus().put(bean.getTaskId(), bean.getStatus());
                        }
                        // Example: three collection entries give hasContent true and that list is
                        // passed on. A null or empty collection list gives false and null.
                        boolean hasContent = bean.getSourceData() != null && bean.getSourceData().getCollections() != null
                                && bean.getSourceData().getCollections().size() > 0;
                        List collections = hasContent ? bean.getSourceData().getCollections() : null;
                        if (context == null || context.get() == null || context.get().isFinishing()) {
                            return;
                        }
                        if (TextUtils.isEmpty(bean.getLayout()) || context.get() == null) {
                            return;
                        }
                        // The flag after hasContent is passed as false here.
                        CommonPopupBean popupBean = TaskUtility.getPopupBean(hasContent, false, bean.getLayout(), collections);
                        final MarkingCommonDialog markingCommonDialog = new MarkingCommonDialog();
                        markingCommonDialog.autoWireParam(popupBean, "PRIZE_FLOAT_IMG", true);
                        markingCommonDialog.show(context.get().getFragmentManager(), "MarkingCommonDialog");
                    }
                }
                @Override
                public void dataObjectFailed(int c, String desc) {
                    // Failure is only logged; no dialogIsShow call follows an open-package
                    // request.
                    LogUtil.d(desc);
                }
            };
        }
        upLoadTaskObject.uploadShareTask(taskId, 0, true, "", opeanListener);
    }


    @Override
    boolean checkRule(SyncTasksBean.BodyBean.DataBean dataBean) {
        // The base-class hook counts a task only while its stored status is not 1, the same test
        // as the short path in checkTaskStatusByContactor.
        return TaskManager.getInstance().getmTaskStatus().get(dataBean.getTaskId()) != 1;
    }

    @Override
    public synchronized void cancelAll() {
        super.cancelAll();
        checkTaskListener = null;
        shareTaskListener = null;
        otherTaskshareTaskListener = null;
        opeanListener = null;
        context = null;
        dialogIsShow = null;
    }
}
