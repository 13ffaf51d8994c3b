/*
 * Builds one track-point record per page event, encrypts it and appends it as a line to the
 * private file TrackPointData. initTrackData creates a fresh record with the IP address, user
 * type, event id and session id. setLocation adds a timestamped location. recordTrackPoint stamps
 * the result and time, writes the line and raises the logSum counter. Once the counter reaches 10
 * on any network, or 3 on Wi-Fi, a LogUploadTask thread reads the file back through loadStoredLog
 * and uploads it. Callers share one instance and its mutable trackData.
 */
package app.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public final class TrackPointLogger {
    /**
     * Created lazily by getInstance and never replaced.
     */
    private static TrackPointLogger instance = null;
    /**
     * Package-private so that LogUploadTask can reach the file and the stored config through it.
     */
    Context context;
    /**
     * The current record: null until initTrackData runs, and setLocation and recordTrackPoint do
     * nothing while it is null. Each initTrackData replaces it.
     */
    public TrackPoint trackData;
    /**
     * Session id kept across records until renewUuid replaces it.
     */
    private String uuid;
    // 时间格式
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss:SSS");

    // 获取context
    private TrackPointLogger(Context context) {
        // Holding the application context keeps the singleton from holding on to whichever
        // activity called first.
        this.context = context.getApplicationContext();
    }

    // 单例
    public synchronized static TrackPointLogger getInstance(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new TrackPointLogger(context);
        }
        return instance;
    }

    // 执行log上传
    private void startUpload() {
        LogUploadTask loggerUpload = new LogUploadTask(this);
        // The upload runs on its own thread, so the network call and the file deletion stay off
        // the caller's thread.
        Thread t = new Thread(loggerUpload);
        t.start();
    }

    //取新的UUID
    private void renewUuid() {
        // A random UUID with its dashes removed, leaving 32 hex characters.
        uuid = UUID.randomUUID().toString().replace("-", "");
    }

    //初始化uuid
    private void applyUuid(String flag) {
        // Without a record there is nowhere to store the id, so uuid is left unchanged.
        if (trackData == null) return;

        // 条件恒为真，每次都取新的UUID
        if (flag == null || !flag.equals(null) || uuid == null) {
            renewUuid();
        }

        trackData.sessionId = uuid;
    }

    //取出本地日志文件
    final String loadStoredLog() {
        // Each stored line is decrypted with secret 21 and wrapped in angle brackets, so two
        // records become "<a><b>". If the file is missing, openFileInput throws, the error is
        // logged and "" is returned.
        StringBuffer loggerBuffer = new StringBuffer();
        FileInputStream inputFile = null;
        BufferedReader reader = null;
        try {
            inputFile = context.openFileInput("TrackPointData");
            reader = new BufferedReader(new InputStreamReader(inputFile));
            String singleLine;
            while ((singleLine = reader.readLine()) != null) {
                // Has to use the same secret index as the encryption in recordTrackPoint, or the
                // lines cannot be read back.
                String singleLineDes = SsoManager.aesDecrypt(singleLine, SsoManager.getSecretByIndex(21));
                loggerBuffer.append("<" + singleLineDes + ">");
            }
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        } finally {
            try {
                if (reader != null)
                    reader.close();
                if (inputFile != null)
                    inputFile.close();
            } catch (Exception e) {
                SsoLog.errorThrowable(e.getLocalizedMessage(), e);
            }
        }
        return loggerBuffer.toString();
    }

    // 设置当前经纬度
    public final void setLocation(String location) {
        if (trackData == null) {
            return;
        }
        trackData.location = location;
        // Every timestamp in this class uses the pattern yyyy-MM-dd HH:mm:ss:SSS.
        String currentTime = dateFormat.format(new Date(System
                .currentTimeMillis()));
        trackData.locationTime = currentTime;
    }

    // 初始化trackData
    public final void initTrackData(String pageCode, String key, String userName) {
        // Each call discards the previous record, including any location set on it, so setLocation
        // has to follow initTrackData.
        trackData = new TrackPoint();
        trackData.ipAddress = SsoManager.getLocalIpAddress();
        trackData.netType = 2;
        trackData.key = key;
        // userName and userType are set only for a non-blank name: "1" for a phone number, "2" for
        // an email and "0" for anything else. A blank name leaves both unset.
        String uType = "0";
        if (!InputUtils.isBlank(userName)) {
            trackData.userName = userName;
            if (InputUtils.isPhoneNumber(userName)) {
                uType = "1";
            } else if (InputUtils.isEmail(userName)) {
                uType =  "2";
            } else {
                uType = "0";
            }
            trackData.userType = uType;
        }
        // 根据页面代码设置埋点编号并刷新UUID
        if (trackData != null) {
            // Page codes are matched case-sensitively. An unknown or null code leaves eventId and
            // sessionId unset, but startTime is still stamped.
            if ("TOKEN".equals(pageCode)) {
                trackData.eventId = "10400400";
                // 取token信息中的第三段作为UUID
                String tokenInfo = SsoManager.getBtidByUsername(context, trackData.userName);
                if (!TextUtils.isEmpty(tokenInfo)) {
                    String[] parts = tokenInfo.split("@");
                    if (parts.length == 3) {
                        trackData.sessionId = parts[2];
                    }
                }
            } else if ("RG".equals(pageCode)) {
                trackData.eventId = "10400001";

                applyUuid("1");
            } else if ("CP".equals(pageCode)) {
                trackData.eventId = "10400101";

                applyUuid(null);
            } else if ("RP".equals(pageCode)) {
                trackData.eventId = "10400201";

                applyUuid("2");
            } else if ("UP".equals(pageCode)) {
                trackData.eventId = "10400401";

                applyUuid(null);
            } else if ("DUP".equals(pageCode)) {
                trackData.eventId = "10400402";

                applyUuid("3");
            } else if ("WP".equals(pageCode)) {
                trackData.eventId = "10400403";

                applyUuid(null);
            } else if ("HS".equals(pageCode)) {
                trackData.eventId = "10400404";

                applyUuid(null);
            } else if ("CK".equals(pageCode)) {
                trackData.eventId = "10400405";
                applyUuid(null);
            } else if ("TPL".equals(pageCode)) {
                trackData.eventId = "10400406";
                applyUuid(null);
            } else if ("VC".equals(pageCode)) {
                trackData.eventId = "10401701";
                String vcFlag = null;
                if (trackData != null) {
                    // vcFlag is always null here, so the first test holds and a fresh uuid is
                    // taken, the same outcome as applyUuid.
                    if (vcFlag == null || !vcFlag.equals("6") || !vcFlag.equals("7") || uuid == null) {
                        renewUuid();
                    }
                    trackData.sessionId = uuid;
                }
            } else if ("LT".equals(pageCode)) {
                trackData.eventId = "10499901";
                applyUuid(null);
            } else if ("QU".equals(pageCode)) {
                trackData.eventId = "10410101";
                applyUuid(null);
            } else if ("AS".equals(pageCode)) {
                trackData.eventId = "10410201";
                applyUuid(null);
            } else if ("NS".equals(pageCode)) {
                trackData.eventId = "10410301";
                applyUuid(null);
            } else if ("BD".equals(pageCode)) {
                trackData.eventId = "10410401";
                applyUuid("6");
            } else if ("CV_UBD".equals(pageCode)) {
                trackData.eventId = "10410501";
                applyUuid("7");
            } else if ("UG".equals(pageCode)) {
                trackData.eventId = "10410601";
                applyUuid(null);
            } else if ("UC".equals(pageCode)) {
                trackData.eventId = "10410701";
                applyUuid(null);
            } else if ("UG_CV".equals(pageCode)) {
                trackData.eventId = "10410801";
                applyUuid("8");
            }
        }
        String currentTime = dateFormat.format(new Date(System
                .currentTimeMillis()));
        trackData.startTime = currentTime;
    }

    // 保存入本地文件
    public final void recordTrackPoint(String outcome) {
        if (trackData == null) {
            return;
        }
        // The result and time are written into the shared record, so recording again without a new
        // initTrackData reuses the same eventId and sessionId with a new result.
        trackData.result = outcome;
        String currentTime = dateFormat.format(new Date(System
                .currentTimeMillis()));
        trackData.recordTime = currentTime;

        String vJson = trackData.toString();
        String secretText = SsoManager.getSecretByIndex(21);
        // 加密日志
        String singleLine = SsoManager.aesEncrypt(vJson, secretText);
        BufferedWriter writer = null;
        FileOutputStream outFile = null;
        try {
            // MODE_APPEND adds to the end of the file and creates it if it is absent.
            outFile = context.openFileOutput("TrackPointData",
                    Context.MODE_APPEND);
            writer = new BufferedWriter(new OutputStreamWriter(outFile));
            writer.write(singleLine.toString() + "\n");
            SsoLog.debug("TrackPoint = " + trackData.toString());
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        } finally {
            try {
                if (writer != null)
                    writer.close();
                if (outFile != null)
                    outFile.close();
            } catch (Exception e) {
                SsoLog.errorThrowable(e.getLocalizedMessage(), e);
            }
        }
        // log个数达到10个之后且网络可用，启动上传log.
        long currentCount = SsoManager.getLongConfig(context, "logSum");
        currentCount++;
        SsoManager.saveLongConfig(context, "logSum", currentCount);
        // At 10 or more records any network is enough. From 3 to 9 records only Wi-Fi triggers an
        // upload; for example, a count of 4 uploads on Wi-Fi but not on mobile data.
        if (currentCount >= 10 && SsoManager.isNetworkAvailable(context)) {
            startUpload();
            return;
        }
        if (currentCount >= 3) {
            // A missing manager or no active network means no upload now; the count keeps growing
            // until a later record meets one of the conditions.
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 仅在WiFi下上传
            boolean result = conManager != null
                    && conManager.getActiveNetworkInfo() != null
                    && conManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
            if (result == true) {
                startUpload();
            }
        }
    }
}
