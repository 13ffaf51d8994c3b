/*
 * Decides what a viewer must do before a video plays: log in, pay for the single item, or buy a
 * membership. It also shows the matching prompt and reacts to the payment results. showAlert
 * branches on the cached mUser: a logged-out user gets a login toll view, while a logged-in user
 * triggers PayHelper.getPrice. The price reply reaches mPayCallback.onPricingCallback, which calls
 * initContentAlert; that method shows either a dialog or an inline toll view, depending on the
 * mIsDialog mode stored by showAlert. Payment outcomes come back through onOrderCallback, which
 * clears the video's URL and asks PlayCallback to replay. Because mUser is cached, upDataUserInfo
 * must run after a login before showAlert can see the new account.
 */
package com.cmcc.union.miguworldcupsdk.player;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.PaymentsBean;
import com.cmcc.valrerex.foundation.network.bean.SalsePricingBean;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.PayHelper;
import com.cmcc.valrerex.player.bean.OverseasBean;
import com.cmcc.valrerex.player.widget.AppleDialog;
import com.cmcc.valrerex.player.widget.OverseasDialog;
import com.cmcc.valrerex.player.widget.WCAppleDialog;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

/**
 * 用户身份与付费判断
 */
public class WCPayAlertHelper {
    private static final String TAG = "WCPayAlertHelper";

    private Context mContext;
    private VideoDetailData mVideo;
    private View mVIPPayView;
    private View mPriceErrorView;
    private View mPayView;
    private View mLoginView;
    private WCPlayManager mWCPlayManager;
    private User mUser;
    private PayHelper mPayHelper;
    private PlayCallback mPlayCallback;
    private boolean mIsDialog;
    private PlayerFragment2 mFragment2;

    /**
     * Collects the collaborators for one video. It fetches the active account once and wires a
     * PayHelper to the shared mPayCallback.
     */
    public WCPayAlertHelper(Context context, VideoDetailData video, VideoPlayerViewNew playerView,
                            @NonNull WCPlayManager wcPlayManager, PlayerFragment2 fragment2, PlayCallback playCallback) {
        mContext = context;
        mVideo = video;
        mFragment2 = fragment2;
        mPlayCallback = playCallback;
        // Despite the @NonNull annotation, a null manager is tolerated by building a new
        // WCPlayManager around the given player view.
        mWCPlayManager = wcPlayManager == null ? new WCPlayManager(mContext, playerView) : wcPlayManager;
        // The account is read only here and in upDataUserInfo, so a login that happens later is
        // not seen until upDataUserInfo runs.
        mUser = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        // mPayCallback is declared further down, but field initialisers run before the constructor
        // body, so PayHelper receives a non-null callback here.
        mPayHelper = new PayHelper(mPayCallback);
    }


    /**
     * Builds a message-only dialog with no title and no left button; its single right button just
     * dismisses it.
     */
    private void showBuyFailedDialog(){
        final WCAppleDialog dialog = new WCAppleDialog(mContext);
        dialog.setMessage(mContext.getString(R.string.wdcup_pay_fail_wait));
        dialog.setTitleNotNotDisplay();
        dialog.setLeftButtonNotDisplay();
        dialog.setRightButton(mContext.getString(R.string.wdcup_iknow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示支付弹框
     */
    private void initContentAlert(List<SalsePricingBean> list) {
        // Picks the first entry, in list order, whose resultCode is SUCCESS and whose payments
        // include the MIGU_GROUP_V3_PAY code. For the list [FAIL with that code, SUCCESS without
        // it, SUCCESS with it], the third entry is chosen.
        if (list != null && list.size() > 0) {
            SalsePricingBean bean = null;
            for (SalsePricingBean salsePricingBean : list) {
                if ("SUCCESS".equals(salsePricingBean.resultCode)) {
                    boolean isBreak = false;
                    for (PaymentsBean paymentsBean : salsePricingBean.payments) {
                        if (TextUtils.equals(paymentsBean.code, "MIGU_GROUP_V3_PAY")) {
                            isBreak = true;
                            bean = salsePricingBean;
                            break;
                        }
                    }
                    // The flag carries the inner loop's match out so the outer loop also stops at
                    // the first qualifying entry.
                    if (isBreak) {
                        break;
                    }
                }
            }
            // With no qualifying entry, nothing is shown at all, and the same happens for an empty
            // list.
            if (bean == null) {
                return;
            }
            // Integer division turns the formatted price into whole units and drops any remainder:
            // 500 gives 5, and 550 also gives 5.
            int price = bean.getFormatPrice() / 100;
            // mIsDialog was set by showAlert before the asynchronous price request, so the mode
            // chosen then decides the presentation now.
            if (mIsDialog) {
                String buyPrice = String.format(mContext.getString(R.string.mgplayer_price_buy), price + "");
                final AppleDialog dialog = new AppleDialog(mContext);

                dialog.setMessage(mContext.getString(R.string.mgplayer_toll_title));
                dialog.setLeftButton(buyPrice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // A true result from useMoney clears the cached URL and hides all
                        // overlays; the final outcome arrives later through onOrderCallback. A
                        // false result only shows a failure message.
                        if (mPayHelper.useMoney((Activity) mContext)) {
                            if (mVideo != null) {
                                mVideo.setUrl("");
                            }
                            mWCPlayManager.dismissViewAll();
                        } else {
                            UiUtil.showMessage(mContext.getString(R.string.wdcup_buy_fail));
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton(mContext.getString(R.string.mgplayer_toll_buy_vip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        jumpMemberCenter();
                        dialog.dismiss();
                    }
                });
            }else {
                // The inline toll view handles both buttons through one listener keyed by view id.
                // isLogged() and the computed price decide what the view displays.
                mWCPlayManager.showTollAlert(new WCMessageView.MessageViewListener() {
                    @Override
                    public void onClick(View view) {
                        UEMAgent.onClick(view);
                        int id = view.getId();
                        if (id == R.id.tv_toll_pay) {
                            if (mPayHelper.useMoney((Activity) mContext)) {
                                if (mVideo != null) {
                                    mVideo.setUrl("");
                                }
                                mWCPlayManager.dismissViewAll();
                            } else {
                                UiUtil.showMessage(mContext.getString(R.string.wdcup_buy_fail));
                            }
                        } else if (id == R.id.tv_toll_vip) {
                            jumpMemberCenter();
                        }
                    }
                }, isLogged(), price);
            }
        }
    }

    /**
     * 跳转会员中心
     */
    private void jumpMemberCenter() {
        // Routes to the member-center page, giving the play-detail location and the
        // membership-package reason in the action parameters.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "MEMBER_CENTER";
        actionBean.params.location = RouterUtils.getLocation("PLAY_DETAIL", "PLAY_GROUP", "ITEM");
        actionBean.params.extra.put("reason", "MEMBERSHIP_PACKAGE");
        // If mVideo is null, getId throws; the exception is caught, contentID stays unset, and the
        // route is still processed.
        try {
            actionBean.params.contentID = mVideo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RouterRule.getInstance().processAction(mContext, actionBean);
        // After routing away, the cached URL is cleared and every player overlay is dismissed, the
        // same clean-up used after a successful purchase.
        if (mVideo != null) {
            mVideo.setUrl("");
        }
        mWCPlayManager.dismissViewAll();
    }

    /**
     * 未登录需单独处理，跳转登录
     */
    private void jumpLogin() {
        // Starts the SDK login, then performs the same URL clearing and overlay dismissal as
        // jumpMemberCenter.
        new LoginUtil(mContext).startSDKLogin(mContext);
        if (mVideo != null) {
            mVideo.setUrl("");
        }
        mWCPlayManager.dismissViewAll();
    }

    // call back
    private PayHelper.PayCallback mPayCallback = new PayHelper.PayCallback() {
        @Override
        public void onTicketCallback(int result) {
        }

        @Override
        public void onOrderCallback(boolean result) {
            // The loading indicator is hidden first, whether or not the order succeeded.
            if (mPlayCallback != null) {
                mPlayCallback.showLoading(false);
            }
            // On success, the URL on mVideo is cleared before replay(false) is requested, so the
            // shared VideoDetailData no longer holds the previous play URL.
            if (result) {
                UiUtil.showMessage(mContext.getString(R.string.wdcup_pay_sueecss));
                mWCPlayManager.dismissViewAll();
                if (mVideo != null) {
                    mVideo.setUrl("");
                }
                if (mPlayCallback != null) {
                    mPlayCallback.replay(false);
                }
            } else {
                UiUtil.showMessage(mContext.getString(R.string.wdcup_pay_fail));
                showBuyFailedDialog();
            }
        }

        @Override
        public void onPricingCallback(List<SalsePricingBean> list) {
            // A null list means pricing failed and shows the price-error view, whose click
            // triggers a replay. An empty list goes to initContentAlert and shows nothing.
            if (list != null) {
                initContentAlert(list);
            } else {
                UiUtil.showMessage(mContext.getString(R.string.wdcup_pijia_fail));
                mWCPlayManager.showgetPriceErrorView(new WCMessageView.MessageViewListener() {
                    @Override
                    public void onClick(View view) {
                        UEMAgent.onClick(view);
                        if (mVideo != null) {
                            mVideo.setUrl("");
                        }
                        if (mPlayCallback != null) {
                            mPlayCallback.replay(false);
                        }
                    }
                });
            }
        }

        /**
         * 海外会员回调
         */
        @Override
        public void onUpdateOverseasMemberInfo(final OverseasBean bean) {
            if (bean != null) {
                // Code 401 starts a login. Control then still reaches the message toast after this
                // if/else, so the server message is shown as well.
                if(bean.getCode() == 401) {
                    new LoginUtil(mContext).startSDKLogin(mContext);
                } else {
                    if(bean.getCode() == 200 && bean.getBody() != null) {
                        String memberState = bean.getBody().getGUOMAN_USER_MEMBER();
                        // Both short-trial states get a dialog whose left button dismisses the
                        // overlays, clears the URL and replays.
                        if(TextUtils.equals(memberState, "THREE_DAY") || TextUtils.equals(memberState, "ONE_DAY")) {
                            OverseasDialog dialog = new OverseasDialog(mContext);
                            dialog.setMessage(bean.getMessage());
                            dialog.setLeftButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UEMAgent.onClick(v);
                                    mWCPlayManager.dismissViewAll();
                                    if (mVideo != null) {
                                        mVideo.setUrl("");
                                    }
                                    if (mPlayCallback != null) {
                                        mPlayCallback.replay(false);
                                    }
                                }
                            });
                            return;
                        }

                        // NEED_ORDER offers two choices: the left button opens the body's URL in a
                        // web view, and the right button closes the hosting activity.
                        if(TextUtils.equals(memberState, "NEED_ORDER")) {
                            OverseasDialog dialog = new OverseasDialog(mContext);
                            dialog.setMessage(bean.getMessage());
                            dialog.setLeftButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UEMAgent.onClick(v);
                                    String url = bean.getBody().getUrl();
                                    // An empty or null URL from the body falls back to a fixed
                                    // notice page.
                                    if(TextUtils.isEmpty(url)) {
                                        url = "https://notice.example/#/app/notice/";
                                    }

                                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                                    actionBean.params.url = url;
                                    RouterRule.getInstance().processAction(mContext, actionBean);
                                }
                            });
                            dialog.setRightButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UEMAgent.onClick(v);
                                    if(mContext instanceof Activity && mContext != null) {
                                        ((Activity) mContext).finish();
                                    }
                                }
                            });
                            return;
                        }
                        // NO_ROAMING only offers closing the hosting activity.
                        if(TextUtils.equals(memberState, "NO_ROAMING")) {
                            OverseasDialog dialog = new OverseasDialog(mContext);
                            dialog.setMessage(bean.getMessage());
                            dialog.setLeftButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UEMAgent.onClick(v);
                                    if(mContext instanceof Activity && mContext != null) {
                                        ((Activity) mContext).finish();
                                    }
                                }
                            });
                            return;
                        }
                    }
                }
                // This is reached for 401, for any code other than 200, for a 200 with a null
                // body, and for any membership state not handled above. Each of these shows the
                // server message.
                UiUtil.showMessage(bean.getMessage());
            }
        }
    };

    /**
     * Implemented by the player screen. showLoading toggles its loading indicator, and replay
     * restarts playback; every call in this file passes false.
     */
    public interface PlayCallback {
        void showLoading(boolean isShow);
        void replay(boolean dismiss);
    }

    /**
     * 用户身份判断
     */
    public void showAlert(boolean isAlert) {
        // Without a PayHelper or a video there is nothing to price, so the call does nothing.
        if (mPayHelper == null) {
            return;
        }
        if(mVideo == null) {
            return ;
        }
        mIsDialog = isAlert;
        // A logged-in user gets a price request built from the video's id, goods id, type and
        // pricing stage. The answer arrives in onPricingCallback.
        if (mUser != null && !TextUtils.isEmpty(mUser.getUid())) {
            VideoBean videoBean = new VideoBean();
            videoBean.setId(mVideo.getId());
            videoBean.setGoodsId(mVideo.getGoodsId());
            videoBean.setType(mVideo.getType());
            videoBean.setPricingStage(mVideo.getPricingStage());
            mPayHelper.getPrice(videoBean);
        } else {
            // A logged-out user gets the toll view with logged=false and price 0, and any click in
            // it starts the SDK login.
            mWCPlayManager.showTollAlert(new WCMessageView.MessageViewListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    new LoginUtil(mContext).startSDKLogin(mContext);
                }
            }, false, 0);
        }
    }

    /**
     * Treats a cached user with an empty uid the same as no user.
     */
    private boolean isLogged() {
        return mUser != null && !TextUtils.isEmpty(mUser.getUid());
    }

    /**
     * Re-reads the active account so that later showAlert and isLogged calls reflect a login or
     * logout.
     */
    public void upDataUserInfo() {
        mUser = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
    }

}
