/*
 * Drives a full-screen camera screen that records a short video as one or more clips through a
 * video SDK and returns the merged file to the caller. The recorder is built in onCreateBM,
 * previewed in onResumeBM, paused in onPauseBM and released in onDestroyBM; taps on the capture,
 * delete, switch, beauty, flash, back and done buttons all route through onClick. Recording
 * progress arrives on SDK callbacks and is forwarded as messages to MyHandler, which updates the
 * timer, progress bar and done button and stops recording at the five-minute cap. The done button
 * stops any open clip and asks the recorder to compile the clips, and onCompileFinished sends the
 * output path and file name back with setResult before closing.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.mgvideo.MGSDK;
import com.zendarel.mgvideo.camera.MGCameraConfigs;
import com.zendarel.mgvideo.filter.MGFilterEngine;
import com.zendarel.mgvideo.listener.MGCaptureDeviceListener;
import com.zendarel.mgvideo.listener.MGRecorderVideoListener;
import com.zendarel.mgvideo.listener.MGVideoCompileListener;
import com.zendarel.mgvideo.listener.MGVideoFilterListener;
import com.zendarel.mgvideo.recorder.MGVideoRecorder;
import com.zendarel.mgvideo.settings.MGFaceBeautySetting;
import com.zendarel.mgvideo.settings.MGVideoRecorderSetting;
import com.zendarel.mgvideo.utils.Nvs.MGMiscUtil;
import com.zendarel.mgvideo.video.MGVideoResult;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * @Description: G区上传所需的短视频可拍摄页面
 */
@Route(path = "/personal/upload_camera_video")
public class GGuestUploadCameraActivity extends BaseActivity implements MGCaptureDeviceListener, MGRecorderVideoListener
        , MGVideoCompileListener {
    /**
     * Speed choices for setSpeedType; each maps to a recorder speed mode and a multiplier in
     * mSpeed, and SPEED_TYPE_STANDARD is applied at start-up.
     */
    public static final int SPEED_TYPE_SLOWER = 0;
    public static final int SPEED_TYPE_SLOW = 1;
    public static final int SPEED_TYPE_STANDARD = 2;
    public static final int SPEED_TYPE_FAST = 3;
    public static final int SPEED_TYPE_FASTER = 4;

    private MGVideoRecorder mVideoRecorder;
    private RelativeLayout mLiveWindow;
    private ImageView mRecorderBut;
    /**
     * Index of the active camera as stored through MGMiscUtil; this code treats 0 as the rear
     * camera, where flash is allowed, and 1 as the front one.
     */
    private int mCurrentDeviceIndex;
    private TextView mRecTimeTV;
    private ImageView mDeleteVideo;
    private ImageView mSwitchCamera;
    /**
     * False until the first onResumeBM finishes, so the recorder's resume() is only called on
     * later returns to the screen, after onPauseBM has paused it.
     */
    private boolean mIsResume;
    private ImageView mGpuBeauty;
    private ImageView mFlash;
    private ImageView mDoneShoot;
    private AlertView mAlertDeleteVideo;
    private ProgressBar mProgressBar;
    private View mCameraOpertion;
    private ImageView mImgCover;

    /**
     * Message codes handled by MyHandler; MESSAGE_REFRESHTHUMB carries a millisecond position as a
     * Long in msg.obj.
     */
    private static final int MESSAGE_REFRESHTHUMB = 1;// 刷新时间
    private static final int MESSAGE_STARTRECORDING = 2;// 开始录制
    private static final int MESSAGE_STOPRECORDING = 3;// 停止录制
    private ProgressDialog mDialog;
    /**
     * Only written by setSpeedType; the recorder itself receives the matching CameraSpeedMode.
     */
    private float mSpeed = 1.0f;//录制速度的类型

    private boolean isEnableBeauty; //是否开启美颜

    private AlertView mAlertOutPage;

    /**
     * Limits in milliseconds: the done button is hidden below MIN_TIME (10000), and recording is
     * stopped once progress reaches MAX_TIME (300000), which is also the progress bar's maximum.
     */
    private static final int MIN_TIME = 10 * 1000;//10s
    private static final int MAX_TIME = 5 * 60 * 1000;//5min

    /**
     * True between a successful startRecording and a successful stopRecording; the pause, exit and
     * save paths check it to close an open clip first.
     */
    private boolean isRecord = false;

    /**
     * Holds the activity only through a weak reference, and onDestroyBM clears all of its pending
     * messages and runnables.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void initView() {
        setContentView(R.layout.activity_g_guest_upload_camera);
        mLiveWindow = bind(R.id.camera_glsurfaceview);
        mDeleteVideo = bind(R.id.delete_file, this);
        mRecorderBut = bind(R.id.mCapture, this);
        mSwitchCamera = bind(R.id.switch_camera, this);
        mRecTimeTV = bind(R.id.rec_time);
        bind(R.id.mBack, this);
        mDoneShoot = bind(R.id.tv_ensure, this);
        mGpuBeauty = bind(R.id.gpu, this);
        mFlash = bind(R.id.flash, this);
        mCameraOpertion = bind(R.id.ll_camera_opertion);
        mImgCover = bind(R.id.cover_image);
        mProgressBar = bind(R.id.progress_view);
        // Progress is set in milliseconds, so the bar is full at exactly five minutes of recorded
        // time.
        mProgressBar.setMax(MAX_TIME);
    }

    /**
     * Removes every capture filter; does nothing while the recorder is not created or has already
     * been released.
     */
    private void removeAllCaptrueFx() {
        if (mVideoRecorder != null) {
            mVideoRecorder.removeAllCaptureVideoFilter();
        }
    }

    @Override
    protected void preOnCreateBM(Bundle savedInstanceState) {
        // Initializes the video SDK with a key file path inside the app's assets.
        MGSDK.init(this, "assets:/SDKKey.lic");
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        Window mWindow = getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mWindow.setAttributes(mLayoutParams);
        super.onCreateBM(savedInstanceState);
        removeAllCaptrueFx();
        MGVideoRecorderSetting setting = new MGVideoRecorderSetting();
        setting.setVideoSetting(2, MGCameraConfigs.CameraFacing.Front);
        // The recorder's own limit is 302000 ms, 2000 ms above MAX_TIME, so MyHandler's
        // five-minute check is what normally ends recording.
        setting.setMaxRecorderTime(302000);
        // Each screen instance writes to a freshly named mp4 under the cache's record folder.
        setting.setRecorderFilePath(GlobalParam.CACHE_FILE_ADRESS + "record/mg_" + MGMiscUtil.getCharacterAndNumber() + ".mp4");
        mVideoRecorder = new MGVideoRecorder(this, setting, mLiveWindow);
        mVideoRecorder.setEnableLiveSticker(false);
        setEnableBeauty(true);
        // All three kinds of SDK callback come back to this activity: capture device events,
        // compile results and recording progress.
        mVideoRecorder.setCaptureDeviceCallback(this);
        mVideoRecorder.setVideoCompileListener(this);
        mVideoRecorder.setRecordVideoListener(this);
        // With two or more cameras the stored index starts at 1; with one camera it is 0 and
        // switching is disabled; with none, neither branch runs and the previously stored index is
        // read back below.
        if (mVideoRecorder.getCameraDeviceCount() > 1) {//可切换
            mSwitchCamera.setEnabled(true);
            MGMiscUtil.setCurrentDeviceIndex(ApplicationContext.application, 1);
        } else if (mVideoRecorder.getCameraDeviceCount() == 1) {//不能切换
            mSwitchCamera.setEnabled(false);
            MGMiscUtil.setCurrentDeviceIndex(ApplicationContext.application, 0);
        }
        mCurrentDeviceIndex = MGMiscUtil.getCurrentDeviceIndex(ApplicationContext.application);
        setSpeedType(SPEED_TYPE_STANDARD);
        appendBeautyFx();
    }

    /**
     * Turns beauty on and sets fixed strengths for five face-beauty parameters; called once after
     * the recorder and speed are set up.
     */
    private void appendBeautyFx() {
        setEnableBeauty(true);
        mVideoRecorder.setBeautifyParam(MGFaceBeautySetting.FilterPamera.WHITENING, 0.18f);
        mVideoRecorder.setBeautifyParam(MGFaceBeautySetting.FilterPamera.STRENGTH, 0.5f);
        mVideoRecorder.setBeautifyParam(MGFaceBeautySetting.FilterPamera.SHRINK_FACE, 0.8f);
        mVideoRecorder.setBeautifyParam(MGFaceBeautySetting.FilterPamera.EYE_ENLARGING, 0.5f);
        mVideoRecorder.setBeautifyParam(MGFaceBeautySetting.FilterPamera.CHEEK_THINNING, 0.5f);
    }

    @Override
    protected void onResumeBM() {
        // Re-enables camera switching on each return when more than one camera exists.
        if (mVideoRecorder.getCameraDeviceCount() > 1) {//可切换
            mSwitchCamera.setEnabled(true);
        }
        //当前相机没有被占用
        if (mVideoRecorder != null && getCurrentEngineState() != MGVideoRecorder.CameraState.StateCapturing) {
            if (mIsResume) {
                mVideoRecorder.resume();
            }
            boolean isPerview = mVideoRecorder.startPerview();
            mRecorderBut.setClickable(isPerview);
            mRecorderBut.setEnabled(isPerview);
        }
        super.onResumeBM();
        mIsResume = true;
    }

    /**
     * Gives StateUnknow when the recorder is null, so callers can compare states without their own
     * null check.
     */
    private MGVideoRecorder.CameraState getCurrentEngineState() {
        if (mVideoRecorder != null) {
            return mVideoRecorder.getCameraState();
        }
        return MGVideoRecorder.CameraState.StateUnknow;
    }

    @Override
    protected void onPauseBM() {
        super.onPauseBM();
        // Leaving the screen mid-clip stops the clip first, so the recorder is paused and its
        // preview stopped with no recording in progress.
        if (isRecord || getCurrentEngineState() == MGVideoRecorder.CameraState.StateRecordStarting) {
            stopRecording();
        }
        if (mVideoRecorder != null) {
            mVideoRecorder.pause();
            mVideoRecorder.stopPerview();
        }
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        // Releases filters, clip data and the recorder, then drops queued handler work so no
        // delayed start or progress message runs after the recorder is gone.
        removeAllCaptrueFx();
        if (mVideoRecorder != null) {
            mVideoRecorder.clearData();
            mVideoRecorder.destroy();
            mVideoRecorder = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Maps a speed constant to a multiplier and mode, e.g. SPEED_TYPE_FAST gives 2.0 and FAST; an
     * unknown value applies NORMAL and leaves mSpeed unchanged.
     */
    private void setSpeedType(int speedType) {
        MGVideoRecorder.CameraSpeedMode mode = MGVideoRecorder.CameraSpeedMode.NORMAL;
        switch (speedType) {
            case SPEED_TYPE_SLOWER:
                mSpeed = 0.35f;
                mode = MGVideoRecorder.CameraSpeedMode.EPIC;
                break;
            case SPEED_TYPE_SLOW:
                mSpeed = 0.5f;
                mode = MGVideoRecorder.CameraSpeedMode.SLOW;
                break;
            case SPEED_TYPE_STANDARD:
                mSpeed = 1.0f;
                mode = MGVideoRecorder.CameraSpeedMode.NORMAL;
                break;
            case SPEED_TYPE_FAST:
                mSpeed = 2.0f;
                mode = MGVideoRecorder.CameraSpeedMode.FAST;
                break;
            case SPEED_TYPE_FASTER:
                mSpeed = 3.0f;
                mode = MGVideoRecorder.CameraSpeedMode.HYPER;
                break;
        }
        mVideoRecorder.setRecordSpeed(mode);
    }

    /**
     * Does nothing when no dialog is showing; clearing the reference lets the next dispLoadingHint
     * create a new dialog.
     */
    public void closeLoadingHint() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Shows a spinner the user cannot dismiss; it stays until closeLoadingHint, which both compile
     * callbacks call.
     */
    public void dispLoadingHint(String hint) {
        mDialog = new ProgressDialog(this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setTitle("友情提示");
        mDialog.setMessage(hint);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    private void exitPage() {
        // The confirmation dialog is created once and reused on later back presses.
        if (mAlertOutPage == null) {
            mAlertOutPage = new AlertView("", "确认退出视频录制？", "取消", new String[]{"确定"},
                    null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (o == mAlertOutPage) {
                        // Position -1 returns without action; any other button stops an open clip
                        // and closes the screen.
                        if (position == -1) {
                            return;
                        }
                        if (isRecord) {
                            stopRecording();
                        }
                        finish();
                    }
                }
            });
            mAlertOutPage.setCancelable(true);
        }
        mAlertOutPage.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes the screen directly: it opens the exit confirmation, and super is
        // skipped so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        if (R.id.switch_camera == v.getId()) {
            switchCamera();

        } else if (R.id.mCapture == v.getId()) {
            sendRecord();

        } else if (R.id.delete_file == v.getId()) {
            deleteVideodialog();

        } else if (R.id.mBack == v.getId()) {
            exitPage();

        } else if (R.id.tv_ensure == v.getId()) {
            saveVideo();

        } else if (R.id.gpu == v.getId()) {
            setEnableBeauty(!isEnableBeauty);

        } else if (R.id.flash == v.getId()) {
            openFlash();
        }
    }

    private void saveVideo() {
        //未录制完成，不允许导出，等待录制完成
        boolean isSuc = false;
        if (isRecord) {
            isSuc = stopRecording();
        }
        // True only when a clip was open and stopping it failed.
        boolean isStopRecord = isRecord && !isSuc;
        if (!isStopRecord) {
            String videoPath = mVideoRecorder.compileVideo();
            // The loading dialog appears only when compileVideo returns a non-empty path;
            // onCompileFinished or onCompileFailed later closes it.
            if (!TextUtils.isEmpty(videoPath)) {
                dispLoadingHint("正在合成视频中...");
            }
            LogUtil.d("xiaoming, 保存合成路径：" + videoPath);
        } else {
            UiUtil.showMessage("请稍后操作");
        }
    }

    /***
     * 点击可以进入录像，再按可以结束录像
     */
    private void sendRecord() {
        //已经在录制，按完成按钮
        if (isRecord && getCurrentEngineState() == MGVideoRecorder.CameraState.StateRecordStarting) {
            // A second tap while a clip is open and the recorder reports StateRecordStarting ends
            // the clip.
            stopRecording();
        } else {//开始拍摄
            // Otherwise the start is delayed 200 ms and sent through MyHandler, which checks the
            // state again so a clip that is already starting is not started twice.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(MESSAGE_STARTRECORDING);
                }
            }, 200);
        }
    }


    //<editor-fold>--------美颜模块--------

    /**
     * 开启美颜滤镜
     *
     * @param enable
     */
    public void setEnableBeauty(boolean enable) {
        // Stores the flag and swaps the icon only when the recorder exists; calls made before
        // onCreateBM builds it are ignored.
        if (mVideoRecorder != null) {
            mVideoRecorder.setEnableBeauty(enable);
            isEnableBeauty = enable;
            mGpuBeauty.setImageDrawable(ContextCompat.getDrawable(this, enable ? R.drawable.icon_beauty_on : R.drawable.icon_beauty_off));
        }
    }
    //</editor-fold>

    //<editor-fold>--------开启闪光灯--------

    private void openFlash() {
        // Index 1 is treated as the front camera, so flash toggling only acts on index 0.
        if (mCurrentDeviceIndex != 0) {
            UiUtil.showMessage("前置摄像头无需开启闪光灯");
        } else {
            // Flips the recorder's own current flash state rather than a cached one, and the icon
            // follows the new state.
            boolean openFlag = mVideoRecorder.isFlashOn();
            //改变摄像头闪光灯效果
            mVideoRecorder.setFlashMode(!openFlag);
            mFlash.setImageDrawable(ContextCompat.getDrawable(this, !openFlag ? R.drawable.icon_flash_on : R.drawable.icon_flash_off));
        }
    }
    //</editor-fold>

    //<editor-fold>--------切换摄像头--------

    private void switchCamera() {
        // Toggles between indexes 0 and 1 and persists the choice, so only two cameras are ever
        // cycled.
        mCurrentDeviceIndex = (mCurrentDeviceIndex == 0) ? 1 : 0;
        MGMiscUtil.setCurrentDeviceIndex(ApplicationContext.application, mCurrentDeviceIndex);
        // The cover image hides the preview during the switch and is hidden again when the filter
        // listener fires.
        mImgCover.setVisibility(View.VISIBLE);
        mVideoRecorder.switchCamera();
        mVideoRecorder.setVideoCameraListener(new MGVideoFilterListener() {
            @Override
            public void onFilterChanged(MGFilterEngine filterEngine) {
                mImgCover.setVisibility(View.GONE);
            }
        });
        //如果是前置摄像，则闪光灯设置为关闭
        if (MGMiscUtil.getCurrentDeviceIndex(ApplicationContext.application) == 1) {
            mVideoRecorder.setFlashMode(false);
            mFlash.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_flash_off));
        }
    }
    //</editor-fold>

    private void deleteVideodialog() {
        // The confirmation dialog is created once and reused; only a position other than -1
        // deletes.
        if (mAlertDeleteVideo == null) {
            mAlertDeleteVideo = new AlertView("", "确认删除上一段视频？", "取消", new String[]{"确定"},
                    null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (o == mAlertDeleteVideo) {
                        if (position == -1) {
                            return;
                        }
                        deletefragmentVideo();
                    }
                }
            });
            mAlertDeleteVideo.setCancelable(true);
        }
        mAlertDeleteVideo.show();
    }

    /**
     * 删除上一段视频
     */
    private void deletefragmentVideo() {
        // With no clips recorded, a message is shown and nothing is deleted.
        int count = mVideoRecorder.listClipData().size();
        if (count <= 0) {
            UiUtil.showMessage("您还没有录制视频哦");
            return;
        }
        boolean isSuccess = mVideoRecorder.deleteLastRecorder();
        if (isSuccess) {
            UiUtil.showMessage("上一段视频删除成功");
            // After deleting, the remaining total duration is sent as a refresh; MyHandler accepts
            // it because the delete button is visible while not recording. E.g. clips of 6 s and 8
            // s leave 6000 ms, which resets the timer and bar and hides the done button, being
            // under MIN_TIME.
            long duration = (long) mVideoRecorder.getMovieDuration();
            Message msg = new Message();
            msg.what = MESSAGE_REFRESHTHUMB;
            msg.obj = duration;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Runs progress updates, delayed starts and stops on the thread that created it; once the
     * activity has been collected every message is ignored.
     */
    private class MyHandler extends Handler {
        WeakReference<GGuestUploadCameraActivity> mWeakReference;

        public MyHandler(GGuestUploadCameraActivity activity) {
            mWeakReference = new WeakReference<GGuestUploadCameraActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GGuestUploadCameraActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_REFRESHTHUMB:
                    // Refreshes only while recording or while the delete button is visible, which
                    // also admits the refresh sent after deleting a clip.
                    if (activity.getCurrentEngineState() == MGVideoRecorder.CameraState.StateRecordStarting
                            || mDeleteVideo.getVisibility() == View.VISIBLE) {
                        long curposition = (long) msg.obj;
                        String mCurPosition = TimeUtil.time2String(curposition);
                        mRecTimeTV.setText(mCurPosition);
                        mProgressBar.setProgress((int) curposition);
                        // Example: 9500 ms hides the done button, 10000 ms shows it.
                        mDoneShoot.setVisibility(curposition < MIN_TIME ? View.INVISIBLE : View.VISIBLE);
                        // At 300000 ms or more the clip is stopped and queued refreshes are
                        // dropped so they do not stop it again.
                        if (curposition >= MAX_TIME) {
                            activity.stopRecording();
                            mHandler.removeMessages(MESSAGE_REFRESHTHUMB);
                            UiUtil.showMessage("录制时长满5min,录制完成");
                        }
                    }
                    break;
                case MESSAGE_STARTRECORDING:
                    if (activity.getCurrentEngineState() != MGVideoRecorder.CameraState.StateRecordStarting) {
                        activity.startRecording();
                    }
                    break;
                case MESSAGE_STOPRECORDING:
                    activity.stopRecording();
                    break;
            }
        }
    }

    /************ 视频录制回调 ************/
    @Override
    public void onMovieRecordProgressChanged(float duration, float position) {
        // The position is treated as milliseconds by MyHandler and boxed as a Long so it can be
        // cast back from msg.obj; the duration argument is not used.
        Message msg = new Message();
        Log.d("xiaoming", "onMovieRecordProgressChanged():" + position + "");
        msg.what = MESSAGE_REFRESHTHUMB;
        msg.obj = new Long((long) position);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onMovieRecordComplete(MGVideoResult result) {
    }

    @Override
    public void onMovieRecordStateChanged(MGVideoRecorder.VideoRecordState state) {
    }

    @Override
    public void onMovieRecordFailed(MGVideoRecorder.VideoRecordError error) {
        LogUtil.d("xiaoming, onMovieRecordFailed():" + error.name());
        // A failed recording is closed the same way as a user stop, which restores the controls if
        // the stop succeeds.
        stopRecording();
    }

    /************ 视频录制回调 ************/

    private boolean startRecording() {
        boolean ret = false;
        // On Success this marks recording, disables the preview view and hides the delete button
        // and camera controls; MoreMaxDuration gets its own message and any other error a generic
        // one. Returns true only on Success.
        MGVideoRecorder.VideoRecordError err = mVideoRecorder.startRecorder();
        if (err == MGVideoRecorder.VideoRecordError.MoreMaxDuration) {
            UiUtil.showMessage("超出拍摄时长");
            return ret;
        }
        if (err == MGVideoRecorder.VideoRecordError.Success) {
            isRecord = true;
            mLiveWindow.setEnabled(false);
            mDeleteVideo.setVisibility(View.INVISIBLE);
            mCameraOpertion.setVisibility(View.INVISIBLE);
        }
        if (err != MGVideoRecorder.VideoRecordError.Success) {
            UiUtil.showMessage("拍摄出现错误");
        } else {
            ret = err == MGVideoRecorder.VideoRecordError.Success;
        }
        return ret;
    }

    private boolean stopRecording() {
        // Controls come back only when the recorder confirms the stop; on failure isRecord stays
        // true and false is returned.
        MGVideoRecorder.VideoRecordError err = mVideoRecorder.stopRecording();
        boolean ret = false;
        if (err == MGVideoRecorder.VideoRecordError.Success) {
            isRecord = false;
            mLiveWindow.setEnabled(true);
            // Reads the last millisecond position shown on the bar: at MAX_TIME or more the done
            // button is shown, under MIN_TIME it is hidden, and in between the visibility set by
            // MyHandler is kept.
            int position = mProgressBar.getProgress();
            mDeleteVideo.setVisibility(View.VISIBLE);
            mCameraOpertion.setVisibility(View.VISIBLE);
            if (position >= MAX_TIME) {
                mDoneShoot.setVisibility(View.VISIBLE);
            } else if (position < MIN_TIME) {
                mDoneShoot.setVisibility(View.INVISIBLE);
            }
        }
        ret = err == MGVideoRecorder.VideoRecordError.Success ? true : false;
        return ret;
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int totag) {
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void onCaptureDeviceCapsReady(int deviceId) {
    }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int deviceId) {
    }

    @Override
    public void onProgressChaned(float progress) {
    }

    @Override
    public void onCompileFinished(boolean cancel, String compileSavePath) {
        // The loading dialog is closed on every outcome before the result is examined.
        closeLoadingHint();
        if (cancel) {
            UiUtil.showMessage("打包已取消");
            return;
        }
        // Success also requires the reported file to exist; otherwise it is handled as a compile
        // failure.
        if (fileExist(compileSavePath)) {
            UiUtil.showMessage("打包到路径" + compileSavePath + "成功");
            Intent intent = new Intent();
            intent.putExtra("path", compileSavePath);
            intent.putExtra("filename", getFileName(compileSavePath));
            // Returns the path and bare file name under the result code defined by
            // GGuestUploadSourceActivity, then closes the screen.
            setResult(GGuestUploadSourceActivity.RESPONSE_CAMERA_VIDEO_CODEC, intent);
            finish();
        } else {
            onCompileFailed();
        }

    }

    private boolean fileExist(String path) {
        File file = new File(path);
        boolean isExist = false;
        // True only for a non-empty path whose file exists on disk.
        if (!TextUtils.isEmpty(path) && file.exists()) {
            isExist = true;
        }
        return isExist;
    }

    private String getFileName(String path) {
        String fileName = "";
        try {
            // Takes the text after the last separator, e.g. a/record/x.mp4 gives x.mp4; a path
            // with no separator has lastIndexOf -1, so it is returned whole, and any exception
            // yields an empty string.
            fileName = path.substring(path.lastIndexOf(File.separator) + 1,
                    path.length());
            if (TextUtils.isEmpty(fileName)) {
                fileName = "";
            }
        } catch (Exception e) {
            fileName = "";
        }
        return fileName;
    }

    @Override
    public void onCompileFailed() {
        // Closes the loading dialog and tells the user that merging failed; the screen stays open
        // so recording can continue.
        closeLoadingHint();
        UiUtil.showMessage("视频合成失败了！");
    }


    @Override
    public void onCaptureDeviceAutoFocusComplete(int deviceId, boolean success) {
    }

    @Override
    public void onCaptureDevicePreviewStarted(int deviceId) {
    }

    @Override
    public void onCaptureDeviceStopped(int deviceId) {
    }

    @Override
    public void onCaptureDeviceError(int errorCode, int deviceId) {
    }
}
