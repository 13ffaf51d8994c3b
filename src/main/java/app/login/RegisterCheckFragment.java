/*
 * Sign-up screen where the user enters an email address, or also a phone number when a third-party
 * id is configured. A click on the check button validates the input and calls either checkEmail or
 * getSmsCode on authApi. EmailCheckListener and SmsCodeListener post the outcome to
 * RegisterHandler, which hides the progress bar and shows a tip, an account-exists dialog or the
 * next registration page. Those helpers read and write the package-visible fields here: handler,
 * msisdn, email, checkButton, titleBar, checkProgress, errorTip and existAccountDialog. The
 * fragment also watches the visible window height and moves the input area when the soft keyboard
 * opens or closes.
 */
package app.login;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.unionsdk.migusso.ui.activity.UserProtocolActivity;
import com.zendarel.unionsdk.migusso.widget.SsoButton;
import com.zendarel.unionsdk.migusso.widget.SsoClearEditText;
import com.zendarel.unionsdk.migusso.widget.SsoTextView;

public final class RegisterCheckFragment extends SsoBaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Top margins of the input area in dp: the small one while the keyboard is shown, the large
     * one once it closes.
     */
    private static int smallTopMargin = 20;
    private static int largeTopMargin = 40;
    RegisterHandler handler;
    RetryDialog existAccountDialog;
    SsoTipsPopup errorTip;
    SsoButton checkButton;
    View titleBar;
    ProgressBar checkProgress;
    /**
     * The raw text the user typed. On the phone path email gets accountPrefix prepended and msisdn
     * does not, so the two can differ.
     */
    String msisdn;
    String email;
    private LinearLayout backButton;
    private SsoTextView titleText;
    private SsoClearEditText emailInput;
    private SsoTextView protocolLink;
    private SsoTextView signInLink;
    private SsoTipsPopup tipPopup;
    private View rootView;
    /**
     * Visible window heights in pixels. Zero means nothing has been measured yet, and the first
     * nonzero height becomes the keyboard-closed baseline.
     */
    private int lastHeight;
    private int initialHeight;
    private View emailView;
    private SsoTextView privacyLink;
    private LinearLayout remindLayout;
    private TextView protocolTipsView;
    private TextInputLayout inputLayout;
    /**
     * Empty by default and overwritten from the intent's "username" extra in initHandler. It can
     * become null there, which TextUtils.isEmpty treats as empty.
     */
    private String username = "";
    /**
     * The third-party id from SsoManager. When it is non-empty the screen also accepts phone
     * numbers and prefixes them with it.
     */
    private String accountPrefix;
    private TextView emailHintView;

    @Override
    protected final String getPageName() {
        return "RegisterAndCheckFragment";
    }

    @Override
    protected final void initViews(View v) {
        rootView = getActivity().findViewById(android.R.id.content);
        emailView = v.findViewById(ResourceUtil2.getViewId(context, "sso_v_email"));
        inputLayout = (TextInputLayout) v.findViewById(ResourceUtil2.getViewId(context, "widget_textinput_layout"));
        emailInput = (SsoClearEditText) v.findViewById(ResourceUtil2.getViewId(context, "sso_register_email_input"));
        checkButton = (SsoButton) v.findViewById(ResourceUtil2.getViewId(context, "sso_register_check_btn"));
        titleBar = (LinearLayout) v.findViewById(ResourceUtil2.getViewId(context, "sso_sign_up_check_titlebar"));
        backButton = (LinearLayout) v.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_llt_left_back"));
        titleText = (SsoTextView) v.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_title"));
        protocolLink = (SsoTextView) v.findViewById(ResourceUtil2.getViewId(context, "sso_tv_go_sign_protocol"));
        signInLink = (SsoTextView) v.findViewById(ResourceUtil2.getViewId(context, "sso_tv_go_sign_in"));
        checkProgress = (ProgressBar) v.findViewById(ResourceUtil2.getViewId(context, "sso_pb_check_email"));
        privacyLink = (SsoTextView) v.findViewById(ResourceUtil2.getViewId(context, "sso_tv_go_privacy_policy"));
        remindLayout = (LinearLayout) v.findViewById(ResourceUtil2.getViewId(context, "sso_llt_register_remind"));
        protocolTipsView = (TextView) v.findViewById(ResourceUtil2.getViewId(context, "sso_tv_go_sign_protocol_tips"));
        emailHintView = (TextView) v.findViewById(ResourceUtil2.getViewId(context, "sso_register_email"));

        titleText.setText(SsoManager.getStringByName(context, "migu_sso_str_sign_up"));
        emailInput.clearFocus();
        emailInput.suggestEnabled = true;
        // Prefill order: the intent's username wins over the stored account name; if both are
        // empty the field stays blank.
        String savedUserName = SsoManager.getGoogleAccount(context);
        if (!TextUtils.isEmpty(username)) {
            savedUserName = username;
        }
        if (!TextUtils.isEmpty(savedUserName)) {
            emailInput.setText(savedUserName);
            emailInput.setSelection(emailInput.getText().length());
        }
        //邮件地址不为空时，验证按钮可操作
        if (TextUtils.isEmpty(emailInput.getText().toString())) {
            checkButton.setEnabled(false);
        } else {
            checkButton.setEnabled(true);
        }
        //当协议提示文字超过20个字符时，改为竖直排列
        if (protocolTipsView.getText().length() > 20) {
            remindLayout.setOrientation(LinearLayout.VERTICAL);
        }
        //当第三方设置值不为空时，改变提示文字
        if (!TextUtils.isEmpty(accountPrefix)) {
            // Only the hint texts change here; the actual choice between phone and email is made
            // in onClick.
            emailHintView.setText(ResourceUtil2.getStringId(context, "migu_sso_str_enter_email_or_Phone"));
            emailInput.setHint("");
            inputLayout.setHint(SsoManager.getStringByName(context, "migu_sso_str_email_or_phone"));
        }
    }

    @Override
    protected final void initHandler() {
        // initViews and onClick read appId, appKey, username and accountPrefix, so these values
        // only take effect if this method runs before them.
        appId = SsoManager.getInstance().clientId;
        appKey = SsoManager.getInstance().clientSecret;
        tipPopup = new SsoTipsPopup(getActivity());
        handler = new RegisterHandler(this);
        if (getActivity().getIntent() != null) {
            username = getActivity().getIntent().getStringExtra("username");
        }
        accountPrefix = SsoManager.getInstance().thirdPartyId;
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here rather than in initViews. The global layout listener added
        // here is removed again in onDetach.
        checkButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        protocolLink.setOnClickListener(this);
        privacyLink.setOnClickListener(this);
        signInLink.setOnClickListener(this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        emailInput.addTextChangedListener(new EmailInputWatcher2(this));
    }

    private void showProgress() {
        checkProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Returns on empty input without touching the UI. Otherwise it shows the spinner, which
     * RegisterHandler hides when the reply arrives, and sends the check with an EmailCheckListener
     * bound to this fragment.
     */
    private void checkEmail(String inputUserName) {
        if (TextUtils.isEmpty(inputUserName)) {
            SsoLog.error("mEmail is null");
            return;
        }
        showProgress();
        hideKeyboard();
        authApi.checkEmail(appId, appKey, inputUserName, getLanguage(), new EmailCheckListener(this));
    }

    @Override

    public final void onClick(View v) {
        UEMAgent.onClick(v);
        emailInput.clearFocus();
        // Both fields are captured at click time, so the listeners and RegisterHandler later work
        // with exactly what was submitted.
        if (v == checkButton) {
            email = emailInput.getText().toString();
            msisdn = email;
            // 第三方不设置前缀，只支持邮箱
            if (TextUtils.isEmpty(accountPrefix)) {
                //邮箱、账号校验是否符合规则，符合规则后相应Handler进行提示
                if (!TextUtils.isEmpty(email) && InputUtils.isEmail(email) && email.length() <= 50) {
                    // 仅仅校验邮箱
                    checkEmail(email);
                } else {
                    tipPopup.show(titleBar, true, SsoManager.getStringByName(context, "migu_sso_str_email_address_err"));
                }
                // 第三方设置前缀，先判断手机号，再判断邮箱
            } else {
                // Example with accountPrefix "P" and input "13800000000": if isPhoneNumber accepts
                // it, email becomes "P13800000000" while msisdn keeps the bare number. Addresses
                // up to 50 characters go to checkEmail; anything else shows the
                // either-email-or-phone tip.
                if (InputUtils.isPhoneNumber(email)) {
                    // 设置前缀先走短信验证接口。拼上前缀
                    email = accountPrefix + email;
                    // Local copy of the now prefixed value. The emptiness check mirrors checkEmail
                    // before the SMS request is sent with argument "1" and an SmsCodeListener.
                    String email = this.email;
                    if (TextUtils.isEmpty(email)) {
                        SsoLog.error("mEmail is null");
                        return;
                    }
                    showProgress();
                    hideKeyboard();
                    authApi.getSmsCode(appId, appKey, email, "1", getLanguage(), new SmsCodeListener(this));
                } else if (InputUtils.isEmail(email) && email.length() <= 50) {
                    // 仅仅校验邮箱
                    checkEmail(email);
                } else {
                    tipPopup.show(titleBar, true, SsoManager.getStringByName(context, "migu_sso_str_either_email_or_phone"));
                }
            }
        } else if (v == backButton) {
            hideKeyboard();
            getActivity().finish();
        } else if (v == protocolLink) {
            hideKeyboard();
            // protocolLink passes urltype 0 and privacyLink passes urltype 1 to the same
            // UserProtocolActivity.
            Intent intent = new Intent(context, UserProtocolActivity.class);
            intent.putExtra("urltype", 0);
            startActivity(intent);
        } else if (v == signInLink) {
            // The sign-in link only finishes the activity; unlike the other branches it does not
            // hide the keyboard first.
            getActivity().finish();
        } else if (v == privacyLink) {
            hideKeyboard();
            Intent intent = new Intent(context, UserProtocolActivity.class);
            intent.putExtra("urltype", 1);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil2.getLayoutId(getActivity(), "migu_sso_fragment_register_check"), container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The error tip created by RegisterHandler and the input tip are dismissed here.
        if (errorTip != null) {
            errorTip.dismiss();
        }
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // The listener removal method was renamed in API 16, so the older name is used below that
        // level.
        if (Build.VERSION.SDK_INT >= 16) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    // 根据可见区域高度的变化判断软键盘弹出或收起，并移动输入区域
    @Override
    public final void onGlobalLayout() {
        // Example: the first frame is 1800 px tall, so both heights become 1800. The keyboard
        // opens and the frame shrinks to 1000; lastHeight equals the baseline, so the input area
        // animates from 40 dp to 20 dp. A later change to 1100 matches neither condition and only
        // updates lastHeight. Returning to 1800 matches the baseline and animates back to 40 dp.
        Rect r = new Rect();
        // Returns early when there is no activity, window or decor view to measure.
        if (getActivity() == null || getActivity().getWindow() == null || getActivity().getWindow().getDecorView() == null) {
            return;
        }
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int windowHeight = r.height();
        // A zero-height frame is ignored so it never becomes the baseline.
        if (windowHeight == 0) {
            return;
        }

        boolean showOrHide = false;
        // The first measured height is taken as the keyboard-closed state, whatever is on screen
        // at that moment.
        if (lastHeight == 0) {
            lastHeight = windowHeight;
            initialHeight = windowHeight;
        } else {
            if (lastHeight != windowHeight) {
                if (lastHeight == initialHeight) {
                    showOrHide = true;
                } else if (windowHeight == initialHeight) {
                    showOrHide = true;
                }
                lastHeight = windowHeight;
            }
        }

        if (showOrHide) {
            if (initialHeight == windowHeight) {//软键盘收起
                SsoManager.startViewAnimation(emailView, SsoManager.dpToPx(context, (float) smallTopMargin), SsoManager.dpToPx(context, (float) largeTopMargin));
            } else {
                SsoManager.startViewAnimation(emailView, SsoManager.dpToPx(context, (float) largeTopMargin), SsoManager.dpToPx(context, (float) smallTopMargin));
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Attaches the given arguments to a new fragment. The fragment itself reads username from the
     * activity intent, not from these arguments.
     */
    public static SsoBaseFragment newInstance(Bundle args) {
        SsoBaseFragment ssoBaseFragment = new RegisterCheckFragment();
        ssoBaseFragment.setArguments(args);
        return ssoBaseFragment;
    }
}
