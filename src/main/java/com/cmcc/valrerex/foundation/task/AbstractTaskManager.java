/*
 * Checks tasks of a given type, cached by TaskManager, and reports the first task's rule type to a
 * CheckTaskListener. With needSync false it answers at once from the cache. Otherwise it sends the
 * matching task ids to the server through TaskValidityObject and updates TaskManager from the
 * reply. It then notifies only when the subclass's checkRule accepts the first task. The listener
 * is a field shared by all calls, so a newer call replaces it, and cancelAll silences a reply
 * still in flight.
 */
package com.cmcc.valrerex.foundation.task;

import com.cmcc.valrerex.foundation.network.BaseListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.task.bean.SyncTasksBean;
import com.cmcc.valrerex.foundation.task.bean.TaskStatusBean;
import com.cmcc.valrerex.foundation.task.interfaces.CheckTaskListener;
import com.cmcc.valrerex.foundation.task.model.TaskValidityObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public abstract class AbstractTaskManager {

    private NetworkManager networkManager;
    private CheckTaskListener checkTaskListener;
    private TaskValidityObject mTaskValidityObject;
    /**
     * Holds the identify of the last reply whose first task had a rule type. It is reset to null
     * at the start of each reply and on failure.
     */
    protected String lastContentid;

    public AbstractTaskManager() {
        networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);
        mTaskValidityObject = new TaskValidityObject(networkManager);
    }

    protected void checkTaskStatusByContactor(boolean needSync, final int taskType, final
    int dependTaskType, final String identify, final String contentType,String location,
                                   CheckTaskListener listener) {
        checkTaskListener = listener;
        // The cached path uses dependTaskType instead of taskType, calls the passed listener
        // directly and skips checkRule.
        if (!needSync) {
            CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> list = null;
            list = TaskManager.getInstance().getTaskListByType(dependTaskType, identify, contentType);
            if (list.size() > 0) {
                if (list.get(0)!=null && list.get(0).getTaskRule() != null && list.get(0).getTaskRule()
                        .getTaskRuleType() != null) {
                    listener.check(list.get(0).getTaskRule().getTaskRuleType());
                }
                list.clear();
                list = null;
            }
            return;
        }
        JSONArray taskIds = new JSONArray();
        CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> list = null;
        list = TaskManager.getInstance().getTaskListByType(taskType, identify, contentType);
        if (list != null && list.size() > 0) {
            for (SyncTasksBean.BodyBean.DataBean data: list) {
                taskIds.put(data.getTaskId());
            }
        }
        // With no tasks of this type no request is sent and no listener is called.
        if (taskIds.length()<=0) {
            return;
        }
        if (list != null) {
            list.clear();
            list = null;
        }
        mTaskValidityObject.check(taskIds, location, new BaseListener<TaskStatusBean>(TaskStatusBean.class) {
            @Override
            public void dataObjectChanged(TaskStatusBean taskStatusBean) {
                lastContentid = null;
                if (taskStatusBean.isSuccess() && taskStatusBean.getBody() != null) {
                    for (TaskStatusBean.BodyBean body: taskStatusBean.getBody()) {
                        if (body == null) {
                            continue;
                        }
                        // Any value other than 1 drops the task from TaskManager, so the list read
                        // below no longer contains it.
                        if (body.getValid() != 1) {
                            TaskManager.getInstance().removeTaskByTaskId(body.getTaskId());
                            continue;
                        }
                        // Stored by task id in TaskManager's shared status map.
                        TaskManager.getInstance().getmTaskStatus().put(body.getTaskId(), body.getStatus());
                    }
                    CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> list = null;
                    list = TaskManager.getInstance().getTaskListByType(taskType,identify,contentType);
                    if (list.size() > 0) {
                        if (list.get(0)!=null && list.get(0).getTaskRule() != null &&
                                list.get(0).getTaskRule().getTaskRuleType() != null) {
                            lastContentid = identify;
                            // The field is read at reply time rather than captured, so cancelAll
                            // before the reply suppresses the callback.
                            if (checkRule(list.get(0)) && checkTaskListener != null) {
                                checkTaskListener.check(list.get(0).getTaskRule()
                                        .getTaskRuleType());
                            }
                        }
                        list.clear();
                        list = null;
                    }
                }
            }
            @Override
            public void dataObjectFailed(int code, String description) {
                lastContentid = null;
            }
        });
    }

    /**
     * Only detaches the listener. A request already sent still updates TaskManager when its reply
     * arrives.
     */
    public void cancelAll() {
        checkTaskListener = null;
    }

    /**
     * Subclasses decide whether the first valid task after a server sync should trigger the
     * listener.
     */
    abstract boolean checkRule(SyncTasksBean.BodyBean.DataBean bean);
}
