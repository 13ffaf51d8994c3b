/*
 * Receives WeChat SDK callbacks for login and sharing, relays them on EventBus and closes itself.
 * onCreate and onNewIntent both pass the current intent to the IWXAPI handle, which calls back
 * onReq or onResp here. onResp posts the raw response as a WechatAuthEvent and also a
 * ShareCallbackEvent using the same 0/1/2 codes as the Facebook and Twitter paths.
 */
package com.cmcc.valrerex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.login.event.WechatAuthEvent;
import com.cmcc.valrerex.foundation.util.APPConstant;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.mgshare.event.ShareCallbackEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信认证、分享回调类
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, APPConstant {

    /**
     * Created in onCreate; onNewIntent reuses it, so if creation failed the later handleIntent
     * call lands in the catch.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.e("cxy", getLocalClassName());
            api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // setIntent first, so getIntent returns the new callback intent instead of the one
            // that started the activity.
            setIntent(intent);
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled: a message is shown and the screen closes.
        Toast.makeText(this, MGApplication.getInstance().getString(R.string.app_back_response), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            WechatAuthEvent wechatAuthEvent = new WechatAuthEvent();
            wechatAuthEvent.code = baseResp.errCode;
            wechatAuthEvent.mResp = baseResp;
            String share_status = "";
            // User cancel and denied auth both map to 1, so subscribers cannot tell them apart;
            // any other code, such as a send failure, maps to 2.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //发送成功
                    share_status = "0";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //发送取消
                    share_status = "1";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //认证被拒绝
                    share_status = "1";
                    break;
                default:
                    //发送失败
                    share_status = "2";
                    break;
            }
            // Every response yields both events, whether it came from a login or a share.
            EventBus.getDefault().post(wechatAuthEvent);
            // share_status is one of the digit strings set above, so parseInt gives 0, 1 or 2.
            EventBus.getDefault().post(new ShareCallbackEvent(Integer.parseInt(share_status)));
            finish();
        } catch (Exception e) {
            LogUtil.e(e.toString());
            // Also finishes on error, so a failed relay still closes the screen.
            finish();
        }
    }
}
