/*
 * Callback pair that receives a BaseObject with its response code, plus an error object on
 * failure.
 */
package com.cmcc.valrerex.foundation.network;

import org.json.JSONObject;

/**
 * 数据监听基类
 */
public interface BaseObjectListener {
    public void dataObjectChanged(BaseObject dataObject, int rspcode);

    public void dataObjectFailed(BaseObject dataObject, int rspcode, JSONObject errobj);
}
