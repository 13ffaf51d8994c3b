/*
 * Single no-argument hook, so any result must travel through the implementor's own state.
 */
package com.cmcc.valrerex.foundation.task.interfaces;

public interface TaskNeedFuction {
    /**
     * desc:获取未完成任务数量
     */
    void getThisTypeUnTaskUnDo();
}
