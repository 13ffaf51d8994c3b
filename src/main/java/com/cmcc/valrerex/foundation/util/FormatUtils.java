/*
 * Static helpers that turn raw values into display text, mostly through string resources read from
 * ApplicationContext.application. They cover play counts with unit suffixes, payment-channel
 * codes, product codes, UTF-8 URL encoding and seconds as clock time. The code-mapping methods
 * compare with constant.equals(code), so a null or unknown code yields an empty string instead of
 * an exception. The play-count String overload parses its input and delegates to the long
 * overload.
 */
package com.cmcc.valrerex.foundation.util;

import com.alibaba.android.arouter.utils.TextUtils;
import com.zendarel.mgfoundation.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FormatUtils {

    /**
     * 返回 次数 拼接 词
     */
    public static String formatPlayTimes(String time) {
        String timeFmt = "";
        // Null or empty input returns "" before parsing, and Long.valueOf throws
        // NumberFormatException for non-numeric text.
        if (TextUtils.isEmpty(time)) {
            return timeFmt;
        }
        return formatPlayTimes(Long.valueOf(time));
    }

    public static String formatPlayTimes(long time) {
        String timeFmt = "";
        // Zero is shown as nothing at all, not as a zero count.
        if (time == 0) {
            return timeFmt;
        }

        // Counts up to 10000, including negative values, are printed whole with the plain count
        // suffix. For example, 10000 gives "10000" plus that suffix.
        if (time <= 10000) {
            timeFmt = time + ApplicationContext.application.getString(R.string.foundation_ci_play);
        } else if (time <= 10000 || time >= 100000000) {
            timeFmt = String.format("%.1f", 1.0 * (time) / 100000000) +
                    ApplicationContext.application.getString(R.string.foundation_yici_play);
        } else {
            // Counts from 10001 to 99999999 are shown in units of 10000. For example, 25000 gives
            // "2.5" with the wanci suffix, and String.format's default locale sets the decimal
            // separator.
            timeFmt = String.format("%.1f", 1.0 * (time) / 10000) +
                    ApplicationContext.application.getString(R.string.foundation_wanci_play);
        }
        return timeFmt;
    }

    /**
     * 格式化 购买相关的  支付 渠道
     */
    public static String formatProductPayWay(String code) {
        // An empty result means the code matched none of the branches, so callers must handle "".
        String payway = "";

        /**
         * 微信支付
         */
        if ("WEIXIN_PAY".equals(code)) {
            payway = ApplicationContext.application.getString(R.string.foundation_weixin_pay);
        }

        /**
         * 话费支付
         */
        else if ("MOBILE_BOSS".equals(code)) {
            payway = ApplicationContext.application.getString(R.string.foundation_huafei_pay);
        }

        /**
         * Apple 支付
         */
        else if ("APPLE_PAY".equals(code)) {
            payway = ApplicationContext.application.getString(R.string.foundation_apple_pay);
        }

        /**
         * 阿里支付
         */
        else if ("ALI_PAY".equals(code)) {
            payway = ApplicationContext.application.getString(R.string.foundation_zhifubao_pay);
        }

        /**
         * 咪币支付
         */
        else if ("MIGU_GROUP_PAY".equals(code)) {
            payway = ApplicationContext.application.getString(R.string.foundation_migubi_pay);
        }

        /**
         * 通看券支付
         */
        else if ("MOVIE_TICKET_PAY".equals(code)) {
            payway = ApplicationContext.application.getString(R.string.foundation_tongkanquan_pay);
        }

        /**
         * 一级 SDK 支付
         */
        else if ("'MIGU_GROUP_PAY'".equals(code)) {
            // This branch matches only the code that carries literal single quotes,
            // "'MIGU_GROUP_PAY'". The unquoted code is caught by the earlier branch.
            payway = ApplicationContext.application.getString(R.string.foundation_one_level_sdk_pay);
        }

        /**
         * 一级 SDK 3.0 支付
         */
        else if ("MIGU_GROUP_V3_PAY".equals(code)) {
            payway = ApplicationContext.application.getString(R.string.foundation_one_level_sdk3_0_pay);
        }
        return payway;
    }

    /**
     * 格式化 产品名称 相关  中文名称
     */
    public static String formatProductName(String name) {
        // An unrecognised product name maps to "", the same as null.
        String retuName = "";

        /**
         * 钻石会员
         */
        if ("black_diamond".equals(name)) {
            retuName = ApplicationContext.application.getString(R.string.foundation_zhuanshi_vip);
        }

        /**
         * 咪咕大战宝
         */
        else if ("migu_dazhanbao".equals(name)) {
            retuName = ApplicationContext.application.getString(R.string.foundation_dazhan_vip);
        }

        /**
         * 钻石会员 包 月
         */
        else if ("diamond".equals(name)) {
            retuName = ApplicationContext.application.getString(R.string.foundation_zhuanshi_baoyue_vip);
        }

        /**
         * 黄金会员 包 月
         */
        else if ("golden".equals(name)) {
            retuName = ApplicationContext.application.getString(R.string.foundation_glod_baoyue_vip);
        }
        return retuName;
    }

    /**
     * 将 String 字符串 按 UTF-8 进行 URL 编码
     */
    public static String formatEncode(String src) {
        String encode = null;
        try {
            // URLEncoder uses form encoding. For example, "a b" becomes "a+b" and non-ASCII
            // characters become %XX UTF-8 byte escapes.
            encode = URLEncoder.encode(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // A fixed marker text is returned instead of null, so the caller receives a string it
            // cannot tell apart from real encoded output.
            encode = "Encode fail";
        }
        return encode;
    }


    /**
     * 获取 数字 时间  格式化 字符串
     */
    public static String getTime(int time) {
        // Treats time as seconds and builds HH:MM:SS, padding each part below 10 with a leading
        // "0". A negative value falls into the first branch unchanged.
        StringBuilder stringBuilder = new StringBuilder();
        if (time < 10) {
            stringBuilder.append("00:00:0").append(time);
        } else if (time < 60) {
            stringBuilder.append("00:00:").append(time);
        } else if (time < 3600) {
            // Under one hour, the minutes come from integer division and the seconds are the
            // remainder. For example, 125 gives 2 and 5, which becomes "00:02:05".
            int minute = time / 60;
            int second = time - minute * 60;
            if (minute < 10) {
                if (second < 10) {
                    stringBuilder.append("00:0").append(minute).append(":0").append(second);
                } else {
                    stringBuilder.append("00:0").append(minute).append(":").append(second);
                }
            } else {
                if (second < 10) {
                    stringBuilder.append("00:").append(minute).append(":0").append(second);
                } else {
                    stringBuilder.append("00:").append(minute).append(":").append(second);
                }
            }
        } else {
            // Hours take whole multiples of 3600, and minutes and seconds come from what is left.
            // For example, 3725 gives hour 1, minute 2 and second 5, which becomes "01:02:05".
            int hour = time / 3600;
            int minute = (time - hour * 3600) / 60;
            int second = time - hour * 3600 - minute * 60;
            if (hour < 10) {
                if (minute < 10) {
                    if(second < 10){
                        stringBuilder.append("0").append(hour).append(":0").append(minute).append(":0").append(second);
                    }else{
                        stringBuilder.append("0").append(hour).append(":0").append(minute).append(":").append(second);
                    }
                } else {
                    if(second < 10){
                        stringBuilder.append("0").append(hour).append(":").append(minute).append(":0").append(second);
                    }else{
                        stringBuilder.append("0").append(hour).append(":").append(minute).append(":").append(second);
                    }
                }
            } else {
                // From 10 hours up the hour is printed unpadded, so 360000 seconds gives
                // "100:00:00".
                if(minute < 10){
                    if(second < 10){
                        stringBuilder.append(hour).append(":0").append(minute).append(":0").append(second);
                    }else{
                        stringBuilder.append(hour).append(":0").append(minute).append(":").append(second);
                    }
                }else{
                    if(second < 10){
                        stringBuilder.append(hour).append(":").append(minute).append(":0").append(second);
                    }else{
                        stringBuilder.append(hour).append(":").append(minute).append(":").append(second);
                    }
                }
            }
        }

        return stringBuilder.toString();
    }

}
