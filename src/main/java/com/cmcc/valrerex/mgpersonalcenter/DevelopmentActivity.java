/*
 * Backs a developer-options screen. initView inflates the layout, binds the widgets, restores
 * switch states from SwitchConfig and the shared-preferences helper, and fills the plugin version
 * labels. Taps on views bound with this activity as listener arrive in onClick, which hides the
 * keyboard and then branches on the view id. Depending on the view, it toggles log flags, writes
 * environment markers under key_environment_config, or routes to inner pages or a typed H5 URL
 * through ActionHolder and RouterRule. Environment changes only tell the user to restart, and the
 * host picker popup writes the same preference key from its callback.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;
import cn.valrerex.xlncz.javadish.MGLogUtil.MGLogLevel;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.asimplecache.ACache;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.view.DevHostPopupWindow;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class DevelopmentActivity extends BaseActivity {

    /**
     * Index constants in the same order as ENVIRONMENT_NAME: index 0 is the custom environment and
     * 1 is production.
     */
    private final int NULL_ENVIRONMENT_INDEX = 0;
    private final int PRODUCTION_ENVIRONMENT_INDEX = 1;
    private final int PRE_PRODUCTION_ENVIRONMENT_INDEX = 2;
    private final int STATIC_ENVIRONMENT_INDEX = 3;
    private final int FOSHAN_ENVIRONMENT_INDEX = 4;
    private final int SONGJIANG_ENVIRONMENT_INDEX = 5;
    private final int PENGBOSHI_ENVIRONMENT_INDEX = 6;
    private final int CLOUD_ENVIRONMENT_INDEX = 7;
    /**
     * Indexed the same way as Constants.KEYWORK_MUSTER in showPop. Entry 0 is the custom
     * environment and entries 1 to 7 follow the picker list order, so picker position p maps to
     * entry p + 1.
     */
    private final String[] ENVIRONMENT_NAME = {"自定义环境", "生产环境", "预生产环境", "静态环境", "佛山环境", "松江环境", "鹏博士环境", "云环境"};

    /**
     * Set at the start of initView and read by the popup callback, which returns early if it is
     * still null.
     */
    private SharedPreferencesHelper mSpHelper;
    private TextView mTitleText;
    private Switch mNetLogSwitch;
    private Switch mAppLogSwitch;
    private Switch mPlayerLogSwitch;
    private Switch mSimulationCrashSwitch;
    private Switch mBaseUrlSwitch;
    private Switch mBaseStaticUrlSwitch;
    private Switch mKsLogSwitch;
    private Button mBackButton;

    //各插件的版本号
    private TextView mMiguUnicoText;//一级认证支付SDK
    private TextView mGetuiText;
    private TextView mBaiduLbsText;
    private TextView mMiguYunText;
    private TextView mMiguAdText;
    private TextView mIxveVikText;
    private TextView mMiguSunText;
    private TextView mMiguKeshengText;
    private TextView mUmengText;
    private TextView mWeiboText;
    private TextView mPromotionText;

    /**
     * Overlay for entering an H5 address. It is shown by bt_turn_to_custom_h5 and hidden by
     * tapping the overlay itself, submitting or cancelling.
     */
    private RelativeLayout mRlTestH5Page;
    private EditText mEdInputHttpHost;

    @Override
    protected void initView() {
        // Fetched first so the saved switch states read at the end of this method can use it.
        mSpHelper = SharedPreferencesHelper.getInstance(this);
        setContentView(R.layout.development_act);
        mTitleText = (TextView) bind(R.id.personal_center_title_tv);
        //各插件的版本号
        mMiguUnicoText = (TextView) bind(R.id.tv_migu_union);
        mGetuiText = (TextView) bind(R.id.tv_getui);
        mBaiduLbsText = (TextView) bind(R.id.tv_baidu_lbs);
        mMiguYunText = (TextView) bind(R.id.tv_migu_yun);
        mMiguAdText = (TextView) bind(R.id.tv_migu_ad);
        mIxveVikText = (TextView) bind(R.id.tv_migu_player);
        mMiguSunText = (TextView) bind(R.id.tv_migu_sun);
        mMiguKeshengText = (TextView) bind(R.id.tv_migu_kesheng);
        mUmengText = (TextView) bind(R.id.tv_umeng);
        mWeiboText = (TextView) bind(R.id.tv_weibo);
        mPromotionText = (TextView) bind(R.id.tv_promotion);
        mKsLogSwitch = (Switch) bind(R.id.switch_ks_log);

        // Views bound with this activity as the second argument send their taps to onClick, which
        // tells them apart by id. The label views above have no listener, and switch_ks_log gets
        // one through the separate bind below.
        mBackButton = (Button) bind(R.id.back_personal_center_bt, this);
        mBaseUrlSwitch = (Switch) bind(R.id.switch_base_url, this);
        mBaseStaticUrlSwitch = (Switch) bind(R.id.switch_static_base_url, this);
        mNetLogSwitch = (Switch) bind(R.id.switch_net_log, this);
        mAppLogSwitch = (Switch) bind(R.id.switch_app_log, this);
        mPlayerLogSwitch = (Switch) bind(R.id.switch_player_log, this);
        mSimulationCrashSwitch = (Switch) bind(R.id.switch_simulation_crash, this);

        bind(R.id.btn_world_cup, this);
        bind(R.id.switch_ks_log, this);//监听科升日志开关的点击事件
        bind(R.id.btn_team_list, this);
        bind(R.id.bt_select_host, this);//选择服务器地址
        bind(R.id.bt_turn_to_custom_h5, this);//跳转自定义的h5页面
        bind(R.id.bt_test_interface, this);

        mRlTestH5Page = (RelativeLayout) bind(R.id.rl_test_h5_page, this);
        mEdInputHttpHost = (EditText) bind(R.id.ed_input_http_host);
        bind(R.id.tv_test_h5_pop_submit, this);//确认h5的网址
        bind(R.id.tv_test_h5_pop_cancel, this);//取消h5页面

        mTitleText.setText("开发者选项");

        // The crash-simulation switch is visible only when SwitchConfig reports debug, but its
        // checked state is restored below either way.
        mSimulationCrashSwitch.setVisibility(SwitchConfig.getInstance().isDebug() ?
                View.VISIBLE : View.GONE);

        // Checked only when the stored marker equals the exact string the checked branch of
        // switch_base_url writes in onClick. A custom, static or missing marker leaves it
        // unchecked.
        boolean switchState = TextUtils.equals("*#prs#*", mSpHelper.getValue("key_environment_config"));
        mBaseUrlSwitch.setChecked(switchState);

        //获取开关状态
        mNetLogSwitch.setChecked(SwitchConfig.getInstance().isRetrofitLogEnable());
        // The two log switches mirror the in-memory SwitchConfig flags, while the crash and
        // mKsLogSwitch states come from persisted booleans that default to false.
        mAppLogSwitch.setChecked(SwitchConfig.getInstance().isLogEnable());
        mSimulationCrashSwitch.setChecked(mSpHelper.getBoolean("key_simulation_crash", false));
        mKsLogSwitch.setChecked(mSpHelper.getBoolean("key_ks_log", false));
        
        initVersion();
    }

    /**
     * Every label is a fixed literal built here rather than read from the libraries, so the text
     * changes only when this method is edited.
     */
    private void initVersion() {
        mMiguUnicoText.setText("一级认证支付 V" + "3.4.1");
        mGetuiText.setText("个推 V" + "2.12.3.0");
        mBaiduLbsText.setText("百度定位 V" + "7.5");
        mMiguYunText.setText("咪咕视频云 V" + "2.0.4");
        mMiguAdText.setText("咪咕广告 V" + "4.0.4");
        mIxveVikText.setText("咪咕播放器 V" + "8.3.5");
        mMiguSunText.setText("阳光计划 V" + "3.1.3");
        mMiguKeshengText.setText("科升 V" + "3.2.3");
        mUmengText.setText("友盟 V" + "7.5.0");
        mWeiboText.setText("微博 V" + "3.1.2");
        mPromotionText.setText("Promotion V" + "1.1.7");
    }

    /**
     * Runs after each base-URL or static switch change. It removes the key_config_init entry,
     * empties the ACache store, clears the image pipeline caches and deletes every row of the
     * settings table.
     */
    private void clearCache() {
        mSpHelper.remove("key_config_init");
        // 清除 APP 中的缓存
        ACache.get(ApplicationContext.application).clear();

        // 清除图片缓存
        ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
        ImagePipelineFactory.getInstance().getImagePipeline().clearDiskCaches();
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();

        // 清空设置表数据
        DBManager.getInstance(DevelopmentActivity.this).getSession().getSettingBeanDao().deleteAll();
    }

    /**
     * The screen loads no remote data: no data object and no page id are returned, and refreshUI
     * does nothing.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int taskId) {

    }

    @Override
    public void onClick(View v) {
        // Every click is first passed to UEMAgent and the base class, then the keyboard for the H5
        // input is hidden, whichever view was tapped.
        UEMAgent.onClick(v);
        super.onClick(v);
        hideInputMethod(this, mEdInputHttpHost);
        int vId = v.getId();
        if (vId == R.id.back_personal_center_bt) {
            finish();
        } else if (vId == R.id.bt_select_host) {//选择服务器地址
            showPop();
        } else if (vId == R.id.bt_turn_to_custom_h5) {//跳转自定义的h5页面
            // Showing the overlay again keeps any text typed earlier.
            mRlTestH5Page.setVisibility(View.VISIBLE);


        } else if (vId == R.id.rl_test_h5_page) {//隐藏h5页面
            mRlTestH5Page.setVisibility(View.GONE);
        } else if (vId == R.id.tv_test_h5_pop_submit) {//确认
            // The text is trimmed, so input made only of spaces counts as empty: the prompt
            // appears and the overlay stays open.
            String h5Url = mEdInputHttpHost.getText().toString().trim();

            if (TextUtils.isEmpty(h5Url)) {
                UiUtil.showMessage("请输入H5地址");
                return;
            }

            // The url of the action fetched by type is overwritten before routing, and the overlay
            // closes only after the route request is made.
            ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
            action.params.url = h5Url;
            RouterRule.getInstance().processAction(this, action);

            mRlTestH5Page.setVisibility(View.GONE);

        } else if (vId == R.id.tv_test_h5_pop_cancel) {//取消h5页面
            mRlTestH5Page.setVisibility(View.GONE);
        } else if (vId == R.id.switch_base_url) {
            // A Switch toggles itself before its click listener runs, so isChecked already holds
            // the new state. Checked writes the pre-production marker and unchecked writes the
            // production one.
            if (mBaseUrlSwitch.isChecked()) {
                UiUtil.showMessage("已为您切换到预生产环境，请重启APP。");
                mSpHelper.setValue("key_environment_config", "*#prs#*");
            } else {
                UiUtil.showMessage("已为您切换到生产环境，请重启APP。");
                mSpHelper.setValue("key_environment_config", "*#rs#*");
            }
            clearCache();
        } else if (vId == R.id.switch_static_base_url) {
            // Shares key_environment_config with the base-URL switch, so whichever was changed
            // last decides. Unchecking either one writes the production marker.
            if (mBaseStaticUrlSwitch.isChecked()) {
                UiUtil.showMessage("已为您切换到静态产环境，请重启APP。");
                mSpHelper.setValue("key_environment_config", "*#srs#*");
            } else {
                UiUtil.showMessage("已为您切换到生产环境，请重启APP。");
                mSpHelper.setValue("key_environment_config", "*#rs#*");
            }
            clearCache();
        } else if (vId == R.id.switch_net_log) {
            // Only the in-memory SwitchConfig flag changes here, so, as the message says, the
            // setting is lost on restart.
            if (mNetLogSwitch.isChecked()) {
                UiUtil.showMessage("已为您开启网络日志，重启失效。");
                SwitchConfig.getInstance().setRetrofitLogEnable(true);
            } else {
                UiUtil.showMessage("已为您关闭网络日志，重启失效。");
                SwitchConfig.getInstance().setRetrofitLogEnable(false);
            }
        } else if (vId == R.id.switch_app_log) {
            if (mAppLogSwitch.isChecked()) {
                UiUtil.showMessage("已为您开启APP日志，重启失效。");
                SwitchConfig.getInstance().setLogEnable(true);
            } else {
                UiUtil.showMessage("已为您关闭APP日志，重启失效。");
                SwitchConfig.getInstance().setLogEnable(false);
            }
        } else if (vId == R.id.switch_player_log) {
            if (mPlayerLogSwitch.isChecked()) {
                UiUtil.showMessage("已为您开启播放器日志，重启失效。");
                // Both branches pass the debug level; only the two boolean arguments differ.
                MGLog.setLogEnabled(true, MGLogLevel.LOG_DEBUG.getLogLevel(), true, null);
            } else {
                UiUtil.showMessage("已为您关闭播放器日志，重启失效。");
                MGLog.setLogEnabled(false, MGLogLevel.LOG_DEBUG.getLogLevel(), false, null);
            }
        } else if (vId == R.id.switch_simulation_crash) {
            // Persisted, unlike the log flags, so the choice survives a restart and is restored in
            // initView.
            if (mSimulationCrashSwitch.isChecked()) {
                UiUtil.showMessage("已为您开启模拟崩溃功能，点击音量+即可");
                mSpHelper.setValue("key_simulation_crash", true);
            } else {
                UiUtil.showMessage("已为您关闭模拟崩溃功能");
                mSpHelper.setValue("key_simulation_crash", false);
            }
        } else if (vId == R.id.btn_world_cup) {
            // 世界杯赛程
            ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            // pageID and frameID pick the page the router opens. This branch routes with the
            // view's context, the other routes with the activity.
            action.params.pageID = "WC-MATCHLIST";
            action.params.frameID = "default-frame";
            RouterRule.getInstance().processAction(v.getContext(), action);
        } else if (vId == R.id.btn_team_list) {
            // 世界杯球队列表
            ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            action.params.pageID = "WC-TEAMS";
            // Same action type as the schedule button, but only pageID is set; frameID keeps
            // whatever the fetched action already holds.
            RouterRule.getInstance().processAction(this, action);
        } else if (vId == R.id.switch_ks_log) {
            // Persisted like the crash flag and read back in initView; the message asks for a
            // restart to apply it.
            if (mKsLogSwitch.isChecked()) {
                UiUtil.showMessage("已为您开启科升日志搜集，请重启App即可");
                mSpHelper.setValue("key_ks_log", true);
            } else {
                UiUtil.showMessage("已为您关闭科升日志搜集");
                mSpHelper.setValue("key_ks_log", false);
            }
        } else if (vId == R.id.bt_test_interface) {
            ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            // Routes to another inner page through the same action type, with only pageID set.
            action.params.pageID = "GK_INTERFACE_TEST";
            RouterRule.getInstance().processAction(this, action);
        }
    }

    private void showPop() {
        // The callback turns position p in this list into index p + 1 of KEYWORK_MUSTER and
        // ENVIRONMENT_NAME, so these seven entries stay aligned with entries 1 to 7 of those
        // arrays.
        List<String> environment = new ArrayList<>();
        environment.add("生产(v.video.example)");
        environment.add("预生产(203.0.113.101:8084)");
        environment.add("静态(203.0.113.16:28080)");
        environment.add("佛山(fs.video.example)");
        environment.add("松江(sj.video.example)");
        environment.add("鹏博士(pbs.video.example)");
        environment.add("云(y.video.example)");

        // Obtained through getInstance with this activity and the ll_contain id; data, title and
        // listener are set before show is called.
        DevHostPopupWindow devHostPopupWindow = DevHostPopupWindow.getInstance(this, R.id.ll_contain);
        devHostPopupWindow.setData(environment);
        devHostPopupWindow.setTitle("请选择服务器地址");
        devHostPopupWindow.setOnPWChilderClickListener(new DevHostPopupWindow.PWChilderClickListener() {
            @Override
            public void onChilderClick(boolean cancel, boolean preset, int position, String zdyHttp, String zdyHttps) {
                // Dismissed before any check, so a cancel or a missing helper still closes the
                // popup.
                devHostPopupWindow.dismiss();

                if (cancel) {
                    return;
                }
                if (mSpHelper == null) {
                    return;
                } else {
                    // 预设环境在 KEYWORK_MUSTER 中从下标 1 开始，下标 0 为自定义环境
                    if (preset) {
                        // Example: picking the first entry gives position 0, so KEYWORK_MUSTER[1]
                        // is stored and the message names ENVIRONMENT_NAME[1], the production
                        // name.
                        mSpHelper.setValue("key_environment_config", Constants.KEYWORK_MUSTER[position + 1]);
                        UiUtil.showMessage("已为您切换到" + ENVIRONMENT_NAME[position + 1] + "，请重启APP。");
                    } else {
                        // The custom branch stores both typed addresses, then writes marker 0, the
                        // custom environment entry.
                        mSpHelper.setValue("zdy_url_http", zdyHttp);
                        mSpHelper.setValue("zdy_url_https", zdyHttps);
                        mSpHelper.setValue("key_environment_config", Constants.KEYWORK_MUSTER[0]);
                        UiUtil.showMessage("已为您切换到" + ENVIRONMENT_NAME[0] + "，请重启APP。");
                    }
                }
            }
        });
        devHostPopupWindow.show();
    }


    //隐藏输入法
    public void hideInputMethod(Context context, EditText editText) {

        // A null service is skipped. Hiding uses the EditText's window token, which belongs to the
        // whole activity window, so it is not tied to the view that was tapped.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

}
