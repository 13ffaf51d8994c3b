/*
 * Shows the section's HTML-escaped descTable text in a web view capped at 200dp, with a view-all
 * button that opens the full text in a dialog. getItemCount reports one item only when descTable
 * is non-empty. bindData stores the item view and the inherited webView field. onLoadFinished
 * reads both, so it does nothing useful before a bind. After loading, it measures the content at
 * screen width and either hides the button or clamps the height.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.mainfragment.WebSection;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.fragment.WebViewDialogFragment;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zendarel.uem.amberio.UEMAgent;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONObject;

/**
 * 简介
 */

public class WorldCupDescSection extends WebSection {

    public WorldCupDescSection(NetworkManager networkManager,
        JSONObject section, JSONObject itemData, MGGroup parentGroup) {
        super(networkManager, section, itemData, parentGroup);
    }

    @Override public int getItemTypeInternal(int position) {
        return R.layout.item_world_cup_desc;
    }

    /**
     * Last bound item view; onLoadFinished looks up the view-all button through it.
     */
    private View view;

    @Override public void bindData(View itemView, final int position) {
        RelativeLayout ll_blank_page = (RelativeLayout) itemView.findViewById(com.cmcc.valrerex.layout.R.id.ll_blank_page);
        ll_blank_page.setVisibility(View.GONE);
        LinearLayout ll_loading_view = (LinearLayout) itemView.findViewById(com.cmcc.valrerex.layout.R.id.dialog_loading_view);
        ll_loading_view.setVisibility(View.GONE);

        // Sets the inherited webView field that onLoadFinished measures; the local on the next
        // lines finds the same view by the same id.
        webView = (BridgeWebView) itemView.findViewById(com.cmcc.valrerex.layout.R.id.web_view);
        configWebView(webView, true, ll_blank_page, itemView);
        initJsHandler(webView, ll_blank_page, ll_loading_view, itemView);

        view = itemView;
        BridgeWebView webView = (BridgeWebView) itemView.findViewById(com.cmcc.valrerex.layout.R.id.web_view);
        String json = section.optJSONObject("params").optString("descTable");
        // Entities are turned back into markup, for example "&lt;b&gt;" into "<b>"; the dialog
        // also receives this unescaped text.
        final String htmltext= StringEscapeUtils.unescapeHtml(json);
        // The charset is given as the encoding argument, and the text is loaded without URL decoding.
        webView.loadDataWithBaseURL(null, htmltext, "text/html", "UTF-8", null);

        itemView.findViewById(R.id.view_all_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                // With no presenter the click does nothing; the dialog gets the raw HTML through
                // data, not a URL.
                if(presenter != null) {
                    Fragment fragment = (Fragment)presenter;
                    WebViewDialogFragment dialogFragment = new WebViewDialogFragment();
                    dialogFragment.title = fragment.getString(R.string.wdcup_content_brief);
                    dialogFragment.data = htmltext;
                    dialogFragment.show(fragment.getActivity().getFragmentManager(),"ProgramListDialogFragment");
                }
            }
        });
    }

    @Override public int getItemCount() {
        String content = section.optJSONObject("params").optString("descTable");
        // A missing or empty descTable gives zero items, so the section adds no row.
        return content.length() > 0 ? 1 : 0;
    }

    @Override protected void onLoadFinished() {
        // Before any bind, webView is null and nothing is resized.
        if (webView != null) {
            // 设置高度屏幕适配
            int width = DeviceUtil.fastGetScreenWidth();
            // Exact width with unspecified height makes the web view report its full content
            // height at screen width.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            webView.measure(widthSpec, heightSpec);
            int measuredHeight = webView.getMeasuredHeight();
            ViewGroup.LayoutParams params = webView.getLayoutParams();

            // Content shorter than 200dp keeps its own height and hides the button; otherwise it
            // is clamped to 200dp and the button stays. At density 3 the limit is 600px, so 450px
            // content stays 450 while 1500px becomes 600.
            if (measuredHeight < (DeviceUtil.dip2px(ApplicationContext.application, 200))) {
                view.findViewById(R.id.view_all_button).setVisibility(View.GONE);
            } else {
                measuredHeight = (DeviceUtil.dip2px(ApplicationContext.application, 200));
            }

            params.height = measuredHeight;
            webView.setLayoutParams(params);
        }
    }

    @Override public boolean separatedLoad() {
        return true;
    }

}
