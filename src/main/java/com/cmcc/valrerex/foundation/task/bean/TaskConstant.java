package com.cmcc.valrerex.foundation.task.bean;

/**
 * 任务相关的常量类
 */
public class TaskConstant {

    public static final int TASK_DONE = 1;//任务完成
    public static final int TASK_UNDONE = 0;//任务未完成
    public static final int TASK_UNCLAIMED = 2;//任务未领取奖励
    /**
     * Two status encodings exist: STATUS_INVALID/STATUS_VALID use 1/2, while the _1 pair uses 0/1.
     * Compare against the pair matching the field being read.
     */
    public final int STATUS_INVALID = 1;
    public static final int STATUS_VALID = 2;
    public final int STATUS_INVALID_1 = 0;//状态  1-有效 0-无效
    public static final int STATUS_VALID_1 = 1;//状态  1-有效 0-无效

    public static final int RECEIVE_WAY_CLICK = 2;  //点击领取
    public static final int RECEIVE_WAY_AUTO = 1;  //自动领取
    public static final String REMINDER_RED_PACK = "2001";//每月赠送红包提醒
    public static final String REMINDER_OPEN_BOX = "2002";//每月赠送宝箱提醒

    /**
     * Task type codes run 1001 to 1007; the two guest codes apply only to users who are not logged
     * in.
     */
    public static final int DURATIONPLAYTASK = 1001;//看时长任务
    public static final int TIMESPLAYTASK = 1002;//看次数任务
    public static final int SHARETASK = 1003;//分享任务
    public static final int CHECKINTASK = 1004;//签到任务
    public static final int OTHERTASK = 1005;//其他任务
    public static final int GUESTPLAYTASK = 1006;//游客看视频
    public static final int GUESTSHARETASK = 1007;//游客分享视频
}
