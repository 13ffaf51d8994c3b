/*
 * Screen that starts the SDK login through LoginUtil and then closes. When opened from a web view,
 * it keeps the caller's JS_ID and JS_CRUMB and waits until the user comes back to it. It then
 * returns a result saying whether an active account with a uid now exists. Otherwise it finishes
 * right after starting the login.
 */
package com.cmcc.valrerex.foundation.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UniformToast;
import com.zendarel.mgfoundation.R;

/**<p>类描述:登录Activity <p>
 */
public class SdkLoginActivity extends BaseActivity {
	public static final String PARAM_FROM_PAGE = "FROM_PAGE";
	public static final String PARAM_IS_SUCCESS = "IS_SUCCESS";
	public static final String PARAM_JS_ID = "JS_ID";
	public static final String PARAM_JS_CRUMB = "JS_CRUMB";

	public static final int SOURCE_OTHER = 0;
	public static final int SOURCE_WEBVIEW = 1;

	/**
	 * Set once from the launching intent; finish() checks it to decide whether to return a result.
	 */
	private int fromPage = SOURCE_OTHER;
	private int jsId = -1;
	private int jsCrumb = -1;
	private boolean isFirstIn = true;


	@Override
	protected void onCreateBM(Bundle savedInstanceState) {
		fromPage = getIntent().getIntExtra(PARAM_FROM_PAGE, SOURCE_OTHER);
		if (SOURCE_WEBVIEW == fromPage) {
			jsId = getIntent().getIntExtra(PARAM_JS_ID, -1);
			jsCrumb = getIntent().getIntExtra(PARAM_JS_CRUMB, -1);
		}

		new LoginUtil(this).startSDKLogin(this);
		if (SOURCE_WEBVIEW != fromPage) {
			finish();
		} else {
			UniformToast.show_msg(getApplicationContext(), ApplicationContext.application.getString(R.string.foundation_perpare_jump));
		}
	}

	@Override
	public void onResumeBM() {
		super.onResumeBM();
		// The first resume follows creation and is skipped. The next one means the login screen
		// opened on top has returned, so the activity closes.
		if(isFirstIn){
			isFirstIn = false;
		}else{
			this.finish();
		}
	}

	@Override
	public void finish() {
		if (fromPage == SOURCE_WEBVIEW) {
			Intent intent = new Intent();
			User user = UserService.getInstance(this).getActiveAccountInfo();
			// For example, an active account with uid "42" gives IS_SUCCESS true, while no account
			// or an empty uid gives false.
			if (user != null && !TextUtils.isEmpty(user.getUid())) {
				intent.putExtra(PARAM_IS_SUCCESS, true);
			} else {
				intent.putExtra(PARAM_IS_SUCCESS, false);
			}

			intent.putExtra(PARAM_JS_ID, jsId);
			intent.putExtra(PARAM_JS_CRUMB, jsCrumb);
			setResult(RESULT_OK, intent);
		}

		super.finish();
	}

	@Override
	protected void initView() {
	}

	@Override
	public void refreshUI(BaseObject dataObject, int flag) {
	}


	@Override
	protected BaseObject createDataObject() {
		return null;
	}

	@Override
	public String getPageId() {
		return null;
	}
}
