/*
 * Picks an ad length in seconds: live content is graded by the current hour of day, other content
 * by its duration in seconds, and in the top bands by the level string passed as cId, where S, A+
 * and A get longer ads. Unrecognised or null levels fall into the default branch.
 */
package com.cmcc.valrerex.player;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdDurationUtil {
    private static final int MINUTE_3 = 3 * 60;
    private static final int MINUTE_7 = 7 * 60;
    private static final int MINUTE_30 = 30 * 60;

    private static final int HOUR_7 = 7;
    private static final int HOUR_12 = 12;
    private static final int HOUR_14 = 14;
    private static final int HOUR_19 = 19;
    private static final int HOUR_22 = 22;
    private static final int HOUR_24 = 24;

    private static final String LEVEL_S = "S";
    private static final String LEVEL_A_PLUS = "A+";
    private static final String LEVEL_A = "A";
    private static final String LEVEL_B_PLUS = "B+";
    private static final String LEVEL_B = "B";
    private static final String LEVEL_C = "C";

    public static int getAdDuration(String contentType, String cId, long duration) {
        if ("LIVE".equals(contentType)) {
            return getAdDuration(cId);
        } else {
            return getAdDuration(cId, duration);
        }
    }

    /**
     * Duration is in seconds and is compared with 180, 420 and 1800; e.g. 600 s is past 420 but
     * under 1800, so it gets 30 whatever the level, while 2400 s with level S gets 120.
     */
    private static int getAdDuration(String cId, long duration) {
        if (duration < MINUTE_3) {
            return 0;
        } else if (duration < MINUTE_7) {
            return 15;
        } else {
            if (duration < MINUTE_30) {
                return 30;
            } else {
                if (LEVEL_S.equals(cId)) {
                    return 120;
                } else if (LEVEL_A.equals(cId) || LEVEL_A_PLUS.equals(cId)) {
                    return 60;
                } else {
                    return 30;
                }
            }
        }
    }

    private static int getAdDuration(String cId) {
        // The hour is read in the device's default time zone as 0 to 23; e.g. at 20:xx with level
        // A+ the 19 to 22 band returns 60, and at 23:xx any level gets 45.
        int hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
        if (hour < HOUR_7) {
            return 15;
        } else if (hour < HOUR_12) {
            return 30;
        } else if (hour < HOUR_14) {
            return 45;
        } else if (hour < HOUR_19) {
            return 30;
        } else if (hour < HOUR_22) {
            if (LEVEL_S.equals(cId)) {
                return 120;
            } else if (LEVEL_A.equals(cId) || LEVEL_A_PLUS.equals(cId)) {
                return 60;
            } else {
                return 45;
            }
        } else {
            return 45;
        }
    }

}
