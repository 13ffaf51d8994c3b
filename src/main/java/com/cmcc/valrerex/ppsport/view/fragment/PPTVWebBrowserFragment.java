/*
 * Web page fragment that, each time it starts, replaces the TEAMID and PLAYERID placeholders in
 * its URL argument with the id argument and loads the result; it loads nothing if the id is null
 * or the URL is empty.
 */
package com.cmcc.valrerex.ppsport.view.fragment;

import android.text.TextUtils;

import com.cmcc.union.miguworldcupsdk.fragment.WebBrowserFragment;

public class PPTVWebBrowserFragment extends WebBrowserFragment {
    public PPTVWebBrowserFragment() {
        super();
    }

    @Override
    public void onStart() {
        super.onStart();
        String id = getArguments().getString("id");
        String url = getArguments().getString("url");
        if (id == null || TextUtils.isEmpty(url)) return;
        if(url.contains("TEAMID")) {
            url = url.replaceAll("TEAMID", id);
        }
        if(url.contains("PLAYERID")) {
            url = url.replaceAll("PLAYERID", id);
        }

        loadURL(url);
    }
}
