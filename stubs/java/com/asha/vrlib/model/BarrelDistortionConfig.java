// Stand-in for MD360Player4Android's BarrelDistortionConfig: whether lens (barrel) distortion
// correction starts on, and its scale.
package com.asha.vrlib.model;

public class BarrelDistortionConfig {
    private boolean defaultEnabled;
    private float scale = 1.0f;

    public BarrelDistortionConfig setDefaultEnabled(boolean defaultEnabled) {
        this.defaultEnabled = defaultEnabled;
        return this;
    }

    public BarrelDistortionConfig setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }
}
