/*
 * Lazily creates one Retrofit proxy per API interface and keeps it in a field, always through
 * RetrofitClient.getInstance(), so the first getter call may also build the shared OkHttp client.
 * Base URLs come from ServerConfig keys, except for the boot API, which uses a fixed URL. Each
 * getter reads its key on every call but uses it only while its field is null, so a changed
 * address takes effect only after clear. LoginApi is served at two base URLs, and the content and
 * shop APIs share one key.
 */
package com.zalritix.videoplus.client.migusdk.api;

import com.zalritix.videoplus.client.migusdk.RetrofitClient;
import com.zalritix.videoplus.client.migusdk.util.ServerConfig;

public class ApiServices {

    private BootApi bootApi;

    private ContentApi contentApi;

    private ShopApi shopApi;

    private LoginApi uicApi;

    private LoginApi bssUserApi;

    private MultiScreenApi multiScreenApi;

    private PersonalApi personalApi;

    private ShareApi shareApi;

    private ChannelApi channelApi;

    private static ApiServices instance;

    /**
     * Public, so an instance made with new keeps its own proxies apart from the one that
     * getInstance returns.
     */
    public ApiServices() {

    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static ApiServices getInstance(){
        if (null == instance){
            instance = new ApiServices();
        }
        return instance;
    }

    /**boot inteface **/
    public BootApi getBootApi() {
        if (null == bootApi) {
            bootApi = RetrofitClient.getInstance().createService("http://boot-api.example:8084/", BootApi.class);
        }
        return bootApi;
    }

    /**多屏 inteface **/
    public MultiScreenApi getMultiScreenApi() {
        // A null or empty value here reaches RetrofitClient.createService unchanged, and the
        // Retrofit builder there rejects it.
        String baseUrl = ServerConfig.getInstance().getConfig("BIMS_MULTISCREEN");
        if (null == multiScreenApi) {
            multiScreenApi = RetrofitClient.getInstance().createService(baseUrl, MultiScreenApi.class);
        }
        return multiScreenApi;
    }

    /**个人中心 inteface **/
    public PersonalApi getPersonalApi() {
        String baseUrl = ServerConfig.getInstance().getConfig("BIMS_MYLOOK_NEW");
        if (null == personalApi) {
            personalApi = RetrofitClient.getInstance().createService(baseUrl, PersonalApi.class);
        }
        return personalApi;
    }

    /**
     * Same LoginApi interface as getBssUserApi but at the "BIMS_UIC" address, each proxy cached in
     * its own field.
     */
    public LoginApi getUicApi() {
        String baseUrl = ServerConfig.getInstance().getConfig("BIMS_UIC");
        if (null == uicApi) {
            uicApi = RetrofitClient.getInstance().createService(baseUrl, LoginApi.class);
        }
        return uicApi;
    }


    public LoginApi getBssUserApi() {
        String baseUrl = ServerConfig.getInstance().getConfig("BIMS_BSS_USER_URL");
        if (null == bssUserApi) {
            bssUserApi = RetrofitClient.getInstance().createService(baseUrl, LoginApi.class);
        }
        return bssUserApi;
    }

    /**content inteface **/
    public ContentApi getContentApi() {
        String baseUrl = ServerConfig.getInstance().getConfig("BIMS_EPGVIPER");
        if (null == contentApi) {
            contentApi = RetrofitClient.getInstance().createService(baseUrl, ContentApi.class);
        }
        return contentApi;
    }

    /**shop inteface **/
    public ShopApi getShopApi() {
        // Reads the same key as getContentApi, so both proxies point at one base URL.
        String baseUrl = ServerConfig.getInstance().getConfig("BIMS_EPGVIPER");
        if (null == shopApi) {
            shopApi = RetrofitClient.getInstance().createService(baseUrl, ShopApi.class);
        }
        return shopApi;
    }

    /**社交 inteface **/
    public ShareApi getShareApi() {
        String baseUrl = ServerConfig.getInstance().getConfig("BIMS_HOT_VIDEO_SHARE_SERVICE");
        if (null == shareApi) {
            shareApi = RetrofitClient.getInstance().createService(baseUrl, ShareApi.class);
        }
        return shareApi;
    }

    public ChannelApi getChannelApi() {
        String baseUrl = ServerConfig.getInstance().getConfig("BIMS_EPG_CHANNEL");
        if (null == channelApi) {
            channelApi = RetrofitClient.getInstance().createService(baseUrl, ChannelApi.class);
        }
        return channelApi;
    }


    /**
     * Only drops the cached proxies; the next getter calls rebuild them from the current config
     * and from whatever client RetrofitClient holds at that moment.
     */
    public void clear(){
        if (null != bootApi){
            bootApi = null;
        }
        if (null != contentApi){
            contentApi = null;
        }
        if (null != shopApi){
            shopApi = null;
        }
        if (null != uicApi){
            uicApi = null;
        }
        if (null != bssUserApi){
            bssUserApi = null;
        }
        if (null != multiScreenApi){
            multiScreenApi = null;
        }
        if (null != personalApi){
            personalApi = null;
        }
        if (null != shareApi){
            shareApi = null;
        }
        if (null != channelApi){
            channelApi = null;
        }
    }
}
