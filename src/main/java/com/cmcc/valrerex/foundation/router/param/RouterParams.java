/*
 * Process-wide store for values passed between screens. Values are grouped by a string tag and,
 * within each tag, keyed by an int from RouterParamsKey. They stay referenced until clearTagParams
 * removes the tag.
 */
package com.cmcc.valrerex.foundation.router.param;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;

public class RouterParams {

    private Context context;
    private HashMap<String, SparseArray> params = new HashMap<>();

    /**
     * The nested holder class delays creating the instance until getInstance first runs.
     */
    private static class Holder {
        private static RouterParams singleton = new RouterParams();
    }

    private RouterParams() {
    }

    public void init(Context context) {
        this.context = context;
    }

    public static RouterParams getInstance() {
        return Holder.singleton;
    }

    private void setTagParam(String tag) {
        SparseArray<Object> tagArray = new SparseArray<>();
        params.put(tag, tagArray);
    }

    /**
     * Key 0 and an empty tag are silently ignored. For a new tag the array is created and the
     * method recurses once, which then finds the array. A later put with the same tag and key
     * replaces the value.
     */
    public void putParam(String tag, int key, Object o) {
        if (key == 0 || TextUtils.isEmpty(tag)) return;
        SparseArray<Object> tagArray = params.get(tag);
        if (tagArray == null) {
            setTagParam(tag);
            putParam(tag, key, o);
            return;
        }
        tagArray.put(key, o);
    }

    public Object getParam(String tag, int key) {
        Object o = null;
        // Returns null for an empty tag, key 0, an unknown tag or a key never put.
        if (TextUtils.isEmpty(tag) || key == 0 || params.get(tag) == null) {
            return o;
        }
        o = params.get(tag).get(key);
        return o;
    }

    public void clearTagParams(String tag) {
        if (params.get(tag) != null) {
            params.get(tag).clear();
            params.remove(tag);
        }
    }

}
