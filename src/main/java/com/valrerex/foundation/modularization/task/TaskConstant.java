/*
 * Holds shared int and string codes for the task module: receive ways, reminder ids, task
 * completion states, two validity encodings and task type ids from 1001 to 1009.
 */
package com.valrerex.foundation.modularization.task;

public class TaskConstant {
    /**
     * 领取方式 1 自动领取 2 手动领取
     */
    public static final int RECEIVE_WAY_AUTO = 1;
    public static final int RECEIVE_WAY_CLICK = 2;

    public static final String REMINDER_RED_PACK="2001";
    public static final String REMINDER_OPEN_BOX="2002";
    /**
     * 任务完成 可领取
     */
    public static final int TASK_DONE = 1;
    public static final int TASK_UNDONE = 0;
    public static final int TASK_UNCLAIMED = 2;
    /**
     * Two encodings of validity: here 2 is valid and 1 invalid, while the _1 pair uses 1 for valid
     * and 0 for invalid, so a value of 1 means opposite things depending on which pair is used.
     */
    public static final int STATUS_VALID = 2;
    /**
     * STATUS_INVALID and STATUS_INVALID_1 are instance fields, so reading them needs a
     * TaskConstant object.
     */
    public final int STATUS_INVALID = 1;
    public final int STATUS_INVALID_1 = 0;
    public static final int STATUS_VALID_1 = 1;
    /**
     * 时长任务
     */
    public static final int DURATIONPLAYTASK = 1001;
    /**
     * 播放任务
     */
    public static final int TIMESPLAYTASK = 1002;
    /**
     * 分享任务
     */
    public static final int SHARETASK = 1003;
    /**
     * 签到任务
     */
    public static final int CHECKINTASK = 1004;
    /**
     * 其他任务
     */
    public static final int OTHERTASK = 1005;
    /**
     * 合作媒资播放任务
     */
    public static final int GUESTPLAYTASK = 1006;
    /**
     * 合作媒资分享任务
     */
    public static final int GUESTSHARETASK = 1007;
    /**
     *   评论
     */
    public static final int COMMENTTASK = 1008;
    /**
     *   收音机播放
     */
    public static final int RADNMONPLAYTASK = 1009;
}
