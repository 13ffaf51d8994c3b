/*
 * Keeps one shared, periodically refreshed list of server tasks, filtered to the client versions
 * and rule types this client accepts, together with a map from task id to status. initTaskList
 * clears that state and starts a polling loop. getTaskList requests the list, applies the server's
 * interval, encrypt and validity settings, and stores the accepted tasks. queryTaskList then
 * schedules the next request after mPeriodOfValidity milliseconds, after both success and failure.
 * The lookup methods read the shared copy-on-write list, so callers can query it while a refresh
 * or removal replaces entries.
 */
package com.cmcc.valrerex.foundation.task;

import android.os.Handler;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.task.bean.TaskConstant;
import com.cmcc.valrerex.foundation.task.bean.SyncTasksBean;
import com.cmcc.valrerex.foundation.task.model.TaskObject;
import com.cmcc.valrerex.foundation.task.util.TaskUtility;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** 任务管理
 * @Description: 所有支持的任务调度过滤等
 */
public class TaskManager {

    private final String TAG = "TaskManager";
    /**
     * Volatile is required by the double-checked locking in getInstance, so a thread never sees a
     * reference to a half-built instance.
     */
    private static volatile TaskManager sTaskManager;

    /** 所有支持的任务列表 **/
    private List<SyncTasksBean.BodyBean.DataBean> mAllSupportedTaskList;
    private TaskObject mTaskObject;
    /**
     * Milliseconds between refreshes, 300000 by default; replaced by the server's periodOfValidity
     * seconds times 1000 when that is positive.
     */
    public int mPeriodOfValidity = 5 * 60 * 1000;/* 5分钟 */
    public static int[] AllSupportedType = {TaskConstant.SHARETASK, TaskConstant.DURATIONPLAYTASK, TaskConstant.GUESTPLAYTASK, TaskConstant.GUESTSHARETASK};

    /**
     * saveSupportedTask sets each accepted task id to TASK_UNDONE. getmTaskStatus hands out this
     * same map, so other code can change statuses in place.
     */
    private Map<String, Integer> mTaskStatus;
    /**
     * Handler() with no arguments binds to the Looper of the thread that first loads this class,
     * and the refresh runnable runs there.
     */
    private static Handler mHandle = new Handler();


    private TaskManager() {
        // Copy-on-write list and concurrent map let readers iterate while a refresh or removal
        // changes them, without ConcurrentModificationException.
        mAllSupportedTaskList = new CopyOnWriteArrayList<>();
        mTaskStatus = new ConcurrentHashMap<>();
        mTaskObject = new TaskObject(RetrofitNetworkManager.getInstance(ApplicationContext.application));
    }


    public static TaskManager getInstance() {
        if (sTaskManager == null) {
            synchronized (TaskManager.class) {
                if (sTaskManager == null) {
                    sTaskManager = new TaskManager();
                }
            }
        }
        return sTaskManager;
    }

    /**
     * Clearing first drops old tasks and statuses before the new fetch starts the polling loop.
     */
    public void initTaskList() {
        clean();
        getTaskList();
    }

    /** 从服务器上获取任务列表
     */
    public void getTaskList() {
        mTaskObject.getVideoTask(new BaseListener<SyncTasksBean>(SyncTasksBean.class) {
            @Override
            public void dataObjectChanged(SyncTasksBean response) {
                if (response.getCode() == 200 && response.getBody() != null) {
                    int playInterval = response.getBody().getPlayInterval();
                    // The server interval is in seconds, so playInterval 30 gives 30000 ms; zero
                    // or a negative value keeps VideoTaskManager's current period.
                    int period = playInterval > 0 ? playInterval * 1000 : VideoTaskManager.getInstance().getmTouchPostPeriod();
                    VideoTaskManager.getInstance().setmTouchPostPeriod(period);
                    VideoTaskManager.getInstance().setmEncrypt(response.getBody().getEncrypt());

                    int periodOfValidity = response.getBody().getPeriodOfValidity();
                    // For example 600 seconds gives 600000 ms; a non-positive value keeps the
                    // previous period.
                    mPeriodOfValidity = periodOfValidity > 0 ? periodOfValidity * 1000 : mPeriodOfValidity;

                    // The list is replaced only on code 200 with a body; any other response leaves
                    // the previous tasks in place.
                    saveSupportedTask(response.getBody().getData());
                }
                // Reschedules whatever the response, so polling never stops after one fetch.
                queryTaskList();
            }

            @Override
            public void dataObjectFailed(int code, String msg) {
                // A failed request is retried after the same mPeriodOfValidity delay.
                queryTaskList();
            }
        });
    }

    public void queryTaskList(){
        // The delay is read when this is called, so a validity period just received applies to the
        // next fetch.
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                getTaskList();
            }
        }, mPeriodOfValidity);
    }
    /**
     * 过滤所有支持的任务
     */
    private void saveSupportedTask(List<SyncTasksBean.BodyBean.DataBean> allTask) {
        // Only the list is cleared; accepted ids are reset to TASK_UNDONE, while ids the server no
        // longer sends keep their old status entries.
        mAllSupportedTaskList.clear();
        for (SyncTasksBean.BodyBean.DataBean taskBean : allTask) {
            if (taskBean == null || taskBean.getTaskRule() == null) continue;
            /* 版本是否支持 */
            if (!TaskUtility.isSupportedTask(taskBean.getTaskRule().getAndroidClientVersion())) {
                continue;
            }
            /* 是否支持该类型 */
            SyncTasksBean.BodyBean.DataBean.TaskRuleBean.TaskRuleTypeBean typeBean = taskBean.getTaskRule().getTaskRuleType();

            if (typeBean == null || !TaskUtility.isSupportTaskType(typeBean.getTaskRuleTypeCode())) {
                continue;
            }

            // Tasks with an empty id are dropped, because the id keys the status map and every
            // lookup below.
            if (!TextUtils.isEmpty(taskBean.getTaskId())) {
                mAllSupportedTaskList.add(taskBean);
                mTaskStatus.put(taskBean.getTaskId(), TaskConstant.TASK_UNDONE);
            }
        }
    }

    /**
     * Removes the first list entry and the first status entry for the id; copy-on-write iteration
     * walks a snapshot, so removing inside the loop is allowed.
     */
    public void removeTaskByTaskId(String taskId) {
        if (null == taskId) return;
        if (mAllSupportedTaskList != null) {
            for (SyncTasksBean.BodyBean.DataBean data : mAllSupportedTaskList) {
                if (taskId.equals(data.getTaskId())) {
                    mAllSupportedTaskList.remove(data);
                    break;
                }
            }
        }
        for (String key : mTaskStatus.keySet()) {
            if (key.equals(taskId)) {
                mTaskStatus.remove(key);
                break;
            }
        }
    }

    public CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> getTaskListByType(int taskRuleTypeCode) {
        // A new list is built on each call, so callers can filter or change it without touching
        // the manager's list.
        CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> taskBeanList = new CopyOnWriteArrayList<>();
        int size = mAllSupportedTaskList.size();
        for (int i = 0; i < size; i++) {
            if (mAllSupportedTaskList.get(i).getTaskRule().getTaskRuleType().getTaskRuleTypeCode() == taskRuleTypeCode) {
                taskBeanList.add(mAllSupportedTaskList.get(i));
            }
        }
        return taskBeanList;
    }

    /**
     * 根据任务类型和contentId获取任务
     * @param taskRuleTypeCode 任务类型
     * @param contentId        contentId
     * @return 任务列表
     */
    public CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> getTaskListByType(int taskRuleTypeCode, String contentId) {
        // Without a contentId, every task of the type is returned; otherwise non-matching tasks
        // are removed from this private copy while iterating its snapshot.
        CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> taskListByType = getTaskListByType(taskRuleTypeCode);
        if (contentId == null) {
            return taskListByType;
        }
        for (SyncTasksBean.BodyBean.DataBean task : taskListByType) {
            if (null == task.getTaskRule()) {
                continue;
            }
            //判断contentId是否满足条件
            if (!TaskUtility.checkIds(task.getTaskRule().getContentIds(), task.getTaskRule().getContentMatchMode(), contentId)) {
                taskListByType.remove(task);
            }
        }
        return taskListByType;
    }

    /**
     * 根据任务类型、contentId、contentIdx获取任务
     * @param taskRuleTypeCode 任务类型
     * @param contentId        contentId
     * @param contentIdx       contentIdx
     * @return 任务列表
     */
    public CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> getTaskListByType(int taskRuleTypeCode, String contentId, String contentIdx) {
        CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> taskListByType = getTaskListByType(taskRuleTypeCode);

        if (contentId == null) {
            return taskListByType;
        }
        for (SyncTasksBean.BodyBean.DataBean task : taskListByType) {
            if (null == task.getTaskRule()) {
                continue;
            }
            // Same filtering as the two-argument overload, but contentIdx is also passed to
            // checkIds.
            if (!TaskUtility.checkIds(task.getTaskRule().getContentIds(), task.getTaskRule().getContentMatchMode(), contentId, contentIdx)) {
                taskListByType.remove(task);
            }
        }
        return taskListByType;
    }

    /**
     * 通过taskId获取任务
     * @param taskId 任务id
     * @return 任务
     */
    public SyncTasksBean.BodyBean.DataBean getTaskById(String taskId) {
        // Linear scan that returns the first task with an equal id.
        if (null == taskId) return null;
        int size = mAllSupportedTaskList.size();
        for (int i = 0; i < size; i++) {
            if (taskId.equals(mAllSupportedTaskList.get(i).getTaskId())) {
                return mAllSupportedTaskList.get(i);
            }
        }
        return null;
    }

    /**
     * 任务合法性检验
     * @param taskId taskId
     * @return true 有效
     */
    public boolean isValidTask(String taskId) {
        if (null == taskId) {
            return false;
        }
        if (mAllSupportedTaskList == null || mAllSupportedTaskList.size() <= 0) {
            return false;
        }
        for (SyncTasksBean.BodyBean.DataBean taskBean : mAllSupportedTaskList) {
            /* 任务内容是否存在或支持 */
            if (!taskId.equals(taskBean.getTaskId()) || taskBean.getTaskRule() == null || taskBean.getTaskRule().getTaskRuleType() == null) {
                continue;
            }
            /* 任务是否在有效期，任务状态是否有效 */
            long startTime = taskBean.getStartTime();
            long endTime = taskBean.getEndTime();
            long now = System.currentTimeMillis();
            // Both bounds are exclusive: with start 1000 and end 2000, now 1500 is valid only if
            // status is 2, and now 2000 is not valid.
            return now > startTime && now < endTime && taskBean.getStatus() == 2;
        }
        return false;
    }


    /**
     * 判定任务是否有效
     */
    public boolean haveThisTypeTaskAndContentid(int taskRuleType, String taskId, String contentId, String contentIdx) {

        if (mAllSupportedTaskList == null || mAllSupportedTaskList.size() <= 0) {
            return false;
        }
        // Returns true at the first entry that matches both id and rule type and passes the
        // content check.
        for (SyncTasksBean.BodyBean.DataBean taskBean : mAllSupportedTaskList) {
            if (taskBean == null || taskBean.getTaskId() == null || taskBean.getTaskRule() == null
                    || taskBean.getTaskRule().getTaskRuleType() == null) {
                continue;
            }
            int i = taskBean.getTaskRule().getTaskRuleType().getTaskRuleTypeCode();
            if (taskBean.getTaskId().equals(taskId) && i == taskRuleType) {
                if (taskBean.getTaskRule() != null) {
                    // A non-null contentIdx selects the four-argument check; a null one selects
                    // the three-argument check.
                    if ((contentIdx != null) && TaskUtility.checkIds(taskBean.getTaskRule().getContentIds(), taskBean.getTaskRule().getContentMatchMode(), contentId, contentIdx)) {
                        return true;
                    } else if ((contentIdx == null) && TaskUtility.checkIds(taskBean.getTaskRule().getContentIds(), taskBean.getTaskRule().getContentMatchMode(), contentId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public Map<String, Integer> getmTaskStatus() {
        return mTaskStatus;
    }

    /**
     * 返回接收方式
     * @param taskId taskId
     * @return 接受方式
     */
    public int receiveWay(String taskId) {
        if (mAllSupportedTaskList == null || mAllSupportedTaskList.size() <= 0) {
            return -1;
        }
        for (SyncTasksBean.BodyBean.DataBean taskBean : mAllSupportedTaskList) {
            if (taskBean == null) {
                continue;
            }
            String aId = taskBean.getTaskId();
            // A null task id becomes an empty string so equals cannot throw; a null taskId
            // argument therefore never matches.
            aId = aId == null ? "" : aId;
            if (aId.equals(taskId)) {
                // -1 is returned when the list is empty or no id matches.
                return taskBean.getReceiveWay();
            }
        }
        return -1;
    }

    /**
     * 清除任务列表
     */
    public void clean() {
        if (null != mAllSupportedTaskList) {
            mAllSupportedTaskList.clear();
        }
        if (null != mTaskStatus) {
            mTaskStatus.clear();
        }

        if (null != mHandle) {
            // Removes only messages with what 0 that are queued on the shared handler.
            mHandle.removeMessages(0);
        }
    }
}
