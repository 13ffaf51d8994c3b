/*
 * Maps a server reply shaped as code, message and body onto typed fields. When BaseObject reports
 * new data, code and message are copied as strings and the body object is parsed by Gson into the
 * class given as the subclass's type argument, all before the parent notification runs.
 */
package com.cmcc.valrerex.foundation.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;

/**
 * 与{@link BaseObject}类似，但会把返回结果自动转化为对象，与服务器返回的数据结构对应
 *
 * @Usage
 * 从该类继承会需要指定一个Model来自动完成转换，比如
 * public class UserResult extends BaseObjectT<DataUser>
{
    public UserResult(NetworkManager manager)
    {
        super(manager);
    }

    public DataUser getModel()

    {
        return body;

    }

}
 */
public abstract class BaseObjectT<T> extends BaseObject {
    public BaseObjectT(NetworkManager manager) {
        super(manager);
    }

    /**
     * Shared by all instances; serializeNulls only affects writing JSON, so the fromJson parsing
     * here is unaffected by it.
     */
    protected static transient Gson gson = new GsonBuilder().serializeNulls().create();
    public T body;
    public String code;
    public String message;
    public String timeStamp;

    @Override
    public void notifyDataObjectChanged(int requestID) {
        if (getData() != null) {
            this.code = this.getString("code");
            this.message = this.getString("message");

            // With no body object in the reply, body keeps whatever value it held from an earlier
            // response.
            if (this.getJSONObject("body") != null) {
                body = gson.fromJson(this.getJSONObject("body").toString(), getParameterizedClass());
            }
        }

        // Runs after the fields are set, so code reached from the parent notification already sees
        // this response's values.
        super.notifyDataObjectChanged(requestID);
    }

    protected Class<T> getParameterizedClass() {
        // Reads the type argument of the direct superclass, so a class declared like UserResult
        // extends BaseObjectT<DataUser> yields DataUser; extending only through a non-generic
        // intermediate class, or using an argument such as List<DataUser>, makes a cast fail at
        // runtime.
        ParameterizedType genericSuperclass = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<T>) genericSuperclass.getActualTypeArguments()[0];
    }

    public T getModel() {
        return body;
    }
}
