/*
 * Collects and submits user feedback for one category passed in through RouterParams: an optional
 * contact email, free text with a live character count, up to six images, and a sub-option chosen
 * from the category's scene list. Images are picked with Matisse after a camera and storage
 * permission check, and can be reviewed in ImagePreviewActivity; both results come back through
 * onActivityResult into selImageList, which backs the image grid. setBtnBg decides whether
 * submitting is allowed, and the isCanClick flag it sets gates submitFeedback. On submit, each
 * image is encoded to a string, the strings are joined with "&", and everything goes to
 * FeedBackInteratorImpl. Its CallBack methods unlock the screen and report the outcome.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.preview.ImagePreviewActivity;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.BitmapUtil;
import com.cmcc.valrerex.foundation.util.IsEmailAddress;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.ClearEditText;
import com.cmcc.valrerex.foundation.widget.FullLinearLayoutManager;
import com.cmcc.valrerex.foundation.widget.FullyGridLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.FeedbackSceneAdapter;
import com.cmcc.valrerex.mgpersonalcenter.adapter.GridImageAdapter;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.FeedbackCategroyBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.FeedBackInterator;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.FeedBackInteratorImpl;
import com.cmcc.valrerex.mgpersonalcenter.utils.GlideImageEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 意见反馈页面
 */
@Route(path = "/personal/feedback_commit_page")
public class PersonalFeedBackActivity extends BaseActivity implements FeedBackInterator.CallBack, FeedbackSceneAdapter.onSceneSelectListener {
    @BindView(R.id.tv_hint_scene)
    TextView tv_hint_scene;
    @BindView(R.id.recyclerview_scene)
    RecyclerView recyclerviewScene;
    @BindView(R.id.tv_vip_card_charge_back)
    ImageView title_Back;
    @BindView(R.id.cet_feedback_input_email_address)
    ClearEditText cet_input_phone_email_address;
    @BindView(R.id.et_feedback_input_txt)
    ClearEditText et_input_txt;
    @BindView(R.id.tv_feedback_input_sum)
    TextView tv_input_sum;
    @BindView(R.id.tv_feedback_submit_btn)
    TextView tv_submit_btn;
    @BindView(R.id.tv_wrong_phone_num)
    TextView tv_wrong_info;
    @BindView(R.id.rcv_upload_img_area)
    RecyclerView rcv_upload_imgArea;
    @BindView(R.id.clear_et)
    ImageView mClearEt;

    /*** 最大可输入字符数 */
    public static final int OUT_INPUT_NUMBER = 140;
    public static final int SUBMITT_FAILED = 88;
    public static final int SUBMITT_SUCCESS = 66;
    public static final int SUBMITT_WAITING = 77;
    /**
     * 用户当前的信息，包含手机号码
     */
    private User activeAccountInfo;
    private GridImageAdapter adapter;
    /**
     * Caps the total number of images: the adapter gets it as its limit, and selectPicture lets
     * Matisse pick only the remainder.
     */
    private int maxSelectCount = 6;
    /*** 选择的图片url集合 */
    private ArrayList<Uri> selImageList = new ArrayList<>();
    /***是否可以点击*/
    private boolean isCanClick = false;
    private PermissionUtils permissionUtils;
    /**
     * The request codes let onActivityResult tell a Matisse pick from a preview result.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    private static final int REQUEST_CODE_PREVIEW = 24;
    /**
     * 拍照
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Stays null when no router parameter was found, and sendRqs then refuses to submit.
     */
    private FeedbackCategroyBean feedbackCategroyBean;
    private FeedbackSceneAdapter sceneAdapter;
    /**
     * When this list is non-empty, setBtnBg requires a chosen sub-option instead of feedback text.
     */
    private List<FeedbackCategroyBean.TitleEntitiesBean> titleEntities;
    /**
     * Set only by onSelect, so it is null when there are no scenes or none has been picked yet.
     */
    private String titleSuboptionId;

    @Override
    protected void initView() {
        super.setContentView(R.layout.activity_personal_center_feedback_commit);
        initMView();
        initMData();
    }

    private void initMView() {
        et_input_txt.setNeedShowClearIcon(false);
        cet_input_phone_email_address.setNeedShowClearIcon(false);

        sceneAdapter = new FeedbackSceneAdapter(this, this);
        FullLinearLayoutManager linearLayoutManager = new FullLinearLayoutManager(PersonalFeedBackActivity.this);
        recyclerviewScene.setLayoutManager(linearLayoutManager);
        recyclerviewScene.setAdapter(sceneAdapter);

        initPhoneNum();
        initRecyclerView();
        setTextChange();
    }

    private void initPhoneNum(){
        // The login id is copied into the contact field only when it is already an email address;
        // otherwise the field starts empty and its clear icon is hidden.
        activeAccountInfo = UserService.getInstance(this).getActiveAccountInfo();
        if (activeAccountInfo != null && !TextUtils.isEmpty(activeAccountInfo.getLoginId()) &&
                IsEmailAddress.isEmailFormat(activeAccountInfo.getLoginId())) {
            String loginId = activeAccountInfo.getLoginId();
            cet_input_phone_email_address.setText(loginId);
            mClearEt.setVisibility(View.VISIBLE);
        } else {
            mClearEt.setVisibility(View.INVISIBLE);
        }
    }

    private void initRecyclerView(){
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rcv_upload_imgArea.setLayoutManager(manager);
        // addPicLiser is a field initializer, so it already exists when initView runs.
        adapter = new GridImageAdapter(this, addPicLiser);
        // The later add, delete and preview handlers all mutate this list and then refresh the
        // adapter.
        selImageList = new ArrayList<>();
        adapter.setSelectMax(maxSelectCount);
        adapter.setList(selImageList);
        rcv_upload_imgArea.setHasFixedSize(true);
        rcv_upload_imgArea.setAdapter(adapter);
    }

    // 图片点击的接口
    private GridImageAdapter.onAddPicClickListener addPicLiser = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int position) {
            cursorGone();
            // IMAGE_ITEM_ADD (-1) marks the "add" tile, which starts the permission check and
            // picker; any other position opens the preview at that image.
            if (position != IMAGE_ITEM_ADD) {
                previewPicture(position);
            } else {
                checkPermission();
            }
        }

        @Override
        public void onDeleteIconClick(int position) {
            cursorGone();
            // The bounds check ignores a delete for an index the list no longer holds.
            if (position < selImageList.size()) {
                selImageList.remove(position);
                adapter.setSelectMax(maxSelectCount);
                adapter.setList(selImageList);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void initMData(){
        // The parameter is looked up by this class's full name and index 1, and the cast fails if
        // some other type was stored. If nothing is stored, the scene views keep their layout
        // defaults and the category stays null.
        Object feedbask = RouterParams.getInstance().getParam("com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalFeedBackActivity", 1);
        if (null != feedbask) {
            feedbackCategroyBean = (FeedbackCategroyBean) feedbask;
            titleEntities = feedbackCategroyBean.getTitleEntities();
            // The scene list and its hint are shown only when the category has at least one
            // sub-option.
            if (null != titleEntities && titleEntities.size() > 0) {
                recyclerviewScene.setVisibility(View.VISIBLE);
                tv_hint_scene.setVisibility(View.VISIBLE);
                sceneAdapter.bindData(titleEntities, true);
            } else {
                recyclerviewScene.setVisibility(View.GONE);
                tv_hint_scene.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject baseObject, int netWorkType) {
        // NO-OP
    }

    @Override
    public String getPageId() {
        return null;
    }

    private void setTextChange(){
        cet_input_phone_email_address.setOnTextChanged(new ClearEditText.OnTextChanged() {
            @Override
            public void onTextChanged() {
                // The email is rechecked only while the error is already shown. The error
                // therefore disappears once the text becomes a valid address, and typing alone
                // never makes it appear.
                if(tv_wrong_info.isShown()){
                    String input = cet_input_phone_email_address.getText().toString().trim();
                    boolean phoneFormat = IsEmailAddress.isEmailFormat(input);
                    tv_wrong_info.setVisibility(phoneFormat ? View.INVISIBLE : View.VISIBLE);
                }
                mClearEt.setVisibility(TextUtils.isEmpty(cet_input_phone_email_address.getText()) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        et_input_txt.setOnTextChanged(new ClearEditText.OnTextChanged() {
            @Override
            public void onTextChanged() {
                // The counter shows the current length over the limit, for example 12 characters
                // gives "12/140", and it shows "0/140" when the field is empty.
                tv_input_sum.setText(!TextUtils.isEmpty(et_input_txt.getText()) ?
                        et_input_txt.getText().length() + "/" + OUT_INPUT_NUMBER : "0/" + OUT_INPUT_NUMBER);
                // Text changes can switch the submit rule's outcome when there are no scenes, so
                // the button state is recomputed each time.
                setBtnBg();
            }
        });
    }

    @Override
    public void onSelect(String titleSuboptionId, int position) {
        // The selected sub-option id is stored and then drives the button state when scenes exist.
        this.titleSuboptionId = titleSuboptionId;
        setBtnBg();
    }

    /**
     * 检查权限,如果申请的权限没通过则不会进选择图片
     */
    private void checkPermission() {
        permissionUtils = new PermissionUtils();
        // When every permission is already granted, the picker opens at once. Otherwise the
        // missing ones are requested with code 222, which onRequestPermissionsResult checks for.
        // Below API 23 nothing happens.
        if (permissionUtils.requestMutiPermission(this, PermissionUtils.CAMERA_STORAGE)) {
            selectPicture();
        } else {
            // Android6.0申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissionUtils.getNeedRequest().toArray(new String[permissionUtils.getNeedRequest().size()]), 222);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the request is denied, the user is sent to the settings screen instead of the picker.
        if (requestCode == 222) {
            if (permissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)) {
                selectPicture();
            } else {
                permissionUtils.openSetting(this);
            }
        }
    }

    /**
     * 选择图片
     */
    private void selectPicture() {
        // Only the remaining slots can be picked; with 4 images already chosen, maxSelectable is 6
        // - 4 = 2. Camera capture writes through the FileProvider authority made from the package
        // name plus ".fileProvider".
        Matisse.from(PersonalFeedBackActivity.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP))
                .showSingleMediaType(true)
                .countable(false)
                .maxSelectable(maxSelectCount - selImageList.size())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileProvider"))
                .imageEngine(new GlideImageEngine())
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 预览图片
     */
    private void previewPicture(int position) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The whole list and the tapped index are sent, so the preview can return an edited
        // selection.
        bundle.putParcelableArrayList("state_selection", selImageList);
        bundle.putInt("clickPosition", position);
        intent.putExtra("extra_default_bundle", bundle);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results and results with no intent are ignored.
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                switch (requestCode) {
                    case REQUEST_CODE_CHOOSE:
                        List<Uri> selectedPictures = Matisse.obtainResult(intent);
                        // Newly picked images are appended after those already chosen.
                        selImageList.addAll(selectedPictures);
                        adapter.setList(selImageList);
                        adapter.notifyDataSetChanged();
                        break;
                    case REQUEST_CODE_PREVIEW:
                        // The list is replaced only when the preview reports its changes were
                        // applied; the returned selection then becomes the whole list.
                        if (intent.getBooleanExtra("extra_result_apply", false)) {
                            Bundle bundleResults = intent.getBundleExtra("extra_result_bundle");
                            if (bundleResults != null) {
                                ArrayList<Uri> list = bundleResults.getParcelableArrayList("state_selection");
                                selImageList.clear();
                                selImageList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        }
    }

    @OnClick(R.id.tv_vip_card_charge_back)
    public void backToMainPage() {
        finish();
    }

    @OnClick(R.id.clear_et)
    public void clearMobileNum() {
        cet_input_phone_email_address.setText("");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick(R.id.tv_feedback_submit_btn)
    public void submitFeedback() {
        // isCanClick is kept up to date by setBtnBg, so taps are ignored until the submit rule
        // passes.
        if (!isCanClick) {
            return;
        }
        cursorGone();
        String mobileNumber = cet_input_phone_email_address.getText().toString().trim();
        // An empty contact field is allowed. Non-empty text must be in email format, or the error
        // is shown, shaken, and submission stops.
        if (!TextUtils.isEmpty(mobileNumber) && !IsEmailAddress.isEmailFormat(mobileNumber)) {
            tv_wrong_info.setVisibility(View.VISIBLE);
            UiUtil.showMessage(getString(R.string.input_email_tip));
            tv_wrong_info.startAnimation(NormalViewUtil.shakeAnimation(8));
            return;
        }
        sendRqs();
    }

    @OnClick(R.id.cet_feedback_input_email_address)
    public void setCetPhoneCusVis() {
        cet_input_phone_email_address.setCursorVisible(true);
        mClearEt.setVisibility(!TextUtils.isEmpty(cet_input_phone_email_address.getText()) ? View.VISIBLE : View.INVISIBLE);
    }


    @OnClick(R.id.et_feedback_input_txt)
    public void checkoutSuggestTxt() {
        et_input_txt.setCursorVisible(true);
        et_input_txt.requestFocus();
        showLimitedPop();
    }


    private void showLimitedPop() {
        // The notice appears only when the length is exactly the 140-character limit.
        if (!TextUtils.isEmpty(et_input_txt.getText()) && et_input_txt.getText().length() == OUT_INPUT_NUMBER) {
            UiUtil.showMessage("最多可输入" + OUT_INPUT_NUMBER + "字", 3000);
        }
    }

    private void setBtnBg() {
        // With scenes present, any selected sub-option enables submitting even if the text is
        // empty. Without scenes, any non-empty text does.
        if (null != titleEntities && titleEntities.size() > 0) {
            isCanClick = !TextUtils.isEmpty(titleSuboptionId);
        } else {
            boolean isEmpty = TextUtils.isEmpty(et_input_txt.getText().toString());
            isCanClick = !isEmpty;
        }
        tv_submit_btn.setBackgroundResource(isCanClick ? R.drawable.background_feedback_submit_check :
                R.drawable.background_feedback_submit_uncheck);
        tv_submit_btn.setClickable(isCanClick);
    }

    public void cursorGone() {
        cet_input_phone_email_address.setCursorVisible(false);
        et_input_txt.setCursorVisible(false);
    }

    /**
     * 发送反馈意见
     */
    private void sendRqs() {
        if (null == feedbackCategroyBean) {
            UiUtil.showMessage("提交失败", R.drawable.tips_submitt_fail, 3000, true);
            return;
        }
        // The button stays disabled and the UI locked until onFeedBackSuccess or onFeedBackFailed
        // re-enables them.
        tv_submit_btn.setClickable(false);
        lockUI("提交中");
        StringBuffer sb = new StringBuffer("");
        // Encoded images are joined with "&" and no trailing separator, so three images give
        // "a&b&c". An image that cannot be decoded adds an empty segment, as in "a&&c".
        if (null != selImageList && selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String encodeString = encodeString(selImageList.get(i));
                if (i == selImageList.size() - 1) {
                    sb.append(encodeString);
                } else {
                    sb.append(encodeString).append("&");
                }
            }
        }
        String mobileNumber = cet_input_phone_email_address.getText().toString();
        // The interactor gets the category id, the sub-option id (which may be null), the contact
        // text or "", the feedback text, and the joined image string or "".
        FeedBackInteratorImpl interator = new FeedBackInteratorImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this, getNetworkManager(),
                feedbackCategroyBean.getId(), titleSuboptionId, TextUtils.isEmpty(mobileNumber) ? "" : mobileNumber,
                et_input_txt.getText().toString(), !TextUtils.isEmpty(sb.toString()) ? sb.toString() : "");
        interator.execute();
    }

    @Override
    public void onFeedBackSuccess() {
        unlockUI();
        UiUtil.showMessage("提交成功", R.drawable.tips_submitt_success, 3000, true);
        tv_submit_btn.setClickable(true);
        // finish is delayed by 1666 ms so the success message is visible before the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1666);
    }

    @Override
    public void onFeedBackFailed(String msg) {
        unlockUI();
        // The button is re-enabled so the user can retry the same input.
        tv_submit_btn.setClickable(true);
        UiUtil.showMessage("提交失败", R.drawable.tips_submitt_fail, 3000, true);
    }

    public String encodeString(Uri uri) {
        // Returns "" for a null uri or when the bitmap cannot be loaded; exceptions from loading
        // are printed and do not propagate.
        if (uri == null) {
            return "";
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtil.getBitmapFormUri(this, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != bitmap) {
            return BitmapUtil.bitmaptoString(bitmap);
        } else {
            return "";
        }

    }

    @Override
    protected void onDestroyBM() {
        // Hides the keyboard for both input fields and drops the user and image references;
        // selImageList is null after this.
        super.onDestroyBM();
        clearEditTextFocusAndHideInputMethod(cet_input_phone_email_address);
        clearEditTextFocusAndHideInputMethod(et_input_txt);
        activeAccountInfo = null;
        selImageList = null;
    }

    private void clearEditTextFocusAndHideInputMethod(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown explicitly rather than
        // implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        view.clearFocus();
    }
}
