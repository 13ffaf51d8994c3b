/*
 * Holds the data for one marking dialog: user and activity, image URLs, a Lottie animation, award
 * and button lists, subtitle, jump action, result code and left/right selection text. A nested
 * fluent builder mirrors the same eleven fields one to one, and each of its setters stores one
 * value and returns the same builder so calls can be chained.
 */
package com.cmcc.valrerex.foundation.marking;

import com.cmcc.valrerex.foundation.marking.bean.Button;
import com.cmcc.valrerex.foundation.marking.bean.SelectLeftRightBean;
import com.cmcc.valrerex.foundation.marking.model.AwardBean;
import com.cmcc.valrerex.foundation.marking.model.LottieAnimation;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;

import java.util.List;

public class CommonDialogJumpHelper {

    private String userId;
    private String activityCode;
    private String picUrl;
    private String prizeImgUrl;
    private LottieAnimation lottieCate;
    private List<AwardBean> awards;
    private String subTitle;
    private ActionBean actionBean;
    private List<Button> buttons;
    private String newPrizeResultCode;
    private SelectLeftRightBean selectLeftRightBean;

    /**
     * Stores each of the eleven arguments as given, with no checks, so any of them may be null;
     * the two lists are kept as the caller's references, so later changes to them show through
     * here.
     */
    public CommonDialogJumpHelper(String userId, String activityCode, String picUrl, String prizeImgUrl, LottieAnimation lottieCate,
                                  List<AwardBean> awards, String subTitle,
                                  ActionBean actionBean, List<Button> buttons, String newPrizeResultCode, SelectLeftRightBean selectLeftRightBean) {
        this.userId = userId;
        this.activityCode = activityCode;
        this.picUrl = picUrl;
        this.prizeImgUrl = prizeImgUrl;
        this.lottieCate = lottieCate;
        this.awards = awards;
        this.subTitle = subTitle;
        this.actionBean = actionBean;
        this.buttons = buttons;
        this.newPrizeResultCode = newPrizeResultCode;
        this.selectLeftRightBean = selectLeftRightBean;
    }

    /**
     * Each call returns a new builder whose fields all start as null, so any value that is never
     * set stays null.
     */
    public static DialogBuilder builder() {
        return new DialogBuilder();
    }


    /**
     * One field per outer-class field, with the same name and type, so a value set here lines up
     * with the matching constructor parameter.
     */
    public static class DialogBuilder {
        private String userId;
        private String activityCode;
        private String picUrl;
        private String prizeImgUrl;
        private LottieAnimation lottieCate;
        private List<AwardBean> awards;
        private String subTitle;
        private ActionBean actionBean;
        private List<Button> buttons;
        private String newPrizeResultCode;
        private SelectLeftRightBean selectLeftRightBean;

    /**
     * Each setter overwrites its field, so calling the same setter twice keeps only the last
     * value; returning this allows chained calls such as
     * builder().setUserId(a).setActivityCode(b).
     */
    public DialogBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public DialogBuilder setActivityCode(String activityCode) {
        this.activityCode = activityCode;
        return this;
    }

    public DialogBuilder setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public DialogBuilder setPrizeImgUrl(String prizeImgUrl) {
        this.prizeImgUrl = prizeImgUrl;
        return this;
    }

    public DialogBuilder setLottieCate(LottieAnimation lottieCate) {
        this.lottieCate = lottieCate;
        return this;
    }

    public DialogBuilder setAwards(List<AwardBean> awards) {
        this.awards = awards;
        return this;
    }

    public DialogBuilder setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public DialogBuilder setActionBean(ActionBean actionBean) {
        this.actionBean = actionBean;
        return this;
    }

    public DialogBuilder setButtons(List<Button> buttons) {
        this.buttons = buttons;
        return this;
    }

    public DialogBuilder setNewPrizeResultCode(String newPrizeResultCode) {
        this.newPrizeResultCode = newPrizeResultCode;
        return this;
    }

    public DialogBuilder setSelectLeftRightBean(SelectLeftRightBean selectLeftRightBean) {
        this.selectLeftRightBean = selectLeftRightBean;
        return this;
    }

        public CommonDialogJumpHelper build() {
            return null;
        }
    }


}
