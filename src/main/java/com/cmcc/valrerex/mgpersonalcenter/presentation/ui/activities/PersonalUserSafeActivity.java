/*
 * Shows the security-center screen. It sets the title, hides the title-bar button and maps each
 * row's click to an action. Change password and cancel account each create a new LoginUtil on this
 * activity and hand off to it. The login-device, bind-mobile and bind-third-party-account rows
 * only show the same "coming soon" message. It implements PersonalSetPresenter.View, but this
 * class creates no presenter and every View callback is empty.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.dbgen.UserSetBeanDao;
import com.cmcc.valrerex.foundation.download.bean.UserSetBean;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalSetPresenter;

/**
 * 用户消息画面--安全中心
 */
@Route(path = "/personal/safe",extras = 1)
public class PersonalUserSafeActivity extends BaseActivity implements PersonalSetPresenter.View{
    /**
     * 顶部标题
     */
    @BindView(R.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;
    /**
     * 标题上自定义按钮
     */
    @BindView(R.id.custom_bar_bt)
    ToggleButton mCustomDelMV;

    @Override
    protected void initView() {
        // The layout is set before the bound title and button fields are used below.
        setContentView(R.layout.activity_personal_center_safe);

        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_safety_center));
        // The title-bar button is not used on this screen.
        mCustomDelMV.setVisibility(View.GONE);
    }

    /**
     * 返回按钮功能
     */
    @OnClick(R.id.back_personal_center_bt)
    public void backMainButton(){
        finish();
    }

    /**
     * 登录设备功能，功能暂未开通
     */
    @OnClick(R.id.log_in_device_bt)
    public void onClickLoginDevice(){
        // This message string is shared with the mobile and third-party-account rows.
        UiUtil.showMessage(getString(R.string.mgpersonal_functions_will_coming));
    }

    /**
     * 修改密码功能
     */
    @OnClick(R.id.change_password_bt)
    public void onClickChangePassword(){
        // A new LoginUtil is made for each click and is not kept.
        LoginUtil loginUtil = new LoginUtil(this);
        loginUtil.startChangePassword();
    }

    /**
     * 绑定手机号码功能，功能暂未开通
     */
    @OnClick(R.id.change_mobile_bt)
    public void onClickChangeMobile(){
        // Same "coming soon" message as the login-device row.
        UiUtil.showMessage(getString(R.string.mgpersonal_functions_will_coming));
    }

    /**
     * 绑定第三方账号功能，功能暂未开通
     */
    @OnClick(R.id.bind_third_account_bt)
    public void onClickBindThirdAccount(){
        // Same "coming soon" message as the login-device row.
        UiUtil.showMessage(getString(R.string.mgpersonal_functions_will_coming));
    }

    /**
     * 注销账号功能
     */
    @OnClick(R.id.cancel_account_bt)
    public void onClickCancelAccount(){
        LoginUtil loginUtil = new LoginUtil(this);
        // Account cancellation is handed entirely to LoginUtil; this screen adds no confirmation
        // step of its own.
        loginUtil.cancelAccount();
    }

    @Override
    protected BaseObject createDataObject() {
        // This screen has no network data object.
        return null;
    }

    /**
     * These View callbacks are empty because no presenter in this class calls them.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void refreshUI(BaseObject data, int action) {

    }

    @Override
    public void showInitSet(UserSetBean userSet, UserSetBeanDao userSetBeanDao) {
    }

    @Override
    public void showCheckVersion(boolean hasVersion) {

    }

    @Override
    public void onUserLogOut() {
    }

    @Override
    public String getPageId() {
        // No page id is given for this screen.
        return null;
    }
}
