/*
 * Reflection helpers that reach classes, fields and methods that may be absent at runtime. Class
 * lookups share two caches. classCache is an LruCache of up to 64 loaded classes, consulted only
 * on SDK 12 and later. missingClasses holds names that once failed to load; these are not retried.
 * Most lookups return null instead of throwing when a class, field or method is missing or a call
 * fails.
 */
package com.soldatix.autotrack.android.sdk.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.LruCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class ReflectUtils {

    /**
     * android.util.LruCache needs SDK 12, so every use below checks SDK_INT first. Below that,
     * each lookup goes through Class.forName unless the name is in missingClasses.
     */
    @SuppressLint("NewApi")
    private static final LruCache<String, Class<?>> classCache = new LruCache<>(64);
    /**
     * Names added here stay for the life of the process.
     */
    private static final Set<String> missingClasses = new HashSet<>();

    static <T> T getFieldValue(Class<?> clazz, Object object, String... paths) {

        // Tries the names in paths in order and reads the first field declared directly on clazz;
        // inherited fields are not searched. object may be null for a static field.
        final Field field = findDeclaredField(clazz, paths);
        if (field == null) {
            return null;
        }

        try {
            // Unchecked cast: a wrong T only fails where the caller uses the result.
            return (T) field.get(object);
        } catch (Exception e) {
            // clear exception
        }

        return null;
    }

    /**
     * 获取类中的指定方法
     */
    static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            // getMethod finds public methods only, inherited ones included, and the parameter
            // types must match exactly.
            return clazz.getMethod(methodName, parameterTypes);

        } catch (NoSuchMethodException e) {
            // ignored this exception
        }
        return null;
    }

    /**
     * 获取类中的属性
     */
    public static <T> T getFieldValueFromAny(String[] candidateClassNames, Object object, String... paths) {
        // The first loadable candidate is used even if it lacks the field; later candidates are
        // not tried for it.
        final Class<?> clz = loadClassFromAny(candidateClassNames);
        if (clz != null) {
            return (T) getFieldValue(clz, object, paths);
        }
        return null;
    }

    public static Class<?> loadClassFromAny(String[] candidateClassNames) {
        if (candidateClassNames == null || candidateClassNames.length == 0) {
            return null;
        }

        Class<?> clazz = null;
        // Returns the first candidate that loads. Any Throwable, not only ClassNotFoundException,
        // marks that name missing. For example, given X and Y where X fails, X is recorded and Y
        // is returned if it loads.
        for (int i = 0; i < candidateClassNames.length; ++i) {
            try {
                if (Build.VERSION.SDK_INT >= 12) {
                    clazz = classCache.get(candidateClassNames[i]);
                }

                if (clazz == null && !missingClasses.contains(candidateClassNames[i])) {
                    clazz = Class.forName(candidateClassNames[i]);
                    if (Build.VERSION.SDK_INT >= 12) {
                        classCache.put(candidateClassNames[i], clazz);
                    }
                }
            } catch (Throwable e) {
                missingClasses.add(candidateClassNames[i]);
                clazz = null;
            }

            if (clazz != null) {
                break;
            }
        }

        return clazz;
    }

    /**
     * Unlike loadClassFromAny, only ClassNotFoundException records the name as missing; other
     * errors return null and leave the name retryable.
     */
    public static Class<?> loadClass(String name) {
        try {
            Class<?> clazz = null;
            if (Build.VERSION.SDK_INT >= 12) {
                clazz = classCache.get(name);
            }

            if (clazz == null && !missingClasses.contains(name)) {
                clazz = Class.forName(name);
                if (Build.VERSION.SDK_INT >= 12) {
                    classCache.put(name, clazz);
                }
            }
            return clazz;
        } catch (ClassNotFoundException e) {
            missingClasses.add(name);
        } catch (Throwable e) {
            // ignored
        }
        return null;
    }

    public static boolean isInstanceOfAny(Object obj, String... classNames) {
        if (classNames == null || classNames.length == 0) {
            return false;
        }

        boolean ret = false;
        Class<?> clazz = null;
        // Stops at the first name whose class obj is an instance of; a name that throws while
        // loading is recorded as missing.
        for (String name : classNames) {
            try {
                if (Build.VERSION.SDK_INT >= 12) {
                    clazz = classCache.get(name);
                }

                if (clazz == null && !missingClasses.contains(name)) {
                    clazz = Class.forName(name);
                    if (Build.VERSION.SDK_INT >= 12) {
                        classCache.put(name, clazz);
                    }
                }

                if (clazz != null) {
                    ret = clazz.isInstance(obj);
                }
            } catch (Throwable e) {
                missingClasses.add(name);
            }

            if (ret) {
                break;
            }
        }

        return ret;
    }

    public static <T> T invokeMethod(Object object, String methodName, Object... args) {
        // Parameter types come from the runtime classes of args, so every arg must be non-null and
        // the target must declare exactly those classes. For example, an Integer arg does not find
        // a method taking int.
        final Class<?>[] argClazzs = new Class<?>[args.length];
        for (int i =0; i < args.length; ++i) {
            argClazzs[i] = args[i].getClass();
        }

        final Method method = findMethod(object.getClass(), methodName, argClazzs);
        if (method != null) {
            try {
                return (T) method.invoke(object, args);
            } catch (Exception e) {
                // clear exception
            }
        }

        return null;
    }



    public static <T> T invokeStaticMethod(Class<?> clazz, String methodName, Object... args) {
        if (clazz == null) {
            return null;
        }

        // Same type rule as invokeMethod; null is passed as the receiver for a static call.
        final Class<?>[] argClazzs = new Class<?>[args.length];
        for (int i =0; i < args.length; ++i) {
            argClazzs[i] = args[i].getClass();
        }

        final Method method = findMethod(clazz, methodName, argClazzs);
        if (method != null) {
            try {
                return (T) method.invoke(null, args);
            } catch (Exception e) {
                // clear exception
            }
        }

        return null;
    }

    /**
     * 获取申明的指定方法
     */
    static Method findDeclaredMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        // Walks from clazz up the superclass chain, stopping before Object, and returns the first
        // declared method with that name and signature, private ones included.
        while (clazz != Object.class) {
            try {
                final Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                if (method != null) {
                    return method;
                }
            } catch (NoSuchMethodException e) {
                // ignored this exception
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * 获取申明的指定属性
     */
    static Field findDeclaredField(Class<?> clazz, String... paths) {
        try {
            if (paths == null || paths.length == 0) {
                return null;
            }

            Field field = null;
            // Only clazz itself is searched; the first name that exists wins and is made
            // accessible.
            for (int i =0; i < paths.length; ++i) {
                try {
                    field = clazz.getDeclaredField(paths[i]);
                } catch (NoSuchFieldException e) {
                    field = null;
                }

                if (field != null) {
                    break;
                }
            }

            if (field == null) {
                return null;
            }

            field.setAccessible(true);

            return field;
        } catch (Exception e) {
            // clear exception
        }

        return null;
    }

    static Field findField(Class<?> clazz, String fieldName) {
        // Like findDeclaredMethod, searches clazz and its superclasses except Object, and makes
        // the found field accessible.
        while (clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);

                return field;
            } catch (NoSuchFieldException e) {
                // ignored
            }

            clazz = clazz.getSuperclass();
        }

        return null;
    }

    static <T> T getFieldValue(Object object, String fieldName) {
        // The search starts from the runtime class of object, so object must be non-null.
        final Field field = findField(object.getClass(), fieldName);
        if (field == null) {
            return null;
        }

        try {
            return (T) field.get(object);
        } catch (IllegalAccessException e) {
            // clear exception
        }

        return null;
    }
}
