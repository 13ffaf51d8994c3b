// Stand-in for the Meishe SDK's NvsFaceEffectV1: sets up face detection from the model data and the
// licence bytes issued for the app. The stand-in holds no key and accepts no licence, so setup
// always fails and face detection stays off.
package com.meicam.sdk;

public class NvsFaceEffectV1 {
    private static int maxFaces = 1;

    public static boolean setup(String modelFilePath, byte[] licenseData) {
        return false;
    }

    public static void setMaxFaces(int faceCount) {
        maxFaces = faceCount;
    }
}
