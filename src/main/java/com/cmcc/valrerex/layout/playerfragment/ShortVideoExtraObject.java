/*
 * Fetches and caches per-video social state (like flag and count, comment count, follow state,
 * collect flag, user info) from one endpoint, keyed by asset ID in mExtraData. Requests are built
 * from feed items by buildRequestItem and wrapped by getRequestBytes. The single-item getExtraData
 * reports results through an ExtraDataCallback, while the batch version sends pages through this
 * object's own stream call and parseResult fills the same map. The getters read from that map and
 * the setters edit its entries in place, so local like or collect changes show until a later
 * response replaces the entry. loadDataWithoutAssetId first resolves an asset ID from a program ID
 * when the cache cannot answer.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.player.bean.ContentDetailBean;
import com.cmcc.valrerex.foundation.player.model.VideoDetailsObject;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoExtraObject extends BaseObject {

    private static final String URL_GET_SHORT_VIDEO_EXTRA_DATA = "private/social/short-video/find-status-and-info";

    /**
     * Keyed by the keys of the response body, which the readers look up as asset IDs. The map is
     * package-visible and not final, so the readers check it for null; as a ConcurrentHashMap it
     * accepts neither null keys nor null values.
     */
    Map<String, JSONObject> mExtraData = new ConcurrentHashMap<>();

    /**
     * Section config, may be null; only its dataSource is read, to decide which item field
     * supplies the other user ID.
     */
    private final JSONObject mSection;

    public ShortVideoExtraObject(NetworkManager networkManager, JSONObject section) {
        super(networkManager);
        mSection = section;
    }

    /**
     * Empty: this object loads only on demand, through getExtraData or loadDataWithoutAssetId.
     */
    @Override
    public void loadData() {

    }

    /**
     * Returns "" for a null item. Items in a VOMS_NODE or POMS_NODE section use gkeUserid; any
     * other source, or no section at all, uses author. optString yields "" when the field is
     * absent.
     */
    private String getUserId(JSONObject item) {
        if (item == null) {
            return "";
        }
        String otherUserId = item.optString("author");
        if (mSection == null) {
            return otherUserId;
        }
        String dataSource = mSection.optString("dataSource");
        if (!"VOMS_NODE".equals(dataSource) && !"POMS_NODE".equals(dataSource)) {
            otherUserId = item.optString("author");
            return otherUserId;
        } else {
            otherUserId = item.optString("gkeUserid");
            return otherUserId;
        }
    }

    /**
     * Yields "3" when programTypeV2 is GKE or GKEGP and "4" otherwise, including for a null item;
     * the value goes into the request's type field.
     */
    private String getType(JSONObject item) {
        int type = 4;
        if (item != null) {
            String programTypeV2 = item.optString("programTypeV2");
            if ("GKE".equals(programTypeV2) || "GKEGP".equals(programTypeV2)) {
                type = 3;
            }
        }
        return String.valueOf(type);
    }

    /**
     * Same test as getType but yielding "15" or "1"; static, so it can be called without an
     * instance.
     */
    public static String getContentType(JSONObject item) {
        String typeMovie = "1";
        if (item != null) {
            String programTypeV2 = item.optString("programTypeV2");
            if (TextUtils.equals(programTypeV2, "GKE") || TextUtils.equals(programTypeV2, "GKEGP")) {
                typeMovie = "15";
            }
        }
        return typeMovie;
    }

    /**
     * Sends one request for a single item and, on success, stores and reports each entry of the
     * response body. A null item sends nothing. The callback may be null; onFailure does nothing,
     * so the callback is heard from only on success.
     */
    public void getExtraData(final JSONObject item, final ExtraDataCallback callback) {
        if (item == null) {
            return;
        }
        JSONArray array = new JSONArray();
        // buildRequestItem returns null when the item has no assetID, so the array holds zero or
        // one entry.
        JSONObject requestItem = buildRequestItem(item);
        if (requestItem != null) {
            array.put(requestItem);
        }
        byte[] body = getRequestBytes(array);
        Map<String, String> headers = new HashMap<>();
        networkManager.stream(URL_GET_SHORT_VIDEO_EXTRA_DATA, body, headers, 0, new NetworkManager.Callback() {
            @Override
            public void onSuccess(NetworkManager networkManager, NetworkSession session, int result, String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject body = json.optJSONObject("body");
                    if (body == null) {
                        return;
                    }
                    // Each key is cached before the callback runs, so a callback that reads back
                    // through the getters already sees the new entry.
                    Iterator<String> iterator = body.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        mExtraData.put(key, body.optJSONObject(key));
                        if (callback != null) {
                            callback.onResponse(key, body.optJSONObject(key));
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only printed; the cache and callback are
                    // left untouched.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkManager networkManager, NetworkSession session, int result, String data) {

            }
        });
    }

    /**
     * Maps a feed item to one request entry: mId from assetID, contentId from pID, otherUserId
     * from getUserId, type and contentType from programTypeV2, plus fixed clientType and
     * videoPlatForm values. Returns null for a null item or an empty assetID, so callers can skip
     * it.
     */
    private JSONObject buildRequestItem(JSONObject item) {
        JSONObject jsonItem = null;
        if (item != null) {
            String assetID = item.optString("assetID");
            if (!TextUtils.isEmpty(assetID)) {
                jsonItem = new JSONObject();
                try {
                    jsonItem.put("mId", assetID);
                    String contentId = item.optString("pID");
                    jsonItem.put("contentId", contentId);
                    String otherUserId = getUserId(item);
                    jsonItem.put("otherUserId", otherUserId);
                    jsonItem.put("type", getType(item));
                    jsonItem.put("clientType", "1");
                    String contentType = getContentType(item);
                    jsonItem.put("contentType", contentType);
                    jsonItem.put("videoPlatForm", "0005");
                } catch (JSONException e) {
                    // Every value put above is a string, so this is not expected to run.
                    e.printStackTrace();
                }
            }
        }
        return jsonItem;
    }

    /**
     * 批量请求额外的数据，比如是否点赞、是否关注等
     */
    public void getExtraData(final JSONArray array) {
        // A null or empty array sends nothing.
        if (array == null || array.length() < 1) {
            return;
        }
        final int length = array.length();
        // Splits the input into pages of up to 10 items, one request each. For 25 items page is 25
        // / 10 + 1 = 3, covering indexes 0-9, 10-19 and 20-24; Math.min stops the last page at the
        // array length.
        int page = length / 10 + 1;
        for (int i = 0; i < page; i++) {
            int pageStart = i * 10;
            int pageEnd = Math.min(pageStart + 10, length);
            JSONArray pageArray = new JSONArray();
            for (int j = pageStart; j < pageEnd; j++) {
                // Entries without an assetID are dropped, so a page can carry fewer than 10
                // requests.
                JSONObject params = buildRequestItem(array.optJSONObject(j));
                if (params != null) {
                    pageArray.put(params);
                }
            }
            byte[] body = getRequestBytes(pageArray);
            // No callback here; parseResult stores the body entries of the response in mExtraData.
            stream(URL_GET_SHORT_VIDEO_EXTRA_DATA, body, null, 0);
        }
    }

    /**
     * Wraps the entries as {"requests": [...]} and encodes that text as UTF-8. Returns null only
     * if encoding fails, which does not happen for UTF-8, a charset every Java platform must
     * support.
     */
    private byte[] getRequestBytes(JSONArray array) {
        JSONObject json = new JSONObject();
        try {
            json.put("requests", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] body = null;
        try {
            body = json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        return body;
    }

    @Override
    public JSONObject parseResult(int result, JSONObject inputJson) {
        try {
            JSONObject body = inputJson.optJSONObject("body");
            if (mExtraData == null) {
                mExtraData = new ConcurrentHashMap<>();
            }
            if (body != null) {
                Iterator<String> iterator = body.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    mExtraData.put(key, body.optJSONObject(key));
                }
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
        return super.parseResult(result, inputJson);
    }

    /**
     * Returns null when the map is null or has no entry for the ID.
     */
    private JSONObject getDataItem(String assetID) {
        JSONObject item = null;
        if (mExtraData != null) {
            item = mExtraData.get(assetID);
        }
        return item;
    }

    /**
     * Stores only when the ID is non-empty and json is non-null.
     */
    private void setDataItem(String assetID, JSONObject json) {
        if (mExtraData != null && !TextUtils.isEmpty(assetID) && json != null) {
            mExtraData.put(assetID, json);
        }
    }

    public JSONObject getUserInfo(String assetID) {
        JSONObject userInfo = null;
        JSONObject jsonItem = getDataItem(assetID);
        if (jsonItem != null) {
            userInfo = jsonItem.optJSONObject("userInfo");
        }
        return userInfo;
    }

    public boolean getLikeState(String assetID) {
        boolean liked = false;
        JSONObject jsonItem = getDataItem(assetID);
        if (jsonItem != null) {
            liked = jsonItem.optBoolean("hasLike");
        }
        return liked;
    }

    /**
     * Returns null when nothing is cached for the ID, but "" when an entry exists without a follow
     * field, since optString defaults to an empty string.
     */
    public String getFollowState(String assetID) {
        String followState = null;
        JSONObject jsonItem = getDataItem(assetID);
        if (jsonItem != null) {
            followState = jsonItem.optString("follow");
        }
        return followState;
    }

    /**
     * Updates the cached entry in place, or creates one holding just hasLike when none exists, so
     * the liked state shows before any server response. A later response for the same ID replaces
     * the whole entry.
     */
    public void setLikeState(String assetID, boolean likeState) {
        JSONObject jsonItem = getDataItem(assetID);
        if (jsonItem == null) {
            jsonItem = new JSONObject();
        }
        try {
            jsonItem.put("hasLike", likeState);
            if (mExtraData != null) {
                mExtraData.put(assetID, jsonItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 both when nothing is cached and when the entry lacks likeCount.
     */
    public long getLikeCount(String assetID) {
        long count = 0L;
        JSONObject jsonItem = getDataItem(assetID);
        if (jsonItem != null) {
            count = jsonItem.optLong("likeCount");
        }
        return count;
    }

    /**
     * Same pattern as setLikeState: edits the existing entry or starts a new one holding only
     * likeCount.
     */
    public void setLikeCount(String assetID, long count) {
        JSONObject jsonItem = getDataItem(assetID);
        if (jsonItem == null) {
            jsonItem = new JSONObject();
        }
        try {
            jsonItem.put("likeCount", count);
            if (mExtraData != null) {
                mExtraData.put(assetID, jsonItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getCommentCount(String assetID) {
        long count = 0L;
        JSONObject jsonItem = getDataItem(assetID);
        if (jsonItem != null) {
            count = jsonItem.optLong("commentCount");
        }
        return count;
    }

    /**
     * Unlike the like setters, sets collect only on an entry that already exists; an uncached ID
     * is left alone. A null data throws inside the try and is only logged.
     */
    public void updateCollectItem(JSONObject data, boolean isCollected) {
        String assetId;
        JSONObject jsonItem;
        try {
            assetId = data.optString("assetID");
            if (TextUtils.isEmpty(assetId)) {
                return;
            }
            // Map keys are unique, so the scan matches at most one key, the one equal to assetId.
            Set<String> keySet = mExtraData.keySet();
            for (String s : keySet) {
                if (TextUtils.equals(assetId, s)) {
                    jsonItem = mExtraData.get(s);
                    if (jsonItem != null) {
                        jsonItem.put("collect", isCollected);
                        mExtraData.put(assetId, jsonItem);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    public boolean getCollectState(String assetID) {
        boolean collected = false;
        JSONObject jsonItem = getDataItem(assetID);
        if (jsonItem != null) {
            collected = jsonItem.optBoolean("collect");
        }
        return collected;
    }

    /**
     * Receives an ID and its entry; getExtraData calls it once per key in the response body.
     */
    public interface ExtraDataCallback {
        void onResponse(String assetID, JSONObject extraData);
    }

    /**
     * Answers from the cache at once, synchronously, when the item's assetID is already cached.
     * Otherwise, even when an assetID is present, it fetches content details for the item's pID,
     * takes the asset ID from them, writes it into the caller's item and continues with
     * getExtraData, so the callback then runs later.
     */
    public void loadDataWithoutAssetId(final JSONObject item, final ExtraDataCallback callBack) {
        if (item == null) {
            return;
        }
        String assetId = item.optString("assetID");
        if (!TextUtils.isEmpty(assetId)) {
            if (mExtraData != null && mExtraData.get(assetId) != null) {
                callBack.onResponse(assetId, mExtraData.get(assetId));
                return;
            }
        }
        String pID = item.optString("pID");
        final VideoDetailsObject videoDetailsObject = new VideoDetailsObject(networkManager);
        videoDetailsObject.setListener(new BaseObjectListener() {
            @Override public void dataObjectChanged(BaseObject object, int status) {
                JSONObject jsonObject = object.getData();
                if (jsonObject == null) {
                    return;
                }
                ContentDetailBean contentDetailBean = null;
                try {
                    // Any parse error is logged and leaves the bean null, which the check below
                    // turns into a silent return.
                    contentDetailBean = new Gson().fromJson(jsonObject.toString(), ContentDetailBean.class);
                } catch (Exception e) {
                    LogUtil.e(Log.getStackTraceString(e));
                }
                if (contentDetailBean == null
                        || contentDetailBean.getBody() == null
                        || contentDetailBean.getBody().getData() == null) {
                    return;
                }
                String assetId = contentDetailBean.getBody().getData().getAssetID();
                if (TextUtils.isEmpty(assetId)) {
                    return;
                }
                try {
                    // Writing into the passed item both feeds buildRequestItem and leaves the
                    // resolved ID on the caller's object.
                    item.put("assetID", assetId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getExtraData(item, callBack);
            }

            // A failed detail request ends the chain without calling the callback.
            @Override public void dataObjectFailed(BaseObject object, int status, JSONObject data) {

            }
        });
        // Starts the detail request; the listener above runs when it answers.
        videoDetailsObject.getContentInfo(pID);
    }
}
