/*
 * Loads the related-recommendation list for the program being played and, for one section layout,
 * fetches view counts for the returned items. loadData takes the playing program's pID from the
 * init params and issues a single GET, and onSuccess or onFailure ends the in-flight guard. When
 * the section's compType is LEFT_IMG_RIGHT_TXT, onSuccess joins the returned pIDs into a
 * ViewCountObject request and registers itself as its listener, so changes from that object pass
 * on through dataObjectChanged. updateVideoInfo turns the stored response into VideoBean items for
 * the caller.
 */
package com.cmcc.valrerex.layout.playerfragment;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.layout.SectionObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendationObject extends SectionObject implements BaseObjectListener {
    /**
     * section supplies the compType that decides whether view counts are requested; initParams
     * holds the playing program read by loadData.
     */
    private JSONObject section;
    private JSONObject initParams;
    private boolean isLoading;

    public RecommendationObject(NetworkManager networkManager, JSONObject section, JSONObject mInitParams) {
        super(networkManager);
        this.section = section;
        initParams = mInitParams;
    }

    @Override
    public void loadData() {
        // Calling loadData again while a request is in flight does nothing. onSuccess and
        // onFailure clear the flag.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The playing program's pID is both the last path segment and the searchId parameter; for
        // example, pID 123 gives GET .../recommend-miguc-related/123 with searchId=123.
        String cID = initParams.optJSONObject("body").optJSONObject("data").optJSONObject("playing").optString("pID");
        String programType = initParams.optJSONObject("body").optJSONObject("data").optString("programType");
        String location = section.optString("location");
        HashMap param = new HashMap<>();
        param.put("searchId", cID);
        this.get("/recommend/search/v1/recommend-miguc-related/" + cID, param, 0);
    }

    @Override
    public void onSuccess(NetworkManager nm, NetworkSession ns, int responseCode, String responseBody) {

        // Cleared first so that another loadData can start once any response has arrived.
        isLoading = false;
        super.onSuccess(nm, ns, responseCode, responseBody);

        JSONArray video = null;
        if (data.optJSONObject("body") != null) {
            video = data.optJSONObject("body").optJSONArray("data");
        }

        if (section != null && video != null && section.optString("compType").equals("LEFT_IMG_RIGHT_TXT")) {
            // Joins the pIDs with commas and drops the trailing comma, e.g. items with pIDs 7, 8,
            // 9 give "7,8,9". An empty array leaves the builder empty, so no view-count request is
            // made.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < video.length(); i++) {
                builder.append(video.optJSONObject(i).optString("pID"));
                builder.append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);

                ViewCountObject viewCountObject = new ViewCountObject(networkManager);
                viewCountObject.getViewCounts(builder.toString());
                // This object listens to the view-count request, and dataObjectChanged relays that
                // request's change notifications.
                viewCountObject.setListener(this);
            }


        }

    }

    @Override
    public void onFailure(NetworkManager nm, NetworkSession ns, int responseCode, String responseBody) {
        isLoading = false;
        super.onFailure(nm, ns, responseCode, responseBody);
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int type) {
        notifyDataObjectChanged(type);
    }

    @Override
    public boolean hasMoreData() {
        // The recommendation list is a single page, so no further loads are offered.
        return false;
    }

    /**
     * Failures of the view-count request are ignored, and the list already loaded stays as it is.
     */
    @Override
    public void dataObjectFailed(BaseObject baseObject, int type, JSONObject reponseBody) {
    }

    /**
     * Empties the caller's list, or a new one if null, and refills it from body.data of the stored
     * response, mapping name, pID, videoType, programType and pics.highResolutionH onto each
     * VideoBean. Without data or body.data it returns null, though the passed list has already
     * been cleared.
     */
    public ArrayList<VideoBean> updateVideoInfo(ArrayList<VideoBean> videosRecommend) {
        if (videosRecommend == null) {
            videosRecommend = new ArrayList<>();
        }

        videosRecommend.clear();
        if (data == null || !data.has("body") || !data.optJSONObject("body").has("data")) {
            return null;
        }
        JSONArray dataArray = data.optJSONObject("body").optJSONArray("data");
        for (int i = 0; i < dataArray.length(); i++) {

            JSONObject itemInfo = dataArray.optJSONObject(i);

            VideoBean itemVideo = new VideoBean();
            itemVideo.setContName(itemInfo.optString("name"));
            itemVideo.setId(itemInfo.optString("pID"));
            itemVideo.setType(itemInfo.optString("videoType"));
            itemVideo.setProgramType(itemInfo.optString("programType"));
            itemVideo.setImgUrl(itemInfo.optJSONObject("pics").optString("highResolutionH"));

            videosRecommend.add(itemVideo);
        }
        return videosRecommend;
    }

}
