/*
 * Same code, message and body mapping as BaseObjectT, but built on CachedObject, so get and post
 * first pass through its cache logic before any data arrives here.
 */
package com.cmcc.valrerex.foundation.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CachedBaseObjectT<T> extends CachedObject {
    public CachedBaseObjectT(NetworkManager manager) {
        super(manager);
    }

    protected static Gson gson = new GsonBuilder().serializeNulls().create();

    public T body;
    public String code;
    public String message;
    public String timeStamp;

    @Override
    public void notifyDataObjectChanged(int requestID) {
        if (getData() != null) {
            this.code = this.getString("code");
            this.message = this.getString("message");

            if (this.getJSONObject("body") != null) {
                body = gson.fromJson(this.getJSONObject("body").toString(), getParameterizedClass());
            }
        }

        super.notifyDataObjectChanged(requestID);
    }

    /**
     * Package-private, unlike BaseObjectT's protected version; the same direct-subclass rule
     * applies, e.g. extends CachedBaseObjectT<DataUser> gives DataUser.
     */
    Class<T> getParameterizedClass() {
        Type type = getClass().getGenericSuperclass();
        ParameterizedType superclass = (ParameterizedType) type;
        Type[] argstype = superclass.getActualTypeArguments();
        return (Class<T>) argstype[0];
    }

    public T getModel() {
        return body;
    }
}
