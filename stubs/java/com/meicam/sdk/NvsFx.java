// Stand-in for the Meishe SDK's NvsFx: an effect with named float and string parameters. The
// stand-in draws no effect; it keeps the values it is given.
package com.meicam.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class NvsFx {
    final Map<String, Double> floatValues = new LinkedHashMap<>();
    final Map<String, String> stringValues = new LinkedHashMap<>();

    /** 0 for a parameter never set. */
    public double getFloatVal(String fxParam) {
        Double value = floatValues.get(fxParam);
        return value == null ? 0 : value;
    }

    public void setFloatVal(String fxParam, double val) {
        floatValues.put(fxParam, val);
    }

    public void setStringVal(String fxParam, String val) {
        stringValues.put(fxParam, val);
    }

    /** Describes the float parameters this effect holds, each from 0 to 1 with default 0. */
    public NvsFxDescription getDescription() {
        NvsFxDescription description = new NvsFxDescription();
        for (String name : floatValues.keySet()) {
            NvsFxDescription.ParamInfoObject info = new NvsFxDescription.ParamInfoObject();
            info.put("paramName", name);
            info.put("floatDefVal", 0.0);
            info.put("floatMinVal", 0.0);
            info.put("floatMaxVal", 1.0);
            description.params.add(info);
        }
        return description;
    }
}
