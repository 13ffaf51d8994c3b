// Stand-in for MD360Player4Android's MDPinchConfig: the pinch-zoom range and starting scale.
package com.asha.vrlib.model;

public class MDPinchConfig {
    private float min = 1.0f;
    private float max = 5.0f;
    private float defaultValue = 1.0f;

    public MDPinchConfig setMin(float min) {
        this.min = min;
        return this;
    }

    public MDPinchConfig setMax(float max) {
        this.max = max;
        return this;
    }

    public MDPinchConfig setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }
}
