package com.valrerex.foundation.bean.exact_market;

import com.valrerex.foundation.bean.arouter.Action;

import java.util.List;

/**
 * Top-level extra payload. Every list field stays null when the payload leaves it out, so test for
 * null before iterating.
 */
public class ExtraData {
    public static class Image {
        public String name;
        public String title;
        public String closeEffect;//动效地址
        public Pic pics;//图片
        public Action action;//图片跳转路由

        /**
         * Four variants of the same picture: low or high resolution, each in vertical and
         * horizontal form. Any of them may be null.
         */
        public static class Pic {
            public String lowResolutionV;//低竖
            public String highResolutionV;//高竖
            public String lowResolutionH;//低横
            public String highResolutionH;//高横
        }
    }

    public static class PrizeEffect {
        public long createTime;//创建时间
        public long lastUpdateTime;//更新时间 更新时间
        public String id;//奖品效果ID 奖品效果ID
        public String activityCode;//活动ID 活动ID
        public String prizeId;//奖品ID 奖品ID
        public String prizeName;//奖品组名称 奖品组名称(中文名称，如话费组、三个月会员组)
        /**
         * The style is a string code, not an int, so compare it as text ("1", not 1).
         */
        public String prizeEffectStyle;//奖品效果样式 奖品效果样式：1，2，3，4
        public String prizeImgUrl;
        public String prizeZipUrl;
        /**
         * The route kind is a string code as well. Compare it as text against "0", "1" and "2".
         */
        public String actionType;//路由/H5/CP扩展 路由/H5/CP扩展：0:标准路由;1:H5路由;2:CP路由;
        public String prizeNewResultCode;//奖品编码 奖品编码
        public String prizeResultCode;//奖品详情ID  奖品详情ID 奖品详情ID
        public String disableBtnUrl;
        public String usableBtnUrl;
        public String promptColor;//提示文案(如：已领取) 文字颜色
        public String verCodeColor;//验证码文案 文字颜色
        public Action action;
        public PrizeEffectExtInfo extInfo;
        /**
         * A per-prize button list, separate from the outer buttons field, which holds SelectButton
         * items.
         */
        public List<Button> buttons;//继续观看按钮
    }

    public static class Label {
        public String title;//描述
    }

    public String text;//描述
    public List<Image> images;//图片数组
    public List<PrizeEffect> prizeEffects;//奖品效果数组
    public List<Label> labels;//描述
    public List<SelectButton> buttons;//按钮
}
