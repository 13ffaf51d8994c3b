/*
 * Base screen class: it makes the framework lifecycle callbacks final and forwards each to an
 * overridable hook ending in BM, so subclasses extend onCreateBM, onResumeBM and the others
 * instead. onCreate removes the title bar, sets TAG and gets the network manager before any hook
 * runs. onCreateBM then calls initView, builds the data object from createDataObject, registers
 * the activity as its listener and triggers a refresh, and results return through
 * dataObjectChanged to refreshUI. Each resume syncs the common request headers with the login
 * state and asks MarkingSDK for a page exposure, which may show a float or dialog through
 * DialogManager.
 */
package com.cmcc.valrerex.foundation;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.marking.DialogManager;
import com.cmcc.valrerex.foundation.marking.bean.MarkingDialogBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseObjectUtil;
import com.cmcc.valrerex.foundation.util.FormatUtils;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.viewcount.OnMultiClickListener;
import com.google.gson.Gson;
import com.zendarel.markingsdk.MarkingSDK;
import com.zendarel.markingsdk.listener.OnActivityExposeListener;
import com.zendarel.markingsdk.model.bean.EventBean;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.uem.statistics.page.PageAgent;

import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.json.JSONObject;

public abstract class BaseActivity extends SwipeBackActivity implements BaseObjectListener, View.OnClickListener {

    /**
     * Defaults to the class name through getTagName and keys this screen's RouterParams entries,
     * so getParam and the cleanup in onPauseBM must see the same value; overriding getTagName
     * changes both.
     */
    protected String TAG;
    /**
     * True from onPause until the next onResume, so subclasses can check it before touching UI
     * from late callbacks.
     */
    protected boolean isOnPause;
    private BaseObject dataObject;
    private Dialog loadingDialog;
    /**
     * Set in onStop only when the whole app has left the foreground or the screen is locked, and
     * reset to 0 in onDestroy.
     */
    private long startTime;
    private long endTime;
    private static final int SPACE_TIME = 300;
    private boolean isPortrait;
    private NetworkManager networkManager;
    /**
     * dialogManager and markingDialogBean describe the float or dialog from the latest MarkingSDK
     * exposure; onExposed replaces them and onCloseView and getDialogManager read them.
     */
    private DialogManager dialogManager;
    private MarkingDialogBean markingDialogBean;

    /**
     * Called once in onCreate before any hook, so the manager exists for preOnCreateBM; override
     * to supply another implementation.
     */
    protected NetworkManager createNetworkManager() {
        return RetrofitNetworkManager.getInstance(this);
    }
    /**
     * The window feature must be requested before super.onCreate installs the decor, and TAG and
     * networkManager are ready before preOnCreateBM so early subclass code can use them;
     * onCreateBM runs after super so it can set the content view.
     */
    protected final void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        TAG = getTagName();
        networkManager = createNetworkManager();
        preOnCreateBM(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The override further down turns this into false on Android O and later.
        setSwipeBackEnable(true);
        onCreateBM(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        LanguageSelectedHelper.setLocal(newBase);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent in later hooks returns the newest launch extras
        // instead of the first ones.
        setIntent(intent);
    }

    @Override
    public final void setContentView(@LayoutRes int resId) {
        super.setContentView(resId);
        ButterKnife.bind(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
        // Only this overload turns on ButterKnife debug logging.
        ButterKnife.setDebug(true);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    protected DialogManager getDialogManager() {
        return dialogManager;
    }

    protected NetworkManager getNetworkManager() {
        return networkManager;
    }

    /**
     * The first child of the system content frame is the root of the layout given to
     * setContentView; it is null before any content is set.
     */
    public ViewGroup getRootView() {
        ViewGroup rootView = findViewById(android.R.id.content);
        return (ViewGroup) rootView.getChildAt(0);
    }

    /**
     * initView runs before the data object exists, so views are ready when refreshUI first fires;
     * a null data object means the screen loads nothing and no listener or refresh is set up.
     */
    protected void onCreateBM(Bundle savedInstanceState) {
        initView();
        dataObject = createDataObject();
        if (dataObject != null) {
            dataObject.setListener(this);
            dataObject.refresh();
        }
    }

    public BaseObject getDataObject() {
        return dataObject;
    }

    protected final void onStart() {
        super.onStart();
        onStartBM();
    }

    protected final void onRestart() {
        super.onRestart();
        onRestartBM();
    }

    /**
     * Headers are resynced on every resume so a login or logout on another screen applies before
     * this screen sends requests; viewShowPocket runs last, after onResumeBM.
     */
    protected final void onResume() {
        super.onResume();
        isOnPause = false;
        if (UserService.getInstance(ApplicationContext.application).hasActiveAccount()) {
            addUserInfoHeaders();
        } else {
            removeUserInfoHeaders();
        }
        onResumeBM();
        viewShowPocket();
    }

    /**
     * Subclasses that override this should call super to keep PageAgent page timing.
     */
    protected void onResumeBM() {
        PageAgent.onResume(this,getClass().getName());
    }

    protected final void onPause() {
        super.onPause();
        isOnPause = true;
        // MarkingSDK is released only when the activity is finishing, and before onPauseBM runs.
        if (isFinishing()) {
            MarkingSDK.release();
        }
        onPauseBM();
    }

    protected void onPauseBM() {
        PageAgent.onPause(this);
        // Router parameters for TAG are dropped only when finishing and isBindParam is true; a
        // subclass returning false keeps them for later screens.
        if (isFinishing() && isBindParam()) {
            RouterParams.getInstance().clearTagParams(TAG);
        }
    }

    protected final void onStop() {
        super.onStop();
        // Checked after super.onStop, so a locked screen also counts as going to the background.
        if (isBackground(this)) {//记录退到后台的时间
            startTime = System.currentTimeMillis();
        }
        onStopBM();
    }

    public String getTagName() {
        return getClass().getName();
    }

    protected final void onDestroy() {
        super.onDestroy();
        // Pending requests of this manager are cancelled before onDestroyBM, so subclass teardown
        // sees no further callbacks from them.
        networkManager.cancelAll();
        startTime = 0;
        endTime = 0;
        onDestroyBM();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Updated only on configuration changes, so it stays false until the first change arrives.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveInstanceStateBM(outState);
    }

    public void lockUI(String msg) {
        // A new dialog is built only when none is showing, so repeated calls during loading keep
        // the existing dialog and its first message.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = UiUtil.createLoadingDialog(this, msg);
        }
    }

    public boolean islockingUI() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void unlockUI() {
        if (loadingDialog != null) {
            UiUtil.closeLoadingDialog(loadingDialog);
        }
    }


    /**
     * BaseObjectUtil does the shared response handling first, then refreshUI gets the same
     * requestId to tell requests apart.
     */
    public void dataObjectChanged(BaseObject dataSource, int requestId) {
        BaseObjectUtil.dataObjectChanged(this, dataSource, requestId);
        refreshUI(dataSource, requestId);
    }

    /**
     * Failure handling is left entirely to BaseObjectUtil; refreshUI is not called.
     */
    public void dataObjectFailed(BaseObject dataSource, int totalTimes, JSONObject errorInfo) {
        BaseObjectUtil.dataObjectFailed(this, dataSource, totalTimes, errorInfo);
    }

    public abstract void refreshUI(BaseObject dataSource, int requestId);

    protected abstract BaseObject createDataObject();

    protected abstract void initView();

    protected void onStartBM() {
    }


    protected void onRestartBM() {
    }

    protected void onStopBM() {
    }


    protected void onSaveInstanceStateBM(Bundle outState) {
    }

    protected void onDestroyBM() {
    }

    protected void preOnCreateBM(Bundle savedInstanceState) {
    }

    /**
     * 页面ID
     *
     * @return 页面ID
     */
    public abstract String getPageId();

    /**
     * Sent as objectId of the exposure event in viewShowPocket; null by default.
     */
    public String getContentId() {
        return null;
    }

    /**
     * Reads entry number which from the parameters stored under this screen's TAG.
     */
    public Object getParam(int which) {
        return RouterParams.getInstance().getParam(TAG, which);
    }

    /**
     * Return false to keep this screen's router parameters after it finishes.
     */
    protected boolean isBindParam() {
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(@IdRes int id) {
        try {
            return (T) super.findViewById(id);
        } catch (Exception e) {
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(@IdRes int id, View.OnClickListener listener) {
        try {
            View view = super.findViewById(id);
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
            return (T) view;
        } catch (Exception e) {
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(@IdRes int id, final OnMultiClickListener listener) {
        try {
            View view = super.findViewById(id);
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
            return (T) view;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Each header is added only when its field is non-empty, so an empty field leaves any header
     * of that name from an earlier call in place; userInfo is encoded with
     * FormatUtils.formatEncode first.
     */
    public void addUserInfoHeaders() {
        AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
        if (!TextUtils.isEmpty(authUserBean.userId)) {
            networkManager.addCommonHeader("userId", authUserBean.userId);
        }
        if (!TextUtils.isEmpty(authUserBean.userToken)) {
            networkManager.addCommonHeader("userToken", authUserBean.userToken);
        }
        if (!TextUtils.isEmpty(authUserBean.mobile)) {
            networkManager.addCommonHeader("mobile", authUserBean.mobile);
        }
        if (!TextUtils.isEmpty(authUserBean.sign)) {
            networkManager.addCommonHeader("sign", authUserBean.sign);
        }
        if (!TextUtils.isEmpty(authUserBean.userInfo)) {
            networkManager.addCommonHeader("userInfo", FormatUtils.formatEncode(authUserBean.userInfo.toString()));
        }
    }

    /**
     * Removes exactly the five header names that addUserInfoHeaders can set.
     */
    public void removeUserInfoHeaders() {
        networkManager.removeCommonHeader("userId");
        networkManager.removeCommonHeader("userToken");
        networkManager.removeCommonHeader("mobile");
        networkManager.removeCommonHeader("sign");
        networkManager.removeCommonHeader("userInfo");
    }

    /**
     * Finds this app's process by matching the process name to the package name; it counts as
     * background when its importance is neither FOREGROUND nor VISIBLE, or when the keyguard
     * restricts input, and the result is false if no process matches.
     */
    public boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (TextUtils.equals(appProcess.processName, context.getPackageName())) {
                boolean isBackground = appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                boolean isLockedState = keyguardManager.inKeyguardRestrictedInputMode();
                return isBackground || isLockedState;
            }
        }
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            Boolean isSimulationCrash = SharedPreferencesHelper.getInstance(this).getBoolean("key_simulation_crash", false);
            if (SwitchConfig.getInstance().isDebug() && isSimulationCrash) {
                String[] nulls = new String[]{"0", "1", "2"};
                String crash = nulls[nulls.length];
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void viewShowPocket() {
        // Exposure event of type 1 for this page, stamped with the server time taken from the last
        // response header and the current network type.
        EventBean bean = new EventBean(1, getPageId(), ApplicationContext.serviceTimeFromResponseHeader, NetworkUtil.getMarkingNetworkType(this));
        bean.objectId = getContentId();
        MarkingSDK.viewShow(bean, new OnActivityExposeListener() {
            @Override
            public void onExposedFailed(String reason) {

            }

            @Override
            public void onExposed(JSONObject jsonObject, EventBean bean) {
                //非本页面数据 不展示
                if (bean == null || bean.pageId == null || !bean.pageId.equals(getPageId())) {
                    return;
                }
                if (jsonObject != null) {
                    //已经有浮标了 不展示新浮标
                    if(dialogManager != null && dialogManager.isShow()){
                        return;
                    }
                    markingDialogBean = new Gson().fromJson(jsonObject.toString(), MarkingDialogBean.class);
                    dialogManager = new DialogManager(BaseActivity.this, markingDialogBean, getRootView(), bean);
                    // The two float-image component types are attached as a view over the root
                    // layout; any other type opens as a dialog through jumpDialog.
                    if ("POPUP_FLOAT_IMG".equals(dialogManager.getCompType()) || "PRIZE_FLOAT_IMG".equals(dialogManager.getCompType())) {
                        dialogManager.setView();
                    } else {
                        dialogManager.jumpDialog();
                    }
                }
            }

            @Override
            public void onCloseView(EventBean bean, String reason) {
                // Nothing happens unless an exposure has already been shown; otherwise its
                // activity is cancelled in MarkingSDK and the float view removed.
                if (markingDialogBean != null) {
                    MarkingSDK.cancelActivity(markingDialogBean.activityCode);
                    if (dialogManager != null) {
                        dialogManager.removeView();
                    }
                }
            }
        });
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {

        // From API 26 on, swipe-back is always disabled whatever the caller asks for.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.setSwipeBackEnable(false);
        } else {
            super.setSwipeBackEnable(enable);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after finish so it applies to this closing transition.
        overridePendingTransition(R.anim.close_left_in, R.anim.close_left_out);
    }

    @Override
    public void onClick(View v) {
        // Click tracking for views using this activity as listener; overrides should call super to
        // keep it.
        UEMAgent.onClick(v);
    }
}
