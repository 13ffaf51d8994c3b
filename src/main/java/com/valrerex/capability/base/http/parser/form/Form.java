/*
 * Turns an object graph into URL-encoded form text by reflection. toForm starts the recursion in
 * object2Form, which picks a handler by runtime class: simple value, array, collection, map or
 * plain object. Nested names grow as parent[field] or parent[index]. Each simple value writes
 * "name=value&", and toForm trims the final '&'. Fields are skipped when they carry an excluded
 * modifier or the FormExclude annotation; addExcludeField widens that mask and must be called
 * before toForm.
 */
package com.valrerex.capability.base.http.parser.form;

import android.text.TextUtils;

import com.valrerex.capability.mgkit.util.ReflectionUtil;
import com.cmcc.valrerex.foundation.util.StrUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

public class Form {
    private static final char FIELD_PREFIX = '[';
    private static final char FIELD_SUFFIX = ']';
    private static final char ITEM_SEPARATOR = '&';
    private static final char KEY_VALUE_SEPARATOR = '=';

    /**
     * By default, static, final and transient fields are skipped; a field that has any bit in this
     * mask is dropped.
     */
    private int mExcludeModifier = Modifier.STATIC | Modifier.FINAL | Modifier.TRANSIENT;

    public String toForm(Object obj) throws UnsupportedEncodingException {
        if (obj == null) {
            return null;
        }
        StringBuilder outBuilder = new StringBuilder();
        object2Form(obj, obj.getClass(), null, outBuilder);
        // This happens when nothing was written, for example when every eligible field is null.
        if (outBuilder.length() == 0) {
            return "";
        }
        // Drops the '&' left by the last simple value, so "a=1&b=x+y&" becomes "a=1&b=x+y".
        return outBuilder.substring(0, outBuilder.length() - 1);
    }


    private void object2Form(Object obj, Class<?> classType, String fieldName, StringBuilder outBuilder) throws UnsupportedEncodingException {
        if (obj == null) {
            return;
        }
        // classType must be the exact runtime class; every caller passes obj.getClass().
        if (obj.getClass() != classType) {
            throw new IllegalStateException("The type of the obj not match with the specified type.");
        }
        // Simple types are checked first, then arrays, lists and maps; anything else is walked
        // field by field.
        if (ReflectionUtil.isSimpleType(classType)) {
            simpleTypeToForm(obj, fieldName, outBuilder);
        } else if (classType.isArray()) {
            arrayToForm(obj, fieldName, outBuilder);
        } else if (ReflectionUtil.isList(classType)) {
            listToForm(obj, fieldName, outBuilder);
        } else if (ReflectionUtil.isMap(classType)) {
            mapToForm(obj, fieldName, outBuilder);
        } else {
            ObjectTypeToForm(obj, classType, fieldName, outBuilder);
        }
    }

    private void ObjectTypeToForm(Object obj, Class<?> classType, String fieldName, StringBuilder outBuilder) throws UnsupportedEncodingException {
        Set<Field> fieldSet = ReflectionUtil.getAllFields(classType);
        if (fieldSet == null || fieldSet.size() <= 0) {
            return;
        }
        for (Field field : fieldSet) {
            if (isExcludeField(field) ||
                    isFormExclude(field)) {
                continue;
            }
            // A FormKey value replaces the Java field name as the form name.
            FormKey key = field.getAnnotation(FormKey.class);
            String realFieldName = null;
            if (key != null) {
                realFieldName = key.value();
            } else {
                realFieldName = field.getName();
            }
            // Under a parent named "user", field "name" becomes "user[name]"; simpleTypeToForm
            // then URL-encodes it to "user%5Bname%5D".
            if (!TextUtils.isEmpty(fieldName)) {
                realFieldName = fieldName + FIELD_PREFIX + realFieldName + FIELD_SUFFIX;
            }
            try {
                field.setAccessible(true);
                Object sonObject = field.get(obj);
                // Null field values write no pair at all.
                if (sonObject == null) {
                    continue;
                }
                object2Form(sonObject, sonObject.getClass(), realFieldName, outBuilder);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void arrayToForm(Object obj, String fieldName, StringBuilder outBuilder) throws UnsupportedEncodingException {
        if (obj == null) {
            throw new IllegalStateException("The array can not be null");
        }
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            Object object = Array.get(obj, i);
            // Each element is named parent[index], for example "ids[0]" and "ids[1]".
            String arrayFieldName = StrUtils.stringNotNull(fieldName) + FIELD_PREFIX + i + FIELD_SUFFIX;
            object2Form(object, object.getClass(), arrayFieldName, outBuilder);
        }
    }

    private void listToForm(Object obj, String fieldName, StringBuilder outBuilder) throws UnsupportedEncodingException {
        if (obj == null) {
            throw new IllegalStateException("The list can not be null");
        }
        Collection<?> collection = (Collection<?>) obj;
        // Indexes follow the collection's iteration order.
        int i = 0;
        for (Object object : collection) {
            String itemFieldName = StrUtils.stringNotNull(fieldName) + FIELD_PREFIX + i + FIELD_SUFFIX;
            object2Form(object, object.getClass(), itemFieldName, outBuilder);
            i++;
        }
    }

    private void mapToForm(Object obj, String fieldName, StringBuilder outBuilder) throws UnsupportedEncodingException {
        if (obj == null) {
            throw new IllegalStateException("The object can not be null");
        }
        Map<?, ?> inputMap = (Map<?, ?>) obj;
        Set<?> keySet = inputMap.keySet();
        for (Object key : keySet) {
            // Only simple-type keys are accepted; any other key throws.
            if (!ReflectionUtil.isSimpleType(key.getClass())) {
                throw new IllegalStateException("the key of the map must be a simple object class.");
            }
            // With field "m" and entry {"k": 1}, this writes "m[k]=" and the value call then adds
            // "1&".
            if (!TextUtils.isEmpty(fieldName)) {
                outBuilder.append(fieldName).append(FIELD_PREFIX)
                        .append(URLEncoder.encode(key.toString(), "UTF-8"));
                outBuilder.append(FIELD_SUFFIX);
            } else {
                outBuilder.append(URLEncoder.encode(key.toString(), "UTF-8"));
            }
            outBuilder.append(KEY_VALUE_SEPARATOR);
            Object value = inputMap.get(key);
            // The value is given no name, so a simple value appends only its encoded text after
            // the '='.
            object2Form(value, value.getClass(), null, outBuilder);
        }
    }

    private void simpleTypeToForm(Object obj, String fieldName, StringBuilder outBuilder) throws UnsupportedEncodingException {
        if (obj == null) {
            throw new IllegalStateException("The object can not be null");
        }
        // With no name, as for map values, only the value is written.
        if (!TextUtils.isEmpty(fieldName)) {
            outBuilder.append(URLEncoder.encode(fieldName, "UTF-8"));
            outBuilder.append(KEY_VALUE_SEPARATOR);
        }

        // Only exact java.util.Date objects are written as epoch milliseconds without encoding;
        // Date subclasses fall through to toString.
        if (obj.getClass() == Date.class) {
            outBuilder.append(((Date) obj).getTime());
        } else {
            outBuilder.append(URLEncoder.encode(obj.toString(), "UTF-8"));
        }

        // Every simple pair ends with '&'; toForm removes the last one.
        outBuilder.append(ITEM_SEPARATOR);
    }

    /**
     * OR-ing can only add modifiers; the defaults cannot be removed.
     */
    public void addExcludeField(int modifer) {
        this.mExcludeModifier = mExcludeModifier | modifer;
    }

    private boolean isFormExclude(Field field) {
        if (field == null) {
            // A null field counts as excluded.
            return true;
        }
        FormExclude exclude = field.getAnnotation(FormExclude.class);
        return exclude != null;
    }

    private boolean isExcludeField(Field field) {
        // The field is excluded if it shares any modifier bit with the mask.
        return (field.getModifiers() & mExcludeModifier) != 0;
    }

    public <T> T fromForm(String formString, Class<T> classType) {
        return null;
    }

}
