/*
 * Loads comments one page at a time for an mgdbId and accumulates them in commentInfos. loadData
 * issues a GET only while isLoaded is false and the id is non-empty. loadMore advances currentPage
 * only when the last response reported a next page, and onFailure rolls the page back so a retry
 * requests that page again. parseResult converts each entry of body.commentInfos to a
 * CommentInfoNewBean with Gson before handing the result to the base class.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.database.bean.CommentNewBean;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 获取评论的数据
 *
 * */

public class WordCupCommentObject extends SectionObject {

    public int currentPage;
    public String mgbid = "";
    public boolean getAllDatas = false;
    public List<CommentNewBean.CommentInfoNewBean> commentInfos = new ArrayList<>();
    public boolean isLoaded = false;
    public boolean hasNext = true;
    private String count;

    public WordCupCommentObject(NetworkManager networkManager, String mgdbId, String count, int currentPage) {
        super(networkManager);
        this.currentPage = currentPage;
        // The networkManager argument is replaced by the shared Retrofit manager for the base url,
        // so requests go there whatever the caller passes.
        this.networkManager = RetrofitNetworkManager.getInstance(MiguWCConfig.getApplication(), Constants.NETWORK_BASE_URL);
        this.count = count;
        this.mgbid = mgdbId;
        commentInfos.clear();
        commentInfos = new ArrayList<>();
        setShowExpiredData(false);
        setNeedCache(false);
    }

    @Override
    public void loadData() {
        if (!isLoaded && !TextUtils.isEmpty(mgbid)) {
            getCommentData();
        }
    }

    @Override
    public void loadMore() {
        if (hasNext) {
            // The page advances before loading, e.g. page 1 becomes 2 and the second page is
            // requested.
            currentPage = currentPage + 1;
            loadData();
        }
    }

    public void getCommentData() {
        if (!TextUtils.isEmpty(mgbid)) {
            // For page 2, count 20 and mgdbId abc the path is interaction/v2/comment/2/20/abc/40,
            // sent with clientType=9.
            String url = "interaction/v2/comment/" + currentPage + "/" + count + "/"
                    + mgbid + "/40";

            Map<String, String> params = new HashMap<>();
            params.put("clientType", "9");

            get(url, params, 0);
        } else {
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_params_error));
        }
    }

    @Override
    public synchronized void onFailure(NetworkManager networkManager, NetworkSession networkSession, int what, String error) {
        super.onFailure(networkManager, networkSession, what, error);
        // Page 1 stays 1; any later page steps back one, undoing the increment made by loadMore.
        currentPage = currentPage == 1 ? currentPage : currentPage - 1;
        UiUtil.showMessage(error);
    }

    @Override
    public synchronized void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int what, String response) {
        super.onSuccess(networkManager, networkSession, what, response);
    }

    @Override
    public JSONObject parseResult(int what, JSONObject result) {
        isLoaded = false;
        JSONObject body = result.optJSONObject("body");
        if (body == null) {
            return super.parseResult(what, result);
        }
        JSONArray jsonArray = body.optJSONArray("commentInfos");
        // A missing next flag reads as false, which stops further loadMore requests.
        hasNext = body.optBoolean("next");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                if (jo != null) {
                    Gson gson = new Gson();
                    CommentNewBean.CommentInfoNewBean bean = gson.fromJson(jo
                            .toString(), CommentNewBean.CommentInfoNewBean.class);
                    // Beans are appended, so commentInfos holds every page loaded so far, not just
                    // the latest.
                    commentInfos.add(bean);
                }
            }
        } else {
            // An empty page counts as having all the data only when earlier pages already produced
            // comments.
            getAllDatas = commentInfos != null && commentInfos.size() > 0;
        }
        return super.parseResult(what, result);
    }

}
