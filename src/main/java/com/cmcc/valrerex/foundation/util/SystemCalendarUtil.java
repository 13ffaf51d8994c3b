/*
 * Works with the system calendar provider through content URIs. It finds the first calendar's id
 * or creates a calendar as a sync adapter, inserts an event with a 5-minute alert reminder, and
 * deletes events whose description matches. addCalendarEvent chains the account lookup, event
 * insert and reminder insert, and each step stops silently when the one before fails. The queries
 * and inserts need the calendar read and write permissions at run time.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 手机系统日历工具类
 */
public class SystemCalendarUtil {
    /**
     * String forms of the Calendars, Events and Reminders content URIs, parsed anew at each use.
     */
    private static String CALANDER_URL = "content://com.android.calendar/calendars";
    private static String CALANDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";
    private static long ONE_HOUR = 60 * 1000;

    /**
     * 检查系统中是否有日历账户，返回第一个账户的id，没有则返回-1
     */
    public static int checkCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALANDER_URL), null, null, null, null);
        try {
            if (null == cursor) { // 查询返回空值
                return -1;
            }
            int count = cursor.getCount();
            // No sort order is given, so the first row is whatever order the provider returns.
            if (count > 0) { // 存在现有账户，取第一个账户的id返回
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * 添加账户
     */
    public static long addCalendarAccount(Context context) {
        String accountNo = "test";
        String accountPwd = "test@gmail.com";
        String accountName = "测试账户";
        // When a signed-in user exists, the mobile value is used as the name, account name and
        // owner, and userNum as the display name.
        AuthUserBean authBean = ApplicationContext.getAuthUserBean();
        if(authBean != null) {
            accountNo = authBean.mobile;
            accountPwd = authBean.mobile;
            accountName = authBean.userNum;
        }
        final TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, accountNo);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountPwd);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange");
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, accountName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access, visibility and event sync make the new calendar show and accept events.
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountPwd);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALANDER_URL);
        // The provider lets only sync adapters create calendars, so the URI marks the caller as
        // one and repeats the account name and type that were put in the values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountPwd)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange")
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // The new calendar's id is taken from the returned URI, or -1 when the insert returns
        // null.
        return (result == null ? -1 : ContentUris.parseId(result));
    }

    /**
     * 检查是否存在账户，如果没有则添加
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // After a successful insert it queries again instead of using the returned id; with no
        // calendars before, the first row found is the new one.
        int i = checkCalendarAccount(context);
        if (i >= 0) {
            return i;
        } else {
            long addResult = addCalendarAccount(context);
            if (addResult >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 添加日历事件
     *
     * @param title   事件标题
     * @param content 事件内容
     * @param begin   开始时间，转换为long型传入
     * @param end     结束时间，转换为long型传入
     */
    public static void addCalendarEvent(Context context, String title, String content, long begin, long end) {
        int calanderId = checkAndAddCalendarAccount(context); // 获取日历账户的id
        if (calanderId < 0) { // 获取账户id失败直接返回，添加日历事件失败
            return;
        }

        ContentValues value = new ContentValues();
        value.put(CalendarContract.Events.TITLE, title);
        value.put(CalendarContract.Events.DESCRIPTION, content);
        value.put(CalendarContract.Events.CALENDAR_ID, calanderId);
        // begin and end are epoch milliseconds; the round trip through Calendar gives back the
        // same values.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(begin);
        long beginTime = cal.getTime().getTime();
        cal.setTimeInMillis(end);
        long endTime = cal.getTime().getTime();

        value.put(CalendarContract.Events.DTSTART, beginTime);
        value.put(CalendarContract.Events.DTEND, endTime);
        value.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        // The event time zone is fixed, whatever the device's zone is.
        value.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");  //时区

        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), value); // 添加事件
        if (newEvent == null) { // 添加日历事件失败直接返回
            return;
        }
        // 事件提醒的设定
        long id = ContentUris.parseId(newEvent);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, id);
        // 提前5分钟有提醒
        values.put(CalendarContract.Reminders.MINUTES, 5);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), values);
        // If the reminder insert fails, the event already inserted stays.
        if (uri == null) { // 添加事件提醒失败直接返回
            return;
        }
    }


    /**
     * 删除指定描述事件
     */
    public static void deleteCalendarEvent(Context context, String content) {
        // Queries every event in every calendar with no selection, and compares descriptions in
        // Java.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALANDER_EVENT_URL), null, null,
                null, null);
        try {
            if (eventCursor == null) {
                return;
            }

            if (eventCursor.getCount() > 0) {
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String description = eventCursor.getString(eventCursor
                            .getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    // A null or empty content matches nothing, so nothing is deleted.
                    if (!TextUtils.isEmpty(content)
                            && TextUtils.equals(content, description)) { // 判断描述符合的日历事件
                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID)); // 取得该事件的id
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALANDER_EVENT_URL), id);
                        // Each row is deleted through its own id URI, and the scan goes on, so
                        // every event whose description matches is removed.
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) { // 事件删除失败
                            return;
                        }
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }
}
