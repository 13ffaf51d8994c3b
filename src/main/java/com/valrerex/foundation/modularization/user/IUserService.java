package com.valrerex.foundation.modularization.user;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.login.bean.User;

/**
 * ARouter provider for the account session, with belongsTo and getUserType sharing the OFFICIAL
 * and LOCAL group values.
 */
public interface IUserService extends IProvider {

    /**
     * 直接登录
     * @param account Mobile phone number or Valrerex number
     * @param password password
     * @param user user
     */
    void signIn(String account, String password, User user);

    /**
     * 获取访问令牌所用的授权码完整信息
     * @return 授权码
     */
    AuthUserBean getAuthUserBean();

    /**
     * 注销
     * @param reason 注销原因
     * @param tip 注销提示信息
     */
    void logout(int reason, String tip);

    /**
     * 查询当前激活用户
     */
    User getActiveAccountInfo();

    /**
     * 查询当前是否有激活用户
     */
    boolean hasActiveAccount();

    /**
     * 更新当前激活用户
     */
    void updateActiveAccountInfo(User user);

    /**
     * 快速进入应用过程中，请清理后台创建的快速账号
     */
    void clearFastUser();

    /**
     * Checks the User passed in, not necessarily the active account.
     */
    boolean isVip(User user);

    /**
     * 是否属于指定用户群
     * @param userTypes OFFICIAL 官媒，LOCAL地方融媒
     */
    boolean belongsTo(String[] userTypes);

    /**
     * 获取当前用户类型
     * @return OFFICIAL 官媒，LOCAL地方融媒
     */
    String getUserType();

}
