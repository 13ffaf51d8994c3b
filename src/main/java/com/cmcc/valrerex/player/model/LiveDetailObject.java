/*
 * Keeps an eight-day program guide for one channel. The constructor builds a list of day entries,
 * each with a display name and a yyyyMMdd value, and loadData asks the server for one day's
 * programs by id and day value. getLiveDetailBean merges the latest cached reply into that list.
 * It copies content onto the entry whose name matches the reply's first day. The list must exist
 * before loadData runs, because the one-argument getProgram reads its second entry.
 */
package com.cmcc.valrerex.player.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.LiveDetailBean;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LiveDetailObject extends CachedObject {
    public static final int TAG_GET_PROGRAM = 2;

    private static final String API_PROGRAM = "live/v2/tv-programs-data/";

    private String mId;
    private LiveDetailBean mLiveDetailBean;

    public LiveDetailObject(NetworkManager networkManager, String id) {
        super(networkManager);
        mId = id;

        initLiveDetailBean();
    }

    @Override
    public void loadData() {
        getProgram(mId);
    }

    /**
     * 更新节目单
     */
    public void getProgram(String id) {
        // Entry 1 is today. The build loop starts with j = 1 (tomorrow) at entry 0 and lowers j by
        // one per entry, so entry 1 has j = 0 and entry 7 has j = -6.
        getProgram(id, mLiveDetailBean.getBody().getProgram().get(1).getProgramValue());
    }

    /**
     * 更新节目单
     */
    public void getProgram(String id, String value) {
        get(API_PROGRAM + id + "/" + value, null, TAG_GET_PROGRAM);
    }

    public LiveDetailBean getLiveDetailBean() {
        // Re-merges on every call, so the returned bean reflects whatever reply getData currently
        // holds.
        updateLiveDetailBean();
        return mLiveDetailBean;
    }

    private void initLiveDetailBean() {
        mLiveDetailBean = new LiveDetailBean();
        LiveDetailBean.BodyBean bodyBean = new LiveDetailBean.BodyBean();
        List<LiveDetailBean.BodyBean.ProgramBean> list = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        // Its output becomes programName, the key that updateLiveDetailBean matches reply days
        // against. A reply day only merges if its name equals this formatted text.
        SimpleDateFormat sdf1 = new SimpleDateFormat(ApplicationContext.application.getString(R.string.mgplayer_date_format_str1));
        Date date;
        // 从明天开始，依次往前共8天
        int j = 1;
        for (int i = 0; i < 8; i++) {
            String dateStr;
            String dateStr1;
            date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar is lenient by default, so a day outside the month rolls over. On the first
            // of a month, j = -1 gives day 0, which becomes the previous month's last day.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + j);

            dateStr = sdf.format(calendar.getTime());
            dateStr1 = sdf1.format(calendar.getTime());
            LiveDetailBean.BodyBean.ProgramBean programBean = new LiveDetailBean.BodyBean.ProgramBean();
            programBean.setProgramName(dateStr1);
            programBean.setProgramValue(dateStr);
            list.add(programBean);
            j--;
        }

        bodyBean.setProgram(list);
        mLiveDetailBean.setBody(bodyBean);
    }

    public void updateLiveDetailBean() {
        if (getData() != null) {
            String value = getData().toString();
            try {
                Gson gson = new Gson();
                LiveDetailBean liveDetailBean = gson.fromJson(value, LiveDetailBean.class);
                if (liveDetailBean != null && liveDetailBean.getBody() != null && liveDetailBean.getBody().getProgram() != null && liveDetailBean.getBody().getProgram().size() > 0) {
                    for (int i = 0; i < mLiveDetailBean.getBody().getProgram().size(); i++) {
                        LiveDetailBean.BodyBean.ProgramBean programBean = mLiveDetailBean.getBody().getProgram().get(i);

                        // Only the reply's first day is used. Its content goes to each list entry
                        // with an equal name, and entries that match nothing keep any content from
                        // earlier merges.
                        LiveDetailBean.BodyBean.ProgramBean programData = liveDetailBean.getBody().getProgram().get(0);
                        if (TextUtils.equals(programData.getProgramName(), programBean.getProgramName())) {
                            mLiveDetailBean.getBody().getProgram().get(i).setContent(programData.getContent());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
