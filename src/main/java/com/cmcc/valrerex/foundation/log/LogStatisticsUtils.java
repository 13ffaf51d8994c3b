/*
 * Collects app log messages for upload to the clientlog/v1/app-logs/ endpoint, sending each one at
 * once or storing it in the LogData table to go later in batches. addSendLogMessage filters by the
 * configured levels and switch, then does its work on a fixed pool of four threads;
 * addSendLogBlockMessage stores on the calling thread. sendDatas uploads stored rows twenty at a
 * time once their count passes the configured limit, and sendAllLog does so on request. A stored
 * row is deleted only after its batch posts with success, and getSendLogMessage writes each record
 * as one pipe-separated line.
 */
package com.cmcc.valrerex.foundation.log;

import android.os.Build;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.LogDataDao;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.valrerex.analitics.control.helper.MGRuntimeInfoHelper;
import com.luoxudong.app.threadpool.ThreadPoolHelp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class LogStatisticsUtils {
    /**
     * Fixed pool of four workers that runs the work of addSendLogMessage and sendAllLog.
     */
    private static final ExecutorService mExecutorService = ThreadPoolHelp.Builder.fixed(4).builder();
    private static final NetworkManager mNetworkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application, Constants.NETWORK_BASE_URL);

    /**
     * These device and app details are read once at class load and repeated in every uploaded
     * line. operation is the SDK level as text.
     */
    private static final String operation = String.valueOf(Build.VERSION.SDK_INT);
    private static final String band = Build.BRAND;
    private static final String model = Build.MODEL;
    private static final String appVersion = String.valueOf(AppUtil.getVersionCode(ApplicationContext.application));
    private static final String clientid = Constants.clientId;
    private static final String imei = AppUtil.getIEMI(ApplicationContext.application);

    /**
     * Holds the last message accepted by addSendLogMessage, used to drop an immediate repeat of
     * the same text.
     */
    private static  String lastSendingLogMsg;

    public static void addSendLogMessage(String logLevel, String logMsg,boolean bBlock) {
        // The level check is a substring test against the configured level string. A switch value
        // of "close" turns sending off entirely.
        if (!VariableConstant.getInstance().getLevel().contains(logLevel) || VariableConstant.getInstance().getClientLogSwitch().equals("close")) {
            return;
        }

        // Messages that mention the app-logs path are dropped, so logging about a log upload does
        // not queue another upload.
        if (!TextUtils.isEmpty(logMsg) && logMsg.contains("common/v1/app-logs")) {
            return;
        }

        // Only back-to-back duplicates are dropped: A, A, B keeps A and B, while A, B, A keeps all
        // three.
        if(logMsg.equals(lastSendingLogMsg)){
            return;
        }
        lastSendingLogMsg=logMsg;

        final LogData logData = new LogData();
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // The record is filled inside the task, so its timestamp and session id are taken
                // when the worker runs, not when the call was made. bBlock sends at once;
                // otherwise the row is stored and the batch threshold is checked.
                if (bBlock) {

                    logData.setTimeStamp(String.valueOf(System.currentTimeMillis()));
                    logData.setLogLevel(logLevel);
                    logData.setSessionId(MGRuntimeInfoHelper.getCurrentUserSessionId());
                    logData.setMessage(logMsg);
                    logData.setAppVersion(appVersion);
                    sendLog(logData);

                } else {
                    LogDataDao logDataDao = DBManager.getInstance(ApplicationContext.application)
                            .getSession().getLogDataDao();
                    logData.setTimeStamp(String.valueOf(System.currentTimeMillis()));
                    logData.setLogLevel(logLevel);
                    logData.setSessionId(MGRuntimeInfoHelper.getCurrentUserSessionId());
                    logData.setMessage(logMsg);
                    logData.setAppVersion(appVersion);
                    logDataDao.insert(logData);
                    sendMoreLogDatas(logDataDao);

                }
            }
        });
    }

    /**
     * Runs entirely on the caller's thread without the level, switch and duplicate filters, and
     * may start a batch upload there through sendMoreLogDatas.
     */
    public static void addSendLogBlockMessage(String logLevel, String logMsg) {
        final LogData logData = new LogData();
        final LogDataDao logDataDao = DBManager.getInstance(ApplicationContext.application)
                .getSession().getLogDataDao();
        logData.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        logData.setLogLevel(logLevel);
        logData.setMessage(logMsg);
        logData.setSessionId(MGRuntimeInfoHelper.getCurrentUserSessionId());
        logData.setAppVersion(appVersion);
        logDataDao.insert(logData);
        sendMoreLogDatas(logDataDao);
    }

    private static void sendLog(final LogData logData) {

        String logSendMessage = getSendLogMessage(logData);
        // Uploads a single record. On failure the record is saved so a later batch can send it; on
        // success nothing is kept.
        mNetworkManager.postBodySyn("clientlog/v1/app-logs/", logSendMessage, 22, new NetworkManager.Callback() {
            @Override
            public void onSuccess(NetworkManager manager, NetworkSession session, int status, String result) {

            }

            @Override
            public void onFailure(NetworkManager manager, NetworkSession session, int status, String result) {
                LogDataDao logDataDao = DBManager.getInstance(ApplicationContext.application)
                        .getSession().getLogDataDao();
                logDataDao.insert(logData);
                sendMoreLogDatas(logDataDao);

            }
        });
    }

    /**
     * Uploads stored log messages once their count exceeds the configured limit.
     *
     * @param logDataDao
     */
    private static void sendMoreLogDatas(LogDataDao logDataDao) {
        // Example: with a configured limit of 50, the 51st stored row starts an upload, and at 50
        // or fewer nothing is sent.
        long count = logDataDao.queryBuilder().count();
        if (count > VariableConstant.getInstance().getLogCount()) {
            sendDatas(logDataDao);
        }
    }

    /**
     * Synchronized on the class, so only one thread at a time reads and posts a batch here.
     */
    private static synchronized void sendDatas(final LogDataDao logDataDao) {
        final List<LogData> datas = logDataDao.queryBuilder().orderAsc(LogDataDao.Properties.TimeStamp).limit(20).list();
        // Only full batches go out, and fewer than 20 stored rows are left for later, even when
        // that is under the configured limit. Example with a limit of 50 and 51 rows: two batches
        // of 20 are sent and 11 rows remain.
        if (datas == null || datas.size() < 20) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (LogData logData : datas) {
            String logSendMessage = getSendLogMessage(logData);
            stringBuffer.append(logSendMessage);
        }
        mNetworkManager.postBodySyn("clientlog/v1/app-logs/", stringBuffer.toString(), 22, new NetworkManager.Callback() {
            @Override
            public void onSuccess(NetworkManager manager, NetworkSession session, int status, String result) {
                for (LogData logData : datas) {
                    logDataDao.delete(logData);

                }
                // Rows are deleted only after a post succeeds, and then the next oldest 20 are
                // tried. On failure they stay stored for a later attempt.
                sendDatas(logDataDao);
            }

            @Override
            public void onFailure(NetworkManager manager, NetworkSession session, int status, String result) {

            }
        });

    }

    /**
     * Uploads stored logs in batches of up to 20 until none remain.
     */
    public static void sendAllLog() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final LogDataDao logDataDao = DBManager.getInstance(ApplicationContext.application)
                            .getSession().getLogDataDao();
                    // Unlike sendDatas, this sends a partial batch and takes rows in id order, so
                    // every stored row is uploaded while posts keep succeeding.
                    final List<LogData> datas = logDataDao.queryBuilder().orderAsc(LogDataDao.Properties.Id).limit(20).list();
                    if (datas == null || datas.size() <= 0) {
                        return;
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    for (LogData logData : datas) {
                        String logSendMessage = getSendLogMessage(logData);
                        stringBuffer.append(logSendMessage);
                    }
                    mNetworkManager.postBodySyn("clientlog/v1/app-logs/", stringBuffer.toString(), 22, new NetworkManager.Callback() {
                        @Override
                        public void onSuccess(NetworkManager manager, NetworkSession session, int status, String result) {
                            for (LogData logData : datas) {
                                logDataDao.deleteByKey(logData.getId());

                            }
                            // Queues a new task on the pool for the next batch. The chain ends
                            // when the table is empty or a post fails.
                            sendAllLog();
                        }

                        @Override
                        public void onFailure(NetworkManager manager, NetworkSession session, int status, String result) {

                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }

    private static String getSendLogMessage(LogData logData) {
        // Fields are joined by '|' in this order: level, formatted time, raw millisecond
        // timestamp, network type, SDK level, brand, model, app version, imei, user id, mobile,
        // client id, the word Android, channel, session id and message. A closing $$$ also
        // separates records when a batch joins them together.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date dateSignTime = new Date(Long.parseLong(logData.getTimeStamp()));

        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        StringBuilder builder = new StringBuilder();
        builder.append(logData.getLogLevel());
        builder.append("|");
        String dateFormat = simpleDateFormat.format(dateSignTime);
        builder.append(dateFormat);
        builder.append("|");
        String timeStamp = logData.getTimeStamp();
        builder.append(timeStamp);
        builder.append("|");
        String networkName = NetworkUtil.getCurrentNetworkType(ApplicationContext.application);
        builder.append(networkName);
        builder.append("|");
        builder.append(operation);
        builder.append("|");//operation
        builder.append(band);
        builder.append("|");//band
        builder.append(model);
        builder.append("|");//model
        String logSendMessageVersion = appVersion;
        // A version stored with the record wins over the running app's, so rows saved before an
        // update report the version they were logged under.
        if (!TextUtils.isEmpty(logData.getAppVersion())) {
            logSendMessageVersion = logData.getAppVersion();
        }
        builder.append(logSendMessageVersion);
        builder.append("|");//appVersion
        builder.append(imei);
        builder.append("|");//imei
        String userid = user.getUid();
        // An empty user id or mobile is written as the literal text "null", which keeps the field
        // count fixed.
        if (TextUtils.isEmpty(user.getUid())) {
            userid = "null";
        }
        builder.append(userid);
        builder.append("|");//userid
        String phoneNumber = user.getMobile();
        if (TextUtils.isEmpty(user.getMobile())) {
            phoneNumber = "null";
        }
        builder.append(phoneNumber);
        builder.append("|");//phoneNumber
        builder.append(clientid);
        builder.append("|");//clientid
        builder.append("Android");
        builder.append("|");//Android
        String channelId = ChannelUtil.getFullChannel();
        builder.append(channelId);
        builder.append("|");//channelId
        String sessionId = logData.getSessionId();
        builder.append(sessionId);
        builder.append("|");//sessionId
        String message = logData.getMessage();
        builder.append(message);

        builder.append("$$$");

        return builder.toString();
    }
}
