/*
 * Slices and parses date-time strings of the form "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss",
 * telling the two apart by whether the length is at least 18.
 */
package com.cmcc.valrerex.layout.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TeamsBallTimeUtils {

    /*
   时间格式化
    */
    public static String str2Time(String startTime) {
        String etTime;

        if(startTime.length()>=18) {
            // Index 10 is the space after the date, so "2018-07-25 14:10:00" gives " 14:10" with a
            // leading space.
            etTime = startTime.substring(10,startTime.length()-3);
            return etTime;
        }else{
            etTime = startTime.substring(10,startTime.length());
            return etTime;
        }


    }
    /*
    月日
     */

    public static String str2Day(String startTime) {

        String[] mtime = startTime.split(" ");
        String etStartTime = mtime[0];
        String[] etTimes = etStartTime.split("-");

        if(etTimes.length>=3) {
            // Example: "2018-07-25 14:10" splits to "2018-07-25", then into three parts, giving
            // "07月25日".
            return etTimes[1]+"月"+etTimes[2]+"日";
        }else {
            if(startTime.length()>=18) {
                etStartTime = startTime.substring(0, startTime.length()-8);
                return etStartTime;
            }else {
                etStartTime = startTime.substring(0, startTime.length()-5);
                return etStartTime;
            }


        }

    }

    /*
  格式化时间戳
   */
    public static Long str2Log(String dateStr, String format) {
        if (dateStr == null || dateStr.length() == 0)
            return null;
        if (dateStr.length() >= 18) {
            // The format argument is replaced by one chosen from the length, so the caller's value
            // has no effect.
            format = "yyyy-MM-dd HH:mm:ss";
        }else{
            format = "yyyy-MM-dd HH:mm";
        }
        //2018-07-25 14:10:00
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null for empty input or a parse failure; otherwise epoch milliseconds read in the
        // default time zone.
        return  date == null ? null : date.getTime();
    }

    public static Long  parseTime(String time){

        time = time.replace("[","");
        time = time.replace("]","");
        // Date(String) throws IllegalArgumentException when the text cannot be parsed.
        Date date=new Date(time);
        return  date.getTime();
    }
}
