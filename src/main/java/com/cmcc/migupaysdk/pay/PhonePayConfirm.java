/*
 * Wraps the MiguSdk calls for a two-step phone-bill payment: first it requests an SMS or picture
 * verification code, then it submits the payment. Each code request sets the shared fields
 * mSDKSeqTwo and mFeeRequestSeqTwo, and passes them to the SDK. For payMode "10" the caller's
 * values are copied into those fields; otherwise new random strings are used. The public
 * OnCallBack overloads store their callback in the callBack field, and the SDK listeners read that
 * field when the result arrives, so a new call on the same instance takes over the listener of any
 * call still pending. pay sends a VerifyInfo built from the entered codes and tokens, and
 * callPayCallback turns known error codes into readable messages.
 */
package com.cmcc.migupaysdk.pay;

import android.content.Context;
import android.util.Log;

import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.payutil.OnCallBack;
import com.zendarel.sdk.api.CallBack;
import com.zendarel.sdk.api.MiguSdk;
import com.zendarel.sdk.api.VerifyInfo;

import java.util.Random;

/**
 * 咪咕SDK包装类,用于获取验证码并支付
 * <p/>
 */
public class PhonePayConfirm {
    /**
     * These are SDK result codes that callPayCallback maps to messages. G1200 maps to the
     * picture-code message; CT0002 and G1202 map to the SMS-code message.
     */
    private static final String SUNSDK_G1202 = "G1202";
    private static final String SUNSDK_CT0002 = "CT0002";
    private static final String SUNSDK_G1200 = "G1200";
    private static final String TAG = PhonePayConfirm.class.getName();
    private Context _context;
    private String _message;
    /**
     * Sets the length of every generated sequence string; getRandomCharAndNumr uses it.
     */
    private static final int RANDOM_LENGTH = 30;
    private String mFeeRequestSeqTwo;
    private String mSDKSeqTwo;
    /**
     * Passed to querySmsCode and never reassigned, so SMS code requests always send false. pay
     * takes its own isFriendPay argument, which hides this field.
     */
    private Boolean isFriendPay = false;
    private OnCallBack callBack;
    /**
     * callPayCallback replaces this on each pay call before it is handed to MiguSdk.pay.
     */
    private CallBack.IPayCallback payCallback = null;

    /**
     * 支付类型 1表示点击一键支付 10表示短信/图形二次支付
     */
    private static final String ONE_KEY_PAY = "1";
    /**
     * Any payMode other than these two acts like ONE_KEY_PAY in the code requests (new random
     * sequences) and like SMS_GRAPH_PAY in pay (a VerifyInfo is built).
     */
    private static final String SMS_GRAPH_PAY = "10";

    /**
     * 调用咪咕短信二次确认支付验证码
     */
    public void getVerificationCode(Context mcontext, String payMode, String content,
                                    String pFeeRequestSeq, String pSdkSeq, final OnCallBack onCallBack) {
        // 回调
        callBack = onCallBack;
        // Only code 1 is forwarded, with the SDK message. Every other result is dropped, so
        // OnCallBack is not called at all on failure.
        getVerificationCode(mcontext, payMode, content, pFeeRequestSeq, pSdkSeq, new CallBack.ISmsCallBack() {
            @Override
            public void onResult(int code, String sunCode, String msg) {
                if (code == 1 && callBack != null) {
                    callBack.onCallBack(msg);
                }
            }
        });
    }

    /**
     * 调用咪咕短信二次确认支付验证码
     */
    public void getVerificationCode(Context mcontext, String payMode, String content,
                                    String pFeeRequestSeq, String pSdkSeq, CallBack.ISmsCallBack isSmsCallBak) {
        // A null payMode throws before querySmsCode is reached, and the exception ends in the
        // catch below.
        try {
            // 区分是不是点击一键支付,还是点击二次确认付款
            if (payMode.equals(SMS_GRAPH_PAY)) {
                // 表示二次短信支付
                this.mSDKSeqTwo = pSdkSeq;
                this.mFeeRequestSeqTwo = pFeeRequestSeq;
            } else {
                // Example: with payMode "1" the passed pSdkSeq and pFeeRequestSeq are ignored and
                // two independent 30-character strings are sent; with "10" the caller's values are
                // sent unchanged.
                this.mSDKSeqTwo = getRandomCharAndNumr(RANDOM_LENGTH);
                this.mFeeRequestSeqTwo = getRandomCharAndNumr(RANDOM_LENGTH);
            }
            // 调用咪咕的短信服务
            MiguSdk.querySmsCode(mcontext, isFriendPay, content, mSDKSeqTwo,
                    mFeeRequestSeqTwo, isSmsCallBak);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 调用咪咕图形二次确付款码
     */
    public void getGraphCode(Context mcontext, String payMode, PhonePayBean phonePayBean,
                             String pFeeRequestSeq, String pSdkSeq, final OnCallBack onCallBack) {
        // 回调
        callBack = onCallBack;
        // Only code 1 is forwarded, carrying the picture token and image URL; other results are
        // dropped.
        getGraphCode(mcontext, payMode, phonePayBean, pFeeRequestSeq, pSdkSeq, new CallBack.IPicCallBack() {
            @Override
            public void onResult(int code, String sunCode, String token, String url) {
                if (code == 1 && callBack != null) {
                    callBack.onCallBack(token, url);
                }
            }
        });
    }

    /**
     * 调用咪咕图形二次确付款码
     */
    private void getGraphCode(Context mcontext, String payMode,
                              PhonePayBean phonePayBean, String pFeeRequestSeq,
                              String pSdkSeq, CallBack.IPicCallBack iPicCallBack) {
        // A null phonePayBean or payMode throws here, and the empty catch below drops the
        // exception, so queryPicCode and iPicCallBack are never reached.
        try {
            String mPicturePixel = phonePayBean.getPicturePixel();
            // 区分是不是点击一键支付,还是点击二次确认付款
            if (payMode.equals(SMS_GRAPH_PAY)) {
                // 表示二次图形验证码支付
                this.mSDKSeqTwo = pSdkSeq;
                this.mFeeRequestSeqTwo = pFeeRequestSeq;
            } else {
                this.mSDKSeqTwo = getRandomCharAndNumr(RANDOM_LENGTH);
                this.mFeeRequestSeqTwo = getRandomCharAndNumr(RANDOM_LENGTH);
            }
            // 调用咪咕的二次确认图形验证码
            MiguSdk.queryPicCode(mcontext, mPicturePixel, mSDKSeqTwo, mFeeRequestSeqTwo,
                    iPicCallBack);
        } catch (Exception e) {
        }
    }

    /**
     * 调用Pay方法支付
     */
    public void pay(Context context, boolean isFriendPay, PhonePayBean phonePayBean,
                    String productId, String payMode, String mGraphCode, String mGraphToken,
                    String mMessageToken, String mPhoneCode, OnCallBack onCallBack) {
        try {
            // 回调
            this.callBack = onCallBack;
            // This must run before MiguSdk.pay, because pay passes the payCallback field, which
            // would otherwise be null or the listener from an earlier call.
            callPayCallback();
            // 透传参数
            String mCpparam = phonePayBean.getCpparam();
            // 保留参数
            String mReservedParam = phonePayBean.getReservedParam();
            // 区分是不是点击一键支付,还是点击二次确认付款
            VerifyInfo info = null;
            // For one-key pay, info stays null. For any other mode, fresh sequences are generated
            // here; they replace the ones used when the codes were requested.
            if (!payMode.equals(ONE_KEY_PAY)) {
                this.mSDKSeqTwo = getRandomCharAndNumr(RANDOM_LENGTH);
                this.mFeeRequestSeqTwo = getRandomCharAndNumr(RANDOM_LENGTH);
                info = new VerifyInfo();
                info.setSdkSeq(mSDKSeqTwo);
                info.setFeeRequestSeq(mFeeRequestSeqTwo);
                info.setPicToken(mGraphToken);
                info.setSmsToken(mMessageToken);
                info.setSmsCode(mPhoneCode);
                info.setPicCode(mGraphCode);
            }
            // 调用支付
            MiguSdk.pay(context, isFriendPay, productId, payMode, info, mCpparam,
                    mReservedParam, payCallback);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 支付时回调
     */
    private void callPayCallback() {
        payCallback = new CallBack.IPayCallback() {
            @Override
            public void onResult(int code, String sunCode, String msg) {
                // Messages for the listed codes are replaced. Any other sunCode, including null,
                // keeps the SDK message. The numeric code is sent as text, so 1 becomes "1".
                if (callBack != null) {
                    // 根据错误码替换提示信息
                    if (SUNSDK_G1200.equals(sunCode)) {
                        // 图形验证码不正确
                        msg = "图形验证码输入不正确，请重新输入";
                    } else if (SUNSDK_CT0002.equals(sunCode) || SUNSDK_G1202.equals(sunCode)) {
                        // 短信验证码不正确
                        msg = "短信验证码输入不正确，请重新输入";
                    }
                    callBack.onCallBack(String.valueOf(code), sunCode, msg);
                }
            }
        };
    }

    /**
     * 随机获取26个字符和数字
     */
    private static String getRandomCharAndNumr(Integer length) {
        // Each position gets, with equal chance, either an uppercase letter or a single digit. 65
        // is 'A' in ASCII, so 65 plus nextInt(26) covers 'A' to 'Z', and nextInt(10) appends one
        // digit from 0 to 9. A length of 0 gives an empty string.
        StringBuffer sb = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            boolean b = random.nextBoolean();
            if (b) // 字符串
                sb.append((char) (65 + random.nextInt(26)));// 取得大写字母
            else
                // 数字
                sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
