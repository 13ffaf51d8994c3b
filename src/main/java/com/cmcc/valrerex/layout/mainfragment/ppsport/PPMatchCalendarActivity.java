/*
 * Shows a month calendar of sports matches and the match list for one chosen day. initView wires
 * the calendar listeners and header buttons, and may jump to a date passed in through router
 * params. createDataObject builds a month query for the current month, and refreshUI receives its
 * result. That result, and each month reloaded by onMonthChange, goes through initMonthMatchData
 * to mark the days that have matches. Picking a marked day builds a yyyyMMdd string for
 * initMatchInToday, whose success leads to initListData setting an adapter and
 * querySubscribeStatus writing subscription state back into the same beans. The flags firstEnter
 * and firstEnterNotToday and the userSeletced fields are shared by the date-jump path and
 * onDateSelected.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.router.param.RouterParamsKey;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.bean.ppsport.SportSingleMatchBean;
import com.cmcc.valrerex.layout.view.calendar.CalendarView;
import com.cmcc.valrerex.player.bean.SubscribeBean;
import com.cmcc.valrerex.player.model.SubscribeObject;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日历类。
 */

@Route(path = "/layout/match_calendar")//壳体路径
public class PPMatchCalendarActivity extends BaseActivity implements
        CalendarView.OnYearChangeListener,
        CalendarView.OnDateSelectedListener,
        CalendarView.OnMonthChangeListener, SubscribeObject.SubscribeCallback {
    /**
     * Pattern for the day key sent to the day query; for example 21 November 2020 becomes
     * "20201121".
     */
    public static final String PP_SPORT_MATCH_LIST_DATE_FORMATER = "yyyyMMdd";//选取指定某一天比赛列表
    /**
     * Pattern for the month key, for example "202011". The month response body is also looked up
     * by this key.
     */
    public static final String PP_MATCH_CANLENDAR_DATE_FORMATER = "yyyyMM";//选取指定某一月的赛事列表

    /*****************赛事列表*****************/
    public RecyclerView mTodayMatchList;
    //是否是第一次进入界面标识
    public boolean firstEnter = true;
    //是否是第一次进入时候不是当前时间的标识
    public boolean firstEnterNotToday = false;
    /**
     * userSeletcedDay, userSeletcedYear and userSeletcedMonth hold the externally passed date.
     * They stay 0 until setupToScrollSelecteDate parses a date, and onDateSelected compares
     * selections against them.
     */
    public int userSeletcedDay = 0;
    private int userSeletcedYear = 0;
    private int userSeletcedMonth = 0;
    /**
     * Competition filter sent with both the day and month queries. initView overwrites it with the
     * "calendar_compid" param, which is null when that key is absent from the map.
     */
    public String competitionID = "all";

    //定义标题栏按钮
    private ImageView mBackIcon;//返回

    //按天查询出的赛事列表
    public PPSportSingleDayMatchObject dayMatchObject;
    //根据月份查询出有赛事的日期
    public PPMatchCanlendarObject canlendarObject;
    //自定义日历组件
    private CalendarView mCalendarView;
    private TextView mTvCurrentDay, mTvCurrentMonth, mTvGoLastMonth, mTvGoNextMonth;
    /**
     * Two-digit day keys used to read per-day entries of the month response. Keys past a month's
     * last day just yield empty strings and mark nothing.
     */
    public String[] mDayKeys = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
    /**
     * Current month in yyyyMM form, set when createDataObject runs.
     */
    public String date2Str;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_pp_match_calendar_main_view);

        mCalendarView = (CalendarView) findViewById(R.id.mg_calendarView);
        mTvCurrentDay = (TextView) findViewById(R.id.tv_current_day);
        mBackIcon = (ImageView) findViewById(R.id.iv_backImg);
        mTvCurrentMonth = (TextView) findViewById(R.id.tv_user_selecte_month);
        mTvGoLastMonth = (TextView) findViewById(R.id.tv_go_pre_month);
        mTvGoNextMonth = (TextView) findViewById(R.id.tv_go_next_month);
        mTodayMatchList = (RecyclerView) findViewById(R.id.rcy_match_list);

        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setWeekStarWithSun();
        MiguLinearLayoutManager manager = new MiguLinearLayoutManager(getApplicationContext(), 1, false);
        mTodayMatchList.setLayoutManager(manager);

        StringBuilder stringBuilder = new StringBuilder();
        // The header is only filled when the calendar reports a nonzero current month and day. The
        // month is zero-padded, for example year 2020 and month 3 give "2020年03月".
        if (mCalendarView.getCurMonth() != 0 && mCalendarView.getCurDay() != 0) {

            stringBuilder.append(String.valueOf(mCalendarView.getCurYear()))
                    .append("年")
                    .append(mCalendarView.getCurMonth() < 10 ? "0" + mCalendarView.getCurMonth() : String.valueOf(mCalendarView.getCurMonth()))
                    .append("月");


            mTvCurrentMonth.setText(stringBuilder.toString());
        }

        mTvCurrentDay.setText("今天");
        mTvCurrentDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Scrolls back to today and requests today's list directly, instead of waiting for
                // a selection callback.
                mCalendarView.scrollToCurrent();
                reqTodayMatchList();
            }
        });

        mTvGoLastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // The new month's marks are reloaded in onMonthChange, not here; the same holds
                // for the next-month button.
                mCalendarView.scrollToPre();
            }
        });

        mTvGoNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                mCalendarView.scrollToNext();
            }
        });

        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                PPMatchCalendarActivity.this.finish();
            }
        });


        /**************************************接收外部传递过来的用户选择的时间**********************************************/
        ActionBean.ParamBean paramBean = (ActionBean.ParamBean) RouterParams.getInstance().getParam(PPMatchCalendarActivity.class.getName(), RouterParamsKey.COMMON_DATA_KEY);

        // Without router params the page stays on the calendar's current date.
        if (paramBean != null && paramBean.extra != null) {
            HashMap<String, String> param = paramBean.extra;

            if (param == null || param.size() == 0) {
                return;
            }

            //获取用户从外部传递进来的时间
            String dateInfo = param.get("calendar_datestr");
            // competitionID is set before the jump because initMatchInToday, reached from
            // setupToScrollSelecteDate, reads it.
            String compId = param.get("calendar_compid");
            competitionID = compId;
            //设置界面滚动到指定日期
            setupToScrollSelecteDate(dateInfo);
        }

    }

    /**
     * 功能：设置界面滚动到用户指定的某一天
     * 接收的入参数格式：
     * 1、本年： "11月21日 周三"
     * 2、跨年：2020年"01月01日 周三"
     * <p>
     * 注：如果格式非1、2中所列，直接返回，keep界面不变
     *
     * @param dateInfo
     */
    private void setupToScrollSelecteDate(String dateInfo) {
        // Only strings containing both 月 and 日 are parsed; anything else leaves the page
        // unchanged.
        if (TextUtils.isEmpty(dateInfo) || !dateInfo.contains("月") || !dateInfo.contains("日")) {
            return;
        }

        try {
            // The year defaults to the current year, for strings that carry no 年.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            int month = 0;

            // For "2020年01月01日 周三", splitting on 年 gives "2020", splitting the rest on 月 gives
            // "01", and splitting on 日 gives "01", so year 2020, month 1 and day 1.
            if (dateInfo.contains("年")) {
                String[] yearStrArray = dateInfo.trim().split("年");
                String[] monthStrArray = yearStrArray[1].trim().split("月");
                String[] dayStrArray = monthStrArray[1].trim().split("日");

                year = Integer.parseInt(yearStrArray[0].trim().toString());
                month = Integer.parseInt(monthStrArray[0].trim().toString());
                userSeletcedDay = Integer.parseInt(dayStrArray[0].trim().toString());
            } else {
                // For "11月21日 周三", splitting on 月 gives "11" and then "21日 周三", which yields 21
                // after splitting on 日.
                String[] monthStrArray = dateInfo.trim().split("月");
                String[] dayStrArray = monthStrArray[1].trim().split("日");

                // A relative-day word in front of the month is dropped by skipping three
                // characters. For example, "今天 11" becomes "11", so the month is 11.
                if (monthStrArray[0].contains("昨天") || monthStrArray[0].contains("今天") || monthStrArray[0].contains("明天")) {
                    month = Integer.parseInt(monthStrArray[0].trim().toString().substring(3, monthStrArray[0].length()).trim().toString());
                } else {
                    month = Integer.parseInt(monthStrArray[0].trim().toString());
                }

                userSeletcedDay = Integer.parseInt(dayStrArray[0].trim().toString());

            }


            // Any part that parsed to zero or less ends the method without touching the page.
            if (year > 0 && month > 0 && userSeletcedDay > 0) {
                // Builds the yyyyMMdd key with zero padding, for example 2020, 1, 1 becomes
                // "20200101".
                StringBuilder stringBuilder = new StringBuilder("").append(String.valueOf(year))
                        .append(month < 10 ? "0" + month : String.valueOf(month))
                        .append(userSeletcedDay < 10 ? "0" + userSeletcedDay : userSeletcedDay);

                // Clearing firstEnter stops the first unmarked selection from loading today's
                // list. Setting firstEnterNotToday makes the next unmarked selection return once
                // without clearing the list.
                firstEnter = false;
                firstEnterNotToday = true;
                userSeletcedYear = year;
                userSeletcedMonth = month;
                // Clears the shown list so no previous day's matches stay visible while the new
                // request runs.
                mTodayMatchList.setAdapter(null);

                // The day request is issued before the calendar scrolls to the same date.
                initMatchInToday(stringBuilder.toString());//根据外部传递进来的日期 请求出对应的赛事列表
                mCalendarView.scrollToCalendar(year, month, userSeletcedDay, true);//跳转界面到外部传递进来的日期
            } else {
                return;
            }

        } catch (Exception e) {
            // A missing segment or a non-numeric part lands here and leaves the page as it was.
            // userSeletcedDay may already hold a parsed value at that point.
            e.printStackTrace();
        }
    }


    /**
     * 功能：根据选择的时间查询比赛列表
     *
     * @param selectedDate
     */
    private void initMatchInToday(String selectedDate) {
        // Each call replaces dayMatchObject, and the success callback renders whatever
        // dayMatchObject holds when it fires. On failure nothing happens, so a list cleared
        // beforehand stays empty.
        dayMatchObject = new PPSportSingleDayMatchObject(getNetworkManager(), selectedDate, competitionID, new PPSportSingleDayMatchObject.IGetAllDataFromServiceListener() {
            @Override
            public void onGetDataSuccess() {
                initListData();
            }

            @Override
            public void onGetDataFailed() {
            }
        });

        dayMatchObject.loadData();
    }

    /**
     * With no day object yet, it requests today's list and returns, and the request's success
     * comes back here. Otherwise it needs both stickyBeans and a date before building the adapter.
     */
    private void initListData() {
        if (dayMatchObject == null) {
            initMatchInToday(com.cmcc.valrerex.foundation.util.TimeUtil.date2Str(new Date(Calendar.getInstance().getTimeInMillis()), PP_SPORT_MATCH_LIST_DATE_FORMATER));
            return;

        } else {

            if (dayMatchObject.stickyBeans == null || TextUtils.isEmpty(dayMatchObject.getDate())) {
                return;
            }

            PPSportCalendarDayMatchAdapter calendarDayMatchAdapter = new PPSportCalendarDayMatchAdapter(this);
            calendarDayMatchAdapter.bindData(dayMatchObject.stickyBeans, true);
            // Gives the adapter the time last taken from a response header.
            calendarDayMatchAdapter.setServiceTime(ApplicationContext.serviceTimeFromResponseHeader);

            mTodayMatchList.setAdapter(calendarDayMatchAdapter);

            // The status query runs after the adapter is set, so its result can refresh the rows
            // already shown.
            querySubscribeStatus(dayMatchObject.stickyBeans);
        }
    }

    /**
     * 功能：查询订阅状态
     *
     * @param beanss
     */
    private void querySubscribeStatus(List<SportSingleMatchBean> beanss) {

        // Joins the ids of beans that have a match into a comma list, skipping beans without one.
        // For example, ids A and B give "A,B,", and the trailing comma is cut before the query is
        // sent.
        if (beanss != null) {
            String vodListStr = "";
            for (int i = 0; i < beanss.size(); i++) {
                if (beanss.get(i).getMatch() != null) {
                    vodListStr = vodListStr.concat(beanss.get(i).getMatch().getMgdbId() + ",");
                }
            }

            if (vodListStr.length() > 0) {
                SubscribeObject subscribeObject = new SubscribeObject(getNetworkManager());
                // The callback compares against this list and drops results if a newer day list
                // has replaced it in the meantime.
                final List<SportSingleMatchBean> queriedBeans = beanss;
                subscribeObject.setSubscribeCallback(new SubscribeObject.SubscribeCallback() {
                    @Override
                    public void onSuccess(int responseWhat, JSONObject json, List<SubscribeBean> sList) {
                        if (dayMatchObject != null && dayMatchObject.stickyBeans == queriedBeans) {
                            PPMatchCalendarActivity.this.onSuccess(responseWhat, json, sList);
                        }
                    }

                    @Override
                    public void onFail(int responseWhat, String errorCode) {
                        // Failures are forwarded without that check, and onFail does nothing.
                        PPMatchCalendarActivity.this.onFail(responseWhat, errorCode);
                    }
                });
                subscribeObject.querySubscribeStatusList(vodListStr.substring(0, vodListStr.length() - 1));
            }
        }
    }

    /**
     * Builds a marker entry for one day, with the scheme text from the month response and a fixed
     * grey scheme colour.
     */
    private com.cmcc.valrerex.layout.view.calendar.Calendar getSchemeCalendar(int year, int month, int day, String desc) {
        com.cmcc.valrerex.layout.view.calendar.Calendar calendar = new com.cmcc.valrerex.layout.view.calendar.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(Color.parseColor("#909089"));
        calendar.setScheme(desc);
        return calendar;
    }

    @Override
    protected BaseObject createDataObject() {
        // The initial month query always uses the current month.
        date2Str = com.cmcc.valrerex.foundation.util.TimeUtil.date2Str(new Date(Calendar.getInstance().getTimeInMillis()), PP_MATCH_CANLENDAR_DATE_FORMATER);
        return new PPMatchCanlendarObject(getNetworkManager(), date2Str, competitionID);
    }

    @Override
    public void refreshUI(BaseObject object, int requestWhat) {
        if (object == null) {
            return;
        }

        // The object is cast without a check, so it must be the PPMatchCanlendarObject from
        // createDataObject.
        canlendarObject = (PPMatchCanlendarObject) object;

        initMonthMatchData();

    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
        // Redraws the rows on return so any changed subscription state shows.
        if (mTodayMatchList.getAdapter() != null) {
            mTodayMatchList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public String getPageId() {
        return "SPORT_CALENDAR";
    }

    /**
     * 功能：查询当月有赛事的日期
     */
    private void initMonthMatchData() {

        HashMap<String, com.cmcc.valrerex.layout.view.calendar.Calendar> map = new HashMap<>();

        // Expects the response body to be keyed by yyyyMM and then by two-digit day, with a
        // non-empty string marking a day that has matches.
        if (canlendarObject.getData() != null && canlendarObject.getData().optJSONObject("body") != null) {

            JSONObject jsonObject = canlendarObject.getData().optJSONObject("body").optJSONObject(canlendarObject.getDate());

            String year = "";
            String month = "";
            String dayStr = "";
            // The date needs at least 5 characters. The first four are the year and the rest is
            // the month, so "202011" gives 2020 and 11, and "202002" gives month 2 via
            // Integer.valueOf.
            if (TextUtils.isEmpty(canlendarObject.getDate()) || canlendarObject.getDate().length() < 5) {
                return;
            }
            year = canlendarObject.getDate().substring(0, 4);
            month = canlendarObject.getDate().substring(4, canlendarObject.getDate().length());

            if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month)) {
                return;
            }

            for (int i = 0; i < mDayKeys.length; i++) {
                // If the month has no entry in the body, every day reads as empty, and an empty
                // map is still passed to setSchemeDate.
                dayStr = jsonObject == null ? "" : jsonObject.optString(mDayKeys[i]);

                if (!TextUtils.isEmpty(dayStr)) {
                    // The marker's own toString is used as the map key. Two equal markers are
                    // built, one for the key and one for the value.
                    map.put(getSchemeCalendar(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(mDayKeys[i]), dayStr).toString(),
                            getSchemeCalendar(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(mDayKeys[i]), dayStr));
                }
            }

            mCalendarView.setSchemeDate(map);
        }
    }

    public void reqTodayMatchList() {
        // Uses the calendar's current date, not the selected one, to build the yyyyMMdd key for
        // today.
        StringBuilder stringBuilder = new StringBuilder().append(mCalendarView.getCurYear())
                .append(mCalendarView.getCurMonth() < 10 ? "0" + mCalendarView.getCurMonth() : String.valueOf(mCalendarView.getCurMonth()))
                .append(mCalendarView.getCurDay() < 10 ? "0" + mCalendarView.getCurDay() : String.valueOf(mCalendarView.getCurDay()));
        mTodayMatchList.setAdapter(null);
        initMatchInToday(stringBuilder.toString());

    }

    //年份改变事件响应
    @Override
    public void onYearChange(int year) {
        // On a year change the header shows only the year, without the month.
        mTvCurrentMonth.setText(year + "");
    }

    //日历点击事件响应
    @Override
    public void onDateSelected(com.cmcc.valrerex.layout.view.calendar.Calendar calendar, boolean isClick) {
        if (calendar == null) {
            return;
        }

        // The header shows the selected year and zero-padded month, for example "2020年11月".
        StringBuilder stringBuilder = new StringBuilder("").append(String.valueOf(calendar.getYear()))
                .append("年")
                .append(calendar.getMonth() < 10 ? "0" + calendar.getMonth() : String.valueOf(calendar.getMonth())).append("月");

        mTvCurrentMonth.setText(stringBuilder.toString());

        // A non-empty scheme means the month response marked this day, so that day's list is
        // loaded.
        if (!TextUtils.isEmpty(calendar.getScheme())) {
            //查询某一天的赛事列表
            StringBuilder stringBuilder2 = new StringBuilder("").append(String.valueOf(calendar.getYear()))
                    .append(calendar.getMonth() < 10 ? "0" + calendar.getMonth() : String.valueOf(calendar.getMonth()))
                    .append(calendar.getDay() < 10 ? "0" + calendar.getDay() : String.valueOf(calendar.getDay()));

            mTodayMatchList.setAdapter(null);
            initMatchInToday(stringBuilder2.toString());

        } else {
            // For an unmarked day right after an external jump, the selection is skipped once so
            // the jumped-to list is kept.
            if (firstEnterNotToday) {
                firstEnterNotToday = false;
                return;
            }

            //如果不存在当天有比赛的信息，则默认选中日期期为今天，赛事列表为今日赛事列表
            if (firstEnter) {
                // For the first unmarked selection without an external date, today's list is
                // loaded and firstEnter is cleared.
                firstEnter = false;
                reqTodayMatchList();

            } else {

                // Later unmarked selections clear the list unless they equal the externally passed
                // date.
                if (calendar.getDay() != userSeletcedDay || calendar.getMonth() != userSeletcedMonth
                        || calendar.getYear() != userSeletcedYear) {
                    mTodayMatchList.setAdapter(null);
                }
            }
        }
    }

    //月份改变事件响应
    @Override
    public void onMonthChange(int year, int month) {
        StringBuilder stringBuilder = new StringBuilder("").append(String.valueOf(year))
                .append("年")
                .append(month < 10 ? "0" + month : String.valueOf(month)).append("月");

        mTvCurrentMonth.setText(stringBuilder.toString());


        //按月查询有赛事的日期
        StringBuilder stringBuilderMonth = new StringBuilder().append(String.valueOf(year)).append(month < 10 ? "0" + month : String.valueOf(month));

        // Until refreshUI has stored the month object, month changes only update the header.
        if (canlendarObject == null) {
            return;
        }

        // The object is reused for the new month, and this listener replaces the previous one each
        // time.
        canlendarObject.setDate(stringBuilderMonth.toString());
        canlendarObject.setListener(new PPMatchCanlendarObject.IOnGetDataFromVMSListener() {
            @Override
            public void onGetDataSuccess() {
                initMonthMatchData();
            }
        });
        canlendarObject.loadData();
    }

    //订阅回调方法
    @Override
    public void onSuccess(int responseWhat, JSONObject json, List<SubscribeBean> sList) {

        // For more than one bean, the body must hold a "subscribeStatus" array. Each entry sets
        // status 1 or 0 on the first bean whose match id equals its sourceId. For exactly one
        // bean, "isSubscribe" is read from the body itself, and for none nothing changes.
        if (json != null) {
            try {
                JSONObject newJsonObj = json.optJSONObject("body");
                if (dayMatchObject.stickyBeans.size() > 1) {
                    JSONArray mJsonArray = newJsonObj.optJSONArray("subscribeStatus");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject j = mJsonArray.optJSONObject(i);


                        String sourceId = j.optString("sourceId", "");
                        boolean isSubscribe = j.optBoolean("isSubscribe", false);


                        for (int n = 0; n < dayMatchObject.stickyBeans.size(); n++) {
                            if (dayMatchObject.stickyBeans.get(n).getMatch() != null
                                    && sourceId.equals(dayMatchObject.stickyBeans.get(n).getMatch().getMgdbId())) {
                                if (isSubscribe) {
                                    dayMatchObject.stickyBeans.get(n).getMatch().setSubscribeStatus(1);
                                } else {
                                    dayMatchObject.stickyBeans.get(n).getMatch().setSubscribeStatus(0);
                                }

                                break;
                            }
                        }
                    }

                } else {
                    if (dayMatchObject.stickyBeans.size() > 0) {

                        if (dayMatchObject.stickyBeans.get(0).getMatch() != null) {
                            if (newJsonObj.optBoolean("isSubscribe", false)) {
                                dayMatchObject.stickyBeans.get(0).getMatch().setSubscribeStatus(1);
                            } else {
                                dayMatchObject.stickyBeans.get(0).getMatch().setSubscribeStatus(0);
                            }
                        }
                    }
                }
                // Redraws the list with the updated states. A null body or missing array throws
                // and is printed here.
                mTodayMatchList.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Subscription query failures are ignored, and the rows keep their current state.
     */
    @Override
    public void onFail(int responseWhat, String errorCode) {

    }
}
