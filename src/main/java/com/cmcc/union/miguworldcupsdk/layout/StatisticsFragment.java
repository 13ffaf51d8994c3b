/*
 * Builds a statistics page address from the fragment arguments and loads it in the web browser
 * fragment. setUrl takes the "url" template and a "params" JSON string. It replaces the match,
 * media database and competition placeholders with the gameId, mgdbId and competitionId values,
 * sets the platform placeholder to android, and then calls loadURL. Missing params or an empty url
 * load nothing, and absent keys become empty strings.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import android.text.TextUtils;

import com.cmcc.union.miguworldcupsdk.fragment.WebBrowserFragment;

import org.json.JSONObject;

public class StatisticsFragment extends WebBrowserFragment {
    private String gameId;

    /**
     * "gameId":"MIGUMATCHID",
     * "mgdbId":"MIGUMGDBID",
     * "competitionId": MIGUCOMPETITIONID
     */
    @Override
    public void setUrl() {
        String params = getArguments().getString("params");
        String url = getArguments().getString("url");
        if (params != null && !TextUtils.isEmpty(url)) {
            try {
                JSONObject json = new JSONObject(params);
                if (url.contains("MIGUMATCHID")) {
                    url = url.replaceAll("MIGUMATCHID", json.optString("gameId"));
                }
                if (url.contains("MIGUMGDBID")) {
                    url = url.replaceAll("MIGUMGDBID", json.optString("mgdbId"));
                }
                if (url.contains("MIGUCOMPETITIONID")) {
                    url = url.replaceAll("MIGUCOMPETITIONID", json.optString("competitionId"));
                }
                // The braced form is replaced first, so its braces are removed too; the bare pass
                // below then covers templates without braces. Example: "s?p={PLATFORM}" becomes
                // "s?p=android".
                if (url.contains("{PLATFORM}")) {
                    url = url.replace("{PLATFORM}", "android");
                }

                if (url.contains("PLATFORM")) {
                    url = url.replaceAll("PLATFORM", "android");
                }
                this.loadURL(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
