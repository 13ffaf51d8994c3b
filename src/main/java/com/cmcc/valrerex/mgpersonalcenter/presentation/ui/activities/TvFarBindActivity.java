/*
 * Shows the TV device the user is bound to, with its name, online state and last online time, and
 * lets the user unbind it or change two cloud-control toggles. initView fills the page from
 * TVManager's cached device list, then asks SubScreenObserver to listen and to fetch the current
 * binds. Replies arrive as MgTvDelegateMessage events whose callback id must equal TAG; they are
 * handled on the main thread while the activity is registered with EventBus, between onStartBM and
 * onDestroyBM. Every path that finds the device unbound ends in setUnbindState, which opens the
 * TV_FAR_SET page and closes this one.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.database.bean.BindDeviceInfoDBBean;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.message.MgTvDelegateMessage;
import com.cmcc.valrerex.foundation.message.UpadteTvFarRemoteNumberControlView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.model.BindDeviceInfoModel;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;
import com.elvilio.client.wsc.bean.MsDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/personal/tvfatsetunbind",extras = 1)
public class TvFarBindActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Filled by this activity's ButterKnife binding from R2 ids.
     */
    @BindView(R2.id.tv_far_bind_device) EditText mBindDevice;
    @BindView(R2.id.tv_far_bind_text_online) TextView mBindTextOnline;
    @BindView(R2.id.tv_last_bind_time) TextView mLastBindTime;
    @BindView(R2.id.player_control_listen_cloud) ToggleButton mSetControlCloudBt;
    @BindView(R2.id.det_player_control_shake) ToggleButton mSetControlShake;
    @BindView(R2.id.personal_center_title_tv) TextView mPersonalCenterTitleTV;
    @BindView(R2.id.custom_bar_bt) ToggleButton mCustomDelMV;

    /**
     * Acts as the callback id: onMessageEvent ignores any message whose callback id differs from
     * this string.
     */
    String TAG="TvFarBindActivity";

    Context mContext;
    /**
     * Created lazily on the first unbind tap and dropped after a confirmed choice, so the next tap
     * builds a fresh dialog.
     */
    AlertView mAlertUnbindTv;

    // guards against leaving the page more than once
    private boolean isFirst = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_tv_far_bind);
        mContext=this;
        mSetControlCloudBt.setChecked(SettingManager.getInstance(mContext).ismCloudTVFirst());

        // Every non-null entry whose type is not 1 overwrites the name and online text, so the
        // last such device in the list is the one shown. An online value of 0 reads as offline and
        // any other value as online; with no match, the views keep their layout text.
        List<MiracastDevice> mMiracastDeviceList=TVManager.getInstance().getmMiracastDeviceList();
        if(mMiracastDeviceList!=null&&mMiracastDeviceList.size()!=0){
            for(int i=0;i<mMiracastDeviceList.size();i++){
                if(mMiracastDeviceList.get(i)!=null&&mMiracastDeviceList.get(i).getmMiracastDeviceType()!=1){
                    mBindDevice.setText(mMiracastDeviceList.get(i).getmMiracastDeviceName());
                    if(mMiracastDeviceList.get(i).getmMiracastDeviceOnLine()==0){
                        mBindTextOnline.setText(getString(R.string.mgpersonal_device_offline));
                    }else{
                        mBindTextOnline.setText(getString(R.string.mgpersonal_device_online));
                    }
                }
            }
        }
        // Registers for sub-screen callbacks under the same string as TAG before the bind fetch
        // below is issued.
        SubScreenObserver.getInstance(getApplicationContext()).execute("setSubScreenListen", null, "TvFarBindActivity");
        mLastBindTime.setText(TVManager.getInstance().getmLastOnlineTime());
        SubScreenObserver.getInstance(getApplicationContext()).execute("subScreenFetchBinds", null, null);
        initToolBar();
        initToggleBt();
        TVManager.getInstance().setTAG(TAG);
    }
    private void initToggleBt(){
        mSetControlCloudBt.setChecked(SettingManager.getInstance(this).ismCloudTVFirst());
        mSetControlShake.setChecked(SettingManager.getInstance(this).ismCloudTVControlShake());
    }
    private void initToolBar(){
        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_cloud_terminal));
        mCustomDelMV.setVisibility(View.VISIBLE);
        mCustomDelMV.setTextOff("");
        mCustomDelMV.setTextOn("");
        mCustomDelMV.setText("");
        // The cast assumes the toggle's parent is a RelativeLayout. The toggle becomes a blank
        // 48dp square whose background icon serves as the detail button.
        RelativeLayout.LayoutParams layoutToggleParams = (RelativeLayout.LayoutParams) mCustomDelMV.getLayoutParams();
        layoutToggleParams.width = (int)getResources().getDimension(R.dimen.dp48);
        layoutToggleParams.height = (int)getResources().getDimension(R.dimen.dp48);
        mCustomDelMV.setLayoutParams(layoutToggleParams);
        mCustomDelMV.setBackgroundResource(R.mipmap.icon_tv_detail_info_new);
    }
    @OnClick(R2.id.tv_bind_device_unbind) public void onClickUnbindTv() {
        if(mAlertUnbindTv==null){
            // One cancel button and one unbind button; this activity is both the context and the
            // item listener.
            mAlertUnbindTv = new AlertView(getString(R.string.mgpersonal_confirm_unbind_device), getString(R.string.mgpersonal_unbind_device_tip),getString(R.string.mgpersonal_cancel), null,
                    new String[]{getString(R.string.mgpersonal_unbind)}, this, AlertView.Style.Alert, this);
        }
        mAlertUnbindTv.show();
    }

    /**
     * Position -1 is skipped; the only other button is the unbind action at index 0.
     */
    @Override public void onItemClick(Object o, int position) {
        if(o==mAlertUnbindTv&&position!=-1){
            // A main user unbinds locally and leaves at once. Any other user sends subScreenUnBind
            // and waits for message 11 to finish the job.
            if(TVManager.getInstance().isbIsMainUser()){
                TVManager.getInstance().unBindDevice(mContext, TVManager.getInstance().getmFarTvUUId());
                setUnbindState();
            }else{
                ArrayList array=new ArrayList();
                array.add(TVManager.getInstance().getmFarTvUUId());
                SubScreenObserver.getInstance(getApplicationContext()).execute("subScreenUnBind", array, null);
            }
            if(mAlertUnbindTv!=null)
            {
                mAlertUnbindTv=null;
            }
        }
    }

    @OnClick(R2.id.back_personal_center_bt) public void backMainButton() {
        finish();
    }
    /**
     * ToggleButton flips before its click handlers run, so isChecked is already the new value that
     * gets saved.
     */
    @OnClick(R2.id.player_control_listen_cloud) public void onClickSetControlCloud() {
        SettingManager.getInstance(this).setmCloudTVFirst(mSetControlCloudBt.isChecked());
    }
    @OnClick(R2.id.custom_bar_bt) public void onClickTVFarDetail() {
        // Sets pageID on the returned action before routing, which sends the user to the
        // TV_FAR_DETAIL page.
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID="TV_FAR_DETAIL";
        RouterRule.getInstance().processAction(this,action);

    }
    @OnClick(R2.id.det_player_control_shake) public void onClickSetControlShake() {
        SettingManager.getInstance(this).setmCloudTVControlShake(mSetControlShake.isChecked());
    }


    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(MgTvDelegateMessage event) {
        // Messages sent for other pages share this event type, so only those tagged with this
        // page's TAG are handled.
        if(TextUtils.equals(TAG,event.getmCallbackId())){
            switch (event.getmMsg()){
                // unbind callback
                case 11:
                    // Message 11 is the unbind reply. It removes the stored current bind record,
                    // if there is one, clears TVManager's selected device, then unbinds locally
                    // and leaves.
                    BindDeviceInfoDBBean bindDeviceInfoDBBean= BindDeviceInfoModel.getInstance(mContext).queryCurBindDeviceFromDB();
                    if(bindDeviceInfoDBBean!=null){
                        BindDeviceInfoModel.getInstance(mContext).deleteBindDeviceFromDB(bindDeviceInfoDBBean.getDeviceUuid());
                        TVManager.getInstance().setCurSelectFarDeviceNull(mContext);
                    }
                    TVManager.getInstance().unBindDevice(mContext, TVManager.getInstance().getmFarTvUUId());
                    setUnbindState();
                    break;
                // fetched bound devices
                case 12:

                    // Message 12 carries the fetched device list as its object; the cast is
                    // unchecked.
                    List<MsDevice> devices= (List<MsDevice>) event.getmMsgObj();
                    updateTvFarFetchBind(devices);

                    break;
            }
        }
    }
    private void updateTvFarFetchBind(List<MsDevice> devices) {
        // When checkFetchDevice returns a device, TVManager's cached name, main-user flag and last
        // online time are refreshed as well as the views. When it returns null, the device counts
        // as unbound and the page exits.
        MsDevice device =SubScreenObserver.getInstance(mContext).checkFetchDevice(devices);
        if (device!=null) {
            TVManager.getInstance().getmMiracastDevice().setmMiracastDeviceName(device.getMsid_name());
            TVManager.getInstance().setbIsMainUser(device.isMainUser());
            TVManager.getInstance().setmLastOnlineTime(device.getLast_online_time());

            mBindDevice.setText( device.getMsid_name());
            mLastBindTime.setText( device.getLast_online_time());
            mBindTextOnline.setText(device.getIsOnline()==0?getString(R.string.mgpersonal_device_offline):getString(R.string.mgpersonal_device_online));
        }else {
            setUnbindState();
        }
    }

    /**
     * Several paths can reach this method: a direct unbind, message 11, or a fetch with no device.
     * isFirst makes the body run only once, so the TV_FAR_SET page opens a single time.
     */
    private void setUnbindState() {
        if(isFirst){
            isFirst = false;
            TVManager.getInstance().setmStartTVPlay(false);
            EventBus.getDefault().post(new UpadteTvFarRemoteNumberControlView(true));
            RouterRule.getInstance().processJumpInnerNewPage(mContext, "TV_FAR_SET");
            finish();
        }
    }

    @Override protected BaseObject createDataObject() {
        return null;
    }


    @Override public String getPageId() {
        return "TV_FAR_UNBIND";
    }

    @Override public void refreshUI(BaseObject response, int type) {

    }

    /**
     * The isRegistered checks stop EventBus from throwing on a duplicate register and avoid
     * unregistering an object that was never registered.
     */
    @Override public void onDestroyBM() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override protected void onStartBM() {
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
}
