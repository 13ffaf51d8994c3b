/*
 * Shortens text to a display length in which ASCII characters count 1 and all others count 2, then
 * appends an ellipsis that is not counted toward the limit.
 */
package com.cmcc.union.miguworldcupsdk.util;

import android.text.TextUtils;

public class StringUtils {


    /**
     * 判断字符串的长度，如果超过限制在字符串后面加“..."
     * 非ASCII字符按2计算长度
     */
    public static String handleText(String text,int maxLengthLimited){
        if(TextUtils.isEmpty(text)){
            return text;
        }
        //限制长度
        int countLimited = maxLengthLimited;
        //当前长度
        int lenth = 0;
        //截取长度
        int index = 0;
        for (int i=0;i<text.length();i++){
            char c = text.charAt(i);
            if(c<128){
                lenth += 1;
            }else{
                lenth += 2;
            }
            //判断长度
            boolean shenqi=(countLimited==lenth)||(c>=128&&countLimited+1==lenth);
            if(shenqi){
                index = countLimited==lenth ? i+1 : i;
            }
        }
        if(lenth>countLimited){
            String substring = text.substring(0, index);
            return substring+"...";
        }
        return text;
    }
}
