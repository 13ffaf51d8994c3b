/*
 * Turns raw values into display strings: play counts into Chinese count labels scaled by ten
 * thousand or one hundred million, payment-way and product codes into fixed Chinese labels, text
 * into UTF-8 URL-encoded form, and a second count into a zero-padded clock string. Every method is
 * static and keeps no state. The string form of formatPlayTimes parses its input and then defers
 * to the long form. The code lookups return an empty string for any code they do not list,
 * including null.
 */
package com.valrerex.capability.mgkit.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FormatUtils {
    public static String formatPlayTimes(long playTimes) {
        String result;
        // Zero yields an empty string so callers can show nothing; negative counts fall into the
        // next branch and print as they are.
        if (playTimes == 0) {
            result = "";
        } else if (playTimes <= 10000) {
            result = playTimes + "次播放";
        } else if (playTimes > 10000 && playTimes < 100000000) {
            // Counts above 10000 and below 100000000 are scaled to ten-thousands with one decimal:
            // 123456 gives 12.3456, printed as 12.3. String.format uses the default locale, so the
            // decimal separator follows it.
            double p = playTimes * 1.0 / 10000;
            result = String.format("%.1f", p) + "万次播放";
        } else {
            // From 100000000 up the count is scaled to hundred-millions, so 250000000 becomes 2.5.
            double p = playTimes * 1.0 / 100000000;
            result = String.format("%.1f", p) + "亿次播放";
        }
        return result;
    }

    public static String formatPlayTimes(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Long.valueOf throws NumberFormatException for text that is not a plain integer; empty or
        // null input has already returned above.
        long playTimes = Long.valueOf(s).longValue();
        return formatPlayTimes(playTimes);
    }

    public static String formatProductPayWay(String payWay) {
        String result = "";
        // Putting the constant first means a null payWay matches nothing instead of throwing, and
        // the empty default is returned.
        if ("WEIXIN_PAY".equals(payWay)) {
            result = "微信支付";
        } else if ("MOBILE_BOSS".equals(payWay)) {
            result = "话费";
        } else if ("APPLE_PAY".equals(payWay)) {
            result = "苹果支付";
        } else if ("ALI_PAY".equals(payWay)) {
            result = "支付宝支付";
        } else if ("MIGU_GROUP_PAY".equals(payWay)) {
            result = "咪咕币支付";
        } else if ("MOVIE_TICKET_PAY".equals(payWay)) {
            result = "通看券支付";
        } else if ("'MIGU_GROUP_PAY'".equals(payWay)) {
            result = "一级支付";
        } else if ("MIGU_GROUP_V3_PAY".equals(payWay)) {
            result = "一级支付3.0支付";
        }

        return result;
    }

    public static String formatProductName(String productName) {
        String result = "";
        // Same lookup shape as formatProductPayWay: only exact, case-sensitive matches produce a
        // label, and anything else gives an empty string.
        if ("black_diamond".equals(productName)) {
            result = "钻石会员（TV尊享）连续包月";
        } else if ("migu_dazhanbao".equals(productName)) {
            result = "大站包会员连续包月";
        } else if ("diamond".equals(productName)) {
            result = "钻石会员连续包月";
        } else if ("golden".equals(productName)) {
            result = "黄金会员连续包月";
        }
        return result;
    }
    /**
     * 转码
     */
    public static String formatEncode(String sc) {
        String str = null;
        try {
            // Every JVM supports UTF-8, so the catch is not expected to run; if it did, the
            // literal marker would be returned in place of null.
            str = URLEncoder.encode(sc, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str = "Encode fail";
        }
        return str;
    }


    /**
     * 将秒数换成时分秒 转化成00:00:00格式
     *
     * @param secondsTime 秒
     */
    public static String getTime(int secondsTime) {
        String time = null;
        int hours;
        int minute;// 分
        int second;// 秒

        // 分钟数
        int minuteAll = secondsTime / 60;
        // Under a minute the hour and minute fields are fixed at 00 and only the seconds are
        // padded, so 7 gives 00:00:07 and 42 gives 00:00:42.
        if (secondsTime < 10) {
            time = new StringBuilder("00:00:").append("0").append(secondsTime).toString();
        } else if (secondsTime < 60) {
            time = new StringBuilder("00:00:").append(secondsTime).toString();
        } else if (secondsTime < 60 * 60) {
            // Below one hour, hours holds the whole minutes and minute holds the leftover seconds,
            // so the string reads 00:MM:SS. For example, 125 gives minuteAll 2 and a remainder of
            // 5, printed 00:02:05.
            hours = minuteAll;
            minute = secondsTime - hours * 60;

            if (hours >= 10) {
                if (minute < 10) {
                    time = new StringBuilder("00:").append(hours).append(":0").append(minute).toString();
                } else {
                    time = new StringBuilder("00:").append(hours).append(":").append(minute).toString();
                }
            } else {
                if (minute < 10) {
                    time = new StringBuilder("00:0").append(hours).append(":0").append(minute).toString();
                } else {
                    time = new StringBuilder("00:0").append(hours).append(":").append(minute).toString();
                }
            }
        } else {
            // From 3600 up the value is split into hours, minutes and seconds, and each part below
            // ten gets a leading zero: 3725 gives 1 hour with 125 seconds left, then 2 minutes and
            // 5 seconds, printed 01:02:05.
            hours = secondsTime / 3600;
            // 不足一小时的剩余秒数
            int remain = secondsTime - hours * 3600;
            minute = remain / 60;
            second = remain - minute * 60;

            // Ten or more hours print unpadded and with no upper width, so 36000 gives 10:00:00
            // and 360000 gives 100:00:00.
            if (hours >= 10) {
                if (minute < 10) {
                    if (second < 10) {
                        time = new StringBuilder(hours + ":0").append(minute).append(":0").append(second).toString();
                    } else {
                        time = new StringBuilder(hours + ":0").append(minute).append(":").append(second).toString();
                    }
                } else {
                    if (second < 10) {
                        time = new StringBuilder(hours + ":").append(minute).append(":0").append(second).toString();
                    } else {
                        time = new StringBuilder(hours + ":").append(minute).append(":").append(second).toString();
                    }
                }
            } else {
                if (minute < 10) {
                    if (second < 10) {
                        time = new StringBuilder("0").append(hours).append(":0").append(minute).append(":0").append(second).toString();
                    } else {
                        time = new StringBuilder("0").append(hours).append(":0").append(minute).append(":").append(second).toString();
                    }
                } else {
                    if (second < 10) {
                        time = new StringBuilder("0").append(hours).append(":").append(minute).append(":0").append(second).toString();
                    } else {
                        time = new StringBuilder("0").append(hours).append(":").append(minute).append(":").append(second).toString();
                    }
                }
            }
        }
        return time;
    }
}
