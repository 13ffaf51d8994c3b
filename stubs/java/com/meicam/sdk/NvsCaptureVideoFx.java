// Stand-in for the Meishe SDK's NvsCaptureVideoFx: an effect in the capture preview's chain, built
// in (by name) or from an installed package (by package id).
package com.meicam.sdk;

public class NvsCaptureVideoFx extends NvsFx {
    private final String builtinName;
    final String packageId;

    NvsCaptureVideoFx(String builtinName, String packageId) {
        this.builtinName = builtinName;
        this.packageId = packageId;
    }

    /** "" for a packaged effect. */
    public String getBuiltinCaptureVideoFxName() {
        return builtinName == null ? "" : builtinName;
    }
}
