// Stand-in for the Meishe SDK's NvsFxDescription: the parameters of an effect, each a set of named
// values (paramName, floatDefVal, floatMinVal, floatMaxVal).
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NvsFxDescription {
    final List<ParamInfoObject> params = new ArrayList<>();

    public List<ParamInfoObject> getAllParamsInfo() {
        return new ArrayList<>(params);
    }

    public static class ParamInfoObject extends HashMap<String, Object> {

        /** null when the key is missing or not a string. */
        public String getString(String key) {
            Object value = get(key);
            return value instanceof String ? (String) value : null;
        }

        /** 0 when the key is missing or not a number. */
        public double getFloat(String key) {
            Object value = get(key);
            return value instanceof Number ? ((Number) value).doubleValue() : 0;
        }
    }
}
