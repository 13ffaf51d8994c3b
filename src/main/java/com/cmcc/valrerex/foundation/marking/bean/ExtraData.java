/*
 * Extra content of a layout component: images with pictures and actions, prize effects, selectable
 * buttons and text labels, each list held in its own nested type.
 */
package com.cmcc.valrerex.foundation.marking.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

import java.util.List;

public class ExtraData {

    public List<Image> images;
    public List<PrizeEffect> prizeEffects;
    public List<SelectButton> buttons;
    public List<Label> labels;
    public static class Label{
        public String title; //搜索框默认提示音
    }

    /**
     * One image entry with a name, title, close effect, tap action and a set of four picture
     * strings.
     */
    public static class Image {
        public String closeEffect;
        public String name;
        public String title;
        public ActionBean action;
        public Pic pics;
        public static class Pic{
            public String lowResolutionH;
            public String lowResolutionV;
            public String highResolutionH;
            public String highResolutionV;

        }

    }

    /**
     * One prize result with its codes, display sources, timestamps and actions. Its buttons are
     * Button objects carrying share info, unlike the SelectButton list of ExtraData.
     */
    public static class PrizeEffect{
        public long lastUpdateTime;
        public String activityCode;
        public String prizeId;
        public String prizeResultCode;
        public String prizeEffectStyle;
        public String prizeNewResultCode;
        public PrizeEffectExtInfo extInfo;
        /**
         * 1 SDK动画表情图文展示
         * 2 cate动画异步下载
         */
        public String prizeZipUrl;

        /**
         * 1 固定图片打开
         */
        public String prizeImgUrl;
        public long createTime;
        public String id;
        public String prizeName;

        public List<Button> buttons;
        public ActionBean action;
        public String actionType;
    }
}
