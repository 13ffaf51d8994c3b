/*
 * Builds a displayable record of one crash from a file on storage: fromFile takes the file's
 * last-modified time as the crash time and its text as the message, and buildDisplayableElements
 * turns these into label and value pairs for a viewer.
 */
package com.cmcc.valrerex.foundation.log;

import com.zendarel.markingsdk.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CrashLogInfo implements Displayable {

    private long time;
    private String message;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null for a null file. Otherwise the time comes from lastModified, which is 0 for a
     * missing file, and the text is read through FileUtil.
     */
    public static CrashLogInfo fromFile(File crashFile) {
        if (crashFile == null) {
            return null;
        }

        CrashLogInfo crashLogInfo = new CrashLogInfo();
        crashLogInfo.setTime(crashFile.lastModified());
        String crashMessage = FileUtil.ReadTxtFromSDCard(crashFile.getAbsolutePath());
        crashLogInfo.setMessage(crashMessage);
        return crashLogInfo;
    }

    @Override
    public ArrayList<String> buildDisplayableElements() {
        ArrayList<String> logElements = new ArrayList<>();
        logElements.add("崩溃时间");
        // Shows month-day and time with milliseconds. Locale.US keeps the digits ASCII whatever
        // the device locale.
        logElements.add(new SimpleDateFormat("MM-dd HH:mm:ss SSS", Locale.US).format(time));
        logElements.add("异常信息");
        logElements.add(message);

        return logElements;
    }
}
