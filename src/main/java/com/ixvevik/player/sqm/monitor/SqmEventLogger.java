/*
 * Writes one event map to the log as a framed block. The entry whose key is "type", in any case,
 * goes into the header and footer lines, and every other entry becomes a "[ key ] = [ value ]"
 * line. Entries whose key looks like a time or start/end marker get an extra line with the value
 * rendered as a local date and time.
 */
package com.ixvevik.player.sqm.monitor;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class SqmEventLogger {

    private static final String TAG = "MGSqmCollection-MGSQMTEST";

    public static void dumpEvent(Map<String, String> event) {
        String eventType = "";
        StringBuilder dumpContent = new StringBuilder();
        for (Map.Entry<String, String> entry : event.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.equalsIgnoreCase(TYPE_KEY)) {
                eventType = value;
            } else {
                dumpContent.append("[ " + key + " ] = [ " + value + " ]\n");
            }
            // Java binds && before ||, so the date line is skipped when the key has none of the
            // six markers, or when it is one of the four listed keys. For example,
            // "MG_MSG_SEEK_END" gets a date line, while "MG_MSG_FFRAME_TIME" does not.
            if (!key.contains(TIME_KEY)
                    && !key.contains(TIME_KEY_MIXED_CASE)
                    && !key.contains(START_SUFFIX)
                    && !key.contains(END_SUFFIX)
                    && !key.contains("Begin")
                    && !key.contains("End")
                    || key.equals("MG_MSG_FFRAME_TIME")
                    || key.equals("MG_MSG_AVDIFF_START_VALUE")
                    || key.equals("MG_MSG_AVDIFF_END_VALUE")
                    || key.equals("MG_MSG_AVDIFF_END_Reason")) {
                continue;
            }
            if (value != null) {
                // The value must be a decimal count of epoch milliseconds; otherwise Long.valueOf
                // throws NumberFormatException and nothing is logged for this event.
                dumpContent.append("[ 日期 ] = [ " + formatTime(Long.valueOf(value)) + " ]\n");
            }
        }

        MGLog.i(TAG, "============================<<-----Event Code("
                + eventType + ")----->>==============开始========================");
        MGLog.i(TAG, dumpContent.toString());
        MGLog.i(TAG, "============================<<-----Event Code("
                + eventType + ")----->>==============结束========================");
    }

    private static String formatTime(long time) {
        // A zero or negative time, such as an unset marker of 0, prints as "00" instead of an
        // epoch date.
        if (time <= 0) {
            return "00";
        }

        Date date = new Date(time);
        // A new formatter is built on each call, using the default locale and zone; the pattern
        // ends with milliseconds and the zone name.
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS z", Locale.getDefault());
        return format.format(date);
    }

    private static final String TIME_KEY = "TIME";
    private static final String TIME_KEY_MIXED_CASE = "Time";
    private static final String START_SUFFIX = "_START";
    private static final String END_SUFFIX = "_END";
    private static final String TYPE_KEY = "type";
}
