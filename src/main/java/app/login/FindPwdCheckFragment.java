/*
 * Asks for a new email address, checks its format and requests a verification code for it. It then
 * closes its activity, returning the address and the session id the server sent back. The current
 * address comes from the host activity's intent, and the code type depends on whether the new
 * address differs from it. Requests go through LoginTokenListener with isResend true, so a success
 * reaches onMessage as 18. Setup follows the base lifecycle: initHandler in onCreate, initViews in
 * onViewCreated, and listeners in onActivityCreated.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.unionsdk.migusso.widget.SsoClearEditText;
import com.zendarel.unionsdk.migusso.widget.SsoTextView;

public final class FindPwdCheckFragment extends PassWordBaseFragment implements View.OnClickListener {
    Button nextButton;
    boolean hasEmail;
    private String email;
    /**
     * Stays empty when the intent is null, and is null when the extra is missing; either way,
     * every request then uses type "6".
     */
    private String originalEmail = "";
    private ProgressBar progressBar;
    private SsoTipsPopup tipsPopup;
    private SsoTextView titleView;
    private LinearLayout backLayout;
    private SsoClearEditText emailEdit;
    private View titleBar;

    public static SsoBaseFragment newInstance(Bundle arguments) {
        SsoBaseFragment fragment = new FindPwdCheckFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void showTips(String message) {
        if (this.tipsPopup == null) {
            this.tipsPopup = new SsoTipsPopup(this.getActivity());
        }

        this.tipsPopup.show(this.titleBar, true, message);
    }

    public final String getPageName() {
        return "FindPwdCheckFragment";
    }

    /**
     * Hides the spinner for both outcomes. A 17 shows the text for arg1. An 18 means a session id
     * arrived, so the fragment returns it with the address as RESULT_OK, under the same "email"
     * and "sessionid" extras that AccountVerifyFragment reads for request 161.
     */
    public final void onMessage(Message msg) {
        super.onMessage(msg);
        this.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 17:
                this.showTips(SsoManager.getResultMessage(this.context, msg.arg1));
                break;
            case 18:
                Intent result = new Intent();
                result.putExtra("email", this.email);
                result.putExtra("sessionid", this.sessionId);
                this.getActivity().setResult(Activity.RESULT_OK, result);
                this.getActivity().finish();
        }

    }

    public final void initViews(View view) {
        this.titleView = (SsoTextView) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_titlebar_title"));
        this.backLayout = (LinearLayout) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_titlebar_llt_left_back"));
        this.emailEdit = (SsoClearEditText) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_et_email"));
        this.nextButton = (Button) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_btn_next"));
        this.titleBar = view.findViewById(ResourceUtil2.getViewId(this.context, "sso_account_confirm_titlebar"));
        this.progressBar = (ProgressBar) view.findViewById(ResourceUtil2.getViewId(this.context, "sso_pb_login"));
        this.titleView.setText(ResourceUtil2.getStringId(this.context, "migu_sso_str_change_email_title"));
        this.nextButton.setEnabled(false);
        this.emailEdit.suggestEnabled = true;
    }

    /**
     * Credentials come from SsoManager; only the original address is read from the intent.
     */
    public final void initHandler() {
        super.initHandler();
        this.appId = SsoManager.getInstance().clientId;
        this.appKey = SsoManager.getInstance().clientSecret;
        if (this.getActivity().getIntent() != null) {
            this.originalEmail = this.getActivity().getIntent().getStringExtra("email");
        }

    }

    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.nextButton.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
        this.emailEdit.addTextChangedListener(new NextButtonWatcher(this));
    }

    public final void onClick(View view) {
        UEMAgent.onClick(view);
        if (view == this.nextButton) {
            this.emailEdit.clearFocus();
            this.email = this.emailEdit.getText().toString();
            // An empty or malformed address shows a tip and returns before any request, so the
            // spinner is not shown.
            if (TextUtils.isEmpty(this.email) || !InputUtils.isEmail(this.email)) {
                this.showTips(SsoManager.getStringByName(this.context, "migu_sso_str_email_address_err"));
                this.hideKeyboard();
                return;
            }

            this.progressBar.setVisibility(View.VISIBLE);
            // "7" is sent for an address other than the original one, "6" otherwise
            if (TextUtils.isEmpty(this.originalEmail) || this.originalEmail.equals(this.email)) {
                // Example: with original address A, typing A again sends "6" and typing B sends
                // "7"; with no original address, both send "6".
                this.authApi.getEmailValidCode(this.appId, this.appKey, this.email, "6", (String) null, this.getLanguage(), new LoginTokenListener(this, true, this.email));
            } else {
                this.authApi.getEmailValidCode(this.appId, this.appKey, this.email, "7", (String) null, this.getLanguage(), new LoginTokenListener(this, true, this.email));
            }

            // The keyboard is hidden once the request is issued; the reply arrives later through
            // LoginTokenListener.
            this.hideKeyboard();
        } else if (view == this.backLayout) {
            this.hideKeyboard();
            this.getActivity().finish();
        }

    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is looked up by name and must contain the views that initViews reads.
        return inflater.inflate(ResourceUtil2.getLayoutId(this.getActivity(), "migu_sso_fragment_change_email"), container, false);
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
