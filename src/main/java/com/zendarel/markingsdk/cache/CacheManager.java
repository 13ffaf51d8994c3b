/*
 * Keeps a list of cached activity records in memory. The list is loaded from a disk cache at init
 * and written back as one JSON string on a background handler. init stores a weak context, reads
 * the "CACHE_ACTIVITIES" entry with Gson, and creates the write handler. saveActivity inserts or
 * replaces a record and posts a save message, whose handler serializes the whole list. Other
 * single values, the js engine version and the last exposure time, are read and written
 * synchronously. init must run before any method that touches mActivities or mHandler, since both
 * are null until then.
 */
package com.zendarel.markingsdk.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendarel.markingsdk.cache.bean.ActivityCache;
import com.zendarel.markingsdk.thread.WriteRunnable;
import com.zendarel.markingsdk.util.ACache;
import com.zendarel.markingsdk.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缓存管理类
 */

public class CacheManager {

    /**
     * The only message code the write handler acts on; any other code is ignored.
     */
    private static final int WHAT_MSG_SAVE_ACTIVITY = 0;

    /**
     * Held weakly so the cache does not keep the Context alive. Once it is collected, getContext
     * returns null and the saveActivity overloads return early.
     */
    private WeakReference<Context> mWeakContext;
    /**
     * Bound to the write thread's looper, so disk writes run off the caller's thread.
     */
    private Handler mHandler;
    private WriteRunnable mWriteRunnable;
    /**
     * Copy-on-write, so the write thread can serialize a snapshot while other threads add or
     * replace records without ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ActivityCache> mActivities;
    private Gson mGson = new Gson();

    /**
     * Holder idiom: the singleton is created lazily, on first getInstance, and class loading makes
     * that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final CacheManager HOLDER = new CacheManager();
    }

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    public void init(Context context) {
        this.mWeakContext = new WeakReference<>(context);
        // getActivities can return null when nothing is cached and the list was never created, so
        // the fallback below supplies an empty list. A later init keeps an existing non-empty list
        // instead of reloading it.
        mActivities = getActivities();
        if (mActivities == null) {
            mActivities = new CopyOnWriteArrayList<>();
        }
        initWriteThread();
    }

    private void initWriteThread() {
        mWriteRunnable = new WriteRunnable();
        mHandler = new Handler(mWriteRunnable.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Each message triggers a full rewrite of the list, so several saves in a row each
                // write the whole list.
                switch (msg.what) {
                    case WHAT_MSG_SAVE_ACTIVITY:
                        saveActivitiesToDisk();
                        break;
                }
                // Returning false lets Handler's own handleMessage also run after this callback.
                return false;
            }
        });
    }

    private Context getContext() {
        if (mWeakContext == null) {
            return null;
        }
        return mWeakContext.get();
    }

    /**
     * Returns the first record with this code. An empty code gives null, and null entries are
     * skipped.
     */
    public ActivityCache getActivityByCode(String activityCode) {
        if (TextUtils.isEmpty(activityCode)) {
            return null;
        }
        for (ActivityCache activityCache : mActivities) {
            if (activityCache != null && activityCode.equals(activityCache.getActivityCode())) {
                return activityCache;
            }
        }
        return null;
    }


    public String getActivityJSONString() {
        Context context = getContext();
        if (getContext() == null) {
            return null;
        }
        ACache aCache = ACache.get(context);
        return aCache.getAsString("CACHE_ACTIVITIES");
    }

    /**
     * A non-empty list in memory is returned as is, without reading disk. Bad JSON is printed and
     * ignored, which leaves the current list unchanged.
     */
    private CopyOnWriteArrayList<ActivityCache> getActivities() {
        if (mActivities != null && mActivities.size() > 0) {
            return mActivities;
        }
        String jsonString = getActivityJSONString();
        if (TextUtils.isEmpty(jsonString)) {
            return mActivities;
        }
        List<ActivityCache> activityCacheImpls = null;
        try {
            // The TypeToken subclass carries the generic type List<ActivityCache>, so Gson builds
            // ActivityCache elements.
            activityCacheImpls = mGson.fromJson(jsonString, new TypeToken<List<ActivityCache>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activityCacheImpls != null) {
            if (mActivities != null) {
                // Replaced rather than merged: the list ends up holding exactly the records parsed
                // from disk.
                mActivities.clear();
            } else {
                mActivities = new CopyOnWriteArrayList<>();
            }
            mActivities.addAll(activityCacheImpls);
        }
        return mActivities;
    }

    /**
     * This overload does not copy the given records into mActivities. A non-empty argument only
     * schedules a rewrite of the current list.
     */
    public void saveActivity(List<ActivityCache> activityCacheImpls) {
        if (getContext() == null) {
            return;
        }
        if (activityCacheImpls != null && activityCacheImpls.size() > 0) {
            mHandler.sendEmptyMessage(WHAT_MSG_SAVE_ACTIVITY);
        }
    }

    public void saveActivity(ActivityCache activityCacheImpl) {
        if (getContext() == null) {
            return;
        }
        if (activityCacheImpl != null) {
            // A record with an empty code gets -1 and is appended, so several such records can
            // build up.
            int index = containsActivity(activityCacheImpl.getActivityCode());
            if (index != -1) {
                mActivities.set(index, activityCacheImpl);
            } else {
                mActivities.add(activityCacheImpl);
            }
        }
        // Posted even when the argument is null, so the current list is rewritten anyway.
        mHandler.sendEmptyMessage(WHAT_MSG_SAVE_ACTIVITY);
    }

    /**
     * Index of the first record with this code, or -1 for an empty code or no match.
     */
    private int containsActivity(String activityCode) {
        if (TextUtils.isEmpty(activityCode)) {
            return -1;
        }
        int size = mActivities.size();
        for (int i = 0; i < size; i++) {
            ActivityCache activityCacheImpl = mActivities.get(i);
            if (activityCacheImpl != null && activityCode.equals(activityCacheImpl.getActivityCode())) {
                return i;
            }
        }
        return -1;
    }

    public void removeActivity(ActivityCache activityCacheImpl) {
        if (activityCacheImpl != null) {
            // Matched with ActivityCache.equals. No save is posted, so the removal reaches disk
            // only with the next save message.
            mActivities.remove(activityCacheImpl);
        }
    }


    // 从曝光信息中筛选出当前用户的记录
    public List<ActivityCache.ExposureInfo> getExposureInfoByUserId(
            List<ActivityCache.ExposureInfo> infos, String userId, String currentUserLoginId) {
        List<ActivityCache.ExposureInfo> list = new ArrayList<>();
        if (infos == null || infos.size() == 0) {
            return list;
        }
        for (ActivityCache.ExposureInfo exposureInfo : infos) {
            if (exposureInfo == null || TextUtils.isEmpty(exposureInfo.getIdentify())) {
                continue;
            }
            // An entry is added at most once, even if it matches both ids, because of the else-if.
            // With identities [L1, u1, x], userId "u1" and login id "L1", the result is [L1, u1].
            if (!TextUtils.isEmpty(currentUserLoginId)
                    && exposureInfo.getIdentify().equals(currentUserLoginId)) {
                list.add(exposureInfo);
            } else if (!TextUtils.isEmpty(userId)
                    && exposureInfo.getIdentify().equals(userId)) {
                list.add(exposureInfo);
            }
        }
        return list;
    }

    private void saveActivitiesToDisk() {
        try {
            // Serializes the whole list each time. An exception is printed and dropped, and the
            // write is not retried.
            String jsonActivities = mGson.toJson(mActivities);
            ACache aCache = ACache.get(getContext());
            aCache.put("CACHE_ACTIVITIES", jsonActivities);
            LogUtil.d("saveActivitiesToDisk success!----" + jsonActivities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存js引擎版本
     */
    public void saveJsEngineVersion(String version) {
        // An empty version is ignored, so the last stored value stays.
        if (TextUtils.isEmpty(version)) {
            return;
        }
        try {
            ACache aCache = ACache.get(getContext());
            aCache.put("CACHE_JSVERSION", version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存的js引擎版本，出错时返回null
     */
    public String getJsEngineVersion() {
        String jsVersion = null;
        try {
            ACache aCache = ACache.get(getContext());
            jsVersion = aCache.getAsString("CACHE_JSVERSION");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsVersion;
    }

    public void saveLastExposedTime(long lastExposedTime) {
        try {
            ACache aCache = ACache.get(getContext());
            // Stored as a decimal string and parsed back by getLastExposedTime.
            aCache.put("CACHE_LAST_EXPOSE_TIME", lastExposedTime + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getLastExposedTime() {
        long lastExposedTime = 0;
        try {
            ACache aCache = ACache.get(getContext());
            String lastExposedTimeStr = aCache.getAsString("CACHE_LAST_EXPOSE_TIME");
            if (!TextUtils.isEmpty(lastExposedTimeStr)) {
                // A stored value that is not a number throws NumberFormatException, which is
                // caught, so 0 means either nothing stored or an unreadable value.
                lastExposedTime = Long.parseLong(lastExposedTimeStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastExposedTime;
    }


    /**
     * For a new activity code, creates and saves a record with both ids. For a known code, appends
     * userId to that record's exposure list unless it is already there.
     */
    public void saveExposedActivityCache(JSONObject activityJson, String userId, String currentUserLoginId) {
        if (activityJson == null) {
            return;
        }
        try {
            String activityCode = activityJson.optString("activityCode");
            if (getInstance().containsActivity(activityCode) == -1) {
                ActivityCache activity = new ActivityCache();
                activity.setActivityCode(activityCode); // 活动编号
                activity.setActivityVersion(activityJson.optString("version")); // 活动版本号
                // optLong gives 0 when the field is missing or not numeric, so these times default
                // to 0.
                activity.setStartTime(activityJson.optLong("startTime")); // 活动有效期开始时间
                activity.setEndTime(activityJson.optLong("endTime")); // 活动有效期结束时间
                JSONArray onlinePoints = activityJson.optJSONArray("onlinePoints");
                if (onlinePoints != null && onlinePoints.length() > 0) {
                    // Only the first online point is read; any later points are ignored.
                    JSONObject onlinePoint = onlinePoints.optJSONObject(0);
                    if (onlinePoint != null) {
                        JSONObject pointEffect = onlinePoint.optJSONObject("pointEffect");
                        if (pointEffect != null) {
                            activity.setPeriodTime(pointEffect.optLong("periodTime")); // 展示周期
                            activity.setCalendarPeriodTime(pointEffect.optLong("calendarPeriodTime")); // 活动周期
                            activity.setCalendarPeriodUnit(pointEffect.optString("calendarPeriodUnit")); // 活动展示周期的时间单位
                        }
                    }
                }

                activity.setExposureInfos(createExposureInfo(userId, currentUserLoginId));

                getInstance().saveActivity(activity);

            } else {
                ActivityCache activityCache = getInstance().getActivityByCode(activityCode);
                List<ActivityCache.ExposureInfo> exposureInfo = activityCache.getExposureInfos();
                // An existing empty or missing exposure list gets the user appended as well.
                if (TextUtils.isEmpty(userId)) {
                    // The login id is not used on this path, and an empty userId leaves the record
                    // unchanged.
                    return;
                }
                if (exposureInfo == null) {
                    exposureInfo = new ArrayList<>();
                }
                for (ActivityCache.ExposureInfo item : exposureInfo) {
                    // Each stored item needs a non-null identify. Otherwise equals throws, the
                    // catch below absorbs it, and nothing is saved.
                    if (item.getIdentify().equals(userId)) {
                        return;
                    }
                }
                // 来到这里 说明相同活动列表中并没有当前用户的相关记录
                ActivityCache.ExposureInfo activityExposureInfo = new ActivityCache.ExposureInfo();
                activityExposureInfo.setIdentify(userId);
                exposureInfo.add(activityExposureInfo);
                activityCache.setExposureInfos(exposureInfo);
                // The code already exists, so saveActivity replaces the record at its index and
                // posts a disk write.
                saveActivity(activityCache);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each id is added only when non-empty. The login id comes first, then userId: ("u1", "L1")
     * gives [L1, u1], and ("u1", "") gives [u1].
     */
    public List<ActivityCache.ExposureInfo> createExposureInfo(String userId, String currentUserLoginId) {
        List<ActivityCache.ExposureInfo> list = new ArrayList<ActivityCache.ExposureInfo>();
        if (!TextUtils.isEmpty(currentUserLoginId)) {
            ActivityCache.ExposureInfo exposureInfo = new ActivityCache.ExposureInfo();
            exposureInfo.setIdentify(currentUserLoginId);
            list.add(exposureInfo);
        }
        if (!TextUtils.isEmpty(userId)) {
            ActivityCache.ExposureInfo exposureInfo = new ActivityCache.ExposureInfo();
            exposureInfo.setIdentify(userId);
            list.add(exposureInfo);
        }
        return list;
    }

}
