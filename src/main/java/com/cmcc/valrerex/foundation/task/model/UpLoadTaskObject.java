/*
 * Reports task progress to /task/v3/sync-task-info. Each public method sets the listener and
 * builds a JSON body with the task id array, updateMode 1, network mode, timestamp, duration and
 * location. It then hands the body to the private uploadPlayTime, which skips the request for
 * guests and AES-encrypts the body when VideoTaskManager's encrypt setting asks for it. Exceptions
 * thrown while building or sending become dataObjectFailed with code 0 in each caller.
 */
package com.cmcc.valrerex.foundation.task.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseListener;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.task.VideoTaskManager;
import com.cmcc.valrerex.foundation.task.util.AesEncryption;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpLoadTaskObject extends BaseObject{

    public UpLoadTaskObject(NetworkManager nm) {
        super(nm);
    }

    @Override
    public void loadData() {

    }


    /**
     * 上报看视频时长
     */
    public void uploadPlayTime(String location, JSONArray array, BaseListener listener) {
        // The listener is stored even when the array is null or empty; nothing is sent then, so no
        // callback follows.
        setListener(listener);
        if (array != null && array.length() > 0) {
            try {
                // Only a positive accumulated play duration from VideoTaskManager is reported;
                // zero leaves the call silent.
                if (VideoTaskManager.getInstance().getmCountPlayDuration() > 0) {
                    JSONObject object = new JSONObject();
                    object.put("taskId", array);
                    object.put("updateMode", 1);
                    object.put("networkMode", NetworkUtil.is2G3G4G(ApplicationContext.application) ? 1 : 2);
                    object.put("ts", System.currentTimeMillis());
                    // Converts milliseconds to seconds by rounding down and adding one: 2500 ms
                    // sends 3, and 1000 ms sends 2.
                    object.put("duration", VideoTaskManager.getInstance().getmCountPlayDuration() / 1000 + 1);
                    object.put("location", TextUtils.isEmpty(location) ? "" : location);
                    uploadPlayTime(VideoTaskManager.getInstance().getmEncrypt(), object.toString(), 0);
                }
            } catch (Exception e) {
                this.listener.dataObjectFailed(this, 0, new JSONObject());
                e.printStackTrace();
            }
        }
    }


    /**
     * 上报任务完成
     */
    public void uploadPlayTimeFinish(String taskId, String videoId, String category, BaseObjectListener listener) {
        // Marks a single task finished with duration 0, with the video id sent as location;
        // category is not put in the body.
        setListener(listener);
        try {
            JSONArray array = new JSONArray();
            array.put(taskId);
            if (array.length() > 0) {
                JSONObject object = new JSONObject();
                object.put("taskId", array);
                object.put("updateMode", 1);
                object.put("networkMode", NetworkUtil.is2G3G4G(ApplicationContext.application) ? 1 : 2);
                object.put("ts", System.currentTimeMillis());
                object.put("duration", 0);
                object.put("finish", true);
                object.put("location", TextUtils.isEmpty(videoId) ? "" : videoId);
                uploadPlayTime(VideoTaskManager.getInstance().getmEncrypt(), object.toString(), 0);
            }
        } catch (Exception e) {
            this.listener.dataObjectFailed(this, 0, new JSONObject());
            e.printStackTrace();
        }
    }


    /**
     * 开红包时上报任务完成
     */
    public void uploadPlayTimeToOpenRedPkg(String taskId, String videoId, String category, BaseListener listener) {
        // Builds the same body as uploadPlayTimeFinish and differs only in taking a BaseListener
        // instead of a BaseObjectListener.
        setListener(listener);
        try {
            JSONArray array = new JSONArray();
            array.put(taskId);
            if (array.length() > 0) {
                JSONObject object = new JSONObject();
                object.put("taskId", array);
                object.put("updateMode", 1);
                object.put("networkMode", NetworkUtil.is2G3G4G(ApplicationContext.application) ? 1 : 2);
                object.put("ts", System.currentTimeMillis());
                object.put("duration", 0);
                object.put("finish", true);
                object.put("location", TextUtils.isEmpty(videoId) ? "" : videoId);
                uploadPlayTime(VideoTaskManager.getInstance().getmEncrypt(), object.toString(), 0);
            }
        } catch (Exception e) {
            this.listener.dataObjectFailed(this, 0, new JSONObject());
            e.printStackTrace();
        }
    }

    /**
     * 上报分享任务进度
     */
    public void uploadShareTask(String taskId, int times, boolean isDisturb, String videoId, BaseListener listener) {
        setListener(listener);
        try {
            JSONArray array = new JSONArray();
            array.put(taskId);
            if (array.length() > 0) {
                JSONObject object = new JSONObject();
                object.put("taskId", array);
                object.put("updateMode", 1);
                object.put("networkMode", NetworkUtil.is2G3G4G(ApplicationContext.application) ? 1 : 2);
                object.put("ts", System.currentTimeMillis());
                // Unlike the other reports, this one adds the share count as times, and finish
                // follows isDisturb instead of being fixed to true.
                object.put("times", times);
                object.put("duration", 0);
                object.put("finish", isDisturb);
                object.put("location", TextUtils.isEmpty(videoId) ? "" : videoId);
                uploadPlayTime(VideoTaskManager.getInstance().getmEncrypt(), object.toString(), 0);
            }
        } catch (Exception e) {
            this.listener.dataObjectFailed(this, 0, new JSONObject());
            e.printStackTrace();
        }
    }

    /**
     * 上报任务进度，按服务端要求决定是否加密
     */
    private void uploadPlayTime(String encrypt, String data, int type) throws Exception {
        // Returns without sending, and without calling the listener, when there is no active
        // account or it has no uid.
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return;
        }
        LogUtil.d("PRETTY_LOGGER:" + data);
        // Starts as the raw JSON bytes in the default charset; these are also what gets sent when
        // encrypt is empty or holds any value other than AES.
        byte[] src = data.getBytes();
        if (TextUtils.isEmpty(encrypt)) {
            src = data.getBytes();
        } else if ("AES".equalsIgnoreCase(encrypt)) {
            String result;
            result = AesEncryption.encrypt(data, "<task-aes-key>");
            // 去除加密结果中的换行和空白
            result = replaceBlank(result);
            // If encryption yields an empty or null result, the plain bytes set above are sent
            // instead.
            if (!TextUtils.isEmpty(result)) {
                src = result.getBytes();
            }
        }
        // The type argument is passed through unchanged; every caller in this class gives 0.
        stream("/task/v3/sync-task-info", src, null, type);

    }

    /**
     * Returns null for null input; otherwise returns the string with every whitespace character
     * removed, e.g. "ab\ncd ef" becomes "abcdef".
     */
    public static String replaceBlank(String str) {
        String dest = null;
        if (str != null) {
            // \s* also matches empty runs, which are replaced with nothing, so the effect is to
            // delete every \s character; tab, CR and LF are already covered by \s.
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
