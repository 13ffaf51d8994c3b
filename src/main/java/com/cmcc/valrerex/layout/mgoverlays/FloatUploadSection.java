/*
 * Renders a floating upload button at the bottom center of its host view and sends taps to an
 * action read from the section JSON under extraData.action. Construction also tells the page's
 * listener, when it is a MainPageFragment, to show its upload icon with the same data. prepareView
 * acts only when the requested type matches this overlay's layout, and a tap does nothing if no
 * action is configured.
 */
package com.cmcc.valrerex.layout.mgoverlays;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.layout.MGOverlay;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.Presenter;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.MainPageFragment;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONObject;

public class FloatUploadSection extends MGOverlay {

    public FloatUploadSection( JSONObject floatViewData, MGPage page) {

        // No network manager is passed to the base overlay.
        super(null, floatViewData, page);
        if(null != page && null != page.listener  && page.listener instanceof MainPageFragment)
        {
            ((MainPageFragment)page.listener).showUploadIconOnGeekPage(floatViewData);
        }
    }

    @Override
    public int getViewType() {
        return R.layout.overlay_view_float_upload_section_view;
    }

    @Override
    public void setPresenter(Presenter presenter) {
        super.setPresenter(presenter);
    }

    @Override
    public void prepareView(View view, int type) {
        if (type == getViewType()) {
            JSONObject msgAction = null;
            if(null != section && null != section.optJSONObject("extraData")  && null != section.optJSONObject("extraData").optJSONObject("action"))
            {
                msgAction = section.optJSONObject("extraData").optJSONObject("action");
            }
            ImageView iv_btm_upload_btn = view.findViewById(R.id.iv_btm_upload_btn);
            iv_btm_upload_btn.setVisibility(View.VISIBLE);
            // The params are built from the button's current ones, so its size is kept while the
            // gravity is replaced to center it horizontally at the bottom of the FrameLayout.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iv_btm_upload_btn.getLayoutParams());
            params.gravity=Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
            iv_btm_upload_btn.setLayoutParams(params);

            // The action is resolved once at prepare time and captured as a final value for the
            // click handler.
            final JSONObject finalMsgAction1 = msgAction;
            iv_btm_upload_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (null != finalMsgAction1) {
                        RouterRule.getInstance().processAction(view.getContext().getApplicationContext(), finalMsgAction1,section);
                    }
                }
            });

        }
    }
}
