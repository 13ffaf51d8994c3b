/*
 * Drives the login screen. It validates an email or prefixed phone number plus a password and
 * sends them to authApi, and it offers Google, Facebook, Twitter and WeChat sign-in according to a
 * channel list. initHandler copies configuration from SsoManager, initViews finds and sizes views
 * using that configuration, and onActivityCreated attaches listeners to those views, so the three
 * must run in that order. The loggingIn flag, set by attemptLogin and cleared only by hideLoading,
 * makes the buttons ignore taps while a request is pending. handleTokenResult turns a token
 * response into handler messages, a verification screen or a TokenSyncThread, and onGlobalLayout
 * shrinks or restores margins as the keyboard appears or hides.
 */
package app.login;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.uem.statistics.event.EventAction;
import com.zendarel.unionsdk.migucom.widget.SsoProgressDialog;
import com.zendarel.unionsdk.migusso.common.SsoKeyConstants;
import com.zendarel.unionsdk.migusso.ui.activity.AccountVerifyActivity;
import com.zendarel.unionsdk.migusso.ui.activity.FindPasswordActivity;
import com.zendarel.unionsdk.migusso.ui.activity.RegisterActivity;
import com.zendarel.unionsdk.migusso.widget.SsoButton;
import com.zendarel.unionsdk.migusso.widget.SsoClearEditText;
import com.zendarel.unionsdk.migusso.widget.SsoTextView;
import com.zendarel.unionsdk.openapi.interf.TokenProcess;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class LoginFragment extends SsoBaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, GoogleApiClient.OnConnectionFailedListener, ThirdLoginCallback {
    /**
     * Account actually sent to authApi: the typed text, with accountPrefix prepended when it is an
     * eight-digit number. handleTokenResult reports it, and verification results are compared
     * against it.
     */
    String accountEmail;
    CallbackHolder loginCallbackHelper;
    LoginFragmentHandler messageHandler;
    SsoProgressDialog progressDialog;
    TokenProcess tokenProcess;
    private LinearLayout backButton;
    private int baseHeight;
    private View contentView;
    private GoogleLoginHelper googleLoginHelper;
    private boolean googleAvailable = false;
    private FacebookLoginHelper facebookLoginHelper;

    /**
     * Raw account-field text at the last attemptLogin, without any prefix. onAuthResult saves this
     * form to the history list.
     */
    String inputAccount;
    /**
     * onGlobalLayout ignores every layout pass while this is false.
     */
    boolean keyboardListening = false;
    private SsoClearEditText emailInput;
    private SsoClearEditText passwordInput;
    SsoButton loginButton;
    private SsoTextView registerButton;
    private LinearLayout mainArea;
    /**
     * Together with passwordFilled this decides whether the login button is enabled.
     * LoginInputWatcher updates hasInput from the account field.
     */
    boolean hasInput = false;
    boolean passwordFilled = false;
    private TextView findPasswordView;

    private ImageView googleIcon;
    private ImageView facebookIcon;
    private ImageView wechatIcon;
    private TwitterLoginButton twitterButton;
    private TransparentDialog waitDialog;
    private String loginChannels;
    /**
     * Last token response seen by handleTokenResult. Being static, it is shared by all
     * LoginFragment instances and outlives this one.
     */
    static JSONObject loginResult;
    private ProgressBar loadingBar;
    private int lastHeight;
    private View topMarginView;
    private View logoMarginView;
    private View etMarginView;
    private SsoTextView titleView;
    SsoTipsPopup tipView;
    RetryDialog accountHelper;

    View titleBar;

    private String accountPrefix;
    private ImageView logoView;
    private View loginMarginView;
    /**
     * Dip amount taken off the logo and field margins: 22 when the title bar is hidden, plus
     * extraOffset when the screen is short. It is therefore 0, 22, 40 or 62.
     */
    private int logoOffset = 0;
    /**
     * Either 0 or 40. onGlobalLayout subtracts only this, not logoOffset, from etMarginView's 221
     * and 150 dp heights.
     */
    private int extraOffset = 0;

    /**
     * Runs a ValueAnimator over 1 to 100 for 600 ms, and ViewResizeAnimator receives each update.
     * The four size arguments pass through to it unchanged.
     */
    private static void animateViewMargins(final View targetView, int top, final int bottom, int beginSize, final int finishSize) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ViewResizeAnimator(targetView, top, bottom, beginSize, finishSize));
        valueAnimator.setDuration(600).start();
    }

    // 屏幕适配
    private int logoHeight = 0;
    /**
     * Both are read from the logo's layout params in onViewCreated. If the layout uses
     * match_parent or wrap_content they hold those negative constants, not pixels.
     */
    private int logoWidth = 0;

    /**
     * Passing true dismisses the wait dialog and false shows it. attemptLogin passes false before
     * its request, and hideLoading passes true.
     */
    private void setWaitDialogVisible(boolean show) {
        if (show) {
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
        } else if (waitDialog != null) {
            waitDialog.show();
        }
    }

    /**
     * The given bundle becomes the fragment's arguments. The caller gets it typed as the base
     * class.
     */
    public static SsoBaseFragment newInstance(Bundle bundle) {
        SsoBaseFragment instance = new LoginFragment();
        instance.setArguments(bundle);
        return instance;
    }

    // 解析登录接口返回的token结果
    static void handleTokenResult(LoginFragment fragment, Context context, JSONObject json, String thirdType) {
        // An empty thirdType means account/password login and is reported as scene "10". Any
        // third-party type, such as "GOOGLE", gives "11".
        String sceneType;
        if (TextUtils.isEmpty(thirdType)) {
            sceneType = "10";
        } else {
            sceneType = "11";
        }
        // A null response posts the login-failed text to the handler, if one exists. It still
        // reports result code 1 with that same text.
        if (json == null) {
            Message msg = Message.obtain();
            msg.obj = SsoManager.getStringByName(context, "migu_sso_str_login_failed");
            if (fragment.messageHandler != null)
                fragment.messageHandler.sendMessage(msg);
            reportLoginResult(fragment.context, sceneType, fragment.accountEmail, 1, SsoManager.getStringByName(fragment.context, "migu_sso_str_login_failed"));
            return;
        }
        // A missing resultCode reads as -1 and falls into the generic error branch below.
        int resultCode = json.optInt("resultCode", -1);
        String account = fragment.accountEmail;
        // For account login the reported name is the address that was sent. For third-party login
        // it is the response's username field.
        String userName = TextUtils.isEmpty(thirdType) ? account : json.optString("username");
        reportLoginResult(fragment.context, sceneType, userName, resultCode, json.optString("resultString"));
        // Stored before the success check, so loginResult also keeps failure responses.
        loginResult = json;
        SsoLog.errorTagged("login parse token:", "resultCode=" + resultCode);
        // Only 102000 goes on to token handling. 103701 opens the verification screen, and any
        // other code posts a message whose what is that code.
        if (resultCode != 102000) {
            if (resultCode == 103701) {
                // 账号需要验证
                Intent intent = new Intent(fragment.getActivity(), AccountVerifyActivity.class);
                intent.putExtra("verifytype", 162);
                intent.putExtra("email", userName);
                fragment.startActivityForResult(intent, SsoKeyConstants.START_ACTIVITYFORRESULT_ACCOUNT_VERIFY);
                return;
            }
            SsoLog.info("login gettoken resultcode:" + resultCode);
            Message msg = Message.obtain();
            msg.what = resultCode;
            // SsoManager's text for the code wins. When it has none, the server's resultString is
            // shown instead.
            String errorText = SsoManager.getResultMessage(context, resultCode);
            msg.obj = TextUtils.isEmpty(errorText) ? json.optString("resultString") : errorText;
            if (fragment.messageHandler != null)
                fragment.messageHandler.sendMessage(msg);
            return;
        }
        // The default of null makes a missing token count as empty, so it reaches the token_null
        // message rather than TokenSyncThread.
        String token = loginResult.optString("token", null);
        // An empty or absent token posts the token-null text and starts no sync.
        if (TextUtils.isEmpty(token)) {
            Message msg = Message.obtain();
            msg.obj = SsoManager.getStringByName(fragment.context, "migu_sso_str_token_null");
            if (fragment.messageHandler != null)
                fragment.messageHandler.sendMessage(msg);
            return;
        }
        // The token goes to a TokenSyncThread started here, and this method returns straight
        // after.
        new TokenSyncThread(fragment, token).start();
    }

    // Reports the outcome of one login attempt; sceneType is "10" for account/password and "11"
    // for a third-party login.
    static void reportLoginResult(Context context, String sceneType, String account, int resultCode, String resultString) {
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", sceneType);
        params.put("account", account);
        params.put("result_code", String.valueOf(resultCode));
        params.put("result_string", resultString);
        // Each argument becomes a string entry of the p_user_login_result event; for example,
        // resultCode -1 is sent as "-1".
        EventAction.onEvent("p_user_login_result", params, context);
    }

    public static void showLoginProgress(LoginFragment fragment) {
        fragment.showProgressDialog();
    }

    /**
     * getAppKey and getAppId both return appId, and getAppSecret and getProductId both return
     * appKey. initHandler fills these from SsoManager's clientId and clientSecret.
     */
    public static String getAppKey(LoginFragment fragment) {
        return fragment.appId;
    }

    public static String getAppSecret(LoginFragment fragment) {
        return fragment.appKey;
    }

    public static String getAppId(LoginFragment fragment) {
        return fragment.appId;
    }

    public static String getProductId(LoginFragment fragment) {
        return fragment.appKey;
    }

    /**
     * The null and isShowing checks let this run before showProgressDialog has ever created the
     * dialog.
     */
    static void dismissProgressDialog(LoginFragment fragment) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    /**
     * Raised by attemptLogin just before its request and reset only by hideLoading. While it is
     * true, each button handled in onClick does nothing.
     */
    private boolean loggingIn = false;

    /**
     * Reads both fields and checks the account form before sending anything. With no accountPrefix
     * only an email is accepted. With one, exactly eight digits count as a phone number and get
     * the prefix: prefix "P" and "12345678" send "P12345678". Any other text must be an email.
     * Each rejection shows a tip anchored to the title bar and leaves loggingIn false.
     */
    private void attemptLogin() {
        if (loggingIn) {
            return;
        }

        inputAccount = emailInput.getText().toString();
        String inputPassword = passwordInput.getText().toString();
        accountEmail = inputAccount;

        if (TextUtils.isEmpty(accountPrefix)) {
            boolean email = InputUtils.isEmail(accountEmail);
            if (!email) {
                // 错误
                tipView.show(titleBar, true, SsoManager.getStringByName(context, "migu_sso_str_err_accout_pwd"));
                return;
            }

        } else {
            boolean isPhone = InputUtils.isPhoneNumber(accountEmail);
            if (isPhone) {
                accountEmail = accountPrefix + accountEmail;

            } else {

                boolean email = InputUtils.isEmail(accountEmail);
                if (!email) {
                    // 错误
                    tipView.show(titleBar, true, SsoManager.getStringByName(context, "migu_sso_str_either_email_or_phone"));
                    return;
                }

            }
        }
        // A missing authApi ends here before loggingIn or the progress bar change, so the screen
        // stays usable.
        if (authApi == null) {
            SsoLog.errorTagged("LoginFragment", "miguApi is null");
            return;
        }

        // Set before the request so that a second tap, or any other button, is ignored until
        // hideLoading.
        loggingIn = true;
        setWaitDialogVisible(false);
        loadingBar.setVisibility(View.VISIBLE);
        // The empty third-party type sets this request apart from the "GOOGLE" one built in
        // onTokenReceived.
        ThirdPartyTokenListener listener = new ThirdPartyTokenListener(LoginFragment.this, "");
        authApi.getTokenByCondition(appId, appKey, accountEmail, inputPassword, 2, listener);

    }

    /**
     * Undoes attemptLogin's busy state. Being the only reset of loggingIn, it must precede any
     * retried attemptLogin.
     */
    final void hideLoading() {
        loggingIn = false;
        setWaitDialogVisible(true);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * The username is prefilled only when the field holds an eight-digit number or an email. Other
     * text is dropped and the screen opens empty.
     */
    final void openFindPassword() {
        // 判断是否正在登录,正在后台登录则点击事件不生效
        if (loggingIn)
            return;
        Intent intent = new Intent(context, FindPasswordActivity.class);
        String email = emailInput.getText().toString();
        if (!TextUtils.isEmpty(email)) {
            if ((!TextUtils.isEmpty(email) && InputUtils.isPhoneNumber(email)) || InputUtils.isEmail(email))
                intent.putExtra("username", email);
        }
        startActivityForResult(intent, SsoKeyConstants.START_ACTIVITYFORRESULT_FORGET_PASSWORD);
    }

    @Override
    protected final String getPageName() {
        return "LoginFragment";
    }

    @Override
    protected final void initViews(View view) {
        // Activity content root, the view whose layout passes onGlobalLayout observes.
        contentView = this.getActivity().findViewById(android.R.id.content);
        topMarginView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_margin_top"));
        logoMarginView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_logo_margin_top"));
        etMarginView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_et_margin_top"));
        loginMarginView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_login_margin_top"));

        titleView = view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_title"));
        emailInput = view.findViewById(ResourceUtil2.getViewId(context, "sso_atv_email"));
        passwordInput = view.findViewById(ResourceUtil2.getViewId(context, "sso_et_password"));
        loginButton = view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_email_sign_in"));
        registerButton = view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_sign_up"));
        logoView = view.findViewById(ResourceUtil2.getViewId(context, "sso_login_logo"));

        backButton = view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_llt_left_back"));
        titleBar = view.findViewById(ResourceUtil2.getViewId(context, "sso_login_titlebar"));
        loadingBar = view.findViewById(ResourceUtil2.getViewId(context, "sso_pb_login"));
        findPasswordView = view.findViewById(ResourceUtil2.getViewId(context, "sso_tv_go_find_password"));
        googleIcon = view.findViewById(ResourceUtil2.getViewId(context, "sso_iv_google"));
        facebookIcon = view.findViewById(ResourceUtil2.getViewId(context, "sso_iv_fb"));
        wechatIcon = view.findViewById(ResourceUtil2.getViewId(context, "sso_iv_wechat"));
        mainArea = view.findViewById(ResourceUtil2.getViewId(context, "sso_llt_main_area"));
        twitterButton = view.findViewById(ResourceUtil2.getViewId(context, "sso_twitter_button"));

        // The Twitter button loses its own drawables and text and uses union_icon_twitter as its
        // background, so it looks like the other channel icons.
        twitterButton.setCompoundDrawables(null, null, null, null);
        twitterButton.setBackgroundResource(ResourceUtil2.getDrawableId(context, "union_icon_twitter"));
        twitterButton.setText("");

        titleView.setText(SsoManager.getStringByName(context, "migu_sso_str_login"));
        // Login starts disabled, and the text watchers enable it. A prefilled account below sets
        // hasInput but leaves the button disabled.
        loginButton.setEnabled(false);
        emailInput.suggestEnabled = true;

        // 修改标题栏的按钮
        if (SsoManager.getInstance().autoVerify) {
            titleBar.setVisibility(View.VISIBLE);
            logoOffset = 0;
        } else {
            titleBar.setVisibility(View.GONE);
            logoOffset = 22;
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) logoMarginView.getLayoutParams();
            mLayoutParams.height = SsoManager.dpToPx(context, 85 - logoOffset);
        }
        // 判断是否有第三方登录
        if (!TextUtils.isEmpty(loginChannels)) {
            if (loginChannels.contains("FACEBOOK"))
                facebookIcon.setVisibility(View.VISIBLE);
            if (loginChannels.contains("GOOGLE"))
                googleIcon.setVisibility(View.VISIBLE);
            if (loginChannels.contains("TWITTER"))
                twitterButton.setVisibility(View.VISIBLE);
            if (loginChannels.contains("WECHAT"))
                wechatIcon.setVisibility(View.VISIBLE);
        }

        // The hint mentions phone numbers only when a prefix exists, matching what attemptLogin
        // accepts.
        if (!TextUtils.isEmpty(accountPrefix)) {
            emailInput.setHint(ResourceUtil2.getStringId(context, "migu_sso_str_email_or_phone"));
        }

        // The newest history user, when non-empty, overrides the stored Google account. hasInput
        // is set by hand because the text watchers are attached only later, in onActivityCreated.
        String historyUser = SsoManager.getGoogleAccount(context);
        String latestUser = null;
        List<String> historyUsers = SsoManager.getHistoryUsers(context);
        if (historyUsers != null && historyUsers.size() > 0) {
            latestUser = historyUsers.get(0);
        }
        if (!TextUtils.isEmpty(latestUser)) {
            historyUser = latestUser;
        }
        if (!TextUtils.isEmpty(historyUser)) {
            emailInput.setText(historyUser);
            emailInput.setSelection(emailInput.getText().length());
            hasInput = true;
        }
        try {
            // mode is used directly as a drawable id. A failure is printed and the layout's logo
            // stays.
            int resId = SsoManager.getInstance().mode;
            logoView.setBackgroundResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 判断是否需要赋值
        try {

            // measure(0, 0) uses UNSPECIFIED specs to get each view's natural height before
            // layout. That sum is compared with the visible window height less 10 dp.
            registerButton.measure(0, 0);
            mainArea.measure(0, 0);
            titleBar.measure(0, 0);
            View rootview = this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            final Rect r = new Rect();
            rootview.getWindowVisibleDisplayFrame(r);

            final int currHeight = r.height() - SsoManager.dpToPx(context, 10);

            // 注册按钮距离底部距离距离不够
            if (currHeight < titleBar.getMeasuredHeight() + mainArea.getMeasuredHeight() + registerButton.getMeasuredHeight()) {

                // When the views don't fit, 40 dp more is taken off. With the title bar hidden,
                // logoOffset becomes 62, the top margin 23 dp and the field margin 159 dp. With it
                // shown, they are 45 dp and 181 dp.
                extraOffset = 40;
                logoOffset += extraOffset;
                ViewGroup.LayoutParams lp = topMarginView.getLayoutParams();
                lp.height = SsoManager.dpToPx(context, 85 - logoOffset);
                topMarginView.setLayoutParams(lp);

                ViewGroup.LayoutParams eNp = etMarginView.getLayoutParams();
                eNp.height = SsoManager.dpToPx(context, 221 - logoOffset);
                etMarginView.setLayoutParams(eNp);

            }

        } catch (Exception e) {
            // Any failure while sizing is logged, and the layout's margins stay as they are.
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }

        // Created once and reused by every setWaitDialogVisible call.
        if (waitDialog == null) {
            waitDialog = new TransparentDialog(context);
        }

    }

    /**
     * Receives the Google ID token, display name and account id. It shows the modal progress
     * dialog rather than the inline bar and asks authApi to exchange them on the "GOOGLE" channel.
     * loggingIn is left unchanged.
     */
    @Override
    public final void onTokenReceived(String token, String displayName, String thirdId) {
        if (authApi == null)
            return;
        showProgressDialog();
        authApi.getAccessTokenByThirdLogin(appId, appKey, thirdId, "GOOGLE", token, displayName, new ThirdPartyTokenListener(LoginFragment.this, "GOOGLE"));

    }

    /**
     * The dialog is created lazily on first use and reused afterwards.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new SsoProgressDialog(context);

        }
        progressDialog.show();

    }

    /**
     * A null result posts the login-error text. On success, the raw inputAccount is saved to
     * history, message 161 is sent, tokenProcess receives the result and the activity finishes. On
     * failure, errorString, or the login-failed text when it is empty, is posted, and tokenProcess
     * still receives the result.
     */
    @Override
    public final void onAuthResult(JSONObject result) {
        if (result == null) {
            Message msg = Message.obtain();
            msg.obj = SsoManager.getStringByName(context, "migu_sso_str_login_error");
            if (messageHandler != null)
                messageHandler.sendMessage(msg);
            return;
        }

        SsoLog.debugTagged("LoginFragment handle AsyncResult ", result.toString());
        boolean res = result.optBoolean("result");
        String errorStr = result.optString("errorString");
        if (res) {
            if (!TextUtils.isEmpty(inputAccount))
                SsoManager.saveHistoryUser(context, inputAccount);
            if (messageHandler != null)
                messageHandler.sendEmptyMessage(161);
            if (tokenProcess != null)
                tokenProcess.afterLogin(result);
            getActivity().finish();
        } else {
            Message msg = Message.obtain();
            msg.obj = TextUtils.isEmpty(errorStr) ? SsoManager.getStringByName(context, "migu_sso_str_login_failed") : errorStr;
            if (messageHandler != null)
                messageHandler.sendMessage(msg);

            if (tokenProcess != null)
                tokenProcess.afterLogin(result);
        }

    }

    /**
     * Copies client id, secret, token callback, channel list and account prefix from the
     * SsoManager singleton. Google sign-in is prepared only when Play services report SUCCESS.
     * Otherwise googleLoginHelper stays null and googleAvailable false, and each later Google use
     * checks one of them first.
     */
    @Override
    protected final void initHandler() {
        appId = SsoManager.getInstance().clientId;
        appKey = SsoManager.getInstance().clientSecret;
        tokenProcess = SsoManager.getInstance().tokenProcess;

        messageHandler = new LoginFragmentHandler(this);

        tipView = new SsoTipsPopup(getActivity());

        // facebook
        facebookLoginHelper = new FacebookLoginHelper(getActivity());

        GoogleApiAvailability gv = GoogleApiAvailability.getInstance();
        int isEnable = gv.isGooglePlayServicesAvailable(context);
        if (isEnable == ConnectionResult.SUCCESS) {
            googleAvailable = true;
            googleLoginHelper = new GoogleLoginHelper(getActivity(), this);
        }

        loginChannels = SsoManager.getInstance().sessionId;
        accountPrefix = SsoManager.getInstance().thirdPartyId;

        loginCallbackHelper = new CallbackHolder();

    }

    /**
     * Attaches listeners to the views found in initViews, so those must already be set. The
     * watchers and holders receive this fragment to reach its package fields.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        findPasswordView.setOnClickListener(this);
        googleIcon.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);

        if (googleAvailable) {
            // Routes a Google sign-in result to this fragment's onTokenReceived.
            googleLoginHelper.tokenCallback = this;
        }

        // 添加布局监听
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        emailInput.addTextChangedListener(new LoginInputWatcher(this));
        passwordInput.addTextChangedListener(new LoginButtonWatcher(this));

        facebookLoginHelper.holder = new ClientHolder(this);
        twitterButton.setCallback(new TwitterLoginCallback(this));

        loginCallbackHelper.holder = new ServiceHolder(this);

        passwordInput.setOnTouchListener(new KeyboardHideTouchListener(this));

        emailInput.setOnTouchListener(new FocusClearTouchListener(this));

    }

    /**
     * Register and forgot-password results either log in at once (1001 with email and password),
     * reopen registration with the email (1002), or only fill the email (1003). The Google,
     * Facebook and Twitter codes go to their SDK objects, and verification results decide whether
     * to retry.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 处理返回的登录相关事件，流程者处理

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SsoKeyConstants.START_ACTIVITYFORRESULT_REGISTER || requestCode == SsoKeyConstants.START_ACTIVITYFORRESULT_FORGET_PASSWORD) {
            if (data == null)
                return;
            if (resultCode == 1001) {
                // login
                String password = data.getStringExtra("password");
                String email = data.getStringExtra("email");
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
                    // login
                    emailInput.setText(email);
                    passwordInput.setText(password);
                    this.attemptLogin();
                }
            } else if (resultCode == 1002) {
                String email = data.getStringExtra("email");
                Intent i = new Intent(context, RegisterActivity.class);
                i.putExtra("username", email);
                startActivityForResult(i, SsoKeyConstants.START_ACTIVITYFORRESULT_REGISTER);

            } else if (resultCode == 1003) {
                String email = data.getStringExtra("email");

                // set email
                emailInput.setText(email);
            }
        } else if (requestCode == 10) {
            // google login data

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // On success, token, name and id pass through tokenCallback into onTokenReceived. A
            // failure is only logged.
            if (googleLoginHelper != null) {
                GoogleLoginHelper helper = googleLoginHelper;
                if (result.isSuccess()) {
                    GoogleSignInAccount account = result.getSignInAccount();
                    if (helper.tokenCallback != null) {
                        helper.tokenCallback.onTokenReceived(account.getIdToken(), account.getDisplayName(), account.getId());
                    }
                    return;
                }
                Status status = result.getStatus();
                Log.e("GoogleLogin", "status.toString()=" + status.toString());
                if (helper.tokenCallback != null) {
                    status.getStatusCode();
                    status.getStatusMessage();
                }
            }

        } else if (requestCode == facebookLoginHelper.requestCode) {
            // facebook data
            facebookLoginHelper.callbackManager.onActivityResult(requestCode, resultCode, data);

        } else if (requestCode == SsoKeyConstants.START_ACTIVITYFORRESULT_ACCOUNT_VERIFY) {

            // Every branch calls hideLoading, because attemptLogin returns at once while loggingIn
            // is set. The same email retries the same login, and a different one replaces the
            // field text first. 1003 clears both fields and accountEmail.
            if (resultCode == 1001) {

                if (data == null)
                    return;
                String email = data.getStringExtra("email");
                if (TextUtils.equals(accountEmail, email)) {

                    // 重启登录
                    hideLoading();
                    attemptLogin();
                    return;
                }
                hideLoading();
                accountEmail = email;
                emailInput.setText(accountEmail);
                attemptLogin();
            } else if (resultCode == 1003) {
                hideLoading();
                emailInput.setText("");
                passwordInput.setText("");
                accountEmail = null;
            } else {
                hideLoading();
            }

        } else if (requestCode == 140) {
            // Request code 140 is forwarded to the Twitter button.
            twitterButton.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Each tap is reported to UEMAgent and clears focus from the account field first. Except for
     * login, which relies on attemptLogin's own check, each button returns early while loggingIn
     * is true; back still hides the keyboard.
     */
    @Override
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        emailInput.clearFocus();
        if (view == loginButton) {
            hideKeyboard();
            this.attemptLogin();
        } else if (view == registerButton) {
            if (loggingIn)
                return;
            Intent intent = new Intent(context, RegisterActivity.class);
            String email = emailInput.getText().toString();
            if (!TextUtils.isEmpty(email)) {
                if ((!TextUtils.isEmpty(email) && InputUtils.isPhoneNumber(email)) || InputUtils.isEmail(email))
                    intent.putExtra("username", email);
            }
            startActivityForResult(intent, SsoKeyConstants.START_ACTIVITYFORRESULT_REGISTER);
        } else if (view == backButton) {
            hideKeyboard();
            if (loggingIn)
                return;
            LoginFragment.this.getActivity().finish();
        } else if (view == findPasswordView) {
            openFindPassword();
        } else if (view == googleIcon) {
            if (loggingIn)
                return;
            if (googleAvailable) {
                GoogleLoginHelper helper = googleLoginHelper;
                // Any previous Google session is signed out, then the sign-in intent starts with
                // request code 10, which onActivityResult handles.
                Auth.GoogleSignInApi.signOut(helper.apiClient).setResultCallback(new GoogleResultCallback());
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(helper.apiClient);
                helper.activity.startActivityForResult(signInIntent, 10);
            } else {
                tipView.show(titleBar, true, SsoManager.getStringByName(context, "migu_sso_str_no_install_googleservice"));
            }

        } else if (view == facebookIcon) {
            if (loggingIn)
                return;
            FacebookLoginHelper helper = facebookLoginHelper;
            // Facebook likewise logs out before requesting read permissions.
            helper.getLoginManager().logOut();
            helper.getLoginManager().logInWithReadPermissions(helper.activity, helper.permissions);
        } else if (view == wechatIcon) {
            if (loggingIn)
                return;
            // WeChat has no helper here. The tap goes to SsoManager's thirdEventListener when one
            // is set, and otherwise nothing happens.
            if (SsoManager.getInstance().thirdEventListener != null)
                SsoManager.getInstance().thirdEventListener.onCallBack(context);
        }
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is found by name; attachToRoot false leaves adding the view to the fragment
        // framework.
        return inflater.inflate(ResourceUtil2.getLayoutId(getActivity(), "migu_sso_fragment_login"), container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissed so the tip popup does not outlive the fragment.
        if (tipView != null) {
            tipView.dismiss();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // removeOnGlobalLayoutListener exists from API 16; older versions only have
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= 16) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    /**
     * The first non-zero visible height becomes baseHeight, the keyboard-hidden size. A change
     * counts only when the old or new height equals the base. With base 1800, a change to 1000
     * animates the keyboard-shown layout, 1000→1050 only updates lastHeight, and 1050→1800
     * animates back.
     */
    @Override
    public final void onGlobalLayout() {

        if (!keyboardListening) {
            return;
        }
        // 测量当前视窗内容区域的大小
        final Rect r = new Rect();
        this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        final int currHeight = r.height();
        if (currHeight == 0) {
            Log.i("LoginFragment", "currHeight is 0");
            return;
        }
        boolean hasChange = false;
        if (lastHeight == 0) {
            lastHeight = currHeight;
            baseHeight = currHeight;
        } else {
            if (lastHeight != currHeight) {

                hasChange = lastHeight == baseHeight || currHeight == baseHeight;
                lastHeight = currHeight;
            }

        }

        if (hasChange) {

            // Hidden keyboard: margins return to full size, and the logo call passes 85 dp first
            // and its layout size second. The other branch passes the same values reversed.
            if (baseHeight == currHeight) {
                // 键盘隐藏
                SsoManager.startViewAnimation(topMarginView, SsoManager.dpToPx(context, 0), SsoManager.dpToPx(context, 40));
                SsoManager.startViewAnimation(logoMarginView, SsoManager.dpToPx(context, 73 - logoOffset), SsoManager.dpToPx(context, 85 - logoOffset));
                SsoManager.startViewAnimation(etMarginView, SsoManager.dpToPx(context, 150 - extraOffset), SsoManager.dpToPx(context, 221 - extraOffset));
                SsoManager.startViewAnimation(loginMarginView, SsoManager.dpToPx(context, 15), SsoManager.dpToPx(context, 25));

                animateViewMargins(logoView, SsoManager.dpToPx(context, 85), logoHeight, SsoManager.dpToPx(context, 85), logoWidth);

                registerButton.setVisibility(View.VISIBLE);

            } else {
                // 键盘弹出
                SsoManager.startViewAnimation(topMarginView, SsoManager.dpToPx(context, 40), SsoManager.dpToPx(context, 0));
                SsoManager.startViewAnimation(logoMarginView, SsoManager.dpToPx(context, 85 - logoOffset), SsoManager.dpToPx(context, 73 - logoOffset));
                SsoManager.startViewAnimation(etMarginView, SsoManager.dpToPx(context, 221 - extraOffset), SsoManager.dpToPx(context, 150 - extraOffset));
                SsoManager.startViewAnimation(loginMarginView, SsoManager.dpToPx(context, 25), SsoManager.dpToPx(context, 15));

                animateViewMargins(logoView, logoHeight, SsoManager.dpToPx(context, 85), logoWidth, SsoManager.dpToPx(context, 85));
                registerButton.setVisibility(View.VISIBLE);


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

    /**
     * Read after inflation so that onGlobalLayout can animate the logo back to these layout sizes.
     */
    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logoHeight = logoView.getLayoutParams().height;
        logoWidth = logoView.getLayoutParams().width;
    }
}
