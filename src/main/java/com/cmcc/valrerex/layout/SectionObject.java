/*
 * Abstract paged section source on top of CachedObject that keeps at most one load running at a
 * time. refresh restarts at page 0 and loadMore moves to the next page, and both are skipped while
 * isLoading is set. onSuccess clears the flag. onFailure also steps the page back, installs empty
 * placeholder data when none exists and stops further paging until the next refresh.
 */
package com.cmcc.valrerex.layout;

import android.content.Context;

import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SectionObject extends CachedObject{

    /**
     * Zero-based. For example, a failed load of page 2 sets it back to 1, so the next loadMore
     * asks for page 2 again.
     */
    protected int currentPage = 0;

    protected JSONArray items;

    /**
     * Set false only by onFailure, and back to true only by refresh.
     */
    protected boolean hasMoreData = true;

    private String id;

    protected boolean isLoading = false;

    public SectionObject(NetworkManager networkManager) {
        super(networkManager);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public JSONArray getItems() {
        return items;
    }

    public void setItems(JSONArray items) {
        this.items = items;
    }

    public void setData(JSONObject data){
        // Null becomes an empty object, so data is non-null after this call.
        this.data = data == null ? new JSONObject() : data;
    }

    /**
     * Ignored while a load runs, so a pending loadMore is not overtaken by a reset.
     */
    @Override
    public synchronized void refresh() {
        if(!isLoading) {
            currentPage = 0;
            isLoading = true;
            hasMoreData = true;
            super.refresh();
        }
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }
    public  void generatePlaceHolder() {
        data = new JSONObject();
        items = new JSONArray();
    }

    /**
     * Reads an asset into a buffer sized by available(), using one read call; returns null on I/O
     * or JSON errors.
     */
    public JSONObject loadJSONFile(String filename) {
        Context context = ApplicationContext.application;
        JSONObject jsonObj = null;
        try (InputStream is = context.getAssets().open(filename)) {
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer);
            jsonObj = new JSONObject(json);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public synchronized void loadMore(){
        if(!isLoading && hasMoreData()) {
            currentPage+=1;
            isLoading = true;
            loadData();
        }
    }

    @Override
    public synchronized void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int token, String result) {
        isLoading = false;
        super.onSuccess(networkManager,networkSession, token, result);

    }

    /**
     * hasMoreData is cleared only after the base onFailure returns, so the base still sees the old
     * value.
     */
    @Override
    public synchronized void onFailure(NetworkManager networkManager, NetworkSession networkSession, int token, String result) {
        isLoading = false;
        currentPage-=1;
        if(data == null) {
            generatePlaceHolder();
        }
        super.onFailure(networkManager, networkSession,token, result);
        hasMoreData = false;
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }
}
