/*
 * Records marketing-activity interactions (show, exposure, close, participation, prize and cancel)
 * by updating per-identity counters in a cached ActivityCache and logging a quality event for
 * each. Most methods follow one pattern: load the activity by code from CacheManager, build a new
 * one if none exists, change the ExposureInfo entries that CacheManager matches to the current
 * user or client id, save the activity back, then log. User id, client id and page id come from
 * the Globals singleton, so the page id set in Show is the one later events log. The only instance
 * state is the pending show runnable, which Show replaces and releaseListener interrupts.
 */
package com.zendarel.markingsdk.model;

import android.text.TextUtils;

import com.zendarel.markingsdk.cache.CacheManager;
import com.zendarel.markingsdk.cache.bean.ActivityCache;
import com.zendarel.markingsdk.listener.OnActivityExposeListener;
import com.zendarel.markingsdk.log.LogManager;
import com.zendarel.markingsdk.model.bean.EventBean;
import com.zendarel.markingsdk.model.manager.ActivityManager;
import com.zendarel.markingsdk.model.manager.InteractRecordManager;
import com.zendarel.markingsdk.util.Globals;
import com.zendarel.markingsdk.util.LogUtil;
import com.zendarel.markingsdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ViewInteractorModel implements IViewInteractor {

    /**
     * Holds the show task from the most recent Show call, so a newer call or releaseListener can
     * interrupt it.
     */
    private ViewShowRunnable mViewShowRunnable;

    /**
     * Package-private, so only classes in this package can create the interactor.
     */
    ViewInteractorModel() {

    }

    /**
     * Checks the listener first because it is the only way to report a failure. With no listener
     * the call is just logged and dropped; with a null bean or empty pageId the listener receives
     * onExposedFailed.
     */
    @Override
    public void Show(EventBean eventBean, OnActivityExposeListener activityExposeListener) {
        if (activityExposeListener == null) {
            LogUtil.d("OnActivityExposeListener or EventBean is null or pageId is null!");
            return;
        }
        if (eventBean == null || TextUtils.isEmpty(eventBean.pageId)) {
            activityExposeListener.onExposedFailed("OnActivityExposeListener or EventBean is null or pageId is null!");
            return;
        }
        // Stores the page id globally before the task starts, so close, join, expose and cancel
        // log this page.
        Globals.getInstance().setPageId(eventBean.pageId);
        // Interrupts any earlier show task so only the newest request stays pending.
        if (mViewShowRunnable != null) {
            mViewShowRunnable.interrupt();
        }
        mViewShowRunnable = new ViewShowRunnable(eventBean, activityExposeListener);
    }


    /**
     * 营销活动展示
     *
     * @param version 营销活动编码
     */
    @Override
    public void expose(String version) {
        // Exposure times are stored in seconds, and the same value stamps every field updated
        // below.
        long currentTime = TimeUtil.getCurrentTimeToSecond();
        CacheManager.getInstance().saveLastExposedTime(currentTime);
        ActivityCache activityCache = CacheManager.getInstance().getActivityByCode(version);
        // Even when the activity is not cached, it is still exposed and saved, with exposure info
        // created for the current user and client.
        if (activityCache == null) {
            //缓存为空时，还是曝光营销活动
            activityCache = new ActivityCache();
            activityCache.setActivityCode(version);
            activityCache.setExposureInfos(CacheManager.getInstance().createExposureInfo(Globals.getInstance().getUserId(), Globals.getInstance().getClientId()));
        }
        List<ActivityCache.ExposureInfo> exposureInfoList = activityCache.getExposureInfos();
        // Only the entries matched to the current client and user id are updated; if none match,
        // the activity is saved with its counters unchanged.
        List<ActivityCache.ExposureInfo> exposureInfos = CacheManager.getInstance().getExposureInfoByUserId(exposureInfoList, Globals.getInstance().getClientId(), Globals.getInstance().getUserId());
        if (exposureInfos != null && exposureInfos.size() > 0) {
            for (ActivityCache.ExposureInfo info : exposureInfos) {
                int showCount = info.getShowCounts();
                boolean isCurrentPeriod = isCurrentPeriod(activityCache, info.getFirstShowTime(), currentTime);
                // Example: showCounts 3, periodShowCounts 2, still inside the period, gives
                // periodShowCounts 3 and showCounts 4. Outside the period, periodShowCounts resets
                // to 1, firstShowTime becomes now, and showCounts still becomes 4.
                if (showCount > 0 && isCurrentPeriod) {
                    //同一周期内且全局展示次数大于零时展示时，次数加1
                    int periodShowCount = info.getPeriodShowCounts();
                    info.setPeriodShowCounts(++periodShowCount);
                } else {
                    //不同周期内或者全局展示次数为0时，首次展示次数更新为1，首次展示时间更新
                    info.setPeriodShowCounts(1);
                    info.setFirstShowTime(currentTime);
                }
                //全局展示次数全部+1
                info.setShowCounts(++showCount);
                //每次展示完更新最后一次展示时间
                info.setLastShowTime(currentTime);
            }
        }
        // Saved on every path, including a newly built activity whose exposure entries went
        // unchanged.
        CacheManager.getInstance().saveActivity(activityCache);
        LogManager.logQualityEvent("MARKETING_EXPOSE", activityCache.getActivityCode(), activityCache.getActivityVersion(), Globals.getInstance().getUserId(), Globals.getInstance().getPageId(), "");
    }

    /**
     * 判断营销活动展示次数是否在首次展示时间指定周期内
     *
     * @param activityCache  缓存的营销活动
     * @param currentTime 当前展示的时间
     * @return true则为同一周期内
     */
    private boolean isCurrentPeriod(ActivityCache activityCache, long firstShowTimeMillis, long currentTime) {
        // firstShowTimeMillis is compared with currentTime, which expose passes in seconds, so
        // both must use the same unit.
        if (activityCache == null || currentTime == 0) {
            //异常情况，先返回true
            return true;
        }

        if (firstShowTimeMillis == 0) {
            //为首次展示，返回false
            return false;
        }

        String periodUnit = activityCache.getCalendarPeriodUnit();
        if (TextUtils.isEmpty(periodUnit)) {
            // With no calendar unit, the period is a plain span: firstShow 1000, now 1500,
            // periodTime 600 gives 500 < 600, so it is the same period. At exactly 600 elapsed the
            // period has ended.
            return currentTime - firstShowTimeMillis >= activityCache.getPeriodTime() ? false : true;
        }
        // The calendar period count is checked against the week or month difference TimeUtil
        // computes, or the difference of calendar years. Example for YEAR: years differing by 1
        // with periodValue 1 gives 1 >= 1, so it is a new period.
        long periodValue = activityCache.getCalendarPeriodTime();
        switch (periodUnit) {
            case "WEEK":
                return TimeUtil.compareMillisWeek(firstShowTimeMillis, currentTime) >= periodValue ? false : true;
            case "MONTH":
                return TimeUtil.compareMillisMonth(firstShowTimeMillis, currentTime) >= periodValue ? false : true;
            case "YEAR":
                return TimeUtil.getYearByMillis(currentTime) - TimeUtil.getYearByMillis(firstShowTimeMillis) >= periodValue ? false : true;
            default:
                break;
        }
        // An unknown unit counts as a new period, so expose resets the period count to 1.
        return false;
    }


    /**
     * 营销活动关闭
     *
     * @param version      营销活动编码
     * @param showDuration 营销活动展示停留时长
     */
    @Override
    public void close(String version, long showDuration) {
        // The close is recorded before the lookup, so it is kept even when no exposed activity
        // matches and no log is written.
        InteractRecordManager.getInstance().close(version, showDuration);
        JSONObject json = ActivityManager.getInstance().getExposedActivityByCode(version);
        if (json == null) {
            return;
        }
        // Code and version come from the exposed-activity JSON, not the cache; optString gives an
        // empty string for a missing key.
        LogManager.logQualityEvent("MARKETING_CLOSE", json.optString("activityCode"), json.optString("version"), Globals.getInstance().getUserId(), Globals.getInstance().getPageId(), "");
    }

    /**
     * 营销活动参与
     */
    @Override
    public void join(String version) {
        // Participation timestamps are stored in seconds, like exposure times.
        long currentTime = TimeUtil.getCurrentTimeToSecond();
        ActivityCache activityCache = CacheManager.getInstance().getActivityByCode(version);
        if (activityCache == null) {
            activityCache = new ActivityCache();
            activityCache.setActivityCode(version);
            //第一次，即activityCache为空，则不可能有上次数据，则需要新加一条地址信息
            //如果存在缓存营销活动对象，则数组中上次地址更新，这次的地址添加
            List<ActivityCache.ExposureInfo> exposureInfoList = new ArrayList<>();
            ActivityCache.ExposureInfo exposureInfo = new ActivityCache.ExposureInfo();
            // A new entry is keyed by user id if the user is logged in, otherwise by client id.
            if (!TextUtils.isEmpty(Globals.getInstance().getUserId())) {
                //用户已登录
                exposureInfo.setIdentify(Globals.getInstance().getUserId());
            } else {
                //用户未登录
                exposureInfo.setIdentify(Globals.getInstance().getClientId());
            }
            exposureInfo.setVisitCounts(1);
            exposureInfo.setLastVisitTime(currentTime);
            exposureInfoList.add(exposureInfo);
            activityCache.setExposureInfos(exposureInfoList);
        } else {
            //有上一次缓存，进行累加
            List<ActivityCache.ExposureInfo> exposureInfoList = activityCache.getExposureInfos();
            // Existing activities only update the matched entries; with no match nothing changes,
            // but the activity is still saved and logged.
            List<ActivityCache.ExposureInfo> exposureInfos = CacheManager.getInstance().getExposureInfoByUserId(exposureInfoList, Globals.getInstance().getClientId(), Globals.getInstance().getUserId());
            if (exposureInfos != null && exposureInfos.size() > 0) {
                for (ActivityCache.ExposureInfo info : exposureInfos) {
                    //同一地址实时更新参与时间、参与次数
                    int visitCounts = info.getVisitCounts();
                    info.setVisitCounts(++visitCounts);
                    info.setLastVisitTime(currentTime);
                }
            }
        }
        CacheManager.getInstance().saveActivity(activityCache);
        LogManager.logQualityEvent("MARKETING_CLICK", activityCache.getActivityCode(), activityCache.getActivityVersion(), Globals.getInstance().getUserId(), Globals.getInstance().getPageId(), "");
    }

    /**
     * 有奖营销活动中奖
     */
    @Override
    public void prize(String version, String pageId) {
        // prize does not stamp a time; it only counts wins for each identity.
        ActivityCache activityCache = CacheManager.getInstance().getActivityByCode(version);
        if (activityCache == null) {
            activityCache = new ActivityCache();
            activityCache.setActivityCode(version);
            //第一次，即activityCache为空，则不可能有上次数据，则需要新加一条地址信息
            List<ActivityCache.ExposureInfo> exposureInfoList = new ArrayList<>();
            ActivityCache.ExposureInfo exposureInfo = new ActivityCache.ExposureInfo();
            if (!TextUtils.isEmpty(Globals.getInstance().getUserId())) {
                //用户已登录
                exposureInfo.setIdentify(Globals.getInstance().getUserId());
            } else {
                //用户未登录
                exposureInfo.setIdentify(Globals.getInstance().getClientId());
            }
            // A new activity starts at one prize and leaves its other counters at their defaults.
            exposureInfo.setPrizedCounts(1);
            exposureInfoList.add(exposureInfo);
            activityCache.setExposureInfos(exposureInfoList);
        } else {
            List<ActivityCache.ExposureInfo> exposureInfoList = activityCache.getExposureInfos();
            List<ActivityCache.ExposureInfo> exposureInfos = CacheManager.getInstance().getExposureInfoByUserId(exposureInfoList, Globals.getInstance().getClientId(), Globals.getInstance().getUserId());
            if (exposureInfos != null && exposureInfos.size() > 0) {
                // Each matched entry gains one prize; with no match the counts stay the same.
                for (ActivityCache.ExposureInfo info : exposureInfos) {
                    int prizedCount = info.getPrizedCounts();
                    info.setPrizedCounts(++prizedCount);
                }
            }
        }
        CacheManager.getInstance().saveActivity(activityCache);
        // Logs the pageId passed by the caller, not the global page id the other events use.
        LogManager.logQualityEvent("MARKETING_PRIZE", activityCache.getActivityCode(), activityCache.getActivityVersion(), Globals.getInstance().getUserId(), pageId, "");
    }

    @Override
    public void cancel(String version) {
        // cancel changes no counters; it only logs a close event, and only for an activity already
        // in the cache.
        ActivityCache activityCache = CacheManager.getInstance().getActivityByCode(version);
        if (activityCache == null) {
            return;
        }
        // Uses the same event name as close, so cancel and close look alike in the quality log.
        LogManager.logQualityEvent("MARKETING_CLOSE", activityCache.getActivityCode(), activityCache.getActivityVersion(), Globals.getInstance().getUserId(), Globals.getInstance().getPageId(), "");
    }

    /**
     * Interrupts the pending show task but keeps the reference; a later Show interrupts it again
     * before replacing it.
     */
    void releaseListener() {
        if (mViewShowRunnable != null) {
            mViewShowRunnable.interrupt();
        }
    }
}
