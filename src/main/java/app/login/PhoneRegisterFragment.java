/*
 * Screen for finishing a phone sign-up. The user enters the verification code and a password; both
 * are checked locally before authApi.phoneRegisterUser is called with the username taken from the
 * arguments and the current language. A resend countdown starts as the views are set up. It is
 * driven by a daemon Timer running a RegisterCountdownTask, and the related fields
 * countdownSeconds, remainingSeconds and countdownTimer are read and reset by
 * PhoneRegisterHandler. SignUpListener and ResendCodeListener report back through that handler,
 * and two text watchers enable the sign-up button only when both fields are non-empty. A global
 * layout listener watches the visible window height and animates margins when the keyboard opens
 * or closes.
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

/**
 * 功能: 手机注册
 *
 */
public final class PhoneRegisterFragment extends SsoBaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    private SsoTextView titleText;
    private LinearLayout backLayout;
    /**
     * Length of one resend countdown in seconds. PhoneRegisterHandler restores remainingSeconds to
     * this value when a countdown ends.
     */
    int countdownSeconds = 60; // 倒计时时常（秒）
    /**
     * Starts equal to countdownSeconds, so 60. On each tick message the handler displays this
     * value and then decrements it.
     */
    int remainingSeconds = countdownSeconds;  // 剩余倒计时时常（秒）
    private SsoClearEditText validCodeInput;
    private SsoClearEditText passwordInput;
    SsoButton signUpButton;
    View titleBar;
    SsoTipsPopup loadingDialog;
    ProgressBar progressBar;
    /**
     * Set by RegisterCodeWatcher and read by both watchers to decide whether the sign-up button is
     * enabled.
     */
    boolean validCodeFilled = false;  // 验证码是否填写
    boolean passwordFilled = false; // 密码是否填写
    SsoTextView resendText;
    /**
     * Set to null after cancelling, both by the handler and by onDestroy. ResendCodeListener
     * assigns a new Timer after a successful resend.
     */
    Timer countdownTimer; // 计时器
    PhoneRegisterHandler handler;
    String userName;
    /**
     * Filled from the "msisdn" argument, not from an email key. On success it is returned in the
     * result intent under "email".
     */
    String email;
    /**
     * Captured on each sign-up click and returned in the success intent.
     */
    String password;
    private View contentView; //activity content view
    /**
     * Zero means no height has been measured yet, which tells onGlobalLayout to take the next
     * reading as its baseline.
     */
    private int lastWindowHeight; //last window height
    /**
     * Visible height taken as the keyboard-hidden baseline; it is the first non-zero height seen.
     */
    private int initialWindowHeight; //initial window height
    private View marginTopView;
    private View tipsView;
    private View signUpView;
    /**
     * Margins in dp. The large values apply when the keyboard is hidden and the small ones while
     * it is shown; dpToPx converts them before animating.
     */
    private static int marginTopLarge = 56;
    private static int marginTopSmall = 10;
    private static int tipsMarginLarge = 65;
    private static int tipsMarginSmall = 23;
    private static int signUpMarginLarge = 65;
    private static int signUpMarginSmall = 36;


    public static SsoBaseFragment newInstance(Bundle args) {
        PhoneRegisterFragment fragment = new PhoneRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates one SsoTipsPopup lazily and reuses it for every later message; onDestroy dismisses
     * it.
     */
    void showMessage(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new SsoTipsPopup(getActivity());
        }
        loadingDialog.show(titleBar, true, msg);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getPageName() {
        return "PhoneRegisterFragment";
    }

    @Override
    public void initViews(View view) {
        // The activity's root content view. Its tree observer gets this fragment as a layout
        // listener in onViewCreated and loses it in onDetach.
        contentView = getActivity().findViewById(android.R.id.content);
        marginTopView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_margin_top"));
        tipsView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_tips"));
        signUpView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_sign_up"));
        titleBar = view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_sign_up"));
        signUpButton = (SsoButton) view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_sign_up_login"));

        validCodeInput = (SsoClearEditText) view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_sign_up_valid_code"));
        passwordInput = (SsoClearEditText) view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_sign_up_pwd"));

        titleText = (SsoTextView) view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_title"));
        backLayout = (LinearLayout) view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_llt_left_back"));

        progressBar = (ProgressBar) view.findViewById(ResourceUtil2.getViewId(context, "sso_pb_sign_up"));

        resendText = (SsoTextView) view.findViewById(ResourceUtil2.getViewId(context, "sso_tv_resend_change_email"));

        titleText.setText(SsoManager.getStringByName(context, "migu_sso_str_sign_up"));
        signUpButton.setEnabled(false);
        // The true flag makes the timer thread a daemon, so it does not hold the process open.
        countdownTimer = new Timer(true);

        RegisterCountdownTask countdownTask = new RegisterCountdownTask(this);
        // The first run has zero delay and then repeats every 1000 ms, so the countdown begins as
        // soon as the views exist.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    @Override
    public void initHandler() {
        // With no arguments, both email and userName stay null and are later passed as null to the
        // API and the result intent.
        Bundle args = getArguments();
        appId = SsoManager.getInstance().clientId;
        appKey = SsoManager.getInstance().clientSecret;
        if (args != null) {
            email = args.getString("msisdn");
            userName = args.getString("username");
        }
        // The handler is only created here, and both network listeners check it for null, so
        // callbacks that arrive before this point send nothing.
        handler = new PhoneRegisterHandler(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        // The checks run in order and only the first failure is shown. For example, code "12345"
        // fails the length check; code "123456" with password "abc" fails the 6 to 16 rule;
        // password "abc def12" passes the length rule but fails on the space.
        if (v == signUpButton) {
            String code = validCodeInput.getText().toString();
            password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(code) || code.length() < 6) {
                showMessage(SsoManager.getStringByName(context, "migu_sso_str_input_right_validcode"));
            } else if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
                showMessage(SsoManager.getStringByName(context, "migu_sso_str_min_password"));
            } else if (password.contains(" ")) {
                showMessage(SsoManager.getStringByName(context, "migu_sso_str_pwd_contain_null"));
            } else if (InputUtils.hasMultibyteChars(password.toString())) {
                showMessage(SsoManager.getStringByName(context, "migu_sso_str_pwd_format_err"));
            } else {
                // 提交注册请求
                String userName = this.userName;
                String pwd = this.password;
                showProgress();
                hideKeyboard();
                // SignUpListener receives the same userName so its event broadcast names the
                // number that was submitted. The progress bar stays visible until
                // PhoneRegisterHandler hides it on the reply.
                authApi.phoneRegisterUser(appId, appKey, userName, pwd, code, getLanguage(), new SignUpListener(this, userName));
            }
        } else if (v == backLayout) {
            // Hide the keyboard before popping so the previous fragment does not inherit an open
            // keyboard.
            hideKeyboard();
            ((BaseSSOActivity) getActivity()).getSupportFragmentManager().popBackStack();
        } else if (v == resendText) {
            // Progress is shown until the reply. ResendCodeListener restarts the countdown only on
            // result code 102000.
            showProgress();
            hideKeyboard();
            authApi.getSmsCode(appId, appKey, userName, "1", getLanguage(), new ResendCodeListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil2.getLayoutId(getActivity(), "migu_sso_fragment_phone_register"), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the popup and cancelling the timer stops any further tick from reaching a
        // destroyed fragment. Setting the field to null makes the handler's own cancel step skip
        // it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN) onward; older releases only
        // offer the deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Infers keyboard visibility from the visible window height. The first non-zero height
        // becomes the keyboard-hidden baseline, and a change counts only when the height leaves or
        // returns to that baseline.
        Rect rect = new Rect();
        if (getActivity() == null || getActivity().getWindow() == null || getActivity().getWindow().getDecorView() == null) {
            return;
        }
        this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int currentWindowHeight = rect.height();
        // A height of zero means nothing has been measured yet. Returning here keeps the baseline
        // from becoming 0.
        if (currentWindowHeight == 0) {
            return;
        }
        boolean layoutChanged = false;
        if (lastWindowHeight == 0) {
            lastWindowHeight = currentWindowHeight;
            initialWindowHeight = lastWindowHeight;
        } else if (lastWindowHeight != currentWindowHeight) {
            // Example with a baseline of 1800: going from 1800 to 1000 counts (keyboard shown),
            // 1000 to 1100 does not, and 1100 to 1800 counts (keyboard hidden).
            layoutChanged = (lastWindowHeight == initialWindowHeight || currentWindowHeight == initialWindowHeight);
            lastWindowHeight = currentWindowHeight;
        }
        if (layoutChanged) {
            // Back at the baseline means the keyboard closed. Here the calls pass the small value
            // and then the large one, for example 10 then 56 dp for the top margin; the other
            // branch passes them in reverse order.
            if (initialWindowHeight == currentWindowHeight) {
                //键盘被隐藏
                SsoManager.startViewAnimation(marginTopView,
                        SsoManager.dpToPx(context, marginTopSmall), SsoManager.dpToPx(context, marginTopLarge));
                SsoManager.startViewAnimation(tipsView,
                        SsoManager.dpToPx(context, tipsMarginSmall), SsoManager.dpToPx(context, tipsMarginLarge));
                SsoManager.startViewAnimation(signUpView,
                        SsoManager.dpToPx(context, signUpMarginSmall), SsoManager.dpToPx(context, signUpMarginLarge));
            } else {
                //键盘被显示
                SsoManager.startViewAnimation(marginTopView,
                        SsoManager.dpToPx(context, marginTopLarge), SsoManager.dpToPx(context, marginTopSmall));
                SsoManager.startViewAnimation(tipsView,
                        SsoManager.dpToPx(context, tipsMarginLarge), SsoManager.dpToPx(context, tipsMarginSmall));
                SsoManager.startViewAnimation(signUpView,
                        SsoManager.dpToPx(context, signUpMarginLarge), SsoManager.dpToPx(context, signUpMarginSmall));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on initViews having already run, because every view used here and contentView are
        // assigned there.
        signUpButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        resendText.setOnClickListener(this);
        // Each watcher updates one flag, and both watchers enable signUpButton only when both
        // flags are true.
        validCodeInput.addTextChangedListener(new RegisterCodeWatcher(this));
        passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
    }

}
