/*
 * Requests the static task list with the inherited get, choosing the path by login state and
 * filling in province and user type. setListener runs before get so that the response reaches the
 * listener passed to getVideoTask.
 */
package com.cmcc.valrerex.foundation.task.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseListener;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

public class TaskObject extends BaseObject{


    public TaskObject(NetworkManager nm) {
        super(nm);
    }

    @Override
    public void loadData() {

    }

    /**
     * 获取任务，登录与未登录请求不同的任务列表
     */
    public void getVideoTask(BaseListener listener) {

        setListener(listener);

        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        // Logged in means an active account with a non-empty uid; that selects list type 1 in the
        // path, otherwise 4.
        boolean isLogin = user != null && !TextUtils.isEmpty(user.getUid());
        // A missing user type or province code becomes "0", so the path always has both segments,
        // e.g. /task/v3/staticcache/task-info/4/0/0 for a guest with no province.
        String mUserType = (user == null || user.getUserType() == null) ? "0" : user.getUserType();
        String mProvinceCode = TextUtils.isEmpty(ProvinceSerivce.newInstance().getProvinceCode()) ? "0" : ProvinceSerivce.newInstance().getProvinceCode();
        if (isLogin) {
            get("/task/v3/staticcache/task-info/1/" + mProvinceCode + "/" + mUserType, null, 0);
        } else {
            get("/task/v3/staticcache/task-info/4/" + mProvinceCode + "/" + mUserType, null, 0);
        }
    }
}
