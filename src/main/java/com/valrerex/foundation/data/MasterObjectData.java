/*
 * Holds values under string keys in insertion order and reads them back through typed getters that
 * coerce each value, falling back to an empty string, 0, false or null when the key is missing or
 * conversion throws.
 */
package com.valrerex.foundation.data;

import com.valrerex.capability.mgkit.util.JsonUtils;
import com.valrerex.foundation.data.layout.ItemData;
import com.valrerex.foundation.dto.Mapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class MasterObjectData extends LinkedHashMap<String, Object> implements ItemData, Mapper {

    /**
     * Does nothing; entries arrive through the inherited map methods.
     */
    @Override
    public void transform(Object data) {
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? "" : value.toString();
    }

    public int getInt(String key) {
        Object value = get(key);
        try {
            // Parses through Double and then truncates toward zero, so "3.9" gives 3 and "-2.5"
            // gives -2; non-numeric text gives 0.
            return value == null ? 0 : Double.valueOf(value.toString()).intValue();
        } catch (Exception e) {
            return 0;
        }

    }

    public double getDouble(String key) {
        Object value = get(key);
        try {
            return value == null ? 0 : Double.valueOf(value.toString());
        } catch (Exception e) {
            return 0;
        }

    }


    public float getFloat(String key) {
        Object value = get(key);
        try {
            return (value == null ? 0 : Float.valueOf(value.toString()));
        } catch (Exception e) {
            return 0;
        }

    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        try {
            if (value == null) {
                return false;
            } else {
                // Only the strings "0" and "1" match here; an Integer 1 falls through to
                // parseBoolean on "1" and returns false.
                if ("0".equals(value)) {
                    return false;
                }
                if ("1".equals(value)) {
                    return true;
                }
                return Boolean.parseBoolean(value.toString());
            }
        } catch (Exception e) {
            return false;
        }
    }

    public <T> T getObject(String key) {
        Object value = get(key);
        // Unchecked cast; a wrong type fails later, at the caller's assignment.
        return value == null ? null : (T) value;
    }

    public <T> T getObject(String key, Class<T> cls) {
        // The stored value must be a Map or absent, or this cast throws outside any catch; the map
        // is then written to JSON and read back as cls.
        Map value = getObject(key);
        return (value == null || cls == null) ? null : JsonUtils.fromJson(JsonUtils.toJson(value), cls);
    }
}
