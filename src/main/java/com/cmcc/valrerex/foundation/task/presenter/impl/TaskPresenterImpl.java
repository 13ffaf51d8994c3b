/*
 * Presenter for the play-duration task panel of one content item. It reads cached task definitions
 * from TaskManager, shows them at once as loading rows, then fetches live progress and replaces
 * them with loaded rows. preloadView chooses between the login prompt, the list or hiding, and
 * getTaskMainfaset runs the fetch. openRedPkg claims a task and reports win or no win, and
 * toOtherAction either opens a packet or routes the action. showCommPoup shows a prize dialog
 * whose open button claims the next unclaimed task. dataBeans and showistBeans are shared between
 * these calls, and task statuses are written into TaskManager's shared status map.
 */
package com.cmcc.valrerex.foundation.task.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.marking.MarkingCommonDialog;
import com.cmcc.valrerex.foundation.marking.listener.ConfigButtonActionListener;
import com.cmcc.valrerex.foundation.marking.model.CommonPopupBean;
import com.cmcc.valrerex.foundation.marking.model.ShareInfo;
import com.cmcc.valrerex.foundation.network.BaseListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.task.TaskManager;
import com.cmcc.valrerex.foundation.task.bean.TaskConstant;
import com.cmcc.valrerex.foundation.task.bean.RecyclerViewEnum;
import com.cmcc.valrerex.foundation.task.bean.SyncTasksBean;
import com.cmcc.valrerex.foundation.task.bean.TaskListBean;
import com.cmcc.valrerex.foundation.task.bean.TaskmanifestListBean;
import com.cmcc.valrerex.foundation.task.bean.TouchTaskBean;
import com.cmcc.valrerex.foundation.task.model.UpLoadTaskObject;
import com.cmcc.valrerex.foundation.task.model.VideoTaskObject;
import com.cmcc.valrerex.foundation.task.presenter.ICommonPresenter;
import com.cmcc.valrerex.foundation.task.presenter.TaskPresenter;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.google.gson.Gson;
import com.zendarel.mgfoundation.R;

import java.util.ArrayList;
import java.util.List;

public class TaskPresenterImpl implements TaskPresenter,ICommonPresenter {
    Context mContext;
    private VideoTaskObject mTaskObject;
    private UpLoadTaskObject openPkgObject;
    /**
     * contid and tid select this content's duration tasks in TaskManager; contid is also sent when
     * a packet is opened.
     */
    String contid;
    String tid;
    private User mUser;
    private boolean isLogin;
    /**
     * Cached definitions from the latest TaskManager query; setTaskList matches server entries
     * against it, so it must be current before a fetch returns.
     */
    private List<SyncTasksBean.BodyBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Rows from the last successful fetch; getNextUnclaimedTask scans only this list, so it finds
     * nothing before a fetch has returned tasks.
     */
    List<TaskListBean> showistBeans = new ArrayList<>();
    Gson gson;
    TaskPresenter.View mView;
    public TaskPresenterImpl(TaskPresenter.View mView,String contid,String tid,
                             Context mContext){
        this.mView = mView;
        this.mContext = mContext;
        mTaskObject = new VideoTaskObject(RetrofitNetworkManager.getInstance(ApplicationContext.application));
        openPkgObject = new UpLoadTaskObject(RetrofitNetworkManager.getInstance(ApplicationContext.application));
        this.contid = contid;
        this.tid = tid;
        gson = new Gson();
    }

    @Override
    public void preloadView() {

        // Login state is re-read on each call and is also used by convertData to decide which rows
        // carry the full required duration.
        mUser = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        isLogin = mUser != null && !TextUtils.isEmpty(mUser.getUid());
        // Guest tasks are checked first: a logged-out user with at least one guest task sees only
        // the login prompt, using that task's small background picture or null.
        dataBeans= TaskManager.getInstance().getTaskListByType(TaskConstant.GUESTPLAYTASK);
        if(!isLogin){
            if(dataBeans.size()>0){
                SyncTasksBean.BodyBean.DataBean data = dataBeans.get(0);
                String url = null;
                if(data!=null&&data.getTaskRule()!=null&&data.getTaskRule().getTaskRuleType()!=null){
                    url = data.getTaskRule().getTaskRuleType().getBackSmallPic();
                }
                mView.showLogin(url);
                return;
            }
        }
        // A logged-out user with no guest task falls through to here, just like a logged-in user.
        dataBeans= TaskManager.getInstance().getTaskListByType(TaskConstant.DURATIONPLAYTASK,contid,tid);
        if(dataBeans!=null&&dataBeans.size()>0){
            SyncTasksBean.BodyBean.DataBean data = dataBeans.get(0);
            if(data!=null&&data.getTaskRule()!=null&&data.getTaskRule().getTaskRuleType()!=null){
                mView.showBackgroud(data.getTaskRule().getTaskRuleType().getBackSmallPic());
            }else {
                mView.showBackgroud(null);
            }
            // Cached tasks appear at once as loading rows; getTaskMainfaset then repeats the same
            // query and starts the network fetch that replaces them.
            List<TaskListBean> contBeans =  convertData(dataBeans,RecyclerViewEnum.LOADING);
            mView.showRecyclerAdapter(contBeans);

            getTaskMainfaset();
        }else {
            // With no duration task for this content the panel is hidden and no fetch is started.
            mView.hide();
        }

    }

    /**
     * Maps each cached task to a row of the given view type, copying id, picture and titles. For
     * logged-out users the difference value is the rule's full duration, since no progress is
     * known. A null or empty input returns null, not an empty list, and getTaskMainfaset hands
     * that null straight to showRecyclerAdapter.
     */
    private List<TaskListBean> convertData(List<SyncTasksBean.BodyBean.DataBean> taskStaus,
                                           RecyclerViewEnum viewType) {
        if(taskStaus!=null&&taskStaus.size()>0){
            List<TaskListBean> contBeans = new ArrayList<>();
            TaskListBean beans;
            for(SyncTasksBean.BodyBean.DataBean beb:taskStaus){
                beans = new TaskListBean();
                beans.setTaskId(beb.getTaskId());
                beans.setPicUrl(beb.getPictureUrl());
                beans.setTitle(beb.getMainTitle());
                beans.setSubTitle(beb.getSubTitle());
                beans.setViewType(viewType);
                if(!isLogin){
                    if(beb.getTaskRule()!=null&&beb.getTaskRule().getTouchRule()!=null){
                        beans.setDifferenceValue(beb.getTaskRule().getTouchRule().getDuration());
                    }
                }
                contBeans.add(beans);
            }
            return contBeans;
        }
        return null;
    }

    /**
     * 点击红包开启本地存储的收礼包任务
     */
    @Override
    public void openRedPkg(final String taskid, String loaction) {
        // The View waits until the reply; each reply path below ends in showWin, showNoWin or
        // hide.
        mView.waiting();
        openPkgObject.uploadPlayTimeToOpenRedPkg(taskid, loaction,this.contid, new BaseListener<TouchTaskBean>(TouchTaskBean.class) {
            @Override
            public void dataObjectChanged(TouchTaskBean bean) {
                if(bean!=null&&bean.getBody()!=null&&bean.getBody().size()>0&&bean.getBody().get(0)!=null){
                    TouchTaskBean.BodyBean body = bean.getBody().get(0);
                    // Unlike ShareTaskPresenterImpl, the status is keyed by the task id in the
                    // reply.
                    TaskManager.getInstance().getmTaskStatus().put(body.getTaskId(),body.getStatus());
                   getNextUnclaimedTask();
                   boolean isContionsBean = false;
                   // A win needs only a non-empty collection list on the first body entry; no name
                   // is checked here.
                   if(body.getSourceData()!=null&&body.getSourceData().getCollections()!=null&&
                           body.getSourceData().getCollections().size()>0){
                       isContionsBean = true;
                   }
                    if(isContionsBean){
                        mView.showWin(taskid,body.getSourceData().getCollections().get(0));
                    }else {
                        mView.showNoWin(taskid);
                    }
                }else{
                    // An empty or malformed reply is treated like a failed request: a
                    // network-error message, and the panel is hidden.
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_network_error));
                    mView.hide();
                }
            }

            @Override
            public void dataObjectFailed(int errorCode, String message) {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_network_error));
                mView.hide();
            }
        });
    }

    @Override
    public void getTaskMainfaset() {
        // Re-reading the cache keeps dataBeans current for setTaskList and puts loading rows on
        // screen while the fetch runs.
        this.dataBeans = TaskManager.getInstance().getTaskListByType(TaskConstant.DURATIONPLAYTASK,contid,tid);
        mView.showRecyclerAdapter(convertData(this.dataBeans,RecyclerViewEnum.LOADING));
        mTaskObject.getTask(new BaseListener<TaskmanifestListBean>(TaskmanifestListBean.class) {
            @Override
            public void dataObjectChanged(TaskmanifestListBean bean) {
                // On a reply with at least one server task, rows are rebuilt from it, and the
                // background comes from the reply, else from the first cached task, else null.
                if(bean!=null&&bean.getBody()!=null&&bean.getBody().getTaskList()!=null&&bean.getBody().getTaskList().size()>0){
                    showistBeans.clear();
                    showistBeans = setTaskList(bean);
                    if(bean.getBody().getTaskRuleType()!=null&&bean.getBody().getTaskRuleType().getBackSmallPic()!=null){
                        mView.showBackgroud(bean.getBody().getTaskRuleType().getBackSmallPic());
                    }else if(dataBeans!=null&&dataBeans.size()>0&&
                            dataBeans.get(0)!=null&&dataBeans.get(0).getTaskRule()!=null
                            &&dataBeans.get(0).getTaskRule().getTaskRuleType()!=null
                            &&dataBeans.get(0).getTaskRule().
                            getTaskRuleType().getBackSmallPic()!=null){
                        mView.showBackgroud(dataBeans.get(0).getTaskRule().
                                getTaskRuleType().getBackSmallPic());
                    }else {
                        mView.showBackgroud(null);
                    }
                    // Matching yields no rows when no server task id appears in dataBeans; cached
                    // tasks are then shown as failed rows.
                    if(showistBeans.size()>0){
                        mView.showRecyclerAdapter(showistBeans);
                    }else {
                        mView.showRecyclerAdapter(convertData(dataBeans,RecyclerViewEnum.LOADFIAL));
                    }
                }else{
                    // A reply with no task list, like a failed request below, falls back to cached
                    // tasks shown as LOADFIAL rows.
                    mView.showRecyclerAdapter(convertData(dataBeans,RecyclerViewEnum.LOADFIAL));
                }

            }

            @Override
            public void dataObjectFailed(int errorCode, String message) {
                mView.showRecyclerAdapter(convertData(dataBeans,RecyclerViewEnum.LOADFIAL));
            }
        },TaskConstant.DURATIONPLAYTASK);


    }

    /**
     * Joins server entries with cached definitions by task id, in server order; entries with no
     * cached match are dropped, and a duplicated cached id gives one row per match. Example: a
     * rule duration of 300 and a server duration of 120 give a difference value of 180. Each
     * matched status is written to TaskManager's map, and picture and titles come from the first
     * collection when present, otherwise they stay unset.
     */
    private List<TaskListBean> setTaskList(TaskmanifestListBean bean) {
        TaskListBean task;
        List<TaskListBean> list = new ArrayList<>();
        List<TaskmanifestListBean.BodyBean.TaskListBean> taskListBeans = bean.getBody().getTaskList();
        for(TaskmanifestListBean.BodyBean.TaskListBean tb:taskListBeans){
            for(SyncTasksBean.BodyBean.DataBean db:dataBeans){
                if(tb.getTaskId()!=null&&tb.getTaskId().equals(db.getTaskId())){
                    task = new TaskListBean();
                    if(db.getTaskRule()!=null&&db.getTaskRule().getTouchRule()!=null){
                        task.setDifferenceValue(db.getTaskRule().getTouchRule().getDuration()-
                                tb.getDuration());
                    }
                    task.setTaskId(tb.getTaskId());
                    task.setStatus(tb.getStatus());
                    TaskManager.getInstance().getmTaskStatus().put(tb.getTaskId(),tb.getStatus());
                    if(tb.getSourceData()!=null&&tb.getSourceData().getCollections()!=null
                            &&tb.getSourceData().getCollections().size()>0
                            &&tb.getSourceData().getCollections().get(0)!=null){
                        task.setPicUrl(tb.getSourceData().getCollections().get(0).getIcon());
                        task.setTitle(tb.getSourceData().getCollections().get(0).getTitle());
                        task.setSubTitle(
                                tb.getSourceData().getCollections().get(0).getSubTitle());

                    }
                    task.setAction(tb.getAction());
                    task.setViewType(RecyclerViewEnum.LOADED);
                    list.add(task);
                }

            }
        }
        return  list;
    }

    @Override
    public void toOtherAction(TaskListBean taskList, String loaction) {

        // A task without an action or action type does nothing.
        if (taskList == null ||taskList.getAction() == null || taskList.getAction().type == null) {
            return;
        }
        if(taskList.getAction()!=null){
            // A popup action claims the task's packet in place; any other action goes to the
            // router and the panel is hidden.
            if ("POPUP_WINDOW".equals(taskList.getAction().type)) {//弹窗
                openRedPkg(taskList.getTaskId(),loaction);
            } else {
                RouterRule.getInstance().processAction(mContext,taskList.getAction());
                mView.hide();
            }

        }

    }

    /**
     * 将与contId对应的任务状态置为1，并返回第一个状态为2的任务
     * @param listBeans
     * @return
     */
    @Deprecated
    @Override
    public TaskListBean isAllowOpenPkg(String contId, List<TaskListBean> listBeans) {
        // Sets status 1 in place on each row whose id equals contId, then returns the first row
        // with status 2, or null. contId must be non-null, since equals is called on it. Example:
        // statuses [2, 2] with contId matching the first row become [1, 2], and the second row is
        // returned.
        TaskListBean showBeans = null;
        int i=0;
        for(TaskListBean b:listBeans){
            if(contId.equals(b.getTaskId())){
                listBeans.get(i).setStatus(1);
            }
            i++;
        }
        for(TaskListBean b:listBeans){
            if(b.getStatus()==2){
                showBeans = b;
               break;
            }
        }
        return showBeans;

    }
    /**
     * 获取下一个未领取的任务
     * @return
     */
    private TaskListBean getNextUnclaimedTask(){
        // Returns the first row, in list order, whose mapped status equals TASK_UNCLAIMED, or
        // null. The lookup is unboxed with intValue, so each listed task id needs a status entry;
        // setTaskList writes one for every row it builds.
        TaskListBean showBeans = null;
        if(showistBeans.size()>0){
            for(TaskListBean b:showistBeans){
                if(TaskManager.getInstance().getmTaskStatus().get(b.getTaskId()).intValue()==TaskConstant.TASK_UNCLAIMED){
                    showBeans = b;
                    break;
                }
            }
        }
        return showBeans;
    }

    @Override
    public void showCommPoup(CommonPopupBean data, final String loaction) {
        // The task panel is hidden before the dialog appears.
        mView.hide();
        final MarkingCommonDialog dialog = new MarkingCommonDialog();
        dialog.autoWireParam(data, "PRIZE_FLOAT_IMG", true);
        dialog.setConfigButtonActionListener(new ConfigButtonActionListener() {
            @Override
            public void openPocket() {
                // The open button claims the next unclaimed task from the last fetch, using the
                // original location; when no task is left it does nothing.
                TaskListBean b = getNextUnclaimedTask();
                if(b!=null&&b.getTaskId()!=null){
                    openRedPkg(b.getTaskId(),loaction);
                }
            }

            @Override
            public void sharePocket(String shareType, ShareInfo shareInfo) {

            }
        });
        // mContext must be an Activity, because it is cast to one to get the fragment manager.
        dialog.show(((Activity)mContext).getFragmentManager(), "MarkingCommonDialog");
    }
}
