/*
 * Large-screen detail page. It shows the thumbnail, name and detail from the routed ActionBean,
 * embeds a recommendation fragment, and lets the user push the content to a bound TV. The button
 * label follows SettingManager's cloud TV flag. A click with cloud TV on builds a push for each
 * non-null device of type 3 in TVManager's list, using the yhPid/yhEpsid ids under the GITV
 * license and the wlPid id otherwise, and records a probe event. With no such device, or without
 * cloud TV, the user is routed to the TV binding page. The push result comes back as an
 * MgTvDelegateMessage on EventBus: code "0000" opens the remote-control page, and anything else
 * shows a failure message.
 */
package com.cmcc.valrerex.playdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.message.MgTvDelegateMessage;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.utils.DisplayTool;
import com.zendarel.uem.amberio.UEMAgent;
import com.elvilio.client.wsc.bean.Content;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大屏版本详情页
 */

@Route(path = "/play/playdetail_large_size")
public class PlayDetailLargeSizeActivity extends BaseActivity {
    MGSimpleDraweeView mLargeSizeThumbnail;
    TextView mLargeSizeName;
    TextView mLargeSizeDetail;
    Button mLargeSizeMircast;
    TextView mTvPushConnecting;
    /**
     * Page id handed to DisplayTool.updateFragment to fill the recommendation area.
     */
    private String mRecommendPageId = "48fc360320144a009375becf4a7e9a47";
    private ActionBean mActionBean;
    Button mBackMain;
    /**
     * Defaults to empty strings, so a push built without these extras carries empty names and ids
     * rather than null.
     */
    private String mVideoName = "";
    private String mFutureContentId = "";
    private String mMilkyContentId = "";
    private String mMilkyEpsContentId = "";

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject baseObject, int code) {

    }

    @Override
    protected void initView() {
        setContentView(com.cmcc.valrerex.player.R.layout.activity_playdetail_large_size);
        // The page expects the router to pass an ActionBean with params. Its fields are read below
        // without a null check.
        mActionBean = (ActionBean) getParam(7);
        mLargeSizeThumbnail = (MGSimpleDraweeView) bind(com.cmcc.valrerex.player.R.id.playdetail_large_size_thumbnail);
        mLargeSizeName = (TextView) bind(com.cmcc.valrerex.player.R.id.playdetail_large_size_name);
        mLargeSizeDetail = (TextView) bind(com.cmcc.valrerex.player.R.id.playdetail_large_size_detail);
        // Both buttons are bound with this activity as their click listener, so onClick handles
        // them.
        mLargeSizeMircast = (Button) bind(com.cmcc.valrerex.player.R.id.playdetail_large_size_miracast, this);
        mBackMain = (Button) bind(com.cmcc.valrerex.player.R.id.back_personal_center_bt, this);
        mTvPushConnecting = (TextView) bind(com.cmcc.valrerex.player.R.id.tv_push_connecting);
        if (null != mActionBean.params.imgUrl) {
            mLargeSizeThumbnail.setImageURI(mActionBean.params.imgUrl);
        }

        // Each extra is read only when the map exists and holds the key. Missing keys leave the
        // field defaults in place.
        if (null != mActionBean.params.extra && null != mActionBean.params.extra.get("name")) {
            mVideoName = mActionBean.params.extra.get("name");
            mLargeSizeName.setText(mVideoName);
        }
        if (null != mActionBean.params.extra && null != mActionBean.params.extra.get("detail")) {
            mLargeSizeDetail.setText(mActionBean.params.extra.get("detail"));
        }
        // onResumeBM sets this label again with a different string on each resume, so the label
        // follows the cloud TV flag after the user returns from the binding page.
        if (SettingManager.getInstance(this).ismCloudTV()) {
            mLargeSizeMircast.setText(getString(R.string.mgplaydetail_large_size_txt1));
        } else {
            mLargeSizeMircast.setText(getString(R.string.mgplaydetail_goto_bind));
        }

        if(null != mActionBean.params.extra && mActionBean.params.extra.get("yhPid") != null) {
            mMilkyContentId = mActionBean.params.extra.get("yhPid");
        }

        if(null != mActionBean.params.extra && mActionBean.params.extra.get("wlPid") != null) {
            mFutureContentId = mActionBean.params.extra.get("wlPid");
        }

        if(null != mActionBean.params.extra && mActionBean.params.extra.get("yhEpsid") != null) {
            mMilkyEpsContentId = mActionBean.params.extra.get("yhEpsid");
        }

        DisplayTool mDisplayTool = new DisplayTool();
        mDisplayTool.updateFragment(this, mRecommendPageId, com.cmcc.valrerex.player.R.id.playdetail_large_size_recommend);
    }

    @Override
    public boolean isBindParam() {
        return true;
    }


    @Override
    protected void onStartBM() {
        super.onStartBM();
        // The isRegistered guard keeps repeated starts from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // The callback id given here is the same string onMessageEvent checks, which ties push
        // results to this page.
        SubScreenObserver.getInstance(this).setSubScreenListen("PlayDetailLargeSizeActivity", TAG);
        if (SettingManager.getInstance(this).ismCloudTV()) {
            mLargeSizeMircast.setText(getString(R.string.mgplaydetail_tv_play));
        } else {
            mLargeSizeMircast.setText(getString(R.string.mgplaydetail_goto_bind));
        }
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        // Unregistering only on destroy means push results still arrive while the page is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        super.onClick(v);
        int id = v.getId();
        if (id == com.cmcc.valrerex.player.R.id.playdetail_large_size_miracast) {
            // Pushing needs cloud TV. Otherwise the user goes straight to binding.
            if (SettingManager.getInstance(this).ismCloudTV()) {
                //检查副屏上库中是否有上次绑定的设备
                boolean isClickPlay = false;
                // A null or empty device list leaves isClickPlay false, which leads to the binding
                // page.
                if (null == TVManager.getInstance().getmMiracastDeviceList() || 0 == TVManager.getInstance().getmMiracastDeviceList().size()) {
                    //库中无设备
                } else {
                    // Sends one push for each type 3 device, so two such devices send two pushes.
                    // The list is fetched again from TVManager on every access.
                    for (int i = 0; i < TVManager.getInstance().getmMiracastDeviceList().size(); i++) {
                        if (TVManager.getInstance().getmMiracastDeviceList().get(i) == null) {

                        } else {
                            MiracastDevice miracastDevice = TVManager.getInstance().getmMiracastDeviceList().get(i);
                            if (miracastDevice.getmMiracastDeviceType() == 3) {
                                List<Content> devContentList = new ArrayList<>();
                                Content devContent = new Content();
                                devContent.setName(mVideoName);
                                // Under the GITV license, the yh ids are used. For example, yhPid
                                // "A" and yhEpsid "E" give PContentId
                                // "contentId=A;nodeId=A;objType=vod;" with episode "E". Otherwise
                                // wlPid fills every id field, including the episode.
                                if ("GITV".equals(TVManager.getInstance().getmTvLicense())) {

                                    devContent.setPContentId("contentId=" + mMilkyContentId + ";nodeId=" + mMilkyContentId + ";objType=vod;");
                                    devContent.setAssetId(mMilkyContentId);
                                    devContent.setEpisode(mMilkyEpsContentId);
                                    devContent.setCmId(mMilkyContentId);
                                    devContent.setContentId(mMilkyContentId);
                                    devContent.setMId(mMilkyContentId);
                                    devContent.setObjType("vod");
                                } else {

                                    devContent.setPContentId("contentId=" + mFutureContentId + ";nodeId=" + mFutureContentId + ";objType=vod;");
                                    devContent.setAssetId(mFutureContentId);
                                    devContent.setEpisode(mFutureContentId);
                                    devContent.setCmId(mFutureContentId);
                                    devContent.setContentId(mFutureContentId);
                                    devContent.setMId(mFutureContentId);
                                    devContent.setObjType("vod");
                                }
                                // Only the exact string "true" sets the flag to 1. Null or any
                                // other value gives 0.
                                if ("true".equals(VariableConstant.getInstance().getFarExchangeContFailNear())) {
                                    devContent.setIsUrlEnbale(1);
                                } else {
                                    devContent.setIsUrlEnbale(0);
                                }
                                devContentList.add(devContent);
                                SubScreenObserver.getInstance(getApplicationContext()).sendPush("WL_YST,bind", devContentList, "vod");

                                // The connecting label stays visible until onMessageEvent receives
                                // message code 46 and hides it.
                                mTvPushConnecting.setVisibility(View.VISIBLE);
                                ActionToProbeHelper.CommonPro("INTERACTION_TV_PLAY", "DETAIL_PAGE_BIG_SCREEN",
                                        "GITV".equals(TVManager.getInstance().getmTvLicense()) ? mMilkyContentId : mFutureContentId, null);
                                isClickPlay = true;
                            }
                        }
                    }
                }

                // Reached when cloud TV is on but no device of type 3 was found.
                if (!isClickPlay)
                    jumpBindScreen();

            } else {
                jumpBindScreen();
            }
        } else if (id == com.cmcc.valrerex.player.R.id.back_personal_center_bt) {
            finish();
        }

    }

    private void jumpBindScreen() {
        // Takes the JUMP_INNER_NEW_PAGE action from ActionHolder and points it at the TV_FAR_SET
        // page under MIGUC_HOME before routing.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.location = "MIGUC_HOME";
        actionBean.params.pageID = "TV_FAR_SET";
        RouterRule.getInstance().processAction(this, actionBean);

    }

    /**
     * Delivered on the main thread because the handler changes views and shows UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MgTvDelegateMessage message) {
        // Skips messages meant for other pages and handles only message code 46.
        if ("PlayDetailLargeSizeActivity".equals(message.getmCallbackId())) {
            if (message.getmMsg() == 46) {
                try {
                    mTvPushConnecting.setVisibility(View.GONE);

                    // Expects a String[] with the result code first. A wrong type or empty array
                    // throws, the error is logged by the catch, and the connecting label is
                    // already hidden.
                    String[] push = (String[]) message.getmMsgObj();
                    String code = push[0];
                    // Only "0000" counts as success and opens the remote-control page. Null, empty
                    // or other codes show the try-another-device message.
                    if (!TextUtils.isEmpty(code) && code.equals("0000")) {
                        RouterRule.getInstance().processJumpInnerNewPage(this, "MY_REMOTE_CONTROL");
                    } else {
                        UiUtil.showMessage(getString(com.cmcc.valrerex.player.R.string.mgplaydetail_throw_fail_try_other));
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        }
    }

    @Override
    public String getPageId() {
        // The same id appears as the page argument of the probe event sent in onClick.
        return "DETAIL_PAGE_BIG_SCREEN";
    }

}
