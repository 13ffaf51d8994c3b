/*
 * Caps how many file downloads run at once and keeps a database record of downloaded videos.
 * download() either cancels an active transfer with the same content id, starts a new Downloader
 * while fewer than MAX_DOWNLOAD_NUM are running, or queues a DownloadBean. When a transfer ends,
 * its callback calls the listener's onNext, which drops that Downloader and starts the head of the
 * wait queue. The static helpers read and update UserDownloadBean rows through the greenDAO
 * session from DBManager and sort episode lists. jumpPlayVideo picks a local file path and routes
 * to the play detail page with it.
 */
package com.cmcc.valrerex.foundation.download;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.UserDownloadBeanDao;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.zendarel.mgfoundation.R;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import org.greenrobot.greendao.Property;

public class DownloadManager {

    /**
     * Upper bound on the size of mDownLoadingList; both download() and onNext check it before
     * starting a transfer.
     */
    private final int MAX_DOWNLOAD_NUM = 2;
    private static final int DEFALUT_MAX_COUNT = 1;
    private int mCurrentCount = 0;
    /**
     * First-in, first-out list of requests that arrived while the limit was reached; onNext always
     * takes index 0.
     */
    private List<DownloadBean> mDownloadListWait = new ArrayList<>();

    public Downloader mDownloader;
    /**
     * Replaced by a new object for each queued request; the queued object itself lives on in
     * mDownloadListWait.
     */
    private DownloadBean mDownloadBean = new DownloadBean();

    /**
     * One listener is shared by every Downloader this manager creates. It is called from the
     * callbacks' onSuccess, onError and onCancelled.
     */
    private Downloader.DownloadListener mDownloadListener = new Downloader.DownloadListener() {
        @Override
        public void onNext(String id) {
            // Removes the finished Downloader by content id. If none matches, for example because
            // download() already removed it, nothing is removed but the queue is still checked.
            for (int i = 0; i < mDownLoadingList.size(); i++) {
                if (id.equals(((Downloader) mDownLoadingList.get(i)).getContentId())) {
                    //移除下载列表中的下载对象
                    mDownLoadingList.remove(i);
                    break;
                }
            }
            //下一视频开始下载
            if (mDownloadListWait != null && mDownloadListWait.size() > 0 && mDownLoadingList.size() < MAX_DOWNLOAD_NUM) {
                DownloadBean nextBean = mDownloadListWait.get(0);
                if (nextBean != null) {
                    String downloadUrl = nextBean.getDownloadUrl();
                    String filePath = nextBean.getDownloadFolder();
                    String mName = nextBean.getName();
                    String contentID = nextBean.getContentId();
                    nextBean.getMid();
                    BaseProgressCallback callback = nextBean.getProgressCallback();
                    // Runs before the entry leaves the queue. The running count is below the limit
                    // here, so download() starts a Downloader instead of queuing again, unless
                    // that id is already active, in which case the active transfer is cancelled.
                    download(contentID, downloadUrl, filePath, mName, callback);
                    //移除下一视频对象
                    mDownloadListWait.remove(0);
                }
            }
        }
    };
    /**
     * Set by download() when the requested id was found among the active transfers.
     */
    boolean bDownLoadCurrent = false;
    /**
     * Raw Vector of the Downloader objects currently transferring; entries are cast back to
     * Downloader when read.
     */
    private Vector mDownLoadingList = new Vector();

    /**
     * Acts as a toggle, and contentID must not be null because equals is called on it. For an id
     * that is already downloading, it cancels that transfer, removes it and starts nothing.
     * Otherwise, with two transfers active the request is queued once per id; with fewer it starts
     * at once. Example: with A and B running, a request for C is queued; when A ends, onNext
     * removes A and starts C.
     */
    public void download(String contentID, String url, String filePath, String mName, BaseProgressCallback callback) {

        bDownLoadCurrent = false;
        //如果当前下载的在下载列表中，取消下载
        for (int i = 0; i < mDownLoadingList.size(); i++) {
            Downloader downloader = (Downloader) mDownLoadingList.get(i);
            if (contentID.equals(downloader.getContentId())) {
                // If the library then reports the cancellation, onNext finds no matching entry,
                // because it was removed here, and may start the head of the queue.
                downloader.pause();
                mDownLoadingList.remove(i);
                bDownLoadCurrent = true;
                break;
            }
        }

        //如果当前视频不在下载列表中，但是下载列表数量大于MAX_DOWNLOAD_NUM，加入等待列表
        if (!bDownLoadCurrent) {
            if (mDownLoadingList.size() >= MAX_DOWNLOAD_NUM) {
                boolean bIsExist = false;
                // A repeat request for an id already waiting is dropped, so the queue holds each
                // id only once.
                for (int i = 0; i < mDownloadListWait.size(); i++) {
                    if (contentID.equals(mDownloadListWait.get(i).getContentId())) {
                        bIsExist = true;
                        break;
                    }
                }
                if (!bIsExist) {
                    mDownloadBean = new DownloadBean();
                    mDownloadBean.setDownloadFolder(filePath);
                    mDownloadBean.setName(mName);
                    mDownloadBean.setContentId(contentID);
                    mDownloadBean.setDownloadUrl(url);
                    mDownloadBean.setProgressCallback(callback);
                    mDownloadListWait.add(mDownloadBean);
                }
            } else {
                // Each transfer gets its own Downloader, so its Cancelable can later be cancelled
                // by content id.
                Downloader downloader = new Downloader(mDownloadListener);
                downloader.download(contentID, url, filePath, mName, callback);
                //加入到下载列表中
                mDownLoadingList.add(downloader);
            }
        }
    }



    /**
     * Builds a UserDownloadBean with initial state 0 and inserts it unless a row with the same
     * downloadMid already exists; in that case only a short toast is shown. The rate-type field is
     * set from mModelID.
     */
    public static void addDownloadListBean(Context context, String contentID, String downloadUrl, String downloadFolder, String downloadName
            , String downloadMid, String programImage,String programIntro
            , String downloadTitle, boolean isCharge, String mVideoQuality,String videoSource
            , boolean isFileList, int downloadVideoEpisodeNum   //第几集
            , String downloadVideoType, String downloadVideoRateType
            , int downloadVideoWindowNum
            , String downloadVideoEpsAssetId
            , String mModelID
    ) {

        DBManager mgr = DBManager.getInstance(context);
        UserDownloadBeanDao bookInfoBeanDao = mgr.getSession().getUserDownloadBeanDao();
        UserDownloadBean downloadBean = new UserDownloadBean(contentID, downloadUrl, downloadName, downloadMid, programImage,programIntro, downloadTitle, isCharge, mVideoQuality, downloadFolder, 0, videoSource, isFileList);
        downloadBean.setDownloadVideoEpisodeNum(downloadVideoEpisodeNum);
        downloadBean.setMDownloadVideoType(downloadVideoType);
        downloadBean.setMDownloadVideoRateType(mModelID);
        downloadBean.setMDownloadVideoEpsAssetId(downloadVideoEpsAssetId);

        // The duplicate check compares only the mid, not the content id.
        List<UserDownloadBean> userDownloadBeans = bookInfoBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadMid.eq(downloadMid)).list();
        if (userDownloadBeans.size() != 0) {//包含
            Toast.makeText(context, ApplicationContext.application.getString(R.string.foundation_has_doanload), Toast.LENGTH_SHORT).show();
        } else {
            mgr.getSession().insertOrReplace(downloadBean);
        }

    }

    //更新下载状态
    public static void updateDownCurState(Context context, String downloadMid, int downcurState) {
        // Writes the state only when exactly one row has this mid; zero or several matches leave
        // the database untouched.
        DBManager mgr = DBManager.getInstance(context);
        UserDownloadBeanDao userDownloadBeanDao = mgr.getSession().getUserDownloadBeanDao();
        List<UserDownloadBean> userDownloadBeans = userDownloadBeanDao.queryBuilder().where(UserDownloadBeanDao.Properties.DownloadMid.eq(downloadMid)).list();
        if (userDownloadBeans == null || userDownloadBeans.isEmpty() || userDownloadBeans.size() != 1){
            return;
        }
        for (UserDownloadBean userDownloadBean : userDownloadBeans){
            if (userDownloadBean != null) {
                userDownloadBean.setDownloadCurState(downcurState);
                mgr.getSession().update(userDownloadBean);
            }
        }

    }

    //更新下载状态
    public static void updateDownCurState(Context context, int downStateOfWaitCache ,boolean userCacheDownloadWifi) {
        // Applies the given state to every row. With userCacheDownloadWifi true, all rows are
        // overwritten; otherwise rows in state 5 keep it. Every row gets its own update call, even
        // when its state did not change.
        DBManager mgr = DBManager.getInstance(context);
        UserDownloadBeanDao userDownloadBeanDao = mgr.getSession().getUserDownloadBeanDao();
        List<UserDownloadBean> userDownloadBeanList = userDownloadBeanDao.queryBuilder().build().list();
        if (userDownloadBeanList == null || userDownloadBeanList.isEmpty()) return;
        for (UserDownloadBean userDownloadBean : userDownloadBeanList){
            if (userDownloadBean != null) {
                if (userCacheDownloadWifi){
                    userDownloadBean.setDownloadCurState(downStateOfWaitCache);
                }else{
                    if (userDownloadBean.getDownloadCurState() != 5){
                        userDownloadBean.setDownloadCurState(downStateOfWaitCache);
                    }
                }
                mgr.getSession().update(userDownloadBean);
            }
        }
    }

    //获取下载中的数据源
    public static List<UserDownloadBean> getContinueDown(Context context) {
        // Returns null when the table is empty, but an empty list when rows exist and none is in
        // state 2, 3 or 4, so callers must handle both.
        DBManager mgr = DBManager.getInstance(context);
        UserDownloadBeanDao userDownloadBeanDao = mgr.getSession().getUserDownloadBeanDao();
        List<UserDownloadBean> userDownloadBeanList = userDownloadBeanDao.queryBuilder().build().list();
        if (userDownloadBeanList == null || userDownloadBeanList.isEmpty()){
            return null;

        }else{
            List<UserDownloadBean> curDowingBeans = new ArrayList<>();
            for (UserDownloadBean userDownloadBean : userDownloadBeanList){
                if (userDownloadBean != null && ((userDownloadBean.getDownloadCurState() == 2)
                        || (userDownloadBean.getDownloadCurState() == 3) || (userDownloadBean.getDownloadCurState() == 4))){
                    curDowingBeans.add(userDownloadBean);
                }
            }
            return  curDowingBeans;
        }
    }




    /**
     * Finds rows whose DownloadFileList is false and whose given property equals propertyName;
     * greenDAO joins the two where clauses with AND.
     */
    public static List<UserDownloadBean> getCurDownloads(Context context, Property property, String propertyName) {

        DBManager mgr = DBManager.getInstance(context);
        UserDownloadBeanDao userDownloadBeanDao = mgr.getSession().getUserDownloadBeanDao();
        List<UserDownloadBean> list =userDownloadBeanDao.queryBuilder()
                .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(false))
                .where(property.eq(propertyName))
                .list();
        return list;
    }

    /**
     * Same query as getCurDownloads, but for rows whose DownloadFileList is true.
     */
    public static List<UserDownloadBean> getCurDownloadings(Context context, Property property, String propertyName) {

        DBManager mgr = DBManager.getInstance(context);
        UserDownloadBeanDao userDownloadBeanDao = mgr.getSession().getUserDownloadBeanDao();
        List<UserDownloadBean> list =userDownloadBeanDao.queryBuilder()
                .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(true))
                .where(property.eq(propertyName))
                .list();
        return list;
    }

    /**
     * Two-step lookup: the first non-file-list row with this content id supplies an episode id,
     * and the sorted rows sharing that episode id are returned. Returns null for an empty id, for
     * no matching row, or for a row without an episode id.
     */
    public static List<UserDownloadBean> getCurDownloadsByContentId(Context context, String downloadContentId){
        if (TextUtils.isEmpty(downloadContentId)) return  null;

        List<UserDownloadBean> downloadingBean = getCurDownloads(context, UserDownloadBeanDao.Properties.DownloadContentId, downloadContentId);
        UserDownloadBean fileListBean = null;
        if (downloadingBean != null && downloadingBean.size() > 0){
            fileListBean = downloadingBean.get(0);
        }

        if (fileListBean != null){
            String fileListId = fileListBean.getDownloadFileEpisodeId();
            if (!TextUtils.isEmpty(fileListId)){
                return getCurDownloadsByEpisodeId(context, fileListId);
            }
        }

        return null;
    }

    /**
     * Also returns null when no rows match, because sortDataList turns an empty list into null.
     */
    public static List<UserDownloadBean> getCurDownloadsByEpisodeId(Context context, String downloadEpisodeId){
        if (TextUtils.isEmpty(downloadEpisodeId)) return null;
        List<UserDownloadBean> fileListDownloadingBeans = null;

        if(!TextUtils.isEmpty(downloadEpisodeId)) {
            fileListDownloadingBeans = getCurDownloads(context, UserDownloadBeanDao.Properties.DownloadFileEpisodeId, downloadEpisodeId);
        }
        return sortDataList(fileListDownloadingBeans);
    }

    /**
     * Sorts in place and returns the same list, or null for a null or empty input. An exception
     * thrown while sorting is printed, and the list is returned in whatever order it had reached.
     */
    public static List<UserDownloadBean> sortDataList(List<UserDownloadBean> dataList){

        if (dataList == null) return null;
        try {
            if (dataList.size() == 0) return null;
            Collections.sort(dataList, new Comparator<UserDownloadBean>() {
                @Override
                public int compare(UserDownloadBean lhs, UserDownloadBean rhs) {
                    if (lhs != null && rhs != null) {
                        String lName = lhs.getDownloadName();
                        String rName = rhs.getDownloadName();

                        int lepsNum = lhs.getDownloadVideoEpisodeNum();
                        int repsNum = rhs.getDownloadVideoEpisodeNum();

                        // Stored episode numbers decide when both are non-zero; for example 3 and
                        // 12 give -9, so 3 sorts first.
                        if (lepsNum != 0 && repsNum != 0){
                            return (lepsNum - repsNum);
                        }

                        // Otherwise the episode comes from the name, between the last 第 and the
                        // last 集, and both names must contain both markers; for example 第10集
                        // yields 10.
                        int firstL = TextUtils.indexOf(lName, "第");
                        int endL = TextUtils.indexOf(lName, "集");

                        int firstR = TextUtils.indexOf(rName, "第");
                        int endR = TextUtils.indexOf(rName, "集");

                        if (firstL > -1  &&  endL > -1 && firstR > -1 && endR > -1){
                            if (!TextUtils.isEmpty(lName) && !TextUtils.isEmpty(rName)) {
                                lName = lName.substring(lName.lastIndexOf("第") + 1, lName.lastIndexOf("集"));
                                rName = rName.substring(rName.lastIndexOf("第") + 1, rName.lastIndexOf("集"));

                                // The text between 第 and 集 is compared as a number when both are
                                // digits, otherwise as strings. Pairs without both markers, or with
                                // a zero episode number on one side, compare equal.
                                if (!lName.isEmpty() && !rName.isEmpty() && TextUtils.isDigitsOnly(lName) && TextUtils.isDigitsOnly(rName)) {
                                    // BigInteger takes digit strings of any length without
                                    // overflow, and ranks 9 before 10, where string order would
                                    // put 10 first.
                                    return new BigInteger(lName).compareTo(new BigInteger(rName));
                                }
                                return lName.compareTo(rName);
                            } else {
                                return 0;
                            }
                        }else{
                            return 0;
                        }
                    }else{
                        return 0;
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * The file name is the downloadUrl argument plus .mp4. The path under the test folder is used
     * unless that file is missing and the one under the download folder exists. The values go into
     * RouterParams under the play detail activity's class name before processAction, so they are
     * in place when the route runs.
     */
    public static void jumpPlayVideo(Context context, String downloadContentId, String downloadUrl, String downloadTitle, boolean downloadLocal){
        String downloadFileName = GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + downloadUrl + ".mp4";
        downloadFileName = getDownloadFilePath(GlobalParam.CACHE_FILE_ADRESS + "test" + File.separator + downloadUrl + ".mp4", downloadFileName);


        // The action returned here is used without a null check, so JUMP_DETAIL_PAGE must already
        // be registered in ActionHolder.
        ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
        bean.params.contentID = downloadContentId;
        bean.params.pageID = VariableConstant.getInstance().getVideoPageId();
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 4, downloadFileName);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 8, downloadTitle);
        //传递下载播放参数
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 6, true);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 10, downloadLocal);
        //进行播放
        RouterRule.getInstance().processAction(context, bean);
    }


    /**
     * Prefers filePath and falls back to filePath2 only when filePath is missing and filePath2
     * exists; when neither exists, filePath is returned.
     */
    private static String getDownloadFilePath(String filePath, String filePath2){
        File file = new File(filePath);
        File file2 = new File(filePath2);

        if (!file.exists() && file2.exists()){
            return  filePath2;
        }else{
            return  filePath;
        }
    }

    /**
     * True when at least one row has DownloadFileList set to false.
     */
    public static boolean hasDownloadVideo(Context context) {
        DBManager mgr = DBManager.getInstance(context);
        UserDownloadBeanDao userDownloadBeanDao = mgr.getSession().getUserDownloadBeanDao();
        List<UserDownloadBean> list =userDownloadBeanDao.queryBuilder()
                .where(UserDownloadBeanDao.Properties.DownloadFileList.eq(false))
                .list();

        if (list != null && !list.isEmpty()){
            return true;
        }else{
            return false;
        }
    }
}
