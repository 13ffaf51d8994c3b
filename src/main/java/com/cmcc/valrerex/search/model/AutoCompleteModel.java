/*
 * Builds the keyword tip (autocomplete) request for one partial keyword. The keyword goes into the
 * URL path, and packId is the only query parameter. Replies are typed as AutoCompResponse.
 */
package com.cmcc.valrerex.search.model;

import com.cmcc.valrerex.foundation.network.BaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.search.response.AutoCompResponse;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AutoCompleteModel extends BaseObjectT<AutoCompResponse> {
    public String autoKey;

    public AutoCompleteModel(NetworkManager networkManager, String autoKey) {
        super(networkManager);
        this.autoKey = autoKey;
    }

    /**
     * This constructor leaves autoKey null, so autoKey must be assigned before loadData(),
     * otherwise URLEncoder.encode(null) throws a NullPointerException.
     */
    public AutoCompleteModel(NetworkManager networkManager) {
        super(networkManager);
    }

    /**
     * For example, "a b" becomes "a+b" after the first encoding and "a%2Bb" after the second, and
     * that is the form placed in the path.
     */
    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>(6);
        params.put("packId",VariableConstant.getInstance().getPackId());
        // the keyword is URL-encoded twice
        get("search/v3/tip-keyword/" + URLEncoder.encode(URLEncoder.encode(autoKey)), params, 1);
    }
}
