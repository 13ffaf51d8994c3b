/*
 * Runs video uploads through the MiguUpload SDK inside an Android service. When an upload
 * finishes, it looks up the stored media, reports it to the server and records the outcome in the
 * local database. Clients bind to get the service and call uploadVideo or uploadGKGameVideo, and
 * each upload gets a listener that posts its start, progress, error, finish and cancel callbacks
 * as GKUploadEvent on the default EventBus. A finish goes from gkUploadPost to getMediaUrl, then
 * to the server report and insertGkGameData. An error goes through tryThreeUpload, which counts
 * failures per file path in uploadTag and restarts paused or failed tasks via tryAgain. Start
 * commands and NetEvent posts also call tryAgain, and error, cancel and each end of the report
 * path call checkTaskActive, which stops the service once no SDK task is still pending.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.database.bean.GKGameUploadDBBean;
import com.cmcc.valrerex.foundation.eventbus.GKUploadEvent;
import com.cmcc.valrerex.foundation.eventbus.NetEvent;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GKUploadExtensionBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.UploadTryBean;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.GKGameUploadBean;
import com.cmcc.valrerex.mgpersonalcenter.model.GKActionModel;
import com.cmcc.valrerex.mgpersonalcenter.model.GKGameUploadObject;
import com.cmcc.valrerex.mgpersonalcenter.utils.MGCloudSDKUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Progress;
import com.zendarel.miguserver.MiguCloud;
import com.zendarel.miguserver.MiguUpload;
import com.zendarel.miguserver.bean.GetMediaListParams;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.miguserver.interfaces.MiguCallBack;
import com.zendarel.miguserver.model.search.GetMediaListResult;
import com.zendarel.miguserver.model.search.VideoDetailInfo;
import com.zendarel.miguserver.model.upload.UploadResultInfo;
import com.zendarel.miguserver.upload.UploadListener;
import com.zendarel.miguserver.upload.UploadTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Can be both started and bound; EventBus registration in onCreate is paired with unregistration
 * in onDestroy, both guarded by isRegistered.
 */
public class GKUploadService extends Service {

    /**
     * Log tag for the server report results written inside getMediaUrl.
     */
    public static final String TAG = "GKUploadService";

    /**
     * Tasks that tryAgain restarted with a listener of this service; appended on every restart and
     * read only in onDestroy to detach those listeners.
     */
    private List<UploadTask<?>> mUploadTasks = new ArrayList<>();

    /**
     * Retry counters keyed by file path: added by tryThreeUpload on a file's first error, removed
     * in onFinish, and read through isContain by tryAgain.
     */
    private List<UploadTryBean> uploadTag = new ArrayList<>();


    /**
     * Fetched lazily on the first database write in insertGkGameData and reused afterwards.
     */
    private DBManager mDBManager;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("GKUploadService, onCreate()");
        // Registration lets onNetStateChange receive NetEvent posts; the guard matters because
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("GKUploadService, onStartCommand()");
        // Net type 1 passes the -1 check in onNetStateChange, so each start command resumes paused
        // or failed uploads through tryAgain(false), ignoring retry limits.
        onNetStateChange(new NetEvent(true, 1));
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The framework's default onStartCommand calls this legacy onStart, so a start command
        // reaches onNetStateChange here as well as in onStartCommand.
        onNetStateChange(new NetEvent(true, 1));
        LogUtil.d("GKUploadService, onStart()");
    }


    /**
     * Per-upload callback handler; it keeps the params so error and finish handling can key events
     * and the retry counter by file path, and the superclass tag is that same path.
     */
    private class GKUploadListener extends UploadListener {

        private UploadVideoParams mParams;

        public GKUploadListener(UploadVideoParams params, Object tag) {
            super(tag);
            mParams = params;
        }

        @Override
        public void onStart(Progress progress) {
            // Only statuses 6 and 8 are acted on: 6 just logs, 8 tells subscribers the SDK task
            // has been created, and any other value is ignored.
            if (progress.status == 6) {
                LogUtil.d("jdoe, MiguUpload:onStart():" + "创建上传任务中:" + progress.tag);
            } else if (progress.status == 8) {
                EventBus.getDefault().post(new GKUploadEvent(GKUploadEvent.KEY_UPLOAD_TASK_CREATE_FINISH));
                LogUtil.d("jdoe, MiguUpload:onStart():" + "上传任务创建完成:" + progress.tag);
            }
        }

        @Override
        public void onProgress(Progress progress) {
            Log.d("jdoe", String.valueOf(progress.fraction));
            // Every progress callback is forwarded with the SDK Progress object itself, so
            // subscribers read fraction and status from it.
            EventBus.getDefault().post(new GKUploadEvent(GKUploadEvent.KEY_GK_GAME_UPLOAD_PROGRESS, progress));
        }

        @Override
        public void onError(String errorMsg) {
            LogUtil.d("jdoe, MiguUpload:onError():" + errorMsg);
            // The SDK error callback carries only a message, so a new Progress marked ERROR is
            // built here to hand to the stop check.
            Progress progress = new Progress();
            progress.status = Progress.ERROR;
            GKUploadEvent event = new GKUploadEvent(GKUploadEvent.KEY_GK_GAME_UPLOAD_ERROR, mParams.getFilepath());
            EventBus.getDefault().post(event);
            // Retry accounting runs before the stop check; since ERROR and PAUSE count as active
            // in checkTaskActive, the service stays up while a failed task remains in the SDK's
            // list.
            tryThreeUpload(mParams);
            checkTaskActive(progress);

        }

        @Override
        public void onFinish(Progress progress) {
            LogUtil.d("jdoe, MiguUpload:onFinish():" + progress.tag);
            // Dropping the finished file's counter means a later upload of the same path starts
            // again with no recorded tries.
            int tryIndex = isContain(mParams);
            if (tryIndex > -1) uploadTag.remove(tryIndex);
            gkUploadPost(progress);
        }

        @Override
        public void onCancel(Progress progress) {
            LogUtil.d("jdoe, MiguUpload:onCancel():" + progress.tag);
            // A cancel is posted with its Progress and then the service may stop if nothing else
            // is pending.
            EventBus.getDefault().post(new GKUploadEvent(GKUploadEvent.KEY_GK_GAME_UPLOAD_CANCEL, progress));
            checkTaskActive(progress);
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d("GKUploadService, onBind()");
        // Each bind returns a new binder whose only job is to hand back this service instance for
        // direct method calls.
        return new GKUploadBinder();
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.d("GKUploadService, onRebind()");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d("GKUploadService, onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LogUtil.d("GKUploadService, onDestroy()");
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            // Only tasks restarted by tryAgain are listed here; their listeners were registered
            // with the file path as tag, and extra1 holds the params, so the same path detaches
            // them.
            if (mUploadTasks != null && mUploadTasks.size() > 0) {
                for (UploadTask<?> task : mUploadTasks) {
                    UploadVideoParams params = (UploadVideoParams) task.progress.extra1;
                    task.unRegister(params.getFilepath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onNetStateChange(NetEvent event) {
        try {
            // A null event or net type -1 does nothing; anything else restarts paused or failed
            // uploads with try limits ignored, and exceptions from tryAgain, such as malformed
            // extension JSON, are swallowed here.
            if (event != null && -1 != event.getNetType()) {
                tryAgain(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets a bound client call uploadVideo and uploadGKGameVideo directly on the running instance.
     */
    public class GKUploadBinder extends Binder {

        public GKUploadService getService() {
            return GKUploadService.this;
        }
    }

    /**
     * Starts a new upload with a GKUploadListener tagged by file path; null params are logged and
     * dropped, and the task is not added to mUploadTasks.
     */
    public void uploadVideo(UploadVideoParams params) {
        if (params == null) {
            LogUtil.d("GKUploadService,UploadVideoParams == null");
            return;
        }
        MiguUpload.getInstance().uploadVideo(params, new GKUploadListener(params, params.getFilepath()));
    }

    /**
     * Same as uploadVideo except that the callbacks go to a GKGameUploadListener.
     */
    public void uploadGKGameVideo(UploadVideoParams params){
        if (params == null) {
            LogUtil.d("GKUploadService,UploadVideoParams == null");
            return;
        }
        MiguUpload.getInstance().uploadVideo(params, new GKGameUploadListener(params, params.getFilepath()));
    }

    /**
     * Returns on the first task in the SDK's uploading list that is LOADING, WAITING, ERROR or
     * PAUSE, skipping tasks without progress; only when none is found, including an empty list,
     * does the service stop itself. Example: one PAUSE task and one finished task keep it running.
     */
    private void checkTaskActive(Progress currentProgress) {
        List<UploadTask<?>> taskList = MGCloudSDKUtils.getUploading();
        for (UploadTask<?> task : taskList) {
            Progress progress = task.progress;
            if (progress != null && (progress.status == Progress.LOADING || progress.status == Progress.WAITING
                    || progress.status == Progress.ERROR || progress.status == Progress.PAUSE)) {
                return;
            }
        }
        stopSelf();
    }

    /**
     * extra1 holds the upload params and extra2 the SDK result. The params' extension JSON must
     * carry custom data before the media URL is fetched. If that cannot proceed, a failure event
     * is posted and the stop check runs.
     */
    private void gkUploadPost(Progress progress) {
        try {
            // This check only logs; a missing value then throws on first use below, and the catch
            // sends it down the failure path.
            if (progress == null || progress.extra1 == null || progress.extra2 == null) {
                LogUtil.e("jdoe, gkGameUploadPost() progress is null");
            }
            UploadVideoParams params = (UploadVideoParams) progress.extra1;
            UploadResultInfo resultInfo = (UploadResultInfo) progress.extra2;
            //获取预览地址路径
            Gson gson = new Gson();
            // The extension string must be JSON; a parse error is caught, and a bean without
            // customData also falls through, so both reach the failure path below.
            GKUploadExtensionBean gkUploadExtensionBean = gson.fromJson(params.getExtension().toString(),GKUploadExtensionBean.class);
            if(gkUploadExtensionBean !=null && gkUploadExtensionBean.getCustomData() !=null){
                // Returning here leaves success and failure reporting, and the stop check, to
                // getMediaUrl's callbacks.
                getMediaUrl(params, resultInfo,gkUploadExtensionBean.getCustomData(),gkUploadExtensionBean,progress);
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Read again defensively because progress or extra1 may be what made the try block fail;
        // with no usable params the error event carries a null path.
        String filePath = progress != null && progress.extra1 instanceof UploadVideoParams
                ? ((UploadVideoParams) progress.extra1).getFilepath() : null;
        EventBus.getDefault().post(new GKUploadEvent(GKUploadEvent.KEY_GK_GAME_UPLOAD_ERROR, filePath));
        checkTaskActive(progress);

    }

    /**
     * Looks up the uploaded video by vid and reports it to the server only for list entries whose
     * vid matches. An empty list or no match takes the lookup failure path.
     */
    private void getMediaUrl(final UploadVideoParams params, final UploadResultInfo resultInfo,
                                    final GKUploadExtensionBean.CustomData customData,final GKUploadExtensionBean extensionBean,final Progress uploadProgress) {
        GetMediaListParams listParams = new GetMediaListParams();
        listParams.setVid(resultInfo.getVid());
        listParams.setPublicFlag(41);
        MiguCloud.getInstance().getMediaList(listParams, new MiguCallBack<GetMediaListResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetMediaListResult result) {
                // Tracks whether any entry matched, so an empty or non-matching list is sent to
                // onFailure; several matching entries would each send their own report.
                boolean matched = false;
                if (result != null && result.getResult() != null && result.getResult().getList() != null
                        && result.getResult().getList().size() > 0) {
                    for (VideoDetailInfo videoDetailInfo : result.getResult().getList()) {
                        if (resultInfo.getVid().equals(videoDetailInfo.getVid())) {
                            matched = true;
                            // A new request object per match, so its listener can read back, via
                            // getBean, the exact bean it sent.
                            final GKGameUploadObject mUploadObject = new GKGameUploadObject(RetrofitNetworkManager.getInstance(null));
                            GKGameUploadBean bean = new GKGameUploadBean();
                            bean.setAppId("MIGUC");
                            bean.setUserId(params.getGid());
                            bean.setUploadType(1);
                            bean.setVid(resultInfo.getVid());
                            bean.setDuration(customData.getDuration());
                            bean.setName(params.getTitle());
                            bean.setDescription(TextUtils.isEmpty(params.getDesc()) ? "no data" : params.getDesc());
                            bean.setLables(customData.getLablesId());
                            // Thumbnail preference: the params' server thumbnail, else the
                            // listing's cover image, else the literal "not data"; e.g. an empty
                            // thumbnail with cover "a.jpg" gives "a.jpg".
                            bean.setDateImgs(TextUtils.isEmpty(params.getThumbServerUrl()) ?
                                    TextUtils.isEmpty(videoDetailInfo.getCover_img()) ? "not data" : videoDetailInfo.getCover_img()
                                            : params.getThumbServerUrl());
                            bean.setVideoName(TextUtils.isEmpty(params.getFilename())
                                    ? "no data" : params.getFilename());
                            bean.setVideoPath(resultInfo.getNas_path());
                            bean.setCategory(customData.getCategoryId());
                            bean.setPreviewPath(videoDetailInfo.getLocation());
                            bean.setTopic(customData.getTopic());
                            bean.setRaceAreaId(customData.getRaceAreaId() + "");
                            // A stationAreaId of -1 is sent as an empty string and any other value
                            // as its digits, e.g. 12 becomes "12"; onFailure's record keeps "-1"
                            // instead.
                            bean.setStationAreaId(customData.getStationAreaId() == -1 ?
                                    "" : customData.getStationAreaId() + "");
                            bean.setEventId(customData.getGKActionModel().getEventid());
                            // The report's extension JSON is built afresh: app_name and source
                            // from the parsed extension, fileUgcType from params, the school name
                            // as keyword, and activityId and sign only when non-empty.
                            JsonObject extensionJO = new JsonObject();
                            extensionJO.addProperty("app_name",extensionBean.getApp_name());
                            extensionJO.addProperty("source",extensionBean.getSource());
                            extensionJO.addProperty("fileUgcType",params.getFileUgcType());
                            extensionJO.addProperty("keyword",customData.getSchoolName());
                            if(customData !=null && customData.getGKActionModel() !=null){
                                if(!TextUtils.isEmpty(customData.getGKActionModel().getActivityId())){
                                    extensionJO.addProperty("activityId",customData.getGKActionModel().getActivityId());
                                }
                                if(!TextUtils.isEmpty(customData.getGKActionModel().getSign())) {
                                    extensionJO.addProperty("sign",customData.getGKActionModel().getSign());
                                }
                            }
                            bean.setExtension(extensionJO.toString());
                            // The listener is attached before uploadData sends the bean, so the
                            // reply to this request reaches it.
                            mUploadObject.setListener(new BaseObjectListener() {
                                @Override
                                public void dataObjectChanged(BaseObject object, int flag) {
                                    // Success needs data whose resultCode is exactly "0000"; any
                                    // other code, or missing data or key, counts as failure, e.g.
                                    // "0001" goes to dataObjectFailed.
                                    if (object != null && object.getData() != null &&
                                            object.getData().has("resultCode")) {
                                        if (!"0000".equals(object.getData().optString("resultCode"))) {
                                            dataObjectFailed(object, flag, object == null ? new JSONObject() : object.getData());
                                            return;
                                        }
                                        Log.d(TAG, "上传成功:" + object.getData().toString());
                                        GKGameUploadBean bean = mUploadObject.getBean();
                                        // On success the row is stored with isUploaded true, then
                                        // the finish event carries the original upload Progress
                                        // rather than a new one.
                                        insertGkGameData(true, bean,customData.getGKActionModel());
                                        EventBus.getDefault().post(new GKUploadEvent(GKUploadEvent.KEY_GK_GAME_UPLOAD_Finish, uploadProgress));
                                        checkTaskActive(uploadProgress);
                                    } else {
                                        // A null object reaches dataObjectFailed with an empty
                                        // JSONObject, while an object without data passes null.
                                        dataObjectFailed(object, flag, object == null ? new JSONObject() : object.getData());
                                    }
                                }

                                @Override
                                public void dataObjectFailed(BaseObject object, int flag, JSONObject data) {
                                    Log.d(TAG, "上传失败：" + data);
                                    GKGameUploadBean bean = mUploadObject.getBean();
                                    // A rejected report is still stored, marked not uploaded,
                                    // before the error event and stop check.
                                    insertGkGameData(false, bean,customData.getGKActionModel());
                                    EventBus.getDefault().post(new GKUploadEvent(GKUploadEvent.KEY_GK_GAME_UPLOAD_ERROR, params.getFilepath()));
                                    checkTaskActive(uploadProgress);
                                }
                            });
                            // The isGKGame flag from the custom data is passed through unchanged
                            // with the bean.
                            mUploadObject.uploadData(bean, customData.isGKGame());
                        }
                    }

                }
                if (!matched) {
                    // An unmatched vid reuses the lookup failure handling, so it is recorded and
                    // reported like a failed lookup; the message text is not read.
                    onFailure("no matching media");
                }

            }

            @Override
            public void onFailure(String s) {
                // Sets exactly the eight fields that insertGkGameData copies into the row, with an
                // empty preview path because no listing entry is available.
                GKGameUploadBean bean = new GKGameUploadBean();
                bean.setVid(resultInfo.getVid());
                bean.setLables(customData.getLablesId());
                bean.setDateImgs(params.getThumbServerUrl());
                bean.setName(params.getTitle());
                bean.setPreviewPath("");
                bean.setRaceAreaId(String.valueOf(customData.getRaceAreaId()));
                bean.setStationAreaId(String.valueOf(customData.getStationAreaId()));
                bean.setTopic(customData.getTopic());
                insertGkGameData(false, bean,customData.getGKActionModel());
                EventBus.getDefault().post(new GKUploadEvent(GKUploadEvent.KEY_GK_GAME_UPLOAD_ERROR, params.getFilepath()));
                checkTaskActive(uploadProgress);

            }

        });
    }

    /**
     * Maps a reported bean onto a database row and hands it to MGCloudSDKUtils; a null bean writes
     * nothing, and the row's action type comes from the model.
     */
    private void insertGkGameData(boolean isUpload,GKGameUploadBean bean,GKActionModel model) {
        if (bean == null)
            return;
        if (mDBManager == null)
            mDBManager = DBManager.getInstance(this);
        GKGameUploadDBBean dbBean = new GKGameUploadDBBean();
        dbBean.setGKAcTion(model.getType());
        // The same row shape serves success and failure; only this flag tells them apart.
        dbBean.setIsUploaded(isUpload);
        dbBean.setVId(bean.getVid());
        // The event id is always this fixed value, not the event id the bean was sent with.
        dbBean.setEventId(String.valueOf("10001"));
        dbBean.setLablesId(bean.getLables());
        dbBean.setDateImgs(bean.getDateImgs());
        dbBean.setName(bean.getName());
        dbBean.setPreviewPath(bean.getPreviewPath());
        dbBean.setRaceAreaId(bean.getRaceAreaId());
        dbBean.setStationAreaId(bean.getStationAreaId());
        dbBean.setTopic(bean.getTopic());
        MGCloudSDKUtils.insertGkGameData(this, mDBManager, dbBean);
    }

    // Counts retries per file and retries pending uploads while the count is at most three
    private void tryThreeUpload(UploadVideoParams params) {
        int index = isContain(params);
        if (index > -1) {
            // Trace for one path: the first error adds a count of 1 and retries, the second and
            // third raise it to 2 and 3 and retry, and the fourth makes it 4, so no retry starts
            // and tryAgain(true) skips the file afterwards.
            uploadTag.get(index).setTryCount(uploadTag.get(index).getTryCount() + 1);
            if (uploadTag.get(index).getTryCount() <= 3) {
                tryAgain(true);
            }
        } else {
            UploadTryBean bean = new UploadTryBean();
            bean.setFilePath(params.getFilepath());
            bean.setTryCount(1);
            uploadTag.add(bean);
            tryAgain(true);
        }
    }

    /**
     * Restarts only tasks in PAUSE or ERROR, across all users' uploads. A task is skipped when its
     * extension does not parse to a bean with custom data, or, on a retry after an error, when its
     * file has used up its three tries; otherwise isGKGame picks the listener type. The listener is
     * registered before the upload restarts, and the task is kept in mUploadTasks so that
     * onDestroy can unregister it.
     */
    private void tryAgain(boolean skipExhausted) {
        // Draws on the all-users list, a different list from the getUploading list that
        // checkTaskActive scans.
        List<UploadTask<?>> taskList = MGCloudSDKUtils.getAllUserUploading();
        for (UploadTask task : taskList) {
            // extra1 is cast to params before the status check, so every listed task is expected
            // to carry UploadVideoParams.
            UploadVideoParams params = (UploadVideoParams) task.progress.extra1;
            if (task.progress.status == Progress.PAUSE || task.progress.status == Progress.ERROR) {
                String extensionString = params.getExtension();
                Gson gson = new Gson();
                // Malformed extension JSON throws from here to the caller rather than being
                // skipped like a missing bean.
                GKUploadExtensionBean gkExtensionBean = gson.fromJson(extensionString, GKUploadExtensionBean.class);
                if (gkExtensionBean == null || gkExtensionBean.getCustomData() == null) {
                    continue;
                }
                int tryIndex = isContain(params);
                // Start and network triggers pass false, so a file with 4 tries is still restarted
                // by them; error-triggered retries pass true and skip it.
                if (skipExhausted && tryIndex > -1 && uploadTag.get(tryIndex).getTryCount() > 3) {
                    continue;
                }
                GKUploadExtensionBean.CustomData customData = gkExtensionBean.getCustomData();
                if (customData.isGKGame()) {
                    task.register(new GKGameUploadListener(params, params.getFilepath()));
                } else {
                    task.register(new GKUploadListener(params, params.getFilepath()));
                }
                mUploadTasks.add(task);
                task.startUpload();
            }
        }
    }

    /**
     * Its handlers are written the same as GKUploadListener's, including the retry-then-stop-check
     * order; tryAgain picks it for tasks whose custom data says isGKGame, and uploadGKGameVideo
     * always uses it.
     */
    private class GKGameUploadListener extends UploadListener {

        private UploadVideoParams mParams;

        public GKGameUploadListener(UploadVideoParams params, Object tag) {
            super(tag);
            mParams = params;
        }

        @Override
        public void onStart(Progress progress) {
            if (progress.status == 6) {
                LogUtil.d("jdoe, MiguUpload:onStart():" + "创建上传任务中:" + progress.tag);
            } else if (progress.status == 8) {
                EventBus.getDefault().post(new GKUploadEvent(GKUploadEvent.KEY_UPLOAD_TASK_CREATE_FINISH));
                LogUtil.d("jdoe, MiguUpload:onStart():" + "上传任务创建完成:" + progress.tag);
            }
        }

        @Override
        public void onProgress(Progress progress) {
            Log.d("jdoe", String.valueOf(progress.fraction));
            EventBus.getDefault().post(new GKUploadEvent(GKUploadEvent.KEY_GK_GAME_UPLOAD_PROGRESS, progress));
        }

        @Override
        public void onError(String errorMsg) {
            LogUtil.d("jdoe, MiguUpload:onError():" + errorMsg);
            Progress progress = new Progress();
            progress.status = Progress.ERROR;
            GKUploadEvent event = new GKUploadEvent(GKUploadEvent.KEY_GK_GAME_UPLOAD_ERROR, mParams.getFilepath());
            EventBus.getDefault().post(event);
            tryThreeUpload(mParams);
            checkTaskActive(progress);

        }

        @Override
        public void onFinish(Progress progress) {
            LogUtil.d("jdoe, MiguUpload:onFinish():" + progress.tag);
            int tryIndex = isContain(mParams);
            if (tryIndex > -1) uploadTag.remove(tryIndex);
            gkUploadPost(progress);
        }

        @Override
        public void onCancel(Progress progress) {
            LogUtil.d("jdoe, MiguUpload:onCancel():" + progress.tag);
            EventBus.getDefault().post(new GKUploadEvent(GKUploadEvent.KEY_GK_GAME_UPLOAD_CANCEL, progress));
            checkTaskActive(progress);
        }
    }

    /**
     * Linear search of uploadTag by exact file path, returning the first matching index or -1,
     * which callers treat as no recorded tries; entries are added only after a -1 result, so no
     * path is added twice.
     */
    private int isContain(UploadVideoParams params) {
        for (int i = 0; i < uploadTag.size(); i++) {
            if (uploadTag.get(i).getFilePath().equals(params.getFilepath())) {
                return i;
            }
        }
        return -1;
    }

}
