/*
 * Picks marketing activities for one event on a background thread and reports them to a listener
 * on the main thread. The constructor starts the thread, and run() asks a JavaScript rule
 * (chooseActivity) for candidate activities. Each candidate is then shown at once, scheduled as a
 * delayed start/end pair, or dropped, based on its expose periods and past close or interaction
 * records. Of the immediate candidates, the one with the smallest priority number is checked and
 * reported. The delayed tasks are then merged, sorted and run by sleeping the same thread.
 * interrupt() detaches the listener and wakes the thread so nothing more is delivered.
 */
package com.zendarel.markingsdk.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendarel.markingsdk.cache.CacheManager;
import com.zendarel.markingsdk.listener.OnActivityCheckListener;
import com.zendarel.markingsdk.listener.OnActivityExposeListener;
import com.zendarel.markingsdk.model.bean.DelayTaskBean;
import com.zendarel.markingsdk.model.bean.EventBean;
import com.zendarel.markingsdk.model.manager.ActivityManager;
import com.zendarel.markingsdk.model.manager.InteractRecordManager;
import com.zendarel.markingsdk.rule.JSRuleEngine;
import com.zendarel.markingsdk.util.Globals;
import com.zendarel.markingsdk.util.LogUtil;
import com.zendarel.markingsdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.NativeArray;

/**
 * 处理曝光实体
 * 加入异常处理，防止程序崩溃
 *
 */

class ViewShowRunnable implements Runnable {

    /**
     * Message codes for the main-thread handler: success carries the activity as a JSON string,
     * failure carries a reason, and cancel carries an activityCode.
     */
    private final int WHAT_GET_ACTIVITY_SUCCESS = 0;
    private final int WHAT_GET_ACTIVITY_FAILED = 1;
    private final int WHAT_CANCEL_VIEW = 2;
    /**
     * Each inner list is either a START_DELAY/END_DELAY pair from addExposedDelayedTask or a lone
     * END_DELAY from addCloseDelayViewTask; delays are offsets from the event's currentTime.
     */
    private List<List<DelayTaskBean>> mDelayTasks;
    //无延时任务的活动,进行优先级排序，只取第一个返回
    private List<JSONObject> mNoDelayActivities;
    /**
     * Bound to the main looper, so every listener callback and the exposed-activity cache write
     * run on the main thread, not the worker thread.
     */
    private Handler mMainHandler;
    private Thread mViewShowThread;
    private OnActivityExposeListener mListener;
    private EventBean mEventBean;
    private Gson mGson;
    private CheckActivityObject mCheckActivityObject;

    ViewShowRunnable(EventBean event, OnActivityExposeListener listener) {
        mDelayTasks = new ArrayList<List<DelayTaskBean>>();
        mNoDelayActivities = new ArrayList<JSONObject>();
        mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A JSONException from parsing the success string is only printed, so the listener
                // gets no callback for that message.
                try {
                    switch (msg.what) {
                        case WHAT_GET_ACTIVITY_SUCCESS:
                            String successJson = (String) msg.obj;
                            JSONObject successObj = null;
                            if (!TextUtils.isEmpty(successJson)) {
                                successObj = new JSONObject(successJson);
                            }
                            // The cache write depends on mListener, so after interrupt() a success
                            // that is still delivered does not record the activity as exposed.
                            if (mListener != null) {
                                //缓存已曝光的活动
                                CacheManager.getInstance().saveExposedActivityCache(successObj,
                                        Globals.getInstance().getUserId(), Globals.getInstance().getClientId());
                                LogUtil.d("activity is exposed-----" + (successObj != null ?
                                        successObj.toString() : "activity is null"));
                                mListener.onExposed(successObj, mEventBean);
                            }
                            break;
                        case WHAT_GET_ACTIVITY_FAILED:
                            if (mListener != null) {
                                String errorMsg = (String) msg.obj;
                                LogUtil.d("get activity failed-----" + errorMsg);
                                mListener.onExposedFailed(errorMsg);
                            }
                            break;
                        case WHAT_CANCEL_VIEW:
                            String activityCode = (String) msg.obj;
                            if (mListener != null) {
                                LogUtil.d("activity is closed-----" + (mEventBean != null ?
                                        mEventBean.toString() : "EventBean is null"));
                                mListener.onCloseView(mEventBean, activityCode);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returning false lets Handler.handleMessage run too; a plain Handler created this
                // way does nothing there.
                return false;
            }
        });
        mListener = listener;
        mEventBean = event;
        mGson = new Gson();
        mCheckActivityObject = new CheckActivityObject();
        //在独立线程中获取并处理活动
        mViewShowThread = new Thread(this);
        mViewShowThread.start();
    }

    /**
     * 申请中断自己
     */
    void interrupt() {
        try {
            // The listener is cleared first so any message the handler is already processing finds
            // it null, and removeCallbacksAndMessages(null) drops every queued message.
            mListener = null;
            if (mMainHandler != null) {
                mMainHandler.removeCallbacksAndMessages(null);
            }
            if (mCheckActivityObject != null) {
                mCheckActivityObject.recycleListener();
            }
            if (mViewShowThread != null) {
                // Interrupting wakes Thread.sleep in startTimer with an InterruptedException,
                // which ends the remaining timer loop.
                mViewShowThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isInterrupted() does not clear the flag, so each notify method can check it repeatedly.
     */
    private boolean isInterrupt() {
        return mViewShowThread != null && mViewShowThread.isInterrupted();
    }

    @Override
    public void run() {
        // Immediate activities are reported inside handleActivities before any delayed task
        // starts, so an immediate exposure always comes before the first timed one.
        try {
            JSONArray activities = getActivitiesFormJS(mEventBean);
            handleActivities(activities);
            if (mDelayTasks != null && mDelayTasks.size() > 0) {
                List<DelayTaskBean> tasks = mergeAndSortTask();
                startTimer(tasks);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(" get activity failed!-----" + e.toString());
            notifyGetActivityFailed(e.toString());
        }
    }

    /**
     * Flattening drops the pairing between start and end tasks; each task still carries its own
     * activity, so the order after sorting is all that matters.
     */
    private List<DelayTaskBean> mergeAndSortTask() {
        //合并所有任务
        List<DelayTaskBean> taskList = new ArrayList<DelayTaskBean>();
        for (int i = 0; i < mDelayTasks.size(); i++) {
            taskList.addAll(mDelayTasks.get(i));
        }
        //对任务进行排序
        if (taskList.size() > 1) {
            sortTaskByDelay(taskList, 0, taskList.size() - 1);
        }
        return taskList;
    }

    /**
     * In-place quicksort in ascending compareTo order, using the first element as pivot and
     * filling holes alternately from the right and the left scan.
     */
    private void sortTaskByDelay(List<DelayTaskBean> taskList, int start, int end) {
        if (taskList == null || taskList.size() <= 1 || start >= end) {
            return;
        }
        DelayTaskBean privot = taskList.get(start);
        int left = start;
        int right = end;
        boolean isRight = true;//扫描顺序，从右向左，true：从右向左

        while (left < right) {
            if (isRight) {
                // A right-side element smaller than the pivot moves into the hole on the left, and
                // the hole moves to the right index for the next scan.
                if (privot.compareTo(taskList.get(right)) > 0) {
                    //左边赋中间值，左坐标右移，换右边扫描
                    taskList.set(left, taskList.get(right));
                    left++;
                    isRight = false;
                } else {
                    right--;
                }
            } else {
                if (privot.compareTo(taskList.get(left)) < 0) {
                    //右边赋中间值，右坐标左移，换左边扫描
                    taskList.set(right, taskList.get(left));
                    right--;
                    isRight = true;
                } else {
                    left++;
                }
            }
        }

        // When left meets right the remaining hole is the pivot's final place: everything before
        // it compares no greater and everything after no smaller.
        taskList.set(left, privot);
        sortTaskByDelay(taskList, start, left - 1);
        sortTaskByDelay(taskList, left + 1, end);
    }

    private void startTimer(List<DelayTaskBean> tasks) {
        try {
            // Tracks the absolute delay already slept, so each task sleeps only the gap from the
            // one before. Example: delays 5000, 5000, 12000 sleep 5000, 0, then 7000 ms.
            long currentTime = 0L;
            for (int i = 0; i < tasks.size(); i++) {
                DelayTaskBean taskBean = tasks.get(i);
                // A null task is skipped without moving currentTime forward.
                if (taskBean == null) {
                    continue;
                }
                long delay = taskBean.getDelayTime() - currentTime;
                currentTime = taskBean.getDelayTime();
                LogUtil.d("弹窗倒计时!-----" + taskBean.getName() + "-----" + delay / 1000 + "秒");
                // A gap of zero or less, as with equal delays, runs the task immediately.
                if (delay > 0L) {
                    Thread.sleep(delay);
                }
                if ("START_DELAY".equals(taskBean.getName())) {
                    checkActivity(taskBean.getActivity());
                } else if ("END_DELAY".equals(taskBean.getName())) {
                    notifyCloseActivity(taskBean.getActivity());
                }
            }
        } catch (InterruptedException e) {
            LogUtil.d("Thread is interrupted!");
            e.printStackTrace();
        }
    }

    /**
     * 对得到的活动做展示逻辑
     */
    private void handleActivities(JSONArray activities) {
        // A null array covers every early exit and error in getActivitiesFormJS, and all of them
        // are reported as "no activity".
        if (activities == null || activities.length() == 0) {
            notifyGetActivityFailed("no activity");
            return;
        }
        for (int i = 0; i < activities.length(); i++) {
            JSONObject activity = activities.optJSONObject(i);
            // A failure in one activity, for example a missing nesting level, skips only that
            // activity; the others are still sorted.
            try {
                immediateOrDelay(activity);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("activity skipped!-----" + e.toString());
            }
        }
        //找出无延时任务里面优先级最高的返回
        filterActivityByPriority();
    }

    private void immediateOrDelay(JSONObject activity) {
        // The activity is recorded before any filtering, so activities that end up suppressed are
        // recorded too.
        ActivityManager.getInstance().saveExposedActivity(activity);
        String activityCode = activity.optString("activityCode");
        // This assumes the full onlinePoints/layout/groups/comps/images nesting. A missing level
        // or a null activity throws, and handleActivities skips that activity.
        JSONObject pointEffect = activity.optJSONArray("onlinePoints").optJSONObject(0).optJSONObject("pointEffect");
        JSONArray exposePeriods = pointEffect.optJSONArray("exposePeriods");
        String periodEnum = pointEffect.optString("periodEnum");
        JSONObject image = pointEffect.optJSONObject("layout").optJSONArray("groups").optJSONObject(0).optJSONArray("comps").optJSONObject(0).optJSONObject("extraData").optJSONArray("images").optJSONObject(0);

        //活动关闭效果
        String closeEffect = image.optString("closeEffect");
        boolean isClosed = InteractRecordManager.getInstance().activityIsClosed(activityCode);
        long lastInteractionTime = InteractRecordManager.getInstance().activityIsInteracted(activityCode);
        // Without a period type or any periods, the activity is immediate unless it was closed,
        // its close effect is not KEEP, and it has an interaction record (-1 means none).
        if (TextUtils.isEmpty(periodEnum) || exposePeriods == null || exposePeriods.length() == 0) {
            if (isClosed && !"KEEP".equals(closeEffect) && lastInteractionTime != -1) {
                //已关闭且关闭效果不是KEEP,此时不应该展示
            } else {
                mNoDelayActivities.add(activity);
            }
            return;
        }

        for (int i = 0; i < exposePeriods.length(); i++) {
            JSONObject period = exposePeriods.optJSONObject(i);
            // Every period is compared against the event's timestamp, not the clock, so elapsed
            // processing time does not shift the windows.
            long curTime = mEventBean.currentTime;
            String startPeriod = period.optString("startPeriod");
            String endPeriod = period.optString("endPeriod");
            long start;
            long end;
            // CUSTOM periods are absolute timestamps. An activity is suppressed when it is closed
            // at all, or when it was interacted with strictly inside this window and its close
            // effect is not KEEP.
            if ("CUSTOM".equals(periodEnum)) {
                start = TimeUtil.jsonToDateInMillis(startPeriod);
                end = TimeUtil.jsonToDateInMillis(endPeriod);
                if (isClosed || (!"KEEP".equals(closeEffect) && lastInteractionTime != -1 &&
                        lastInteractionTime > start && lastInteractionTime < end)) {
                    //已关闭，或上次在周期内交互过且关闭效果不是KEEP,此时不应该展示
                } else {
                    judgeCurrentTimeNeedExpose(curTime, start, end, activity);
                }
            } else if ("DAILY".equals(periodEnum)) {
                start = TimeUtil.jsonToTimeInMillis(startPeriod);
                end = TimeUtil.jsonToTimeInMillis(endPeriod);
                // DAILY periods compare time of day, so the last interaction counts only on the
                // event's day and is reduced to its time within the day before the window test.
                long currentTime = TimeUtil.getTimeMillisNoDate(lastInteractionTime);
                // Subtracting each value's time of day leaves the start of its day, so the two
                // sides are equal only when the interaction and the event fall on the same day.
                boolean sameDay = lastInteractionTime - currentTime == curTime - TimeUtil.getTimeMillisNoDate(curTime);
                if (isClosed || (!"KEEP".equals(closeEffect) && lastInteractionTime != -1 && sameDay &&
                        currentTime > start && currentTime < end)) {
                    //已关闭，或上次在周期内交互过且关闭效果不是KEEP,此时不应该展示
                } else {
                    // The event time is reduced to its time of day as well, so the window test and
                    // the delays it derives stay within one day.
                    judgeCurrentTimeNeedExpose(TimeUtil.getTimeMillisNoDate(curTime), start, end, activity);
                }
            }
        }
    }

    /**
     * 从js中拿活动
     */
    private JSONArray getActivitiesFormJS(EventBean mEventBean) {
        // Error is caught as well as Exception, so a failure inside the script engine leads to the
        // "no activity" path instead of ending the thread.
        try {
            //活动素材
            String allActivitiesJson = ActivityManager.getInstance().getActivitiesJson();
            // Empty activity material short-circuits before any script work, as does an empty
            // script below.
            if (TextUtils.isEmpty(allActivitiesJson) || "[]".equals(allActivitiesJson)) {
                return null;
            }
            LogUtil.d("allActivitiesJson!-----" + allActivitiesJson);
            //已曝光的活动如果没有，则传空array入JS
            String exposedActivitiesJson = CacheManager.getInstance().getActivityJSONString();
            if (TextUtils.isEmpty(exposedActivitiesJson)) {
                exposedActivitiesJson = "[]";
            }
            LogUtil.d("exposedActivitiesJson!-----" + exposedActivitiesJson);
            //全局参数
            String globalParams = Globals.getInstance().getGlobalParams();
            LogUtil.d("globalParams!-----" + globalParams);
            //clientId
            String clientId = Globals.getInstance().getClientId();
            LogUtil.d("clientId!-----" + clientId);
            //userId
            String userId = Globals.getInstance().getUserId();
            LogUtil.d("userId!-----" + userId);
            //上次曝光时间
            long lastExposedTime = CacheManager.getInstance().getLastExposedTime();
            LogUtil.d("lastExposedTime!-----" + lastExposedTime);

            LogUtil.d("EventBean!-----" + mEventBean.toString());

            // The order of these arguments is the order chooseActivity receives them in.
            Object[] args = {allActivitiesJson, exposedActivitiesJson, mEventBean, globalParams, lastExposedTime, clientId, userId};
            String jsString = JSRuleEngine.getInstance().getJSString();
            LogUtil.d("jsString!-----" + jsString);
            if (TextUtils.isEmpty(jsString)) {
                return null;
            }

            Object jsResult = JSRuleEngine.getInstance().runJS(jsString, "chooseActivity", args);
            // Only a non-empty NativeArray counts. Gson serialises it to a JSON string and
            // org.json parses that back into a JSONArray, which the rest of the class reads.
            if (jsResult != null && (jsResult instanceof NativeArray)) {
                NativeArray nativeArray = (NativeArray) jsResult;
                LogUtil.d("NativeArray! size: -----" + nativeArray.size());
                if (nativeArray.size() > 0) {
                    String resultJson = mGson.toJson(nativeArray);
                    LogUtil.d("resultJson-----" + resultJson);
                    if (!TextUtils.isEmpty(resultJson)) {
                        return new JSONArray(resultJson);
                    }
                }
            }
        } catch (Error | Exception e) {
            LogUtil.d("getActivitiesFormJS error!-----" + e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The smallest priority number wins. With a strict comparison, a tie keeps the earlier
     * activity, for example priorities 3, 1, 1 choose the second.
     */
    private void filterActivityByPriority() {
        int length = mNoDelayActivities.size();
        if (length > 1) {
            JSONObject activity = mNoDelayActivities.get(0);
            for (int i = 1; i < length; i++) {
                JSONObject current = mNoDelayActivities.get(i);
                if (activity.optInt("priority") > current.optInt("priority")) {
                    activity = current;
                }
            }
            checkActivity(activity);
        } else if (length == 1) {
            checkActivity(mNoDelayActivities.get(0));
        }
    }

    /**
     * All three times share one scale. Example: cur 1000, start 4000, end 10000 schedules a start
     * at 3000 and an end at 9000; cur 5000 shows now and closes at 5000; cur 10000 or later does
     * nothing.
     */
    private void judgeCurrentTimeNeedExpose(long curTime, long startPeriod, long endPeriod, JSONObject activity) {
        if (curTime < startPeriod) {
            //还没到开始时间，创建延时曝光任务
            addExposedDelayedTask(startPeriod - curTime, endPeriod - curTime, activity);
        } else if (curTime < endPeriod) {
            //已在周期内，立即曝光，并在结束时关闭
            mNoDelayActivities.add(activity);
            addCloseDelayViewTask(endPeriod - curTime, activity);
        }
        //已过结束时间则不处理
    }

    /**
     * 添加延时曝光任务
     */
    private void addExposedDelayedTask(long exposeTime, long closeTime, JSONObject activity) {
        if (activity == null) {
            return;
        }
        int priority = activity.optInt("priority");
        // Only lists of two or more, the start/end pairs, are compared, so lone close tasks never
        // block or replace a start.
        if (mDelayTasks.size() != 0) {
            for (Iterator<List<DelayTaskBean>> it = mDelayTasks.iterator(); it.hasNext(); ) {
                List<DelayTaskBean> tasks = it.next();
                if (tasks != null && tasks.size() >= 2) {
                    DelayTaskBean task = tasks.get(0);
                    //相同时间点的曝光任务，要找出优先级高的执行
                    if (task != null && task.getName().equals("START_DELAY")) {
                        // An existing start task at the same delay with a larger priority number
                        // is removed together with its end task. A new pair with a larger priority
                        // number than an existing start task at the same delay is not added.
                        if (exposeTime == task.getDelayTime() && priority < task.getPriority()) {
                            // Removing the whole inner list also drops the paired END_DELAY, so
                            // the displaced activity is neither shown nor closed.
                            it.remove();
                            LogUtil.d("曝光定时任务被移除了一个");
                        } else if (exposeTime == task.getDelayTime() && priority > task.getPriority()) {
                            // Returning here adds no pair for this period. With equal priorities
                            // at the same delay neither branch runs, so both pairs are kept.
                            return;
                        }
                    }
                }
            }
        }
        // Both tasks store the activity's priority, which the same-delay comparison above reads
        // from the start task.
        List<DelayTaskBean> taskList = new ArrayList<DelayTaskBean>();
        taskList.add(new DelayTaskBean("START_DELAY", exposeTime, priority, activity));
        taskList.add(new DelayTaskBean("END_DELAY", closeTime, priority, activity));
        mDelayTasks.add(taskList);
        LogUtil.d("曝光定时任务增加了一个");
        LogUtil.d("曝光关闭任务增加了一个");
    }

    /**
     * 添加延时关闭弹窗任务
     *
     * @param delayTime delay 时间
     */
    private void addCloseDelayViewTask(long delayTime, JSONObject activity) {
        // Priority 0 is stored because this lone close task never takes part in the same-delay
        // comparison.
        List<DelayTaskBean> taskList = new ArrayList<DelayTaskBean>();
        taskList.add(new DelayTaskBean("END_DELAY", delayTime, 0, activity));
        mDelayTasks.add(taskList);
    }

    private void checkActivity(JSONObject activity) {
        // The check result comes back through these callbacks and is only forwarded to the
        // main-thread handler, so its outcome reaches the listener the same way as the other
        // notifications.
        mCheckActivityObject.check(activity, new OnActivityCheckListener() {
            @Override
            public void onCheckPassed(JSONObject activity) {
                notifyGetActivitySuccess(activity);
            }

            @Override
            public void onCheckFailed(String failedMsg) {
                notifyGetActivityFailed(failedMsg);
            }
        });
    }

    private void notifyGetActivitySuccess(JSONObject activity) {
        // A null activity sends nothing, so the listener gets neither success nor failure for it.
        if (isInterrupt() || activity == null) {
            return;
        }
        Message message = mMainHandler.obtainMessage();
        message.what = WHAT_GET_ACTIVITY_SUCCESS;
        // The activity goes over as a string, and the handler parses it back into a new JSONObject
        // before calling the listener.
        message.obj = activity.toString();
        mMainHandler.sendMessage(message);
    }

    private void notifyCloseActivity(JSONObject activity) {
        if (isInterrupt() || activity == null) {
            return;
        }
        Message message = mMainHandler.obtainMessage();
        message.what = WHAT_CANCEL_VIEW;
        // Only the activityCode is sent; the handler passes it to onCloseView together with the
        // stored event.
        message.obj = activity.optString("activityCode");
        mMainHandler.sendMessage(message);
    }

    private void notifyGetActivityFailed(String reason) {
        // After interrupt() no failure is posted; a reason can still be null, since the handler
        // passes it on unchanged.
        if (isInterrupt()) {
            return;
        }
        Message message = mMainHandler.obtainMessage();
        message.what = WHAT_GET_ACTIVITY_FAILED;
        message.obj = reason;
        mMainHandler.sendMessage(message);
    }
}
