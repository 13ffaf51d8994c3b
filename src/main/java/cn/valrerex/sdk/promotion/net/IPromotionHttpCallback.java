package cn.valrerex.sdk.promotion.net;

/**
 * Description: http callback interface
 */
public interface IPromotionHttpCallback {

    /**
     * Runs on the UI thread; json is empty after any failure and null when no URL was passed.
     */
    void onResponse(final String json);

}
