/*
 * Plain holder of play-detail fields; forcing full screen defaults to off.
 */
package com.cmcc.valrerex.foundation.router.param;

public class PlayDetailParams {

    public String pageId;

    public String contentType;

    public String contenId;

    public String playPath;

    public boolean isForceFullScreen = false;


}
