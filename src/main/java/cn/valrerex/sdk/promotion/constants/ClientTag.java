/*
 * Declares a fixed set of three client tag constants.
 */
package cn.valrerex.sdk.promotion.constants;

public enum ClientTag {

    miguVideo, miguMovie, miguLive

}
