/*
 * Holds general UI helpers. It shortens counts into 万 and 亿 strings and checks that an
 * 11-character string matches one of three mobile number patterns. It also builds a membership
 * dialog whose right button routes to the member center page through RouterRule.
 */
package com.cmcc.valrerex.layout.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.cmcc.valrerex.player.widget.AppleDialog;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtils {
    //中国移动
    public static String cnRegex = "^((13[4-9])|(147)|(15[0-27-9])|(17[8])|(18[2-47-8]))\\d{8}|(170[5])\\d{7}$";

    //中国联通
    public static String cuRegex = "^((13[0-2])|(145)|(15[5-6])|(17[156])|(18[56])|(16[6-9]))\\d{8}|(170[47-9])\\d{7}$";

    //中国电信
    public static String ctRegex = "^((133)|(149)|(153)|(17[37])|(18[019])|19[28])\\d{8}|(170[0-2])\\d{7}$";

    /**
     * 如果小于1，显示传入的不可用内容
     * 如果大于1，但小于10000显示原数字
     * 如果大于10000，但小于1亿，用万显示，比如223217=22.3万
     * 如果大于1亿，用亿显示，如232000000=2.3亿
     *
     * @param count            数量
     * @param countNotAvailbel 不可用时显示的内容
     * @return 数量描述
     */
    public static String convertCount(long count, String countNotAvailbel) {
        if (count <= 0) {
            return countNotAvailbel;
        } else if (count < 10000) {
            return String.valueOf(count);
        } else if (count < 100000000L) {
            // Example: 15000 gives 15000 / 10000 = 1.5, formatted as "1.5万", with the formatter
            // rounding to one decimal.
            return String.format(Locale.CHINA, "%.1f万", count * 1f / 10000);
        } else {
            return String.format(Locale.CHINA, "%.1f亿", count * 1f / 100000000L);
        }
    }

    public static boolean isMobileRight(String phoneNumber) {
        boolean bresult = false;
        // Anything not exactly 11 characters is rejected before any pattern is compiled.
        if (TextUtils.isEmpty(phoneNumber)
                || phoneNumber.length() != 11) {
            return bresult;
        }

        Pattern p;
        Matcher m;
        boolean b;
        // The patterns are tried in order, and the first full match returns true. matches()
        // requires the whole string to match, so placing the anchors only on the first and last
        // alternatives makes no difference. Example: "13800000000" fits 13[4-9] followed by eight
        // digits.
        p = Pattern.compile(cnRegex);
        m = p.matcher(phoneNumber);
        b = m.matches();
        if (b) {
            bresult = true;
            return bresult;
        }
        p = Pattern.compile(cuRegex);
        m = p.matcher(phoneNumber);
        b = m.matches();
        if (b) {
            bresult = true;
            return bresult;
        }
        p = Pattern.compile(ctRegex);
        m = p.matcher(phoneNumber);
        b = m.matches();
        if (b) {
            bresult = true;
            return bresult;
        }
        return bresult;

    }

    public static AppleDialog openVip(Activity activity,String  priceContent,String finishContent,boolean finish,String director){
        // The dialog is built but not shown by this method; the caller shows it.
        AppleDialog dialog = new AppleDialog(activity);
        dialog.setMessage(director);
        dialog.setLeftButton(finishContent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                dialog.dismiss();
                // With finish set, closing the dialog also finishes the calling Activity.
                if (finish&&activity!=null){
                    activity.finish();
                }

            }
        });
        // The right button does not dismiss the dialog; it only routes to the member center.
        dialog.setRightButton(priceContent, new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                jumpMemberCenter(activity);
            }
        });
        return dialog;
    }

    /**
     * 跳转vip会员中心
     */
    public static void jumpMemberCenter(Context activity) {
        // The action fetched by type is given the member center page, index 1 and a location built
        // from three parts, then passed to RouterRule with the given Context.
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "MEMBER_CENTER";
        action.params.index = 1;
        action.params.location = RouterUtils.getLocation("PLAY_DETAIL", "PLAY_GROUP", "ITEM");
        RouterRule.getInstance().processAction(activity, action);
    }



}
