/*
 * Helpers for the search screen: copying router action fields between beans, colouring the matched
 * keyword inside a result title, binding a result poster and source badge to views, cutting a
 * programme title out of an episode name, parsing a timestamp string and deriving sized poster
 * paths from an image path. The methods are static and independent of each other; only the
 * highlight method uses the two colour spans built once in the static block.
 */
package com.cmcc.valrerex.search.widgeutils;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * function:搜索页的工具类
 */
public class SearchUtils {

    /**
     * Dark text span, applied only through CharacterStyle.wrap, because one span object can mark
     * just one range in a given Spannable and this colour is needed both before and after the
     * keyword.
     */
    private static ForegroundColorSpan normal;
    /**
     * Accent span for the matched keyword; it is attached directly, once per highlighted text.
     */
    private static ForegroundColorSpan focus;

    static {
        normal = new ForegroundColorSpan(Color.parseColor("#151515"));
        focus = new ForegroundColorSpan(Color.parseColor("#00A1F2"));
    }

    /**
     * Copies type, timestamp and eight params fields from src into dst in place; dst.params must
     * already exist, and params fields not listed here, such as contentID, keep their old values
     * in dst.
     */
    public static void copyActionBean(ActionBean dst, ActionBean src) {
            dst.type = src.type;
            dst.timeStamp = src.timeStamp;
            dst.params.fitArea = src.params.fitArea;
            dst.params.frameID = src.params.frameID;
            dst.params.groupId = src.params.groupId;
            dst.params.imgUrl = src.params.imgUrl;
            dst.params.index = src.params.index;
            dst.params.location = src.params.location;
            dst.params.pageID = src.params.pageID;
            dst.params.path = src.params.path;

    }

    /**
     * 用于搜索结果关键词高亮
     */
    public static void searchResultKeyWordHighlight(String key, String word, TextView textView) {
        // With no key or no word there is nothing to mark, so the plain word is shown as is.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(word)) {
            textView.setText(word);
            return;
        }
        if (word.contains(key)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(word);
            // Worked example: key "ab" and word "xxabyy" give pos 2, so range 0–2 gets the dark
            // span, 2–4 the accent span and 4–6 the dark span again.
            int pos = word.toLowerCase().indexOf(key.toLowerCase());
            spannableStringBuilder.setSpan(CharacterStyle.wrap(normal), 0, pos, Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(focus, pos, pos + key.length(), Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            // The trailing span is exclusive-inclusive, so text later appended at the end would
            // take the dark colour too.
            spannableStringBuilder.setSpan(CharacterStyle.wrap(normal), pos + key.length(),
                    word.length(), Spanned
                            .SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(spannableStringBuilder);
        } else {
            textView.setText(word);
        }
    }
    /**
     * 设置搜索结果的图片资源
     */
    public static boolean setSearchResultImageUrl(MGSimpleDraweeView mPic, LinearLayout
            mIqyMedia, MGSimpleDraweeView mIqyLogo, TextView mSourceName, boolean isVerticalScreen, DataBean bean) {
        try {
            // Dropping the old controller first means a reused view does not keep the previous
            // picture when the new bean supplies no URL.
            mPic.setController(null);
            // Any mediaSource other than "9000000" takes the badge path, which shows the badge
            // block, the vertical h5 picture, logo and source name, and returns true. Otherwise
            // the badge block is hidden and the picture is picked by orientation.
            if (!"9000000".equals(bean.mediaSource)) {
                mIqyMedia.setVisibility(View.VISIBLE);
                if (bean.h5pics != null && !TextUtils.isEmpty(bean.h5pics.highResolutionV)) {
                    mPic.setImageURI(bean.h5pics.highResolutionV);
                }
                mIqyLogo.setImageURI(bean.iQiyiLogo);
                mSourceName.setText(bean.mediaSourceName);
                return true;
            } else {
                mIqyMedia.setVisibility(View.GONE);
                if (isVerticalScreen) {
                    if (bean.pics != null && !TextUtils.isEmpty(bean.pics.highResolutionV)) {
                        mPic.setImageURI(bean.pics.highResolutionV);
                    }
                } else {
                    if (bean.pics != null && !TextUtils.isEmpty(bean.pics.highResolutionH)) {
                        mPic.setImageURI(bean.pics.highResolutionH);
                    }
                }
            }
        } catch (Exception e) {
            // An exception while binding is only logged, and the method then returns false, as the
            // non-badge path does.
            LogUtil.e("综艺 - 设置图片资源时程序崩溃");
        }

        return false;
    }

    /**
     * 从剧集名中去掉《节目名》，去掉后仍含三个以上汉字时返回去掉后的名称，否则返回原名称
     */
    public static String filterVarietySonName(String srcName, String endByStartMedia) {

        // A missing title or episode name returns the episode name unchanged, which may itself be
        // null or empty.
        if (TextUtils.isEmpty(srcName) || TextUtils.isEmpty(endByStartMedia)) {
            return endByStartMedia;
        }
        // Example: srcName "Show" and name "《Show》第一期精彩看点" give " 第一期精彩看点"; the title is replaced
        // by a space and the result is not trimmed.
        String target = "《" + srcName + "》";
        String replacement = " ";
        String temp = new String(endByStartMedia);
        temp = temp.replace(target, replacement);
        //每个汉字替换成两个字符，长度差即为汉字个数
        String regEx = "[\\u4e00-\\u9fa5]";
        // Each ideograph in the range becomes two characters, so the length difference counts
        // them; the example above yields 7.
        String aa = temp.replaceAll(regEx, "aa");
        int matchNum = aa.length() - temp.length();
        // The stripped name is returned only when it keeps four or more such characters; otherwise
        // the original name is returned.
        if (matchNum > 3) {
            return temp;
        }
        return endByStartMedia;
    }

    public static long dateToStamp(String s) throws ParseException {
        // An empty string maps to 0 instead of throwing; a non-empty string that does not match
        // the pattern throws ParseException.
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // parsing uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }

    /**
     * Replaces the extension with the 260x360 suffix: "a.jpg" becomes "a_260_360.jpg", and "a.png"
     * also becomes "a_260_360.jpg", so the extension changes. Any other ending, including ".JPG",
     * returns null.
     */
    public static String jpg_V_260_360(@NonNull String pic) {
        String target = ".jpg";
        String replacement = "_260_360.jpg";
        String replacementP = "_260_360.jpg";
        String temp;
        if (pic.endsWith(target)) {
            temp = pic.substring(0, pic.length() - target.length());
            return temp + replacement;
        }
        target = ".png";

        if (pic.endsWith(target)) {
            temp = pic.substring(0, pic.length() - target.length());
            return temp + replacementP;
        }
        return null;
    }

    /**
     * This method and the three below follow the same scheme, each with its own size suffix. They
     * accept only a lowercase ".jpg" ending and return null for anything else.
     */
    public static String jpg_V_180_236(@NonNull String pic) {
        String target = ".jpg";
        String replacement = "_180_236.jpg";
        String temp;
        if (pic.endsWith(target)) {
            temp = pic.substring(0, pic.length() - target.length());
            return temp + replacement;
        }
        return null;
    }

    public static String jpg_V_120_160(@NonNull String pic) {
        String target = ".jpg";
        String replacement = "_120_160.jpg";
        String temp;
        if (pic.endsWith(target)) {
            temp = pic.substring(0, pic.length() - target.length());
            return temp + replacement;
        }
        return null;
    }

    public static String jpg_V_95_127(@NonNull String pic) {
        String target = ".jpg";
        String replacement = "_95_127.jpg";
        String temp;
        if (pic.endsWith(target)) {
            temp = pic.substring(0, pic.length() - target.length());
            return temp + replacement;
        }
        return null;
    }

    public static String jpg_V_75_100(@NonNull String pic) {
        String target = ".jpg";
        String replacement = "_75_100.jpg";
        String temp;
        if (pic.endsWith(target)) {
            temp = pic.substring(0, pic.length() - target.length());
            return temp + replacement;
        }
        return null;
    }


}
