/*
 * A data object that, when loaded, reads the active logged-in account and sends a GET to the gk
 * path built from that account's UID. If there is no account or the UID is empty, no request is
 * made.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

/**
 * 注册
 */
public class GGuestRegisterImpl extends BaseObject {

    public GGuestRegisterImpl(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        getIsGkUser();
    }

    /**
     * 查询当前登录用户是否为GK用户
     */
    private void getIsGkUser() {
        UserService userService = UserService.getInstance(ApplicationContext.application);
        User user = userService.getActiveAccountInfo();
        // A null user is checked first, so getUid is only called on a real account.
        if (null == user || TextUtils.isEmpty(user.getUid())){
            return;
        } else {
            get("gk/v1/gk//" + user.getUid(), null, 0);
        }
    }


}
