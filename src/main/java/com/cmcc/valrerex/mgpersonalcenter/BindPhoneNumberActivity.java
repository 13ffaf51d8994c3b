/*
 * Binds a phone number to the account in two steps. Tapping get-code checks the number against a
 * mainland mobile pattern, sends a verification-code request and starts a 60-second countdown that
 * disables the button. Tapping bind sends the number and the entered code. refreshUI receives both
 * network results and tells them apart by model type. A successful bind posts a BindPhoneEvent
 * with the number and closes. Leaving by either back route posts the event with an empty string
 * instead.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.login.event.BindPhoneEvent;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.ClearEditText;
import com.cmcc.valrerex.mgpersonalcenter.model.BindPhoneNumberModel;
import com.cmcc.valrerex.mgpersonalcenter.model.VerifyCodeModel;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/personal/bind_num")
public class BindPhoneNumberActivity extends BaseActivity {
    @BindView(R.id.personal_center_title_tv)
    TextView mTvTitle;
    @BindView(R.id.back_personal_center_bt)
    Button mBtBack;
    @BindView(R.id.bind_phone_num_edt)
    ClearEditText mBindPhoneNum;
    @BindView(R.id.bind_pwd_edt)
    ClearEditText mCePwdCode;
    @BindView(R.id.cb_get_pwd_code)
    Button mCbPwd;
    @BindView(R.id.cb_binging)
    Button mCbBinging;
    /**
     * Set only when get-code is tapped, and reused by onBindPhone. The bound number is therefore
     * the one entered when the code was requested, even if the field is edited later. It is null
     * until that first tap.
     */
    private String phoneNum;
    private TimeCount time;


    private VerifyCodeModel verifyCodeModel;
    private BindPhoneNumberModel bindPhoneNumberModel;



    @Override
    protected void initView() {
        setContentView(R.layout.activity_bind_phone_num);
        mTvTitle.setText(R.string.bind_phone_num);
        // 60000 ms total with 1000 ms ticks, so the button counts down from about 60 to 0 before
        // it can be tapped again.
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void refreshUI(BaseObject b, int functionId) {
        if (b instanceof VerifyCodeModel) {
            VerifyCodeModel verifyCodeModel = (VerifyCodeModel) b;
            // Only a "200" code shows the server message; any other code is ignored without
            // feedback.
            if (TextUtils.equals(verifyCodeModel.code,"200")){
                UiUtil.showMessage(verifyCodeModel.message);
            }
        } else if (b instanceof BindPhoneNumberModel) {
            BindPhoneNumberModel model = (BindPhoneNumberModel) b;
            // Any resultCode other than "SUCCESS" leaves the screen open with a retry toast, so
            // the user can try again.
            if (TextUtils.equals("SUCCESS",model.body.getResultCode())) {
                EventBus.getDefault().post(new BindPhoneEvent(phoneNum));
                finish();
            }else {
                Toast.makeText(BindPhoneNumberActivity.this, getString(R.string.mgpersonal_bind_fail_retry), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.back_personal_center_bt)
    public void onBackViewClicked() {
        // An empty number in the event tells listeners the screen closed without binding;
        // onBackPressed posts the same event.
        EventBus.getDefault().post(new BindPhoneEvent(""));
        finish();
    }
    @Override
    public void onBackPressed()
    {
        EventBus.getDefault().post(new BindPhoneEvent(""));
        super.onBackPressed();
    }

    @OnClick(R.id.cb_get_pwd_code)
    public void onGetPwdCode() {
        phoneNum =  mBindPhoneNum.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum)) {
            if (isMobileNO(phoneNum)) {
                // The code model is created once and reused; only its mobile field changes between
                // taps.
                if (verifyCodeModel == null){
                    verifyCodeModel = new VerifyCodeModel(getNetworkManager());
                    verifyCodeModel.setListener(this);
                }
                verifyCodeModel.mobile = phoneNum;
                verifyCodeModel.loadData();
                // The countdown starts as soon as the request is sent, whatever the response turns
                // out to be.
                time.start();
            }else {
                Toast.makeText(BindPhoneNumberActivity.this, getString(R.string.mgpersonal_input_correct_phone), Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(BindPhoneNumberActivity.this, getString(R.string.mgpersonal_input_phone), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.cb_binging)
    public void onBindPhone() {
        try {
            String pwdCode = mCePwdCode.getText().toString().trim();
            // phoneNum stays null or empty until get-code has succeeded validation, so binding is
            // refused before a code has been requested.
            if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(pwdCode)) {
                // Each bind tap builds a fresh model and listener instead of reusing the previous
                // one.
                bindPhoneNumberModel = new BindPhoneNumberModel(getNetworkManager());
                bindPhoneNumberModel.setListener(this);
                bindPhoneNumberModel.mobile = phoneNum;
                bindPhoneNumberModel.dynPwd = pwdCode;
                bindPhoneNumberModel.loadData();
            }else {
                Toast.makeText(BindPhoneNumberActivity.this, getString(R.string.mgpersonal_input_valid_bind_info), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e) {

        }
    }

    /**
     * Drives the get-code button. Ticks show the remaining seconds and keep it unclickable;
     * finishing restores the text, colour and clickability.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mCbPwd.setText(BindPhoneNumberActivity.this.getString(R.string.mgpersonal_reget_verification_code));
            mCbPwd.setClickable(true);
            mCbPwd.setBackgroundColor(Color.parseColor("#E5A85C"));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mCbPwd.setBackgroundColor(Color.parseColor("#F7D6A3"));
            mCbPwd.setClickable(false);
            // Integer division drops milliseconds, for example 45300 ms left shows "(45) ".
            mCbPwd.setText("(" + millisUntilFinished / 1000 + ") " + BindPhoneNumberActivity.this.getString(R.string.mgpersonal_after_reget));
        }
    }
    private boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // matches() must cover the whole string, so exactly 11 digits are needed. For example
        // "13800000000" passes, while "12800000000" or a "+86" prefix fails.
        String telRegex = "[1][3456789]\\d{9}";// "[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        return mobiles.matches(telRegex);
    }
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
