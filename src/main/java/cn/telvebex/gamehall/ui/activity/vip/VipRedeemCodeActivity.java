/*
 * Lets a signed-in user redeem a VIP code in two steps: the button asks the server how long the
 * code is valid and shows a confirm dialog with the masked phone number and that period, and only
 * a confirm then calls a second endpoint that adds the member rights. Both requests end in a
 * result dialog, whose buttons either finish the page after posting a PayResultEvent on EventBus
 * or open customer service. The combo Bundle from the launching Intent decides whether the page
 * came from a game and whether a game-time countdown is shown. That countdown writes its remaining
 * time into the shared AppConfig singleton and is stopped in onPause and restarted in onResume.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.presenter.game.GameQueuePresenter;
import cn.telvebex.gamehall.event.pay.PayResultEvent;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.model.bean.rsp.vip.RedeemCodeBeen;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;
import cn.telvebex.gamehall.presenter.member.vip.VipPresenter;
import cn.telvebex.gamehall.presenter.member.vip.VipView;
import cn.telvebex.gamehall.ui.activity.user.CustomerServiceActivity;
import cn.telvebex.gamehall.util.GameTypeUtil;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.StringUtil;
import cn.telvebex.gamehall.util.ToastUtil;
import cn.telvebex.gamehall.util.user.LoginManager;
import cn.telvebex.gamehall.widget.dialog.CommonDialog;
import cn.telvebex.gamehall.widget.image.RoundImageView;
import cn.telvebex.gamehall.widget.textview.KorolevMediumTextView;
import cn.telvebex.gamehall.widget.textview.RecordTime;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：VIP兑换码兑换页面
 *
 */
public class VipRedeemCodeActivity extends BaseActivity implements VipView {

    /**
     * 返回键
     */
    ImageView ivBack;

    /**
     * 用户头像
     */
    RoundImageView ivAvatar;
    /**
     * 用户名
     */
    KorolevMediumTextView tvName;

    /**
     * 用户手机号
     */
    KorolevMediumTextView tvPhone;

    /**
     * 编辑框
     */
    EditText etCode;

    /**
     * 兑换按钮
     */
    TextView tvSureRedeem;

    /**
     * 录屏显示，记录最大分钟数
     */
    View mTabRel;

    /**
     * 录屏显示
     */
    RecordTime mRecordtime;

    /**
     * 录屏显示的文字
     */
    TextView mTvRecordtitle;

    /**
     * 分割线
     */
    View mViewline;

    /**
     * Set when the redeem button starts a query and cleared by every queryExpireTime callback, so
     * a second tap is ignored while the expiry query is in flight. The addMemberRights request
     * does not touch it.
     */
    private boolean requesting;
    /**
     * Filled only by loadUserInfo from the account info; it stays null when the user is not logged
     * in or has no user info.
     */
    private String phoneNum;
    /**
     * Holds the trimmed code from the last accepted tap, because the confirm dialog's button runs
     * later and needs the code to pass to addMemberRights.
     */
    private String redeemCode;

    /**
     * 是否从游戏中进入
     */
    private boolean playGame;
    /**
     * 剩余游戏时长
     */
    private int gameTime;
    /**
     * 表示游戏时长是否已经用完
     */
    private boolean haveRunOut;

    // 该变量用于记录onPause事件时的时间点
    private long pauseTime;
    /**
     * Copied into PayResultEvent.success when leaving through the back button.
     */
    private boolean reshode;
    /**
     * Extras Bundle taken from the launching Intent under the key "combo"; it may be null. Only
     * the presence of its keys is tested, except recomendDialog, whose string becomes the
     * countdown title.
     */
    private Bundle combo;
    /**
     * Created in initData and detached in onDestroy; no other method in this class calls it.
     */
    private VipPresenter vipPresenter;

    /**
     * 功能：更新录屏时间
     *
     * @param time 剩余时长
     */
    private void updateRecordTime(int time) {
        // This checks the time argument. Once it is zero or below, the run-out flag is set and
        // the countdown stays stopped.
        if (time <= 0) {
            // Only the flag is set here. The caller's countdown was already stopped in onPause, so
            // nothing restarts it.
            haveRunOut = true;
            return;
        }
        if (mRecordtime.isRunning()) {
            // A running countdown keeps its own remaining time and is not reset by the resume
            // path.
            return;
        }
        // When the shared remaining time has already reached zero, for example because onFinish
        // fired, the display is set to 0 and the early return below leaves it stopped. Otherwise
        // it is set to the passed time and started.
        mRecordtime.setmCurrentTotaltime(AppConfig.getInstance().remainingGameTime == 0 ? 0 : time);
        if (time > 0) {
            if (AppConfig.getInstance().remainingGameTime == 0) {
                return;
            }
            mRecordtime.start();
        }

    }

    private void onBackClick(View v) {
        new SimpleBIInfo.Creator("exchanmeber_5", "\u5151\u6362\u7801\u5151\u6362\u9875\u9762").rese8("\u70b9\u51fb \u5151\u6362\u7801\u5151\u6362\u9875\u9762-\u8fd4\u56de\u6309\u94ae").submit();
        // The event is posted only when the page came from a game and the countdown already
        // reached its end. A normal back press just finishes.
        if (playGame && haveRunOut) {
            PayResultEvent payResultEvent = new PayResultEvent();
            // reshode is set to false in initData and never changed in this class. So this event
            // always reports failure with timeRunOut true.
            payResultEvent.success = reshode;
            payResultEvent.timeRunOut = haveRunOut;
            EventBus.getDefault().post(payResultEvent);
        }
        finish();
    }

    /**
     * 提示的dialog
     *
     * @param content 提示文案
     */
    private void showRedeemDialog(CharSequence content) {

        // Two-button confirm dialog. setCancelable and setCanceledOnTouchOutside are both false,
        // so back presses and outside taps are ignored and one of the two buttons must close it.
        CommonDialog commonDialog = (new CommonDialog.CommonDialogBuilder())
                .setLayout(R.layout.dialog_double_btntip_layout)
                .setText(R.id.dialog_content_id, content)
                .setImage(R.id.dialog_img_sign_id, R.drawable.dialog_sign_tip)
                .setFirstButton(R.id.dialog_button1_id, "\u53d6\u6d88")
                .setSecondButton(R.id.dialog_button2_id, "\u786e\u5b9a")
                .setContext(this)
                .build();
        commonDialog.show();
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(false);
        final CommonDialog finalCommonDialog = commonDialog;
        // The listener dismisses first. Button 1 only records a BI event; any other value records
        // a different event and sends the stored redeemCode to addMemberRights.
        commonDialog.setOnButtonClickListener(which -> {
            finalCommonDialog.dismiss();
            SimpleBIInfo.Creator creator;
            switch (which) {
                case 1:// 取消
                    creator = new SimpleBIInfo.Creator("exchanmeber_2", "\u5151\u6362\u7801\u5151\u6362\u9875\u9762");
                    creator.rese8("\u70b9\u51fb \u5151\u6362\u7801\u5151\u6362\u9875\u9762-\u5151\u6362\u786e\u8ba4\u5f39\u7a97-\u53d6\u6d88").submit();
                    break;
                default:// 确定
                    creator = new SimpleBIInfo.Creator("exchanmeber_1", "\u5151\u6362\u7801\u5151\u6362\u9875\u9762");
                    creator.rese8("\u70b9\u51fb \u5151\u6362\u7801\u5151\u6362\u9875\u9762-\u5151\u6362\u786e\u8ba4\u5f39\u7a97-\u786e\u5b9a").submit();
                    // 添加权益
                    addMemberRights(redeemCode);
                    break;
            }
        });
    }

    /**
     * 该控制录屏显示与否
     *
     * @param showRecord 是否打开
     */
    private void setCountbit(boolean showRecord) {
        // The record row, timer and title are shown together and the bottom divider is hidden, or
        // the reverse. A missing recomendDialog key keeps the title from the layout.
        if (showRecord) {
            mTabRel.setVisibility(View.VISIBLE);
            mRecordtime.setVisibility(View.VISIBLE);
            mTvRecordtitle.setVisibility(View.VISIBLE);
            mViewline.setVisibility(View.GONE); // 显示录屏时间时 最下方分割线隐藏
            if (combo != null && combo.containsKey("recomendDialog")) {
                mTvRecordtitle.setText(combo.getString("recomendDialog"));
            }
        } else {
            mTabRel.setVisibility(View.GONE);
            mRecordtime.setVisibility(View.GONE);
            mTvRecordtitle.setVisibility(View.GONE);
            mViewline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one of two dialogs. Success uses the single-button pay_result_dialog layout, and
     * failure uses the two-button layout whose second button opens customer service. Each case
     * records its own BI event when the dialog is built, not when it is clicked.
     */
    private void showResultDialog(boolean success, String content) {
        int signResId;
        CommonDialog commonDialog = null;
        SimpleBIInfo.Creator creator;
        if (success) {
            signResId = R.drawable.dialog_sign_success;
            commonDialog = (new CommonDialog.CommonDialogBuilder())
                    .setText(R.id.dialog_content_id, content)
                    .setImage(R.id.dialog_img_sign_id, signResId)
                    .setLayout(R.layout.pay_result_dialog)
                    .setFirstButton(R.id.dialog_button1_id, "\u6211\u77e5\u9053\u4e86")
                    .setContext(this)
                    .build();
            creator = new SimpleBIInfo.Creator("exchanmeber_3", "\u5151\u6362\u7801\u5151\u6362\u9875\u9762");
            creator.rese8("\u5151\u6362\u6210\u529f\u5f39\u7a97").submit();
        } else {
            signResId = R.drawable.migu_error_tip;
            commonDialog = (new CommonDialog.CommonDialogBuilder())
                    .setText(R.id.dialog_content_id, content)
                    .setImage(R.id.dialog_big_img_sing_id, signResId)
                    .setLayout(R.layout.dialog_double_btntip_layout)
                    .setFirstButton(R.id.dialog_button1_id, "\u6211\u77e5\u9053\u4e86")
                    .setSecondButton(R.id.dialog_button2_id, "\u6c42\u52a9")
                    .setContext(this)
                    .build();
            creator = new SimpleBIInfo.Creator("exchanmeber_4", "\u5151\u6362\u7801\u5151\u6362\u9875\u9762");
            creator.rese8("\u5151\u6362\u5931\u8d25\u5f39\u7a97").submit();
        }
        commonDialog.show();
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(false);
        final CommonDialog finalCommonDialog = commonDialog;
        // Both dialogs are non-cancellable, so every exit goes through this listener. On failure,
        // button 1 only dismisses and the user stays on the page to try another code.
        commonDialog.setOnButtonClickListener(which -> {
            finalCommonDialog.dismiss();
            switch (which) {
                case 1:// 点击我知道了后，根据结果判 跳转
                    if (success) {
                        // When the page was opened from a loading screen, the VIP info is fetched
                        // again before leaving. onSuccess posts success true and onFail posts
                        // success false, and both finish the page. The destroyed checks drop
                        // callbacks that arrive after the activity is gone.
                        if (combo != null && combo.containsKey("vip_activity_from_baseLoading")) {
                            Logger.info("migu_vip", "\u6765\u81eabaseLoading");
                            GameTypeUtil.showLoading(this);
                            new GameQueuePresenter().queryUserVipInfo(new GameQueuePresenter.UserVipCallback() {
                                @Override
                                public void onVipInfo(UserVipInfoBeen data) {
                                }

                                @Override
                                public void onSuccess() {
                                    if (destroyed) {
                                        return;
                                    }
                                    GameTypeUtil.hideLoading();
                                    PayResultEvent resultEvent = new PayResultEvent();
                                    resultEvent.success = true;
                                    EventBus.getDefault().post(resultEvent);
                                    finishActivity();
                                }

                                @Override
                                public void onFail() {
                                    if (destroyed) {
                                        return;
                                    }
                                    PayResultEvent resultEvent = new PayResultEvent();
                                    resultEvent.success = false;
                                    EventBus.getDefault().post(resultEvent);
                                    GameTypeUtil.hideLoading();
                                    finishActivity();
                                }
                            });
                            // Returning here keeps the plain success event below from also being
                            // posted.
                            return;
                        }
                        // Without the loading-screen key the success event is posted at once,
                        // carrying whether the game time has already run out.
                        PayResultEvent resultEvent02 = new PayResultEvent();
                        resultEvent02.success = true;
                        resultEvent02.timeRunOut = haveRunOut;
                        EventBus.getDefault().post(resultEvent02);
                        finishActivity();
                    }
                    break;
                default:// 点击求助按钮，进入客服页面
                    // When there is no connection, a toast is shown instead of opening customer
                    // service. The dialog was dismissed before this point.
                    if (!NetworkUtil.isConnected()) {
                        ToastUtil.show(getString(R.string.net_disconnect_check));
                        return;
                    }
                    Intent intent = new Intent(VipRedeemCodeActivity.this, CustomerServiceActivity.class);
                    startActivity(intent);
                    break;
            }
        });
    }

    /**
     * Sends the code as "cdkey". Each of the three callbacks clears requesting, so the button
     * works again after any outcome, including a success with no data, which returns without any
     * dialog.
     */
    private void queryExpireTime(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("cdkey", code);
        NetworkClient.getInstance().request("member/memberQuery/v9.0.0/queryCdkExpireTime", params, RedeemCodeBeen.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                if (destroyed) {
                    return;
                }
                requesting = false;
                if (data == null) {
                    return;
                }
                BaseRspBean rspBean = (BaseRspBean) data;
                if (rspBean instanceof RedeemCodeBeen) {
                    if (((RedeemCodeBeen) rspBean).resultData == null) {
                        return;
                    }
                    // The regex masks the middle four of eleven digits. For example, 12345678901
                    // becomes 123****8901. A phone number without that digit pattern is shown
                    // unchanged.
                    String timeTip = "\u5373\u5c06\u4e3a" + phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")
                            + "\u5151\u6362\n\u54aa\u5495\u5feb\u6e38\u4f1a\u5458\n";
                    String time;
                    String format;
                    int type = ((RedeemCodeBeen) rspBean).resultData.type;
                    // Type 1 is shown as a length: a four-character label followed by the display
                    // time with a one-character unit appended. Any other type uses a
                    // five-character label and the time as given.
                    if (type == 1) {
                        // 时长兑换
                        time = TextUtils.isEmpty(((RedeemCodeBeen) rspBean).resultData.displayTime)
                                ? ((RedeemCodeBeen) rspBean).resultData.disaplayTime
                                : ((RedeemCodeBeen) rspBean).resultData.displayTime;
                        time = time + "\u5929";
                        format = timeTip + "\u6709\u6548\u671f\uff1a" + time;
                        SpannableString ss = new SpannableString(format);
                        RelativeSizeSpan sp1 = new RelativeSizeSpan(1);
                        RelativeSizeSpan sp2 = new RelativeSizeSpan(.7f);
                        RelativeSizeSpan sp3 = new RelativeSizeSpan(.7f);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                        // Spans are placed by offset. With a tip of length T and a time of length
                        // n, the tip at [0,T) stays full size, the label at [T,T+4) is grey at
                        // 70%, and the time at [T+4,T+4+n) is 70%. The label length here must stay
                        // in step with these offsets.
                        ss.setSpan(sp1, 0, timeTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(colorSpan, timeTip.length(), timeTip.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(sp2, timeTip.length(), timeTip.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(sp3, timeTip.length() + 4, timeTip.length() + 4 + time.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        showRedeemDialog(ss);
                    } else {
                        // 有效期
                        time = TextUtils.isEmpty(((RedeemCodeBeen) rspBean).resultData.displayTime)
                                ? ((RedeemCodeBeen) rspBean).resultData.disaplayTime
                                : ((RedeemCodeBeen) rspBean).resultData.displayTime;
                        format = timeTip + "\u6709\u6548\u671f\u81f3\uff1a" + time;
                        SpannableString ss = new SpannableString(format);
                        RelativeSizeSpan sp1 = new RelativeSizeSpan(1);
                        RelativeSizeSpan sp2 = new RelativeSizeSpan(.7f);
                        RelativeSizeSpan sp3 = new RelativeSizeSpan(.7f);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                        ss.setSpan(sp1, 0, timeTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Same layout as the type 1 branch, but the label is five characters long,
                        // so the offsets use 5 instead of 4.
                        ss.setSpan(colorSpan, timeTip.length(), timeTip.length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(sp2, timeTip.length(), timeTip.length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(sp3, timeTip.length() + 5, timeTip.length() + 5 + time.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        showRedeemDialog(ss);
                    }
                }
            }

            @Override
            public void connectFail(String info) {
                if (destroyed) {
                    return;
                }
                requesting = false;
                // Every connection failure of the query is reported with the same fixed message.
                // The message from info is not shown.
                showResultDialog(false, "\u5151\u6362\u7801\u4e0d\u5b58\u5728");
            }

            @Override
            public void fail(String tip, String errMsg) {
                if (destroyed) {
                    return;
                }
                requesting = false;
                // Loss of network takes priority over the server text. An empty tip or an empty
                // errMsg falls back to the fixed "code not found" text; otherwise the server's
                // errMsg is shown.
                if (!NetworkUtil.isConnected()) {
                    errMsg = "\u60a8\u7684\u7f51\u7edc\u4e0d\u53ef\u7528";
                } else if (TextUtils.isEmpty(errMsg) || TextUtils.isEmpty(tip)) {
                    errMsg = "\u5151\u6362\u7801\u4e0d\u5b58\u5728";
                }
                showResultDialog(false, errMsg);
            }
        });
    }

    /**
     * Runs only after the confirm dialog. memType is fixed at "3" and the code goes in
     * businessCode. An empty code returns without a request or a dialog.
     */
    private void addMemberRights(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("memType", "3");
        params.put("businessCode", code);
        NetworkClient.getInstance().request("member/memberights/v9.0.0/addMemberRights", params, BaseRspBean.class, new ApiCallback() {
            @Override
            public void success(Object data) {
                if (destroyed) {
                    return;
                }
                // The success dialog is shown for any success callback; the content of data is not
                // checked.
                showResultDialog(true, "\u5151\u6362\u6210\u529f");
            }

            @Override
            public void connectFail(String info) {
                if (destroyed) {
                    return;
                }
                showResultDialog(false, "\u5151\u6362\u5931\u8d25");
            }

            @Override
            public void fail(String tip, String errMsg) {
                if (destroyed) {
                    return;
                }
                // Unlike the query, only an empty errMsg triggers the fallback text here; tip is
                // ignored.
                if (!NetworkUtil.isConnected()) {
                    errMsg = "\u60a8\u7684\u7f51\u7edc\u4e0d\u53ef\u7528";
                } else if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "\u5151\u6362\u5931\u8d25";
                }
                showResultDialog(false, errMsg);
            }
        });
    }

    /**
     * Each cast must match the view type that activity_vip_redeem_code declares for that id, or a
     * ClassCastException is thrown at startup.
     */
    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.history_back);
        ivAvatar = (RoundImageView) findViewById(R.id.user_head_img);
        tvName = (KorolevMediumTextView) findViewById(R.id.user_name);
        tvPhone = (KorolevMediumTextView) findViewById(R.id.user_phone_number);
        etCode = (EditText) findViewById(R.id.edit);
        tvSureRedeem = (TextView) findViewById(R.id.sure_redeem);
        RelativeLayout relative = (RelativeLayout) findViewById(R.id.rel);
        mTabRel = findViewById(R.id.tab_rel);
        mRecordtime = (RecordTime) findViewById(R.id.time_record);
        mTvRecordtitle = (TextView) findViewById(R.id.record_title);
        mViewline = findViewById(R.id.view_line);
    }

    private void setCodeHint() {
        // The hint is 13 characters long: the first 6 keep full size and the 7 after them are
        // drawn at 70%. Changing the text means changing both span ranges.
        SpannableString spannableString = new SpannableString("\u8bf7\u8f93\u5165\u5151\u6362\u7801\uff08\u533a\u5206\u5927\u5c0f\u5199\uff09");
        RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(1);
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(.7f);
        spannableString.setSpan(sizeSpan1, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan2, 6, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        etCode.setHint(spannableString);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Without a login or user info, the avatar, name and phone keep their layout defaults and
        // phoneNum stays null.
        if (!LoginManager.getInstance().isLogin() || LoginManager.getInstance().getUserInfo() == null) {
            return;
        }
        String headUrl = LoginManager.getInstance().getUserInfo().getHeadUrl();
        // The nickname is passed through StringUtil.format and shown only when the result is not
        // empty.
        String nicketName = StringUtil.format(LoginManager.getInstance().getUserInfo().getNickname());
        if (!TextUtils.isEmpty(headUrl)) {
            // The default head image is both the placeholder during loading and the fallback when
            // the load fails.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ic_default_user_head)
                    .placeholder(R.drawable.ic_default_user_head);
            Glide.with(this).load(headUrl).apply(options).into(ivAvatar);
        }
        if (!TextUtils.isEmpty(nicketName)) {
            tvName.setText(nicketName);
        }
        phoneNum = LoginManager.getInstance().getAccountInfo().phone;
        // Shown here in full; only the confirm dialog text masks it.
        tvPhone.setText(phoneNum);
    }

    @Override
    public void initData() {
        // All flags are reset here, before initView reads playGame and combo.
        reshode = false;
        haveRunOut = false;
        if (getIntent().hasExtra("combo")) {
            combo = getIntent().getBundleExtra("combo");
        }
        if (combo != null) {
            // Only the presence of the key matters; its value is never read.
            playGame = combo.containsKey("playGame");
        } else {
            playGame = false;
        }
        requesting = false;
        vipPresenter = new VipPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_redeem_code;
    }

    @Override
    public void initView() {
        findViews();
        // NoDoubleNetClickListener is given this activity; the requesting flag below adds a second
        // guard for as long as the query is running.
        tvSureRedeem.setOnClickListener(new NoDoubleNetClickListener(this) {

            @Override
            public void onNoDoubleClick(View view) {
                if (requesting) {
                    return;
                }
                requesting = true;
                String s = etCode.getText().toString().trim();
                // Blank input, after trimming, clears the flag at once so the user can retry, and
                // no request or BI event is sent.
                if (TextUtils.isEmpty(s)) {
                    requesting = false;
                    ToastUtil.showText((CharSequence) "\u5151\u6362\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                new SimpleBIInfo.Creator("exchanmeber_0", "\u5151\u6362\u7801\u5151\u6362\u9875\u9762").rese8("\u70b9\u51fb \u5151\u6362\u7801\u5151\u6362\u9875\u9762-\u786e\u5b9a\u5151\u6362").rese5("\u5151\u6362\u7801").submit();
                redeemCode = s;
                // 先查询兑换码的有效期
                queryExpireTime(s);
            }
        });
        ivBack.setOnClickListener(this::onBackClick);
        // 是否显示录屏功能
        setCountbit(combo != null && combo.containsKey("IsNeedShowRecordTime"));
        // 如果是游戏中过来，启动录屏
        if (playGame && combo != null && combo.containsKey("IsNeedShowRecordTime")) {
            // The countdown runs only when the page came from a game and the record row was
            // requested. Each tick writes the remaining time to the shared AppConfig and to
            // gameTime, which onResume reads. onFinish sets the shared value to 0, and
            // updateRecordTime later reads that.
            mRecordtime.setmDownTime(new RecordTime.FinishListener() {
                @Override
                public void onFinish() {
                    AppConfig.getInstance().remainingGameTime = 0;
                    haveRunOut = true;
                }

                @Override
                public void onRemainingChanged(int remaining) {
                    AppConfig.getInstance().remainingGameTime = remaining;
                    gameTime = remaining;
                }
            });
            // The countdown starts from whatever remaining time AppConfig holds when the page
            // opens.
            mRecordtime.setmCurrentTotaltime(AppConfig.getInstance().remainingGameTime);
            mRecordtime.start();
        }
    }

    @Override
    public void loadData() {
        // The hint and user info are filled after the views exist, since both write into views
        // found in findViews.
        setCodeHint();
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vipPresenter != null) {
            vipPresenter.detachView();
        }
        // 释放录屏资源
        if (playGame && mRecordtime != null) {
            mRecordtime.stop();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        SimpleBIInfo.Creator creator = new SimpleBIInfo.Creator("exit", "\u5151\u6362\u7801\u5151\u6362\u9875\u9762");
        creator.rese8("\u9000\u51fa \u5151\u6362\u7801\u5151\u6362\u9875\u9762").submit();
        // 如果录屏还在计时的话
        if (mRecordtime != null && mRecordtime.isRunning()) {
            if (combo == null || !combo.containsKey("IsNeedShowRecordTime")) {
                return;
            }
            pauseTime = System.currentTimeMillis();
            // 当该页面暂停的时候,关闭录屏
            mRecordtime.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 埋点
        SimpleBIInfo.Creator creator = new SimpleBIInfo.Creator("enter", "\u5151\u6362\u7801\u5151\u6362\u9875\u9762");
        creator.rese8("\u8fdb\u5165 \u5151\u6362\u7801\u5151\u6362\u9875\u9762").submit();
        // This runs only for a game entry with a stopped countdown. The first resume after
        // initView normally sees it running and skips this block.
        if (playGame && mRecordtime != null && !mRecordtime.isRunning()) {
            if (combo == null || !combo.containsKey("IsNeedShowRecordTime")) {
                return;
            }
            // Elapsed milliseconds since onPause recorded pauseTime. This value is subtracted from
            // gameTime, and a result of zero or below sets haveRunOut in updateRecordTime.
            int startTime = (int) (System.currentTimeMillis() - pauseTime);
            // 当该页面重新开启的时候,再次打开录屏
            updateRecordTime(gameTime - startTime);
        }
    }
}
