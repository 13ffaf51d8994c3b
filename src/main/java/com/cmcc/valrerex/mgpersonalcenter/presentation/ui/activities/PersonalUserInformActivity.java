/*
 * Shows the new-message notification settings as three toggles: new-message notices, sign-in
 * reminders and daily film recommendations. initView loads the layout, hides the title and the
 * title-bar button, then builds a PersonalInformPresenterImpl with this activity as its view and
 * asks it to set up the screen. Stored settings come back through showInformView, which sets each
 * toggle from a UserSetBean. Each toggle click writes that toggle's checked state straight to the
 * SettingManager singleton, so the presenter is not used after startup.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.dbgen.UserSetBeanDao;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.bean.UserSetBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalInformPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalInformPresenterImpl;

/**
 * 用户消息画面--新消息通知
 */
@Route(path = "/personal/inform")
public class PersonalUserInformActivity extends BaseActivity implements PersonalInformPresenter.View{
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
    /**
     * 是否接收新消息通知开关
     */
    @BindView(R.id.set_new_inform_bt)
    ToggleButton mSetNewInform;
    /**
     * 签到提醒开关
     */
    @BindView(R.id.sign_in_inform_bt)
    ToggleButton mSignInInform;
    /**
     * 每日影片推荐开关
     */
    @BindView(R.id.day_sift_movie_recom_bt)
    ToggleButton mDaySiftMovie;

    /**
     * Built in initView; the activity is passed in both as context and as the presenter's view.
     */
    private PersonalInformPresenter mPersonalInformPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_center_inform);

        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_new_news_notice));
        // The title text is set but then hidden, so this screen shows no title. The title-bar
        // button is hidden too.
        mPersonalCenterTitleTV.setVisibility(View.GONE);
        mCustomDelMV.setVisibility(View.GONE);

        // 构建presenter并初始化开关状态
        mPersonalInformPresenter = new PersonalInformPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(),
                this, this);
        // The toggle states are not set here; they arrive later through the View callbacks, such
        // as showInformView.
        mPersonalInformPresenter.initInformView();
    }

    /**
     * 返回按钮功能
     */
    @OnClick(R.id.back_personal_center_bt)
    public void backMainButton(){
        finish();
    }

    /**
     * 接收新消息通知开关功能
     */
    @OnClick(R.id.set_new_inform_bt)
    public void onClickSetNewInform(){
        // ToggleButton flips its state before it runs the click handler, so isChecked already
        // holds the new value. Unlike the other two setters, this one also takes the activity as a
        // second argument.
        SettingManager.getInstance(this).setmNewInform(this.mSetNewInform.isChecked(), this);
    }

    /**
     * 签到提醒开关功能
     */
    @OnClick(R.id.sign_in_inform_bt)
    public void onClickSignInInform(){
        // Same pattern: the new checked state is saved as the sign-in reminder setting.
        SettingManager.getInstance(this).setmSignInRemind(this.mSignInInform.isChecked());
    }

    /**
     * 开启影片每日推荐提醒开关功能
     */
    @OnClick(R.id.day_sift_movie_recom_bt)
    public void onClickDayMovieRecom(){
        // Same pattern: the new checked state is saved as the daily recommendation setting.
        SettingManager.getInstance(this).setmDaySiftRecommend(this.mDaySiftMovie.isChecked());
    }

    @Override
    protected BaseObject createDataObject() {
        // This screen has no network data object.
        return null;
    }

    /**
     * The progress, error and refresh callbacks are left empty, so nothing on screen reacts to
     * them.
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
    public void showInformView(UserSetBean userSet, UserSetBeanDao userSetBeanDao) {
        // userSet must be non-null. The DAO argument is not used here, and setChecked does not
        // fire the click handlers, so loading stored values writes nothing back.
        this.mSetNewInform.setChecked(userSet.getMNewInform());
        this.mSignInInform.setChecked(userSet.getMSignInRemind());
        this.mDaySiftMovie.setChecked(userSet.getMDaySiftRecommend());
    }

    @Override
    public String getPageId() {
        // No page id is given for this screen.
        return null;
    }
}
