/*
 * Callback that receives a single task rule type bean.
 */
package com.valrerex.foundation.data.task.callback;

import com.valrerex.foundation.data.task.bean.TaskRuleTypeBean;

public interface CheckCallBack {
    /**
     * 以广播的方式返回给联系人
     * @param taskRuleTypeBean
     */
    void checkContactor(TaskRuleTypeBean taskRuleTypeBean);
}
