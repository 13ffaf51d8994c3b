/*
 * Runs the email sign-up step. The email comes from the "email" argument and the user enters a
 * password and a nickname; the nickname row is hidden and prefilled when SsoManager's masterFlag
 * is set. The two watchers enable the sign-up button once both fields hold text, and a click
 * validates the input and calls authApi.registerUser with a RegisterTokenListener, whose replies
 * reach RegisterHandler2. That handler either opens AccountVerifyActivity, whose 1001 result comes
 * back through onActivityResult as message 3, or finishes with the credentials. A global-layout
 * listener animates three spacer views when the keyboard opens or closes.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.unionsdk.migusso.ui.activity.AccountVerifyActivity;
import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;
import com.zendarel.unionsdk.migusso.widget.SsoButton;
import com.zendarel.unionsdk.migusso.widget.SsoClearEditText;
import com.zendarel.unionsdk.migusso.widget.SsoTextView;

public class RegisterFragment extends SsoBaseFragment implements View.OnClickListener,ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Written by NicknameWatcher and PasswordWatcher2; the button is enabled only while both are
	 * true.
	 */
	boolean nicknameFilled = false;
	boolean passwordFilled = false;
	private SsoTextView titleText;
	private LinearLayout backButton;

	/**
	 * Copied from SsoManager.masterFlag in initHandler; when true, the nickname row is hidden and
	 * prefilled with a default.
	 */
	boolean useDefaults;
	SsoButton loginButton;
	private SsoTipsPopup loadingDialog;
	RegisterHandler2 registerHandler;
	ProgressBar progressBar;
	private View contentView;
	private SsoClearEditText nicknameEdit;
	/**
	 * password is set on each sign-up click and email comes from the arguments or a verification
	 * result; RegisterHandler2 returns both to the caller.
	 */
	String password;
	String email;
	private SsoClearEditText passwordEdit;
	private TextView emailText;
    /**
     * 0 means no height has been measured yet; see onGlobalLayout.
     */
    private  int  lastWindowHeight;
    private  int keyboardClosedHeight;

    private  View nicknameView;
    private  View tipsView;
    private  View signUpView;
	/**
	 * Each pair gives one view's top spacing in dp: the larger value applies with the keyboard
	 * closed and the smaller while it is open, e.g. nicknameView uses 56 and 11.
	 */
	private  static  int nicknameTopOpen =56;
	private  static  int nicknameTopClosed =11;

	private  static  int tipsTopOpen =16;
	private  static  int tipsTopClosed =6;

	private  static  int signUpTopOpen =37;
	private  static  int signUpTopClosed =17;
	private TextInputLayout nicknameLayout;
	private static InputFilter nicknameFilter = new NicknameInputFilter();
	private View titleBar;

	@Override
	protected final String getPageName() {
		return "RegisterFragment";
	}

	@Override
	public final void initViews(View view) {
		contentView = getActivity().findViewById(android.R.id.content);
        nicknameView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_nickname"));
        tipsView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_tips"));
        signUpView = view.findViewById(ResourceUtil2.getViewId(context, "sso_v_sign_up"));
		titleBar = (LinearLayout) view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_sign_up"));
		loginButton = view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_sign_up_login"));
		nicknameEdit = view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_sign_up_nickname"));
		passwordEdit = view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_sign_up_pwd"));
		titleText = view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_title"));
		backButton = view.findViewById(ResourceUtil2.getViewId(context, "sso_titlebar_llt_left_back"));
		progressBar = view.findViewById(ResourceUtil2.getViewId(context, "sso_pb_sign_up"));
		emailText = view.findViewById(ResourceUtil2.getViewId(context, "sso_btn_sign_up_email"));
		nicknameLayout = view.findViewById(ResourceUtil2.getViewId(context, "sso_input_nickname"));
		titleText.setText(SsoManager.getStringByName(context, "migu_sso_str_sign_up"));
		loginButton.setEnabled(false);

		// Nicknames pass through NicknameInputFilter and are then capped at 32 characters.
		InputFilter[] nickNameFilter = {nicknameFilter,new InputFilter.LengthFilter(32)} ;
		nicknameEdit.setFilters(nickNameFilter);
		//默认模式下隐藏昵称输入
		if (useDefaults) {
			// useDefaults is set in initHandler, so this branch takes effect only if initHandler
			// has run before initViews; it relabels emailText with the password string and removes
			// the nickname row.
			emailText.setText(ResourceUtil2.getStringId(context, "migu_sso_str_password"));
			nicknameLayout.setVisibility(View.GONE);
		}
	}


	@Override
	public final void initHandler() {
		// Without arguments, email stays null and is passed as-is to registerUser.
		Bundle args = getArguments();
		if (args != null) {
			email = args.getString("email");
		}
		appId = SsoManager.getInstance().clientId ;
		appKey = SsoManager.getInstance().clientSecret;
		useDefaults = SsoManager.getInstance().masterFlag;
		registerHandler = new RegisterHandler2(this);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		// Any result with code 1001 and data adopts the returned email and posts message 3, which
		// makes RegisterHandler2 finish with the password and email; results without data are
		// ignored.
		if (resultCode == 1001) {
			email = data.getStringExtra("email");
			Message message = Message.obtain();
			message.what = 3;
			if (registerHandler != null)registerHandler.sendMessage(message);
		}
	}

	@Override
	public void onClick(View view) {
		UEMAgent.onClick(view);
		if (view == loginButton) {
			//nickname
			String myNickName = nicknameEdit.getText().toString();
			// A non-empty nickname is trimmed, so "  abc  " is sent as "abc" and a nickname of
			// only spaces becomes empty.
			if (!TextUtils.isEmpty(myNickName)) {
				myNickName = myNickName.trim();
			} 
			//password
			password = passwordEdit.getText().toString();
			// Password length is checked first and must be 6 to 16 characters, so both "12345" and
			// a 17-character password get the length tip.
			if (TextUtils.isEmpty(password) || password.length() < 6  || password.length() > 16) {
				showTip(SsoManager.getStringByName(context, "migu_sso_str_min_password"));
				return;
			}

			// A blank nickname is reported only after the password has passed its length check.
			if (myNickName != null && myNickName.length() == 0) {
				showTip(SsoManager.getStringByName(context, "migu_sso_str_nickname_null"));
				return;
			}
			// Spaces and then multibyte characters are rejected; the first failing check shows its
			// tip and returns.
			if (password.contains(" ")) {
				showTip(SsoManager.getStringByName(context, "migu_sso_str_pwd_contain_null"));
				return;
			}
			if(InputUtils.hasMultibyteChars(password.toString())) {
				showTip(SsoManager.getStringByName(context, "migu_sso_str_pwd_format_err"));
				return;
			}
			// The same email is handed to RegisterTokenListener for its event broadcasts.
			String myAccount = email;
			String myPassword = password;
			// progressBar stays visible until RegisterHandler2 hides it on the next message.
			progressBar.setVisibility(View.VISIBLE);
			authApi.registerUser(appId, appKey, myAccount, myPassword, myNickName, getLanguage(), new RegisterTokenListener(this, myAccount));
		}else if (view == backButton) {
			// The keyboard is hidden before popping back; the host must be a BaseSSOActivity for
			// the cast.
			hideKeyboard();
			BaseSSOActivity activity = (BaseSSOActivity) getActivity();
			FragmentManager fm = activity.getSupportFragmentManager();
			fm.popBackStack();
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = ResourceUtil2.getLayoutId(getActivity(), "migu_sso_fragment_register");
        return inflater.inflate(layoutId, container, false);
	}

    @Override
    public void onDestroy() {
		super.onDestroy();
		// loadingDialog is created lazily by showTip, so it is null if no tip was ever shown.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The listener added in onViewCreated is removed here with the API-16 method, or with its
		// deprecated older name below 16.
		if (Build.VERSION.SDK_INT >= 16) {
			contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else{
			contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		Activity activity = getActivity();
		// No activity or window means there is nothing to measure.
		if (activity == null || activity.getWindow() == null
		|| activity.getWindow().getDecorView() == null){
			return;
		}
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		int currentWindowHeight = r.height();
		// Zero is skipped so that 0 in lastWindowHeight keeps meaning that no baseline has been
		// taken.
		if (currentWindowHeight==0){
			return;
		}
		boolean isVisible =false;
		// The first non-zero height is the keyboard-closed baseline, and a change away from or
		// back to it is a toggle. With a baseline of 1800, 1800 to 1100 moves the spacers to 11, 6
		// and 17 dp and 1100 to 1800 restores 56, 16 and 37 dp. A change between two non-baseline
		// heights only updates lastWindowHeight.
		if (lastWindowHeight==0){
			lastWindowHeight = currentWindowHeight;
			keyboardClosedHeight = currentWindowHeight;
		}else if (lastWindowHeight!=currentWindowHeight ){
			if (lastWindowHeight==keyboardClosedHeight|| currentWindowHeight==keyboardClosedHeight){
                isVisible = true;
            }
            lastWindowHeight = currentWindowHeight;
		}

		if (isVisible){
			if (keyboardClosedHeight==currentWindowHeight){
				//软键盘关闭
				SsoManager.startViewAnimation(nicknameView, SsoManager.dpToPx(context,nicknameTopClosed),SsoManager.dpToPx(context,nicknameTopOpen));
				SsoManager.startViewAnimation(tipsView, SsoManager.dpToPx(context,tipsTopClosed),SsoManager.dpToPx(context,tipsTopOpen));
				SsoManager.startViewAnimation(signUpView, SsoManager.dpToPx(context,signUpTopClosed),SsoManager.dpToPx(context,signUpTopOpen));

			}else{
				SsoManager.startViewAnimation(nicknameView, SsoManager.dpToPx(context,nicknameTopOpen),SsoManager.dpToPx(context,nicknameTopClosed));
				SsoManager.startViewAnimation(tipsView, SsoManager.dpToPx(context,tipsTopOpen),SsoManager.dpToPx(context,tipsTopClosed));
				SsoManager.startViewAnimation(signUpView, SsoManager.dpToPx(context,signUpTopOpen),SsoManager.dpToPx(context,signUpTopClosed));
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
		loginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// The layout listener is registered here and removed in onDetach.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		// The watchers are attached before the default nickname is set, so the setText below fires
		// NicknameWatcher and marks the nickname filled.
		nicknameEdit.addTextChangedListener(new NicknameWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordWatcher2(this));
		//展示默认值
		if (useDefaults) {
			nicknameEdit.setText(ResourceUtil2.getStringId(context, "migu_sso_str_default_nickname"));
		}
	}

	/**
	 * Creates the popup on first use and anchors every tip to the title bar.
	 */
	void showTip(String msg) {
		if (loadingDialog == null) {
			loadingDialog = new SsoTipsPopup(getActivity());
		}
		loadingDialog.show(titleBar, true, msg);
	}

    /**
     * initHandler reads "email" from this bundle.
     */
    public static SsoBaseFragment newInstance(Bundle bundle) {
        SsoBaseFragment fragment = new RegisterFragment() ;
        fragment.setArguments(bundle) ;
        return fragment;
    }
}
