package com.zendarel.mgvideo.utils.Nvs;

/**
 * The face-effect licence bytes that MGSDK.init hands to the SDK. The licence issued for the app is
 * not part of the source, so this holds none: the SDK gets no key and the face effect stays off.
 */
public class Authpack {

    public static byte[] A() {
        return new byte[0];
    }
}
