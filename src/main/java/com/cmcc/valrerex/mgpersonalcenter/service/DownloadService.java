/*
 * Runs downloads as an Android Service and exposes them to bound clients through a binder keyed by
 * a media id (MID). startDownload decides from the requested state whether to start, pause or
 * ignore a MID, and startDown builds a FileDownloader task whose listener relays each state change
 * as an UpadteDownloadMessage on EventBus. Two maps shared by the binder and the listener, MID to
 * task id and MID to task, record which MIDs are active. On error, pause or completion the
 * listener also updates greenDAO records and reports the bytes and time gathered since the last
 * report through Probe and Amber. The TasksManager singleton binds the FileDownloader service,
 * keeps tasks by id and stores url/path rows in a small SQLite table.
 */
package com.cmcc.valrerex.mgpersonalcenter.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.UserDownloadBeanDao;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.mgpersonalcenter.message.UpadteDownloadMessage;
import com.cmcc.valrerex.mgpersonalcenter.model.DownLoadTag;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 *
 * 下载服务
 *
 */
public class DownloadService extends Service implements Runnable {
    public static final String TAG = "DownloadService";

    /**
     * One binder per service instance; onBind hands the same object to every client, so all
     * clients share the same download maps.
     */
    private ServiceBinder mBinder = new ServiceBinder();


    /*
     * 通过MID记录下载状况
     */
    HashMap<String, String> mDownVector = new HashMap<>();

    /*
   * 记录当前下载的用户自定义的Task
   */
    HashMap<String, Object> mDownTask = new HashMap<>();

    /**
     * Volatile so the worker thread sees the false written by onDestroy and leaves its loop after
     * at most one more one-second sleep.
     */
    volatile boolean bThread = true;

    /**
     * Read and reset only by run(); while it is false the worker thread just sleeps in one-second
     * steps.
     */
    boolean bStartDown = false;


    public DownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The worker thread runs run() for the lifetime of the service, until onDestroy clears
        // bThread.
        new Thread(this).start();
        // The service is passed as a WeakReference, so the connection listener held by the
        // singleton does not keep the service from being collected.
        TasksManager.getImpl().onCreate(new WeakReference<>(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Clearing the flag first lets the worker thread stop on its own before the download
        // manager is torn down.
        bThread = false;
        // Unregisters the connection listener and empties the task-id to task array; the two MID
        // maps of the binder are left as they are.
        TasksManager.getImpl().onDestroy();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * The three states are the values startDownload accepts as mDownState: INIT toggles a MID
     * between running and paused, PAUSE only stops, START only starts.
     */
    public static final int DOWNLOAD_STATE_INIT = 0;
    public static final int DOWNLOAD_STATE_PAUSE = 1;
    public static final int DOWNLOAD_STATE_START = 2;
    /**
     * 下载服务的Binder
     */
    public class ServiceBinder extends Binder {
        //记录已经被缓存到本地的数据
        private long mDownloadAllSize = 0;
        //记录已经被缓存到本地的时间
        private long mDownloadAllTime = 0;
        //记录最近上报进度的MID
        private String preMidID = "";
        public String contentId;

        public String url;

        public String name;


        /**
         * mName becomes the tag's content id, and DownAllSize is passed through to the report.
         * Example: with INIT and MID "a" absent from mDownVector, the task starts; a second INIT
         * call for "a" finds the entry, pauses the task and forgets it.
         */
        public void startDownload(final String mName, String mUrl, String mProfile,
                                  final String mMid_ID, final DBManager mDaoManager, final Context context, final long DownAllSize, int mDownState, String downName, String downImage) {
            int downloadType;
            // Looks for a partial file, the target path plus ".temp"; if it exists the type is 0,
            // otherwise 1, and this value reaches the Amber report on every end state.
            String path1 = GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + mMid_ID + ".mp4.temp";
            File file = new File(path1);
            if (file.exists()) {
                downloadType = 0;
            } else {
                downloadType = 1;
            }
            // The limit on concurrent network threads is read from the settings on every call, so
            // a changed setting takes effect with the next start.
            FileDownloader.getImpl().setMaxNetworkThreadCount(SettingManager.getInstance(context).getmDownLoadNumState());
            if (mDownState == DOWNLOAD_STATE_INIT) {
                // Under INIT, whether the MID is already present decides between starting it and
                // pausing it.
                if (mDownVector.get(mMid_ID) == null) {
                    startDown(mName, mUrl, mProfile, mMid_ID, mDaoManager, DownAllSize, downloadType,downName,downImage);
                } else {
                    // Task ids are kept as decimal strings and parsed back here; removing both
                    // entries after the pause means a later START or INIT for this MID creates a
                    // new task.
                    int oldTaskId = Integer.parseInt(mDownVector.get(mMid_ID));
                    FileDownloader.getImpl().pause(oldTaskId);
                    mDownVector.remove(mMid_ID);
                    mDownTask.remove(mMid_ID);
                }
            } else if (mDownState == DOWNLOAD_STATE_PAUSE) {
                // PAUSE for a MID with no entry does nothing.
                if (mDownVector.get(mMid_ID) != null) {
                    int oldTaskId = Integer.parseInt(mDownVector.get(mMid_ID));
                    FileDownloader.getImpl().pause(oldTaskId);
                    mDownVector.remove(mMid_ID);
                    mDownTask.remove(mMid_ID);
                }
            } else if (mDownState == DOWNLOAD_STATE_START) {
                // START has no effect when the MID is already present, so repeated START calls
                // never create duplicate tasks.
                if (mDownVector.get(mMid_ID) == null)
                    startDown(mName, mUrl, mProfile, mMid_ID, mDaoManager, DownAllSize, downloadType,downName,downImage);
            }


        }


        /**
         * 启动下载任务
         */
        private void startDown(final String mName, final String mUrl, String mProfile,
                               final String mMid_ID, final DBManager mDaoManager,
                               final long DownAllSize, final int downloadType,final String name,final String image) {
            // If mDownTask still holds a task for this MID, its URL is used instead of the passed
            // mUrl.
            String mUrl2 = mUrl;
            if (mDownTask.get(mMid_ID) != null) {
                mUrl2 = ((BaseDownloadTask)mDownTask.get(mMid_ID)).getUrl();
            }
            // The final file is download/<MID>.mp4 under the cache directory. At most 100 progress
            // callbacks are made per download and failures are retried up to 5 times.
            // Accept-Encoding identity asks the server for an uncompressed body, so byte counts
            // match the file size.
            BaseDownloadTask task = FileDownloader.getImpl().create(mUrl2)
                    .setPath(GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + mMid_ID + ".mp4")
                    .setCallbackProgressTimes(100).setAutoRetryTimes(5)
                    .addHeader("Accept-Encoding", "identity")
                    .setListener(new FileDownloadSampleListener() {
                        // Returns null when the tag's stored id differs from the task's id; every
                        // callback then returns at once and ignores the event.
                        private DownLoadTag checkCurrentTag(BaseDownloadTask task) {
                            DownLoadTag tag = (DownLoadTag) task.getTag();
                            if (tag.getmId() != task.getId()) {
                                return null;
                            }
                            return tag;
                        }

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.pending(task, soFarBytes, totalBytes);
                            final DownLoadTag tag = checkCurrentTag(task);
                            if (tag == null) {
                                return;
                            }
                            // Sets the baseline for the first progress call. Example: a download
                            // resuming at 4000 bytes stores 4000 here, and a progress call at 6000
                            // then adds 2000 to mDownloadAllSize, not 6000.
                            tag.setmDownSize(soFarBytes);
                            task.setTag(tag);
                            // Pending, started and connected messages carry only a code (1, 6 and
                            // 2) and the MID, with no byte counts.
                            UpadteDownloadMessage upadteDownloadMessage = new UpadteDownloadMessage(1, 0, 0, 0, 0, tag.getmMidID(), null);
                            EventBus.getDefault().post(upadteDownloadMessage);
                        }

                        @Override
                        protected void started(BaseDownloadTask task) {
                            super.started(task);
                            DownLoadTag tag = checkCurrentTag(task);
                            if (tag == null) {
                                return;
                            }

                            UpadteDownloadMessage upadteDownloadMessage = new UpadteDownloadMessage(6, 0, 0, 0, 0, tag.getmMidID(), null);
                            EventBus.getDefault().post(upadteDownloadMessage);
                        }

                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes,
                                                 int totalBytes) {
                            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                            DownLoadTag tag = checkCurrentTag(task);
                            if (tag == null) {
                                return;
                            }
                            UpadteDownloadMessage upadteDownloadMessage = new UpadteDownloadMessage(2, 0, 0, 0, 0, tag.getmMidID(), null);
                            EventBus.getDefault().post(upadteDownloadMessage);

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.progress(task, soFarBytes, totalBytes);
                            final DownLoadTag tag = checkCurrentTag(task);
                            if (tag == null) {
                                return;
                            }
                            // Bytes received since the previous callback for this task. Adding
                            // them to the binder-wide total lets several concurrent tasks feed one
                            // counter.
                            long inc = soFarBytes - tag.getmDownSize(); // 两次调用时间间隔的下载
                            mDownloadAllSize = mDownloadAllSize + inc;
                            tag.setmDownSize(soFarBytes);
                            task.setTag(tag);
                            // Puts the task back into mDownTask on every progress call, so the
                            // entry exists while bytes are flowing even if something removed it.
                            mDownTask.put(tag.getmMidID(), task);
                            // Unlike the other messages, the progress message is keyed by the
                            // content id (mName), not the MID, and carries total and so-far bytes
                            // plus the current speed.
                            UpadteDownloadMessage upadteDownloadMessage = new UpadteDownloadMessage(3, totalBytes,
                                    soFarBytes, totalBytes, 0, tag.getmContentId(), null);
                            upadteDownloadMessage.setmDownSpeed(task.getSpeed());
                            if(!TextUtils.isEmpty(tag.getmDownImage())){
                                upadteDownloadMessage.setDownImage(tag.getmDownImage());
                            }
                            if(!TextUtils.isEmpty(tag.getmDownName())){
                                upadteDownloadMessage.setDownName(tag.getmDownName());
                            }
                            EventBus.getDefault().post(upadteDownloadMessage);

                            // Only one MID at a time also gets the extra code 151 message. The
                            // first MID to report claims the slot, and if the holder has left
                            // mDownVector the next MID to report takes it. Example: with A and B
                            // running, A gets 151; after A finishes or is removed, B's next
                            // progress call claims the slot.
                            if (TextUtils.equals(preMidID,"")){
                                preMidID = tag.getmMidID();
                            }else {
                                if (mDownVector.get(preMidID) == null){
                                    preMidID = tag.getmMidID();
                                }
                                if (TextUtils.equals(preMidID,tag.getmMidID())){
                                    UpadteDownloadMessage temMsg = new UpadteDownloadMessage(151, totalBytes,
                                            soFarBytes, totalBytes, 0, tag.getmContentId(), null);
                                    temMsg.setmDownSpeed(task.getSpeed());
                                    if(!TextUtils.isEmpty(tag.getmDownImage())){
                                        temMsg.setDownImage(tag.getmDownImage());
                                    }
                                    if(!TextUtils.isEmpty(tag.getmDownName())){
                                        temMsg.setDownName(tag.getmDownName());
                                    }
                                    EventBus.getDefault().post(temMsg);
                                }
                            }
                        }

                        @Override
                        protected void error(BaseDownloadTask finishedTask, Throwable e) {
                            super.error(finishedTask, e);
                            final DownLoadTag tag = checkCurrentTag(finishedTask);
                            if (tag == null) {
                                return;
                            }
                            // Finds this MID's record among those still flagged DownloadFileList
                            // true; userDownloadBean stays null if none matches, and then only the
                            // Probe part of the report is sent.
                            QueryBuilder<UserDownloadBean> queryBuilder = tag.getmDaoManager().getSession().getUserDownloadBeanDao().queryBuilder();
                            WhereCondition condition = UserDownloadBeanDao.Properties.DownloadFileList.eq(true);
                            List<UserDownloadBean> downloadList = queryBuilder.where(condition).list();
                            UserDownloadBean userDownloadBean = null;
                            for (int i = 0; i < downloadList.size(); i++) {
                                if (downloadList.get(i).getDownloadMid().equals(tag.getmMidID())) {
                                    userDownloadBean = downloadList.get(i);
                                    break;
                                }
                            }
                            UpadteDownloadMessage upadteDownloadMessage = new UpadteDownloadMessage(-1, 0, 0, 0, 0, tag.getmMidID(), null);
                            EventBus.getDefault().post(upadteDownloadMessage);
                            // Removing the MID from both maps lets a later START or INIT begin it
                            // again.
                            mDownVector.remove(tag.getmMidID());
                            TasksManager.getImpl().removeTaskForViewHolder(finishedTask.getId());
                            mDownTask.remove(tag.getmMidID());
                            //send kspost data
                            sendKSDownloadData(tag.getmContentId(), userDownloadBean, e, tag.getmDownAllSize(), downloadType);
                            // Frees the 151 slot so another running task's next progress call can
                            // take it.
                            if (TextUtils.equals(preMidID,tag.getmMidID())){
                                preMidID = "";
                            }
                        }

                        @Override
                        protected void paused(BaseDownloadTask finishedTask, int soFarBytes, int totalBytes) {
                            super.paused(finishedTask, soFarBytes, totalBytes);
                            final DownLoadTag tag = checkCurrentTag(finishedTask);
                            if (tag == null) {

                                return;
                            }


                            // Same record lookup as in error(), used only to build the report.
                            QueryBuilder<UserDownloadBean> queryBuilder = tag.getmDaoManager().getSession().getUserDownloadBeanDao().queryBuilder();
                            WhereCondition condition = UserDownloadBeanDao.Properties.DownloadFileList.eq(true);
                            List<UserDownloadBean> downloadList = queryBuilder.where(condition).list();
                            UserDownloadBean userDownloadBean = null;
                            for (int i = 0; i < downloadList.size(); i++) {
                                if (downloadList.get(i).getDownloadMid().equals(tag.getmMidID())) {
                                    userDownloadBean = downloadList.get(i);
                                    break;
                                }
                            }
                            FileDownloader.getImpl().isServiceConnected();
                            UpadteDownloadMessage upadteDownloadMessage = new UpadteDownloadMessage(-2, 0, 0, 0, 0, tag.getmMidID(), null);
                            EventBus.getDefault().post(upadteDownloadMessage);
                            // Only the view-holder array and mDownTask are cleared here; the pause
                            // paths in startDownload remove the mDownVector entry themselves
                            // before calling pause.
                            TasksManager.getImpl().removeTaskForViewHolder(finishedTask.getId());
                            mDownTask.remove(tag.getmMidID());

                            //send kspost data
                            sendKSDownloadData(tag.getmContentId(), userDownloadBean, null, tag.getmDownAllSize(), downloadType);
                            // Frees the 151 slot as in error().
                            if (TextUtils.equals(preMidID,tag.getmMidID())){
                                preMidID = "";
                            }
                        }

                        @Override
                        protected void completed(BaseDownloadTask finishedTask) {
                            super.completed(finishedTask);
                            final DownLoadTag tag = checkCurrentTag(finishedTask);
                            if (tag == null) {
                                return;
                            }
                            // Completion clears DownloadFileList on the matching record and writes
                            // it back, so the record no longer appears in the flag-filtered
                            // queries used by the callbacks and by startDown.
                            UserDownloadBeanDao userDownloadBeanDao = tag.getmDaoManager().getSession().getUserDownloadBeanDao();
                            List<UserDownloadBean> downloadList = userDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).list();
                            UserDownloadBean userDownloadBean = null;
                            for (int i = 0; i < downloadList.size(); i++) {
                                if (downloadList.get(i).getDownloadMid().equals(tag.getmMidID())) {
                                    userDownloadBean = downloadList.get(i);
                                    userDownloadBean.setDownloadFileList(false);
                                    userDownloadBeanDao.insertOrReplace(userDownloadBean);
                                    break;
                                }
                            }
                            UpadteDownloadMessage upadteDownloadMessage = new UpadteDownloadMessage(-3, 0, 0, 0, 0, tag.getmMidID(), null);
                            EventBus.getDefault().post(upadteDownloadMessage);
                            // Clears every trace of the task before reporting, so the MID can be
                            // downloaded again.
                            mDownVector.remove(tag.getmMidID());
                            TasksManager.getImpl().removeTaskForViewHolder(finishedTask.getId());
                            mDownTask.remove(tag.getmMidID());

                            //send kspost data
                            sendKSDownloadData(tag.getmContentId(), userDownloadBean, null, tag.getmDownAllSize(), downloadType);
                            if (TextUtils.equals(preMidID,tag.getmMidID())){
                                preMidID = "";
                            }
                        }
                    });
            // The tag carries everything the callbacks need: the task id for checkCurrentTag, MID,
            // content id, display name and image, expected size and DAO manager.
            DownLoadTag downLoadTag = new DownLoadTag();
            downLoadTag.setmContentId(mName);
            downLoadTag.setmId(task.getId());
            downLoadTag.setmMidID(mMid_ID);
            downLoadTag.setmDownImage(image);
            downLoadTag.setmDownName(name);
            downLoadTag.setmDownAllSize(DownAllSize);
            UserDownloadBeanDao userDownloadBeanDao = mDaoManager.getSession().getUserDownloadBeanDao();
            // Filters on both the in-progress flag and the MID; only the first match gets the new
            // task id stored as MDownloadPostion.
            List<UserDownloadBean> downloadList = userDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true)).where(UserDownloadBeanDao.Properties.DownloadMid.eq(mMid_ID)).list();
            if (downloadList != null && downloadList.size() != 0) {
                UserDownloadBean downloadBean = downloadList.get(0);
                downloadBean.setMDownloadPostion(task.getId());
                userDownloadBeanDao.update(downloadBean);
            }
            long downStartTime = System.currentTimeMillis();
            downLoadTag.setmDownStratTime(downStartTime);
            downLoadTag.setmDaoManager(mDaoManager);
            // The tag is attached before start() so callbacks can read it.
            task.setTag(downLoadTag);
            {
                // The id is stored as a string, and startDownload parses it back when it pauses.
                mDownVector.put(mMid_ID, task.getId() + "");     //记录下载队列
                mDownTask.put(mMid_ID,task);
                task.start();
                // The report timer restarts only when this is the sole entry in mDownTask. When
                // other downloads are running, the window keeps counting from the earlier start or
                // the last report.
                if (mDownTask.size() == 1){
                    mDownloadAllTime = System.currentTimeMillis();
                }
                // TasksManager derives a default save path from the URL and persists the row
                // unless that id is already known.
                TasksManager.getImpl().addTask(mUrl2, task.getId());        //将下载任务放入到队列中
                TasksManager.getImpl().addTaskForViewHolder(task);//将下载任务的句柄添加到队列中
                // Looks up the task just stored by id and sets the same tag on it again; it is a
                // no-op if the id is missing.
                TasksManager.getImpl().updateViewHolder(task.getId(), downLoadTag);
            }
        }


        /**
         * 取得下载队列
         */
        public HashMap<String, String> getDownVector() {
            // Returns the live map, not a copy, so a caller that changes it changes which MIDs the
            // service treats as active.
            return mDownVector;
        }


        public HashMap<String, Object> getDownTaskVector(){
            // Also the live map; values are BaseDownloadTask objects stored as Object.
            return mDownTask;
        }

        /**
         * Builds a Probe map with the bytes and milliseconds gathered since the last report, the
         * content id and the account, and sends it with code 14. Example: 5,000,000 bytes over 10
         * s gives size "5000000" and downloadTime "10000". Amber is called only when a record was
         * found, with the expected size as a string, the record's URL, and the window's start
         * timestamp rather than the elapsed time.
         */
        private void sendKSDownloadData(String meia_id, UserDownloadBean bean,
                                        Throwable err,long totalSize,int downloadType) {
            long downloadAllTime = System.currentTimeMillis() - mDownloadAllTime; //使用了多少时间

            long downloadAllSize = mDownloadAllSize ;
            Map<String, String> map = new HashMap<>();
            map.put("size", downloadAllSize+"");
            map.put("downloadTime", downloadAllTime+"");
            map.put("ContentID", meia_id+"");
            String account = "";
            // The account is the mobile number if set, otherwise the user id, otherwise an empty
            // string.
            if (!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile))
                account = ApplicationContext.getAuthUserBean().mobile;
            else if (!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().userId))
                account = ApplicationContext.getAuthUserBean().userId;
            map.put("account", account);
            Probe.sdkProbe(null, map, 14);
            String downID = "",url = "";
            if (bean != null) {
                downID = String.valueOf(totalSize);
                url = bean.getDownloadFileUrl();
            }
            if (bean != null) {
                Amber.getInstance().setDownloadAmberData(bean.getDownloadContentId(),
                        DownloadService.this.getApplicationContext(),
                        mDownloadAllTime, mDownloadAllSize, downID, err, url, downloadType);
            }

            // Resetting both counters makes the next report cover only the time and bytes after
            // this one, across all tasks.
            mDownloadAllTime = System.currentTimeMillis();
            mDownloadAllSize = 0;
        }
    }


    @Override
    public void run() {
        while (bThread) {
            if(bStartDown){
                bStartDown = false;

            }
            else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * One row of the tasksmanger table; the string constants are its column names and are used for
     * both the schema and ContentValues.
     */
    private static class TasksManagerModel {
        private int id;
        private String name;
        private String url;
        private String path;

        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String URL = "url";
        public static final String PATH = "path";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * Produces the row that TasksManagerDBController.addTask inserts, keyed by the same
         * column-name constants.
         */
        public ContentValues toContentValues() {
            ContentValues cv = new ContentValues();
            cv.put(ID, id);
            cv.put(NAME, name);
            cv.put(URL, url);
            cv.put(PATH, path);
            return cv;
        }

    }

    /**
     * Database version 2; the table has an integer primary key id plus name, url and path text
     * columns.
     */
    private static class TasksManagerDBOpenHelper extends SQLiteOpenHelper {
        public final static String DATABASE_NAME = "tasksmanager.db";
        public final static int DATABASE_VERSION = 2;

        public TasksManagerDBOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The four %s placeholders are filled in column order with id, name, url and path.
            final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TasksManagerDBController.TABLE_NAME + "(" +
                    "%s INTEGER PRIMARY KEY, %s VARCHAR, %s VARCHAR, %s VARCHAR )";

            final String sql = String.format(CREATE_TABLE_SQL, TasksManagerModel.ID, TasksManagerModel.NAME,
                    TasksManagerModel.URL, TasksManagerModel.PATH);

            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading from version 1 to 2 deletes every row but keeps the table; other version
            // pairs change nothing.
            if (oldVersion == 1 && newVersion == 2) {
                db.delete(TasksManagerDBController.TABLE_NAME, null, null);
            }
        }
    }

    private static class TasksManagerDBController {
        public final static String TABLE_NAME = "tasksmanger";

        private final SQLiteDatabase db;

        public TasksManagerDBController() {
            // Opens the writable database once, using the application context, when the controller
            // is constructed.
            db = new TasksManagerDBOpenHelper(ApplicationContext.application.getApplicationContext()).getWritableDatabase();
        }

        /**
         * Walks the cursor from the last row to the first, so the list is in reverse row order; an
         * empty table returns an empty list, and the cursor is closed in every case.
         */
        public List<TasksManagerModel> getAllTasks() {
            Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            final List<TasksManagerModel> list = new ArrayList<>();
            try {
                if (!c.moveToLast()) {
                    return list;
                }
                do {
                    TasksManagerModel model = new TasksManagerModel();
                    model.setId(c.getInt(c.getColumnIndex(TasksManagerModel.ID)));
                    model.setName(c.getString(c.getColumnIndex(TasksManagerModel.NAME)));
                    model.setUrl(c.getString(c.getColumnIndex(TasksManagerModel.URL)));
                    model.setPath(c.getString(c.getColumnIndex(TasksManagerModel.PATH)));
                    list.add(model);
                } while (c.moveToPrevious());
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            return list;
        }

        /**
         * Rejects an empty url or path. The name is the id as text, and insert returns -1 on
         * failure, for example a duplicate primary key, which makes the method return null.
         */
        public TasksManagerModel addTask(final String url, final String path, int id) {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
                return null;
            }

            final TasksManagerModel model = new TasksManagerModel();
            model.setId(id);
            model.setName(id + "");
            model.setUrl(url);
            model.setPath(path);

            final boolean succeed = db.insert(TABLE_NAME, null, model.toContentValues()) != -1;
            return succeed ? model : null;
        }
    }


    /**
     * Lazily created singleton using double-checked locking on a volatile field, so only one
     * instance is published across threads.
     */
    public static class TasksManager {

        private static volatile TasksManager mInstance;
        private FileDownloadConnectListener listener;
        private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();

        private TasksManagerDBController dbController;

        public static TasksManager getImpl() {
            if (mInstance == null) {
                synchronized (TasksManager.class) {
                    if (mInstance == null) {
                        mInstance = new TasksManager();
                    }
                }
            }

            return mInstance;
        }

        /**
         * Loads every stored row into modelList at construction; later additions go to both the
         * table and this list.
         */
        private TasksManager() {
            dbController = new TasksManagerDBController();
            modelList = dbController.getAllTasks();
            initDemo();
        }

        public void addTaskForViewHolder(final BaseDownloadTask task) {
            // Keyed by task id; adding a task with an existing id replaces the earlier one.
            taskSparseArray.put(task.getId(), task);
        }

        public void removeTaskForViewHolder(final int id) {
            taskSparseArray.remove(id);
        }

        public void updateViewHolder(final int id, final DownLoadTag holder) {
            final BaseDownloadTask task = taskSparseArray.get(id);
            if (task == null) {
                return;
            }

            task.setTag(holder);
        }

        public void releaseTask() {
            taskSparseArray.clear();

        }

        /**
         * Removes any earlier listener first so at most one is registered; both callbacks only
         * check whether the service reference is still alive.
         */
        private void registerServiceConnectionListener(final WeakReference<DownloadService> activityWeakReference) {
            if (listener != null) {
                FileDownloader.getImpl().removeServiceConnectListener(listener);
            }

            listener = new FileDownloadConnectListener() {

                @Override
                public void connected() {
                    if (activityWeakReference == null
                            || activityWeakReference.get() == null) {
                        return;
                    }
                }

                @Override
                public void disconnected() {
                    if (activityWeakReference == null
                            || activityWeakReference.get() == null) {
                        return;
                    }
                }
            };

            FileDownloader.getImpl().addServiceConnectListener(listener);
        }

        private void unregisterServiceConnectionListener() {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
            listener = null;
        }

        /**
         * Binds the download service and registers the listener only when it is not yet connected;
         * if it is already connected, no listener is added.
         */
        public void onCreate(final WeakReference<DownloadService> activityWeakReference) {
            if (!FileDownloader.getImpl().isServiceConnected()) {
                FileDownloader.getImpl().bindService();
                registerServiceConnectionListener(activityWeakReference);
            }
        }

        public void onDestroy() {
            unregisterServiceConnectionListener();
            releaseTask();
        }

        public boolean isReady() {
            return FileDownloader.getImpl().isServiceConnected();
        }

        private List<TasksManagerModel> modelList;

        /**
         * Positional access into modelList; an index out of range throws.
         */
        public TasksManagerModel get(final int i) {
            return modelList.get(i);
        }

        /**
         * Linear scan of the loaded rows; returns null if no row has this id.
         */
        public TasksManagerModel getById(final int id) {
            for (TasksManagerModel model : modelList) {
                if (model.getId() == id) {
                    return model;
                }
            }

            return null;
        }

        public int getStatus(final int id, String path) {
            return FileDownloader.getImpl().getStatus(id, path);
        }

        private void initDemo() {
        }

        /**
         * The path comes from the URL; an empty URL gives a null path, so the call returns null.
         */
        public TasksManagerModel addTask(final String url, int id) {
            final String path = createPath(url);
            return addTask(url, path, id);
        }


        /**
         * An id already in modelList returns the stored model without touching the database, so
         * the first URL recorded for an id is kept.
         */
        public TasksManagerModel addTask(final String url, final String path, int id) {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
                return null;
            }

            final TasksManagerModel queryModel = getById(id);
            if (queryModel != null) {
                return queryModel;
            }

            final TasksManagerModel model = dbController.addTask(url, path, id);
            if (model != null) {
                modelList.add(model);
            }
            return model;
        }
        public String createPath(final String url) {
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            // Empty input returns null; otherwise FileDownloader's default save path for this URL
            // is used.
            return FileDownloadUtils.getDefaultSaveFilePath(url);
        }

        public int getTaskCounts() {
            return modelList.size();
        }

        public long getTotal(final int id) {
            return FileDownloader.getImpl().getTotal(id);
        }

        public long getSoFar(final int id) {
            return FileDownloader.getImpl().getSoFar(id);
        }

        /**
         * True only for FileDownloader's completed status value, such as the value getStatus
         * returns.
         */
        public boolean isDownloaded(final int status) {
            return status == FileDownloadStatus.completed;
        }

    }

}
