/*
 * Fetches one task's detail with a GET to /task/v3/task-info-detail/{province}/{taskId} and
 * delivers the response to the listener set just before.
 */
package com.cmcc.valrerex.foundation.task.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class VideoTaskObject extends BaseObject {

    public static final int GET_TASK = 10;

    public VideoTaskObject(NetworkManager nm) {
        super(nm);
    }

    @Override
    public void loadData() {

    }


    /**
     * 获取任务详情
     */
    public void getTask(BaseObjectListener listener, int taskId) {
        setListener(listener);
        // An empty province code becomes "0", so task 1003 with no province requests
        // /task/v3/task-info-detail/0/1003.
        String activityUrl = "/task/v3/task-info-detail/" + (TextUtils.isEmpty(ProvinceSerivce.newInstance().getProvinceCode()) ? "0" : ProvinceSerivce.newInstance().getProvinceCode()) + "/" + taskId;
        get(activityUrl, null, 0);
    }
}
