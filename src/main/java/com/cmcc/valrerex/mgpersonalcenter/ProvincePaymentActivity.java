/*
 * Runs a checkout screen for one seller item using one of two ordering flows. initView picks the
 * flow by whether the item has a gansuResourceInfoBean. Without it, the Guangdong flow sends a
 * single BookflowGuangDongObject request from the confirm button. With it, the Gansu flow needs
 * the code button first (GansuPhoneCodeModel plus a 60 s countdown), then submits the typed SMS
 * code and the chosen effect period through GansuBookflowModel. Every reply comes back through
 * refreshUI, which unlocks the UI and shows a message; on success, or on a Guangdong failure, it
 * writes SUCCESS or FAILED into RouterParams under "function_pay_result" and finishes.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.bean.SellerItemBean;
import com.cmcc.valrerex.foundation.network.model.BookflowGuangDongObject;
import com.cmcc.valrerex.foundation.network.model.GansuBookflowModel;
import com.cmcc.valrerex.foundation.network.model.GansuPhoneCodeModel;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 三方SDK业务
 *
 */
@Route(path = "/personal/provincepayment", extras = 1)
public class ProvincePaymentActivity extends BaseActivity {
    @BindView(R2.id.backImg)
    ImageView backImg;
    @BindView(R2.id.titleTxt)
    TextView titleTxt;
    @BindView(R2.id.rightTv)
    TextView rightTv;
    @BindView(R2.id.service_name_tv)
    TextView serviceNameTv;
    @BindView(R2.id.pay_money_tv)
    TextView payMoneyTv;
    @BindView(R2.id.now_icon)
    ImageView nowIcon;
    @BindView(R2.id.now_Ll)
    LinearLayout nowLl;
    @BindView(R2.id.next_icon)
    ImageView nextIcon;
    @BindView(R2.id.next_Ll)
    LinearLayout nextLl;
    @BindView(R2.id.fare_icon)
    ImageView fareIcon;
    @BindView(R2.id.fare_Ll)
    LinearLayout fareLl;
    @BindView(R2.id.confirm_btn)
    Button confirmBtn;
    @BindView(R2.id.bind_pwd_edt)
    ClearEditText bindPwdEdt;
    @BindView(R2.id.get_code_btn)
    Button getCodeBtn;
    @BindView(R2.id.sms_rl)
    LinearLayout smsRl;
    @BindView(R2.id.description_tv)
    TextView descriptionTv;

    /**
     * Countdown that disables the code button for 60 s; it is created only on the Gansu path, so
     * it stays null for Guangdong items.
     */
    private TimeCount time;
    private User user;
    private GansuPhoneCodeModel gansuPhoneCodeModel;//获取验证码
    private GansuBookflowModel gansuBookflowModel;// 甘肃计费短信验证码
    private BookflowGuangDongObject bookflowGuangDongObject;
    private SellerItemBean sellerItemBean;
    /**
     * Set once a code request has been sent; onConfirmClicked refuses to submit the Gansu order
     * until it is true, and an A0501 order reply sets it back to false.
     */
    private boolean isSmsCodeClick = false;
    /**
     * Decided once in initView; true means the item has no gansuResourceInfoBean, so confirm goes
     * straight to the Guangdong order.
     */
    private boolean isGuangdong = true;
    private SharedPreferencesHelper mSharedPreferencesHelper;

    /**
     * Pull numeric fields out of a Guangdong failure text such as "rettype:0 retcode:2"; only the
     * first match of each pattern is used.
     */
    private final Pattern patternType = Pattern.compile("rettype:\\d+");
    private final Pattern patternCode = Pattern.compile("retcode:\\d+");
    public static final String PAY_RESULT_SUCCESS = "SUCCESS";
    public static final String PAY_RESULT_FAILED = "FAILED";
    @Override
    protected void initView() {
        setContentView(R.layout.activity_province_payment);
        titleTxt.setText(getString(R.string.mgpersonal_cashier_desk));
        user = UserService.getInstance(this).getActiveAccountInfo();
        serviceNameTv.setText(sellerItemBean.title);
        // Everything below depends on this choice: only the Gansu branch builds the order model,
        // shows the SMS row and the next-cycle option, and creates the timer.
        isGuangdong = (sellerItemBean.gansuResourceInfoBean == null);//标识三方SDK业务是否为广东正方TOKEN鉴权业务
        if (isGuangdong) {
            // The price string is parsed as an integer in hundredths and divided by 100 with
            // integer division, so "1500" shows 15 and "1599" also shows 15, followed by the yuan
            // unit.
            payMoneyTv.setText((Integer.parseInt(sellerItemBean.price)) / 100 + getString(R.string.mgpersonal_unit_yuan));
        } else {//甘肃无TOKEN的鉴权
            gansuBookflowModel = new GansuBookflowModel(getNetworkManager());
            gansuBookflowModel.setListener(this);
            gansuBookflowModel.prodId = sellerItemBean.gansuResourceInfoBean.prodIdNew;
            // Defaults to immediate effect, matching the "now" option; onNowClicked and
            // onNextClicked switch it later.
            gansuBookflowModel.veType = "CURRENT_EFFECT";
            smsRl.setVisibility(View.VISIBLE);
            nextLl.setVisibility(View.VISIBLE);
            // The Gansu price text is shown as given, with no division and no unit appended.
            payMoneyTv.setText(sellerItemBean.gansuResourceInfoBean.prodPrice);
            // 60000 ms in total with 1000 ms ticks, so the code button counts down through whole
            // seconds before it is enabled again.
            time = new TimeCount(60000, 1000);
        }
        descriptionTv.setText(sellerItemBean.subtitle);
    }

    // 在onCreateBM中收参
    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        // The item arrives as router parameter 1 and is read before super.onCreateBM; when it is
        // absent, the activity shows an error and finishes without calling super.
        sellerItemBean = (SellerItemBean) getParam(1);
        if (sellerItemBean == null) {
            UiUtil.showMessage(getString(R.string.mgpersonal_price_fixing_error));
            finish();
            return;
        }
        super.onCreateBM(savedInstanceState);
    }

    @Override
    protected NetworkManager createNetworkManager() {
        return RetrofitNetworkManager.getInstance(this);
    }

    @Override
    protected BaseObject createDataObject() {
        // No page-level data object is loaded; every request on this screen is started by a click.
        return null;
    }

    /**
     * Dispatches on the request id in url and on the runtime type of dataObject; the three checks
     * are separate ifs, so each reply is tested against all of them.
     */
    @Override
    public void refreshUI(BaseObject dataObject, final int url) {
//        甘肃数据处理
        // 获取验证码的返回
        if (url == 385) {
            Log.i("sample_user","0601");
            // Unlocked before the result is inspected, so the screen is usable whether or not the
            // code was sent.
            unlockUI();
            // Success means resultCode A0000; the returned platform_trans_no is then saved in
            // shared preferences under the key "sample_user".
            if (dataObject.getData() != null && "A0000".equals(dataObject.getData().optString("resultCode"))) {
                String platformTransNo =dataObject.getData().optString("platform_trans_no");
                mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(ProvincePaymentActivity.this.getApplicationContext());
                mSharedPreferencesHelper.setValue("sample_user",platformTransNo);
                UiUtil.showMessage(getString(R.string.mgpersonal_message_sended_tip));
            } else {
                UiUtil.showMessage(getString(R.string.mgpersonal_verification_code_get_fail));
                // Cancelling a CountDownTimer does not call onFinish, so onFinish is called by
                // hand to restore the code button at once.
                time.cancel();
                time.onFinish();
            }
        }
        // 甘肃订购的返回
        if (url == 5) {
            Log.i("sample_user","0601");
            unlockUI();
            // A0000 writes SUCCESS and finishes; A0501 shows the server text and finishes without
            // writing any pay result; any other code only unlocks the UI and keeps the screen
            // open.
            if (dataObject.getData() != null && "A0000".equals(dataObject.getData().optString("resultCode"))) {

                    UiUtil.showMessage(dataObject.getData().optString("resultDesc"));
                    isSmsCodeClick = true;
                    unlockUI();
                    // The tag is cleared before putting, so the caller finds only this result at
                    // index 1.
                    RouterParams.getInstance().clearTagParams("function_pay_result");
                    RouterParams.getInstance().putParam("function_pay_result", 1,PAY_RESULT_SUCCESS);
                    finish();


            }else if(dataObject.getData() != null && "A0501".equals(dataObject.getData().optString("resultCode"))){
                UiUtil.showMessage(dataObject.getData().optString("resultDesc"));
                isSmsCodeClick = false;
                finish();
            }
        }
        // 广东鉴权订购
        if (dataObject instanceof BookflowGuangDongObject) {
            unlockUI();
            if (dataObject.getData() != null) {
                if (PAY_RESULT_SUCCESS.equals(dataObject.getData().optString("resultCode"))) {
                    UiUtil.showMessage(getString(R.string.mgpersonal_handle_success));
                    RouterParams.getInstance().clearTagParams("function_pay_result");
                    RouterParams.getInstance().putParam("function_pay_result", 1,PAY_RESULT_SUCCESS);
                    finish();
                } else {
                    // Even when resultCode is not SUCCESS, the order can still count as done if
                    // resultDesc carries rettype and retcode fields.
                    String resultDesc = dataObject.getData().optString("resultDesc");
                    Matcher matcherType = patternType.matcher(resultDesc);
                    String rettype = null;
                    if (matcherType.find()) {
                        // group(0) is, for example, "rettype:0", and splitting on the colon keeps
                        // "0"; the value stays null when the text has no such field, which makes
                        // the check below fail.
                        rettype = matcherType.group(0).split(":")[1];
                    }
                    Matcher matcherCode = patternCode.matcher(resultDesc);
                    String retcode = null;
                    if (matcherCode.find()) {
                        retcode = matcherCode.group(0).split(":")[1];
                    }
                    //解析开通结果信息
                    if ("0".equals(rettype) && ("1".equals(retcode) || "2".equals(retcode))) {
                        UiUtil.showMessage(getString(R.string.mgpersonal_handle_success));
                        RouterParams.getInstance().clearTagParams("function_pay_result");
                        RouterParams.getInstance().putParam("function_pay_result", 1,PAY_RESULT_SUCCESS);
                        finish();
                    } else {
                        UiUtil.showMessage(getString(R.string.mgpersonal_handle_fail_tip1));
                        RouterParams.getInstance().clearTagParams("function_pay_result");
                        RouterParams.getInstance().putParam("function_pay_result", 1,PAY_RESULT_FAILED);
                        finish();
                    }
                }
            } else {
                // A null body shows an error but neither writes a pay result nor finishes, so the
                // user can press confirm again.
                UiUtil.showMessage(getString(R.string.mgpersonal_handle_fail_tip2));
            }

        } else if (dataObject instanceof GansuBookflowModel) {

        }
    }

    @Override
    public String getPageId() {
        return "PROVINCE_CHECK_OUT_COUNTER";
    }

    @Override
    public boolean isBindParam() {
        return true;
    }

    @Override
    protected void onDestroyBM() {
        // Stops the countdown so its ticks no longer touch the code button after the screen is
        // destroyed; on the Guangdong path the timer is null and this is skipped.
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onDestroyBM();
    }

    // 获取验证码点击函数
    @OnClick(R2.id.get_code_btn)
    public void onViewClicked() {
        // The code model is built once and reused for later taps.
        if (gansuPhoneCodeModel == null) {
            gansuPhoneCodeModel = new GansuPhoneCodeModel(getNetworkManager());
            gansuPhoneCodeModel.setListener(this);
        }
        gansuPhoneCodeModel.loadData();
        // Disables the button for 60 s; a failed reply in refreshUI cancels the countdown early.
        time.start();
        // Set as soon as the request is sent, before any reply, so confirm accepts a code
        // immediately.
        isSmsCodeClick = true;
    }

    //返回点击函数
    @OnClick(R2.id.backImg)
    public void onBackImgClicked() {
        finish();
    }

    //当前点击函数
    @OnClick(R2.id.now_Ll)
    public void onNowClicked() {
        // Null for Guangdong items, where there is no order model whose period could change.
        if (gansuBookflowModel == null) {
            return;
        }
        gansuBookflowModel.veType = "CURRENT_EFFECT";
        nowIcon.setImageResource(R.mipmap.icon_round_checked);
        nextIcon.setImageResource(R.mipmap.icon_round_unckeck);
    }


    // 下个月点击函数
    @OnClick(R2.id.next_Ll)
    public void onNextClicked() {
        if (gansuBookflowModel == null) return;
        gansuBookflowModel.veType = "NEXT_CYCLE_EFFECT";
        nextIcon.setImageResource(R.mipmap.icon_round_checked);
        nowIcon.setImageResource(R.mipmap.icon_round_unckeck);
    }


    //确认按钮点击函数
    @OnClick(R2.id.confirm_btn)
    public void onConfirmClicked() {
        if (isGuangdong) {//广东正方的确认购买按钮点击
            // The UI stays locked until refreshUI handles the BookflowGuangDongObject reply.
            lockUI(getString(R.string.mgpersonal_ordering_wait));
            if (bookflowGuangDongObject == null) {
                bookflowGuangDongObject = new BookflowGuangDongObject(getNetworkManager());
                bookflowGuangDongObject.setListener(this);
                // prodId is taken from the item code only when the object is first created; later
                // taps reuse the same object.
                bookflowGuangDongObject.prodId = sellerItemBean.code;
            }
            bookflowGuangDongObject.loadData();
        } else {
            if (isSmsCodeClick) {
                String gansuPhoneCode = bindPwdEdt.getText().toString();//送验证码
                // An empty field stops here, before the UI is locked or anything is sent.
                if (TextUtils.isEmpty(gansuPhoneCode)) {
                    UiUtil.showMessage(getString(R.string.mgpersonal_no_input_verification_code));
                    return;
                }
                UiUtil.showMessage(getString(R.string.mgpersonal_apply_commit_tip));
                lockUI(getString(R.string.mgpersonal_ordering_wait));
                // The code is set on every submit, while veType keeps whatever the now/next
                // options last chose.
                gansuBookflowModel.smsCode = gansuPhoneCode;
                gansuBookflowModel.loadData();
            } else {
                UiUtil.showMessage(getString(R.string.mgpersonal_no_get_verification_code));
            }
        }
    }


    /**
     * Countdown shown on the code button: each tick greys the button, blocks clicks and shows the
     * whole seconds left; onFinish restores the text, clickability and the dark hollow background.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeBtn.setBackground(ProvincePaymentActivity.this.getResources().getDrawable(R.drawable.background_color_ffb1b1b1_round));
            getCodeBtn.setClickable(false);
            // millisUntilFinished / 1000 truncates, so 59400 ms shows "(59)".
            getCodeBtn.setText("("+millisUntilFinished / 1000 +") " +getString( R.string.mgpersonal_after_reget));
        }

        @Override
        public void onFinish() {
            getCodeBtn.setText(getString(R.string.mgpersonal_reget_verification_code));
            getCodeBtn.setClickable(true);
            getCodeBtn.setBackground(ProvincePaymentActivity.this.getResources().getDrawable(R.drawable.background_dark_hollow_round));

        }
    }
}
