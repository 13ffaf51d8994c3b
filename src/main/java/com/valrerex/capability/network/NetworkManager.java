/*
 * Holds process-wide request settings and hands out concrete network clients through a pluggable
 * factory. Its static state (common headers, URL whitelist, factory and last server timestamp) is
 * shared by every instance and subclass. A subclass or same-package caller must call setFactory
 * first. createInstance then asks that factory for a client bound to the default base URL or a
 * given one, and throws NotInitialisedException until a factory is set. Whitelist entries and
 * lookups both pass through normalizeUrl, so different spellings of one address compare equal. The
 * abstract methods define asynchronous requests that return a NetworkSession and report through a
 * Callback.
 */
package com.valrerex.capability.network;

import com.valrerex.capability.network.exception.NotInitialisedException;
import com.valrerex.foundation.contsants.Constant;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 网络访问抽象类
 * 提供get、post等常见的网络请求，具体实现由Factory创建
 * <p>
 * 注：
 * 1.提供通用请求头
 * 2.提供请求白名单
 * <p>
 * 流程：
 * 1，自定义实现NetworkManager.Factory接口
 * 2，调用NetworkManager的protected setFactory()方法
 * 3，调用NetworkManager的createInstance()方法创建NetworkManager实例
 * <p>
 */
public abstract class NetworkManager {


    public static int TcpProtocolPreference;

    /**
     * 最近一次服务器返回的时间戳
     */
    protected static long lastedServerTime;

    /**
     * 通用请求头
     */
    private static Map<String, String> commonHeaders = new HashMap<>();

    /**
     * 请求白名单，元素为经过normalizeUrl处理的地址
     */
    private static List<String> whiteList = new LinkedList<>();

    /**
     * 获取最近一次服务器返回的时间戳
     */
    public static long getLastedServerTime() {
        // Nothing in this class writes the timestamp, so this returns whatever a subclass last
        // stored, or 0 before any store.
        return lastedServerTime;
    }


    /**
     * 添加通用请求头
     *
     * @param key
     * @param value
     */
    public static void addCommonHeader(String key, String value) {
        // HashMap replaces the value of an existing key, so adding the same header twice keeps
        // only the latest value, for all instances.
        commonHeaders.put(key, value);
    }

    /**
     * 移除通用请求头
     *
     * @param key
     */
    public static void removeCommonHeader(String key) {
        if (commonHeaders != null) {
            commonHeaders.remove(key);
        }
    }

    /**
     * One factory serves the whole process, and a later setFactory call replaces it for every
     * subsequent createInstance call.
     */
    private static Factory factory;

    protected static void setFactory(Factory factory) {
        NetworkManager.factory = factory;
    }

    /**
     * 创建默认的NetworkManager
     */
    public static NetworkManager createInstance() throws NotInitialisedException {
        if (factory == null) {
            throw new NotInitialisedException();
        }
        // Each call asks the factory again, so the result is whatever the factory builds for the
        // base URL current at that moment.
        return factory.createNetworkManager(Constant.getBaseUrl());
    }

    /**
     * 创建指定服务器地址的实例，而非默认的Constant.getBaseUrl()
     */
    public static NetworkManager createInstance(String baseUrl) throws NotInitialisedException {
        if (factory == null) {
            throw new NotInitialisedException();
        }
        return factory.createNetworkManager(baseUrl);
    }

    /**
     * 设置请求白名单，替换现有内容
     *
     * @param whiteList
     */
    public static void setWhiteList(final List<String> whiteList) {
        // The list is cleared before the loop, so a null argument leaves the whitelist empty
        // before the loop throws. Passing the very list returned by getWhiteList empties it before
        // it is read, so nothing is added back.
        NetworkManager.whiteList.clear();
        for (String url : whiteList) {
            NetworkManager.whiteList.add(normalizeUrl(url));
        }
    }

    public static List<String> getWhiteList() {
        // This returns the stored list itself, so entries added through it skip normalizeUrl and
        // may never match in isWhiteListed.
        return whiteList;
    }

    public static void removeWhiteListEntry(String url) {
        // LinkedList.remove drops only the first equal entry, so an address added twice stays
        // whitelisted after one removal.
        whiteList.remove(normalizeUrl(url));
    }

    public static void addWhiteListEntry(String url) {
        // No duplicate check is made, so repeated adds store repeated entries.
        whiteList.add(normalizeUrl(url));
    }

    /**
     * 统一url格式：转为小写，缺少"http://"前缀时补上，并以"/"结尾
     *
     * @param url 请求地址
     */
    public static String normalizeUrl(String url) {
        url = url.toLowerCase();
        if (!url.startsWith("http://")) {
            url = "http://" + url;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    /**
     * 尝试匹配baseUrl在白名单的请求
     */
    public static boolean isWhiteListed(String baseUrl) {
        return whiteList.contains(normalizeUrl(baseUrl));
    }


    /**
     * 清空所有请求头
     */
    public static void clearCommonHeader() {
        // The map is shared, so this drops the headers for every manager, not just one.
        commonHeaders.clear();
    }

    /**
     * 获取通用请求头
     */
    public static Map<String, String> getCommonHeaders() {
        return commonHeaders;
    }


    /**
     * 发送GET异步请求
     *
     * @param urlPath             URL地址
     * @param headers             请求头
     * @param queryParameters     查询参数(URL)
     * @param readTimeoutInSecond 超时时间
     * @param callback            请求回调
     */
    public abstract <T> NetworkSession get(String urlPath,
                                           Map<String, String> headers,
                                           Map<String, String> queryParameters,
                                           int readTimeoutInSecond,
                                           Callback<T> callback
    );


    /**
     * 发送POST异步请求
     *
     * @param urlPath             URL地址
     * @param headers             请求头
     * @param queryParameters     查询参数(URL)
     * @param readTimeoutInSecond 超时时间
     * @param callback            请求回调
     */
    public abstract <T> NetworkSession post(String urlPath,
                                            Map<String, String> headers,
                                            Map<String, String> queryParameters,
                                            int readTimeoutInSecond,
                                            Callback<T> callback
    );


    /**
     * 发送PUT异步请求
     *
     * @param urlPath             URL地址
     * @param headers             请求头
     * @param queryParameters     查询参数(URL)
     * @param readTimeoutInSecond 超时时间
     * @param callback            请求回调
     */
    public abstract <T> NetworkSession put(String urlPath,
                                           Map<String, String> headers,
                                           Map<String, String> queryParameters,
                                           int readTimeoutInSecond,
                                           Callback<T> callback
    );


    /**
     * 发送DELETE异步请求
     *
     * @param urlPath             URL地址
     * @param headers             请求头
     * @param queryParameters     查询参数(URL)
     * @param readTimeoutInSecond 超时时间
     * @param callback            请求回调
     */
    public abstract <T> NetworkSession del(String urlPath,
                                           Map<String, String> headers,
                                           Map<String, String> queryParameters,
                                           int readTimeoutInSecond,
                                           Callback<T> callback
    );


    /**
     * 以form方式发送异步请求
     *
     * @param urlPath             URL地址
     * @param headers             请求头
     * @param formFields          表单字段
     * @param readTimeoutInSecond 超时时间
     * @param callback            请求回调
     */
    public abstract <T> NetworkSession form(String urlPath,
                                            Map<String, String> headers,
                                            Map<String, Object> formFields,
                                            int readTimeoutInSecond,
                                            Callback<T> callback
    );


    /**
     * 发送BODY异步请求
     *
     * @param urlPath             URL地址
     * @param headers             请求头
     * @param body                发送内容
     * @param readTimeoutInSecond 超时时间
     * @param callback            请求回调
     */
    public abstract <T> NetworkSession postBody(String urlPath,
                                                Map<String, String> headers,
                                                String body,
                                                int readTimeoutInSecond,
                                                Callback<T> callback
    );


    /**
     * 取消所有请求
     */
    public abstract void cancelAll();


    /**
     * 网络请求回调
     */
    public interface Callback<T> {

        /**
         * A reflection Type, unlike a Class, can describe a parameterised type such as a generic
         * list.
         */
        public Type getResponseType();

        /**
         * The manager and session are passed in, so one callback object shared across requests can
         * tell which request failed.
         */
        public void onFailure(NetworkManager manager, NetworkSession session, int code, Exception e);

        public void onSuccess(NetworkManager manager, NetworkSession session, int code, T object);

    }

    /**
     * 工厂接口，用于创建NetworkManager的具体实现
     */
    public static interface Factory {

        /**
         * baseUrl is either Constant.getBaseUrl() or the caller's value, as chosen by the
         * createInstance overload.
         */
        public NetworkManager createNetworkManager(String baseUrl);
    }


}
