/*
 * Shows the paid-content prompt for a video, either as a dialog or as an inline toll alert drawn
 * by the play manager. showAlert sends a user without a uid to a login prompt and otherwise asks
 * PayHelper for prices. PayHelper answers through mPayCallback: the pricing reply builds the
 * purchase prompt, the order reply replays the video on success, and the overseas-member reply
 * opens an OverseasDialog variant or starts login. Buttons pay through PayHelper.useMoney, route
 * to the member center or a web page through RouterRule, or restart playback through the caller's
 * PlayCallback. mIsDialog, set in showAlert, decides the prompt style when the price reply comes
 * back later.
 */
package com.cmcc.valrerex.player;

import android.app.Activity;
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
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.bean.OverseasBean;
import com.cmcc.valrerex.player.manager.BasePlayManager;
import com.cmcc.valrerex.player.widget.AppleDialog;
import com.cmcc.valrerex.player.widget.MessageView;
import com.cmcc.valrerex.player.widget.OverseasDialog;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class PayAlertHelper {
    private Activity mActivity;
    private BasePlayManager mPlayManager;
    private VideoBean mVideo;
    /**
     * Style chosen by the latest showAlert call and read when the price reply arrives.
     */
    private boolean mIsDialog;
    /**
     * Receives every PayHelper result; as a field initializer it is built before the constructor
     * body runs, so the fields it uses are read only when its callbacks fire.
     */
    private PayHelper.PayCallback mPayCallback = new PayHelper.PayCallback() {

        @Override
        public void onTicketCallback(int amount) {

        }

        @Override
        public void onPricingCallback(List<SalsePricingBean> pricingList) {
            // A null list counts as a pricing failure: an inline message with a retry button is
            // shown instead of a price.
            if (pricingList != null) {
                initContentAlert(pricingList);
            } else {
                LogUtil.e("批价失败");
                mPlayManager.showToastButtonView(1,
                        mActivity.getString(R.string.mgplayer_video_load_fail),
                        mActivity.getString(R.string.mgplayer_retry),
                        new MessageView.MessageViewListener() {
                            @Override
                            public void onClick(View view) {
                                UEMAgent.onClick(view);
                                // Retry clears the video's URL and then asks the caller to replay
                                // with isAudition false.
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

        @Override
        public void onOrderCallback(boolean orderSuccess) {
            // After a successful order the toll message is dismissed and playback restarts with
            // isAudition false; a failed order only shows a toast.
            if (orderSuccess) {
                if (mPlayManager != null) {
                    mPlayManager.dismissMessage(true);
                }
                if (mPlayCallback != null) {
                    mPlayCallback.replay(false);
                }
                UiUtil.showMessage(mActivity.getString(R.string.mgplayer_buy_success));
            } else {
                UiUtil.showMessage(mActivity.getString(R.string.mgplayer_buy_fail));
            }
        }

        @Override
        public void onUpdateOverseasMemberInfo(final OverseasBean bean) {
            if (bean != null) {
                int code = bean.getCode();
                // Code 401 starts SDK login; code 200 with a body picks a dialog by member value;
                // any other case, including an unmatched member value, shows the server message as
                // a toast.
                if (code != 401) {
                    if (code == 200 && bean.getBody() != null) {
                        String userMember = bean.getBody().getGUOMAN_USER_MEMBER();
                        // One-day and three-day members get a dialog whose left button dismisses
                        // the message and replays.
                        if (TextUtils.equals(userMember, "THREE_DAY") ||
                                TextUtils.equals(userMember, "ONE_DAY")) {
                            final OverseasDialog dialog = new OverseasDialog(mActivity);
                            dialog.setMessage(bean.getMessage());
                            dialog.setLeftButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UEMAgent.onClick(view);
                                    dialog.dismiss();
                                    if (mPlayManager != null) {
                                        mPlayManager.dismissMessage(true);
                                    }
                                    if (mPlayCallback != null) {
                                        mPlayCallback.replay(false);
                                    }
                                }
                            });
                            return;
                        } else if (TextUtils.equals(userMember, "NEED_ORDER")) {
                            final OverseasDialog dialog = new OverseasDialog(mActivity);
                            dialog.setMessage(bean.getMessage());
                            dialog.setLeftButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UEMAgent.onClick(view);
                                    dialog.dismiss();
                                    String url = bean.getBody().getUrl();
                                    if (TextUtils.isEmpty(url)) {
                                        url = "https://member.example/app/notice/";
                                    }
                                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                                    actionBean.params.url = url;
                                    RouterRule.getInstance().processAction(mActivity, actionBean);
                                }
                            });
                            dialog.setRightButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UEMAgent.onClick(view);
                                    dialog.dismiss();
                                    if (mActivity != null) {
                                        mActivity.finish();
                                    }
                                }
                            });
                            return;
                        } else if (TextUtils.equals(userMember, "NO_ROAMING")) {
                            final OverseasDialog dialog = new OverseasDialog(mActivity);
                            dialog.setMessage(bean.getMessage());
                            dialog.setLeftButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UEMAgent.onClick(view);
                                    dialog.dismiss();
                                    if (mActivity != null) {
                                        mActivity.finish();
                                    }
                                }
                            });
                            return;
                        }
                    }
                    UiUtil.showMessage(bean.getMessage());
                } else {
                    LoginUtil loginUtil = new LoginUtil(mActivity);
                    loginUtil.startSDKLogin(mActivity);
                }
            }
        }
    };
    private PlayCallback mPlayCallback;
    private User mUser;
    private PayHelper mPayHelper;

    public PayAlertHelper(Activity activity, BasePlayManager playManager, VideoBean video, PlayCallback callback) {
        mActivity = activity;
        mPlayManager = playManager;
        mVideo = video;
        mPlayCallback = callback;
        // The account is read once, at construction; showAlert and isLogged check the uid of this
        // object.
        mUser = UserService.getInstance(mActivity).getActiveAccountInfo();
        mPayHelper = new PayHelper(mPayCallback);
    }

    public void showAlert(boolean isDialog) {
        // Without a manager, a pay helper or a video, nothing is shown.
        if (mPlayManager == null || mPayHelper == null || mVideo == null) {
            return;
        }
        mIsDialog = isDialog;
        // An empty uid means the user is not logged in, so pricing is skipped in favour of the
        // login prompt.
        if (TextUtils.isEmpty(mUser.getUid())) {
            showLoginAlert();
        } else {
            // The result comes back through mPayCallback.onPricingCallback.
            mPayHelper.getPrice(mVideo);
        }
    }

    /**
     * 内嵌付费订购页展现
     *
     * @param salsePricingBeans
     */
    private void initContentAlert(List<SalsePricingBean> salsePricingBeans) {
        // An empty list shows nothing.
        if (salsePricingBeans != null && salsePricingBeans.size() > 0) {
            SalsePricingBean b = null;
            // Picks the first entry whose resultCode is SUCCESS and that offers the payment code
            // checked below; the inner break only leaves the payments loop, so the check after it
            // ends the outer search.
            for (SalsePricingBean bean : salsePricingBeans) {
                if ("SUCCESS".equals(bean.resultCode)) {
                    List<PaymentsBean> payments = bean.payments;
                    for (PaymentsBean paymentsBean : payments) {
                        if (TextUtils.equals(paymentsBean.code, "MIGU_GROUP_V3_PAY")) {
                            b = bean;
                            break;
                        }
                    }
                }
                if (b != null) {
                    break;
                }
            }

            // The formatted price is divided by 100 with integer division, so 1250 becomes 12 and
            // 99 becomes 0.
            int amount = b.getFormatPrice() / 100;
            if (mIsDialog) {
                // Dialog style: the left button pays the shown amount, the right one opens the
                // member center, and LIVE videos also get setAlert.
                String buyText = String.format(mActivity.getString(R.string.mgplayer_price_buy), amount + "");
                final AppleDialog dialog = new AppleDialog(mActivity);
                dialog.setMessage(mActivity.getString(R.string.mgplayer_toll_title));
                dialog.setLeftButton(buyText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        mPayHelper.useMoney(mActivity);
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton(mActivity.getString(R.string.mgplayer_toll_buy_vip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        jumpMemberCenter();
                        dialog.dismiss();
                    }
                });
                if ("LIVE".equals(mVideo.getType())) {
                    dialog.setAlert();
                }
            } else {
                // Inline style: the play manager draws the toll alert and reports clicks; a click
                // on tv_toll_vip starts payment, and other views do nothing here.
                mPlayManager.showTollAlert(new MessageView.MessageViewListener() {
                    @Override
                    public void onClick(View view) {
                        UEMAgent.onClick(view);
                        int viewId = view.getId();
                        if (viewId != R.id.tv_toll_pay && viewId == R.id.tv_toll_vip) {
                            mPayHelper.useMoney(mActivity);
                        }
                    }
                }, isLogged(), amount, mVideo.getType());
            }
        }
    }

    private void showLoginAlert() {
        if (mIsDialog) {
            final AppleDialog dialog = new AppleDialog(mActivity);
            dialog.setMessage(mActivity.getString(R.string.mgplayer_toll_title));
            // The cancel button gets no listener, so its behaviour is left to AppleDialog.
            dialog.setLeftButton(mActivity.getString(R.string.mgplayer_cancel), null);
            dialog.setRightButton(mActivity.getString(R.string.user_login), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    LoginUtil loginUtil = new LoginUtil(mActivity);
                    loginUtil.startSDKLogin(mActivity);
                    dialog.dismiss();
                }
            });
        } else {
            // Inline login prompt, with the logged-in flag false and amount 0; only img_toll_login
            // starts the SDK login.
            mPlayManager.showTollAlert(new MessageView.MessageViewListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    int viewId = view.getId();
                    if (viewId == R.id.img_toll_login) {
                        LoginUtil loginUtil = new LoginUtil(mActivity);
                        loginUtil.startSDKLogin(mActivity);
                    }
                }
            }, false, 0);
        }
    }

    private boolean isLogged() {
        // Logged in means a non-null user with a non-empty uid.
        return mUser != null && !TextUtils.isEmpty(mUser.getUid());
    }

    /**
     * 跳到会员中心
     */
    private void jumpMemberCenter() {
        // Routes to the member center page, tagging the location and a membership reason, with the
        // video id as content id when it can be read.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "MEMBER_CENTER";
        actionBean.params.location = RouterUtils.getLocation("PLAY_DETAIL", "PLAY_GROUP", "ITEM");
        actionBean.params.extra.put("reason", "MEMBERSHIP_PACKAGE");
        // A failure reading the video id is caught, so navigation still goes ahead without it.
        try {
            actionBean.params.contentID = mVideo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RouterRule.getInstance().processAction(mActivity, actionBean);
        // The URL is cleared after routing, as the retry path above also does before replay.
        if (mVideo != null) {
            mVideo.setUrl("");
        }
    }

    /**
     * Implemented by the caller to restart playback; every call in this helper passes false.
     */
    public interface PlayCallback {
        void replay(boolean isAudition);
    }
}
