/*
 * Drives the screen for resetting a password with an SMS code. It binds its views, starts a
 * one-second Timer whose ResendCountdownTask ticks ResetPasswordHandler turns into UI updates, and
 * lets the two text watchers enable submit. A submit click checks the code and new password
 * locally; if they pass, it sends the reset with a ResetPasswordTokenListener, while the resend
 * link asks for a new code with a SmsCodeTokenListener. Both listeners and the timer report only
 * by posting to handler, so ticks or replies are dropped while it is null. A global layout
 * listener animates three margins as the visible window height leaves or returns to its first
 * measured value.
 */
package app.login;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;
import com.zendarel.unionsdk.migusso.widget.SsoButton;
import com.zendarel.unionsdk.migusso.widget.SsoClearEditText;
import com.zendarel.unionsdk.migusso.widget.SsoTextView;

import java.util.Timer;
import java.util.TimerTask;

public final class PhoneResetPasswordFragment extends SsoBaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener{
    /**
     * Margins in dp, converted with SsoManager.dpToPx in onGlobalLayout: each Shown value applies
     * at the base window height, each Hidden value once the visible height moves away from it.
     */
    private static int marginTopShown = 56;
    private static int marginTopHidden = 10;
    private static int signUpMarginHidden = 36;
    private static int signUpMarginShown = 65;

    private static int tipsMarginHidden = 23;
    private static int tipsMarginShown = 65;
    /**
     * Read from the "username" argument; sent as the mobile value for both the reset request and
     * the code resend.
     */
    String userName;
    /**
     * First non-zero visible height seen by onGlobalLayout, used as the reference for every later
     * comparison.
     */
    private int baseHeight;
    private View contentView;
    private View marginTopView;
    private View tipsView;
    View titleBar;
    SsoTipsPopup loadingDialog;
    private SsoTextView mTitleText;
    Timer countdownTimer;
    private LinearLayout backButton;
    /**
     * Height from the previous layout pass; 0 means nothing has been measured yet.
     */
    private int lastHeight;
    /**
     * Created in initHandler; the countdown task and both token listeners skip posting while it is
     * null.
     */
    ResetPasswordHandler handler;
    /**
     * Written by the text watchers: true while the code field, and the password field, is
     * non-empty.
     */
    boolean hasValidCode = false;
    boolean hasPassword = false;
    SsoButton submitButton;
    SsoTextView resendText;
    /**验证码输入框*/
    private SsoClearEditText validCodeEdit;
    /**密码输入框*/
    private SsoClearEditText passwordEdit;
    String newPassword;
    String phoneNumber;
    ProgressBar progressBar;

    /**重新获取验证码的时间 60 s*/
    int resendSeconds = 60;
    /**重新获取验证码的剩余时间*/
    int remainingSeconds = resendSeconds;
    private View signUpView;
    /**
     * Attaches the arguments that initHandler later reads as "msisdn" and "username".
     */
    public static SsoBaseFragment newInstance(Bundle arguments) {
        PhoneResetPasswordFragment instance = new PhoneResetPasswordFragment();
        instance.setArguments(arguments);
        return instance;
    }

    /**显示提示 {@link SsoTipsPopup }*/
    void showTip(String message) {
        // The popup is created on first use and reused; onDestroy dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new SsoTipsPopup(getActivity());
        }
        this.loadingDialog.show(this.titleBar, true, message);
    }

    /**显示进度条 {@link ProgressBar}*/
    private void showProgress() {
        // ResetPasswordHandler hides the bar again on any message it handles.
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**页面名*/
    protected final String getPageName() {
        return "PhoneResetPasswordFragment";
    }

    /**初始化视图*/
    public final void initViews(View view) {
        // Kept so onViewCreated and onDetach can add and remove the layout listener on the
        // activity's content root.
        contentView = getActivity().findViewById(android.R.id.content);

        marginTopView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_margin_top"));
        tipsView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_tips"));
        signUpView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_sign_up"));
        titleBar = (LinearLayout) view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_sign_up"));
        submitButton = (SsoButton) view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_sign_up_login"));
        validCodeEdit = (SsoClearEditText) view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_sign_up_valid_code"));
        passwordEdit = (SsoClearEditText) view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_sign_up_pwd"));
        mTitleText = (SsoTextView) view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_title"));
        backButton = (LinearLayout) view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_llt_left_back"));
        progressBar = (ProgressBar) view.findViewById(ResourceUtil2.getViewId(context, "sso_pb_sign_up"));
        resendText = (SsoTextView) view.findViewById(ResourceUtil2.getViewId(context, "sso_tv_resend_change_email"));

        mTitleText.setText(SsoManager.getStringByName(context, "migu_sso_str_find_pwd"));
        // Starts disabled; the watchers enable it once both fields hold text.
        submitButton.setEnabled(false);
        // Daemon timer whose task fires at once and then every 1000 ms, so the resend link counts
        // down from setup. With resendSeconds 60, ticks show 60 down to 1, and the next tick posts
        // 18, which cancels this timer and re-enables the link.
        countdownTimer = new Timer(true);
        TimerTask task = new ResendCountdownTask(this);
        countdownTimer.schedule(task, 0 , 1000);
    }

    /*** 初始化参数并创建消息处理器
     *
     * 1. 获取 应用id 与 应用key
     *
     * 2. 读取 手机号 与 用户名
     *
     * 3. 创建{@link ResetPasswordHandler}实例*/
    public final void initHandler() {
        Bundle bundle = getArguments();
        // Credentials come from the SsoManager singleton, not the arguments, and are passed to
        // every authApi call in onClick.
        this.appId = SsoManager.getInstance().clientId;
        this.appKey = SsoManager.getInstance().clientSecret;
        // Without arguments, phoneNumber and userName stay null.
        if (bundle != null) {
            this.phoneNumber= bundle.getString("msisdn");
            this.userName = bundle.getString("username");
        }
        this.handler = new ResetPasswordHandler(this);
    }

    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public final void onClick(View view) {
        // Reported before any branch, so back and resend clicks are tracked as well.
        UEMAgent.onClick(view);
        if (view == this.submitButton) {
            String validCode = this.validCodeEdit.getText().toString();
            this.newPassword = this.passwordEdit.getText().toString();
            // Checks run in order and only the first failure is shown: code of at least 6
            // characters, then password of 6 to 16 characters, without spaces, and without
            // multibyte characters as InputUtils judges them. Example: code "12345" fails the
            // first check whatever the password is.
            if (TextUtils.isEmpty(validCode) || validCode.length() < 6) {
                showTip(SsoManager.getStringByName(context, "migu_sso_str_input_right_validcode"));
            } else if (TextUtils.isEmpty(this.newPassword) || this.newPassword.length() < 6 || this.newPassword.length() > 16) {
                showTip(SsoManager.getStringByName(context, "migu_sso_str_min_password"));
            } else if (this.newPassword.contains(" ")) {
                showTip(SsoManager.getStringByName(context, "migu_sso_str_pwd_contain_null"));
            } else if (InputUtils.hasMultibyteChars(this.newPassword.toString())) {
                showTip(SsoManager.getStringByName(context, "migu_sso_str_pwd_format_err"));
            } else {
                String mobile = this.userName;
                String password = this.newPassword;
                showProgress();
                this.hideKeyboard();
                // The progress bar stays visible until the listener's message 1 or 2 reaches the
                // handler.
                this.authApi.phoneResetPassword(this.appId, this.appKey,mobile, validCode, password, getLanguage(), new ResetPasswordTokenListener(this, mobile));
            }
        } else if (view == this.backButton) {
            this.hideKeyboard();
            ((BaseSSOActivity) getActivity()).getSupportFragmentManager().popBackStack();
        } else if (view == this.resendText) {
            this.showProgress();
            this.hideKeyboard();
            // On success SmsCodeTokenListener restarts the countdown; on failure it posts 19 with
            // an error text.
            this.authApi.getSmsCode(this.appId, this.appKey,userName, "2", getLanguage(),new SmsCodeTokenListener(this));
        }
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(ResourceUtil2.getLayoutId(getActivity(), "migu_sso_fragment_phone_reset_pwd"), viewGroup, false);
    }

    public final void onDestroy() {
        super.onDestroy();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
    }

    public final void onDestroyView() {
        super.onDestroyView();
    }

    public final void onDetach() {
        super.onDetach();
        // removeOnGlobalLayoutListener exists only from API 16; older versions need the older
        // method name.
        if (Build.VERSION.SDK_INT >= 16) {
            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    public final void onGlobalLayout() {
        Rect rect = new Rect();
        // Skips the pass when there is no activity, window or decor view to measure.
        if (!(getActivity() == null || getActivity().getWindow() == null || getActivity().getWindow().getDecorView() == null)) {
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int height = rect.height();
            // A zero height is ignored so it can never become the base.
            if (height != 0) {
                boolean flag = false;
                // Animation runs only on a change into or out of the base height. Example: base
                // 1920, then 1100 moves margins to hidden values; 1100 to 1000 only updates
                // lastHeight; 1000 back to 1920 moves them to shown values.
                if (this.lastHeight == 0) {
                    this.lastHeight = height;
                    this.baseHeight = height;
                } else if (this.lastHeight != height) {
                    if (this.lastHeight == this.baseHeight || height == this.baseHeight) {
                        flag = true;
                    }
                    this.lastHeight = height;
                }
                if (flag) {
                    if (this.baseHeight == height) {
                        SsoManager.startViewAnimation(marginTopView, SsoManager.dpToPx(context, marginTopHidden), SsoManager.dpToPx(context, marginTopShown));
                        SsoManager.startViewAnimation(tipsView, SsoManager.dpToPx(context, tipsMarginHidden), SsoManager.dpToPx(context, tipsMarginShown));
                        SsoManager.startViewAnimation(signUpView, SsoManager.dpToPx(context, signUpMarginHidden), SsoManager.dpToPx(context, signUpMarginShown));
                    } else {
                        SsoManager.startViewAnimation(marginTopView, SsoManager.dpToPx(context, marginTopShown), SsoManager.dpToPx(context, marginTopHidden));
                        SsoManager.startViewAnimation(tipsView, SsoManager.dpToPx(context, tipsMarginShown), SsoManager.dpToPx(context, tipsMarginHidden));
                        SsoManager.startViewAnimation(signUpView, SsoManager.dpToPx(context, signUpMarginShown), SsoManager.dpToPx(context, signUpMarginHidden));
                    }
                }
            }
        }
    }

    public final void onPause() {
        super.onPause();
    }

    public final void onResume() {
        super.onResume();
    }

    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Needs initViews to have bound these views first; the layout listener added here is
        // removed in onDetach.
        this.submitButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.resendText.setOnClickListener(this);
        this.validCodeEdit.addTextChangedListener(new ValidCodeWatcher(this));
        this.passwordEdit.addTextChangedListener(new PasswordWatcher(this));
    }
}
