/*
 * Runs the password-reset step. The user types the emailed verification code and a new password.
 * Next stays disabled until ValidCodeWatcher2 and NewPwdWatcher both set their shared fill flags.
 * A Next click checks the input and calls authApi.resetPassword, while the resend link calls
 * authApi.getEmailValidCode. onMessage shows resend outcomes, and FindPwdHandler, built in
 * initHandler, either finishes the activity or shows a tip. A global-layout listener on the
 * activity content view and NewPwdFocusListener both animate the same three spacer views,
 * shrinking the header while the keyboard or password field is active.
 */
package app.login;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;
import com.zendarel.unionsdk.migusso.widget.SsoClearEditText;
import com.zendarel.unionsdk.migusso.widget.SsoTextView;

/**
 *
 * 重置密码
 */
public final class FindPwdCheckFragment3 extends PassWordBaseFragment implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Receives outcome messages; it holds this fragment only through a weak reference, so a
     * pending message does not keep the fragment reachable.
     */
    FindPwdHandler tokenHandler;
    private LinearLayout backButton;
    SsoClearEditText newPwdEdit;
    Button nextButton;
    String username;
    View topView;
    View marginTitleView;


    private SsoTextView titleText;
    private View rootView;
    /**
     * Both heights stay 0 until onGlobalLayout sees its first non-zero frame, and that first
     * height becomes the keyboard-closed baseline.
     */
    private int lastWindowHeight;
    private int keyboardClosedHeight;
    View marginNewPwdView;
    private SsoClearEditText validCodeEdit;
    private String validCode;
    String newPassword;
    private ProgressBar resendLoading;
    View confirmView;
    ProgressBar loadingBar;
    SsoTextView resendButton;
    SsoTipsPopup loadingDialog;
    /**
     * Set by ValidCodeWatcher2 and NewPwdWatcher respectively; Next is enabled only while both are
     * true.
     */
    boolean validCodeFilled;
    boolean newPwdFilled;
    /**
     * initHandler reads "username" from this bundle, which is used to resend the code and is
     * returned as the "email" extra. It also reads "sessionid", which is passed to resetPassword.
     */
    public static SsoBaseFragment newInstance(Bundle bundle) {
        SsoBaseFragment fragment = new FindPwdCheckFragment3() ;
        fragment.setArguments(bundle) ;
        return fragment;
    }

    protected String getPageName() {
        return "FindPwdCheckFragment" ;
    }


    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        // Every message, handled or not, hides the resend spinner. Code 17 turns arg1 into a
        // result text through SsoManager.getResultMessage and shows it as an error tip; 18 shows
        // the resend-success text.
        resendLoading.setVisibility(View.GONE);
        switch (msg.what) {
            case 17:
                String errMessage = SsoManager.getResultMessage(context, msg.arg1);
                loadingDialog.show(confirmView, true, errMessage);
                break;
            case 18:
                loadingDialog.show(confirmView, false, SsoManager.getStringByName(context, "migu_sso_str_resend_validcode_success"));
                break;
        }
    }

    @Override
    protected void initViews(View view) {
        // The keyboard listener is attached to the activity content view rather than this
        // fragment's view, so onDetach must remove it again.
        rootView = getActivity().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        topView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_top"));
        marginTitleView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_margin_title"));
        marginNewPwdView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_margin_new_pwd"));
        titleText = view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_title"));
        backButton = view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_llt_left_back"));
        confirmView = view.findViewById(ResourceUtil2.getViewId(context, "sso_account_confirm_titlebar"));
        validCodeEdit = view.findViewById(ResourceUtil2.getViewId(context, "sso_et_validcode"));
        newPwdEdit = view.findViewById(ResourceUtil2.getViewId(context, "sso_et_new_password"));
        nextButton = view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_next"));
        loadingBar = view.findViewById(ResourceUtil2.getViewId(context, "sso_pb_set_pwd"));
        resendLoading = view.findViewById(ResourceUtil2.getViewId(context, "sso_pb_resend_validcode"));
        resendButton = view.findViewById(ResourceUtil2.getViewId(context, "sso_tv_resend_validcode"));
        
        // Next starts disabled; the two text watchers enable it once both fields hold text.
        nextButton.setEnabled(false);

        titleText.setText(SsoManager.getStringByName(context, "migu_sso_str_find_pwd"));
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // Client id and secret are copied from the SsoManager singleton and sent with each
        // resetPassword and getEmailValidCode call.
        appId = SsoManager.getInstance().clientId ;
        appKey = SsoManager.getInstance().clientSecret;
        // loadingDialog is created here, so onMessage and onClick rely on initHandler having run
        // before any message or click.
        loadingDialog = new SsoTipsPopup(getActivity());
        tokenHandler = new FindPwdHandler(this);
        if (getArguments() != null) {
            Bundle args = getArguments();
            if (args != null) {
                username = args.getString("username");
                sessionId = args.getString("sessionid");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the views found in initViews, so initViews must already have run.
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        validCodeEdit.addTextChangedListener(new ValidCodeWatcher2(FindPwdCheckFragment3.this));
        newPwdEdit.addTextChangedListener(new NewPwdWatcher(FindPwdCheckFragment3.this));
        // NewPwdFocusListener runs the same header animations as onGlobalLayout, keyed on focus
        // instead of window height.
        newPwdEdit.setOnFocusChangeListener(new NewPwdFocusListener(this));
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        if (view == nextButton) {
            //validCode
            validCode = validCodeEdit.getText().toString();
            //New password
            newPassword = newPwdEdit.getText().toString();
            // Checks run in order, and the first failure shows its tip and returns: empty code,
            // fewer than 6 characters, any space, then multibyte characters. For example, "abc"
            // stops at the length check and "abc defg" at the space check.
            if (TextUtils.isEmpty(validCode)) {
                loadingDialog.show(confirmView, true, SsoManager.getStringByName(context, "migu_sso_str_valid_tips"));
                return;
            }
            if (newPassword.length() < 6) {
                loadingDialog.show(confirmView, true, SsoManager.getStringByName(context, "migu_sso_str_min_password"));
                return;
            }
            if (newPassword.contains(" ")) {
                loadingDialog.show(confirmView, true, SsoManager.getStringByName(context, "migu_sso_str_pwd_contain_null"));
                return;
            }
            if(InputUtils.hasMultibyteChars(newPassword.toString())) {
                loadingDialog.show(confirmView, true, SsoManager.getStringByName(context, "migu_sso_str_pwd_format_err"));
                return;
            }
            // The spinner stays visible until FindPwdHandler hides it on its next message.
            loadingBar.setVisibility(View.VISIBLE);
            authApi.resetPassword(appId, appKey, sessionId, validCode, newPassword, getLanguage(), new ResetPwdTokenListener(this));
        }else if (view == resendButton) {
            //重发验证码
            resendLoading.setVisibility(View.VISIBLE);
            // The resend spinner shown just above is hidden again by onMessage, whatever code
            // arrives.
            authApi.getEmailValidCode(appId, appKey, username, "1", null, getLanguage(), new LoginTokenListener(this, true, username));
        }else if (view == backButton) {
            // The keyboard is hidden before popping so it does not stay open over the previous
            // fragment; the cast requires the host to be a BaseSSOActivity.
            hideKeyboard();
            ((BaseSSOActivity) getActivity()).getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is looked up by name at run time through ResourceUtil2.
        int layoutid = ResourceUtil2.getLayoutId(getActivity(), "migu_sso_fragment_set_new_pwd");
        return inflater.inflate(layoutid, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadingDialog is null if initHandler never ran, hence the check.
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // removeOnGlobalLayoutListener exists from API 16; older versions only have the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= 16) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        Activity activity = getActivity();
        // With no activity or window there is nothing to measure, so the callback does nothing.
        if (activity == null || activity.getWindow() == null
                || activity.getWindow().getDecorView() == null){
            return;
        }
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int currentWindowHeight = r.height();
        // A zero height is skipped so that 0 in lastWindowHeight keeps meaning that no baseline
        // has been taken yet.
        if (currentWindowHeight == 0) {
            return;
        }
        boolean isVisible = false;
        // The first measured height becomes the keyboard-closed baseline, and a later change away
        // from or back to it counts as a toggle. With a baseline of 1800, a change from 1800 to
        // 1100 shrinks the header and 1100 to 1800 restores it. A change from 1100 to 1000,
        // between two open heights, only updates lastWindowHeight.
        if (lastWindowHeight==0){
            lastWindowHeight = currentWindowHeight;
            keyboardClosedHeight = currentWindowHeight;
            isVisible = false;
        } else if (lastWindowHeight != currentWindowHeight) {
            if (lastWindowHeight == keyboardClosedHeight || currentWindowHeight == keyboardClosedHeight) {
                isVisible = true;
            }
            lastWindowHeight = currentWindowHeight;
        }

        if (isVisible) {
            // Back at the baseline, the keyboard is closed: topView is animated with 0 then 83 dp,
            // marginTitleView 11 then 21, marginNewPwdView 19 then 37, and the resend link shows
            // again.
            if (keyboardClosedHeight == currentWindowHeight) {
                //软键盘关闭
                SsoManager.startViewAnimation(topView,
                        SsoManager.dpToPx(context, 0),
                        SsoManager.dpToPx(context, 83));
                SsoManager.startViewAnimation(marginTitleView,
                        SsoManager.dpToPx(context, 11),
                        SsoManager.dpToPx(context, 21));
                SsoManager.startViewAnimation(marginNewPwdView,
                        SsoManager.dpToPx(context, 19),
                        SsoManager.dpToPx(context, 37));
                resendButton.setVisibility(View.VISIBLE);
            } else {
                // Keyboard opened: each pair is passed in reverse order, and the resend link is
                // hidden but keeps its space, since it is set INVISIBLE rather than GONE.
                SsoManager.startViewAnimation(topView,
                        SsoManager.dpToPx(context, 83),
                        SsoManager.dpToPx(context, 0));
                SsoManager.startViewAnimation(marginTitleView,
                        SsoManager.dpToPx(context, 21),
                        SsoManager.dpToPx(context, 11));
                SsoManager.startViewAnimation(marginNewPwdView,
                        SsoManager.dpToPx(context, 37),
                        SsoManager.dpToPx(context, 19));
                resendButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    

}
