/*
 * Lets the user pick a video from the system picker or record one on the camera page, previews it,
 * and then forwards it to a publish page or an edit page. onCreateBM reads the router parameters
 * into a GKActionModel and starts a whitelist request. The answer to that request may block both
 * upload buttons or send the user to registration. Picker and camera results arrive in
 * onActivityResult, which sets videoPath and videoName, switches to preview mode and builds the
 * player in initPlayer. The player pair (ixveVik, mPlayManager) is shared state: displaySelectUI,
 * the Next click and onDestroyBM stop or release it.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.SqmManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.CheckGKObject;
import com.cmcc.valrerex.mgpersonalcenter.model.ClipModel;
import com.cmcc.valrerex.mgpersonalcenter.model.GKActionModel;
import com.cmcc.valrerex.mgpersonalcenter.utils.UriUtils;
import com.cmcc.valrerex.player.manager.GKPreviewPlayManager;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Registered as a router destination at this path; onCreateBM expects the launching ActionBean
 * under parameter key 4096.
 */
@Route(path = "/personal/upload_source_select", extras = 1)
public class GGuestUploadSourceActivity extends BaseActivity {

    // -----------------  常量定义  -----------------
    private static final String Tag = GGuestUploadSourceActivity.class.getSimpleName();
    /**
     * Request code for the system picker; onActivityResult accepts its result only with RESULT_OK
     * and a non-null Intent.
     */
    private static final int REQUEST_LOCAL_VIDEO_CODE = 100;//本地视频requestCode
    /**
     * Request code for the camera page; its result counts only when that page returns
     * RESPONSE_CAMERA_VIDEO_CODEC, not RESULT_OK.
     */
    private static final int REQUEST_CAMERA_VIDEO_CODEC = 200;//相机requestCode
    public static final int RESPONSE_CAMERA_VIDEO_CODEC = 201;//相机
    /**
     * Shared by the game publish page and the edit page; RESULT_OK from either closes this page,
     * and any other result returns to selection.
     */
    private static final int REQUEST_EDIT = 300;//编辑
    public static final int RESPONSE_EDIT = 301;//编辑

    // -----------------  视图与播放器  -----------------
    private long mClickCameraTime = 0;//相机时间戳
    private FrameLayout mFrameSelect;//选择视频
    private FrameLayout mFramePreview;//预览
    private FrameLayout mFrameControl;//预览控制
    private TextView mTextNext;//下一步
    /**
     * Recreated for every chosen video in initPlayer; the previous instance's views are released
     * first.
     */
    private GKPreviewPlayManager mPlayManager;//播放SDK管理类
    /**
     * Non-null only while a preview exists; it is stopped and set to null when returning to
     * selection or moving on with Next.
     */
    private IxveVik ixveVik;//咪咕视频播放器

    // -----------------  白名单  -----------------
    private boolean isWhite = true;//判断是否是白名单用户

    // -----------------  视频地址视频名称  -----------------
    private String videoPath;//视频路径
    private String videoName;//视频名称

    // -----------------  跳转相关参数封装bean  -----------------
    private GKActionModel gkActionModel;

    //权限处理
    private PermissionUtils permissionUtils;
    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_g_guest_upload_source);
        bind(R.id.back_g_guest).setOnClickListener(this);//返回
        bind(R.id.but_upload_local).setOnClickListener(this);//上传本地视频
        bind(R.id.but_upload_shoot).setOnClickListener(this);//拍摄上传
        mTextNext = (TextView) bind(R.id.text_next);
        // Next stays hidden until a video has been chosen and shown in preview.
        mTextNext.setVisibility(View.INVISIBLE);
        mTextNext.setOnClickListener(this);
        mFrameSelect = (FrameLayout) bind(R.id.frame_select);
        mFramePreview = (FrameLayout) bind(R.id.frame_preview);
        mFrameControl = (FrameLayout) bind(R.id.frame_control);
        // The page always opens in selection mode.
        displaySelectUI();
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        //权限处理
        permissionUtils = new PermissionUtils();
        try{
            String from = null;
            int gkType = 0;
            String eventId = null;
            String activityId = null;
            String sign = null;
            String returnUrl = null;
            int xAxis = 0;
            int yAxis = 0;
            int minCoverWidth = 0;
            int maxCoverWidth = 0;
            // All parameters arrive as a string map inside the ActionBean. A missing bean or map
            // throws here, and the outer catch shows an error and closes the page.
            HashMap<String, String> map = ((ActionBean) getParam(4096)).params.extra;
            eventId = map.get("eventId");
            activityId = map.get("activityId");
            sign = map.get("sign");
            returnUrl = map.get("returnUrl");
            // Each number is parsed in its own try, so one bad value keeps its 0 default without
            // affecting the others. Integer.valueOf also throws NumberFormatException for a
            // missing key, which likewise gives 0.
            try{
                gkType = Integer.valueOf(map.get("gktype"));
            }catch (NumberFormatException e){
            }
            try{
                xAxis = Integer.valueOf(map.get("xAxis"));
            }catch (NumberFormatException e){
            }
            try{
                yAxis = Integer.valueOf(map.get("yAxis"));
            }catch (NumberFormatException e){
            }
            try{
                minCoverWidth = Integer.valueOf(map.get("minCoverWidth"));
            }catch (NumberFormatException e){
            }
            try{
                maxCoverWidth = Integer.valueOf(map.get("maxCoverWidth"));
            }catch (NumberFormatException e){
            }
            from = map.get("customFrom");
            // Types 1 and 2 force event id 10001, and type 3 forces 10002. All three drop
            // customFrom, while other types keep the values passed in. Example: gktype=3 gives
            // eventId 10002 and from null, so the whitelist check does not treat the visit as
            // coming from /personal/gguestpersonal.
            if(gkType == 1 || gkType == 2){
                eventId = "10001";
                from = null;
            }else if(gkType == 3){
                eventId = "10002";
                from = null;
            }
            //检查是否白名单用户
            checkUserWhite(from);
            // ClipModel bundles the four cover geometry values; any that failed to parse are 0.
            gkActionModel = new GKActionModel(gkType, eventId, new ClipModel(xAxis, yAxis, minCoverWidth, maxCoverWidth), returnUrl, from, activityId, sign);
        }catch (Exception e){
            UiUtil.showMessage("参数错误");
            finish();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        UEMAgent.onClick(v);
        int i = v.getId();
        if (R.id.back_g_guest == i) {
            exitPage();

        } else if (R.id.but_upload_local == i) {
            // Both upload buttons are refused only after the whitelist reply has set isWhite to
            // false.
            if (!isWhite) {
                UiUtil.showMessage("用户已被禁止上传视频，请联系管理员");
                return;
            }
            // 1 selects the local-video branch of checkPermission and 2 the camera branch.
            checkPermission(1);

        } else if (R.id.but_upload_shoot == i) {
            if (!isWhite) {
                UiUtil.showMessage("用户已被禁止上传视频，请联系管理员");
                return;
            }
            checkPermission(2);

        } else if (R.id.text_next == i) {

            //计算预览视频时长
            long videoTime = 0;
            if(ixveVik != null){
                videoTime = ixveVik.getDuration() / 1000;
                // The player is stopped and dropped before leaving, so a non-OK return goes back
                // to selection without a stale player.
                ixveVik.stopPlayback();
                ixveVik = null;
            }
            //类型1、2进入游戏发布页，其余进入编辑页
            if(gkActionModel.getType() == 1 || gkActionModel.getType() == 2){
                Intent intent = new Intent(this, GKGameUploadActivity.class);
                // Both targets read the same values from RouterParams under their own class name:
                // 4 path, 8 name, 2 action model, 1 duration.
                RouterParams.getInstance().putParam(GKGameUploadActivity.class.getName(), 4, videoPath);
                RouterParams.getInstance().putParam(GKGameUploadActivity.class.getName(), 8, videoName);
                RouterParams.getInstance().putParam(GKGameUploadActivity.class.getName(), 2, gkActionModel);
                RouterParams.getInstance().putParam(GKGameUploadActivity.class.getName(), 1, videoTime);
                startActivityForResult(intent, REQUEST_EDIT);
                // Next is hidden again so it cannot open a second page; the REQUEST_EDIT result
                // later either finishes this page or resets it to selection.
                mTextNext.setVisibility(View.INVISIBLE);
            }else{
                Intent intent = new Intent(this, GGuestUploadEditActivity.class);
                RouterParams.getInstance().putParam(GGuestUploadEditActivity.class.getName(), 4, videoPath);
                RouterParams.getInstance().putParam(GGuestUploadEditActivity.class.getName(), 8, videoName);
                RouterParams.getInstance().putParam(GGuestUploadEditActivity.class.getName(), 1, videoTime);
                RouterParams.getInstance().putParam(GGuestUploadEditActivity.class.getName(), 2, gkActionModel);
                startActivityForResult(intent, REQUEST_EDIT);
                mTextNext.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 点击返回退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through exitPage instead of super.onKeyDown, so in preview it only
        // returns to selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        //防止过快点击
        if((System.currentTimeMillis() - mClickCameraTime) > 1000){
            // The timestamp is updated only when a launch happens. Example: a launch at t ignores
            // a tap at t+800 ms, and a tap at t+1200 ms opens the camera again.
            Intent intent = new Intent(this,GGuestUploadCameraActivity.class);
            startActivityForResult(intent, REQUEST_CAMERA_VIDEO_CODEC);
            mClickCameraTime = System.currentTimeMillis();
        }
    }

    /**
     * 判断权限
     *
     */
    private void checkPermission(int type) {
        switch (type) {
            case 1://-------------  本地视频
                //判断版本
                if (Build.VERSION.SDK_INT >= 23) {
                    //判断是否授权
                    if(permissionUtils.requestSinglePermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)){
                        openSystemVideoPage();
                    }else {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},111);
                    }
                } else {
                    openSystemVideoPage();
                }
                break;
            case 2://-------------  拍摄上传
                //判断版本
                if (Build.VERSION.SDK_INT < 23) {
                    //判断是否授权
                    if(permissionUtils.checkPermissionForUnder() && permissionUtils.checkPermissionForUnderM(this)){
                        openCamera();
                    }else {
                        UiUtil.showMessage("没有授权完请继续操作");
                        permissionUtils.openSetting(this);
                    }
                }else {
                    // On API 23 and above all four permissions must be held; otherwise they are
                    // requested together with code 222.
                    if(permissionUtils.requestMutiPermission(this,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                        // Even with every permission held, the camera opens only if
                        // PermissionUtils.cameraAngin() returns true; otherwise the tap does
                        // nothing.
                        if(PermissionUtils.cameraAngin()){
                            openCamera();
                        }
                    }else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                222);
                    }
                }
                break;
        }
    }

    /**
     * 请求后回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 222 and 111 match the requests made in checkPermission. For either, a denial shows
        // a message and opens settings instead of retrying.
        if(requestCode == 222){//------------  拍摄上传
            if(permissionUtils.onRequestPermissionsResult(this,requestCode,permissions,grantResults)){
                openCamera();
            }else {
                UiUtil.showMessage("没有授权完请继续操作");
                permissionUtils.openSetting(this);
            }

        }else if(requestCode == 111){//-------------  本地视频
            if(permissionUtils.onRequestPermissionsResult(this,requestCode,permissions,grantResults)){
                openSystemVideoPage();
            }else {
                UiUtil.showMessage("没有授权完请继续操作");
                permissionUtils.openSetting(this);
            }
        }
    }

    /**
     * 打开系统视频页面
     */
    private void openSystemVideoPage() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_LOCAL_VIDEO_CODE);
    }

    /**
     * 显示界面
     */
    private void displaySelectUI() {

        // Resets to selection mode. Used at start, on back from preview, and when the next page
        // returns without RESULT_OK.
        mFrameSelect.setVisibility(View.VISIBLE);
        mFramePreview.setVisibility(View.GONE);
        mFrameControl.setVisibility(View.GONE);
        mTextNext.setVisibility(View.INVISIBLE);
        //取消屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //销毁播放器
        if(ixveVik != null){
            ixveVik.stopPlayback();
            ixveVik = null;
        }
    }

    /**
     * 显示预览视频
     */
    private void displayPreviewUI() {
        mFrameSelect.setVisibility(View.GONE);
        mFramePreview.setVisibility(View.VISIBLE);
        mFrameControl.setVisibility(View.VISIBLE);
        //设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 是否显示预览
     */
    private boolean isDisplayPreviewUi() {
        // Preview mode is inferred from the visibility of both frames rather than kept in a
        // separate field.
        return mFramePreview.getVisibility() == View.VISIBLE && mFrameControl.getVisibility() == View.VISIBLE;
    }

    /**
     * 退出页面
     */
    private void exitPage() {
        // Back in preview leaves only the preview; back in selection closes the page.
        if (isDisplayPreviewUi()) {
            displaySelectUI();
        } else {
            finish();
        }
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The name is the text after the last '/', e.g. /sdcard/a/clip.mp4 gives clip.mp4. Any
            // exception in these branches is caught and printed, and super.onActivityResult still
            // runs in finally.
            if (REQUEST_LOCAL_VIDEO_CODE == requestCode && Activity.RESULT_OK == resultCode && data != null) {//选择本地视频返回
                Uri videoUri = data.getData();
                videoPath = UriUtils.getPath(this, videoUri);
                videoName = videoPath.substring(videoPath.lastIndexOf("/")+1);
                VideoBean videoBean = new VideoBean();
                videoBean.setUrl(videoPath);
                displayPreviewUI();
                mTextNext.setVisibility(View.VISIBLE);
                initPlayer(videoBean);
            } else if (REQUEST_CAMERA_VIDEO_CODEC == requestCode && RESPONSE_CAMERA_VIDEO_CODEC == resultCode && data != null) {//拍摄页返回
                displayPreviewUI();
                mTextNext.setVisibility(View.VISIBLE);
                // The camera page passes the file location in the "path" and "filename" extras.
                videoPath = data.getStringExtra("path");
                videoName = data.getStringExtra("filename");
                final VideoBean videoBean = new VideoBean();
                videoBean.setUrl(videoPath);
                // The player is created 100 ms later on this thread's looper, after the preview
                // frames have already been made visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initPlayer(videoBean);
                    }
                }, 100);
            }else if(REQUEST_EDIT == requestCode){//编辑页返回
                // Any result other than RESULT_OK from the publish or edit page, cancel included,
                // goes back to selection.
                if(RESULT_OK == resultCode){
                    finish();
                }else{
                    displaySelectUI();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Releases any earlier manager's views and builds a new manager over mFrameControl. It then
     * creates the IxveVik player inside mFramePreview using that manager's listener, binds the two
     * and sets the video. Finally it reports this page id to SqmManager.
     */
    private void initPlayer(VideoBean videoBean) {
        if (mPlayManager != null) {
            mPlayManager.releaseViews();
        }
        mPlayManager = new GKPreviewPlayManager(mFrameControl,true);
        ixveVik = new IxveVik(this, mFramePreview, videoBean, mPlayManager.getPlayerListener(), null);
        mPlayManager.initViews();
        mPlayManager.dismissMessage(true);
        mPlayManager.bindPlayer(ixveVik);
        ixveVik.setVideo(videoBean);
        SqmManager.getInstance().setLocation(getPageId());
    }

    /**
     * 页面可见
     */
    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        try {
            // Resumes only in preview mode with a live player; any exception from resume is
            // swallowed.
            if (isDisplayPreviewUi() && ixveVik != null) {
                ixveVik.resume();
            }
        } catch (Exception e) {
            //处理可能出现的异常
        }
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        //销毁播放器
        if (ixveVik != null) {
            ixveVik.stopPlayback();
        }
        //释放视频管理类
        if (mPlayManager != null) {
            mPlayManager.releaseViews();
        }
    }

    /**
     * 跳转到注册页
     */
    private void jumpToGkRegister() {
        // Opens the GK_REGISTER page through the inner-page jump action and finishes this page.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "GK_REGISTER";
        actionBean.params.location = "MIGUC_HOME";
        RouterRule.getInstance().processAction(this, actionBean);
        finish();
    }

    /**
     * 检查用户是否是白名单
     *
     * @param from 区分是否游客身份
     */
    private void checkUserWhite(final String from) {
        // The UI stays locked until one of the two callbacks calls unlockUI.
        lockUI("");
        CheckGKObject checkGKObject = new CheckGKObject(createNetworkManager());
        checkGKObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject object, int interfaceType) {
                unlockUI();
                try {
                    // The reply nests JSON in strings: the data's "body" string holds JSON whose
                    // "data" string holds JSON with isWhite. Any parse failure is caught below,
                    // leaving isWhite unchanged and skipping the redirect.
                    JSONObject bodyObject = object.getData();
                    JSONObject innerBodyObject = null;
                    if(bodyObject != null) {
                        innerBodyObject = new JSONObject(bodyObject.optString("body"));
                    }
                    //非个人页入口且无数据或返回40001时跳转注册
                    if (!"/personal/gguestpersonal".equals(from) && (bodyObject == null || innerBodyObject == null || "40001".equals(innerBodyObject.optString("resultCode")))) {
                        jumpToGkRegister();
                    } else {
                        JSONObject objectCreate = null;
                        if(innerBodyObject != null) {
                            objectCreate = new JSONObject(innerBodyObject.optString("data"));
                        }
                        // Only an explicit isWhite of "0" blocks uploads; any other value, or
                        // none, keeps the default.
                        if (objectCreate != null && "0".equals(objectCreate.optString("isWhite"))) {
                            isWhite = false;
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void dataObjectFailed(BaseObject object, int interfaceType, JSONObject body) {
                // On failure the UI is unlocked and isWhite stays true, so uploads remain allowed.
                unlockUI();
            }
        });
        checkGKObject.refresh();
    }


    @Override
    protected BaseObject createDataObject() {
        // The whitelist check runs through its own CheckGKObject, so no default data object is
        // created.
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int interfaceType) {

    }

    @Override
    public String getPageId() {
        // Also passed to SqmManager.setLocation in initPlayer.
        return "GK_UPLOAD_PAGE";
    }
}
