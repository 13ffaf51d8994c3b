/*
 * Shows a description page in the inherited web browser fragment: on start it takes the HTML in
 * the descTable field of the JSON params argument, unescapes it and loads it, and on each resume
 * it reports the page to the router under the WC-DESC page ID.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.union.miguworldcupsdk.fragment.WebBrowserFragment;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DescriptionFragment extends WebBrowserFragment {

    @Override
    public void onStart() {
        super.onStart();

        String body = getArguments().getString("params");
        if (body != null) {
            try {
                // If params is not valid JSON the exception is printed and nothing is loaded; a
                // missing descTable field loads an empty string.
                JSONObject params = new JSONObject(body);
                loadData(StringEscapeUtils.unescapeHtml(params.optString("descTable")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ActionBean actionBean = ActionHolder.getInstance().getActionByType("WC_DESC_PAGE");
        actionBean.params.pageID = "WC-DESC";
        RouterRule.getInstance().probeIntercepter(actionBean);
    }
}
