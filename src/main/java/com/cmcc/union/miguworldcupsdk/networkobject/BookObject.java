/*
 * Requests a reservation for an item keyed by mgdbID and a type, and reports the server's "data"
 * string to a listener. The constructor builds the query parameters and calls loadData right away,
 * so the GET goes out during construction. parseResult then stores the JSON reply in the inherited
 * data field and calls BookListener.success only when the value is usable.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import android.text.TextUtils;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预约对象
 */

public class BookObject extends BaseObject {
    public static final String BOOK_URL = "/vms-worldcup-userdata/confront/reservations";
    private Map<String, String> params;
    private BookListener bookListener;
    private int mWhat = 0;

    public BookObject(NetworkManager networkManager, String mgdbID, String type, int what) {
        super(networkManager);
        params = new HashMap();
        mWhat = what;
        params.put("mgdbID", TextUtils.isEmpty(mgdbID) ? "" : mgdbID);
        // A null or empty type defaults to "1", and a null or empty mgdbID is sent as "", so both
        // keys are always present in params.
        params.put("type", TextUtils.isEmpty(type) ? "1" : type);
        loadData();
    }

    /**
     * Set this before the reply reaches parseResult; if no listener is set by then, the result is
     * only kept in data.
     */
    public void setBookListener(BookListener bookListener) {
        this.bookListener = bookListener;
    }


    public interface BookListener {
        void success(String type);
    }

    @Override
    public void loadData() {
        get(BOOK_URL, params, mWhat);
    }

    @Override
    public JSONObject parseResult(int what, JSONObject obj) {
        data = obj;
        if (obj != null && StringUtils.isNotEmpty(obj.optString("data"))) {
            // The literal text "null" is excluded as well as empty text: {"data":"2"} yields
            // success("2"), while {"data":""} or {"data":"null"} yields no call.
            if (bookListener != null && !"null".equals(obj.optString("data"))) {
                bookListener.success(obj.optString("data"));
            }
        }
        return super.parseResult(what, obj);
    }
}
