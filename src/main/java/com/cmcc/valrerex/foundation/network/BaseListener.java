/*
 * Adapts BaseObjectListener callbacks to a typed form. On success it reads the response's code
 * field; when that is 200, it turns the whole response into mType with Gson. Every other outcome
 * goes to dataObjectFailed(int, String): the server's code and message, -1 with the exception
 * text, -2 with the error object's text, or -3 when there is no error object.
 */
package com.cmcc.valrerex.foundation.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 数据监听和数据判空
 * 子类只需重写dataObjectChanged和dataObjectFailed方法即可
 */
public abstract class BaseListener<T> implements BaseObjectListener {

    protected static Gson gson = new GsonBuilder().serializeNulls().create();
    Type mType;

    public BaseListener(Type pType) {
        mType = pType;
    }

    public abstract void dataObjectChanged(T t);

    public abstract void dataObjectFailed(int rspCode, String msg);

    @Override
    public void dataObjectChanged(BaseObject dataObject, int rspCode) {
        try {
            JSONObject jsonObject = dataObject.getData();

            if (jsonObject.getInt("code") == 200) {

                dataObjectChanged(gson.fromJson(jsonObject.toString(), mType));
            } else {
                dataObjectFailed(jsonObject.getInt("code"), jsonObject.getString("message"));
            }

        } catch (Exception e) {
            dataObjectFailed(-1, "" + e.toString());
        }
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int rspCode, JSONObject errObj) {
        if (errObj != null) {
            dataObjectFailed(-2, "" + errObj.toString());
        } else {
            dataObjectFailed(-3, "");
        }


    }
}
