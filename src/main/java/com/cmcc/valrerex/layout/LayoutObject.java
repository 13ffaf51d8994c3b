/*
 * Loads a page layout by page id through the inherited cached get. Once a reply is parsed, it
 * flattens the components of every group into one list that getLayout hands out. The parse step
 * runs the superclass parser first and builds the list from whatever that returns. A separate
 * helper reads a bundled asset file into a JSON object.
 */
package com.cmcc.valrerex.layout;

import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutObject extends CachedObject {
    private String pageId;
    /**
     * This is the live list that getLayout returns. inflatComponents clears and refills it in
     * place, so anyone holding the reference sees each new reply.
     */
    List<JSONObject> components = new ArrayList<>();

    public LayoutObject(NetworkManager networkManager, String pageId) {
        super(networkManager);
        this.pageId = pageId;
        // Replaces the inherited refresh interval for layouts; how the value is applied is up to
        // CachedObject.
        refreshInterval = 5000;
    }

    public List<JSONObject> getLayout() {
        return components;
    }

    @Override
    public void loadData() {
        get(String.format("display/v1/layout/pages/%s", pageId), null, 0);
    }

    /**
     * Returns null when the asset cannot be opened or read, or when its text is not a JSON object.
     * In those cases the error is only printed.
     */
    public JSONObject loadJSONFile(String fileName) {
        try {
            InputStream is = ApplicationContext.application.getAssets().open(fileName);
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);

            String json = new String(buffer);

            return new JSONObject(json);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns without change when body or body.groups is missing, and skips groups without a
     * components array. Otherwise the list is cleared and refilled with the items of every group.
     */
    public void inflatComponents(JSONObject result) {
        if (result.optJSONObject("body") == null) {
            return;
        }
        JSONArray jsonArray = result.optJSONObject("body").optJSONArray("groups");
        if (jsonArray == null) {
            return;
        }
        components.clear();
        for (int ii = 0; ii < jsonArray.length(); ++ii) {
            JSONArray arr = jsonArray.optJSONObject(ii).optJSONArray("components");
            if (arr == null) {
                continue;
            }
            for (int jj = 0; jj < arr.length(); ++jj) {
                // optJSONObject yields null for entries that are not objects, and such nulls are
                // still added to the list.
                JSONObject item = arr.optJSONObject(jj);
                components.add(item);
            }
        }
    }

    @Override
    public JSONObject parseResult(int code, JSONObject result) {
        JSONObject obj = super.parseResult(code, result);
        inflatComponents(obj);

        return obj;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
