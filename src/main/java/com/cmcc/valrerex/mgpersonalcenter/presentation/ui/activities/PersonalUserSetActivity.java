/*
 * Settings screen that shows and edits playback and download preferences, cache size, display
 * language, version labels and logout. initView builds the layout, creates
 * PersonalUserSetPresenterImpl and calls initSetState; the View callbacks showInitSet,
 * showCheckVersion and onUserLogOut then fill the screen or close it. Toggle taps write their new
 * state straight to SettingManager or shared preferences. List choices and the logout confirmation
 * use AlertView dialogs stored in fields, and onItemClick tells their results apart by comparing
 * the sender with those fields. The fields onClickCount and lastClickTime hold the hidden-tap
 * counter that opens the developer or log page.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.LanguageSelectedHelper;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.asimplecache.ACache;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.UserSetBeanDao;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.bean.UserSetBean;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.model.BindDeviceInfoModel;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.task.TaskManager;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.FileSizeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.DevelopmentActivity;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.diagnose.LogActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalSetPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalUserSetPresenterImpl;
import com.valrerex.foundation.modularization.login.event.LogOutMessage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.zendarel.markingsdk.MarkingSDK;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: <用户设置界面><br>
 */
@Route(path = "/personal/set")
public class PersonalUserSetActivity extends BaseActivity implements PersonalSetPresenter.View, OnItemClickListener, OnDismissListener , CompoundButton.OnCheckedChangeListener{

    @BindView(2131493083)
    TextView mSetPlayVideoNoTitle;
    @BindView(2131493087)
    ToggleButton mSetHardwareACCBt;
    @BindView(2131493283)
    TextView mClearCacheSizeTV;
    @BindView(2131493086)
    ToggleButton mSetDownLoad2GBt;
    @BindView(2131493089)
    ToggleButton mSetPlayJumpHeadBt;
    @BindView(2131493270)
    TextView mCheckNewVersion;
    @BindView(2131496358)
    Button mUserLogout;
    @BindView(2131493463)
    TextView mDownDefinitTv;
    @BindView(2131493469)
    TextView mDownListNumTv;
    @BindView(2131494854)
    TextView mPersonalCenterTitleTV;
    @BindView(2131493406)
    ToggleButton mCustomDelMV;

    @BindView(2131496593)
    TextView mVersionCodeTv;

    @BindView(2131496596)
    TextView mVersionName;

    /**
     * Dialogs are created on first use and reused; onItemClick sets most of them to null after a
     * choice, so the next tap builds a new one.
     */
    private AlertView mAlertDownDefinitionView = null;
    private AlertView mAlertDownNumView = null;
    private AlertView mAlertVipView = null;
    private AlertView mAlertLogOut = null;
    private AlertView mAlert4GInform = null;
    private AlertView mAlert4GNotitle = null;
    private PersonalSetPresenter mPersonalSetPresenter = null;
    private UserSetBeanDao mUserSetBeanDao;
    /**
     * Last update flag received in showCheckVersion.
     */
    private boolean bUpdateNew = false;

    /**
     * Count of quick consecutive taps and the time of the latest tap, shared by both hidden-entry
     * labels.
     */
    private int onClickCount = 0;
    private long lastClickTime = 0;

    private SharedPreferencesHelper mSpHelper;

    @BindView(2131493088)
    ToggleButton hideMatchScoreSwitch;
    @BindView(2131494096)
    RelativeLayout mInvitationGift;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_center_set);

        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_setting));
        mCustomDelMV.setVisibility(View.GONE);
        // The logout button is shown only while an active account exists; onUserLogOut
        // re-evaluates this.
        mUserLogout.setVisibility(UserService.getInstance(this).hasActiveAccount() ? View.VISIBLE : View.GONE);
        showCacheSize();
        mVersionCodeTv.setText(Constants.clientId);
        mPersonalSetPresenter = new PersonalUserSetPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(),this,this);
        mPersonalSetPresenter.initSetState();
        mSpHelper = SharedPreferencesHelper.getInstance(getApplicationContext());
        mVersionName.setText(String.format("V%s", AppUtil.getVersionName(this)));
        // The invitation row is made visible only for province code "18"; otherwise it keeps the
        // visibility from the layout.
        if ("18".equals(ProvinceSerivce.newInstance().getProvinceCode())){

            mInvitationGift.setVisibility(View.VISIBLE);
        }
        initSwitchState();
    }
    private void initSwitchState()
    {
        // The switch is set from the stored flag before the listener is attached, so this
        // setChecked does not write the value back through onCheckedChanged.
        hideMatchScoreSwitch.setChecked(SharedPreferencesHelper.getInstance(getBaseContext()).getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE));
        hideMatchScoreSwitch.setOnCheckedChangeListener(this);
    }


    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int action) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    private void showCacheSize() {

        // The Fresco disk cache is trimmed before it is measured, and a negative size is clamped
        // to 0 so it cannot reduce the total.
        Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
        long cacheSize = Math.max(0, Fresco.getImagePipelineFactory().getMainFileCache().getSize());
        // The apk, log, snapshop and thumb folders under CACHE_FILE_ADRESS and ACache's size are
        // added to the byte total before formatting.
        cacheSize += FileSizeUtil.getFileOrFilesSize(GlobalParam.CACHE_FILE_ADRESS + "apk/", 1);
        cacheSize += FileSizeUtil.getFileOrFilesSize(GlobalParam.CACHE_FILE_ADRESS + "log/", 1);
        cacheSize += FileSizeUtil.getFileOrFilesSize(GlobalParam.CACHE_FILE_ADRESS + "snapshop/", 1);
        cacheSize += FileSizeUtil.getFileOrFilesSize(GlobalParam.CACHE_FILE_ADRESS + "thumb/", 1);
        cacheSize += ACache.get(this).getCacheSize();
        // When the total is no bytes, the label is set to 0.00B.
        if (cacheSize <= 0) {
            mClearCacheSizeTV.setText("0.00B");
        } else {
            // A positive byte total is formatted by UiUtil.getFileSize.
            mClearCacheSizeTV.setText(UiUtil.getFileSize(cacheSize));
        }
    }


    @BindView(2131494258)
    TextView languageSelect;
    @Override
    public void showInitSet(UserSetBean userSetBean, UserSetBeanDao mUserSetBeanDao) {

        // Each toggle and label reflects the stored UserSetBean. The DAO is kept in
        // mUserSetBeanDao.
        mSetHardwareACCBt.setChecked(userSetBean.getMHardAccState());
        mSetDownLoad2GBt.setChecked(userSetBean.getMDownLoad2GState());
        mSetPlayJumpHeadBt.setChecked(userSetBean.getMJumpPlayVideoState());
        // The stored definition value is used directly as an index, matching onItemClick, which
        // stores the chosen position unchanged.
        mDownDefinitTv.setText(GlobalParam.DOWNLOAD_DEFINITION_TYPE[userSetBean.getMDownLoadDefinitionState()]);
        // The count label shows the stored number itself, whereas onItemClick stores position + 1
        // and labels from DOWNLOAD_NUM_TYPE[position]. For example, picking position 2 stores 3.
        mDownListNumTv.setText(userSetBean.getMDownLoadNumState() + getString(R.string.mgpersonal_unit_ge));
        this.mUserSetBeanDao = mUserSetBeanDao;
        // The stored type is converted to an index by subtracting 1. A stored 2 gives index 1, and
        // a stored 0 gives -1, which is clamped to index 0.
        int typePosition = mSpHelper.getIntValue("key_4g_title_type") - 1;
        if (typePosition < 0) {
            typePosition = 0;
        }
        mSetPlayVideoNoTitle.setText(GlobalParam.FOUR_G_NO_TITLE[typePosition]);
        // The listener is replaced each time showInitSet runs and opens the language picker.
        languageSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                LanguageSelectActivity.start(PersonalUserSetActivity.this);
            }
        });
        resetSelectedLanguage();
    }

    private void resetSelectedLanguage(){
        String language = LanguageSelectedHelper.getSetLanguageString(this);
        // An empty saved language shows the automatic-language label instead.
        if (TextUtils.isEmpty(language)){
            language = getResources().getString(R.string.language_type_auto);
        }
        languageSelect.setText(language);
    }

    @Override
    public void showCheckVersion(boolean bUpdate) {
        bUpdateNew = bUpdate;
        // The new-version marker is visible only when the latest check reported an update.
        mCheckNewVersion.setVisibility(bUpdateNew ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.back_personal_center_bt)
    public void backMainButton() {
        finish();
    }

    @OnClick(2131493269)
    public void onClickCheckVersion(){
    }

    @OnClick(2131493087)
    public void onClickSetHardwareAcc() {
        // ToggleButton flips its checked state before click listeners run, so isChecked here is
        // already the new value.
        SettingManager.getInstance(this).setmHardAccState(mSetHardwareACCBt.isChecked());
    }

    @OnClick(2131494919)
    public void onClickSet4gNoTitle() {
        // Action sheet over FOUR_G_NO_TITLE; this activity receives both the item click and the
        // dismiss callbacks.
        if (mAlert4GNotitle == null) {
            mAlert4GNotitle = new AlertView(getString(R.string.mgpersonal_select_4g_tip),
                    null,
                    getString(R.string.mgpersonal_cancel),
                    null,
                    GlobalParam.FOUR_G_NO_TITLE,
                    this,
                    AlertView.Style.ActionSheet,
                    this
            );
        }
        mAlert4GNotitle.show();
    }

    @OnClick(2131493089)
    public void onClickSetJumpHead() {
        SettingManager.getInstance(this).setmJumpPlayVideoState(mSetPlayJumpHeadBt.isChecked());
    }

    @OnClick(2131493086)
    public void onClickSetDown2G() {
        SettingManager.getInstance(this).setmDownLoad2GState(mSetDownLoad2GBt.isChecked());
    }

    @OnClick(2131494882)
    public void onClickJumpPersonalEdit() {
        ARouter.getInstance().build("/personal/user_edit").navigation();
    }


    @OnClick(2131494886)
    public void onClickJumpPersonalInform() {
        ARouter.getInstance().build("/personal/inform").navigation();
    }


    @OnClick(2131496595)
    public void onClickJumpPersonalVersion() {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
        // The target URL is set on the action's params just before RouterRule processes it as a
        // web-view jump.
        actionBean.params.url = "https://www.vendor.example/1040_6413.html";
        RouterRule.getInstance().processAction(this, actionBean);
    }

    @OnClick(2131494096)
    public void onClickJumpInvitationGift() {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
        actionBean.params.url = "https://m.vendor-video.example/wap/resource/subject/invite.jsp?platform=PLATFORM";
        RouterRule.getInstance().processAction(this, actionBean);
    }


    @OnClick(2131492947)
    public void onClickJumpAppRegardTo() {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        // pageID selects which inner page the JUMP_INNER_NEW_PAGE action opens.
        actionBean.params.pageID = "APP_REGARD";
        RouterRule.getInstance().processAction(this, actionBean);
    }

    @OnClick(2131495261)
    public void onClickJumpSafeCenter() {
        ARouter.getInstance().build("/personal/safe").navigation();
    }


    @OnClick(2131493464)
    public void onClickDownLoadDefinition() {
        if (mAlertDownDefinitionView == null) {
            mAlertDownDefinitionView = new AlertView(getString(R.string.mgpersonal_select_download_definition),
                    null,
                    getString(R.string.mgpersonal_cancel),
                    null,
                    GlobalParam.DOWNLOAD_DEFINITION_TYPE,
                    this,
                    AlertView.Style.ActionSheet,
                    this
            );
        }
        mAlertDownDefinitionView.show();
    }

    @OnClick(2131493468)
    public void onClickDownNum() {
        if (mAlertDownNumView == null) {
            mAlertDownNumView = new AlertView(getString(R.string.mgpersonal_select_cache_count),
                    null,
                    getString(R.string.mgpersonal_cancel),
                    null,
                    GlobalParam.DOWNLOAD_NUM_TYPE,
                    this,
                    AlertView.Style.ActionSheet,
                    this
            );
        }
        mAlertDownNumView.show();
    }

    @OnClick(2131496565)
    public void onClickUserProcotol() {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
        actionBean.params.url = "https://m.vendor-video.example/cmsite/prd/UserServiceC.html?pageId=ce38c7e02f4b46edaf732d4f5d3d6624";
        RouterRule.getInstance().processAction(this, actionBean);
    }

    // More than 8 quick taps open the developer page (device info) or the log page
    @OnClick({2131495851, 2131493462})
    public void onClickDeviceInfoTitle(View v) {
        // Taps count only if each comes within 2000 ms of the previous one. Because lastClickTime
        // starts at 0, the first tap takes the else branch and sets the count to 0. Taps 2 through
        // 10 raise it to 9, so the tenth quick tap passes the > 8 check. The count then resets,
        // but lastClickTime is kept, so a further quick tap counts from 1. Both labels share the
        // counter, and the id of the tap that crosses the threshold picks the page.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime < 2000) {
            onClickCount++;
            lastClickTime = currentTime;
            if (onClickCount > 8) {
                onClickCount = 0;
                Intent intent;
                if (v.getId() == R.id.tv_device_info) {
                    intent = new Intent(PersonalUserSetActivity.this, DevelopmentActivity.class);
                } else {
                    intent = new Intent(PersonalUserSetActivity.this, LogActivity.class);
                }
                startActivity(intent);
            }

        } else {
            lastClickTime = currentTime;
            onClickCount = 0;
        }

    }


    @Override
    public void onItemClick(Object o, int position) {
        // A position of -1 is ignored for every dialog, so nothing is saved.
        if (o == mAlertDownDefinitionView && position != -1) {
            // The position itself is stored and used as the label index, matching what showInitSet
            // reads back.
            SettingManager.getInstance(this).setmDownLoadDefinitionState(position);
            mDownDefinitTv.setText(GlobalParam.DOWNLOAD_DEFINITION_TYPE[position]);
            // The dialog is dismissed and then dropped, so the next tap creates a new sheet.
            mAlertDownDefinitionView.dismiss();
            if (null != mAlertDownDefinitionView) {
                mAlertDownDefinitionView = null;
            }
        } else if (o == mAlertDownNumView && position != -1) {
            // The stored count is position + 1; the label text comes from DOWNLOAD_NUM_TYPE at the
            // same position.
            SettingManager.getInstance(this).setmDownLoadNumState(position + 1);
            mDownListNumTv.setText(GlobalParam.DOWNLOAD_NUM_TYPE[position] + getString(R.string.mgpersonal_unit_ge));
            if (mAlertDownNumView != null) {
                mAlertDownNumView = null;
            }
        } else if (o == mAlertLogOut && position != -1) {
            // Logout steps: the presenter updates the user state, the marking session for clientId
            // ends, two preferences are reset, and download definition goes back to index 0. Bound
            // devices are deleted and the task list is reinitialised. Finally, a LogOutMessage is
            // posted on EventBus for other subscribers.
            mPersonalSetPresenter.updateUserLogOut();
            MarkingSDK.logout(Constants.clientId);
            SharedPreferencesHelper.getInstance(this).setValue("key_has_sync_track_offline_data", false);
            SharedPreferencesHelper.getInstance(this).setValue("key_provincial_threshold", "");
            SettingManager.getInstance(this).setmDownLoadDefinitionState(0);

            //退出登录后将设备信息清空
            BindDeviceInfoModel.getInstance(this).deleteAllBindDeviceFromDB();
            if (mAlertLogOut != null) {
                mAlertLogOut = null;
            }
            TaskManager.getInstance().initTaskList();
            LogOutMessage logOutMessage = new LogOutMessage();
            EventBus.getDefault().post(logOutMessage);

        } else if (o == mAlert4GNotitle && position != -1) {
            // The type value from FOUR_G_NO_TITLE_TYPE is stored under the same key that
            // showInitSet reads and converts back by subtracting 1.
            mSpHelper.setValue("key_4g_title_type", GlobalParam.FOUR_G_NO_TITLE_TYPE[position]);
            mSetPlayVideoNoTitle.setText(GlobalParam.FOUR_G_NO_TITLE[position]);
            if (mAlert4GNotitle != null) {
                mAlert4GNotitle = null;
            }
        }

    }

    @OnClick(2131496358)
    public void backMainLogoutButton() {
        if (mAlertLogOut == null) {
            // Confirmation alert with an empty title and a single confirm entry. setCancelable
            // lets it close without a choice, and onDismiss then does nothing.
            mAlertLogOut = new AlertView("", getString(R.string.mgpersonal_confirm_exit),
                    getString(R.string.mgpersonal_cancel),
                    new String[]{getString(R.string.mgpersonal_sure)},
                    null,
                    this,
                    AlertView.Style.Alert, this)
                    .setCancelable(true)
                    .setOnDismissListener(this);
        }
        mAlertLogOut.show();

    }

    @OnClick(2131493282)
    public void onClickClearCache() {
        // ACache, Fresco's caches and all SettingBean rows are cleared before showCacheSize
        // recomputes the label from the emptied stores.
        ACache.get(this).clear();
        ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
        ImagePipelineFactory.getInstance().getImagePipeline().clearDiskCaches();
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        DBManager.getInstance(this).getSession().getSettingBeanDao().deleteAll();
        showCacheSize();
    }


    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public String getPageId() {
        // Page identifier reported by this activity.
        return "MY_SET";
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The change is reported to UEMAgent and then persisted under the key that initSwitchState
        // reads on the next start.
        UEMAgent.onCheckedChanged(this, compoundButton, isChecked);
        SharedPreferencesHelper.getInstance(getBaseContext()).setValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE, isChecked);

    }

    @Override
    public void onUserLogOut() {
        // Logout visibility is recomputed from the account state before the screen closes.
        mUserLogout.setVisibility(UserService.getInstance(this).hasActiveAccount() ? View.VISIBLE : View.GONE);
        finish();
    }
}
