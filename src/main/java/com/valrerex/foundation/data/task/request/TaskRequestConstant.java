/*
 * Integer task type codes kept as constants; the two values are 1 and 2.
 */
package com.valrerex.foundation.data.task.request;

public class TaskRequestConstant {

    /*
     * 时长播放任务
     * */
    public static final int DURATIONPLAYTASK = 1;

    /*
     *分享任务
     * */
    public static final int SHARETASK = 2;
}
