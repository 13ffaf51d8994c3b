/*
 * Lets the user edit a local video's upload details and then hands the upload to a bound
 * GKUploadService. The video's path, name, duration and action model come from router params, and
 * its first thumbnail becomes the cover. The title is capped at 30 characters, a category and
 * label come back from GKGameUploadItemActivity, and a cover image can be picked and cropped.
 * Upload clicks are validated and passed to the presenter; checkMiGuCloudAndUpload then checks the
 * network and SDK, builds UploadVideoParams and binds the service. A task-created GKUploadEvent
 * routes onward and finishes; onDestroyBM unbinds, posts the skip event and recycles the cover.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.eventbus.GKUploadEvent;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.AppVar;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GKUploadExtensionBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl.GGusetUploadPresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.service.GKUploadService;
import com.cmcc.valrerex.mgpersonalcenter.model.GKActionModel;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.GGusetUploadPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.CoverClipActivity;
import com.cmcc.valrerex.mgpersonalcenter.utils.MGCloudSDKUtils;
import com.cmcc.valrerex.mgpersonalcenter.utils.UriUtils;
import com.google.gson.Gson;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/personal/upload_video_edit")
public class GGuestUploadEditActivity extends BaseActivity implements GGusetUploadPresenter.View{


    /**
     * Ten mebibytes: 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final int FILE_SIZE_10M_BYTE = 10 * 1024 * 1024;
    /**
     * Request codes for the gallery pick and the crop screen; the category screen uses the literal
     * 201 instead.
     */
    private static final int REQUEST_IMAGE = 100;
    private static final int REQUEST_CLIP_IMAGE = 101;
    /**
     * Mirrors the agreement checkbox; it starts true because setViewListener checks the box before
     * attaching its listener.
     */
    private boolean mIsSeclectBox = true;
    /**
     * Becomes true only when a returned category name and label name are both non-empty.
     */
    private boolean mIsSelectType = false;
    private boolean mIsInputTitle = false;
    /**
     * Set by the task-created event; onDestroyBM posts the skip-to-upload event only when this is
     * true and params exist.
     */
    private boolean mIsTaskCreated = false;

    /**
     * Filled from router params in onCreateBM and copied into the upload params.
     */
    private String mVideoFilePath;
    private String mVideoFileName;
    private long mVideoDuration;
    /**
     * Supplies the clip model (crop source and x/y axes), the action type and the return URL used
     * after upload.
     */
    private GKActionModel gkAction;
    /**
     * The cover this screen owns; it is recycled when replaced in changeCover and in onDestroyBM.
     */
    private Bitmap mChangeCoverBitmap;

    /**
     * Built in uploadVideo; non-null means an upload was requested, which the service connection
     * and onDestroyBM both check.
     */
    private UploadVideoParams mUploadVideoParams;

    private ImageView mImgLargeCover;
    private ImageView mImgSamllCover;
    private CheckBox mCheckBox;
    private TextView mButUpload;
    private TextView mTextTitle;
    private TextView mTextType;
    private EditText mEditVideoTitle;
    private EditText mEditDescription;
    private TextView mTextInputLimit;
    private String mLablesName;
    /**
     * Category and label ids from the category screen; -1 when the result lacks the extra.
     */
    private int mcategoryId;
    private int mLableId;
    /**
     * Built on first use in showExitDialog and reused afterwards.
     */
    private AlertView mAlertOut;


    /**
     * Set when the binder connects and cleared on disconnect; uploadVideo starts the service only
     * while this is null.
     */
    private GKUploadService mGKUploadService;
    private boolean mIsServiceBound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            GKUploadService.GKUploadBinder uploadBinder = (GKUploadService.GKUploadBinder)service;
            mGKUploadService = uploadBinder.getService();
            // The UI was locked in uploadVideo, so a connection without params must release it
            // here.
            if (mUploadVideoParams!=null && mGKUploadService!=null) {
                mGKUploadService.uploadVideo(mUploadVideoParams);
            }else{
                unlockUI();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGKUploadService = null;
        }
    };

    @Override
    protected void initView() {
        // The layout must be set before any bind call can find its views.
        setContentView(R.layout.activity_g_guest_upload_edit);
        bind(R.id.rl_video_type).setOnClickListener(this);
        bind(R.id.but_back).setOnClickListener(this);
        bind(R.id.text_read).setOnClickListener(this);
        mImgLargeCover = bind(R.id.img_cover_large);
        mImgSamllCover = bind(R.id.img_cover_samll) ;
        mButUpload = bind(R.id.but_upload);
        mButUpload.setOnClickListener(this);
        mTextTitle =  bind(R.id.text_title);
        mEditVideoTitle = bind(R.id.edit_video_title);
        mEditDescription = bind(R.id.edit_video_description);
        mTextType = bind(R.id.text_type);
        mCheckBox = bind(R.id.check_read);

        mTextTitle.setText("上传视频");
        bind(R.id.but_change_cover).setOnClickListener(this);

        mTextInputLimit = bind(R.id.text_title_count);
        // Installs listeners and checks the box, then isEnableButUpload paints the initial grey
        // state since no type is chosen yet.
        setViewListener();
        isEnableButUpload();
        // The presenter is created only once, even if initView runs again.
        if (mGGusetUploadPresenter == null) {
            mGGusetUploadPresenter = new GGusetUploadPresenterImpl(this,this);
        }
    }

    /**
     * 设置相应控件的事件
     */
    private void setViewListener(){
        mEditVideoTitle.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s!=null){
                    // Shows characters remaining; for example 12 typed characters display "18/30".
                    mTextInputLimit.setText((charMaxNum-s.length()+"/30"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read before the delete so the cursor can be put back where the removed text
                // began.
                editStart = mEditVideoTitle.getSelectionStart();
                editEnd = mEditVideoTitle.getSelectionEnd();
                // Past charMaxNum, this removes the character just before the cursor (and any
                // selected text). It then puts the cursor where the removed text began.
                if (temp.length() > charMaxNum) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    // setText moves the cursor and fires this watcher again, so the selection is
                    // restored right after.
                    mEditVideoTitle.setText(s);
                    mEditVideoTitle.setSelection(tempSelection);
                } else {
                    // Only an in-limit edit re-evaluates the upload button.
                    isEnableButUpload();
                }
            }
        });
        mCheckBox.setChecked(true);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the change to UEMAgent before the local state is updated.
                UEMAgent.onCheckedChanged(this, buttonView, isChecked);
                mIsSeclectBox = isChecked;
                isEnableButUpload();
            }
        });
    }

    /**
     * 上传按钮是否可点击的判断
     */
    private void isEnableButUpload(){
        // Changes only the button background; onClick repeats its own checks, so a grey button
        // still receives clicks.
        if (mIsSelectType && !TextUtils.isEmpty(mEditVideoTitle.getText().toString()) && mIsSeclectBox){
            //可点击
            mButUpload.setBackground(ContextCompat.getDrawable(GGuestUploadEditActivity.this,R.color.gk_btn_upload_color));
        }else{
            //不可点击
            mButUpload.setBackground(ContextCompat.getDrawable(GGuestUploadEditActivity.this,R.color.gray));
        }
    }
    /**
     * 字符最大数量
     */
    int charMaxNum = 30;

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // Router params are read by index: 4 path, 8 name, 1 duration, 2 action model; a missing
        // duration throws NullPointerException when the Long is unboxed.
        mVideoFilePath = (String) getParam(4);
        mVideoFileName = (String) getParam(8);
        mVideoDuration = (Long) getParam(1);
        gkAction = (GKActionModel) getParam(2);
        // If no thumbnail can be made, no cover is set and uploadVideo later refuses with the
        // invalid-cover message.
        Bitmap coverBitmap = ThumbnailUtils.createVideoThumbnail(mVideoFilePath,
                MediaStore.Video.Thumbnails.MINI_KIND);
        if (coverBitmap != null) {
            changeCover(coverBitmap);
        }
        // Paired with the unregister at the end of onDestroyBM; while registered, onHandlerEvent
        // receives GKUploadEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        // Releases any lock taken by uploadVideo that is still held.
        unlockUI();

        // mIsServiceBound is set when bindService succeeds, so unbinding happens only after a
        // successful bind.
        if (mIsServiceBound) {
            unbindService(serviceConnection);
            mIsServiceBound = false;
        }

        // 上传视频任务已经创建时发送上传事件
        if (!(mUploadVideoParams == null || !mIsTaskCreated)) {
            EventBus.getDefault().post(new GKUploadEvent(GKUploadEvent.KEY_SKIP_TO_UPLOAD_PAGE));
        }

        if (mChangeCoverBitmap != null) {
            mChangeCoverBitmap.recycle();
            mChangeCoverBitmap = null;
        }

        EventBus.getDefault().unregister(this);
    }

    GGusetUploadPresenter mGGusetUploadPresenter = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 is the request sent from onClick, and 100 is that screen's success code rather than
        // RESULT_OK.
        if (requestCode == 201 && resultCode == 100) {
            if (data != null) {
                String categoryName = data.getStringExtra("categoryName");
                mLablesName = data.getStringExtra("lablesName");
                mcategoryId = data.getIntExtra("categoryId",-1);
                mLableId = data.getIntExtra("lablesId",-1);


                // The type text is shown either way, e.g. "Game,Fun" for category "Game" and label
                // "Fun", but the flag needs both names.
                if (!(TextUtils.isEmpty(categoryName) || TextUtils.isEmpty(mLablesName))) {
                    mIsSelectType = true;
                }
                mTextType.setText(categoryName+","+mLablesName);
                mTextType.setTextColor(ContextCompat.getColor(GGuestUploadEditActivity.this,R.color.black));
                //顺便判断一下按钮是否可点击
                isEnableButUpload();
            }
        }else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                // The picked image path becomes the clip source, and the updated clip model is
                // sent to the crop screen.
                String path = UriUtils.getPath(this, data.getData());
                gkAction.getClipModel().setOrgClipPath(path);
                Intent intent = new Intent(this, CoverClipActivity.class);
                intent.putExtra("CLIP_MODEL", gkAction.getClipModel());
                startActivityForResult(intent, REQUEST_CLIP_IMAGE);
            }
        } else if (requestCode == REQUEST_CLIP_IMAGE && resultCode == RESULT_OK) {
            if (data != null && data != null) {
                String clipImagePath = data.getStringExtra("CLIP_IMAGE_RESULT_PATH");
                // Passes the current cover together with the cropped file path to the presenter.
                mGGusetUploadPresenter.getImageBitmap(mChangeCoverBitmap,clipImagePath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        if (R.id.rl_video_type == v.getId()) {
            //获取视频类型
            Intent intent = new Intent(GGuestUploadEditActivity.this,GKGameUploadItemActivity.class);
            intent.putExtra("type", "GK_UPLOAD_CATEGORY");
            intent.putExtra("value", mLablesName);
            // The 201 request code matches the first branch of onActivityResult; the current label
            // is sent so that screen can show it.
            startActivityForResult(intent, 201);
        }else if (R.id.but_upload == v.getId()) {
            // These checks repeat isEnableButUpload, except that the type is tested by the
            // placeholder text "点击填写" instead of mIsSelectType.
            if (TextUtils.isEmpty(mEditVideoTitle.getText())){
                UiUtil.showMessage("请填写标题");
                return;
            }
            if (TextUtils.isEmpty(mTextType.getText()) || "点击填写".equals(mTextType.getText())){
                UiUtil.showMessage("请选择视频分类");
                return;
            }
            if (!mCheckBox.isChecked()){
                UiUtil.showMessage("请先同意协议");
                return;
            }
            // Hands the current cover and clip model to the presenter.
            mGGusetUploadPresenter.saveBitmapAndUpload(mChangeCoverBitmap,gkAction.getClipModel());


        }else if (R.id.but_back == v.getId()){
           showExitDialog();
        }else if (R.id.text_read == v.getId()){

            // Opens the GK_PLAY page for the agreement text, after setting router param 1 to 0 for
            // GKPlayActivity.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "GK_PLAY";

            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKPlayActivity", 1, 0);
            RouterRule.getInstance().processAction(this, actionBean);


        }else if (R.id.but_change_cover == v.getId()){

            //获取本地图片
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the screen closes only through the
        // dialog's confirm entry.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 弹出退出窗口
     */
    private void showExitDialog(){
        if (mAlertOut == null) {
            mAlertOut = new AlertView("", "是否确认退出上传", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Only clicks from this dialog are handled; position -1 is ignored, and the
                    // single 确定 entry is at index 0.
                    if (o == mAlertOut) {
                        if (position != -1) {
                            // Tells the source screen that editing was abandoned.
                            setResult(GGuestUploadSourceActivity.RESPONSE_EDIT);
                            finish();
                        }
                    }
                }
            });
            mAlertOut.setCancelable(true);
        }
        mAlertOut.show();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int methodCode) {

    }

    @Override
    public void checkMiGuCloudAndUpload(final String coverPath) {
        //上传前检查一下网络环境
        if(!NetworkUtil.isConnectNet()){
            UiUtil.showMessage("亲！请检查您的网络是否可用。");

        }else{
            //检查migu sdk
            if(AppVar.getInstance().isMiGuCloudInit()){
                uploadVideo(coverPath);
            }else{
                //重新初始化一下sdk，再上传
                MGCloudSDKUtils.initMiGuCloudLoginSDK(ApplicationContext.application, new MGCloudSDKUtils.InitSDKListener() {
                    @Override
                    public void onSucceed() {
                        //成功，继续上传
                        uploadVideo(coverPath);
                    }

                    @Override
                    public void onFailed(String errorCode) {
                        UiUtil.showMessage("亲！请检查您的网络是否可用。");
                    }
                });
            }
        }


    }

    @Subscribe
    public void onHandlerEvent(GKUploadEvent event) {
        switch (event.getType()) {
            case GKUploadEvent.KEY_UPLOAD_TASK_CREATE_FINISH:
                // Marks the task as created so onDestroyBM, which runs after the finish below,
                // posts the skip-to-upload event.
                mIsTaskCreated = true;
                // 设置返回的results标记
                setResult(RESULT_OK);
                // Type 3 opens the return URL in a web view when one exists; any other type opens
                // a personal page keyed by the active user's uid.
                if (gkAction.getType() == 3) {
                    if (gkAction.getReturnURL() != null) {
                        ActionBean actionBean = ActionHolder.getInstance().getActionByType(
                                "JUMP_H5_BY_WEB_VIEW");
                        actionBean.params.url = gkAction.getReturnURL();
                        RouterRule.getInstance().processAction(this, actionBean);
                    }
                } else {
                    // Callers from "/personal/gguest" get GK_OTHER_PERSONAL; all others get
                    // GK_PERSONAL, with the same uid param in both cases.
                    if (TextUtils.equals(gkAction.getmCustomFrom(),"/personal/gguest")) {
                        //跳到我的个人作品列表
                        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestOtherPersonalActivity",
                                1, UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid());
                        actionBean.params.pageID = "GK_OTHER_PERSONAL";

                        RouterRule.getInstance().processAction(this, actionBean);
                    }else {
                        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                        RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestOtherPersonalActivity",
                                1, UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid());
                        actionBean.params.pageID = "GK_PERSONAL";

                        RouterRule.getInstance().processAction(this, actionBean);
                    }
                }
                // Finishes in every task-created case, including type 3 with no return URL.
                this.finish();
                break;
            default:
                break;
        }

    }

    /**
     * 这里处理migu sdk上传视频
     */
    private void uploadVideo(String mChangeCoverPath){
        // A cover is required because the presenter's cover path was made from it.
        if (mChangeCoverBitmap == null) {

            UiUtil.showMessage("封面无效，请重新选择封面");
            return;
        }
        // The lock is released in onServiceConnected when params are missing, or in onDestroyBM.
        lockUI("");
        if (mGKUploadService == null) {
            Intent intent = new Intent(this, GKUploadService.class);
            // Starting the service as well as binding keeps it running after this screen unbinds.
            startService(intent);
        }
        // 创建上传作品任务
        mUploadVideoParams = new UploadVideoParams();
        String gid = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid();
        mUploadVideoParams.setGid(gid);
        mUploadVideoParams.setFilepath(mVideoFilePath);
        mUploadVideoParams.setFilename(mVideoFileName);
        Log.e("mChangeCoverPath",mChangeCoverPath);
        mUploadVideoParams.setThumbPath(mChangeCoverPath);
        // The orientation tag joins H or V with both axes; with x 16 and y 9 as integers this
        // gives "H169", and with 9 and 16 it gives "V916".
        if (gkAction.getClipModel().getxAxis()>=gkAction.getClipModel().getyAxis()) {
            mUploadVideoParams.setFileUgcType("H"+gkAction.getClipModel().getxAxis()+gkAction.getClipModel().getyAxis());
        }else {
            mUploadVideoParams.setFileUgcType("V"+gkAction.getClipModel().getxAxis()+gkAction.getClipModel().getyAxis());
        }
        mUploadVideoParams.setTitle(mEditVideoTitle.getText().toString());
        mUploadVideoParams.setTransFlag(0);
        mUploadVideoParams.setDesc(mEditDescription.getText().toString());
        mUploadVideoParams.setTransVersion("30,31,32");
        mUploadVideoParams.setPublicFlag(41);

        // 设置MG属性参数
        GKUploadExtensionBean params = new GKUploadExtensionBean();
        GKUploadExtensionBean.CustomData data = new GKUploadExtensionBean.CustomData();
        params.setSource("G拍");
        params.setApp_name("MIGUC");
        data.setCreateTime(System.currentTimeMillis());
        data.setLablesId(String.valueOf(mLableId));
        data.setCategoryId(String.valueOf(mcategoryId));
        data.setGKActionModel(gkAction);
        data.setDuration(mVideoDuration); // 视频时长
        params.setCustomData(data);
        String extension = new Gson().toJson(params);
        mUploadVideoParams.setExtension(extension);
        Intent bindIntent = new Intent(this, GKUploadService.class);
        // The upload itself starts in onServiceConnected; the bound flag is set only when
        // bindService reports success.
        if (bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE)) {
            mIsServiceBound = true;
        }
    }

    @Override
    public void showMsg(String msg) {
        UiUtil.showMessage(msg);
    }

    @Override
    public void changeCover(Bitmap coverBitmap) {

        // The old cover is recycled first, so the new bitmap must be a different object from the
        // one held.
        if (mChangeCoverBitmap != null) {
            mChangeCoverBitmap.recycle();
        }
        mChangeCoverBitmap = coverBitmap;

        // Both cover views share the same bitmap, so it stays alive until the next change or
        // destroy.
        mImgLargeCover.setImageBitmap(coverBitmap);
        mImgSamllCover.setImageBitmap(coverBitmap);
    }
}
