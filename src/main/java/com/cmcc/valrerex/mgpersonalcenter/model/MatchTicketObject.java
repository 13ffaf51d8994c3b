/*
 * Holds a params map for a ticket request and, in updateTicketData, parses the JSON text that
 * BaseObject holds into a MovieTicketBean with Gson.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import android.content.Context;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.MovieTicketBean;
import com.cmcc.valrerex.foundation.network.bean.TicketAttributeBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the caller's params map by reference.
 */
public class MatchTicketObject extends BaseObject{
    /**
     * Not copied, so changes the caller makes to the map after construction are seen here.
     */
    private Map<String,String> params;
    public MatchTicketObject(NetworkManager networkManager,Map<String,String> params) {
        super(networkManager);
        this.params = params;
    }

    /**
     * getData() must be non-null here, because its toString() is parsed as a MovieTicketBean.
     */
    public List<TicketAttributeBean> updateTicketData(Context context) {
        List<TicketAttributeBean> mList = new ArrayList<>();
        // Gson fills MovieTicketBean fields by matching JSON names; text that is not valid JSON
        // makes fromJson throw JsonSyntaxException.
        MovieTicketBean mBean = new Gson().fromJson(getData().toString(),MovieTicketBean.class);
        return null;
    }

    /**
     * The body is empty, so calling loadData sends no request.
     */
    @Override
    public void loadData() {

    }
}
