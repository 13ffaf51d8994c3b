/*
 * Acts as a short-lived routing screen for a second-screen area click. It reads an "index" extra
 * from the router parameters and then either jumps straight to another page or asks
 * SubScreenObserver to pull the TV's current playback or fetch a channel list. Replies come back
 * as MgTvDelegateMessage events on the EventBus and are filtered by the TAGG callback id that
 * initData registers. onPull records history and opens the detail page, while onGetChannelList
 * shows a channel dialog. startLoading locks the UI, mHandler releases it 500 ms after a reply,
 * and the activity finishes itself after routing, after a reply, or when a check fails.
 */
package com.cmcc.valrerex.player.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.message.MgTvDelegateMessage;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.model.YSTChannelListModel;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.AESUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.livefragment.ChannelDialogFragment;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.model.HistoryModel;
import com.google.gson.Gson;
import com.elvilio.client.wsc.bean.Content;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/playtv/double_screen_area_click")
public class DoubleScreenAreaClickActivity extends BaseActivity {

    @Override
    protected void onStartBM() {
        super.onStartBM();
        /**注册消息总线。*/
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard keeps EventBus from throwing on a second register if
            // onStartBM runs again while this activity is still registered.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        // Unregistering here stops onMessageEvent from receiving replies after teardown, and the
        // guard avoids unregistering an object that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Used both as the callback id passed with setSubScreenListen and as the filter in
     * onMessageEvent, so both uses depend on this one value.
     */
    private static final String TAGG = "DoubleScreenAreaClickActivity";
    /**
     * Router parameters for this page, read in onCreateBM; their extra map carries the "index"
     * that initData switches on.
     */
    private ActionBean.ParamBean mParamBean = null;

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        // Parameter slot 1 is cast to ParamBean, and super.onCreateBM runs only when frameID and
        // pageID are both non-empty; otherwise an error toast is shown and the activity closes.
        mParamBean = (ActionBean.ParamBean) getParam(1);
        //PageId和FrameId不能为空
        if (mParamBean != null && !TextUtils.isEmpty(mParamBean.frameID) && !TextUtils.isEmpty(mParamBean
                .pageID)) {
            super.onCreateBM(savedInstanceState);
        } else {
            UiUtil.showMessage(getString(R.string.mgplayer_jump_path_error));
            finish();
        }
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int errorType) {

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_double_screen_area_click);
        // initData runs right after the layout is set, so each index action starts as soon as the
        // view exists.
        initData();
    }

    private void initData() {
        // Registers the subscreen listener with TAGG as its callback id, which is the id
        // onMessageEvent matches replies against.
        SubScreenObserver.getInstance(this).execute("setSubScreenListen", null,
                TAGG);
        if (mParamBean != null && mParamBean.extra != null && !mParamBean.extra.isEmpty() && !TextUtils.isEmpty
                (mParamBean.extra.get("index"))) {
            // Index values "1", "2" and "5" route and finish at once; "3" and "4" keep the
            // activity open until a reply, a dialog click or a failed check closes it; any other
            // value does nothing.
            switch (mParamBean.extra.get("index")) {
                case "1":
                    ActionBean mRouterActionBean = ActionHolder.getInstance().getActionByType
                            ("JUMP_INNER_NEW_PAGE");
                    // The JUMP_INNER_NEW_PAGE action taken from ActionHolder has its pageID
                    // overwritten before it is processed.
                    mRouterActionBean.params.pageID = "MY_REMOTE_CONTROL";
                    RouterRule.getInstance().processAction(this, mRouterActionBean);
                    finish();
                    break;
                case "2":
                    toInternet();
                    finish();
                    break;
                case "3":
                    pullScreen();
                    break;
                case "4":
                    changeChannel();

                    break;
                case "5":
                    ActionBean moreActionBean = ActionHolder.getInstance().getActionByType
                            ("JUMP_INNER_NEW_PAGE");
                    moreActionBean.params.pageID = "MULTI_CHANNEL";
                    // Puts 0 into slot 2 for the channel page, keyed by its class name, before
                    // routing to MULTI_CHANNEL.
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.layout.ChannelActivity",
                            2, 0);
                    RouterRule.getInstance().processAction(this, moreActionBean);
                    finish();
                    break;
            }
        }
    }

    /**
     * Runs on the main thread, so the toasts and dialogs shown by the handlers below run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MgTvDelegateMessage event) {
        if (event == null) {
            return;
        }
        // Only events tagged with this activity's callback id are handled; replies meant for other
        // subscribers on the same bus are ignored.
        if (!TextUtils.equals(TAGG, event.getmCallbackId())) {
            return;
        }
        // Code 16 carries a pull result, a List of Content, and code 48 a channel-list JSON
        // string; other codes are ignored.
        switch (event.getmMsg()) {
            case 16:
                onPull(event);
                break;
            case 48:
                onGetChannelList(event);
                break;
        }
    }

    /**
     * 处理宽带免流
     */
    private void toInternet() {
        ActionBean actionBean;
        // Only province code "11" uses the encrypted-mobile link and requires an active account;
        // every other province opens a fixed page.
        if ("11".equals(ProvinceSerivce.newInstance().getProvinceCode())) {
            if (!UserService.getInstance(this).hasActiveAccount()) {
                // Without an active account the SDK login starts and nothing is routed, but
                // initData still finishes the activity right after this returns.
                new LoginUtil(this).startSDKLogin(this);
                return;
            }
            actionBean = ActionHolder.getInstance().getActionByType
                    ("JUMP_H5_BY_WEB_VIEW");
            // The authenticated user's mobile number is encrypted with AESUtil and appended as the
            // p query value.
            String url = "http://flow-portal.example/hyl/CAC/flowinfo.do?p=" + AESUtil
                    .encrypttoStr(ApplicationContext.getAuthUserBean().mobile, "aaa");
            actionBean.params.url = url;
        } else {

            actionBean = ActionHolder.getInstance().getActionByType
                    ("JUMP_H5_BY_WEB_VIEW");
            String url = "https://mobile-portal.example/website/personalHome/new/index?secondChannel" +
                    "=60022";
            actionBean.params.url = url;
        }
        RouterRule.getInstance().processAction(this, actionBean);
    }

    /**
     * 开始拉屏
     */
    private void pullScreen() {
        // getmStartTVControlType picks the branch: 0 shows the no-connected-device message and
        // closes, 1 runs the pull, and any other value shows devMsg and closes.
        if (SettingManager.getInstance(DoubleScreenAreaClickActivity
                .this).getmStartTVControlType() == 0) {
            UiUtil.showMessage(getString(R.string
                    .mgplayer_have_no_connect_device));
            finish();
        } else if (SettingManager.getInstance
                (DoubleScreenAreaClickActivity
                        .this).getmStartTVControlType() == 1) {
            // Throttles repeat clicks to one per 2000 ms after the last startLoading. For example,
            // with mClickTime 10000, a click at 11500 gives 9500 > 10000, which is false, so it is
            // ignored and the activity stays open. A click at 12500 gives 10500, which passes.
            if (System.currentTimeMillis() - MSG_DEFAULT_TIME_1 >
                    mClickTime) {
                // 加载数据
                startLoading();
                // startLoading records the click time and locks the UI; onPull releases the lock
                // through closeLoading when the pull result is handled.
                SubScreenObserver.getInstance(DoubleScreenAreaClickActivity
                        .this).execute
                        ("subScreenPull", null, null);
                TVManager.getInstance().setmStartTVPlay(false);
            }
        } else {
            UiUtil.showMessage(devMsg);
            finish();
        }
    }

    private void changeChannel() {
        if (SettingManager.getInstance(DoubleScreenAreaClickActivity.this)
                .getmStartTVControlType() == 0) {
            UiUtil.showMessage(getString(R.string.mgplayer_have_no_connect_device));
            finish();
        } else if (SettingManager.getInstance(DoubleScreenAreaClickActivity
                .this).getmStartTVControlType() == 1) {
            // A TV license is required; without one devMsg is shown and the activity closes.
            if (!TextUtils.isEmpty(TVManager.getInstance().getmTvLicense())) {
                // Uses the same 2000 ms window as pullScreen, measured against mClickTime, which
                // only startLoading updates; a call inside the window does nothing and leaves the
                // activity open.
                if (System.currentTimeMillis() - MSG_DEFAULT_TIME_1 >
                        mClickTime) {
                    // License "WD" opens the channel dialog at once. Any other license first
                    // clears the stored list and requests it again, so
                    // GlobalParam.ystChannelListModel holds only a list from the newest successful
                    // reply in onGetChannelList.
                    if (TextUtils.equals("WD", TVManager.getInstance()
                            .getmTvLicense())) {
                        ChannelDialogFragment dialog = new ChannelDialogFragment();
                        dialog.setOnClickItemListener(new ChannelDialogFragment
                                .OnClickItemListener() {
                            @Override
                            public void clickItem(boolean b) {
                                finish();
                            }
                        });
                        // The item click listener finishes this activity, so it stays open only
                        // while the dialog is in use.
                        dialog.show(getSupportFragmentManager(), "test");
                    } else {
                        //先清除缓存
                        GlobalParam.ystChannelListModel = null;
                        SubScreenObserver.getInstance(DoubleScreenAreaClickActivity
                                .this).execute
                                ("subScreenYstGetChannelList", null, null);
                    }
                }
            } else {
                UiUtil.showMessage(devMsg);
                finish();
            }
        } else {
            // Control types other than 0 and 1 open the channel dialog directly, skipping both the
            // license check and the time check.
            ChannelDialogFragment dialog = new ChannelDialogFragment();
            dialog.setOnClickItemListener(new ChannelDialogFragment
                    .OnClickItemListener() {
                @Override
                public void clickItem(boolean b) {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "test");
        }
    }

    private void onGetChannelList(MgTvDelegateMessage megss) {
        try {
            // closeLoading runs first, so the UI lock is released on every outcome, including a
            // parse exception.
            closeLoading();
            String jsonString = (String) megss.getmMsgObj();
            if (!TextUtils.isEmpty(jsonString)) {
                //字符串转实体
                YSTChannelListModel ystChannelListModel = new Gson().fromJson(jsonString,
                        YSTChannelListModel.class);
                // A list counts as valid only with result code "000" and a non-empty content list;
                // it is then stored in GlobalParam.ystChannelListModel before the dialog is shown.
                if (ystChannelListModel != null && TextUtils.equals("000", ystChannelListModel
                        .getResultCode()) && ystChannelListModel.getContent() != null
                        && !ystChannelListModel.getContent().isEmpty()) {
                    GlobalParam.ystChannelListModel = ystChannelListModel;
                    ChannelDialogFragment dialog = new ChannelDialogFragment();
                    dialog.setOnClickItemListener(new ChannelDialogFragment
                            .OnClickItemListener() {
                        @Override
                        public void clickItem(boolean b) {
                            finish();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "test");
                } else {
                    // A null parse result shows the time-out text; otherwise the server's result
                    // message is shown, and the activity closes either way.
                    UiUtil.showMessage(ystChannelListModel == null ? getString(R.string
                            .mgplayer_request_time_out) :
                            ystChannelListModel.getResultMessage());
                    finish();
                }
            } else {
                UiUtil.showMessage(getString(R.string.mgplayer_request_time_out));
                finish();
            }
        } catch (Exception e) {
            // Cast and parse failures are logged and close the activity, so no error leaves it
            // open.
            LogUtil.e(e.toString());
            finish();
        }
    }

    /**=============================================================================================
     * 拉屏消息的响应
     * ============================================================================================
     */
    public static final int MSG_DEFAULT_TIME_0 = 500;
    /**
     * Minimum gap in milliseconds between a new pull or channel request and the last startLoading
     * time.
     */
    private static final int MSG_DEFAULT_TIME_1 = 2000;
    private static final int MSG_TYPE_0 = 0;
    /**
     * Time of the last startLoading call; the starting value of 0 lets the first click through.
     */
    private Long mClickTime = 0L;
    /**
     * Text shown for unsupported control types or a missing TV license, read from the application
     * resources when the activity object is constructed.
     */
    private String devMsg = ApplicationContext.application.getString(R.string
            .mgplayer_coding);

    /**
     * Created without an explicit Looper, so it posts to the thread that constructs the activity;
     * MSG_TYPE_0 unlocks the UI, and every message is reported as handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_TYPE_0) {
                unlockUI();
            }
            return true;
        }
    });

    /**
     * 加载loading
     */
    private void startLoading() {
        // Stamps mClickTime before locking, which starts the 2000 ms window that pullScreen and
        // changeChannel check.
        mClickTime = System.currentTimeMillis();
        lockUI("");
    }

    /**
     * 关闭loading
     */
    private void closeLoading() {
        if (mHandler != null) {
            // Any pending unlock is removed first, so only one MSG_TYPE_0 is ever queued. For
            // example, two replies 200 ms apart unlock once, 500 ms after the second reply.
            if (mHandler.hasMessages(MSG_TYPE_0)) {
                mHandler.removeMessages(MSG_TYPE_0);
            }
            mHandler.sendEmptyMessageDelayed(MSG_TYPE_0, 500);
        }
    }

    private void onPull(MgTvDelegateMessage megss) {
        try {
            closeLoading();
            // Unchecked cast; a payload of another type throws here or at get(0), and the catch
            // below logs it and finishes.
            List<Content> contents = (List<Content>) megss.getmMsgObj();
            if (contents == null || contents.isEmpty()) {
                UiUtil.showMessage(getString(R.string.mgplayer_pull_screen_fail));
            } else {
                //拉屏成功
                Content content = contents.get(0);
                // Only the first Content is used, and its getCurrentTime value becomes the history
                // progress.
                int progress = content.getCurrentTime();
                TVManager.getInstance().setmStartTVPlay
                        (false);
                /**更新本地的历史记录*/
                if (TextUtils.isEmpty(content.getContentId())) {
                    // Without a content id, both the history entry and the detail page use the
                    // "yst_no_id" id, and playback goes by URL and name as non-live.
                    updateHistory(progress, "yst_no_id");
                    jumpPlayVideo(content.getUrl(), content.getName(), false);

                } else {
                    updateHistory(progress, content.getContentId());
                    jumpPlayVideo(content);
                }

            }
            // Finishes after both a failed and a successful pull, once any routing has been
            // requested.
            finish();
        } catch (Exception e) {
            LogUtil.e(e.toString());
            finish();
        }
    }

    /**
     * 跳转视频详情页播放视频
     *
     * @param videoDetailUrl
     * @param title
     * @param mIsLive
     */
    private void jumpPlayVideo(final String videoDetailUrl, final String title, final boolean
            mIsLive) {
        ActionBean mRouterActionBean = ActionHolder.getInstance().getActionByType
                ("JUMP_DETAIL_PAGE");
        // Slots 4, 8, 6 and 10 for PlayDetailActivity receive the URL, the title, true and the
        // live flag, keyed by that activity's class name, and are stored before processAction runs
        // the route.
        mRouterActionBean.params.contentID = "yst_no_id";
        mRouterActionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity",
                4, "" + videoDetailUrl);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity",
                8, title);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity",
                6, true);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity",
                10, mIsLive);
        RouterRule.getInstance().processAction(DoubleScreenAreaClickActivity.this,
                mRouterActionBean);
    }

    /**
     * 跳转播放器页面
     *
     * @param content
     */
    private void jumpPlayVideo(Content content) {
        ActionBean mRouterActionBean = ActionHolder.getInstance().getActionByType
                ("JUMP_DETAIL_PAGE");
        // contentID is set only when present; otherwise the action keeps the value it came with
        // from ActionHolder.
        if (!TextUtils.isEmpty(content.getContentId())) {
            mRouterActionBean.params.contentID = content.getContentId();
        }
        // An empty objType defaults to the live page, "video" picks the video page and "videolive"
        // the live page; any other type leaves pageID unchanged.
        if (TextUtils.isEmpty(content.getObjType())) {
            //默认为直播节目
            mRouterActionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
        } else {
            if (content.getObjType().equals("video")) {
                //点播
                mRouterActionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
            } else if (content.getObjType().equals("videolive")) {
                //直播
                mRouterActionBean.params.pageID = VariableConstant.getInstance().getLivePageId();
            }
        }
        RouterRule.getInstance().processAction(DoubleScreenAreaClickActivity.this,
                mRouterActionBean);
    }

    /**
     * 更新历史记录
     */
    private void updateHistory(int progress, String auditID) {
        // 转换成播放实体类
        VideoBean video = new VideoBean();
        // Only the id is set on the new VideoBean, and progress is multiplied by 1000 when saved,
        // so 90 becomes 90000.
        video.setId(auditID);
        // 更新历史记录
        HistoryModel.updateHistory(video, progress * 1000);
    }

}
