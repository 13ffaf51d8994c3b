/*
 * A DialogFragment that shows one of several marketing popups in a single layout: a large image
 * ad, a bottom-right float, a two-button text choice, a "pocket" prize panel, or a prize-claimed
 * image. The caller first passes data through autoWireParam, sets the two listeners, then calls
 * show. onCreateView inflates the frame, and initView looks up the views, makes one panel visible
 * for compType and binds the data. Clicks report to MarkingSDK and Amber, then dismiss. The prize
 * listener's show flag is set true once data is bound and false on dismiss.
 */
package com.cmcc.valrerex.foundation.marking;

import android.animation.Animator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.marking.bean.SelectLeftRightBean;
import com.cmcc.valrerex.foundation.marking.listener.ConfigButtonActionListener;
import com.cmcc.valrerex.foundation.marking.listener.OnPrizeClickListener;
import com.cmcc.valrerex.foundation.marking.model.AwardBean;
import com.cmcc.valrerex.foundation.marking.model.CommonPopupBean;
import com.cmcc.valrerex.foundation.marking.model.ConfigButtonBean;
import com.cmcc.valrerex.foundation.marking.model.LottieAnimation;
import com.cmcc.valrerex.foundation.marking.model.ShareInfo;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.markingsdk.MarkingSDK;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.File;
import java.util.List;

/**
 * 广告弹窗，首屏弹窗，口袋惊喜弹窗，领取成功弹窗
 */

public class MarkingCommonDialog extends DialogFragment implements View.OnClickListener, Animator
    .AnimatorListener {

  // 左右选择弹窗
  private SelectLeftRightBean selectLeftRightBean;
  // 配置化按钮列表
  private List<ConfigButtonBean> configButtons;
  // 口袋入口展示奖品名列表
  private List<AwardBean> awards;
  /**
   * Names longer than this get SP_WARENAME_SIZE; setTextSize(float) reads the value as sp. For
   * example, a 9-character name is drawn at 15 sp, while an 8-character name keeps the layout's
   * size.
   */
  private static final int WARENAME_LENGTH = 8;// 名称超过8个字时缩小字号
  private static final float SP_WARENAME_SIZE = 15;

  private RelativeLayout rlStaticView;
  private LottieAnimationView lottieAnimationView;
  private SimpleDraweeView sdvStaticPocketPic;
  private RelativeLayout rlLottieView, rlPocketRoot;
  private ImageView ivPocketClose;
  private LinearLayout llBigPic, llBtnContainer, llWareNameContainer;
  private MGSimpleDraweeView sdvBigPic;
  private ImageView ivBigClose;
  private RelativeLayout rlRightBottomFloat, rlLeftRightSelect;
  // 左右选择
  private TextView tvTitle, tvContent, tvLeftCancel, tvRightConfirm;
  // 口袋入口
  private TextView tvSubTitle;

  /**
   * Told about the popup's show state: resetValueOfShow(true) is called after binding and
   * resetValueOfShow(false) in dismiss. For the pocket panel it also gets
   * resetValueOfAbleClick(true), and click2Promotion is called when a logged-in user taps a
   * PRIZE_IMG picture.
   */
  private OnPrizeClickListener onPrizeClickListener;
  private ConfigButtonActionListener configButtonActionListener;
  private LayoutInflater inflater;
  /**
   * Selects which panel is visible and what bindData fills: POPUP_IMG, POPUP_FLOAT_IMG,
   * POPUP_TEXT, PRIZE_FLOAT_IMG or PRIZE_IMG. Any other value leaves each panel as the XML
   * declares it.
   */
  private String compType;
  private ViewGroup container;
  private FrameLayout flContent;
  /**
   * On a configuration change, true rebuilds the views in place and false dismisses the dialog.
   */
  private boolean isTask;
  // 大图地址
  private String picUrl;
  // 口袋入口图片URL
  private String prizeImgUrl, activityCode, userId;
  // 点击大图的跳转动作
  private ActionBean action;
  private String subTitle, prizeNewResultCode;
  // 动态效果
  private LottieAnimation lottieCate;
  // 已加载的动画，重建视图时复用
  private LottieComposition lottieComposition;

  /**
   * Must run before show, because onCreateView reads these fields right away. compType and isTask
   * are always replaced. With a null popupBean, every other field keeps its earlier value. The
   * cached composition is cleared so a new bean's animation is read from its own stream instead of
   * replaying the old one.
   */
  public void autoWireParam(CommonPopupBean popupBean, String compType, boolean isTask) {
    this.compType = compType;
    this.isTask = isTask;
    if (null != popupBean) {
      userId = popupBean.userId;
      activityCode = popupBean.activityCode;
      picUrl = popupBean.picUrl;
      prizeImgUrl = popupBean.prizeImgUrl;
      lottieCate = popupBean.lottieCate;
      lottieComposition = null;
      awards = popupBean.awards;
      subTitle = popupBean.subTitle;
      action = popupBean.actionBean;
      configButtons = popupBean.configButtons;
      prizeNewResultCode = popupBean.prizeNewResultCode;
      selectLeftRightBean = popupBean.selectLeftRightBean;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
      savedInstanceState) {
    this.inflater = inflater;
    this.container = container;
    // 去掉dialog默认的背景
    Window window = getDialog().getWindow();
    if (null != window) {
      window.setBackgroundDrawable(new ColorDrawable(0));
    }
    View view = inflater.inflate(R.layout.layout_marking_content, container, false);
    flContent = (FrameLayout) view.findViewById(R.id.fl_content);
    initView();
    return view;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }

  private void initView() {
    // Clearing first makes initView safe to call again from onConfigurationChanged. Each call
    // rebinds every view field below to freshly inflated instances.
    flContent.removeAllViews();
    flContent.addView(inflater.inflate(R.layout.dialog_marking_common, container));
    llBigPic = (LinearLayout) flContent.findViewById(R.id.ll_big_pic);
    sdvBigPic = (MGSimpleDraweeView) flContent.findViewById(R.id.sdv_big_pic);
    ivBigClose = (ImageView) flContent.findViewById(R.id.iv_big_close);
    rlRightBottomFloat = (RelativeLayout) flContent.findViewById(R.id.rl_right_bottom_float);
    rlLeftRightSelect = (RelativeLayout) flContent.findViewById(R.id.rl_left_right_select);
    tvTitle = (TextView) flContent.findViewById(R.id.tv_title);
    tvContent = (TextView) flContent.findViewById(R.id.tv_content);
    tvLeftCancel = (TextView) flContent.findViewById(R.id.tv_left_cancel);
    tvRightConfirm = (TextView) flContent.findViewById(R.id.tv_right_confirm);
    rlPocketRoot = (RelativeLayout) flContent.findViewById(R.id.rl_pocket_root);
    rlLottieView = (RelativeLayout) flContent.findViewById(R.id.rl_lottie_view);
    rlStaticView = (RelativeLayout) flContent.findViewById(R.id.rl_static_view);
    sdvStaticPocketPic = (SimpleDraweeView) flContent.findViewById(R.id.sdv_static_pocket_pic);
    ivPocketClose = (ImageView) flContent.findViewById(R.id.iv_pocket_close);
    lottieAnimationView = (LottieAnimationView) flContent.findViewById(R.id.lottie_animation_view);

    llBtnContainer = (LinearLayout) flContent.findViewById(R.id.ll_button_container);
    llWareNameContainer = (LinearLayout) flContent.findViewById(R.id.ll_wareName_container);
    tvSubTitle = (TextView) flContent.findViewById(R.id.tv_subTitle);

    sdvBigPic.setOnClickListener(this);
    ivBigClose.setOnClickListener(this);
    tvLeftCancel.setOnClickListener(this);
    tvRightConfirm.setOnClickListener(this);
    ivPocketClose.setOnClickListener(this);
    // Registering here lets onAnimationEnd swap the finished Lottie view for the static prize
    // picture.
    lottieAnimationView.addAnimatorListener(this);
    // Panel visibility is set before binding; bindData then only fills and toggles views inside
    // the chosen panel.
    selectDialogStyle();
    bindData();

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The rebuild calls showLottieAnimation again, which replays the cached lottieComposition
    // rather than reading the input stream a second time.
    if (this.isTask) {
      initView();
    } else {
      dismiss();
    }
  }

  /**
   * Fills only the views that belong to compType. POPUP_FLOAT_IMG binds nothing here and relies on
   * its layout alone. Every type ends with resetValueOfShow(true) when a listener is set.
   */
  private void bindData() {
    if ("POPUP_IMG".equals(compType) || "PRIZE_IMG".equals(compType)) {
      if (null != picUrl) {
        sdvBigPic.setImageURI(Uri.parse(picUrl));
      }
    }
    if ("POPUP_TEXT".equals(compType)) {
      if (selectLeftRightBean != null) {//绑定左右选择数据
        tvTitle.setText(selectLeftRightBean.title);
        tvContent.setText(selectLeftRightBean.content);
        tvLeftCancel.setText(selectLeftRightBean.leftWord);
        tvRightConfirm.setText(selectLeftRightBean.rightWord);
      }

    }
    if ("PRIZE_FLOAT_IMG".equals(compType)) {
      // A Lottie animation takes precedence. Without one, the static picture is shown at once with
      // prizeImgUrl.
      if (null != lottieCate) {
        rlLottieView.setVisibility(View.VISIBLE);
        showLottieAnimation();
      } else {
        rlStaticView.setVisibility(View.VISIBLE);
        if (null != prizeImgUrl) {
          sdvStaticPocketPic.setImageURI(prizeImgUrl);
        }
      }
      if (null != subTitle) {
        tvSubTitle.setText(subTitle);
      }
      parseBtnContainer();//配置化按钮
      parseWareNameContainer();//展示列表
      if (null != onPrizeClickListener) {
        onPrizeClickListener.resetValueOfAbleClick(true);
      }
    }
    if (null != onPrizeClickListener) {
      onPrizeClickListener.resetValueOfShow(true);
    }
  }

  /**
   * 展示列表
   */
  private void parseWareNameContainer() {
    // Clearing prevents duplicate rows when bindData runs again after a rebuild.
    llWareNameContainer.removeAllViews();
    Context context = getActivity();
    LayoutInflater mInflater = LayoutInflater.from(context);
    //items配置显示
    if (null != awards && awards.size() > 0) {
      for (int i = 0; i < awards.size(); i++) {
        // Inflated with no parent, so the row's root layout params are not applied from a parent;
        // the row is added to the container below.
        View view = mInflater.inflate(R.layout.item_config_warename, null);
        SimpleDraweeView sdvAwardBg = (SimpleDraweeView) view.findViewById(R.id.sdv_award_bg);
        TextView tvSuperScript = (TextView) view.findViewById(R.id.tv_super_script);
        TextView tvWareName = (TextView) view.findViewById(R.id.tv_wareName);
        AwardBean item = awards.get(i);
        if (item != null) {
          String hasTextBg = item.hasTextBg;
          String noTextBg = item.noTextBg;
          String wareName = item.wareName;
          String textColor = item.textColor;
          String superscript = item.superscript;
          //判断是否有文字图片
          if (!TextUtils.isEmpty(hasTextBg)) {//只显示图片
            sdvAwardBg.setImageURI(hasTextBg);
            tvWareName.setVisibility(View.GONE);
          } else {
            if (!TextUtils.isEmpty(noTextBg)) {//显示背景图
              sdvAwardBg.setImageURI(noTextBg);
            } else {
              sdvAwardBg.setImageURI(parseResource(R.drawable.ic_award_bg_default));
            }
            tvWareName.setVisibility(View.VISIBLE);
            if (null != wareName) {//设置名称
              if (wareName.length() > WARENAME_LENGTH) {
                tvWareName.setTextSize(SP_WARENAME_SIZE);
              }
              tvWareName.setText(wareName);
            }
            if (!TextUtils.isEmpty(textColor)) {//设置文本颜色
              // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
              // IllegalArgumentException for an unknown format.
              tvWareName.setTextColor(Color.parseColor(textColor));
            }
          }
          // The superscript badge is checked independently of the background branch, so it can
          // appear on image-only rows as well.
          if (!TextUtils.isEmpty(superscript)) {//设置角标
            tvSuperScript.setVisibility(View.VISIBLE);
            tvSuperScript.setText(superscript);
          } else {
            tvSuperScript.setVisibility(View.GONE);
          }
        }
        // Row ids are the list indexes 0..n-1. A null entry still produces an empty row with its
        // index as id.
        view.setId(i);
        llWareNameContainer.addView(view);
      }
    }
  }

  private Uri parseResource(int resId) {
    return Uri.parse("android.resource://" + getActivity().getApplicationContext().getPackageName
        () + "/" + resId);
  }

  /**
   * 配置化按钮
   */
  private void parseBtnContainer() {
    // Clearing avoids stacking buttons when bindData runs again after a configuration change.
    llBtnContainer.removeAllViews();

    Context context = getActivity();
    LayoutInflater mInflater = LayoutInflater.from(context);
    //items配置显示
    if (null != configButtons && configButtons.size() > 0) {
      for (int i = 0; i < configButtons.size(); i++) {
        View view = mInflater.inflate(R.layout.item_config_button, null);
        SimpleDraweeView sdvButtonBg = (SimpleDraweeView) view.findViewById(R.id.sdv_button_bg);
        TextView tvButtonTitle = (TextView) view.findViewById(R.id.tv_title);
        ConfigButtonBean item = configButtons.get(i);
        view.setId(i);

        // Unlike award rows, a null button entry adds no view at all, so the remaining buttons
        // close up.
        if (item != null) {
          String hasTextBg = item.hasTextBg;
          String noTextBg = item.noTextBg;
          String title = item.title;
          String titleColor = item.titleColor;
          // Declared final so the click listener below can capture them.
          final ActionBean buttonAction = item.action;
          final ShareInfo shareInfo = item.shareInfo;
          //判断是否有文字图片
          if (!TextUtils.isEmpty(hasTextBg)) {//只显示图片
            sdvButtonBg.setImageURI(hasTextBg);
            tvButtonTitle.setVisibility(View.GONE);
          } else {
            // No default background is used here: when both image fields are empty, only the title
            // text shows.
            if (!TextUtils.isEmpty(noTextBg)) {//显示背景图
              sdvButtonBg.setImageURI(noTextBg);
            }
            tvButtonTitle.setVisibility(View.VISIBLE);
            if (null != title) {//设置名称
              tvButtonTitle.setText(title);
            }
            if (!TextUtils.isEmpty(titleColor)) {//设置文本颜色
              tvButtonTitle.setTextColor(Color.parseColor(titleColor));
            }
          }
          llBtnContainer.addView(view);
          sdvButtonBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              UEMAgent.onClick(v);
              // A button without an action only records the click and leaves the dialog open.
              // Every other path reaches dismiss below.
              if (null == buttonAction) {
                return;
              }
              if ("GOING_ON_OPERATING".equals(buttonAction.type)) {
                if (configButtonActionListener != null) {
                  configButtonActionListener.openPocket();
                }
              } else if ("JUMP_SHARE".equals(buttonAction.type)) {
                // The share callback needs extra.taskId. Routing through probeIntercepter happens
                // even when params or extra are missing.
                ActionBean.ParamBean paramBean = buttonAction.params;
                if (paramBean != null && paramBean.extra != null) {
                  String taskId = paramBean.extra.get("taskId");
                  if (configButtonActionListener != null) {
                    configButtonActionListener.sharePocket(taskId, shareInfo);
                  }
                }
                RouterRule.getInstance().probeIntercepter(buttonAction);
              } else if ("SHUT_DOWN".equals(buttonAction.type)) {//关闭
              } else if (buttonAction != null && buttonAction.params != null) {//跳转
                //相同入口路由跳转具体页面
                ActionBean actionBean = ActionHolder.getInstance().getActionByType(buttonAction
                    .type);
                actionBean.params = buttonAction.params;
                if (null != actionBean.params.extra) {
                  actionBean.params.extra.put("activityCode", activityCode);
                }
                RouterRule.getInstance().processAction(getActivity(),
                    actionBean);
              }
              dismiss();
            }
          });
        }
      }
    }
  }

  private void showLottieAnimation() {
    // Lottie asks for each image asset by file name, and the bitmap is decoded from
    // lottieCate.absolutePath joined with that name. For example, "img_0.png" under "/x" resolves
    // to "/x/img_0.png". The decode options give 160 as the source density.
    lottieAnimationView.setImageAssetDelegate(new ImageAssetDelegate() {
      @Override
      public Bitmap fetchBitmap(LottieImageAsset asset) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inDensity = 160;
        return BitmapFactory.decodeFile(lottieCate.absolutePath
                + File.separator
                + asset.getFileName()
            , options);
      }
    });
    // A composition loaded earlier is replayed directly. This is the path taken after initView
    // runs again.
    if (null != lottieComposition) {
      lottieAnimationView.setVisibility(View.VISIBLE);
      lottieAnimationView.setComposition(lottieComposition);
      lottieAnimationView.playAnimation();
      return;
    }
    // The composition is loaded asynchronously from the bean's stream. The callback caches it so
    // later rebuilds skip the stream.
    LottieComposition.Factory.fromInputStream(lottieCate.fis,
        new OnCompositionLoadedListener() {
          @Override
          public void onCompositionLoaded(LottieComposition composition) {
            lottieComposition = composition;
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.setComposition(composition);
            lottieAnimationView.playAnimation();
          }
        });
  }

  private void selectDialogStyle() {
    // Makes exactly one panel visible for each known type. POPUP_IMG and PRIZE_IMG share the
    // big-picture panel, and bindData tells them apart.
    switch (compType) {
      case "POPUP_IMG":// 广告弹窗
        setSelectVisible(true, false, false, false);
        break;
      case "POPUP_FLOAT_IMG"://首屏的置型悬浮窗
        setSelectVisible(false, true, false, false);
        break;
      case "POPUP_TEXT"://首屏的左右选择
        setSelectVisible(false, false, true, false);
        break;
      case "PRIZE_FLOAT_IMG": //口袋惊喜
        setSelectVisible(false, false, false, true);
        break;
      case "PRIZE_IMG"://领取成功
        setSelectVisible(true, false, false, false);
        break;
      default:
        break;
    }
  }

  /**
   * 对应营销类型的显示弹窗
   */
  private void setSelectVisible(boolean bigPic, boolean rightBottomFloat,
      boolean leftRightSelect, boolean pocketRoot) {
    // GONE, not INVISIBLE, so hidden panels take up no space in the layout.
    llBigPic.setVisibility(bigPic ? View.VISIBLE : View.GONE);
    rlRightBottomFloat.setVisibility(rightBottomFloat ? View.VISIBLE : View.GONE);
    rlLeftRightSelect.setVisibility(leftRightSelect ? View.VISIBLE : View.GONE);
    rlPocketRoot.setVisibility(pocketRoot ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onClick(View view) {
    UEMAgent.onClick(view);
    // The close icon reports closeActivity to the SDK, dismisses, then records a close click.
    if (view.getId() == R.id.iv_big_close) {
      MarkingSDK.closeActivity(Constants.clientId, userId, activityCode,
          ApplicationContext.serviceTimeFromResponseHeader);
      dismiss();
      Amber.getInstance().userCloseClick(getActivity(), "4", "0",
          activityCode, "",
          "", "WINDOWS", 0);
    } else if (view.getId() == R.id.sdv_big_pic) {
      // Tapping the picture reports joinActivity before any navigation. For POPUP_IMG, the
      // registered action for action.type receives the popup's params and is routed. For
      // PRIZE_IMG, the prize flow depends on login.
      MarkingSDK.joinActivity(Constants.clientId, userId, activityCode,
          ApplicationContext.serviceTimeFromResponseHeader);
      if ("POPUP_IMG".equals(compType)) {
        if (null != action && null != action.params) {
          ActionBean actionBean = ActionHolder.getInstance().getActionByType(action.type);
          actionBean.params = action.params;
          RouterRule.getInstance().processAction(getActivity(), actionBean);
        }
      } else if ("PRIZE_IMG".equals(compType)) {
        // A user who is not logged in gets the pocket login dialog instead. It cannot be cancelled
        // by touching outside, and the popup itself still dismisses.
        boolean isLogin = UserService.getInstance(getActivity()).hasActiveAccount();
        if (isLogin) {
          if (null != onPrizeClickListener) {
            onPrizeClickListener.click2Promotion();
          }
        } else {
          //未登录弹登录框
          PocketLoginDialog loginDialog = new PocketLoginDialog(getActivity());
          loginDialog.show();
          loginDialog.setCanceledOnTouchOutside(false);
        }
      }
      // The dialog dismisses after every picture tap, then the click is recorded with the same
      // arguments the close paths use.
      dismiss();
      Amber.getInstance().userClick(getActivity(), "4", "0",
          activityCode, "", "",
          "WINDOWS", 0);
    } else if (view.getId() == R.id.tv_left_cancel) {
      dismiss();
      Amber.getInstance().userCloseClick(getActivity(), "4", "0",
          activityCode, "",
          "", "WINDOWS", 0);
    } else if (view.getId() == R.id.tv_right_confirm) {
      dismiss();
      Amber.getInstance().userCloseClick(getActivity(), "4", "0",
          activityCode, "",
          "", "WINDOWS", 0);
    } else if (view.getId() == R.id.iv_pocket_close) {
      dismiss();
      Amber.getInstance().userCloseClick(getActivity(), "4", "0",
          activityCode, "",
          "", "WINDOWS", 0);
    }
  }

  /**
   * The empty callbacks are required by Animator.AnimatorListener; only the end of the animation
   * matters here.
   */
  @Override
  public void onAnimationStart(Animator animation) {

  }

  @Override
  public void onAnimationEnd(Animator animation) {
    rlLottieView.setVisibility(View.GONE);
    rlStaticView.setVisibility(View.VISIBLE);
    if (null != prizeImgUrl) {
      sdvStaticPocketPic.setImageURI(prizeImgUrl);
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {

  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }

  public void setOnPrizeClickListener(OnPrizeClickListener onPrizeClickListener) {
    this.onPrizeClickListener = onPrizeClickListener;
  }

  public void setConfigButtonActionListener(ConfigButtonActionListener listener) {
    this.configButtonActionListener = listener;
  }

  /**
   * Adds the fragment only when it is not already added and no fragment holds the tag, so repeated
   * calls show one popup. commitAllowingStateLoss does not throw after state is saved.
   * executePendingTransactions makes the tag visible at once to the next call.
   */
  @Override
  public void show(FragmentManager manager, String tag) {
    if (!isAdded() && manager.findFragmentByTag(tag) == null) {
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
      manager.executePendingTransactions();
    }
  }

  @Override
  public void dismiss() {
    super.dismiss();
    if (null != onPrizeClickListener) {
      onPrizeClickListener.resetValueOfShow(false);
    }
  }
}
