/*
 * Password-recovery step where the user enters an account address. initHandler loads the client
 * credentials, the prefilled username and areaCode, and initViews binds the views and switches to
 * email-or-phone mode when areaCode is non-empty. Tapping next either requests an email code, with
 * its result handled in onMessage, or requests an SMS code through sendPhoneMsg and TokenCallback,
 * with its result handled in ResultHandler2. Each path ends in a not-found dialog, an error popup
 * or the next fragment. The watcher, the keyboard task and the listeners share this fragment's
 * package-private fields.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;
import com.zendarel.unionsdk.migusso.widget.SsoClearEditText;
import com.zendarel.unionsdk.migusso.widget.SsoTextView;

public final class FindPwdCheckFragment2 extends PassWordBaseFragment implements View.OnClickListener {

    private SsoTextView titleView;

    /**
     * Written by EmailInputWatcher after every edit; true while the email field holds any text.
     */
    boolean hasText;

    private SsoTipsPopup progressDialog;

    private LinearLayout backLayout;

    private ProgressBar progressBar;

    /**
     * 邮箱输入框
     */
    SsoClearEditText emailInput;
    /**
     * 下一步按钮
     */
    Button nextButton;

    private TextInputLayout emailLayout;

    /**
     * Prefilled into the field by ShowKeyboardTask. initHandler replaces this empty default with
     * the intent's "username" extra, which is null when the intent lacks it.
     */
    String username = "";

    private TextView mainText;

    private View titleBar;

    /**
     * Taken from SsoManager's thirdPartyId. When it is non-empty, the screen accepts a phone
     * number or an email, and phone numbers are sent with this prefix.
     */
    private String areaCode;

    ResultHandler2 resultHandler;

    /**
     * Not-found dialog, assigned here for email results and by ResultHandler2 for SMS results.
     */
    RetryDialog dialog;

    /**
     * Value actually sent to the server; on the phone path it carries the areaCode prefix.
     */
    String email;

    /**
     * The input exactly as typed, never prefixed. The not-exist listeners return it to the caller,
     * and the SMS success path sends it as msisdn.
     */
    String resultEmail;

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Creates one SsoTipsPopup on first use and reuses it, anchoring each message to the title
     * bar.
     */
    void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new SsoTipsPopup(getActivity());
        }
        progressDialog.show(titleBar, true, message);
    }

    public static SsoBaseFragment newInstance(Bundle bundle) {
        SsoBaseFragment fragment = new FindPwdCheckFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil2.getLayoutId(getActivity(), "migu_sso_fragment_set_new_pwd_check_email"), container, false);
    }

    public void onResume() {
        super.onResume();
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onDestroy() {
        super.onDestroy();
        // The popup exists only if showProgressDialog ran at least once, so it is closed together
        // with the fragment.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Both username and areaCode are set in initHandler. ShowKeyboardTask reads username
     * synchronously inside execute(), and the mode switch below reads areaCode, so initHandler
     * must have run first for either to take effect.
     */
    protected void initViews(View view) {

        titleView = view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_title"));
        backLayout = view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_llt_left_back"));
        mainText = view.findViewById(ResourceUtil2.getViewId(context, "sso_tv_main_text"));
        emailInput = view.findViewById(ResourceUtil2.getViewId(context, "sso_et_email"));
        nextButton = view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_next"));
        titleBar = view.findViewById(ResourceUtil2.getViewId(context, "sso_account_confirm_titlebar"));
        progressBar = view.findViewById(ResourceUtil2.getViewId(context, "sso_pb_login"));
        titleView.setText(ResourceUtil2.getStringId(context, "migu_sso_str_find_password_title"));
        emailLayout = view.findViewById(ResourceUtil2.getViewId(context, "sso_layout_input_email"));

        // execute() runs onPreExecute on this thread at once, prefilling the field; the keyboard
        // is toggled about 500 ms later.
        new ShowKeyboardTask(this).execute();

        // In email-or-phone mode the edit text's own hint is cleared, and the combined hint is set
        // on the TextInputLayout instead.
        if (!TextUtils.isEmpty(areaCode)) {
            mainText.setText(ResourceUtil2.getStringId(context, "migu_sso_str_email_phone_find_password"));
            emailInput.setHint("");
            emailLayout.setHint(SsoManager.getStringByName(context, "migu_sso_str_email_or_phone"));
            titleView.setText(SsoManager.getStringByName(context, "migu_sso_str_find_pwd"));
        }

    }

    /**
     * The ResultHandler2 created here is the target that TokenCallback posts SMS results to; until
     * it exists, those results are dropped.
     */
    protected void initHandler() {
        super.initHandler();
        appId = SsoManager.getInstance().clientId;
        appKey = SsoManager.getInstance().clientSecret;
        resultHandler = new ResultHandler2(this);

        if (getActivity().getIntent() != null) {
            username = getActivity().getIntent().getStringExtra("username");
        }

        areaCode = SsoManager.getInstance().thirdPartyId;
    }

    /**
     * Needs nextButton, backLayout and emailInput already bound by initViews.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nextButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        emailInput.addTextChangedListener(new EmailInputWatcher(this));
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);

        emailInput.clearFocus();

        if(view == nextButton) {
            email = emailInput.getText().toString();
            // resultEmail keeps the raw text, while email may be rewritten with the area code
            // below.
            resultEmail = email;

            // Without an area code, only an email is accepted. Empty or malformed input shows an
            // error popup and sends no request.
            if (TextUtils.isEmpty(areaCode)) {
                if (TextUtils.isEmpty(email) || !InputUtils.isEmail(email)) {
                    showProgressDialog(SsoManager.getStringByName(context, "migu_sso_str_email_address_err"));
                    hideKeyboard();
                    return;
                }

                // Loading stays visible until a message reaches onMessage or ResultHandler2, and
                // both hide it first.
                showLoading();

                authApi.getEmailValidCode(appId, appKey, email, "1", null, getLanguage(), new LoginTokenListener(this, true, email));

                hideKeyboard();
            } else {
                // Phone input is prefixed with areaCode: with areaCode "86" and input
                // "13800000000", email becomes "8613800000000", while resultEmail stays
                // "13800000000".
                if (InputUtils.isPhoneNumber(email)) {
                    //手机号
                    email = areaCode + email;
                    sendPhoneMsg(email);
                } else if (InputUtils.isEmail(email)) {
                    showLoading();

                    authApi.getEmailValidCode(appId, appKey, email, "1", null, getLanguage(), new LoginTokenListener(this, true, email));
                } else {
                    // Input that is neither a phone number nor an email only shows an error; no
                    // request is made.
                    showProgressDialog(SsoManager.getStringByName(context, "migu_sso_str_either_email_or_phone"));
                }
                // In this mode the keyboard is hidden on every branch, including the error one.
                hideKeyboard();
            }
        } else if (view == backLayout) {
            hideKeyboard();
            getActivity().finish();
        }
    }

    @Override
    protected String getPageName() {
        return "FindPwdCheckFragment";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. RESULT_OK is passed up to the hosting activity, which is
        // not finished here.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                SsoLog.debugTagged("FindPwdCheckFragment", "onActivityResult form ConfirmIdentityActivity, SUCCESS");
                getActivity().setResult(Activity.RESULT_OK);
            } else {
                SsoLog.debugTagged("FindPwdCheckFragment", "onActivityResult form ConfirmIdentityActivity, CANCEL");
            }
        }
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        // Any message ends the loading state before it is dispatched.
        hideLoading();

        switch (msg.what) {
            case 0x11:
                // Code 104222 opens the not-found dialog, whose listeners either return
                // resultEmail with result 1002 or do nothing. Any other code shows the text
                // SsoManager maps for it.
                if (104222 == msg.arg1) {
                    dialog = new RetryDialog(context, SsoManager.getStringByName(context, "migu_sso_str_go_to_register"), SsoManager.getStringByName(context, "migu_sso_str_replace_phone"), false, new EmailNotExistClickListener(this), new EmailNotExistNoOpListener());
                    dialog.show();
                    dialog.setMessage(SsoManager.getStringByName(context, "migu_sso_str_email_account_not_exist"));
                } else {
                    showProgressDialog(SsoManager.getResultMessage(context, msg.arg1));
                }

                break;


            // Success moves to FindPwdCheckFragment3 with the submitted address, the current
            // sessionId and canskip set to false.
            case 0x12:
                Bundle bundle = new Bundle();
                bundle.putString("username", email);
                bundle.putString("sessionid", sessionId);
                bundle.putBoolean("canskip", false);
                ((BaseSSOActivity)getActivity()).pushFragment(FindPwdCheckFragment3.newInstance(bundle));

            default:
                break;
        }
    }

    /**
     * Shows loading, hides the keyboard and asks for an SMS code. TokenCallback turns the reply
     * into a message for resultHandler.
     */
    private void sendPhoneMsg(String phone) {
        if (TextUtils.isEmpty(phone)) {
            SsoLog.error("mEmail is null");
            return;
        }

        showLoading();

        hideKeyboard();

        authApi.getSmsCode(appId, appKey, phone, "2", getLanguage(), new TokenCallback(this));
    }
}
