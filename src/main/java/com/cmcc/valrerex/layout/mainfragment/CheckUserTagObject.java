/*
 * Checks the logged-in user against a rule: loadData sends a GET for the regulation id set
 * beforehand, with the user's mobile number wrapped as JSON and encoded into the ruleParam query
 * value. The request is tagged with CHECK_TAG_WHAT, so its response can be told apart from other
 * requests.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.FormatUtils;
import com.cmcc.valrerex.layout.SectionObject;

public class CheckUserTagObject extends SectionObject {
    public static int CHECK_TAG_WHAT = 666;
    /**
     * This must be set before loadData; if it is still null, StringBuilder appends the text "null"
     * to the path.
     */
    private String regulationId;

    public CheckUserTagObject(NetworkManager nm) {
        super(nm);
    }

    @Override
    public void loadData() {
        StringBuilder url = new StringBuilder();
        url.append("https://v.video.example/mrule/checkRule/").append(regulationId);
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append("{\"identityValue\":\"")
                     .append(ApplicationContext.getAuthUserBean().mobile)
                     .append("\"}");
        // The hand-built JSON is encoded by FormatUtils.formatEncode before it becomes the
        // ruleParam value.
        String params = FormatUtils.formatEncode(paramsBuilder.toString());

        String getUrl = new StringBuilder().append(url).append("?ruleParam=").append(params).toString();
        get(getUrl,null, CHECK_TAG_WHAT);
    }

    /**
     * 设置规则id
     */

    public void setRegulationId(String id) {
        this.regulationId = id;
    }
}
