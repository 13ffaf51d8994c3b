/*
 * Fetches member info for the signed-in user, either via getSyn from loadData or via get from
 * loadDataSameThread, both with code 903. A separate wcauthen member lookup uses code 906.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class MemberDataObject extends BaseObject{

    public MemberDataObject(NetworkManager networkManager) {
        super(networkManager);
    }

    /**
     * 个人详情会员信息获取
     */
    @Override
    public void loadData() {
        this.getSyn("user/v1/member-info/", null, 903);
    }


    public void loadDataSameThread() {
        //个人详情会员信息获取 同线程回调接口
        this.get("user/v1/member-info/", null, 903);
    }

    /**
     *  微信登陆获取用户
     */
    public void loadWCDataSameThread(){
        // Uses the same get path as loadDataSameThread, but with code 906 so its result can be
        // told apart from 903.
        this.get("user/v1/wcauthen/wcmember", null, 906);
    }
}
