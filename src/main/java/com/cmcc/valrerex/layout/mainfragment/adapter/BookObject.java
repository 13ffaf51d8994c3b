/*
 * Builds a reservation request from an id and a type and sends it as a GET as soon as the object
 * is constructed. The caller's request code travels with it.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class BookObject extends BaseObject {
    private Map<String, String> params;

    private int mWhat = 0;

    public final static String BOOK_URL = "vms-worldcup-userdata/confront/reservations";

    public BookObject(NetworkManager manager, String mgdbID, String type, int what) {
        super(manager);
        params = new HashMap<>();
        this.mWhat = what;
        params.put("mgdbID", TextUtils.isEmpty(mgdbID) ? "" : mgdbID);
        // An empty or null type falls back to "1", while an empty id is still sent, as an empty
        // string, so both keys are always present.
        params.put("type", TextUtils.isEmpty(type) ? "1" : type);
        // The request starts inside the constructor, so params and mWhat must already be set when
        // this runs.
        loadData();
    }

    @Override
    public void loadData() {
        get(BOOK_URL, params, mWhat);
    }
}
