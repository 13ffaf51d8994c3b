/*
 * Turns a marketing dialog description into fields, shows it, and for the prize-float type asks
 * the network for a promotion result. The constructor calls parseData, which takes only the first
 * online point, group and component, and switchCompType fills type-specific fields from it.
 * setView inflates a floating picture into the host view; tapping a prize-float picture runs
 * handlePromotion, whose callback picks a prize effect, loads its Lottie files and calls
 * jumpDialog. jumpDialog copies the state into a CommonPopupBean through reset and opens either
 * OldMarkingDialog or MarkingCommonDialog, with this object as listener so their callbacks change
 * the same state.
 */
package com.cmcc.valrerex.foundation.marking;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.marking.bean.Button;
import com.cmcc.valrerex.foundation.marking.bean.ExtInfo;
import com.cmcc.valrerex.foundation.marking.bean.ExtraData;
import com.cmcc.valrerex.foundation.marking.bean.Layout;
import com.cmcc.valrerex.foundation.marking.bean.MarkingDialogBean;
import com.cmcc.valrerex.foundation.marking.bean.OnlinePoint;
import com.cmcc.valrerex.foundation.marking.bean.PromotionActionBean;
import com.cmcc.valrerex.foundation.marking.bean.SelectButton;
import com.cmcc.valrerex.foundation.marking.bean.SelectLeftRightBean;
import com.cmcc.valrerex.foundation.marking.listener.ConfigButtonActionListener;
import com.cmcc.valrerex.foundation.marking.listener.OnPrizeClickListener;
import com.cmcc.valrerex.foundation.marking.model.AwardBean;
import com.cmcc.valrerex.foundation.marking.model.CommonPopupBean;
import com.cmcc.valrerex.foundation.marking.model.ConfigButtonBean;
import com.cmcc.valrerex.foundation.marking.model.LottieAnimation;
import com.cmcc.valrerex.foundation.marking.model.ShareInfo;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.model.PromotionObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.task.ShareTaskManager;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.DisplayUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.google.gson.Gson;
import com.zendarel.markingsdk.MarkingSDK;
import com.zendarel.markingsdk.model.bean.EventBean;
import com.zendarel.markingsdk.model.bean.PrizeBean;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Both dialog kinds opened by jumpDialog get this instance as their listener, so their callbacks
 * write straight into the fields shown here.
 */
public class DialogManager implements OnPrizeClickListener, ConfigButtonActionListener {

    private Context context;
    private String userId;
    private View view;
    private View rootView;
    /**
     * Set true at the start of setView and false by removeView; setShow and resetValueOfShow can
     * also set it directly.
     */
    private boolean show;
    private EventBean eventBean;

    //活动编码
    private String activityCode;
    //营销插件ID
    private String marketingIFId;
    //营销活动的营销秘钥
    private String marketingKey;
    //底部文字弹窗专用
    private String title;
    private String content;
    private String leftWord;
    private String rightWord;
    //共有属性
    private String picUrl;
    private LottieAnimation lottieCate;
    private String closeEffect;
    private SelectLeftRightBean selectLeftRightBean;
    private ActionBean action;
    private String prizeEffectStyle;
    private String compType;
    /**
     * Starts true and is cleared after the first accepted prize-float tap, so repeated taps start
     * no second request until resetValueOfAbleClick sets it again.
     */
    private boolean isFloatPocketAbleClick = true;
    /**
     * Filled from the promotion response and cleared at the start of each response and on failure,
     * so reset never builds awards from an earlier result.
     */
    private List<PromotionActionBean.Body.Ware> wareList;
    private List<ExtraData.PrizeEffect> prizeEffects;
    /**
     * The effect chosen for the last promotion result; reset reads its style, images, action,
     * buttons and coupon data.
     */
    private ExtraData.PrizeEffect prizeEffect;
    private ExtraData extraData;
    private ExtInfo extInfo;

    /**
     * userId is read only when an account is active, otherwise it stays null and is passed as null
     * to the SDK calls; parseData runs here so all fields are ready before setView or jumpDialog.
     */
    public DialogManager(Context context, MarkingDialogBean bean, View rootView, EventBean eventBean) {
        this.context = context;
        this.rootView = rootView;
        this.eventBean = eventBean;
        if (UserService.getInstance(context).hasActiveAccount()) {
            userId = UserService.getInstance(context).getActiveAccountInfo().getUid();
        }
        parseData(bean);
    }

    /**
     * Any online points, groups or components after the first are ignored; when the first
     * component or its extraData is null nothing is set, compType stays null and jumpDialog
     * returns at once.
     */
    private void parseData(MarkingDialogBean bean) {
        if (bean != null) {
            activityCode = bean.activityCode;
            List<OnlinePoint> onlinePoints = bean.onlinePoints;
            if (onlinePoints != null && onlinePoints.size() > 0) {
                OnlinePoint onlinePoint = onlinePoints.get(0);
                Layout layout = onlinePoint.pointEffect.layout;
                if (layout != null) {
                    List<Layout.Group> groups = layout.groups;
                    if (groups != null && groups.size() > 0) {
                        List<Layout.Group.Comp> comps = groups.get(0).comps;
                        if (comps != null && comps.size() > 0) {
                            Layout.Group.Comp comp = comps.get(0);
                            if (comp != null && comp.extraData != null) {
                                extraData = comp.extraData;
                                extInfo = comp.extInfo;
                                compType = comp.compType;
                                switchCompType();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An unknown type leaves the type-specific fields unset but keeps compType as read.
     */
    private void switchCompType() {
        if (TextUtils.isEmpty(compType))
            return;
        switch (compType) {
            case "POPUP_IMG":
                parsePopupImg();
                break;
            case "POPUP_FLOAT_IMG":
                parsePopupFloatImg();
                break;
            case "POPUP_TEXT":
                parsePopupText();
                break;
            case "PRIZE_FLOAT_IMG":
                parsePrizeFloatImg();
                break;
            case "PRIZE_IMG":
                parsePrizeImg();
                break;
            default:
                break;

        }
    }

    /**
     * Keeps the high-resolution picture of the first image, the full prize effect list searched by
     * the getPrizeEffectBy methods, and the marketing id and key that handlePromotion sends.
     */
    private void parsePrizeImg() {
        List<ExtraData.Image> images = extraData.images;
        if (images != null && images.size() > 0) {
            ExtraData.Image image = images.get(0);
            if (image.pics != null) {
                picUrl = image.pics.highResolutionH;
            }
        }
        prizeEffects = extraData.prizeEffects;
        if (extInfo != null) {
            marketingIFId = extInfo.marketingIFId;
            marketingKey = extInfo.marketingKey;
        }
    }

    /**
     * Same as parsePrizeImg, and also reads the first image's closeEffect, which decides what
     * setView and closeFloatEffect do with the floating view.
     */
    private void parsePrizeFloatImg() {
        List<ExtraData.Image> images = extraData.images;
        if (images != null && images.size() > 0) {
            ExtraData.Image image = images.get(0);
            if (image.pics != null) {
                picUrl = image.pics.highResolutionH;
            }
            closeEffect = image.closeEffect;
        }
        prizeEffects = extraData.prizeEffects;
        if (extInfo != null) {
            marketingIFId = extInfo.marketingIFId;
            marketingKey = extInfo.marketingKey;
        }
    }

    /**
     * Labels and buttons are read only when each list has at least two entries: title and content
     * from the first two labels, left and right words from the first two buttons. With fewer
     * entries those strings stay null, but the SelectLeftRightBean is still built.
     */
    private void parsePopupText() {
        List<ExtraData.Label> labels = extraData.labels;
        if (labels != null && labels.size() > 1) {
            ExtraData.Label label0 = labels.get(0);
            title = label0.title;
            ExtraData.Label label1 = labels.get(1);
            content = label1.title;
        }
        List<SelectButton> buttons = extraData.buttons;
        if (buttons != null && buttons.size() > 1) {
            SelectButton selectButton0 = buttons.get(0);
            leftWord = selectButton0.title;
            SelectButton selectButton1 = buttons.get(1);
            rightWord = selectButton1.title;
        }
        selectLeftRightBean = new SelectLeftRightBean(title, content, leftWord, rightWord);
    }

    /**
     * An image without an action leaves any earlier action in place instead of clearing it.
     */
    private void parsePopupFloatImg() {
        List<ExtraData.Image> images = extraData.images;
        if (images != null && images.size() > 0) {
            ExtraData.Image image = images.get(0);
            if (image.action != null) {
                action = image.action;
            }
            if (image.pics != null) {
                picUrl = image.pics.highResolutionH;
            }
        }

    }

    /**
     * Reads the same first-image action and picture as parsePopupFloatImg.
     */
    private void parsePopupImg() {
        List<ExtraData.Image> images = extraData.images;
        if (images != null && images.size() > 0) {
            ExtraData.Image image = images.get(0);
            if (image.action != null) {
                action = image.action;
            }
            if (image.pics != null) {
                picUrl = image.pics.highResolutionH;
            }
        }
    }


    /**
     * Chooses the prize effect in a fixed order. On code "200" with wares "11" and "22", it first
     * looks for an effect whose prizeId is "11,22", then for one with code "200" and an empty
     * prizeId, then falls back to "719". A code other than "200" is matched directly, with "719"
     * as the fallback. Every decided branch rebuilds lottieCate and calls jumpDialog; a null
     * baseObject does nothing.
     */
    private void handlePromotion() {
        PromotionObject promotionObject = new PromotionObject(RetrofitNetworkManager.getInstance(context), marketingIFId, marketingKey, "", "", new BaseObjectListener() {

            @Override
            public void dataObjectChanged(BaseObject baseObject, int i) {
                if (baseObject != null) {
                    wareList = null;
                    // The response data is turned into a string and mapped by Gson onto
                    // PromotionActionBean.
                    PromotionActionBean promotionActionBean = new Gson().fromJson(baseObject.getData().toString(), PromotionActionBean.class);
                    if (promotionActionBean != null) {
                        String code = promotionActionBean.code;
                        if ("200".equals(code)) {
                            // The prize is reported to the SDK only for the "200" code, before the
                            // effect is chosen.
                            MarkingSDK.prizedActivity(activityCode, eventBean.pageId);
                            PromotionActionBean.Body body = promotionActionBean.body;
                            prizeEffect = null;
                            if (body != null) {
                                wareList = body.wareList;
                                prizeEffect = getPrizeEffectByWareId(jointWareId());
                                if (prizeEffect == null) {
                                    // 通过code去匹配，并且我后台配的prizeId没有值的才认为是默认的
                                    prizeEffect = getPrizeEffectByCodeAndDefault(code);
                                }
                            }
                            if (prizeEffect == null) {
                                // The "719" effect has no coupon style for the wares.
                                prizeEffect = getPrizeEffectByCode("719");
                                // Clearing the wares here means reset builds no award entries for
                                // the fallback effect.
                                wareList = null;
                            }
                            // Each result opens a new animation stream through getLottieCate;
                            // jumpDialog closes it only on its early-return paths.
                            lottieCate = getLottieCate();
                        } else {
                            prizeEffect = getPrizeEffectByCode(code);
                            if (prizeEffect == null) {
                                //抽奖码未维护
                                prizeEffect = getPrizeEffectByCode("719");
                            }
                            lottieCate = getLottieCate();
                        }
                        jumpDialog();
                    } else {
                        prizeEffect = getPrizeEffectByCode("719");
                        lottieCate = getLottieCate();
                        jumpDialog();
                    }
                }
            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int i, JSONObject jsonObject) {
                // On failure lottieCate is rebuilt from the "719" effect.
                wareList = null;
                prizeEffect = getPrizeEffectByCode("719");
                lottieCate = getLottieCate();
                jumpDialog();
            }
        });
        // Only starts the request; all handling happens later in the listener callbacks.
        promotionObject.refresh();

    }

    /**
     * Joins ware ids with commas in list order, e.g. wares "11" and "22" give "11,22"; a null or
     * empty list gives "", which getPrizeEffectByWareId treats as no match.
     */
    private String jointWareId() {
        StringBuffer sbWardIds = new StringBuffer();
        if (wareList != null && wareList.size() > 0) {
            for (int i = 0; i < wareList.size(); i++) {
                String wareId = wareList.get(i).wareId;
                if (i == 0) {
                    sbWardIds.append(wareId);
                }else {
                    sbWardIds.append(",");
                    sbWardIds.append(wareId);
                }
            }
        }
        return String.valueOf(sbWardIds);
    }

    /**
     * Matches the whole joined string exactly, so an effect with prizeId "22,11" does not match
     * "11,22"; the first matching effect wins, and null means none.
     */
    private ExtraData.PrizeEffect getPrizeEffectByWareId(String jointWareId) {
        if (TextUtils.isEmpty(jointWareId))
            return null;
        ExtraData.PrizeEffect tempPrizeEffect = null;
        for (ExtraData.PrizeEffect effect : prizeEffects) {
            String prizeId = effect.prizeId;
            if (jointWareId.equals(prizeId)) {
                tempPrizeEffect = effect;
                break;
            }
        }
        return tempPrizeEffect;
    }

    /**
     * Returns the first effect whose prizeNewResultCode equals code, or null; it is called with
     * the response code or the literal "719".
     */
    private ExtraData.PrizeEffect getPrizeEffectByCode(String code) {
        ExtraData.PrizeEffect tempPrizeEffect = null;
        for (ExtraData.PrizeEffect effect : prizeEffects) {
            String prizeNewResultCode = effect.prizeNewResultCode;
            if (code.equals(prizeNewResultCode)) {
                tempPrizeEffect = effect;
                break;
            }
        }
        return tempPrizeEffect;
    }

    /**
     * Like getPrizeEffectByCode, but only effects whose prizeId is empty count, so an effect tied
     * to specific wares is never picked as the default for a code.
     */
    private ExtraData.PrizeEffect getPrizeEffectByCodeAndDefault(String code) {
        ExtraData.PrizeEffect tempPrizeEffect = null;
        for (ExtraData.PrizeEffect effect : prizeEffects) {
            String prizeNewResultCode = effect.prizeNewResultCode;
            String prizeId = effect.prizeId;
            if (code.equals(prizeNewResultCode) && TextUtils.isEmpty(prizeId)) {
                tempPrizeEffect = effect;
                break;
            }
        }
        return tempPrizeEffect;
    }

    /**
     * Asks the SDK for the prize files by activity code and effect id, and returns null when there
     * is no effect or no JSON path. If the JSON file is missing the stream stays null, but the
     * images folder is still set as a sibling of the file, e.g. /a/b/anim.json gives /a/b/images.
     * The opened stream belongs to the returned object.
     */
    private LottieAnimation getLottieCate() {
        if (prizeEffect == null)
            return null;
        String compId = prizeEffect.id;
        PrizeBean prizeInfo = MarkingSDK.getPrizeInfo(activityCode, compId);
        if (prizeInfo != null && !TextUtils.isEmpty(prizeInfo.getJsonPath())) {
            String jsonPath = prizeInfo.getJsonPath();
            File takeJson = new File(jsonPath);
            FileInputStream inputStream = null;
            if (takeJson.exists()) {
                try {
                    inputStream = new FileInputStream(takeJson);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            String parent = takeJson.getParent();
            String absolutePath = parent + "/images";
            LottieAnimation lottieAnimation = new LottieAnimation();
            lottieAnimation.fis = inputStream;
            lottieAnimation.absolutePath = absolutePath;
            return lottieAnimation;
        }
        return null;
    }

    /**
     * Closes the stream and nulls it, so a second call does nothing.
     */
    private void closeLottieStream() {
        if (lottieCate != null && lottieCate.fis != null) {
            try {
                lottieCate.fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            lottieCate.fis = null;
        }
    }

    public String getCompType() {
        return compType;
    }

    /**
     * Each early return closes the animation stream because no dialog will read it. Exposure is
     * reported here for every type except PRIZE_FLOAT_IMG.
     */
    public void jumpDialog() {
        if (context == null) {
            closeLottieStream();
            return;
        }
        if (context instanceof Activity)
            if (((Activity) context).isFinishing()) {
                closeLottieStream();
                return;
            }
        if (TextUtils.isEmpty(compType)) {
            closeLottieStream();
            return;
        }

        if (!"PRIZE_FLOAT_IMG".equals(compType))
            MarkingSDK.exposedActivity(activityCode);
        // reset must run before the style check because it is what sets prizeEffectStyle from the
        // chosen effect.
        CommonPopupBean bean = reset();
        // Only a prize float with style "PRIZE_EFFECT-01" uses OldMarkingDialog; everything else
        // is shown as a fragment dialog, which needs the context to be an Activity.
        if ("PRIZE_FLOAT_IMG".equals(compType) && "PRIZE_EFFECT-01".equals(prizeEffectStyle)) {
            OldMarkingDialog oldMarkingDialog = new OldMarkingDialog(context, bean);
            oldMarkingDialog.setOnPrizeClickListener(this);
            oldMarkingDialog.show();
        } else {
            MarkingCommonDialog commonDialog = new MarkingCommonDialog();
            commonDialog.autoWireParam(bean, compType, false);
            commonDialog.setOnPrizeClickListener(this);
            commonDialog.setConfigButtonActionListener(this);
            commonDialog.show(((Activity) context).getFragmentManager(), "MarkingCommonDialog");
        }

    }

    /**
     * Builds a new bean from the current fields; when an effect is chosen, its action replaces the
     * parsed image action. configButtons and awards are assigned only when their source lists are
     * non-empty, otherwise the bean keeps its own defaults.
     */
    private CommonPopupBean reset() {

        CommonPopupBean bean = new CommonPopupBean();
        bean.userId = this.userId;
        bean.activityCode = this.activityCode;
        bean.picUrl = this.picUrl;
        bean.lottieCate = this.lottieCate;
        bean.actionBean = this.action;
        bean.selectLeftRightBean = this.selectLeftRightBean;
        ArrayList<AwardBean> awards = new ArrayList<>();
        ArrayList<ConfigButtonBean> configButtons = new ArrayList<>();
        if (prizeEffect != null) {
            prizeEffectStyle = prizeEffect.prizeEffectStyle;
            bean.prizeImgUrl = prizeEffect.prizeImgUrl;
            bean.actionBean = prizeEffect.action;
            bean.prizeNewResultCode = prizeEffect.prizeNewResultCode;
            List<Button> buttons = prizeEffect.buttons;
            if (buttons != null && buttons.size() > 0) {
                for (Button button : buttons) {
                    ConfigButtonBean configButtonBean = new ConfigButtonBean();
                    configButtonBean.hasTextBg = button.titleBackground;
                    configButtonBean.action = button.action;
                    configButtonBean.shareInfo = button.extInfo;
                    configButtons.add(configButtonBean);
                }
                bean.configButtons = configButtons;
            }
            // Every award shares the effect's coupon image and text color; only the name and
            // superscript come from each ware.
            if (wareList != null && wareList.size() > 0) {
                for (PromotionActionBean.Body.Ware ware : wareList) {
                    AwardBean awardBean = new AwardBean();
                    awardBean.noTextBg = prizeEffect.extInfo.couponImgUrl;
                    awardBean.textColor = prizeEffect.extInfo.textColor;
                    awardBean.wareName = ware.wareName;
                    awardBean.superscript = ware.subScript;
                    awards.add(awardBean);
                }
                bean.awards = awards;
            }
        }
        return bean;
    }

    /**
     * 开始进行赋值
     */
    public void setView() {
        // show becomes true even when the method returns early for a null context or rootView.
        // Exposure is reported before the rootView check.
        show = true;
        if (context != null) {
            MarkingSDK.exposedActivity(activityCode);
            view = LayoutInflater.from(context).inflate(R.layout.dialog_marking_common, null);
            LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_big_pic);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
            // The inner content's layout params get a 20dp bottom margin and are then used to add
            // the whole inflated view to rootView.
            layoutParams.bottomMargin = DisplayUtil.dip2px(context, 20f);
           if (rootView==null){
                return;
            }
            ((ViewGroup) rootView).addView(view, layoutParams);
            //关闭按钮
            ImageView ivRightBottom = (ImageView) view.findViewById(R.id.iv_right_bottom_close);
            //内容
            MGSimpleDraweeView sdvRightBottom = (MGSimpleDraweeView) view.findViewById(R.id.sdv_right_bottom_pic);
            ivRightBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // A close tap reports the close to the SDK, removes the view, then logs the
                    // close click.
                    MarkingSDK.closeActivity(Constants.clientId, userId, activityCode, ApplicationContext.serviceTimeFromResponseHeader);

                    removeView();
                    Amber.getInstance().userCloseClick(
                            context,
                            "4",
                            "0",
                            activityCode,
                            "",
                            "",
                            "WINDOWS",
                            0);
                }
            });

            if (picUrl != null)
                sdvRightBottom.setImageURI(Uri.parse(picUrl));

            // With "FADE_OUT" the view is removed 5000 ms later through a Handler on the current
            // thread, whether or not it was tapped.
            if ("FADE_OUT".equals(closeEffect)) {
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        removeView();
                    }
                };
                handler.postDelayed(runnable, 5000);

            }

            // A tap always reports a join. For PRIZE_FLOAT_IMG, a logged-in user with a network
            // connection starts one promotion request and then applies the close effect, while a
            // logged-out user gets the login dialog. Other types route only when the action has a
            // URL.
            sdvRightBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    MarkingSDK.joinActivity(Constants.clientId, userId, activityCode, ApplicationContext.serviceTimeFromResponseHeader);
                    if ("PRIZE_FLOAT_IMG".equals(compType)) {
                        if (UserService.getInstance(context).hasActiveAccount()) {
                            if (isFloatPocketAbleClick && NetworkUtil.isConnectNet()) {
                                handlePromotion();
                                closeFloatEffect();
                                isFloatPocketAbleClick = false;
                            }
                        } else {
                            // 使用自定义的登录页面
                            PocketLoginDialog pocketLoginDialog = new PocketLoginDialog(context);
                            pocketLoginDialog.show();
                            pocketLoginDialog.setCanceledOnTouchOutside(false);
                        }

                        Amber.getInstance().userClick(
                                context,
                                "4",
                                "0",
                                activityCode,
                                "",
                                "",
                                "WINDOWS",
                                0);
                    } else {
                        if (action != null && action.params != null && action.params.url != null) {
                            // A fresh action of the same type is taken from ActionHolder and given
                            // the URL and a fixed location before routing.
                            ActionBean newAction = ActionHolder.getInstance().getActionByType(action.type);
                            newAction.params.url = action.params.url;
                            newAction.params.location = "MIGUC_HOME";
                            RouterRule.getInstance().processAction(context, newAction);
                            removeView();
                            Amber.getInstance().userClick(
                                    context,
                                    "4",
                                    "0",
                                    activityCode,
                                    "",
                                    newAction.params.url,
                                    "WINDOWS",
                                    0);
                        }
                    }
                }
            });

            Amber.getInstance().userExposure(context, activityCode, "WINDOWS", 0);
        }
    }


    /**
     * Only "KEEP" leaves the view in place; "NONE", a null effect and any other value remove it.
     */
    private void closeFloatEffect() {
        switch (closeEffect == null ? "" : closeEffect) {
            case "KEEP":
                break;
            case "NONE":
                removeView();
                break;
            default:
                removeView();
                break;
        }
    }


    /**
     * 从指定的容器中移除弹窗
     */
    public void removeView() {
        if (view != null && rootView != null) {
            ((ViewGroup) rootView).removeView(view);
            show = false;
        }
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * 重置显示状态
     *
     * @param show 是否显示
     */
    @Override
    public void resetValueOfShow(boolean show) {
        this.show = show;
    }


    @Override
    public void openPocket() {
    }

    @Override
    public void resetValueOfAbleClick(boolean abled) {
        isFloatPocketAbleClick = abled;
    }

    /**
     * 按领奖浮层类型发起营销请求
     */
    @Override
    public void click2Promotion() {
        compType = "PRIZE_FLOAT_IMG";
        handlePromotion();
    }


    @Override
    public void sharePocket(String imgUrl, ShareInfo shareInfo) {

        ShareTaskManager.getInstance().setOtherSystemShareID(imgUrl);
        if (shareInfo != null) {

            SharePopupWindow sharePopupWindow = new SharePopupWindow((Activity) context, null, imgUrl, "", shareInfo.shareTitle,
                    shareInfo.contentDesc, shareInfo.shareLink, shareInfo.shareImgUrl);
            sharePopupWindow.show();
            sharePopupWindow.setPromotionResourceType("POMS_PROGRAM");
        }
    }

}
