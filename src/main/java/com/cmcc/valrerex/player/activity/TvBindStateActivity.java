/*
 * Reads a scanned QR string passed in as route parameter 1, stores its query values in TVManager,
 * and binds to a far TV by sending string commands to SubScreenObserver. Results come back as
 * MgTvDelegateMessage events on the main thread, filtered by TAG, and onMessageEvent dispatches
 * them: an init result, a bind result that schedules a delayed fetch of bound devices on
 * mTVYSTHandler, the fetched device list, and a login result that resends the bind. A fetched
 * device is stored in TVManager, SettingManager and the device database, and then the page opens a
 * detail page or the remote control page and finishes. analysisQrCode must run before
 * processFarTvScan, because processFarTvScan reads the values it stores.
 */
package com.cmcc.valrerex.player.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.message.MgTvDelegateMessage;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.model.BindDeviceInfoModel;
import com.cmcc.valrerex.foundation.player.ScanQRManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;
import com.elvilio.client.wsc.bean.MsDevice;
import com.elvilio.client.wsc.utils.MixMsSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/playtv/tvfarbindstate", extras = 1)
public class TvBindStateActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * The what code of the one message mTVYSTHandler handles; it asks the observer for the list of
     * bound devices.
     */
    private static final int FETCH_BINDS = 0;

    /**
     * Delay in milliseconds between a successful bind result and the fetch of bound devices.
     */
    private static final int FETCH_BINDS_TIMEOUT = 2000;

    /**
     * Index of the HTTP address in the comma-separated msip value.
     */
    private static final int QR_CODE_TYPE_HTTP_IP = 4;

    /**
     * Index of the websocket address in the msip value; the split array needs more than this plus
     * one entries before either index is read.
     */
    private static final int QR_CODE_TYPE_WS_IP = 5;

    /**
     * Used in saveToDB as a length threshold: an msip list longer than this is read as the full
     * seven-field form.
     */
    private static final int QR_CODE_TYPE_MAIN_CODE = 6;

    /**
     * Set to false if any step of analysisQrCode throws; initView then shows an error and starts
     * no binding.
     */
    private boolean bAnalysisQrCode = true;

    /**
     * User id from the QR's userid parameter, reported with both bind probes.
     */
    private String mFarUUid = "";

    /**
     * Raw msip parameter; comparing it with the "WL_YST,bind" marker picks the device type in
     * updateFetchBindsEvent.
     */
    private String mMsip = "";

    /**
     * Set at the end of initView so that the success probe can report the elapsed milliseconds of
     * the bind.
     */
    private long mBindTime = 0;

    private Uri mUri;

    private String mScanCode;

    /**
     * A non-empty value switches the page to the direct-play panel and makes a successful bind
     * open that content's detail page.
     */
    private String mContentid;

    @BindView(R.id.back_personal_center_bt)
    Button mBackMenu;

    @BindView(R.id.cancel_bind_tv_bt)
    Button mCancelBindTv;

    @BindView(R.id.success_bind_tv_bt)
    Button mSuccessBindTv;

    @BindView(R.id.fail_bind_tv_bt)
    Button mFailBindTv;

    @BindView(R.id.scan_direct_play_bt)
    Button mScanDirectPlayBt;

    @BindView(R.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;

    @BindView(R.id.scan_state_detail)
    TextView mScanStatedDtailTV;

    @BindView(R.id.scan_success_state_layout)
    RelativeLayout mScanSucessState;

    @BindView(R.id.scan_fail_state_layout)
    RelativeLayout mScanfailState;

    @BindView(R.id.scan_direct_play)
    RelativeLayout mScanDirectPlay;

    Activity mActivity;

    @Override
    public void onClick(View view)
    {
        // Every click is reported to UEMAgent before the view id is dispatched.
        UEMAgent.onClick(view);
        int id = view.getId();
        if (R.id.back_personal_center_bt == id)
        {
            finish();
        }
        else if (R.id.cancel_bind_tv_bt == id)
        {
            finish();
        }
        else if (R.id.success_bind_tv_bt == id)
        {
            lockUI("");
            processFarTvScan();
        }
        else if (R.id.fail_bind_tv_bt == id)
        {
            // The page finishes and a new QR scan is started, so the user can retry with another
            // code.
            finish();
            ScanQRManager.getInstance(mActivity).startScanQR();
        }
        else if (R.id.scan_direct_play_bt == id)
        {
            // Unlike the success button, this path registers the sub-screen listener before
            // binding and locks the UI after the bind starts.
            SubScreenObserver.getInstance(getApplicationContext()).execute("setSubScreenListen", null, TAG);
            processFarTvScan();
            lockUI("");
        }
    }

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_tv_bind_state);
        mActivity = this;
        // Must run first: the panel choice below and processFarTvScan both depend on the fields
        // and TVManager values it sets.
        analysisQrCode();
        TVManager.getInstance().setTAG(TAG);
        if (!bAnalysisQrCode)
        {
            // Returns with the layout shown but no panel chosen and no bind started; the page
            // stays open.
            UiUtil.showMessage(getString(R.string.mgplayer_qrcode_distinguish_error));
            return;
        }

        //直连
        if (!TextUtils.isEmpty(mContentid))
        {
            // With a content id the bind does not start here; it waits for the direct-play button.
            mScanDirectPlay.setVisibility(View.VISIBLE);
            mScanSucessState.setVisibility(View.GONE);
            mScanfailState.setVisibility(View.GONE);
        }
        else
        {
            if (TextUtils.isEmpty(mScanCode))
            {//配对失败
                // The failure panel is shown, but the bind below still runs.
                mScanfailState.setVisibility(View.VISIBLE);
                mScanSucessState.setVisibility(View.GONE);
            }
            else
            {//配对成功
                mScanSucessState.setVisibility(View.VISIBLE);
                mScanfailState.setVisibility(View.GONE);
            }
            SubScreenObserver.getInstance(getApplicationContext()).execute("setSubScreenListen", null, TAG);
            processFarTvScan();
            lockUI("");
        }

        // The "GITV" license always uses name index 2; otherwise the SDK type indexes FAR_TV_NAME,
        // so the type must be a valid index into that array.
        String tvTypeName = TextUtils.equals("GITV", TVManager.getInstance().getmTvLicense()) ?
                GlobalParam.FAR_TV_NAME[2] :
                GlobalParam.FAR_TV_NAME[TVManager.getInstance().getmTvSdkType()];
        mScanStatedDtailTV.setText(getString(R.string.mgplayer_connect_with_device, tvTypeName));
        mPersonalCenterTitleTV.setText(getString(R.string.mgplayer_bind_device));

        mBindTime = System.currentTimeMillis();
        Probe.MiracastBindMultiScreenProbe(getApplicationContext(), mFarUUid, TVManager.getInstance().getmTvLicense());
    }

    private void analysisQrCode()
    {
        bAnalysisQrCode = true;
        try
        {
            // If parameter 1 is null, String.valueOf returns the text "null", which is not empty.
            mScanCode = String.valueOf(getParam(1));
            mUri = Uri.parse(mScanCode);
            TVManager.getInstance().setmScanCode(mScanCode);
            String channelId = mUri.getQueryParameter("channelId");
            String msIp = mUri.getQueryParameter("msip");
            String userId = mUri.getQueryParameter("userid");
            String licensePlate = mUri.getQueryParameter("licensePlate");
            TVManager.getInstance().setmTvLicense(licensePlate);
            TVManager.getInstance().setmYSTChannelId(channelId);
            TVManager.getInstance().setmTvSdkVerson(msIp);
            mMsip = msIp;
            mFarUUid = userId;
            TVManager.getInstance().setmFarTvUUId(userId);
            // The YST marker value carries no address list, so the stored HTTP and websocket
            // addresses are left as they are.
            if (!TextUtils.equals("WL_YST,bind", mMsip))
            {
                // A missing msip parameter makes this split throw, and the catch turns that into a
                // failed analysis.
                String[] sipArray = mMsip.split(",");
                // For example "a,b,c,d,e,f,g" splits into 7 parts, which is more than 6, so "e"
                // becomes the HTTP address and "f" the websocket address; shorter lists clear
                // both.
                if (sipArray.length > QR_CODE_TYPE_WS_IP + 1)
                {
                    TVManager.getInstance().setmWDHttpIp(sipArray[QR_CODE_TYPE_HTTP_IP]);
                    TVManager.getInstance().setmWDWsIp(sipArray[QR_CODE_TYPE_WS_IP]);
                }
                else
                {
                    TVManager.getInstance().setmWDHttpIp("");
                    TVManager.getInstance().setmWDWsIp("");
                }
            }
            // With no licensePlate in the QR, SDK type 0 gives "CMS" and type 1 gives "MIGU"; any
            // other type leaves the license empty.
            if (TextUtils.isEmpty(TVManager.getInstance().getmTvLicense()))
            {
                if (TVManager.getInstance().getmTvSdkType() == 0)
                {
                    TVManager.getInstance().setmTvLicense("CMS");
                }
                else if (1 == TVManager.getInstance().getmTvSdkType())
                {
                    TVManager.getInstance().setmTvLicense("MIGU");
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.i("" + e);
            bAnalysisQrCode = false;
        }

        try
        {
            // Runs even when the first block failed; if mUri was never set, this throws and is
            // caught, so the analysis stays failed.
            mContentid = mUri.getQueryParameter("contentid");
        }
        catch (Exception e)
        {
            LogUtil.i("" + e);
            bAnalysisQrCode = false;
        }
    }

    private void processFarTvScan()
    {
        TVManager.getInstance().setbOnceAutoBind(true);
        // Any earlier sub-screen session is shut down before the mode is set and init runs again.
        SubScreenObserver.getInstance(this).execute("subScreenDeInit", null, "subScreenDeInit");
        // The SDK version field holds the msip value stored by analysisQrCode, so this branch is
        // taken only for the YST marker.
        if (TextUtils.equals("WL_YST,bind", TVManager.getInstance().getmTvSdkVerson()))
        {
            ArrayList<String> tv_unite = new ArrayList<>();
            tv_unite.add("1");
            LogUtil.i("tvbind==" + "processFarTvScan");
            SubScreenObserver.getInstance(this).execute("subScreenSetMode", tv_unite, "subScreenInit");
            ArrayList<Object> paramlist = new ArrayList<>();
            paramlist.add(TVManager.getInstance().getmYSTChannelId());
            paramlist.add(this);
            // The YST branch sends no bind here; subScreenBind for it is sent later from
            // updateYstLogin.
            SubScreenObserver.getInstance(this).execute("subScreenInit", paramlist, "subScreenInit");
        }
        else
        {
            ArrayList<String> tv_unite = new ArrayList<>();
            tv_unite.add("0");
            SubScreenObserver.getInstance(this).execute("subScreenSetMode", tv_unite, "subScreenInit");
            ArrayList<Object> paramlist = new ArrayList<>();
            paramlist.add(" ");
            paramlist.add(getApplicationContext());
            SubScreenObserver.getInstance(this).execute("subScreenInit", paramlist, "subScreenInit");
            // The bind list holds, in order: the raw scan code, the user id twice, and the mobile
            // number.
            User user = UserService.getInstance(this).getActiveAccountInfo();
            ArrayList<Object> blist = new ArrayList<>();
            blist.add(mScanCode);
            blist.add(user.getUid());
            blist.add(user.getUid());
            blist.add(user.getMobile());
            ArrayList<Object> setapilist = new ArrayList<>();
            // The API addresses are sent only when analysisQrCode found them in a long enough msip
            // list.
            if (!TextUtils.isEmpty(TVManager.getInstance().getmWDHttpIp()))
            {
                setapilist.add(this);
                setapilist.add(TVManager.getInstance().getmWDHttpIp());
                setapilist.add(TVManager.getInstance().getmWDWsIp());
                SubScreenObserver.getInstance(this).execute("subScreenSetApiUrl", setapilist, "subScreenSetApiUrl");
            }
            SubScreenObserver.getInstance(this).execute("subScreenBind", blist, "subScreenBind");
        }
    }

    private void updateBindEvent(String msg)
    {
        // Any result other than "0000", null included, counts as failure: the UI is unlocked and
        // the page closes.
        if (!TextUtils.equals(msg, "0000"))
        {
            unlockUI();
            UiUtil.showMessage(getString(R.string.mgplayer_bind_fail_retry));
            mActivity.finish();
            return;
        }

        if (mTVYSTHandler != null)
        {
            // Removing first keeps repeated bind results from queuing more than one pending fetch.
            mTVYSTHandler.removeMessages(FETCH_BINDS);
            mTVYSTHandler.sendEmptyMessageDelayed(FETCH_BINDS, FETCH_BINDS_TIMEOUT);
        }
    }

    private void updateInitEvent(boolean initSuccess)
    {
        if (initSuccess)
        {
            // On success the observer continues its own init handling; on failure the page closes.
            SubScreenObserver.getInstance(getApplicationContext()).updateInitEvent();
            return;
        }

        unlockUI();
        UiUtil.showMessage(getString(R.string.mgplayer_init_fail));
        mActivity.finish();
    }

    private void setTvManagerParam(MiracastDevice device)
    {
        TVManager.getInstance().setTvManagerParam(device);
    }

    private void setSettingManagerParam()
    {
        SettingManager.getInstance(getApplicationContext()).setTvBindSettingManagerParam(mScanCode);
    }

    private void updateJumpFetchBind()
    {
        if (!TextUtils.isEmpty(mContentid))
        {
            // A content id means the QR asked for direct playback, so the detail page opens with
            // isCast set to "1" and the remote control page is skipped.
            final ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
            bean.params.contentID = mContentid;
            bean.params.pageID = VariableConstant.getInstance().getVideoPageId();
            HashMap<String, String> appendMap = new HashMap<>(16);
            appendMap.put("isCast", "1");
            bean.params.extra = appendMap;
            RouterRule.getInstance().processAction(this, bean);
            return;
        }

        // The remote control page opens only when far-TV playback has not already started.
        if (!TVManager.getInstance().isbStartPlayFarTv())
        {
            RouterParams.getInstance().putParam("com.cmcc.valrerex.player.activity.TvUniteControlActivity", 1, true);
            RouterRule.getInstance().processJumpInnerNewPage(getApplicationContext(), "MY_REMOTE_CONTROL");
        }
    }

    private void saveToDB(String tvName)
    {
        try
        {
            // With no scan code there is nothing to parse, so no record is written.
            if (TextUtils.isEmpty(mScanCode))
            {
                return;
            }
            Uri uri = Uri.parse(mScanCode);
            String barCode = mScanCode;
            String contendID = uri.getQueryParameter("contentid");
            String channelID = uri.getQueryParameter("channelId");
            String msip = uri.getQueryParameter("msip");
            String msid = "";
            String userId = "";
            String httpip = "";
            String wsIp = "";
            String licence = "";
            int type = 0;
            if (!TextUtils.isEmpty(msip))
            {
                String[] msipArray = msip.split(",");
                // Seven or more fields give type 2, read by position: for "u,x,m,x,h,w,L" the user
                // is "u", the msid is "m", the HTTP address is "h", the websocket address is "w"
                // and the license is "L", with "CMS" when the last field is empty.
                if (msipArray.length > QR_CODE_TYPE_MAIN_CODE)
                {
                    type = 2;
                    userId = msipArray[0];
                    msid = msipArray[2];
                    httpip = msipArray[4];
                    wsIp = msipArray[5];
                    licence = TextUtils.isEmpty(msipArray[6]) ? "CMS" : msipArray[6];
                }
                else if (msipArray.length != 0)
                {
                    type = 3;
                    msid = msipArray[0];
                    userId = uri.getQueryParameter("userid");
                    licence = uri.getQueryParameter("licensePlate");
                    licence = TextUtils.isEmpty(licence) ? "CMS" : licence;
                }
            }
            // Existing records for this user are updated before the new device is added; type
            // stays 0 when msip is empty.
            BindDeviceInfoModel.getInstance(getApplicationContext()).updataBindDeviceFromDB(userId);
            BindDeviceInfoModel.getInstance(getApplicationContext()).
                    addBindDeviceToDB(tvName, userId, contendID, channelID, msip,
                            type, "", 1, licence, barCode, true, false, msid, httpip, wsIp);
        }
        catch (Exception e)
        {
            // Failures while saving are only logged and do not stop the bind flow.
            LogUtil.e(e.toString());
        }
    }

    private void updateYstLogin(boolean isLogin)
    {
        User user = UserService.getInstance(this).getActiveAccountInfo();
        if (isLogin)
        {
            ArrayList<Object> blist = new ArrayList<>();
            blist.add(mScanCode);
            blist.add(user.getUid());
            blist.add(user.getUid());
            // An empty mobile is replaced by "" so the bind list always has four entries, the same
            // layout as in processFarTvScan.
            if (!TextUtils.isEmpty(user.getMobile()))
            {
                blist.add(user.getMobile());
            }
            else
            {
                blist.add("");
            }
            SubScreenObserver.getInstance(this).execute("subScreenBind", blist, "subScreenBind");
            return;
        }
        // A false login result closes the page without binding.
        mActivity.finish();
    }

    private void updateFetchBindsEvent(List<MsDevice> msDevices)
    {
        // The observer chooses the matching device from the fetched list; null means none matched
        // and the bind is reported as failed.
        MsDevice device = SubScreenObserver.getInstance(getApplicationContext()).checkFetchDevice(msDevices);
        if (device != null)
        {
            TVManager.getInstance().clearFarDevice();
            MiracastDevice tmpDevice = new MiracastDevice(
                    TextUtils.equals("WL_YST,bind", mMsip) ? 3 : 2,
                    device.getMsid_name(), device.getMsid(), device.getIsOnline());
            setTvManagerParam(tmpDevice);
            setSettingManagerParam();
            // Only type 2 devices reconnect the websocket with the device's msid.
            if (tmpDevice.getmMiracastDeviceType() == 2)
            {
                LogUtil.i("xxxxxx=" + MixMsSdk.getIstance().isStart());
                SubScreenObserver.getInstance(getApplicationContext()).reconnectWebsocket(device.getMsid(), "1");
            }
            Probe.MiracastBindMultiScreenSuccessProbe(getApplicationContext(), mFarUUid,
                    TVManager.getInstance().getmTvLicense(), String.valueOf(System.currentTimeMillis() - mBindTime));
            saveToDB(device.getMsid_name());
            UiUtil.showMessage(getString(R.string.mgplayer_bind_success));
            updateJumpFetchBind();
        }
        else
        {
            UiUtil.showMessage(getString(R.string.mgplayer_bind_fail));
        }
        // Reached on both outcomes: the UI is always unlocked and the page always finishes after a
        // fetch result.
        unlockUI();
        mActivity.finish();
    }

    /**
     * Runs on the main looper, so the delayed fetch is issued on the UI thread.
     */
    private Handler mTVYSTHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == FETCH_BINDS)
            {
                SubScreenObserver.getInstance(getApplicationContext()).execute("subScreenFetchBinds",
                        null, "subScreenBind");
                // The first-bind flag is stored when the fetch is requested, before its result
                // arrives.
                SharedPreferencesHelper.getInstance(getApplicationContext()).setValue
                        (BaseSharedPreferenceHolder.PlayerKey.FIRST_BIND_DEVICE_SUCCESS, true);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MgTvDelegateMessage event)
    {
        // Events meant for other pages share this bus; only those tagged with this page's TAG are
        // handled.
        if (!TAG.equals(event.getmCallbackId()))
        {
            return;
        }
        Object obt = event.getmMsgObj();
        // A null payload is treated as a failed bind for every message code.
        if (obt == null)
        {
            unlockUI();
            UiUtil.showMessage(getString(R.string.mgplayer_bind_fail_retry));
            mActivity.finish();
            return;
        }
        // Each code casts the payload to the type its handler expects; a payload of another type
        // throws a ClassCastException, and unknown codes are ignored.
        switch (event.getmMsg())
        {
            case 40:
                updateInitEvent((boolean) obt);
                break;
            case 10:
                updateBindEvent((String) obt);
                break;
            case 12:
                updateFetchBindsEvent((List<MsDevice>) obt);
                break;
            case 41:
                updateYstLogin((boolean) obt);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyBM()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            // Unregistering and clearing the handler keep events and the pending fetch from
            // reaching a destroyed page.
            EventBus.getDefault().unregister(this);
        }
        mTVYSTHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStartBM()
    {
        // The check prevents a second registration when the page is started again.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected BaseObject createDataObject()
    {
        return null;
    }

    @Override
    public String getPageId()
    {
        return "FAR_TV_BIND_STATE";
    }

    @Override
    public void refreshUI(BaseObject object, int error)
    {

    }
}
