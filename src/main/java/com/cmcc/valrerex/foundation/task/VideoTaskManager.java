/*
 * Singleton that handles play-duration tasks. It takes task IDs for the current content from
 * TaskManager's status map and uploads play time or a finish claim through UpLoadTaskObject. Each
 * response becomes status updates in TaskManager and TaskEvents posted on EventBus for a gift, a
 * result or a notice. The state it shares is the static noticeList, the lastTimeNotice throttle
 * and mCountPlayDuration, which is reset by each handled upload response.
 * checkTaskStatusByContactor answers from cached tasks when the content has not changed and
 * otherwise hands the check to the superclass.
 */
package com.cmcc.valrerex.foundation.task;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.task.bean.TaskConstant;
import com.cmcc.valrerex.foundation.task.bean.SyncTasksBean;
import com.cmcc.valrerex.foundation.task.bean.TaskDeliveryBean;
import com.cmcc.valrerex.foundation.task.bean.TouchTaskBean;
import com.cmcc.valrerex.foundation.task.interfaces.CheckTaskListener;
import com.cmcc.valrerex.foundation.task.model.UpLoadTaskObject;
import com.cmcc.valrerex.foundation.task.util.TaskEvent;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.zendarel.mgfoundation.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class VideoTaskManager extends AbstractTaskManager {
	private final String TAG = VideoTaskManager.class.getSimpleName();

	/**
	 * volatile is needed so that the double-checked locking in getInstance publishes only a fully
	 * constructed instance to other threads.
	 */
	private static volatile VideoTaskManager sTaskManager = null;

	/**
	 * Accumulated play time. It is reset to 0 whenever a play-time upload response with a body is
	 * handled.
	 */
	public long mCountPlayDuration = 0;
	private UpLoadTaskObject mUpLoadTaskObject;
	//  策略码，通过订购关系获得
	public String mEncrypt;
	// 触点上报时机（单位：ms），通过订购关系获得
	public int mTouchPostPeriod = 60 * 1000;
	/**
	 * Task IDs that have already been noticed. It holds each task to one notice and is cleared
	 * when a logged-in user switches to different content.
	 */
	public static ArrayList<String> noticeList = new ArrayList<>();

	private NetworkManager mNetworkManager;

	public static VideoTaskManager getInstance() {
		if (sTaskManager == null) {
			synchronized (VideoTaskManager.class) {
				if (sTaskManager == null) {
					sTaskManager = new VideoTaskManager();
				}
			}
		}
		return sTaskManager;
	}

	private VideoTaskManager() {
		mNetworkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);
		mUpLoadTaskObject = new UpLoadTaskObject(mNetworkManager);
	}

	@Override
	boolean checkRule(SyncTasksBean.BodyBean.DataBean dataBean) {
		return true;
	}

	/**
	 * Only entries whose stored status is 0 are collected. For example, with the status map {t1:0,
	 * t2:1}, where t1 is a valid DURATIONPLAYTASK for this contentid and relatedid, the result is
	 * ["t1"].
	 */
	public JSONArray getVideoTaskIDs(String contentid, String relatedid) {
		JSONArray taskIDs = new JSONArray();
		for (String key : TaskManager.getInstance().getmTaskStatus().keySet()) {
			Integer status = TaskManager.getInstance().getmTaskStatus().get(key);
			//依据contentid拿到taskid
			if (TaskManager.getInstance().haveThisTypeTaskAndContentid(TaskConstant.DURATIONPLAYTASK, key, contentid, relatedid) && TaskManager.getInstance().isValidTask(key) && status == 0) {
				taskIDs.put(key);
			}
		}
		return taskIDs;
	}

	private void handleNomalReportedTask(TouchTaskBean nomalReportBean) {
		if (nomalReportBean == null || nomalReportBean.getBody() == null) {
			return;
		}
		mCountPlayDuration = 0L;
		List<TouchTaskBean.BodyBean> tasks = nomalReportBean.getBody();
		for (TouchTaskBean.BodyBean taskBean : tasks) {
			String taskid = taskBean.getTaskId();
			int code = taskBean.getCode();
			// Codes 719 and 721 go to showGift as automatic receipts with their own code, without
			// looking at the task status.
			if (719 == code) {
				showGift(taskid, "", TaskEvent.RECEIVE_WAY_AUTO, 719);
			} else if (721 == code) {
				showGift(taskid, "", TaskEvent.RECEIVE_WAY_AUTO, 721);
			} else if (200 == code) {
				// For status 2, a click event is posted only when the task's receive way is 2.
				if (taskBean.getStatus() == 2) {
					if (TaskManager.getInstance().receiveWay(taskid) == 2) {//如果是点击
						showGift(taskid, "", TaskEvent.RECEIVE_WAY_CLICK, 200);
					}
				} else if (taskBean.getStatus() == 1) {
					// Resource names are sent only when the receive way is 1 and the task reports
					// delivered; every other status-1 case sends an empty name.
					if (TaskManager.getInstance().receiveWay(taskid) == 1 && taskBean.isDeliverd()) {
						String resName = "";
						if (taskBean.getSourceData() != null && taskBean.getSourceData().getCollections() != null && taskBean.getSourceData().getCollections().size() > 0) {
							List<TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean> collections = taskBean.getSourceData().getCollections();
							resName = collections.get(0).getName();
							// Names are joined with "、", so the collections A, B and C give
							// "A、B、C".
							for (int i = 1; i < collections.size(); i++) {
								resName += "、" + collections.get(i).getName();
							}
						}
						showGift(taskid, resName, TaskEvent.RECEIVE_WAY_AUTO, 200);
					} else {
						showGift(taskid, "", TaskEvent.RECEIVE_WAY_AUTO, 200);
					}
				}
			} else {
				LogUtil.d("VideoTaskManager:自动领奖返回code:" + code);

			}
			// The status is stored before the check below, so that check reads this response's
			// status; an unclaimed task triggers a throttled notice.
			TaskManager.getInstance().getmTaskStatus().put(taskid, taskBean.getStatus());
			//通知领取红包
			if (TaskManager.getInstance().getmTaskStatus().get(taskid) == TaskConstant.TASK_UNCLAIMED) {
				noticeUserToOpen(taskid);
			}
		}
	}

	/**
	 * Handles the response to a manual claim. A missing response or body shows the miss message
	 * once; otherwise each task shows a message or posts a result event.
	 */
	private void handleTaskFinishReport(TouchTaskBean finishReportBean) {
		if (finishReportBean == null || finishReportBean.getBody() == null) {
			UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_reward_miss));
			return;
		}
		List<TouchTaskBean.BodyBean> tasks = finishReportBean.getBody();
		for (TouchTaskBean.BodyBean taskBean : tasks) {
			int code = taskBean.getCode();
			if (719 == code) {
				UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_reward_miss));
			} else if (721 == code) {
				UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_reward_empty));
			} else if (200 == code) {
				// Only status 1 with at least one collection posts a result. Every other code-200
				// case shows the miss message.
				if (taskBean.getStatus() == 1) {//下发资源
					if (taskBean.getSourceData() != null && taskBean.getSourceData().getCollections() != null && taskBean.getSourceData().getCollections().size() > 0) {
						List<TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean> collections = taskBean.getSourceData().getCollections();
						String resName = collections.get(0).getName();
						for (int i = 1; i < collections.size(); i++) {
							resName += "、" + collections.get(i).getName();
						}
						showResult(resName);
					} else {
						UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_reward_miss));
					}
				} else {
					UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_reward_miss));
				}
			} else {
				LogUtil.d("VideoTaskManager:手动领奖返回code:" + code);
			}
			// The status is written for every task, including those whose code was only logged.
			TaskManager.getInstance().getmTaskStatus().put(taskBean.getTaskId(), taskBean.getStatus());
		}
	}

	/**
	 * Failures are ignored, so no status changes and mCountPlayDuration is not reset.
	 */
	public void uploadPlayTime(JSONArray taskids, String contentId) {
		mUpLoadTaskObject.uploadPlayTime(contentId, taskids, new BaseListener<TouchTaskBean>(TouchTaskBean.class) {
			@Override
			public void dataObjectChanged(TouchTaskBean dataObject) {
				handleNomalReportedTask(dataObject);
			}

			@Override
			public void dataObjectFailed(int errorCode, String errorMessage) {
			}
		});
	}

	public void uploadPlayTimeFinish(String destCode, String taskId, String myType) {
		// myType is passed before taskId, in the order UpLoadTaskObject's method takes them.
		mUpLoadTaskObject.uploadPlayTimeFinish(destCode, myType, taskId, new BaseListener<TouchTaskBean>(TouchTaskBean.class) {
			@Override
			public void dataObjectChanged(TouchTaskBean dataObject) {
				handleTaskFinishReport(dataObject);
			}

			@Override
			public void dataObjectFailed(int errorCode, String errorMessage) {
			}
		});
	}

	/**
	 * Posts at most one event, for the first DURATIONPLAYTASK entry with this ID whose reminder
	 * code is "2001", and then returns. A receive way other than AUTO or CLICK posts nothing, and
	 * an empty taskid does nothing.
	 */
	public void showGift(String taskid, String resName, int receiveway, int code) {
		List<SyncTasksBean.BodyBean.DataBean> data = TaskManager.getInstance().getTaskListByType(TaskConstant.DURATIONPLAYTASK);
		if (data == null || data.size() <= 0) {
			return;
		}
		if (!TextUtils.isEmpty(taskid)) {
			for (SyncTasksBean.BodyBean.DataBean taskbean : data) {
				if (taskbean != null && taskid.equals(taskbean.getTaskId())) {
					//获得提醒方式，仅在提醒码为 2001 时发送事件
					SyncTasksBean.BodyBean.DataBean.ReminderBean reminderBean = taskbean.getReminder();
					if (reminderBean != null && "2001".equals(reminderBean.getReminderCode())) {
						if (receiveway == TaskEvent.RECEIVE_WAY_AUTO) {
							TaskEvent taskEvent = new TaskEvent(TaskEvent.RECEIVE_WAY_AUTO);
							TaskDeliveryBean task = new TaskDeliveryBean();
							task.setTaskWareName(resName);
							task.setTaskCode(code);
							taskEvent.setTaskDeliveryBean(task);
							EventBus.getDefault().post(taskEvent);
						} else if (receiveway == TaskEvent.RECEIVE_WAY_CLICK) {
							TaskEvent taskEvent = new TaskEvent(TaskEvent.RECEIVE_WAY_CLICK);
							TaskDeliveryBean task = new TaskDeliveryBean();
							task.setTaskId(taskid);
							taskEvent.setTaskDeliveryBean(task);
							EventBus.getDefault().post(taskEvent);
						}
						return;
					}
				}
			}
		}
	}

	private void showResult(String resName) {
		TaskEvent taskEvent = new TaskEvent(TaskEvent.TYPE_TASK_RESULT);
		taskEvent.setWareName(resName);
		EventBus.getDefault().post(taskEvent);
	}

	/**
	 * Time of the last notice in milliseconds. Starting at 0 lets the first notice through.
	 */
	long lastTimeNotice = 0L;

	private void noticeUserToOpen(String taskId) {
		long curTime = System.currentTimeMillis();
		// The throttle works in whole seconds. With a last notice at 100000 ms, a call at 119999
		// ms gives 19 and is dropped, while a call at 120000 ms gives 20 and proceeds.
		if ((curTime - lastTimeNotice) / 1000 < 20) {
			return;
		}
		if (noticeList.contains(taskId)) {
			return;
		}
		TaskEvent taskEvent = new TaskEvent(TaskEvent.TYPE_TASK_NOTICE);
		taskEvent.setEntranceTip(ApplicationContext.application.getString(R.string.foundation_redbag_wait_to_reciever));
		EventBus.getDefault().post(taskEvent);
		// The ID and time are recorded only after the event is posted, so calls that were dropped
		// do not restart the throttle.
		noticeList.add(taskId);
		lastTimeNotice = curTime;
	}

	public long getmCountPlayDuration() {
		return mCountPlayDuration;
	}

	public synchronized void setmCountPlayDuration(long mCountPlayDuration) {
		this.mCountPlayDuration = mCountPlayDuration;
	}

	public int getmTouchPostPeriod() {
		return mTouchPostPeriod;
	}

	public void setmTouchPostPeriod(int mTouchPostPeriod) {
		this.mTouchPostPeriod = mTouchPostPeriod;
	}

	public String getmEncrypt() {
		return mEncrypt;
	}

	public void setmEncrypt(String mEncrypt) {
		this.mEncrypt = mEncrypt;
	}

	/**
	 * 检查task状态
	 */
	public void checkTaskStatusByContactor(@NonNull String contentId, String contactorID, CheckTaskListener taskListener) {
		checkTaskStatusByContactor(contentId, contactorID, null, taskListener);
	}

	/**
	 * A user counts as logged in only when an active account with a non-empty uid exists.
	 */
	public void checkTaskStatusByContactor(@NonNull String contentId, String contactorID, String resType, CheckTaskListener taskListener) {
		User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
		boolean isLogin = false;
		if (user != null && !TextUtils.isEmpty(user.getUid())) {
			isLogin = true;
		}
		// lastContentid comes from the superclass. When a logged-in user asks again for the same
		// content and cached tasks exist, the first task's rule type goes to the listener and no
		// further check runs.
		if (isLogin && contentId != null && contentId.equals(lastContentid)) {
			CopyOnWriteArrayList<SyncTasksBean.BodyBean.DataBean> taskListByContent = TaskManager.getInstance().getTaskListByType(TaskConstant.DURATIONPLAYTASK, contentId, contactorID);
			if (taskListByContent.size() > 0) {
				if (taskListByContent.get(0) != null && taskListByContent.get(0).getTaskRule() != null && taskListByContent.get(0).getTaskRule().getTaskRuleType() != null && taskListener != null) {
					taskListener.check(taskListByContent.get(0).getTaskRule().getTaskRuleType());
				}
				// Empties the list returned by getTaskListByType after it has been read.
				taskListByContent.clear();
				return;
			}
		}
		// New content clears noticeList, so tasks already noticed can be noticed again.
		if (isLogin && contentId != null && !contentId.equals(lastContentid)) {
			noticeList.clear();
		}

		// Reached when the user is not logged in, the content changed, or no cached task matched.
		// The check then runs in the superclass with the play-task and guest-task types.
		super.checkTaskStatusByContactor(isLogin, TaskConstant.DURATIONPLAYTASK, TaskConstant.GUESTPLAYTASK, contentId, contactorID, resType, taskListener);
	}

	/**
	 * 清除任务
	 */
	@Override
	public synchronized void cancelAll() {
		super.cancelAll();
	}


}
