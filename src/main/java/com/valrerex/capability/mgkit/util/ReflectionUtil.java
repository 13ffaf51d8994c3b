/*
 * Reflection helpers for classifying types and walking class hierarchies. isSimpleType checks
 * membership in a fixed set of primitives, their wrappers, String and Date, while isList and isMap
 * test assignability to Collection and Map. The field collectors climb superclasses from a given
 * class until they reach a stop class. invokeMethod climbs the same way to find a method declared
 * with exactly the given parameter types, then calls it reflectively.
 */
package com.valrerex.capability.mgkit.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReflectionUtil {
    /**
     * Each primitive type and its wrapper are added separately because int.class and Integer.class
     * are distinct Class objects. The set is public and mutable.
     */
    public static final Set<Class<?>> SIMPLE_CLASS_SET = new HashSet<>(18);

    static {
        SIMPLE_CLASS_SET.add(Integer.TYPE);
        SIMPLE_CLASS_SET.add(Long.TYPE);
        SIMPLE_CLASS_SET.add(Float.TYPE);
        SIMPLE_CLASS_SET.add(Double.TYPE);
        SIMPLE_CLASS_SET.add(Byte.TYPE);
        SIMPLE_CLASS_SET.add(Character.TYPE);
        SIMPLE_CLASS_SET.add(Short.TYPE);
        SIMPLE_CLASS_SET.add(Boolean.TYPE);
        SIMPLE_CLASS_SET.add(Integer.class);
        SIMPLE_CLASS_SET.add(Long.class);
        SIMPLE_CLASS_SET.add(Float.class);
        SIMPLE_CLASS_SET.add(Double.class);
        SIMPLE_CLASS_SET.add(Byte.class);
        SIMPLE_CLASS_SET.add(Character.class);
        SIMPLE_CLASS_SET.add(Short.class);
        SIMPLE_CLASS_SET.add(Boolean.class);
        SIMPLE_CLASS_SET.add(String.class);
        SIMPLE_CLASS_SET.add(Date.class);
    }

    /**
     * True for any Collection, including Set and Queue, not only List.
     */
    public static boolean isList(Class<?> cls) {
        return Collection.class.isAssignableFrom(cls);
    }

    public static boolean isMap(Class<?> cls) {
        return Map.class.isAssignableFrom(cls);
    }

    public static final boolean isSimpleType(Class<?> cls) {
        return SIMPLE_CLASS_SET.contains(cls);
    }

    public static final Set<Field> getAllFields(Class<?> cls) {
        return getAllFields(cls, Object.class);
    }

    /**
     * The walk stops before exceptSuperClass, so that class and its ancestors contribute no
     * fields. With the default Object stop, every declared field of the chain is included,
     * whatever its visibility. If exceptSuperClass is not an ancestor, the walk ends when
     * getSuperclass returns null.
     */
    public static final Set<Field> getAllFields(Class<?> cls, Class<?> exceptSuperClass) {
        Set<Field> fields = new HashSet<>();
        while (cls != null && cls != exceptSuperClass) {
            Collections.addAll(fields, cls.getDeclaredFields());
            cls = cls.getSuperclass();
        }
        return fields;
    }

    public static final List<Field> getAllStaticFields(Class<?> cls) {
        return getAllStaticFields(cls, Object.class);
    }

    public static final List<Field> getAllStaticFields(Class<?> cls, Class<?> exceptSuperClass) {
        List<Field> fields = new ArrayList<>();
        while (cls != null && cls != exceptSuperClass) {
            Field[] fields2 = cls.getFields();
            if (fields2 != null) {
                for (Field f : fields2) {
                    // 8 is the static modifier bit. Each match is inserted at index 0, so the list
                    // ends up in the reverse of the order the fields were found.
                    if ((f.getModifiers() & 8) > 0) {
                        fields.add(0, f);
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return fields;
    }

    /**
     * Returns null when o is null, when methodName is null or empty, when no class below Object
     * declares a match, or when the call throws, so a null result can't be told apart from a
     * method that returns null. paramTypes must match the declaration exactly, for example
     * int.class rather than Integer.class.
     */
    public static Object invokeMethod(Object o, String methodName, Object[] params, Class[] paramTypes) {
        if (o != null && !TextUtils.isEmpty(methodName)) {
            Method method = null;
            Class<?> clazz = o.getClass();
            while (true) {
                if (clazz != Object.class) {
                    try {
                        method = clazz.getDeclaredMethod(methodName, paramTypes);
                        if (method != null) {
                            break;
                        }
                        clazz = clazz.getSuperclass();
                    } catch (Exception e) {
                        // not declared here, look in the superclass
                        clazz = clazz.getSuperclass();
                    }
                } else {
                    break;
                }
            }
            if (method == null) {
                return null;
            }
            // This lets the call reach private or protected methods found during the walk.
            method.setAccessible(true);
            try {
                return method.invoke(o, params);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
