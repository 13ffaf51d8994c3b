/*
 * Fragment that, once data arrives, removes the loading view, presents the page and saves comment
 * details to shared preferences: the "location" argument and "mgdbId" from the JSON "params"
 * argument. setupView turns off refresh and load-more and removes the header and footer views.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.os.Bundle;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.union.miguworldcupsdk.layout.HomeFragmentEx;

import org.json.JSONObject;

public class CommentFragment extends HomeFragmentEx {

    @Override
    public void refreshUI(BaseObject object, int flag) {
        removeLoadingView();
        present((MGPage) dataObject);

        // 保存用于评论的相关信息
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String parmas = bundle.getString("params");
                // location is written before params is parsed, so it is saved even when the JSON
                // fails to parse.
                SharedPreferencesHelper.getInstance(getActivity()).setValue("location", bundle.getString("location"));
                JSONObject jsonObject = new JSONObject(parmas);
                SharedPreferencesHelper.getInstance(getActivity()).setValue("mgdbId", jsonObject.optString("mgdbId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setupView() {
        super.setupView();
        refreshHeader.setEnableRefresh(false);
        refreshHeader.setAutoLoadMore(false);
        refreshHeader.setBottomView(null);
        refreshHeader.setHeaderView(null);
        refreshHeader.setEnableLoadmore(false);
    }

}
