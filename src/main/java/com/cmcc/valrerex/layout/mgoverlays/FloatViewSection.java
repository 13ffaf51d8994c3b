/*
 * Floating overlay that, when prepared with its own layout type, exposes the layout's
 * fragment_layout frame through the public frameLayout field, where callers can reach it after
 * prepareView.
 */
package com.cmcc.valrerex.layout.mgoverlays;

import android.view.View;
import android.widget.FrameLayout;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGOverlay;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.Presenter;
import com.cmcc.valrerex.layout.R;

import org.json.JSONObject;

public class FloatViewSection extends MGOverlay {

    /**
     * Null until prepareView runs with this overlay's view type, and set again on each matching
     * call.
     */
    public FrameLayout frameLayout;

    public FloatViewSection( NetworkManager networkManager, JSONObject floatViewData, MGPage page) {

        super(networkManager, floatViewData, page);

    }

    @Override
    public int getViewType() {
        return R.layout.overlay_view_float_section;
    }

    @Override
    public void prepareView(View view, int type) {
        if (type == getViewType()) {
            JSONObject msgAction = null;
            if(null != section && null != section.optJSONObject("extraData")  && null != section.optJSONObject("extraData").optJSONObject("action"))
            {
                msgAction = section.optJSONObject("extraData").optJSONObject("action");
            }

            frameLayout = view.findViewById(R.id.fragment_layout);

        }
    }

    @Override
    public void setPresenter(Presenter presenter) {
        super.setPresenter(presenter);
    }
}
