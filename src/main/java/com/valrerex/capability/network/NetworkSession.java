package com.valrerex.capability.network;

import java.util.List;
import java.util.Map;

/**
 * 网络请求抽象类
 */
public abstract class NetworkSession {

    /**
     * 获取Request的header
     */
    public abstract Map<String,String> getRequestHeaders();

    /**
     * 获取Response的header
     */
    public abstract Map<String,List<String>> getResponseHeaders();

    /**
     * 获取请求URL
     */
    public abstract String getRequestURL();

    /**
     * 获取Response的Body
     */
    public abstract byte[]  getResponse();

    /**
     * 获取Request的Body
     */
    public abstract byte[] getBody();

    /**
     * 获取请求类型，例如POST、GET
     */
    public abstract String getMethod();

    /**
     * 获取请求参数
     */
    public abstract Map<String,String> getQueryParameters();

}
