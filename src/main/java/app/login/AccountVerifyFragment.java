/*
 * Runs an email verification screen. On creation it asks for a code for the email passed in the
 * activity intent. The user then types the code, can resend it or switch to another address, and
 * submits it. Setup is spread across the lifecycle: initHandler runs from the base onCreate and
 * reads the verify type and email before initViews uses them, and onActivityCreated wires the
 * listeners after the base class has created authApi. Code requests report through
 * LoginTokenListener into onMessage, while submissions report through AccountVerifyTokenListener
 * to AccountVerifyHandler, which closes the activity. The email and emailChanged fields decide
 * which server call and which code type are used.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.unionsdk.migusso.ui.activity.ChangeEmailActivity;
import com.zendarel.unionsdk.migusso.widget.SsoClearEditText;
import com.zendarel.unionsdk.migusso.widget.SsoTextView;
import com.zendarel.unionsdk.openapi.interf.AccountVerifyListener;

public final class AccountVerifyFragment extends PassWordBaseFragment implements View.OnClickListener {
    /**
     * Package-private so ButtonStateWatcher can toggle it; it is enabled only while the code field
     * holds text.
     */
    Button nextButton;
    AccountVerifyHandler verifyHandler;
    /**
     * Taken from SsoManager in onActivityCreated; AccountVerifyHandler calls it on success for
     * verify types other than 161 and 162.
     */
    AccountVerifyListener accountVerifyListener;
    boolean hasValidCode;
    /**
     * Read from the intent extra "verifytype", or 162 when the extra is absent; decides which
     * title bar items show and what success and skip do.
     */
    public int verifyType;
    /**
     * Address the code is currently sent to; it starts equal to originalEmail and is replaced by
     * the address returned from the change email screen.
     */
    String email = "";
    /**
     * Address from the intent, sent as the account address by both activeEmail and changeEmail,
     * whatever email currently holds.
     */
    String originalEmail = "";
    /**
     * True when email differs from originalEmail; it switches submission to changeEmail and the
     * code type to "7".
     */
    private boolean emailChanged = false;
    private String validCode;
    private SsoTextView titleView;
    private LinearLayout backLayout;
    private LinearLayout rightLayout;
    private SsoTextView rightTextView;
    private SsoClearEditText validCodeEdit;
    private View titleBar;
    private SsoTextView emailTipsView;
    private ProgressBar progressBar;
    private SsoTextView resendView;
    private SsoTextView changeEmailView;
    private SsoTipsPopup tipsPopup;

    public static SsoBaseFragment newInstance(Bundle arguments) {
        SsoBaseFragment fragment = new AccountVerifyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds the popup if it is absent and anchors it to the title bar; the true flag here
     * contrasts with the false that onMessage passes for the resend note.
     */
    void showTips(String message) {
        if (this.tipsPopup == null) {
            this.tipsPopup = new SsoTipsPopup(this.getActivity());
        }

        this.tipsPopup.show(this.titleBar, true, message);
    }

    public final String getPageName() {
        return "AccountVerifyFragment";
    }

    /**
     * Handles the 17 and 18 codes that LoginTokenListener posts for code requests, hiding the
     * spinner first for either outcome. A 17 shows the text looked up for arg1; LoginTokenListener
     * posts 18 only for a resend, so that case confirms the resend.
     */
    public final void onMessage(Message msg) {
        super.onMessage(msg);
        this.hideProgress();
        switch (msg.what) {
            case 17:
                this.showTips(SsoManager.getResultMessage(this.context, msg.arg1));
                break;
            case 18:
                if (this.tipsPopup == null) {
                    this.tipsPopup = new SsoTipsPopup(this.getActivity());
                }

                this.tipsPopup.show(this.titleBar, false, SsoManager.getStringByName(this.context, "migu_sso_str_resend_validcode_success"));
        }

    }

    /**
     * Runs from the base onViewCreated, after initHandler, so verifyType and originalEmail are
     * already set. Every view is found by name through ResourceUtil2, so those ids must exist in
     * the inflated layout.
     */
    public final void initViews(View view) {
        this.titleView = (SsoTextView) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_titlebar_title"));
        this.backLayout = (LinearLayout) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_titlebar_llt_left_back"));
        this.rightLayout = (LinearLayout) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_titlebar_right"));
        this.rightTextView = (SsoTextView) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_titlebar_right_tv"));
        this.validCodeEdit = (SsoClearEditText) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_et_validcode"));
        this.nextButton = (Button) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_btn_next"));
        this.titleBar = view.findViewById(ResourceUtil2.getViewId(this.context, "sso_account_confirm_titlebar"));
        this.emailTipsView = (SsoTextView) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_tv_main_tips_mail"));
        this.progressBar = (ProgressBar) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_pb_validcode"));
        this.resendView = (SsoTextView) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_tv_resend_validcode"));
        this.changeEmailView = (SsoTextView) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_tv_resend_change_email"));
        this.titleView.setText(ResourceUtil2.getStringId(this.context, "migu_sso_str_account_verification"));
        this.rightTextView.setText(ResourceUtil2.getStringId(this.context, "migu_sso_str_btn_skip"));
        if (this.rightTextView != null) {
            this.rightTextView.setVisibility(View.GONE);
        }

        // Shows the intent address; onActivityResult replaces it when the user picks another
        // address.
        this.emailTipsView.setText(this.originalEmail);
        // Starts disabled; ButtonStateWatcher enables it once a code is typed.
        this.nextButton.setEnabled(false);
        // The back button is hidden only for verify type 162; the right title bar item is hidden for 161, 162 and 163
        if (this.verifyType == 162) {
            this.backLayout.setVisibility(View.GONE);
            this.rightLayout.setVisibility(View.GONE);
        } else if (this.verifyType == 161) {
            this.backLayout.setVisibility(View.VISIBLE);
            this.rightLayout.setVisibility(View.GONE);
        } else if (this.verifyType == 163) {
            this.backLayout.setVisibility(View.VISIBLE);
            this.rightLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Called from SsoBaseFragment.onCreate; super creates the shared handler that
     * LoginTokenListener posts to. Credentials come from SsoManager, so the saved-state restore in
     * the base onCreate applies only if these are empty.
     */
    public final void initHandler() {
        super.initHandler();
        this.appId = SsoManager.getInstance().clientId;
        this.appKey = SsoManager.getInstance().clientSecret;
        this.tipsPopup = new SsoTipsPopup(this.getActivity());
        this.verifyHandler = new AccountVerifyHandler(this);
        if (this.getActivity().getIntent() != null) {
            this.verifyType = this.getActivity().getIntent().getIntExtra("verifytype", 162);
            // Both fields start with the same address, so emailChanged stays false until a
            // different address comes back.
            this.email = this.originalEmail = this.getActivity().getIntent().getStringExtra("email");
        }

    }

    /**
     * Package-private so AccountVerifyHandler can also hide the spinner when a submission result
     * arrives.
     */
    final void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * super must run first because it creates authApi, which the request below needs. The first
     * request passes isResend false to LoginTokenListener, so a successful reply only stores
     * sessionId and posts nothing, while failures still post 17.
     */
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.accountVerifyListener = SsoManager.getInstance().accountVerifyListener;
        this.nextButton.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
        this.rightLayout.setOnClickListener(this);
        this.resendView.setOnClickListener(this);
        this.changeEmailView.setOnClickListener(this);
        this.validCodeEdit.addTextChangedListener(new ButtonStateWatcher(this));
        if (this.authApi != null) {
            // On a new fragment emailChanged is false, so this first request uses type "6".
            this.authApi.getEmailValidCode(this.appId, this.appKey, this.email, this.emailChanged ? "7" : "6", (String) null, this.getLanguage(), new LoginTokenListener(this, false, this.email));
        }

    }

    /**
     * Request 1 only copies a RESULT_OK to the host activity's result. Request 161 comes from the
     * change email screen started in onClick. Its returned address and session id replace the
     * current ones, and the code field is cleared, which disables the next button. Example: with
     * original A, getting B back sets emailChanged, so the next submit calls changeEmail and
     * resends use "7"; getting A back clears it again.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                SsoLog.debugTagged("AccountVerifyFragment", "onActivityResult form ConfirmIdentityActivity, SUCCESS");
                this.getActivity().setResult(Activity.RESULT_OK);
            } else {
                SsoLog.debugTagged("AccountVerifyFragment", "onActivityResult form ConfirmIdentityActivity, CANCEL");
            }
        } else if (requestCode == 161 && resultCode == Activity.RESULT_OK) {
            String email = data.getStringExtra("email");
            this.sessionId = data.getStringExtra("sessionid");
            this.email = email;
            this.emailTipsView.setText(email);
            this.validCodeEdit.setText("");
            if (!this.originalEmail.equals(email)) {
                this.emailChanged = true;
            } else {
                this.emailChanged = false;
            }
        }

    }

    /**
     * Clicks are routed by comparing the view against the stored fields.
     */
    public final void onClick(View view) {
        UEMAgent.onClick(view);
        if (view == this.nextButton) {
            // The typed code goes to whichever server call fits below; its result comes back
            // through AccountVerifyTokenListener to AccountVerifyHandler.
            this.validCode = this.validCodeEdit.getText().toString();
            this.progressBar.setVisibility(View.VISIBLE);
            if (this.authApi != null) {
                // A changed address sends the original address, the code and the new address;
                // otherwise activeEmail gets only the original address and the code.
                if (this.emailChanged) {
                    this.authApi.changeEmail(this.appId, this.appKey, this.sessionId, this.originalEmail, this.validCode, this.email, this.getLanguage(), new AccountVerifyTokenListener(this));
                } else {
                    this.authApi.activeEmail(this.appId, this.appKey, this.sessionId, this.originalEmail, this.validCode, this.getLanguage(), new AccountVerifyTokenListener(this));
                }
            }

            this.hideKeyboard();
        } else if (view == this.backLayout) {
            this.hideKeyboard();
            this.getActivity().finish();
        } else if (view == this.resendView) {
            if (this.authApi != null) {
                // Passing isResend true makes a successful reply post 18, so onMessage shows the
                // resent note.
                this.authApi.getEmailValidCode(this.appId, this.appKey, this.email, this.emailChanged ? "7" : "6", (String) null, this.getLanguage(), new LoginTokenListener(this, true, this.email));
            }

        } else if (view == this.changeEmailView) {
            Intent changeEmailIntent = new Intent(this.context, ChangeEmailActivity.class);
            // The change screen receives the original address, not the one currently shown.
            changeEmailIntent.putExtra("email", this.originalEmail);
            this.startActivityForResult(changeEmailIntent, 161);
        } else if (view == this.rightLayout) {
            // The confirm choice goes to SkipClickListener; the other button only reports the
            // click.
            RetryDialog retryDialog = new RetryDialog(this.context, SsoManager.getStringByName(this.context, "migu_sso_str_change_email_continue"), SsoManager.getStringByName(this.context, "migu_sso_str_change_email_later"), false, new NoOpClickListener(), new SkipClickListener(this));
            retryDialog.show();

            // The message is set after show(); type 162 gets the login reminder, and every other
            // type gets the register one.
            if (this.verifyType == 162) {
                retryDialog.setMessage(SsoManager.getStringByName(this.context, "migu_sso_str_skip_remind_login"));
            } else {
                retryDialog.setMessage(SsoManager.getStringByName(this.context, "migu_sso_str_skip_remind_register"));
            }
        }

    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is looked up by name at runtime and must contain every view that initViews
        // reads.
        return inflater.inflate(ResourceUtil2.getLayoutId(this.getActivity(), "migu_sso_fragment_account_verify"), container, false);
    }

    /**
     * The base onDestroy hides the keyboard first; then any tip still showing is dismissed.
     */
    public final void onDestroy() {
        super.onDestroy();
        if (this.tipsPopup != null) {
            this.tipsPopup.dismiss();
        }

    }

    public final void onResume() {
        super.onResume();
    }

    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
