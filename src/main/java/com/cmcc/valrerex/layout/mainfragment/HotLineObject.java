/*
 * Drives one paged feed section described by a JSON section config and picks one of three request
 * routes from its dataSource and compStyle. Sources VOMS_NODE and POMS_NODE use a component-data
 * GET, style BLOCK_IMG_TXT-02 uses a JSON POST stream, and anything else uses a recommend-feed
 * GET. Responses land in setData (node sources) or parseResult: page 0 replaces items, and later
 * pages append only items whose pID is not yet in knowPIDs. Each batch starts helper requests
 * (view or hot counts, user info, follow state, short-video extras) that report back through the
 * BaseObjectListener callbacks. currentPage and hasMoreData together decide whether loadData and
 * loadMore do anything.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.download.LocationManager;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.FormatUtils;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.viewcount.HotCountObject;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.geekfragment.FollowStateObject;
import com.cmcc.valrerex.layout.geekfragment.UserInfoObject;
import com.cmcc.valrerex.layout.playerfragment.ShortVideoExtraObject;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotLineObject extends SectionObject implements BaseObjectListener {
    /**
     * Section config, read again on every call for dataSource, compStyle, compType, location and
     * searchCondition, so route choices follow its current contents.
     */
    public JSONObject section;
    public String type;
    /**
     * Compared only with the string "true"; when it matches, the POST route targets the period
     * endpoint instead of the event endpoint.
     */
    public String isArea;
    /**
     * True only when isArea is "true" and type is "hot"; set once in the constructor.
     */
    public boolean isWeek;
    protected ShortVideoExtraObject mShortVideoExtraObject;
    protected String id;
    protected String pageId;
    protected JSONObject gkeParams;
    /**
     * pIDs already placed in items; parseResult checks it to skip duplicates when appending later
     * pages.
     */
    private Set<String> knowPIDs = new HashSet<String>();
    /**
     * userIds collected in setData for BLOCK_IMG_TXT-02 sections only.
     */
    private Set<String> knowAuthorIds = new HashSet<String>();

    protected JSONObject tabParams;

    public HotLineObject(NetworkManager networkManager, JSONObject section, String pageId) {
        super(networkManager);
        this.section = section;
        // Section id, used as the path segment of the node-source component URL.
        this.id = section.optString("id");
        this.pageId = pageId;
        JSONObject extras= section.optJSONObject("extraData");
        // type and isArea stay null when extraData is missing, so the "hot" and "true" comparisons
        // below are then false.
        if (extras!=null&&extras.optString("type")!=null){
            type= extras.optString("type");
        }
        if (extras!=null&&extras.optString("isArea")!=null){
            isArea= extras.optString("isArea");
        }
        if ("true".equals(isArea)&& "hot".equals(type)){
            isWeek=true;
        }
        mShortVideoExtraObject=new ShortVideoExtraObject(networkManager,section);
        // Extras results come back to this object through dataObjectChanged.
        mShortVideoExtraObject.setListener(this);
    }

    /**
     * Supplies the area, station and topic filters for the BLOCK_IMG_TXT-02 POST body; it must be
     * set before loadData to affect a request.
     */
    public void setParams(JSONObject gkeParams) {
        this.gkeParams = gkeParams;
    }

    @Override
    public void loadMore() {
        if (section.optString("dataSource").equals("VOMS_NODE")
                || section.optString("dataSource").equals("POMS_NODE")) {
            if (data == null) {
                if ("hot".equals(type) && currentPage == 0) {
                    super.refresh();
                } else {
                    super.loadMore();
                }
            }else {
                int totalPage = data.optInt("totalPage");
                JSONObject body = data.optJSONObject("body");
                if (body != null){
                    if (totalPage == 0){
                        // A top-level totalPage wins; body.totalPage is only a fallback when the
                        // top-level value is 0 or absent.
                        totalPage = body.optInt("totalPage");
                    }
                }
                if (totalPage == 0) {
                    super.loadMore();
                } else if (currentPage < totalPage) {
                    super.loadMore();
                }
            }
            return;
        }

        // Other sources read only the top-level totalPage.
        int totalPage = data.optInt("totalPage");

        if (totalPage == 0) {
            super.loadMore();
        } else if (currentPage < totalPage) {
            super.loadMore();
        }
    }

    @Override
    public boolean hasMoreData() {

        if (section.optString("dataSource").equals("VOMS_NODE")
                || section.optString("dataSource").equals("POMS_NODE")) {
            if (data == null){
                // Before the first response, paging is always allowed so the first page can load.
                return true;
            }
            // For LEFT_TXT_RIGHT_IMG-03 a missing "data" object ends paging; for other styles a
            // missing body keeps paging going.
            if (section.optString("compStyle").equals("LEFT_TXT_RIGHT_IMG-03")) {
                if (data.optJSONObject("data") == null) {
                    return false;
                }
            }else {
                if (data.optJSONObject("body") == null) {
                    return true;
                }
            }

            JSONObject body = data.optJSONObject("body");
            // Paging stops only when body.totalPage equals currentPage. Example: totalPage 4 with
            // currentPage 4 gives false, and totalPage 0 or a missing body gives true.
            int totalPage = body == null ? 0 : body.optInt("totalPage");

            if (totalPage == 0) {
                return true;
            }
            if (totalPage == currentPage) {
                return false;
            } else {
                return true;
            }
        }

        return hasMoreData;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void loadData() {

        if (hasMoreData()) {

            String url = null;
            if (!TextUtils.isEmpty(section.optString("location"))) {
                url = "/recommend/search/v1/recommendFeed?idfa=1&reqNum=10&location="
                        + LocationManager.getInstance().getProvinceName()
                        + "-" + LocationManager.getInstance().getAreaName() + "&page_source="
                        + FormatUtils.formatEncode(section.optString("location"));
            } else {
                url = "/recommend/search/v1/recommendFeed?idfa=1&reqNum=10&location="
                        + LocationManager.getInstance().getProvinceName()
                        + "-" + LocationManager.getInstance().getAreaName() + "&page_source="
                        + FormatUtils.formatEncode(pageId);
            }

            try {
                // Appends the searchCondition channel to the recommend URL when a searchCondition
                // object is present.
                if (section.optJSONObject("searchCondition") != null) {
                    JSONObject searchCondition = section.optJSONObject("searchCondition");
                    String channel = null;

                    if (searchCondition.optString("channel") != null) {
                        channel = searchCondition.optString("channel");
                        url = url + "&channel="+channel;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }

            // Node sources request the next page number: currentPage 0 asks for page=1.
            if (section.optString("dataSource").equals("VOMS_NODE")
                    || section.optString("dataSource").equals("POMS_NODE")) {
                get("display/v1/data/comps/" + id
                        + "?page=" + (currentPage + 1), null, 0);

            } else {
                // BLOCK_IMG_TXT-02 posts a JSON body instead of using a query-string URL.
                if (section.optString("compStyle").equals("BLOCK_IMG_TXT-02")) {
                    try {
                        JSONObject submitJson = new JSONObject();

                        String targetUrl;
                        if ("true".equals(isArea)){
                            targetUrl = "/sugc/queryDataByPeriod";

                        }else {
                            targetUrl = "/sugc/queryDataForEvent";

                        }
                        // Empty filter values are left out of the body rather than sent as empty
                        // strings.
                        if (gkeParams != null) {
                            String area = gkeParams.optString("area");
                            String station = gkeParams.optString("station");
                            String topic = gkeParams.optString("topic");
                            if (area != null && !TextUtils.isEmpty(area)) {
                                submitJson.put("raceAreaId", area);
                            }
                            if (station != null && !TextUtils.isEmpty(station)) {
                                submitJson.put("stationAreaId", station);
                            }
                            if (topic != null && !TextUtils.isEmpty(topic)) {
                                submitJson.put("topic", topic);
                            }
                        }

                        // "hot" sections add sort "1" to the body.
                        if ("hot".equals(type)) {
                            submitJson.put("sort", "1");
                        }

                        submitJson.put("location", section.optString("location"));
                        submitJson.put("eventId", "10001");
                        // start is the 1-based page number, with a fixed limit of 10.
                        submitJson.put("start", currentPage + 1);
                        submitJson.put("limit", "10");

                        // The JSON text is sent as bytes in the platform default charset.
                        stream(targetUrl, submitJson.toString().getBytes(), null, 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    // All remaining sources use the recommend URL built above, with the data
                    // source forced to FORCE_NETWORK first.
                    setDataSource(FORCE_NETWORK);
                    get(url, null, 0);

                }
            }
        }

    }

    @Override
    public void setData(JSONObject data) {
        if ("VOMS_NODE".equals(section.optString("dataSource")) || "POMS_NODE".equals(section.optString("dataSource"))) {
            super.setData(data);

            currentPage = 0;
            items = data.optJSONArray("data");
            if (items == null) {
                items = new JSONArray();
            }

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                knowPIDs.add(item.optString("pID"));
            }

            if (section.optString("compStyle").equals("BLOCK_IMG_TXT-02")) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item.optString("userId") != null && !TextUtils.isEmpty(item.optString("userId"))) {
                        knowAuthorIds.add(item.optString("userId"));
                    }
                }
            }

            // Only the four listed compTypes trigger follow-up requests. Hotspot/feed sections go
            // through loadDataBatch, which also loads counts; other sections load counts only.
            if (section.optString("compType").equals("LEFT_TXT_RIGHT_IMG")
                    || section.optString("compType").equals("BIG_PLAY_IMG")
                    || section.optString("compType").equals("BLOCK_IMG_TXT")
                    || section.optString("compType").equals("LEFT_IMG_RIGHT_TXT")) {
                if(isHotspotOrFeed){
                    loadDataBatch(items);
                }else {
                    loadViewCounts(items);
                }
            }
        }

    }

    /**
     * Set through setHotSpotOrFeed; setData reads it to choose between loadDataBatch and
     * loadViewCounts.
     */
    private boolean isHotspotOrFeed;

    public void setHotSpotOrFeed(boolean isHotSpotOrFeed) {
        isHotspotOrFeed = isHotSpotOrFeed;
    }

    /**
     * Joins the items' pIDs with commas and drops the trailing comma: pIDs a and b give "a,b,",
     * then "a,b". An empty list leaves the builder empty, so no count request is sent.
     * BLOCK_IMG_TXT-02 uses HotCountObject, and other styles use ViewCountObject.
     */
    public void loadViewCounts(JSONArray items) {
        StringBuilder ids = new StringBuilder();

        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            ids.append(item.optString("pID"));
            ids.append(",");

        }

        if (section.optString("compStyle").equals("BLOCK_IMG_TXT-02")) {
            if (ids.length() > 0) {
                ids.deleteCharAt(ids.length() - 1);
                HotCountObject countObject = new HotCountObject(networkManager);
                countObject.getViewCounts(ids.toString());
                countObject.setListener(this);
            }
        } else {
            if (ids.length() > 0) {
                ids.deleteCharAt(ids.length() - 1);
                ViewCountObject countObject = new ViewCountObject(networkManager);
                countObject.getViewCounts(ids.toString());
                countObject.setListener(this);
            }
        }
        // BLOCK_IMG_TXT-02 also asks for user info for the items' userIds, joined the same way.
        if (section.optString("compStyle").equals("BLOCK_IMG_TXT-02")) {
            StringBuilder accountids = new StringBuilder();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                accountids.append(item.optString("userId"));
                accountids.append(",");
            }

            if (accountids.length() > 0) {
                accountids.deleteCharAt(accountids.length() - 1);
                UserInfoObject userinfoObject = new UserInfoObject(networkManager);
                userinfoObject.getInfo(accountids.toString());
                userinfoObject.setListener(this);
            }
        }

        // Runs for every style; loadGkeUserInfo does its own compStyle filtering.
        loadGkeUserInfo(items);
    }

    private void loadGkeUserInfo(JSONArray items) {
        // Only BIG_PLAY_IMG-01 and BIG_PLAY_IMG-03 fetch author info.
        if ("BIG_PLAY_IMG-01".equals(section.optString("compStyle"))
                || "BIG_PLAY_IMG-03".equals(section.optString("compStyle"))) {
            // 获取用户信息
            StringBuilder accountids = new StringBuilder();
            // Node sources keep the author id in gkeUserid, and other sources keep it in author;
            // null items and empty ids are skipped.
            if ("VOMS_NODE".equals(section.optString("dataSource")) || "POMS_NODE".equals(section.optString("dataSource"))) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject jsonObject = items.optJSONObject(i);
                    if (jsonObject != null) {
                        String author = jsonObject.optString("gkeUserid");
                        if (!TextUtils.isEmpty(author)) {
                            accountids.append(author);
                            accountids.append(",");
                        }
                    }
                }
            } else {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject jsonObject = items.optJSONObject(i);
                    if (jsonObject != null) {
                        String author = jsonObject.optString("author");
                        if (!TextUtils.isEmpty(author)) {
                            accountids.append(author);
                            accountids.append(",");
                        }
                    }
                }
            }
            // One id list drives both the user-info and the follow-state requests, so both cover
            // the same authors.
            if (accountids.length() > 0) {
                accountids.deleteCharAt(accountids.length() - 1);
                UserInfoObject userinfoObject = new UserInfoObject(networkManager);
                userinfoObject.getInfo(accountids.toString());
                userinfoObject.setListener(this);
                // 关注数据
                FollowStateObject followStateObject = new FollowStateObject(networkManager);
                followStateObject.getFollowState(accountids.toString());
                followStateObject.setListener(this);
            }
        }
    }

    @Override
    public JSONObject parseResult(int index, JSONObject data) {
        if (items == null) {
            items = new JSONArray();
        }

        if (data.optJSONObject("body") != null) {
            JSONArray mItems = data.optJSONObject("body").optJSONArray("data");

            loadDataBatch(mItems);
            // Page 0 replaces items entirely, and hasMoreData becomes false only when the page is
            // empty.
            if (currentPage == 0) {
                items = mItems;
                if (items == null) {
                    items = new JSONArray();
                }

                if (items.length() == 0) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    knowPIDs.add(item.optString("pID"));
                }
                loadViewCounts(items);
            } else if (mItems != null) {
                if (mItems.length() == 0) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < mItems.length(); i++) {
                    JSONObject item = mItems.optJSONObject(i);

                    if (!knowPIDs.contains(item.optString("pID"))) {
                        items.put(item);
                        knowPIDs.add(item.optString("pID"));
                    }

                }
                // Counts are requested for the whole received page, including skipped duplicates.
                loadViewCounts(mItems);

            }
        } else if (data.optJSONObject("result") != null) {
            JSONArray mItems = data.optJSONObject("result").optJSONArray("data");

            loadDataBatch(mItems);
            if (currentPage == 0) {
                items = mItems;
                if (items == null) {
                    items = new JSONArray();
                }

                if (items.length() == 0) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    knowPIDs.add(item.optString("pID"));
                }
                loadViewCounts(items);
            } else if (mItems != null) {
                if (mItems.length() == 0) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }

                for (int i = 0; i < mItems.length(); i++) {
                    JSONObject item = mItems.optJSONObject(i);

                    if (!knowPIDs.contains(item.optString("pID"))) {
                        items.put(item);
                        knowPIDs.add(item.optString("pID"));
                    }

                }
                loadViewCounts(mItems);

            }
        } else {
            hasMoreData = false;
        }

        // The base class gets the full response after items and paging flags are updated.
        return super.parseResult(index, data);
    }

    @Override
    public void dataObjectChanged(BaseObject object, int index) {
        if (getData() != null) {
            notifyDataObjectChanged(index);
        }
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int index, JSONObject errorData) {
        // Helper requests' failures leave paging alone; SectionObject.onFailure steps a failed
        // page back.
    }

    @Override
    public synchronized void onFailure(NetworkManager networkManager, NetworkSession networkSession, int index, String error) {
        // Clearing the flag first stops further paging for sources that rely on hasMoreData; the
        // next non-empty page sets it back to true.
        hasMoreData = false;
        super.onFailure(networkManager, networkSession, index, error);
    }


    /**
     * Extras are requested even when the list is null, and counts are requested only for a
     * non-null list.
     */
    protected void loadDataBatch(JSONArray mItems) {
        if (mShortVideoExtraObject != null)
            mShortVideoExtraObject.getExtraData(mItems);
        if (mItems != null)
            loadViewCounts(mItems);
    }

    /**
     * These accessors delegate to the extras object built in the constructor; the null, 0 and
     * false fallbacks apply only if that field has been cleared.
     */
    public JSONObject getUserInfo(String userId) {
        if (mShortVideoExtraObject != null) {
            return mShortVideoExtraObject.getUserInfo(userId);
        }
        return null;
    }

    public long getCommentCount(String pID) {
        if (mShortVideoExtraObject != null) {
            return mShortVideoExtraObject.getCommentCount(pID);
        }
        return 0;
    }

    public boolean getLikeState(String pID) {
        if (mShortVideoExtraObject != null) {
            return mShortVideoExtraObject.getLikeState(pID);
        }
        return false;
    }

    public long getLikeCount(String pID) {
        if (mShortVideoExtraObject != null) {
            return mShortVideoExtraObject.getLikeCount(pID);
        }
        return 0;
    }

    public void setLikeCount(String pID, long count) {
        if (mShortVideoExtraObject != null) {
            mShortVideoExtraObject.setLikeCount(pID, count);
        }
    }

    public void setLikeState(String pID, boolean isLike) {
        if (mShortVideoExtraObject != null) {
            mShortVideoExtraObject.setLikeState(pID,isLike);
        }
    }

    public boolean getCollectState(String pID) {
        if (mShortVideoExtraObject != null) {
            return mShortVideoExtraObject.getCollectState(pID);
        }
        return false;
    }

    /**
     * Asynchronous version: the result goes to the callback rather than being returned.
     */
    public void getExtraData(JSONObject item, ShortVideoExtraObject.ExtraDataCallback callback) {
        if (mShortVideoExtraObject != null) {
            mShortVideoExtraObject.getExtraData(item,callback);
        }
    }
}
