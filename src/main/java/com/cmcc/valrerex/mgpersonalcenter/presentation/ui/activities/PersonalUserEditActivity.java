/*
 * Runs the profile-editing screen where the signed-in user changes avatar, nickname, sex,
 * birthday, area and signature. On create it builds the nickname and signature dialogs and asks
 * the presenter for user data, which comes back through onUserDataRetrieved and is written into
 * the views. Each edit becomes a one-entry HashMap passed to the presenter's onUpadteUserDataEdit;
 * the success and check callbacks then update the label and the cached User, and write that User
 * back to UserService when an account is active. The avatar is captured by camera or picked from
 * the album (after a runtime permission check on API 23+), cropped 1:1 by the system crop
 * activity, encoded to a string and uploaded. Nickname and signature values awaiting review are
 * kept in SharedPreferences so they can be shown again later.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BitmapUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.IsPhoneNumber;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalUserEditPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalUserEditPresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.utils.PhotoUtils;
import com.cmcc.valrerex.mguser.data.PersonalUserData;
import com.cmcc.valrerex.mguser.storage.PersonalUserDataRepositoryImpl;
import com.facebook.drawee.generic.RoundingParams;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the presenter's View and as the click listener for every AlertView; onItemClick
 * tells the dialogs apart by comparing the source object with each dialog field.
 */
@Route(path = "/personal/user_edit", extras = 1)
public class PersonalUserEditActivity extends BaseActivity implements PersonalUserEditPresenter.View,
        OnItemClickListener {
    // 头像
    @BindView(R2.id.tv_head_update)
    WithoutHolderMGSimpleDraweeView mLogHeadIv;
    @BindView(R2.id.tv_user_signature)
    TextView mUserSignatureTv;
    /**
     * Made visible while a submitted signature is still pending, either after onSignatureCheck or
     * when the loaded signature state is "0".
     */
    @BindView(R2.id.tv_user_signature_check)
    TextView mUserSignatureTvCheck;
    /**
     * Made visible while a submitted nickname is pending, either after onNickNameCheck or when the
     * loaded nickname state is "0".
     */
    @BindView(R2.id.tv_user_name_edit_check)
    TextView mUserNameEditTvCheck;
    @BindView(R2.id.tv_user_birthday)
    TextView mUserBirthdayTv;
    @BindView(R2.id.tv_user_sex)
    TextView mUserSexTv;
    @BindView(R2.id.tv_user_name_edit)
    TextView mUserNameEditTv;
    /**
     * Shows the edit-materials string at init and is then replaced by the title text from the
     * loaded user data.
     */
    @BindView(R2.id.tv_title)
    TextView mPersonalCenterTitleTV;
    @BindView(R2.id.tv_user_id)
    TextView mUserIdTv;

    /**
     * Obtained in initAlertNickName and shared by the focus listeners and close methods of both
     * dialogs, so initAlertNickName has to run before the signature dialog is used.
     */
    private InputMethodManager mInputMethodManager;

    /**
     * Cropped avatar bitmap from the REQUEST_CROP result; it is uploaded by showImage and shown
     * again in onHeadPortraitSuccess.
     */
    private Bitmap mAlertHeadViewbm;

    /**
     * Output file Uri created by photoCamera for its capture intent.
     */
    private Uri mCameraFileUri;
    // 头像
    private AlertView mAlertHeadView;
    // 签名
    private AlertView mAlertSignature;
    /**
     * Input field inside the signature dialog; its text is read in onItemClick when the dialog is
     * confirmed.
     */
    private EditText mAlertSignTx;

    /**
     * Set to null after a confirm, so showEditName builds a fresh dialog on the next tap.
     */
    private AlertView mAlertNickName;
    private EditText mNickNameTx;
    /**
     * Built once on first use and kept; each showBirthday call resets its date.
     */
    private TimePickerView mAlertBirthdayView;
    /**
     * Rebuilt on every showAreaCallback with the option lists passed in.
     */
    private OptionsPickerView mAlertAreaView;

    private PersonalUserEditPresenter mPersonalUserEditPresenter;

    /**
     * Profile values cached by onUserDataRetrieved and read by prepopulateFields and the dialogs.
     */
    private String mNickname;
    private String mTitleText;
    private String mHeadPortraitURL;
    private String mUserSex;

    private String mUserSignature;
    private String mUserBirthday;
    private String mUserArea;
    /**
     * Holds the shipping address from the user data; goToMyWhere sends it under the "habbies" key.
     */
    private String mHabbies;

    /**
     * Labels indexed by the sex code. The sex sheet sends the tapped position as the code, so the
     * same index order maps a code to a label and a label back to a code.
     */
    private final String[] mSexName = ApplicationContext.application.getResources().getStringArray(R.array
            .mgpersonal_sex_values);
    private AlertView mAlertSexView;
    /**
     * Set at the end of onCreateBM; it holds the pending nickname and signature under the
     * key_nick_name_edit and key_sign_name_edit keys.
     */
    private SharedPreferencesHelper mSpHelper;
    String mNickNameCheck;

    private String mUserId;
    /**
     * Active account snapshot taken in initCustomView; every success callback changes it and
     * writes it back.
     */
    private User mUser;
    // 选择头像
    private static final int IMAGE = 1;
    /**
     * 调起相机拍照
     */
    private static final int IMAGE_START_CAMERA = 0;
    /**
     * 调用相册
     */
    private static final int IMAGE_START_PHOTO = 1;
    /**
     * Tapped position in the avatar sheet: 0 means camera, 1 means album, -1 means nothing chosen
     * yet. The permission callback reads it to resume the same choice.
     */
    private int selectImgType = -1;
    private File mTempFile = null;
    /**
     * Request code for the camera capture; onActivityResult sends its result on to cropping.
     */
    private static final int REQUEST_THUMBNAIL = 2;
    /**
     * Works out to 3, which keeps it apart from the album code 1 (IMAGE and IMAGE_START_PHOTO are
     * both 1) and from the camera code 2.
     */
    private static final int REQUEST_CROP = IMAGE_START_PHOTO + 2;

    /**
     * Bounds counted in the units of handleTextMaxMin, where a non-ASCII char counts 2: 4 to 20
     * units is 4 to 20 ASCII chars, or 2 to 10 wide chars.
     */
    private static final int NICK_NAME_MAX = 20;
    private static final int NICK_NAME_MIN = 4;
    /**
     * 权限工具类
     */
    private PermissionUtils permissionUtils;

    /**
     * Order matters here: initAlertNickName sets mInputMethodManager, which the signature dialog
     * also uses, and initCustomView then starts the data load.
     */
    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        setContentView(R.layout.activity_personal_center_edit);
        initAlertNickName();
        initAlertSignatureName();
        initCustomView();
        mSpHelper = SharedPreferencesHelper.getInstance(getApplicationContext());
    }

    /**
     * 昵称编辑框
     */
    private void initAlertNickName() {
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Dialog with a cancel button and one confirm button. Passing this as the listener sends
        // the confirm to onItemClick with a position other than AlertView.CANCELPOSITION.
        mAlertNickName = new AlertView(getString(R.string.mgpersonal_hint), getString(R.string
                .mgpersonal_complete_user_info), getString(R.string.mgpersonal_cancel), null, new String[]{getString(R
                .string.mgpersonal_complete)}, this, AlertView.Style.Alert, this);
        // Inflated without a parent and then attached to the dialog by addExtView below.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alert_edit_dia_ext, null);
        mNickNameTx = (EditText) extView.findViewById(R.id.etName);
        mNickNameTx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the nickname at 10 chars while typing or pasting. setText calls this method
                // again, but with length 10 it does nothing, so there is no loop; setSelection
                // moves the cursor to the end of the cut text.
                if (s.length() > 10) {
                    UiUtil.showMessage(getString(R.string.mgpersonal_input_max_limit_10));
                    mNickNameTx.setText(s.subSequence(0, 10));
                    mNickNameTx.setSelection(mNickNameTx.getEditableText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mNickNameTx.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // When the keyboard is active and the field has focus, the dialog is raised by
                // dp100 so the keyboard does not cover it; otherwise the margin goes back to 0.
                final boolean isOpen = mInputMethodManager.isActive();
                int offsetY = (int) getResources().getDimension(R.dimen.dp100);
                if (null != mAlertNickName) {
                    mAlertNickName.setMarginBottom(isOpen && hasFocus ? offsetY : 0);
                }
            }
        });
        mAlertNickName.addExtView(extView);
    }

    /**
     * 签名编辑框
     */
    private void initAlertSignatureName() {
        mAlertSignature = new AlertView(getString(R.string.mgpersonal_hint), getString(R.string
                .mgpersonal_complete_user_info), getString(R.string.mgpersonal_cancel), null, new String[]{getString
                (R.string.mgpersonal_complete)}, this, AlertView.Style.Alert, this);
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alert_edit_dia_ext, null);
        mAlertSignTx = (EditText) extView.findViewById(R.id.etName);
        // On the first call from onCreateBM no data has loaded yet, so the default hint is used.
        // When showSignatureArea rebuilds the dialog, the current signature becomes the hint.
        if (!TextUtils.isEmpty(mUserSignature)) {
            mAlertSignTx.setHint(mUserSignature);
        } else {
            mAlertSignTx.setHint(getString(R.string.mgpersonal_input_yout_sign));
        }
        // Limits the field to 30 chars; the shared watcher shows the limit message once that
        // length is reached.
        mAlertSignTx.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        mAlertSignTx.addTextChangedListener(watcher);
        mAlertSignTx.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final boolean isOpen = mInputMethodManager.isActive();
                // Same raise-on-focus logic as the nickname dialog, but with the larger dp300
                // offset.
                int offsetY = (int) getResources().getDimension(R.dimen.dp300);
                if (null != mAlertSignature) {
                    mAlertSignature.setMarginBottom(isOpen && hasFocus ? offsetY : 0);
                }
            }
        });
        mAlertSignature.addExtView(extView);
    }

    /**
     * 初始化控件
     */
    private void initCustomView() {
        // The presenter gets a background executor, the main thread and this activity as View;
        // updateUserData starts the load that ends in onUserDataRetrieved.
        mPersonalUserEditPresenter = new PersonalUserEditPresenterImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(), this, new PersonalUserDataRepositoryImpl(this), getNetworkManager(),
                this);
        mPersonalUserEditPresenter.updateUserData();
        // Local copy of the active account, changed by the success callbacks before it is written
        // back through UserService.
        mUser = UserService.getInstance(getApplicationContext()).getActiveAccountInfo();
        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_edit_materials));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int responseCode) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // Lets the presenter resume each time the screen comes to the front.
        mPersonalUserEditPresenter.resume();
    }

    @Override
    public void showProgress() {
        // Locks the UI with a please-wait message until hideProgress unlocks it.
        lockUI(getString(R.string.mgpersonal_please_wait));
    }

    @Override
    public void hideProgress() {
        unlockUI();
    }

    /**
     * Copies every field from the loaded data before the review states are applied, because those
     * states can replace mNickname and mUserSignature.
     */
    @Override
    public void onUserDataRetrieved(PersonalUserData userData) {
        mTitleText = userData.getTitleText();
        mHeadPortraitURL = userData.getHeadPortraitURL();
        mNickname = userData.getNickname();
        mUserSex = userData.getUserSex();
        mUserBirthday = userData.getUserBirthday();
        mUserArea = userData.getUserArea();
        mUserSignature = userData.getUserSignature();
        mPersonalCenterTitleTV.setText(mTitleText);
        mUserId = userData.getUid();
        mHabbies = userData.getShippingAddress();
        // Nickname state "0" shows the locally saved pending nickname with its check label. State
        // "2" clears the saved value and shows the failure tip, but only while a value is still
        // saved, so the tip appears once. Any other state keeps the nickname from the server.
        if (TextUtils.equals(userData.getmNicknameState(), "0")) {
            mNickname = mSpHelper.getValue("key_nick_name_edit");
            mUserNameEditTvCheck.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(userData.getmNicknameState(), "2")) {
            if (!TextUtils.isEmpty(mSpHelper.getValue("key_nick_name_edit"))) {
                mSpHelper.setValue("key_nick_name_edit", "");
                UiUtil.showMessage(getString(R.string.mgpersonal_nickname_examine_fail_tip));
            }
        }
        // Signature states follow the same rules as the nickname states, using the signature key
        // and tip.
        if (TextUtils.equals(userData.getmUserSignatureState(), "0")) {
            mUserSignature = mSpHelper.getValue("key_sign_name_edit");
            mUserSignatureTvCheck.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(userData.getmUserSignatureState(), "2")) {
            if (!TextUtils.isEmpty(mSpHelper.getValue("key_sign_name_edit"))) {
                mSpHelper.setValue("key_sign_name_edit", "");
                UiUtil.showMessage(getString(R.string.mgpersonal_desc_examine_fail_tip));
            }
        }
        mUserIdTv.setText("" + mUserId);
        // A long press copies the shown user ID to the clipboard. Returning false leaves the event
        // unconsumed.
        mUserIdTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                UEMAgent.onLongClick(view);
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(mUserIdTv.getText().toString());
                return false;
            }
        });
        prepopulateFields();
    }

    /**
     * 刷新视图
     */
    private void prepopulateFields() {
        // A nickname that passes the mobile-number check is masked by keeping the first 3 and last
        // 4 digits, e.g. 13812345678 becomes 138****5678. Newlines are removed so the label stays
        // on one line.
        if (IsPhoneNumber.isMobileRight(mNickname)) {
            String phoneNumberEncode = mNickname.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mUserNameEditTv.setText(phoneNumberEncode.replace("\n", ""));
        } else {
            if (mNickname != null) {
                mUserNameEditTv.setText(mNickname.replace("\n", ""));
            }
        }
        // The stored sex code is turned into a label through mSexName.
        showUserSex(mUserSex);
        mUserBirthdayTv.setText(mUserBirthday);
        if (TextUtils.isEmpty(mUserSignature)) {
            mUserSignatureTv.setText(getString(R.string.mgpersonal_self_intriduction));
        } else {
            mUserSignatureTv.setText(mUserSignature);
        }
        // Loads the avatar from the cached URL.
        mLogHeadIv.setImageURI(mHeadPortraitURL);
    }

    @OnClick(R2.id.ib_head_back)
    public void backMainButton() {
        finish();
    }

    /**
     * The URL is set first, then setImageDrawable replaces it with the locally cropped bitmap, so
     * the new avatar shows at once.
     */
    @Override
    public void onHeadPortraitSuccess() {
        // 不缓存头像
        ImageUtil.setFrescoNoCache(mHeadPortraitURL);
        mLogHeadIv.setImageURI(mHeadPortraitURL);
        BitmapDrawable background = new BitmapDrawable(mAlertHeadViewbm);
        mLogHeadIv.setImageDrawable(background);
    }

    private void showHeadPortraitSuccess(Bitmap protrait) {
        mLogHeadIv.setImageBitmap(protrait);
    }

    @Override
    public void onNickNameSuccess(String nickName) {
        // Applies the same phone masking as prepopulateFields, and the masked form is what gets
        // stored in the User.
        if (IsPhoneNumber.isMobileRight(nickName)) {
            String phoneNumberEncode = nickName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mUserNameEditTv.setText(phoneNumberEncode.replace("\n", ""));
            mUser.setUname(phoneNumberEncode);
        } else {
            mUserNameEditTv.setText(nickName.replace("\n", ""));
            mUser.setUname(nickName);
        }
        if (UserService.getInstance(getApplicationContext()).hasActiveAccount()) {
            UserService.getInstance(getApplicationContext()).updateActiveAccountInfo(mUser);
        }
    }

    /**
     * Saves the submitted nickname under key_nick_name_edit so that onUserDataRetrieved can show
     * it again while its state is "0".
     */
    @Override
    public void onNickNameCheck(String nickNameCheck) {
        mUserNameEditTv.setText(nickNameCheck.replace("\n", ""));
        mSpHelper.setValue("key_nick_name_edit", nickNameCheck);
        mUserNameEditTvCheck.setVisibility(View.VISIBLE);
        mUser.setUname(nickNameCheck);
        if (UserService.getInstance(getApplicationContext()).hasActiveAccount()) {
            UserService.getInstance(getApplicationContext()).updateActiveAccountInfo(mUser);
        }
    }

    @Override
    public void onSignatureCheck(String signatureCheck) {
        // An empty value returns early and leaves the label, preferences and User unchanged.
        if (TextUtils.isEmpty(signatureCheck)) {
            return;
        }
        mSpHelper.setValue("key_sign_name_edit", signatureCheck);
        mUserSignatureTvCheck.setVisibility(View.VISIBLE);
        mSpHelper.getValue("key_sign_name_edit");
        mUserSignatureTv.setText(signatureCheck);
        mUserSignature = signatureCheck;
        mUser.setSignature(signatureCheck);
        if (UserService.getInstance(getApplicationContext()).hasActiveAccount()) {
            UserService.getInstance(getApplicationContext()).updateActiveAccountInfo(mUser);
        }
    }

    @Override
    public void onUserPortraitFail(String error) {
        UiUtil.showMessage(error);
    }

    /**
     * The sex code string is stored in the User as it is, and showUserSex turns it into a label.
     */
    @Override
    public void onSexSuccess(String sex) {
        showUserSex(sex);
        mUser.setGender(sex);
        if (UserService.getInstance(getApplicationContext()).hasActiveAccount()) {
            UserService.getInstance(getApplicationContext()).updateActiveAccountInfo(mUser);
        }
    }

    @Override
    public void onBirthdaySuccess(String newBirthday) {
        mUserBirthdayTv.setText(newBirthday);
        mUser.setBirthday(newBirthday);
        if (UserService.getInstance(getApplicationContext()).hasActiveAccount()) {
            UserService.getInstance(getApplicationContext()).updateActiveAccountInfo(mUser);
        }
    }

    /**
     * Area has no label on this screen, so only the cached User is updated.
     */
    @Override
    public void onAreaSuccess(String newArea) {
        mUser.setLocation(newArea);
        if (UserService.getInstance(getApplicationContext()).hasActiveAccount()) {
            UserService.getInstance(getApplicationContext()).updateActiveAccountInfo(mUser);
        }
    }

    @Override
    public void onSignatureSuccess(String newSignature) {
        // Empty signatures are ignored, so the old label and User value stay.
        if (TextUtils.isEmpty(newSignature)) {
            return;
        }
        mUserSignatureTv.setText(newSignature);
        mUserSignature = newSignature;
        mUser.setSignature(newSignature);
        if (UserService.getInstance(getApplicationContext()).hasActiveAccount()) {
            UserService.getInstance(getApplicationContext()).updateActiveAccountInfo(mUser);
        }
    }

    @Override
    public void onUserBackgroundImageSuccess() {

    }

    @Override
    public void onUserBackgroundImageFailed(String error) {

    }

    @Override
    public void onUserInfosDataIllegal(String msg) {
        UiUtil.showMessage(msg);
    }

    @Override
    public void onUserLogOut() {

    }

    @Override
    public void onUserInfosDataFail() {

    }

    /**
     * Skips null, the literal text "null" and -1 (no sex set). Any other value must be a numeric
     * index within mSexName; e.g. "1" shows the second label. Non-numeric text makes parseInt
     * throw.
     */
    private void showUserSex(String sex) {
        if (sex != null && !"null".equals(sex)) {
            if (Integer.parseInt(sex) != -1) {
                String showSex = mSexName[Integer.parseInt(sex)];
                mUserSexTv.setText(showSex);
            }
        }
    }

    @Override
    public String getPageId() {
        return "EDIT_USER_PROFILE";
    }

    @OnClick(R2.id.rl_head_update)
    public void showEditHead() {
        showHead();
    }

    @OnClick(R2.id.ll_user_sex)
    public void showEditSex() {
        showSex();
    }

    @OnClick(R2.id.ll_user_birthday)
    public void showEditBirthday() {
        showBirthday();
    }

    /**
     * Clears the old input before showing the dialog, and rebuilds the dialog if a confirm set it
     * to null.
     */
    @OnClick(R2.id.rl_user_name_edit)
    public void showEditName() {
        if (null != mNickNameTx) {
            mNickNameTx.setText("");
        }
        if (null == mAlertNickName) {
            initAlertNickName();
        }
        mAlertNickName.show();
    }

    /**
     * Fills the field with the shown label text only when a signature is cached. Otherwise the
     * field stays empty and shows its hint.
     */
    @OnClick(R2.id.ll_user_signature)
    public void showSignatureArea() {
        if (null == mAlertSignature) {
            initAlertSignatureName();
        }
        if (null != mAlertSignTx) {
            mAlertSignTx.setText("");
        }
        if (!TextUtils.isEmpty(mUserSignature)) {
            if (null != mAlertSignTx && null != mUserSignatureTv) {
                mAlertSignTx.setText(mUserSignatureTv.getText());
            }
        }
        mAlertSignature.show();
    }

    @OnClick(R2.id.ll_user_where)
    public void goToMyWhere() {
        // Builds {"habbies": address}, with an empty string when no address is cached, and routes
        // to the address page through a JUMP_INNER_NEW_PAGE action.
        JSONObject params = null;
        try {
            String dat = "";
            if (mHabbies != null) {
                dat = mHabbies;
            }
            params = new JSONObject();
            params.put("habbies", dat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "PERSON_CENTER_ADRESS";
        RouterRule.getInstance().processAction(this, actionBean, params);
    }

    /**
     * 编辑选择性别底部弹框
     */
    public void showSex() {
        // Built on first use and set to null after a choice in onItemClick, so it is rebuilt next
        // time.
        if (null == mAlertSexView) {
            mAlertSexView = new AlertView(getString(R.string.mgpersonal_select_sex), null, getString(R.string
                    .mgpersonal_cancel), null, mSexName, this, AlertView.Style.ActionSheet, this);
        }
        mAlertSexView.show();
    }
    /**
     * 按指定格式格式化日期
     */
    public static String dateToString(Date data, String formatType) {
        // Makes a new formatter in the default locale on each call; "yyyy-MM-dd" gives the form
        // used for birthdays.
        return new SimpleDateFormat(formatType).format(data);
    }

    /**
     * 选择日期
     */
    public void showBirthday() {
        if (mAlertBirthdayView == null) {
            // Only dates before now are sent, under the "birth" key in yyyy-MM-dd form; today or
            // later shows the correct-date message instead. The boolean flags show year, month and
            // day columns only.
            mAlertBirthdayView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Date now = TimeUtil.now();
                    if (TimeUtil.isBefore(date, now)) {
                        String newBirthday = dateToString(date, "yyyy-MM-dd");
                        HashMap<String, String> params = new HashMap<String, String>(16);
                        params.put("birth", newBirthday);
                        mPersonalUserEditPresenter.onUpadteUserDataEdit(params);
                    } else {
                        UiUtil.showMessage(getString(R.string.mgpersonal_select_correct_date));
                    }
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).build();
        }
        // The picker opens on today unless a birthday is cached; that birthday is parsed with the
        // same pattern the selection is formatted with.
        Calendar dateCalendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(mUserBirthday)) {
            Date birthdayDate = TimeUtil.str2Date(mUserBirthday, "yyyy-MM-dd");
            dateCalendar.setTime(birthdayDate);
        }
        mAlertBirthdayView.setDate(dateCalendar);
        mAlertBirthdayView.show();
    }

    @Override
    public void showAreaCallback(final List<String> options1Items, final List<List<String>> options2Items, final
    List<List<List<String>>> options3Items) {
        mAlertAreaView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The three chosen indexes walk the nested lists, and the names are joined with no
                // separator; e.g. A at [0], B at [0][1] and C at [0][1][2] give "ABC", sent under
                // "area".
                String tx = options1Items.get(options1) + options2Items.get(options1).get(option2) + options3Items.get
                        (options1).get(option2).get(options3);
                HashMap<String, String> params = new HashMap<String, String>(16);
                params.put("area", tx);
                mPersonalUserEditPresenter.onUpadteUserDataEdit(params);
            }
        }).build();
        mAlertAreaView.setPicker(options1Items, options2Items, options3Items);
        mAlertAreaView.show();
    }

    public void showHead() {
        if (null == mAlertHeadView) {
            // Sheet positions are 0 for take photo and 1 for album, matching IMAGE_START_CAMERA
            // and IMAGE_START_PHOTO.
            mAlertHeadView = new AlertView(getString(R.string.mgpersonal_upload_head_cover), null, getString(R.string
                    .mgpersonal_cancel), null, new String[]{getString(R.string.mgpersonal_take_photo),
                    getString(R.string.mgpersonal_select_from_album)}, this, AlertView.Style.ActionSheet, this);
        }
        mAlertHeadView.show();
    }

    /**
     * 超过最大长度时截断文本并追加省略号，非ASCII字符按2计
     */
    public static String handleText(String text, int maxLength) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int sumLength = 0;
        int betweenLastMax = 0;
        for (int i = 0; i < text.length(); i++) {
            char charAt = text.charAt(i);
            if (charAt < 0x80) {
                sumLength += 1;
            } else {
                sumLength += 2;
            }
            // The sum grows by 1 or 2, so it can only pass maxLength by hitting it exactly or by a
            // wide char going from max-1 to max+1. That guarantees the cut point is set whenever
            // the text is too long.
            if (maxLength == sumLength || charAt >= 0x80 && maxLength + 1 == sumLength) {
                betweenLastMax = maxLength == sumLength ? i + 1 : i;
            }
        }
        if (sumLength <= maxLength) {
            return text;
        }
        return text.substring(0, betweenLastMax) + "...";
    }

    /**
     * 判断文本长度是否在最小与最大长度之间，非ASCII字符按2计
     */
    public boolean handleTextMaxMin(String text, int maxLength, int minLength) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        int sumLength = 0;
        for (int i = 0; i < text.length(); i++) {
            char charAt = text.charAt(i);
            if (charAt < 0x80) {
                sumLength += 1;
            } else {
                sumLength += 2;
            }
            if (maxLength != sumLength && charAt >= 0x80) {
                int nextLength = maxLength + 1;
            }
        }
        if (sumLength <= maxLength && sumLength >= minLength) {
            return true;
        }
        return false;
    }
    /**
     * The LengthFilter stops input at 30 chars, so this warning shows when the field reaches
     * exactly 30.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                if (s.length() >= 30) {
                    UiUtil.showMessage(getString(R.string.mgpersonal_input_max_limit_30));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onItemClick(Object obj, int position) {
        // The chosen position is saved before any permission prompt so that
        // onRequestPermissionsResult can resume the same choice. Below API 23 there are no runtime
        // permissions, so selection starts directly. The dialog is set to null even on cancel.
        if (obj == mAlertHeadView) {
            selectImgType = position;
            if (Build.VERSION.SDK_INT < 23 && position != AlertView.CANCELPOSITION) {
                startSelectImg();
            } else if (position != AlertView.CANCELPOSITION) {
                if (checkPermission()) {
                    startSelectImg();
                }
            }
            if (null != mAlertHeadView) {
                mAlertHeadView = null;
            }
        } else if (obj == mAlertNickName) {
            // Empty input is ignored without a message. Otherwise the length must fall within the
            // 4 to 20 unit range, or the limit message is shown and nothing is sent.
            if (position != AlertView.CANCELPOSITION) {
                closeKeyboard();
                String nickNameCheck = mNickNameTx.getText().toString();
                boolean succurencd = false;
                if (!nickNameCheck.isEmpty()) {
                    succurencd = handleTextMaxMin(nickNameCheck, NICK_NAME_MAX, NICK_NAME_MIN);
                    if (!succurencd) {
                        UiUtil.showMessage(getString(R.string.mgpersonal_nikename_input_limit));
                    } else {
                        HashMap<String, String> params = new HashMap<String, String>(16);
                        params.put("sname", nickNameCheck);
                        mPersonalUserEditPresenter.onUpadteUserDataEdit(params);
                    }
                }
                if (null != mAlertNickName) {
                    mAlertNickName = null;
                }
            }
        } else if (obj == mAlertSexView) {
            if (position != AlertView.CANCELPOSITION) {
                HashMap<String, String> params = new HashMap<String, String>(16);
                // The tapped position is sent as the sex code, which lines up with the mSexName
                // index order.
                params.put("sex", position + "");
                mPersonalUserEditPresenter.onUpadteUserDataEdit(params);
                if (null != mAlertSexView) {
                    mAlertSexView = null;
                }
            }
        } else if (obj == mAlertSignature) {
            if (position != AlertView.CANCELPOSITION) {
                closeKeyboardSign();
                // The text is cut to 30 units, so a wide-char signature can be shortened even
                // though the field holds 30 chars; e.g. 20 wide chars (40 units) are sent as the
                // first 15 plus "...".
                String textSign = handleText(mAlertSignTx.getText().toString(), 30);
                HashMap<String, String> paraSign = new HashMap<String, String>(16);
                paraSign.put("sign", textSign);
                mPersonalUserEditPresenter.onUpadteUserDataEdit(paraSign);
                if (null != mAlertSignature) {
                    mAlertSignature = null;
                }
            }
        }
    }

    /**
     * Needs a non-empty path from the presenter; mTempFile keeps that file for the crop and result
     * steps. Any exception is caught and printed, so a failed start gives no message on screen.
     */
    private void startSelectImg() {
        try {
            String imgUrl = mPersonalUserEditPresenter.getUserHeadImgPath();
            if (!(TextUtils.isEmpty(imgUrl))) {
                mTempFile = new File(imgUrl);
                if (selectImgType == IMAGE_START_CAMERA) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri;
                    // 通过FileProvider创建一个content类型的Uri
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(mTempFile);
                    } else {
                        String authority = getPackageName() + ".fileProvider";
                        uri = FileProvider.getUriForFile(this, authority, mTempFile);
                    }
                    // 启动相机程序
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_THUMBNAIL);
                } else if (IMAGE_START_PHOTO == selectImgType) {
                    // The album pick uses request code IMAGE, which equals IMAGE_START_PHOTO, the
                    // code onActivityResult checks for.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setType("image/*");
                    // 指定Uri
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUrl);
                    // 跳转到相册
                    startActivityForResult(intent, IMAGE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startPhotoZoom(Uri cropUri) {
        // Returns without doing anything on a null or empty Uri, so a bad pick never starts
        // cropping.
        if (cropUri == null || TextUtils.isEmpty(cropUri.toString())) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(cropUri, "image/*");
        // On API 24+ the input may be a content Uri, so the crop app is given read access to it.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        // 1:1的比例裁剪图片
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With return-data false the crop is written to the EXTRA_OUTPUT file instead of coming
        // back in the intent, and the REQUEST_CROP branch reads it from there.
        intent.putExtra("return-data", false);
        String imgUrl = mPersonalUserEditPresenter.getUserHeadImgPath();
        // Refreshes mTempFile from the presenter's path; if that path is empty, the file from the
        // earlier step stays the crop target.
        if (!TextUtils.isEmpty(imgUrl)) {
            mTempFile = new File(imgUrl);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // 跳到系统裁剪界面
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 拍照
     */
    public void photoCamera() {
        // Names the capture file after the current time in milliseconds, in the root of external
        // storage.
        mCameraFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System
                .currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFileUri);
        startActivityForResult(intent, REQUEST_THUMBNAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled results are ignored, and any exception is
        // caught and printed.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == REQUEST_THUMBNAIL) {
                    // The captured file in mTempFile goes through BitmapUtil.changePic and is then
                    // wrapped in a version-specific Uri, as in startSelectImg, before cropping.
                    BitmapUtil.changePic(mTempFile);
                    Uri destinationUri;
                    if (Build.VERSION.SDK_INT < 24) {
                        destinationUri = Uri.fromFile(mTempFile);
                    } else {
                        String authority = getPackageName() + ".fileProvider";
                        destinationUri = FileProvider.getUriForFile(this, authority, mTempFile);
                    }
                    startPhotoZoom(destinationUri);
                } else if (requestCode == IMAGE_START_PHOTO) {
                    if (data != null) {
                        Uri uri = data.getData();
                        // The picked Uri is turned into a file path. On API 24+ an existing file
                        // is wrapped in a FileProvider Uri; if the file is missing, the parsed
                        // path Uri is used as it is.
                        String path = PhotoUtils.getPath(this, uri);
                        Uri destinationUri = Uri.parse(path);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            File imagePhoto = new File(Objects.requireNonNull(destinationUri.getPath()));
                            if (imagePhoto.exists()) {
                                String authority = getPackageName() + ".fileProvider";
                                destinationUri = FileProvider.getUriForFile(this, authority, imagePhoto);
                            }
                        }
                        startPhotoZoom(destinationUri);
                    }
                } else if (requestCode == REQUEST_CROP) {
                    // 读取bitmap
                    Uri bitmapUrl = Uri.fromFile(mTempFile);
                    mAlertHeadViewbm = BitmapUtil.getBitmapFormUri(this, bitmapUrl);
                    RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
                    roundingParams.setRoundAsCircle(true);
                    mLogHeadIv.getHierarchy().setRoundingParams(roundingParams);
                    showImage(mAlertHeadViewbm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showImage(Bitmap mAlertHeadViewbm) {
        // The bitmap is encoded as a string by BitmapUtil, which is the form updateHeadPortrait
        // takes.
        String img = BitmapUtil.bitmaptoString(mAlertHeadViewbm);
        mPersonalUserEditPresenter.updateHeadPortrait(img);
    }

    private void closeKeyboard() {
        // Also resets the dialog margin so it does not stay raised after the keyboard hides.
        mInputMethodManager.hideSoftInputFromWindow(mNickNameTx.getWindowToken(), 0);
        if (null != mAlertNickName) {
            mAlertNickName.setMarginBottom(0);
        }
    }

    private void closeKeyboardSign() {
        // Same as closeKeyboard, but for the signature field and dialog.
        mInputMethodManager.hideSoftInputFromWindow(mAlertSignTx.getWindowToken(), 0);
        if (null != mAlertSignature) {
            mAlertSignature.setMarginBottom(0);
        }
    }

    /***
     * 获取相机, 存储权限
     */
    public boolean checkPermission() {
        // A new PermissionUtils is stored in the field so onRequestPermissionsResult uses the same
        // instance and its list of needed permissions. Returning false tells onItemClick to wait
        // for that callback rather than start selection now.
        boolean canSetPic = false;
        permissionUtils = new PermissionUtils();
        canSetPic = permissionUtils.requestMutiPermission(this, PermissionUtils.CAMERA_STORAGE);
        if (canSetPic) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            String[] needPermission = new String[permissionUtils.getNeedRequest().size()];
            // Requests only the permissions that are still missing, using code 222, which
            // onRequestPermissionsResult checks for.
            requestPermissions(permissionUtils.getNeedRequest().toArray(needPermission), 222);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 222) {
            // Once the permissions are granted, selection resumes using the saved selectImgType.
            // Otherwise a tip is shown and the app settings are opened.
            if (permissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)) {
                startSelectImg();
            } else {
                UiUtil.showMessage(getString(R.string.mgpersonal_authorization_continue_tip));
                permissionUtils.openSetting(this);
            }
        }
    }
}
