/*
 * Drives a guest-registration form where the user sets a head image, nickname, signature and
 * master types, then submits them. initView wires the widgets and calls initCustomView, which
 * builds the presenter and loads the current profile into onUserDataRetrieved. The finish button
 * validates the form and then starts up to three requests: a head upload and a nickname update
 * through the presenter, and a signature-plus-master-types request through a rapid-register
 * interactor. Each request raises mFinishMustSuccessNumber, which blocks further finish taps. Only
 * the rapid-register callbacks reset the counters, and they either show a success dialog that
 * routes to the personal page or show a failure tip.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BitmapUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestRapidRegisterInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.GGuestGetRapidRegisterInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalUserEditPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalUserEditPresenterImpl;
import com.cmcc.valrerex.mguser.data.PersonalUserData;
import com.cmcc.valrerex.mguser.storage.PersonalUserDataRepositoryImpl;
import com.zendarel.uem.amberio.UEMAgent;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * The activity plays three callback roles: the presenter's view, the rapid-register interactor's
 * callback, and the item listener for the head-image action sheet.
 */
public class GKInformationActivity extends BaseActivity implements PersonalUserEditPresenter.View,
        GGuestRapidRegisterInteractor.Callback,
        OnItemClickListener {

    private static final int INFORMATION_REQUEST_THUMBNAIL = 0;
    private static final int INFORMATION_IMAGE = 1;
    /**
     * Request code for the master type picker; its result is matched in onActivityResult.
     */
    private static final int INFORMATION_MASTER_TYPE = 2;
    /**
     * The camera and photo values are both action-sheet positions and request codes. Tapping sheet
     * item 0 starts the camera with request code 0, and that result comes back under the same
     * case.
     */
    private static final int IMAGE_START_CAMERA = 0;
    private static final int IMAGE_START_PHOTO = 1;

    /**
     * Handler message id for the delayed dismissal of the success dialog, which is sent
     * SUCCESS_DIALOG_DURATION (2000 ms) after the dialog is shown.
     */
    private static final int DISMISS_SUCCESS_DIALOG = 0;
    private static final long SUCCESS_DIALOG_DURATION = 2000;

    /**
     * Extra keys shared with GKMasterTypeActivity: SELECTED carries the current button text out,
     * and RESULT is read back as the new selection.
     */
    public static final String INFORMATION_MASTER_TYPE_RESULT = "master_types";
    public static final String INFORMATION_MASTER_TYPE_SELECTED = "master_types_selected";

    private WithoutHolderMGSimpleDraweeView mHeadWithoutHolderMGSimpleDraweeView;
    private EditText mNickNameEditText;
    private EditText mSignatureEditText;
    private Button mMasterTypeSelectButton;
    private PersonalUserEditPresenter mPersonalUserEditPresenter;
    /**
     * URL from the loaded profile; after a successful head upload it is cleared from the Fresco
     * cache so the view reloads it.
     */
    private String mHeadPortraitURL;
    private AlertView mAlertHeadView;
    /**
     * Becomes true once the loaded profile has a usable URL or the user has picked an image;
     * doFinish refuses to submit while it is false.
     */
    private boolean mIsSetupHeadBitmap;
    /**
     * Last values loaded or submitted. A request is sent only when the trimmed field differs from
     * them, and showRegisiterFailureTip resets them to "" so the next finish resends everything.
     */
    private String mLastNiclName = "";
    private String mLastSignature = "";
    private String mLastMasterTypes = "";
    /**
     * Must counts the requests started by the current finish; response counts reported successes.
     * Both go back to zero only in showRegisterResultTip, and while must is above zero the finish
     * button shows a tip instead of submitting.
     */
    private int mFinishResponseSuccessNumber = 0;
    private int mFinishMustSuccessNumber = 0;
    private AlertDialog mAlertDialog;

    private PermissionUtils permissionUtils;
    /**
     * Image picked by the user and not yet uploaded. It is recycled when replaced or on destroy,
     * and dropped after it is encoded for upload.
     */
    private Bitmap mAlertHeadViewbm;

    /**
     * Callback-based handler whose only job is closing the success dialog after its display time.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is nulled after dismissal so a later showRegisterSuccessDialog can build
            // a new one.
            if (msg.what == DISMISS_SUCCESS_DIALOG) {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    mAlertDialog = null;
                }
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gk_information);
        ((TextView) findViewById(R.id.titleTxt)).setText(R.string.gk_register);
        ((ImageView) findViewById(R.id.backImg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                finish();
            }
        });

        mHeadWithoutHolderMGSimpleDraweeView = (WithoutHolderMGSimpleDraweeView) findViewById(R.id.gk_information_head);
        mHeadWithoutHolderMGSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                showHeadView();
            }
        });

        mNickNameEditText = (EditText) findViewById(R.id.gk_name_EditText);
        mNickNameEditText.setHint(R.string.gk_name);

        mSignatureEditText = (EditText) findViewById(R.id.gk_signature_EditText);
        mSignatureEditText.setHint(R.string.gk_signature);

        mMasterTypeSelectButton = (Button) findViewById(R.id.gk_master_type_select_Button);
        mMasterTypeSelectButton.setHint(R.string.gk_master_type_select);
        mMasterTypeSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                Intent intent = new Intent(getApplicationContext(), GKMasterTypeActivity.class);
                intent.putExtra(INFORMATION_MASTER_TYPE_SELECTED, mMasterTypeSelectButton.getText().toString().trim());
                startActivityForResult(intent, INFORMATION_MASTER_TYPE);
            }
        });

        Button gKFinishButton = (Button) findViewById(R.id.gk_finish_Button);
        gKFinishButton.setText(R.string.gk_finish);
        gKFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // A non-zero count means earlier requests are still unresolved, so a second
                // submission is refused with a tip.
                if (mFinishMustSuccessNumber == 0) {
                    doFinish();
                } else {
                    UiUtil.showMessage(getResources().getString(R.string.gk_finishing_tip));
                }
            }
        });
        // Tapping empty space on the root view hides the soft keyboard.
        bind(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        ((TextView) findViewById(R.id.gk_finish_tip_TextView)).setText(R.string.gk_finish_tip);

        // 服务协议
        TextView gKServiceProtocolTextView = (TextView) findViewById(R.id.gk_service_protocol_TextView);
        gKServiceProtocolTextView.setText(R.string.gk_service_protocol);
        gKServiceProtocolTextView.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Opens the play page through the router: the action is fetched by type, given
                // page id GK_PLAY, and parameters keyed by the target activity class name are
                // stored before processAction runs.
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                actionBean.params.pageID = "GK_PLAY";
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKPlayActivity",
                        1, 0);
                RouterRule.getInstance().processAction(GKInformationActivity.this, actionBean);
            }
        });

        // Runs last so the presenter's callbacks find every view already bound above.
        initCustomView();
    }

    /**
     * The sheet is built lazily. Its two items map to positions 0 and 1, matching
     * IMAGE_START_CAMERA and IMAGE_START_PHOTO, and onItemClick drops the reference so the next
     * tap builds a fresh sheet.
     */
    public void showHeadView() {
        if (mAlertHeadView == null) {
            mAlertHeadView = new AlertView("上传头像", null, "取消", null,
                    new String[]{
                            "拍照",
                            "从相册中选择"
                    },
                    this, AlertView.Style.ActionSheet, this);
        }
        mAlertHeadView.show();
    }

    /**
     * Checks run in order (nickname, signature, master types, head), and the first failure shows
     * its tip and stops. Each save step then raises the counter only if it sends something. For
     * example, if only the signature changed, the counter ends at 1 and the UI locks; if nothing
     * changed, a no-change message appears.
     */
    private void doFinish() {
        if (!isNickNameValid()) {
            UiUtil.showMessage(getResources().getString(R.string.gk_name_empty_tip));
            return;
        }
        if (!isSignatureValid()) {
            UiUtil.showMessage(getResources().getString(R.string.gk_signature_empty_tip));
            return;
        }
        if (!isMasterTypesValid()) {
            UiUtil.showMessage(getResources().getString(R.string.gk_master_type_empty_tip));
            return;
        }
        if (!isSetupHead()) {
            UiUtil.showMessage(getResources().getString(R.string.gk_head_bitmap));
            return;
        }
        doSaveHeadBitmap();
        doSaveNickName();
        saveSignatureAndMasterType();
        if (mFinishMustSuccessNumber > 0) {
            showProgress();
        } else {
            UiUtil.showMessage(getResources().getString(R.string.gk_no_change));
        }
    }

    /**
     * Blank or whitespace-only input fails and moves focus to the field; the other two text checks
     * work the same way.
     */
    private boolean isNickNameValid() {
        String newNickName = mNickNameEditText.getText().toString().trim();
        if (newNickName.isEmpty()) {
            mNickNameEditText.requestFocus();
            return false;
        }
        return true;
    }

    private boolean isSignatureValid() {
        String newSignature = mSignatureEditText.getText().toString().trim();
        if (newSignature.isEmpty()) {
            mSignatureEditText.requestFocus();
            return false;
        }
        return true;
    }

    private boolean isMasterTypesValid() {
        String masterTypes = mMasterTypeSelectButton.getText().toString().trim();
        if (masterTypes.isEmpty()) {
            mMasterTypeSelectButton.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Without the head view there is nothing to show an image in, so the head counts as not set.
     */
    private boolean isSetupHead() {
        if (mHeadWithoutHolderMGSimpleDraweeView == null) {
            return false;
        }
        return mIsSetupHeadBitmap;
    }

    /**
     * Uploads only a freshly picked image, encoded to a string by BitmapUtil. The field is nulled
     * so a repeated finish does not upload it again; the bitmap is not recycled here.
     */
    private void doSaveHeadBitmap() {
        if (mAlertHeadViewbm != null) {
            String imageCode = BitmapUtil.bitmaptoString(mAlertHeadViewbm);
            mPersonalUserEditPresenter.updateHeadPortrait(imageCode);
            mAlertHeadViewbm = null;
            mFinishMustSuccessNumber++;
        }
    }

    /**
     * Sends the nickname under key "sname". The last value is updated before the response arrives,
     * so an unchanged name is skipped next time unless a failure resets it.
     */
    private void doSaveNickName() {
        String newNickName = mNickNameEditText.getText().toString().trim();
        if (!newNickName.equals(mLastNiclName)) {
            mLastNiclName = newNickName;
            HashMap<String, String> hashMap = new HashMap<String, String>(16);
            hashMap.put("sname", newNickName);
            mPersonalUserEditPresenter.onUpadteUserDataEdit(hashMap);
            mFinishMustSuccessNumber++;
        }
    }

    /**
     * One request carries both fields, so a change to either one sends both. The counter is raised
     * before the request starts.
     */
    private void saveSignatureAndMasterType() {
        String curSignature = mSignatureEditText.getText().toString().trim();
        String curMasterTypes = mMasterTypeSelectButton.getText().toString().trim();
        if (!curSignature.equals(mLastSignature) || !curMasterTypes.equals(mLastMasterTypes)) {
            mLastSignature = curSignature;
            mLastMasterTypes = curMasterTypes;
            mFinishMustSuccessNumber++;
            doSaveSignatureAndMasterType(curSignature, curMasterTypes);
        }
    }

    /**
     * A new interactor is built per submission with the shared executor, the main-thread poster,
     * this activity (passed twice), and the network manager; execute starts it.
     */
    private void doSaveSignatureAndMasterType(String curSignature, String curMasterTypes) {
        GGuestRapidRegisterInteractor gGuestRapidRegisterInteractor = new GGuestGetRapidRegisterInteractorImpl(
                ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(),
                this,
                getNetworkManager(), this,
                curSignature, curMasterTypes);
        gGuestRapidRegisterInteractor.execute();
    }

    /**
     * The presenter reads through a user-data repository, and updateUserData leads to
     * onUserDataRetrieved filling the head image and nickname.
     */
    private void initCustomView() {
        mPersonalUserEditPresenter =
                new PersonalUserEditPresenterImpl(
                        ThreadExecutor.getInstance(),
                        MainThreadImpl.getInstance(), this, new PersonalUserDataRepositoryImpl(this), getNetworkManager(), this);
        mPersonalUserEditPresenter.updateUserData();
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // The presenter is resumed on every resume, after the base class handling.
        mPersonalUserEditPresenter.resume();
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        releaseAcitivityResource();
    }

    /**
     * Removes any pending dismissal message before nulling the handler, recycles an image that was
     * never uploaded, and closes a dialog that is still showing.
     */
    private void releaseAcitivityResource() {
        if (mHandler != null) {
            mHandler.removeMessages(DISMISS_SUCCESS_DIALOG);
            mHandler = null;
        }
        if (mAlertHeadViewbm != null) {
            mAlertHeadViewbm.recycle();
        }
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mAlertDialog = null;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only clicks from the head sheet are handled; items from any other AlertView are ignored.
        if (o == mAlertHeadView) {
            switch (position) {
                case IMAGE_START_CAMERA:
                    //拍照
                    if (permissionUtils == null) {
                        permissionUtils = new PermissionUtils();
                    }
                    //请求相机权限
                    if (checkPermission()) {
                        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intentCamera, IMAGE_START_CAMERA);
                    }

                    break;
                case IMAGE_START_PHOTO:
                    // 选中文件
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, IMAGE_START_PHOTO);

                    break;

                default:
                    break;
            }

            // Clears the sheet so showHeadView builds a new one next time.
            if (mAlertHeadView != null) {
                mAlertHeadView = null;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // With no output URI given, ACTION_IMAGE_CAPTURE returns a thumbnail bitmap in the
                // "data" extra; that thumbnail becomes the pending head image.
                case IMAGE_START_CAMERA:
                    if (null == data) {
                        return;
                    }
                    Bundle extras = data.getExtras();

                    // 释放上次保存的Bitmap对象
                    if (mAlertHeadViewbm != null) {
                        mAlertHeadViewbm.recycle();
                    }
                    //从extras中获取图片
                    mAlertHeadViewbm = (Bitmap) extras.get("data");
                    mHeadWithoutHolderMGSimpleDraweeView.setImageBitmap(mAlertHeadViewbm);
                    // 设置头像ok
                    mIsSetupHeadBitmap = true;

                    break;
                case IMAGE_START_PHOTO:
                    if (data == null) {
                        return;
                    }
                    //剪切头像图片
                    Crop.of(data.getData(), Uri.fromFile(new File(getCacheDir(), "cropped"))).asSquare().start(this);
                    break;
                // Decodes the cropped file. On IOException the stack trace is printed and the
                // earlier bitmap stays in place, and the view is still given the current bitmap
                // and the head is marked as set.
                case Crop.REQUEST_CROP:
                    Uri output = Crop.getOutput(data);
                    try {
                        Bitmap bitmap = BitmapUtil.getBitmapFormUri(GKInformationActivity.this, output);
                        // 释放上次保存的Bitmap对象
                        if (mAlertHeadViewbm != null) {
                            mAlertHeadViewbm.recycle();
                        }
                        mAlertHeadViewbm = bitmap;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mHeadWithoutHolderMGSimpleDraweeView.setImageBitmap(mAlertHeadViewbm);
                    mIsSetupHeadBitmap = true;

                    break;
                // The returned text goes onto the button, which is where the validation and save
                // steps read the master types from.
                case INFORMATION_MASTER_TYPE:
                    Bundle masterTypes = data.getExtras();
                    String masterTypesContent = masterTypes.getString(INFORMATION_MASTER_TYPE_RESULT);
                    mMasterTypeSelectButton.setText(masterTypesContent);
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void showProgress() {
        // Locks only if not already locked, so repeated calls do not stack; hideProgress mirrors
        // this.
        if (!islockingUI()) {
            lockUI("请稍后");
        }
    }

    @Override
    public void hideProgress() {
        if (islockingUI()) {
            unlockUI();
        }
    }

    @Override
    public void showError(String message) {

    }

    /**
     * A URL that is empty or the text "null" (any case) does not count as a head image. Only the
     * nickname seeds its last value, so signature and master types start as "" and are sent on the
     * first finish.
     */
    @Override
    public void onUserDataRetrieved(PersonalUserData data) {
        mHeadPortraitURL = data.getHeadPortraitURL();
        mHeadWithoutHolderMGSimpleDraweeView.setImageURI(mHeadPortraitURL);
        if (!TextUtils.isEmpty(mHeadPortraitURL)
                && !"null".equalsIgnoreCase(mHeadPortraitURL)) {
            mIsSetupHeadBitmap = true;
        }

        String nickName = data.getNickname();
        mLastNiclName = nickName;
        mNickNameEditText.setText(nickName);
        if (!TextUtils.isEmpty(nickName)) {
            // Puts the cursor at the end of the loaded name, or at 0 when it is empty.
            mNickNameEditText.setSelection(nickName.length());
        } else {
            mNickNameEditText.setSelection(0);
        }
    }

    @Override
    public void onHeadPortraitSuccess() {
        // Evicts the cached image at the old URL so the new upload is fetched, then counts one
        // success.
        ImageUtil.setFrescoNoCache(mHeadPortraitURL);
        mFinishResponseSuccessNumber++;
    }

    /**
     * Resetting both counters re-enables the finish button whatever the outcome.
     */
    private void showRegisterResultTip(boolean isSuccess) {
        mFinishResponseSuccessNumber = 0;
        mFinishMustSuccessNumber = 0;
        if (isSuccess) {
            showRegisterSuccessDialog();
        } else {
            showRegisiterFailureTip();
        }
    }

    /**
     * Builds the dialog only when none exists, shows it and schedules its dismissal at 2000 ms.
     * The window is made full-screen with the result layout, and the routing below runs at 1000
     * ms, before that dismissal.
     */
    private void showRegisterSuccessDialog() {
        hideProgress();
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this).create();
            mAlertDialog.show();
            mHandler.sendEmptyMessageDelayed(DISMISS_SUCCESS_DIALOG, SUCCESS_DIALOG_DURATION);
            Window window = mAlertDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(null);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setContentView(R.layout.gk_register_result_dialog);
                window.setWindowAnimations(R.style.DialogAnim);
                ((TextView) window.findViewById(R.id.gk_register_success_TextView)).setText(getResources().getString(R.string.gk_register_success));
                // This is a new Handler, not mHandler, so the removeMessages call on destroy does
                // not cancel it. It routes to GK_PERSONAL with the active account's uid and then
                // finishes the activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                        RouterParams.getInstance()
                                .putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestOtherPersonalActivity",
                                        1, UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid());
                        actionBean.params.pageID = "GK_PERSONAL";
                        RouterRule.getInstance().processAction(GKInformationActivity.this, actionBean);
                        finish();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Clearing the last values makes the next finish resend nickname, signature and master types
     * even if the user edits nothing.
     */
    private void showRegisiterFailureTip() {
        // 注册失败，显示失败的Tip
        hideProgress();
        mLastNiclName = "";
        mLastSignature = "";
        mLastMasterTypes = "";
        UiUtil.showMessage(getResources().getString(R.string.gk_register_failure));
    }

    @Override
    public void onNickNameSuccess(String newNickName) {
        // Echoes the confirmed name back into the field, moves the cursor to its end and counts
        // one success.
        mNickNameEditText.setText(newNickName);
        if (!TextUtils.isEmpty(newNickName)) {
            mNickNameEditText.setSelection(newNickName.length());
        }
        mFinishResponseSuccessNumber++;
    }


    @Override
    public void onUserPortraitFail(String message) {

    }

    @Override
    public void onUserInfosDataIllegal(String message) {
        // Shows the presenter's validation message to the user.
        UiUtil.showMessage(message);
    }

    @Override
    public void onUserInfosDataFail() {

    }

    @Override
    public void onSignatureSuccess(String signaturetext) {

    }

    @Override
    public void onSexSuccess(String sex) {

    }

    @Override
    public void onAreaSuccess(String areaText) {

    }

    @Override
    public void onBirthdaySuccess(String birthdayText) {

    }

    @Override
    public void refreshUI(BaseObject dataObject, int WHATTYPE) {

    }

    @Override
    public String getPageId() {
        return null;
    }


    @Override
    public void onUserBackgroundImageSuccess() {

    }

    @Override
    public void onUserBackgroundImageFailed(String errMsg) {

    }

    @Override
    public void onUserLogOut() {

    }

    @Override
    public void showAreaCallback(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items) {

    }

    @Override
    public void onNickNameCheck(String text) {

    }

    @Override
    public void onSignatureCheck(String text) {

    }

    /**
     * Counts this success, then resets the counters and shows the success dialog.
     */
    @Override
    public void onGGuestRapidRegisterSuccess() {
        mFinishResponseSuccessNumber++;
        showRegisterResultTip(true);
    }

    @Override
    public void onGGuestRapidRegisterFail() {
        showRegisterResultTip(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 111 matches the request made in checkPermission. If permissionUtils reports a
        // grant, the camera opens; otherwise a tip is shown.
        if (requestCode == 111) {
            if (permissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)) {
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intentCamera, IMAGE_START_CAMERA);
                return;
            }
            UiUtil.showMessage("没有授权完请继续操作");
        }
    }

    /**
     * Returns true when requestSinglePermission reports the camera permission. Otherwise it
     * requests that permission with code 111 on API 23 and above and returns false; on older APIs
     * it returns false without asking.
     */
    public boolean checkPermission() {
        if (permissionUtils.requestSinglePermission(this, "android.permission.CAMERA")) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(PermissionUtils.CAMERA, 111);
        }

        return false;
    }
}
