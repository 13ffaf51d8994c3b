/*
 * Callback that receives one task rule type from the synced task data for checking.
 */
package com.cmcc.valrerex.foundation.task.interfaces;

import com.cmcc.valrerex.foundation.task.bean.SyncTasksBean;

public interface CheckTaskListener {
    void check(SyncTasksBean.BodyBean.DataBean.TaskRuleBean.TaskRuleTypeBean taskRuleBeans);
}
