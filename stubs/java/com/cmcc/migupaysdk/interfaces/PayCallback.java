// Stand-in for the pay SDK (com.cmcc.migupaysdk) callback: receives a payment result as JSON
// ("returnCode": "0000" paid, "S001" cancelled, other codes failed).
package com.cmcc.migupaysdk.interfaces;

import org.json.JSONObject;

public interface PayCallback {
    void payCallback(JSONObject result);
}
