package cn.telvebex.gamehall.util.vip;

import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;

public class VipInfoConverter {

    /**
     * Membership as the pages show it; null when the answer carries no membership. vipType 1 is a
     * membership with an end date, 2 a monthly one that renews itself.
     */
    public static VipInfo convert(UserVipInfoBeen bean) {
        if (bean == null || bean.resultData == null || bean.resultData.memberRights == null) {
            return null;
        }
        UserVipInfoBeen.ResultDataBean.MemberRightsBean rights = bean.resultData.memberRights;
        VipInfo info = new VipInfo();
        info.isVip = rights.vipFlag;
        info.vip = rights.vipFlag;
        info.vipType = "1".equals(rights.isMonthlyContinuous) ? 2 : 1;
        info.type = info.vipType;
        info.expireDate = rights.vipExpireTime;
        info.expireTime = rights.vipExpireTime;
        info.validUntil = rights.vipExpireTime;
        return info;
    }
}
