/*
 * Turns a free-text search key into a greenDAO query over stored log rows for paging through them.
 * queryByKey first limits rows to the Network tag or to every other tag and caps the result at 20
 * rows. It then splits the key on '|' into parts that must all match. genWhereCondition turns each
 * part into either a field filter such as "level:Err", handled by getWhereCondByTag, or a
 * substring match on tag or message, and genLike builds the LIKE patterns.
 */
package com.cmcc.valrerex.foundation.log;

import com.alibaba.android.arouter.utils.TextUtils;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.LogItemDao;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBLogQueryHelper {

    private DBLogQueryHelper() {
    }

    /**
     * These are the field prefixes a search part may carry. isTag and getWhereCondByTag must be
     * kept in step when one is added.
     */
    private static final String LEVEL_TAG = "level";
    private static final String TAG_TAG = "tag";
    private static final String MESSAGE_TAG = "msg";
    private static final String TIME_TAG = "time";

    public static QueryBuilder<LogItem> queryByKey(String queryKey, boolean isNetworkTag) {
        QueryBuilder<LogItem> query = DBManager.getInstance(ApplicationContext.application)
                .getSession().getLogItemDao().queryBuilder();
        // The Network split matches how DBLogStrategy stores network records under that tag. The
        // limit of 20 is the page size; LogItem.searchByKey pages with an offset.
        query.where(isNetworkTag ? LogItemDao.Properties.Tag.eq("Network")
                : LogItemDao.Properties.Tag.notEq("Network")).limit(20);

        if (TextUtils.isEmpty(queryKey)) {
            return query;
        }

        // Example: "tag:Http|msg:timeout" gives Tag LIKE '%Http%' AND Message LIKE '%timeout%',
        // because where joins several conditions with AND.
        String[] split = queryKey.split("\\|");
        if (split.length == 1) {
            return query.where(genWhereCondition(query, split[0])).limit(20);
        } else {
            WhereCondition baseCondition = genWhereCondition(query, split[0]);
            List<WhereCondition> andPartList = new ArrayList<>();
            for (int i = 1; i < split.length; i++) {
                andPartList.add(genWhereCondition(query, split[i]));
            }
            WhereCondition[] partWhereCondition = new WhereCondition[andPartList.size()];
            andPartList.toArray(partWhereCondition);
            query.where(baseCondition, partWhereCondition);
            return query.limit(20);
        }
    }

    private static WhereCondition genWhereCondition(QueryBuilder<LogItem> query, String condition) {
        String[] conditions = condition.split(":");
        // A part without a colon, or whose prefix is not a known field, matches anywhere in tag or
        // message. "foo:bar" therefore searches for the literal text "foo:bar".
        if (conditions.length <= 1) {
            return query.or(LogItemDao.Properties.Tag.like(genLike(condition)),
                    LogItemDao.Properties.Message.like(genLike(condition)));
        } else {
            if (isTag(conditions[0])) {
                // The selection is everything after the first colon, so "msg:a:b" searches
                // messages for "a:b".
                return getWhereCondByTag(conditions[0], condition.substring(condition.indexOf(":") + 1));
            } else {
                return query.or(LogItemDao.Properties.Tag.like(genLike(condition)),
                        LogItemDao.Properties.Message.like(genLike(condition)));
            }
        }
    }

    private static QueryBuilder<LogItem> genWhereConditionInternal(QueryBuilder<LogItem> query, String condition) {
        String[] conditions = condition.split(":");
        if (conditions.length <= 1) {
            return query.whereOr(LogItemDao.Properties.Tag.like(genLike(condition)),
                    LogItemDao.Properties.Message.like(genLike(condition)));
        } else {
            if (isTag(conditions[0])) {
                query.where(getWhereCondByTag(conditions[0], condition.substring(condition.indexOf(":"))));
                return query.limit(20);
            } else {
                return query.whereOr(LogItemDao.Properties.Tag.like(genLike(condition)),
                        LogItemDao.Properties.Message.like(genLike(condition)));
            }
        }
    }

    private static WhereCondition getWhereCondByTag(String tag, String selection) {
        switch (tag) {
            case MESSAGE_TAG:
                return LogItemDao.Properties.Message.like(genLike(selection));
            case LEVEL_TAG:
                return LogItemDao.Properties.Level.like(genLike(selection));
            case TAG_TAG:
                return LogItemDao.Properties.Tag.like(genLike(selection));
            case TIME_TAG:
                // The time field compares instead of matching: "time:N" keeps rows whose time
                // column is greater than N, the epoch milliseconds stored by LogItem.
                return LogItemDao.Properties.Time.gt(selection);
            default:
                return LogItemDao.Properties.Message.like(genLike(selection));
        }
    }

    private static boolean isTag(String tag) {
        switch (tag) {
            case LEVEL_TAG:
            case TAG_TAG:
            case TIME_TAG:
            case MESSAGE_TAG:
                return true;
            default:
                return false;
        }
    }

    /**
     * Wraps the parts in % wildcards and joins several with colons: ("abc") becomes "%abc%" and
     * ("a", "b") becomes "%a:b%". The closing % overwrites the trailing colon.
     */
    private static String genLike(String... query) {
        if (query == null || query.length == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("%");
        for (int i = 0; i < query.length; i++) {
            stringBuilder.append(query[i]);
            stringBuilder.append(":");
        }
        stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "%");
        return stringBuilder.toString();
    }
}
