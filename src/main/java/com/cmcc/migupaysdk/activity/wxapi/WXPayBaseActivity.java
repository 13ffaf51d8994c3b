/*
 * Receives WeChat SDK callbacks and turns a payment response into a result for the app. It chooses
 * the handling by the weChatPayEntrance value in PayGlobal, which the base class also saves and
 * restores. Entrances 1, 4, 5 and 6 report success or failure through PayResultUtil but send a
 * cancelled payment back to the matching cashier screen. Entrance 3 reports every outcome, cancel
 * included. Entrance 2 passes a status to the recharge callback or the result screen and then
 * finishes. Any other entrance does nothing.
 */
package com.cmcc.migupaysdk.activity.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.migupaysdk.PayGlobal;
import com.cmcc.migupaysdk.PayResultIntent;
import com.cmcc.migupaysdk.activity.MiguPlayCashierActivity;
import com.cmcc.migupaysdk.activity.PayBaseActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;
import com.cmcc.migupaysdk.activity.UnionPayCenterCashierActivity;
import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.payutil.PayResultUtil;
import com.cmcc.migupaysdk.util.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayBaseActivity extends PayBaseActivity implements IWXAPIEventHandler {
    private static final String TAG = WXPayBaseActivity.class.getSimpleName();

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Requests from WeChat are ignored; only payment responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.debug("onWechatPayFinish, errCode = " + baseResp.errCode);
        LogUtil.debug("onWechatPayFinish, errStr = " + baseResp.errStr);
        dealWechatPayResult(baseResp);
    }

    /**
     * 处理微信支付返回结果
     *
     * @param baseResp base resp
     */
    private void dealWechatPayResult(BaseResp baseResp) {
        int errCode = baseResp.errCode;
        // This value decides every branch below, and the same errCode means different things per
        // entrance.
        int weChatPayEntrance = PayGlobal.getInstance().weChatPayEntrance;
        switch (weChatPayEntrance) {
            case 1:
            case 4:
            case 5:
            case 6:
                // errCode 0, -1 and -2 are treated as success, failure and cancel. Any other code
                // goes to the last branch, which also passes the numeric code as a string.
                if (errCode == 0) { // 支付成功
                    PayResultUtil.sendResult(mContext, null, "0000", "支付成功",
                            "WX", null, TAG);
                } else if (errCode == -1) { // 支付失败
                    // An empty errStr falls back to a fixed failure message; the same rule applies
                    // in every failure branch.
                    PayResultUtil.sendResult(mContext, null, "S009",
                            TextUtils.isEmpty(baseResp.errStr) ? "订单处理失败" : baseResp.errStr,
                            "WX", null, TAG);
                } else if (errCode == -2) { // 取消支付，返回对应的收银台页面
                    Intent intent;
                    // Entrances 1, 4 and 6 each have their own cashier class. Entrance 5 reaches
                    // the else branch and opens the popup cashier.
                    if (weChatPayEntrance == 1) {
                        intent = new Intent(mContext, UnionPayCashierActivity.class);
                    } else if(weChatPayEntrance == 4) {
                        intent = new Intent(mContext, UnionPayCenterCashierActivity.class);
                    }else if(weChatPayEntrance == 6) {
                        intent = new Intent(mContext, MiguPlayCashierActivity.class);
                    } else {
                        intent = new Intent(mContext, UnionPayPopupCashierActivity.class);
                    }
                    intent.putExtra("bankCode", "WX");
                    // S001 is the same code that entrance 3 reports for a cancel.
                    intent.putExtra("returnCode", "S001");
                    // Together these flags reuse an existing cashier instance in the task,
                    // finishing the activities above it and delivering the intent to it instead of
                    // creating a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                    LogUtil.debug(TAG, "微信支付取消");
                } else {
                    LogUtil.error(TAG, "errCode: " + errCode + ", errStr: " + baseResp.errStr);
                    PayResultUtil.sendResult(mContext, null, "S009",
                            TextUtils.isEmpty(baseResp.errStr) ? "订单处理失败" : baseResp.errStr,
                            "WX", String.valueOf(errCode), TAG);
                }
                break;
            case 3:
                if (errCode == 0) { // 支付成功
                    PayResultUtil.sendResult(mContext, null, "0000", "支付成功",
                            "WX", null, TAG);
                } else if (errCode == -1) { // 支付失败
                    PayResultUtil.sendResult(mContext, null, "S009",
                            TextUtils.isEmpty(baseResp.errStr) ? "订单处理失败" : baseResp.errStr,
                            "WX", null, TAG);
                } else if (errCode == -2) { // 取消支付
                    // Unlike the entrances above, a cancel here ends the flow with result code
                    // S001 rather than reopening a cashier.
                    PayResultUtil.sendResult(mContext, null, "S001", "用户中途取消",
                            "WX", null, TAG);
                } else {
                    LogUtil.error(TAG, "errCode: " + errCode + ", errStr: " + baseResp.errStr);
                    PayResultUtil.sendResult(mContext, null, "S009",
                            TextUtils.isEmpty(baseResp.errStr) ? "订单处理失败" : baseResp.errStr,
                            "WX", String.valueOf(errCode), TAG);
                }
                break;
            case 2:
                // A cancel or any other code leaves the status as an empty string, e.g. errCode -2
                // sends status "".
                String result = "";
                if (errCode == 0) { // 支付成功
                    result = "0";
                } else if (errCode == -1) { // 支付失败
                    result = "1";
                }

                // A registered recharge callback takes precedence; without one, the result screen
                // is opened with the same status.
                PayCallback callback = PayGlobal.getInstance().rechargeCallback;
                if (callback != null) {
                    JSONObject resultCode = new JSONObject();
                    try {
                        resultCode.put("status", result);
                        resultCode.put("resultMsg", "");
                        callback.payCallback(resultCode);
                    } catch (JSONException e) {
                        LogUtil.error(TAG, e.getLocalizedMessage(), e);
                    }
                } else {
                    PayResultIntent.getInstance().goToResultActivity(mContext, 0,
                            "19", result, "");
                }
                // Only entrance 2 calls finish within this method.
                finish();
                break;
            // An unknown entrance produces no result and no navigation from this method.
            default:
                break;
        }
    }
}
