/*
 * Builds the invite-and-award screen and connects it to a sub-screen and a presenter. On creation
 * it sets the sub-screen mode, initializes the sub-screen with a channel id and this activity, and
 * passes login details to it. It then asks the presenter for the current invite state while a
 * loading dialog is shown. The presenter answers through the ShareAwardContract.View callbacks.
 * Each callback dismisses that dialog and switches which of the phone input, success text and tips
 * are visible. A QR bitmap is built once in initData and reused every time the QR option is
 * tapped.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.SubScreenObserver;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.mgpersonalcenter.dialog.LoadingDialog;
import com.zendarel.uem.amberio.UEMAgent;
import com.zalritix.videoplus.client.migusdk.contract.ShareAwardContract;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;
import com.zalritix.videoplus.client.migusdk.presenter.ShareAwardPresenter;
import com.zalritix.videoplus.client.migusdk.util.QRCode;

import java.util.ArrayList;

@Route(path = "/personal/share_award", extras = 1)
public class ShareAwardActivity extends Activity implements ShareAwardContract.View {
    private static final String TAG = "ShareAwardActivity";
    private ShareAwardContract.Presenter mPresenter;
    private Button btnInviteShare;
    private EditText etInviteShare;
    private TextView tvInviteSuccess, tvShareTips, tvShareWX, tvShareFC, tvShareQR, tvJsInviteTips, tvOtherAdd;
    private RelativeLayout rlJsInvite;
    private LoadingDialog loadingDialog;
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_layout);
        // 设置副屏模式
        ArrayList listStr1 = new ArrayList();
        listStr1.add("1");
        SubScreenObserver.getInstance(getApplicationContext()).execute("subScreenSetMode", listStr1, "subScreenInit");
        ArrayList listStr = new ArrayList();
        listStr.add(TVManager.getInstance().getmYSTChannelId());
        listStr.add(ShareAwardActivity.this);
        SubScreenObserver.getInstance(getApplicationContext()).execute("subScreenInit", listStr, "subScreenInit");
        //同步登录信息
        ArrayList listStrLogin = new ArrayList();
        // Login sync uses the active account's mobile and uid when one exists, and otherwise the
        // phone and user id held by TVManager. Either way, three single-space entries pad the list
        // to five items.
        if (UserService.getInstance(getApplicationContext()).hasActiveAccount()) {
            User user = UserService.getInstance(
                    getApplicationContext()).getActiveAccountInfo();
            listStrLogin.add(user.getMobile());
            listStrLogin.add(user.getUid());
            listStrLogin.add(" ");
            listStrLogin.add(" ");
            listStrLogin.add(" ");
        } else {
            listStrLogin.add(TVManager.getInstance().getmYSTUserPhone());
            listStrLogin.add(TVManager.getInstance().getmYSTUserId());
            listStrLogin.add(" ");
            listStrLogin.add(" ");
            listStrLogin.add(" ");
        }
        SubScreenObserver.getInstance(ShareAwardActivity.this).execute("subScreenYstLogin", listStrLogin, "subScreenYstLogin");
        // Order matters: views must be found and the presenter created before initView runs,
        // because initView uses both right away.
        initFindView();
        mPresenter = new ShareAwardPresenter(this);
        initView();
        initData();
        setListener();
    }

    private void initFindView() {
        tvShareTips = findViewById(R.id.tv_share_tips);
        tvOtherAdd = findViewById(R.id.tv_other_add);
        tvShareWX = findViewById(R.id.tv_shareWX);
        tvShareFC = findViewById(R.id.tv_shareFC);
        tvShareQR = findViewById(R.id.tv_shareQR);
        tvJsInviteTips = findViewById(R.id.tv_js_invite_tips);
        rlJsInvite = findViewById(R.id.rl_js_invite);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UEMAgent.onClick(v);
                finish();
            }
        });
    }

    private void initView() {
        // The invite area and all tips start hidden until a presenter callback decides what to
        // show.
        rlJsInvite.setVisibility(View.GONE);
        tvJsInviteTips.setVisibility(View.GONE);
        tvShareTips.setVisibility(View.GONE);
        tvOtherAdd.setVisibility(View.GONE);
        // The loading dialog appears before the state request. Each of the five callbacks
        // dismisses it if it exists.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        mPresenter.getShareInviteState();
        btnInviteShare = findViewById(R.id.btn_invite_share);
        etInviteShare = findViewById(R.id.et_invite_share);
        tvInviteSuccess = findViewById(R.id.tv_invite_success);
        btnInviteShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UEMAgent.onClick(v);
                String phoneNum = etInviteShare.getText().toString();
                // Only emptiness and a minimum length of 11 are checked. For example, a
                // 7-character "1380013" gets the error toast. Any text of 11 or more characters,
                // digits or not, goes to the presenter.
                if (TextUtils.isEmpty(phoneNum) || phoneNum.length() < 11) {
                    showToast(R.string.share_award_input_right_no);
                } else {
                    mPresenter.sendShareInvite(phoneNum);
                }
            }
        });
        setTitle(getString(R.string.my_award));
    }

    private void initData() {
        String qrUrl = null;
        YstApiUtils ystApiUtils = YstApiUtils.getYstApiUtils();
        // Asks the callback, with argument 2, for the text to encode. A missing YstApiUtils, a
        // missing callback or an empty result all fall back to the default address below.
        if (ystApiUtils != null && ystApiUtils.imsSdkCallBack != null){
            qrUrl = ystApiUtils.imsSdkCallBack.onShareAward(2);
        }
        // 未取到分享地址时使用默认地址
        if (TextUtils.isEmpty(qrUrl)){
            qrUrl = "http://share.example/award";
        }
        // The QR image is encoded once at size 1024 and kept in qrBitmap so the dialog does not
        // re-encode it on each tap.
        qrBitmap = QRCode.createQRCode(qrUrl, 1024);
    }

    private void setListener() {
        // Both share options forward a fixed argument, 0 here and 1 below, to the same callback.
        // They do nothing when YstApiUtils or its callback is absent.
        tvShareWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UEMAgent.onClick(v);
                YstApiUtils ystApiUtils = YstApiUtils.getYstApiUtils();
                if (ystApiUtils != null && ystApiUtils.imsSdkCallBack != null){
                    ystApiUtils.imsSdkCallBack.onShareAward(0);
                }
            }
        });
        tvShareFC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UEMAgent.onClick(v);
                YstApiUtils ystApiUtils = YstApiUtils.getYstApiUtils();
                if (ystApiUtils != null && ystApiUtils.imsSdkCallBack != null){
                    ystApiUtils.imsSdkCallBack.onShareAward(1);
                }
            }
        });
        tvShareQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UEMAgent.onClick(v);
                // A fresh dialog view is inflated on every tap, but all of them show the same
                // stored bitmap.
                View dialogView = LayoutInflater.from(ShareAwardActivity.this).inflate(R.layout.dialog_award_share, null);
                ImageView picture = (ImageView) dialogView.findViewById(R.id.dialogs_award_picture);
                picture.setImageBitmap(qrBitmap);

                AlertDialog dialog = new AlertDialog.Builder(ShareAwardActivity.this, R.style.alertdialog_loading).create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                Window window = dialog.getWindow();
                // The content is set on the window after show(), which replaces the AlertDialog's
                // default content with the inflated layout.
                window.setContentView(dialogView);
            }
        });
    }

    @Override
    public void onStateSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
        rlJsInvite.setVisibility(View.VISIBLE);
        tvJsInviteTips.setVisibility(View.GONE);
        tvInviteSuccess.setVisibility(View.VISIBLE);
        btnInviteShare.setVisibility(View.GONE);
        etInviteShare.setVisibility(View.GONE);
    }

    @Override
    public void onSendSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
        showToast(R.string.share_award_success_toast);
        // 关闭输入框
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etInviteShare.getWindowToken(), 0);
        tvJsInviteTips.setVisibility(View.GONE);
        tvInviteSuccess.setVisibility(View.VISIBLE);
        btnInviteShare.setVisibility(View.GONE);
        etInviteShare.setVisibility(View.GONE);
    }

    @Override
    public void onStateFailure(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
        rlJsInvite.setVisibility(View.VISIBLE);
        tvJsInviteTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSendFailure(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
        // The presenter's message is toasted only when it is non-empty. A null or blank failure
        // just reveals the tips.
        if (!TextUtils.isEmpty(message)){
            showToast(message);
        }
        rlJsInvite.setVisibility(View.VISIBLE);
        tvJsInviteTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoNetWork() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
        rlJsInvite.setVisibility(View.VISIBLE);
        tvJsInviteTips.setVisibility(View.VISIBLE);
        showToast(R.string.baselib_toast_no_network);
    }

    /**
     * Resolves the string resource and hands it to the String overload, so both paths show the
     * same short toast.
     */
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String content) {
        // The toast is built on the application context rather than the activity.
        Toast.makeText(getApplicationContext(),content, Toast.LENGTH_SHORT).show();
    }
}
