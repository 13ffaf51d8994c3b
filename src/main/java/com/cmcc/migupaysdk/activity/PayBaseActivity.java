/*
 * Base activity for the payment screens. Each instance registers itself in a shared static list,
 * so exit can finish all of them. It copies the payment fields of the PayGlobal singleton into the
 * saved-instance Bundle and back, so recreation does not lose the order in progress. It also locks
 * portrait unless a subclass opts out, pins resources to default configuration, and forwards
 * resume and pause to PageAgent. Subclasses get helpers for the title bar, soft keyboard, progress
 * dialog and toasts.
 */
package com.cmcc.migupaysdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.migupaysdk.PayGlobal;
import com.cmcc.migupaysdk.util.ResourceUtil;
import com.cmcc.migupaysdk.util.SimpleToast;
import com.cmcc.migupaysdk.util.StringUtils;
import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.uem.statistics.page.PageAgent;

import java.util.ArrayList;

public class PayBaseActivity extends Activity {
    /**
     * Static, so it holds live instances of every subclass at once. Entries are added in onCreate
     * and removed in onDestroy or exit.
     */
    protected static ArrayList<Activity> arrayListActivity = new ArrayList<>();
    private ImageView mTitleLeft;
    private Activity mBaseActivity;
    protected Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mBaseActivity = this;
        if (isNeedRequestOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        arrayListActivity.add(this);
        // The Bundle is non-null only when the system recreates the activity. Each key must match
        // the one written in onSaveInstanceState. A missing key yields null, 0 or false, and that
        // value overwrites the singleton field.
        if(null != savedInstanceState){
            PayGlobal.getInstance().totalPrice = savedInstanceState.getString("totalPrice");
            PayGlobal.getInstance().productInfo = savedInstanceState.getString("productInfo");
            PayGlobal.getInstance().bankCode = savedInstanceState.getString("bankCode");
            PayGlobal.getInstance().idValue = savedInstanceState.getString("idValue");
            PayGlobal.getInstance().accountName = savedInstanceState.getString("accountName");
            PayGlobal.getInstance().appId = savedInstanceState.getString("appId");
            PayGlobal.getInstance().code = savedInstanceState.getString("code");
            PayGlobal.getInstance().companyID = savedInstanceState.getString("companyID");
            PayGlobal.getInstance().email = savedInstanceState.getString("email");
            PayGlobal.getInstance().holdPay = savedInstanceState.getString("holdPay");
            PayGlobal.getInstance().msisdn = savedInstanceState.getString("msisdn");
            PayGlobal.getInstance().privateKey = savedInstanceState.getString("privateKey");
            PayGlobal.getInstance().productID = savedInstanceState.getString("productID");
            PayGlobal.getInstance().returnUrl = savedInstanceState.getString("returnUrl");
            PayGlobal.getInstance().sdkVersion = savedInstanceState.getString("sdkVersion");
            PayGlobal.getInstance().signNoticeURL = savedInstanceState.getString("signNoticeURL");
            PayGlobal.getInstance().statusCode = savedInstanceState.getString("statusCode");
            PayGlobal.getInstance().token = savedInstanceState.getString("token");
            PayGlobal.getInstance().transactionCode = savedInstanceState.getString("transactionCode");
            PayGlobal.getInstance().transactionId = savedInstanceState.getString("transactionId");
            PayGlobal.getInstance().URL_PAY_ROOT = savedInstanceState.getString("URL_PAY_ROOT");
            PayGlobal.getInstance().version = savedInstanceState.getString("version");
            PayGlobal.getInstance().accountType = savedInstanceState.getInt("accountType");
            PayGlobal.getInstance().idType = savedInstanceState.getInt("idType");
            PayGlobal.getInstance().isWechatOpen = savedInstanceState.getBoolean("isWechatOpen");
            PayGlobal.getInstance().weChatPayEntrance = savedInstanceState.getInt("weChatPayEntrance");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every field read back in onCreate is written here under the same key, so a new PayGlobal
        // field needs an entry in both places.
        if(null != outState){
            outState.putString("totalPrice",PayGlobal.getInstance().totalPrice);
            outState.putString("productInfo",PayGlobal.getInstance().productInfo);
            outState.putString("bankCode",PayGlobal.getInstance().bankCode);
            outState.putString("idValue",PayGlobal.getInstance().idValue);
            outState.putString("accountName",PayGlobal.getInstance().accountName);
            outState.putString("appId",PayGlobal.getInstance().appId);
            outState.putString("code",PayGlobal.getInstance().code);
            outState.putString("companyID",PayGlobal.getInstance().companyID);
            outState.putString("email",PayGlobal.getInstance().email);
            outState.putString("holdPay",PayGlobal.getInstance().holdPay);
            outState.putString("msisdn",PayGlobal.getInstance().msisdn);
            outState.putString("privateKey",PayGlobal.getInstance().privateKey);
            outState.putString("productID",PayGlobal.getInstance().productID);
            outState.putString("returnUrl",PayGlobal.getInstance().returnUrl);
            outState.putString("sdkVersion",PayGlobal.getInstance().sdkVersion);
            outState.putString("signNoticeURL",PayGlobal.getInstance().signNoticeURL);
            outState.putString("statusCode",PayGlobal.getInstance().statusCode);
            outState.putString("token",PayGlobal.getInstance().token);
            outState.putString("transactionCode",PayGlobal.getInstance().transactionCode);
            outState.putString("transactionId",PayGlobal.getInstance().transactionId);
            outState.putString("URL_PAY_ROOT",PayGlobal.getInstance().URL_PAY_ROOT);
            outState.putString("version",PayGlobal.getInstance().version);
            outState.putInt("accountType",PayGlobal.getInstance().accountType);
            outState.putInt("idType",PayGlobal.getInstance().idType);
            outState.putBoolean("isWechatOpen",PayGlobal.getInstance().isWechatOpen);
            outState.putInt("weChatPayEntrance",PayGlobal.getInstance().weChatPayEntrance);
        }
    }

    /**
     * 设置系统字体大小不影响app内字体大小
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // setToDefaults resets every configuration field, including fontScale to 1.
        // updateConfiguration applies this on each call, so text sizes ignore the system font
        // setting.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 获取SDK版本信息
     *
     * @param context context
     */
    private void getSdkVersion(Context context) {
        // Leaves sdkVersion unchanged when the host package has no version name or the lookup
        // throws.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (!StringUtils.isEmpty(versionName)) {
                PayGlobal.getInstance().sdkVersion = versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses override this to return false and keep whatever orientation the system picks.
     */
    protected boolean isNeedRequestOrientation() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageAgent.onPause(this);
    }

    public void exit() {
        // Finishes from the newest entry back to the oldest. Each pass removes one element, so the
        // loop ends even for null or already-finishing entries. The later removal in each
        // activity's onDestroy then finds nothing.
        while (arrayListActivity.size() > 0) {
            Activity a = arrayListActivity.get(arrayListActivity.size() - 1);
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
            arrayListActivity.remove(a);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog so it does not outlive this activity's window.
        cancelProcessDialog();
        arrayListActivity.remove(this);
    }

    /**
     * 初始化标题栏
     *
     */
    protected void showTitle(String title) {
        // A layout containing both view ids must already be set. mBaseActivity is assigned in
        // onCreate, so this cannot be called earlier.
        TextView titleText = (TextView) findViewById(ResourceUtil.getId(mBaseActivity, "union_pay_title_name_tv"));
        mTitleLeft = (ImageView) findViewById(ResourceUtil.getId(mBaseActivity, "union_pay_title_back_iv"));
        titleText.setText(title);
        mTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                startFinish();
            }
        });
    }

    /**
     * Serves as the title bar's back action; it hides the keyboard before finishing so the
     * keyboard is not left over the previous screen.
     */
    protected void startFinish() {
        closeSoftInput();
        finish();
    }

    protected void hideLeft() {
        // Looks the view up again, so this works even when showTitle was never called.
        mTitleLeft = (ImageView) findViewById(ResourceUtil.getId(mBaseActivity, "union_pay_title_back_iv"));
        mTitleLeft.setVisibility(View.GONE);
    }

    protected void cancelProcessDialog() {
        if (mDialog != null) {
            mDialog.cancel();
            // Clearing the field makes a second call, for example from onBackPressed and then
            // onDestroy, do nothing.
            mDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden while the focused view still has a window, before the default
        // back handling starts finishing.
        closeSoftInput();
        super.onBackPressed();
        cancelProcessDialog();
        if (mBaseActivity != null) {
            mBaseActivity.finish();
        }
    }

    public void closeSoftInput() {
        InputMethodManager inputManager = (InputMethodManager) mBaseActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so nothing is hidden.
        if (inputManager != null && mBaseActivity.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(mBaseActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showSimpleToast(Context context, String msg){
        new SimpleToast(context, msg).show();
    }

}
