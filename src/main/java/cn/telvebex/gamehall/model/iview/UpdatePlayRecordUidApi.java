package cn.telvebex.gamehall.model.iview;

import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;

/**
 * Result of recording play time: the membership as it stands afterwards.
 */
public interface UpdatePlayRecordUidApi {

    void fail(String reason);

    void upSuccess(UserVipInfoBeen userVipInfoBeen);
}
