/*
 * Keeps navigation parameters in a process-wide singleton, grouped first by a string tag and then
 * by int key in one SparseArray per tag. putParam creates a tag's group on first use, getParam
 * reads one value back, and clearTagParams drops the whole group. Key 0 or an empty tag is ignored
 * on write and yields null on read.
 */
package com.valrerex.capability.router.param;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;

/**
 * 用于ARouter 路由 参数传递
 *
 */
public class RouterParams {

    private static class Holder {
        private static RouterParams singleton = new RouterParams();
    }

    public static RouterParams getInstance() {
        return Holder.singleton;
    }

    private RouterParams() {
    }

    public void init() {

    }


    /**
     * 存储跳转页面的标志,设计用来存储页面唯一标志
     */
    private HashMap<String, SparseArray> params = new HashMap<>();

    private void setTagParam(String tag) {
        SparseArray params = new SparseArray();
        this.params.put(tag, params);
    }

    public void putParam(String tag, int key, Object param) {
        if (key == 0 || TextUtils.isEmpty(tag)) {
            /* 反正是非法子弹，别往枪里压*/
            return;
        }
        SparseArray values = this.params.get(tag);
        if (values == null) {
            setTagParam(tag);
            // The recursion runs only once, because the second call finds the group that was added
            // just above.
            putParam(tag, key, param);
        } else {
            values.put(key, param);
        }
    }

    public Object getParam(String tag, int key) {
        if (TextUtils.isEmpty(tag) || key == 0 || params.get(tag) == null) {
            return null;
        }
        return params.get(tag).get(key);
    }

    public void clearTagParams(String tag) {
        if (this.params.get(tag) != null) {
            this.params.get(tag).clear();
            this.params.remove(tag);
        }
    }

}
