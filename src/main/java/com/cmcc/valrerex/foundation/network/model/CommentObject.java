/*
 * Loads the comment list for one content id and reads it back. `loadData` rejects an empty id,
 * then issues a GET with fixed path segments and clientType 9. The getters parse the stored
 * response, either through Gson into `CommentNewBean` or directly as JSON. Until a response is
 * stored, the getters return null, 0 or an empty string.
 */
package com.cmcc.valrerex.foundation.network.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.database.bean.CommentNewBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.google.gson.Gson;
import com.zendarel.mgfoundation.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评论列表
 */
public class CommentObject extends BaseObject {

    private String mId;

    public CommentObject(NetworkManager manager, String id) {
        super(manager);
        this.mId = id;
    }

    @Override
    public void loadData() {
        // An empty or null id only shows a parameter-error message, and no request is sent.
        if(TextUtils.isEmpty(mId)) {
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.foundation_params_error));
            return;
        }

        // Only `mId` varies; the other segments are fixed literals. For example, id abc gives
        // interaction/v2/comment/1/10000/abc/1.
        String url = "interaction/v2/comment/" + "1" + "/" + "10000" + "/" + mId + "/" + "1";
        Map<String, String> params = new HashMap<>();
        params.put("clientType", "9");
        get(url, params, 0);
    }

    public CommentNewBean getCommentNewBean() {
        CommentNewBean data = null;
        if(getData() != null) {
            try {
                Gson gson = new Gson();
                // Any parse failure is caught and leaves the result null, so callers have to
                // handle a null bean.
                data = gson.fromJson(getData().toString(), CommentNewBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return data;
    }

    /**
     * Parses the response again instead of reusing `getCommentNewBean`. It returns the comment
     * list size, so three comments give 3. It returns 0 when parsing fails or when the body or its
     * list is missing.
     */
    public int getCommentNewCount() {
        CommentNewBean data = null;
        if(getData() != null) {
            try {
                Gson gson = new Gson();
                data = gson.fromJson(getData().toString(), CommentNewBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (data != null && data.getBody() != null && data.getBody().getCommentInfoList() != null) {
            return data.getBody().getCommentInfoList().size();
        }

        return 0;
    }

    public String getUserImg(String userId) {
        String img = "";
        try {
            // A null response or missing body throws inside the try and yields the empty default.
            JSONObject body = getData().optJSONObject("body");
            JSONObject picture = body.optJSONObject("userPicures");
            if(picture != null) {
                // A `userId` with no entry gives null here. The following call then throws inside
                // the try, so the result stays empty.
                JSONObject userImg =  picture.optJSONObject(userId);
                img = userImg.optString("picture");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return img;
    }

    /**
     * Does the same lookup as `getUserImg`, but reads "sname" from the user's entry under
     * body.userPicures.
     */
    public String getUserName(String userId) {
        String userName = "";
        try {
            JSONObject body = getData().optJSONObject("body");
            JSONObject picture = body.optJSONObject("userPicures");
            if(picture != null) {
                JSONObject userImg =  picture.optJSONObject(userId);
                userName = userImg.optString("sname");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userName;
    }
}
