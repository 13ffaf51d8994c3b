/*
 * Base class for the payment models. It shares one Gson instance and turns response JSON into
 * PayResponse<T>, where T is read from the subclass's generic superclass. It also parses JSON
 * array strings into typed lists.
 */
package com.cmcc.valrerex.mgpay.model;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.cmcc.valrerex.mgpay.response.PayResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 咪咕支付sdk.目前可转换的Type为实体类类型,list只能用String方式获取
 *
 * @param <T> response实体类
 */

public class MgPayBaseModel<T> {

    /**
     * A single static instance is shared by every model. serializeNulls makes it write null fields
     * as JSON null when serializing.
     */
    protected static transient Gson gson = new GsonBuilder()
            .serializeNulls()
            .create();

    /**
     * Works only for a subclass that directly extends this class with a concrete class argument.
     * For example, MgQueryOrderModel yields QueryOrderResponse.class.
     */
    protected Class<T> getParameterizedClass() {
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();

        return (Class<T>) parameterizedType.getActualTypeArguments()[0];
    }

    protected PayResponse<T> getResponse(String data) {
        // Builds the Type PayResponse<T> with fastjson's ParameterizedTypeImpl. Gson accepts any
        // java.lang.reflect.Type, so the body field is deserialized as T.
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(new Type[]{
                getParameterizedClass()},
                PayResponse.class,
                PayResponse.class);

        return gson.fromJson(data, type);
    }


    /**
     * The input must be a JSON array string, or getAsJsonArray throws. Each element is
     * deserialized on its own with the given type.
     */
    protected <M> List<M> getArray(String data, Type type) {
        JsonArray asJsonArray = new JsonParser().parse(data).getAsJsonArray();
        List<M> arrayList = new ArrayList<>();
        for (JsonElement element : asJsonArray) {
            arrayList.add(gson.fromJson(element, type));
        }
        return arrayList;
    }
}
