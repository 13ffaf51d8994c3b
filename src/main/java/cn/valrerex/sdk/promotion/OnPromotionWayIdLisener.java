/*
 * Receives getWayId results: the way id, then its URL, empty strings on failure.
 */
package cn.valrerex.sdk.promotion;

public interface OnPromotionWayIdLisener {
    void getPwId(String pwwId);
    void getPwIdUrl(String url);
}
