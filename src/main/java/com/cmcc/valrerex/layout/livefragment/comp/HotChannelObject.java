/*
 * Requests the hot-channel playbill for one period and keeps only the entries whose play times fit
 * that period. The period chooses both the request path in loadData and the time test in
 * doParseResult. parseResult stores the result in hotChannelList, which getHotChannelList then
 * returns.
 */
package com.cmcc.valrerex.layout.livefragment.comp;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.livefragment.bean.HotChannelBodyBean;
import com.cmcc.valrerex.layout.livefragment.bean.HotChannelItemBean;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HotChannelObject extends SectionObject{

    private List<HotChannelBodyBean> hotChannelList;
    /**
     * Expected to be "0", "1" or "2", and it must not be null, because getType switches on it and
     * a switch on a null String throws.
     */
    private String period;

    public HotChannelObject(NetworkManager networkManager, String period) {
        super(networkManager);
        this.period = period;
    }

    @Override
    public boolean hasMoreData() {
        // loadData sends one fixed request with no page position, so there is no next page.
        return false;
    }

    @Override
    public void loadData() {
        String type = getType();
        // Periods other than "0", "1" and "2" give an empty type, so nothing is requested.
        if(TextUtils.isEmpty(type)){
            return ;
        }
        // Period "1" gives "live/v2/classifyPlaybill/LIVE".
        String templetId = String.format("live/v2/classifyPlaybill/%s",type);
        get(templetId,null,0);
    }

    private String getType(){
        String type = "";
        switch (period){
            case "0":type = "TRAILER";break;
            case "1":type = "LIVE";break;
            case "2":type = "REVIEW";break;
        }
        return type;
    }

    @Override
    public JSONObject parseResult(int requestId, JSONObject data) {
        // A null response leaves hotChannelList unchanged; the base class still builds the
        // returned object.
        if(data !=null){
            doParseResult(data);
        }

        return super.parseResult(requestId, data);
    }

    private void doParseResult(JSONObject data) {
        Gson gson = new Gson();
        HotChannelItemBean jsonBean = gson.fromJson(data.toString(), HotChannelItemBean.class);
        // If Gson yields null or there is no body, the previous list is kept, and it may still be
        // null.
        if (jsonBean != null && jsonBean.body != null) {
            long currentTime = ApplicationContext.serviceTimeFromResponseHeader;
            // A fresh list replaces the old one whenever the body is present, even if it is empty.
            // Beans are added as they are.
            hotChannelList = new ArrayList<>();
            List<HotChannelBodyBean> list = jsonBean.body;
            // With start 1000 and end 2000, a current time of 999 counts as trailer, 1000 to 2000
            // counts as live with both ends included, and 2001 counts as review; any other period
            // leaves the list empty.
            if ("0".equals(period)) {
                for (HotChannelBodyBean bean : list) {
                    // Entries missing play or either time are skipped, even in periods where one
                    // of the times goes unread.
                    if (bean.play == null || bean.play.startTime == null || bean.play.endTime == null) {
                        continue;
                    }
                    long startTime = 0;
                    try {
                        startTime = TimeUtil.dateToStamp(bean.play.startTime);
                    } catch (ParseException e) {
                        // startTime stays 0 on failure, so the entry passes only if currentTime is
                        // below 0.
                        e.printStackTrace();
                    }
                    if (currentTime < startTime) {
                        hotChannelList.add(bean);
                    }
                }
            } else if ("1".equals(period)) {
                for (HotChannelBodyBean bean : list) {
                    if (bean.play == null || bean.play.startTime == null || bean.play.endTime == null) {
                        continue;
                    }
                    long startTime = 0;
                    long endTime = 0;
                    try {
                        startTime = TimeUtil.dateToStamp(bean.play.startTime);
                        endTime = TimeUtil.dateToStamp(bean.play.endTime);
                    } catch (ParseException e) {
                        // If startTime fails to parse, endTime is never parsed and both stay 0.
                        e.printStackTrace();
                    }
                    if (currentTime >= startTime && currentTime <= endTime) {
                        hotChannelList.add(bean);
                    }
                }
            } else if ("2".equals(period)) {
                for (HotChannelBodyBean bean : list) {
                    if (bean.play == null || bean.play.startTime == null || bean.play.endTime == null) {
                        continue;
                    }
                    long endTime = 0;
                    try {
                        endTime = TimeUtil.dateToStamp(bean.play.endTime);
                    } catch (ParseException e) {
                        // endTime stays 0 on failure, so the entry passes whenever currentTime is
                        // above 0.
                        e.printStackTrace();
                    }
                    if (currentTime > endTime) {
                        hotChannelList.add(bean);
                    }
                }
            }

        }
    }

    /**
     * Returns the stored list itself, which is null until a body has been parsed.
     */
    public List<HotChannelBodyBean> getHotChannelList() {
        return hotChannelList;
    }
}
