/*
 * Shows a prize popup from a CommonPopupBean, choosing a Lottie animation loaded from files on
 * disk when lottieCate is set and a static prize image loaded by URL otherwise. The constructor
 * copies the bean's fields and logs an exposure. onCreate inflates the layout, wires views in
 * initView, then runs bindData, which picks the view and fills in the title and prize name in
 * handlePocketResult 300 ms later. Picture and result taps route the stored action and dismiss,
 * close taps only dismiss, and each tap is tracked. The optional OnPrizeClickListener hears when
 * the dialog shows, when clicks become allowed and when it is dismissed, so it must be set before
 * show() to get the show call.
 */
package com.cmcc.valrerex.foundation.marking;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.cmcc.valrerex.foundation.marking.listener.OnPrizeClickListener;
import com.cmcc.valrerex.foundation.marking.model.AwardBean;
import com.cmcc.valrerex.foundation.marking.model.CommonPopupBean;
import com.cmcc.valrerex.foundation.marking.model.LottieAnimation;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.File;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class OldMarkingDialog extends Dialog implements View.OnClickListener {
    /**
     * A prize name longer than this many characters gets the smaller text size; a 9-character name
     * is shrunk, an 8-character one keeps the layout size.
     */
    private static final int WARENAME_LENGTH = 8;
    /**
     * TextView.setTextSize(float) reads this value in sp.
     */
    private static final float SP_WARENAME_SIZE = 15;
    private Context mContext;
    private RelativeLayout rlLottieView;
    private SimpleDraweeView oldSdvStaticPocketPic;
    private ImageView oldIvPocketClose;
    private RelativeLayout rlStaticView;
    private String activityCode;
    private LottieAnimationView lottieAnimationView;
    private TextView oldTvPocketTitle;
    private TextView oldTvPocketReward;
    private String prizeNewResultCode;
    private List<AwardBean> awards;
    private String prizeImgUrl;
    private ActionBean action;
    private LottieAnimation lottieCate;
    /**
     * Screen height in pixels, set in initView and used by bindData to place the result button.
     */
    private int screenHeight;
    private ImageButton ibLottieViewResult;
    private ImageButton ibLottieClose;
    private OnPrizeClickListener onPrizeClickListener;

    /**
     * A null bean leaves every field null: bindData then takes the static branch with no image,
     * handlePocketResult returns at once, and taps only dismiss. The exposure is logged here at
     * construction, not when the dialog is shown.
     */
    public OldMarkingDialog(@NonNull Context context, CommonPopupBean bean) {
        super(context, R.style.DialogTransparent);
        mContext = context;
        if (bean != null) {
            activityCode = bean.activityCode;
            prizeImgUrl = bean.prizeImgUrl;
            lottieCate = bean.lottieCate;
            awards = bean.awards;
            action = bean.actionBean;
            prizeNewResultCode = bean.prizeNewResultCode;
            Amber.getInstance().userExposure(context,activityCode,"WINDOWS",0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_include_dialog_special_pocket);
        // An outside tap cancels the dialog, which goes through the overridden dismiss and so
        // notifies the listener, but logs no close event.
        setCanceledOnTouchOutside(true);
        // initView must run first, because bindData reads the views and screenHeight that it sets.
        initView();
        bindData();
    }

    private void initView() {
        rlLottieView = (RelativeLayout) findViewById(R.id.old_rl_lottie_view);
        rlStaticView = (RelativeLayout) findViewById(R.id.old_rl_static_view);
        oldSdvStaticPocketPic = (SimpleDraweeView) findViewById(R.id.old_sdv_static_pocket_pic);
        oldIvPocketClose = (ImageView) findViewById(R.id.old_iv_pocket_close);
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie_animation_view);
        ibLottieViewResult = (ImageButton) findViewById(R.id.ib_lottie_view_result);
        ibLottieClose = (ImageButton) findViewById(R.id.ib_lottie_close);
        oldTvPocketTitle = (TextView) findViewById(R.id.old_tv_pocket_title);
        oldTvPocketReward = (TextView) findViewById(R.id.old_tv_pocket_reward);
        oldSdvStaticPocketPic.setOnClickListener(this);
        oldIvPocketClose.setOnClickListener(this);
        ibLottieViewResult.setOnClickListener(this);
        ibLottieClose.setOnClickListener(this);
        screenHeight = DensityUtil.getScreenHeight();
    }

    private void bindData() {
        if (lottieCate != null) {
            rlLottieView.setVisibility(View.VISIBLE);
            // Places the result button 66% down the screen; for a height of 1920 px the top margin
            // is (int) 1267.2 = 1267 px.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ibLottieViewResult.getLayoutParams();
            layoutParams.topMargin = (int) (screenHeight * 0.66);
            ibLottieViewResult.setLayoutParams(layoutParams);
            showLottieAnimation();
        } else {
            rlStaticView.setVisibility(View.VISIBLE);
            if (prizeImgUrl != null) {
                oldSdvStaticPocketPic.setImageURI(prizeImgUrl);
            }
        }

        // The no-argument Handler posts to the looper of the thread running onCreate. The runnable
        // is never removed, so it still runs if the dialog closes within 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handlePocketResult();
                if (onPrizeClickListener != null) {
                    onPrizeClickListener.resetValueOfAbleClick(true);
                }
            }
        }, 300);

        // Show is reported at once, while clicks are only re-enabled once the delayed runnable has
        // run.
        if (onPrizeClickListener != null) {
            onPrizeClickListener.resetValueOfShow(true);
        }
    }

    private void showLottieAnimation() {
        // Each image asset is decoded from the lottieCate.absolutePath folder plus the asset's
        // file name, with options that mark it as 160 dpi and allow scaling.
        lottieAnimationView.setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                options.inDensity = 160;
                return BitmapFactory.decodeFile(lottieCate.absolutePath + File.separator + asset.getFileName(), options);
            }
        });

        // The composition loads asynchronously from lottieCate.fis. The view is made visible and
        // starts playing only in the load callback.
        LottieComposition.Factory.fromInputStream(lottieCate.fis, new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.setComposition(composition);
                lottieAnimationView.playAnimation();
            }
        });
    }

    /**
     * 根据服务端返回的数据，弹出相应弹窗
     */
    private void handlePocketResult() {
        // Only result code "200" changes the views; an empty or any other code leaves the layout's
        // own texts.
        if (TextUtils.isEmpty(prizeNewResultCode)) {
            return;
        }
        switch (prizeNewResultCode) {
            case "200": {// 中奖   有奖品信息
                oldTvPocketTitle.setText(ApplicationContext.application.getString(R.string.foundation_gongxi_get));
                if (awards != null && awards.size() > 0) {
                    // Only the first award is shown. A null first award returns, leaving the title
                    // already set and the reward text unchanged.
                    AwardBean bean = awards.get(0);
                    if (bean == null) {
                        return;
                    }
                    if (bean.wareName != null) {
                        if (bean.wareName.length() > WARENAME_LENGTH) {
                            oldTvPocketReward.setTextSize(SP_WARENAME_SIZE);
                        }
                        oldTvPocketReward.setText(bean.wareName);
                    }
                }
            }
            break;
        }
    }


    @Override
    public void onClick(View v) {
        // Every tap is recorded with UEMAgent before it is handled.
        UEMAgent.onClick(v);
        if (v.getId() == R.id.old_sdv_static_pocket_pic) {// 点击图片
            // The picture and the result button take the same path. Routing needs both action and
            // params; the fetched action's params are replaced by the stored ones, so putting
            // activityCode into extra also changes this dialog's own action params.
            if (action != null && action.params != null) {
                ActionBean actionBean = ActionHolder.getInstance().getActionByType(action.type);
                actionBean.params = action.params;
                actionBean.params.extra.put("activityCode", activityCode);
                RouterRule.getInstance().processAction(mContext, actionBean);
            }
            // The dialog dismisses whether or not an action was routed, and the click event is
            // logged after dismissal.
            dismiss();
            // 奖品详情点击埋点
            Amber.getInstance().userClick2(mContext, "4", "0", activityCode, "", "","WINDOWS",0);
        } else if (v.getId() == R.id.old_iv_pocket_close) {// 关闭按钮
            dismiss();
            Amber.getInstance().userCloseClick(mContext, "4", "0", activityCode, "", "","WINDOWS",0);
        } else if (v.getId() == R.id.ib_lottie_view_result) {// 点击奖品详情
            if (action != null && action.params != null) {
                ActionBean actionBean = ActionHolder.getInstance().getActionByType(action.type);
                actionBean.params = action.params;
                actionBean.params.extra.put("activityCode", activityCode);
                RouterRule.getInstance().processAction(mContext, actionBean);
            }
            dismiss();
            Amber.getInstance().userClick2(mContext, "4", "0", activityCode, "", "","WINDOWS",0);
        } else if (v.getId() == R.id.ib_lottie_close) {// 关闭按钮
            dismiss();
            Amber.getInstance().userCloseClick(mContext, "4", "0", activityCode, "", "","WINDOWS",0);
        }
    }

    /**
     * 接口回调
     *
     * @param onPrizeClickListener
     */
    public void setOnPrizeClickListener(OnPrizeClickListener onPrizeClickListener) {
        // The listener is read in bindData, in the delayed runnable and in dismiss; null turns off
        // all three callbacks.
        this.onPrizeClickListener = onPrizeClickListener;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (onPrizeClickListener != null) {
            // This runs for every close path, whether a button, a route or an outside-tap cancel.
            onPrizeClickListener.resetValueOfShow(false);
        }
    }

}
