/*
 * Defines one stored log row and the static operations around it. newItem creates rows for
 * DBLogStrategy. searchByKey and searchNetworkLog page through rows as RxJava observables built on
 * DBLogQueryHelper, and deleteHistoryLogs removes old rows with raw SQL. A row keeps its level as
 * text from level2String and its time as epoch milliseconds; for network entries the message is a
 * JSON-encoded NetworkLogContext.
 */
package com.cmcc.valrerex.foundation.log;

import android.util.Log;

import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.LogItemDao;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.StrUtils;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LogItem implements Displayable {

    private Long id;
    private long time;
    private String level;
    private long threadId;
    private String threadName;
    private String tag;
    private String message;

    /**
     * Full constructor that sets every column, including the database id; newItem leaves the id
     * null.
     */
    public LogItem(Long id, long time, String level, long threadId, String threadName, String tag, String message) {
        this.id = id;
        this.time = time;
        this.level = level;
        this.threadId = threadId;
        this.threadName = threadName;
        this.tag = tag;
        this.message = message;
    }

    public LogItem() {
    }

    /**
     * Stamps the row with the current time and turns the Android priority into its level name.
     */
    public static LogItem newItem(int priority, String tag, String logContext, long threadId, String threadName) {
        LogItem item = new LogItem();
        item.time = System.currentTimeMillis();
        item.threadId = threadId;
        item.threadName = threadName;
        item.tag = tag;
        item.level = level2String(priority);
        item.message = logContext;
        return item;
    }

    /**
     * Orders newest first. The query from queryByKey already holds at most 20 rows, so offsets 0,
     * 20 and 40 walk successive pages. The query runs on the io scheduler when subscribed.
     */
    public static Observable<List<LogItem>> searchByKey(String key, boolean isNetworkTag, int offset) {
        return DBLogQueryHelper.queryByKey(key, isNetworkTag)
                .orderDesc(LogItemDao.Properties.Time)
                .offset(offset)
                .rx()
                .list().subscribeOn(Schedulers.io());
    }

    public static Observable<List<NetworkLogContext>> searchNetworkLog(String key, int offset) {
        // Reuses searchByKey with the Network tag filter, so key and offset behave the same way,
        // and turns each row's JSON message back into a NetworkLogContext.
        return searchByKey(key, true, offset)
                .map(new Func1<List<LogItem>, List<NetworkLogContext>>() {
                    @Override
                    public List<NetworkLogContext> call(List<LogItem> logItems) {

                        Gson gson = new Gson();
                        List<NetworkLogContext> res = new ArrayList<>();
                        if (logItems == null) {
                            return res;
                        }
                        for (LogItem item : logItems) {
                            // Each message is the JSON that DBLogStrategy wrote for a network
                            // record. StrUtils.formatJson reformats the request and response
                            // bodies for display.
                            NetworkLogContext ctx = gson.fromJson(item.getMessage(), NetworkLogContext.class);
                            ctx.setRequestBody(StrUtils.formatJson(ctx.getRequestBody()));
                            ctx.setResponseBody(StrUtils.formatJson(ctx.getResponseBody()));
                            res.add(ctx);
                        }
                        try {
                            Thread.sleep(2000);
                        } catch (Exception ignore) {

                        }
                        return res;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes every row whose time is earlier than the given epoch-millisecond cutoff. The cutoff
     * is bound as a parameter, not joined into the SQL text.
     */
    public static void deleteHistoryLogs(long time) {
        DBManager.getInstance(ApplicationContext.application)
                .getMaster().getDatabase()
                .execSQL("delete from LOG_ITEM where "
                        + LogItemDao.Properties.Time.columnName
                        + " < ?", new Object[]{time});
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public ArrayList<String> buildDisplayableElements() {
        ArrayList<String> elements = new ArrayList<>();
        elements.add("时间");
        elements.add(TimeUtil.getExactlyStandardTime(time));
        elements.add("线程");
        // Shows the thread as name and id together, for example "main(1)".
        elements.add(threadName + "(" + threadId + ")");
        elements.add("Level");
        elements.add(level);
        elements.add("Tag");
        elements.add(tag);
        elements.add("详情");
        elements.add(message);

        return elements;
    }

    /**
     * Maps android.util.Log priorities to names. DEBUG and any unlisted value become "Debug", so a
     * search for "level:Debug" also covers unknown priorities.
     */
    private static String level2String(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "Verbose";
            case Log.INFO:
                return "Info";
            case Log.WARN:
                return "Warn";
            case Log.ERROR:
                return "Error";
            case Log.ASSERT:
                return "Assert";
            default:
                return "Debug";
        }
    }
}
