/*
 * Stand-in for the Aliyun RoomPaaS SDK's null-safe helpers (SDK not served here): references,
 * callbacks, destroy/reset of several objects at once.
 */
package com.aliyun.roompaas.base.util;

import android.text.TextUtils;

import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.IReset;
import com.aliyun.roompaas.base.exposable.Callback;

import java.lang.ref.Reference;
import java.util.concurrent.Callable;

public class Utils {

    public static <T> T getRef(Reference<T> ref) {
        return ref == null ? null : ref.get();
    }

    public static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /** Runs the callable; null or a throw counts as false. */
    public static boolean call(Callable<Boolean> callable) {
        if (callable == null) {
            return false;
        }
        try {
            return Boolean.TRUE.equals(callable.call());
        } catch (Exception e) {
            return false;
        }
    }

    public static void clear(Reference<?>... refs) {
        if (refs == null) {
            return;
        }
        for (Reference<?> ref : refs) {
            if (ref != null) {
                ref.clear();
            }
        }
    }

    /** Destroys each argument that is an IDestroyable; others and nulls are skipped. */
    public static void destroy(Object... targets) {
        if (targets == null) {
            return;
        }
        for (Object target : targets) {
            if (target instanceof IDestroyable) {
                ((IDestroyable) target).destroy();
            }
        }
    }

    /** Resets each argument that is an IReset; others and nulls are skipped. */
    public static void reset(Object... targets) {
        if (targets == null) {
            return;
        }
        for (Object target : targets) {
            if (target instanceof IReset) {
                ((IReset) target).reset();
            }
        }
    }

    public static <T> void callSuccess(Callback<T> callback, T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    public static void callError(Callback<?> callback, String errorMsg) {
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }

    public static boolean allNull(Object... objects) {
        if (objects == null) {
            return true;
        }
        for (Object o : objects) {
            if (o != null) {
                return false;
            }
        }
        return true;
    }

    public static boolean nonNull(Object... objects) {
        if (objects == null) {
            return false;
        }
        for (Object o : objects) {
            if (o == null) {
                return false;
            }
        }
        return true;
    }

    /** The first argument that is not empty, or "" when all are. */
    public static String firstNotEmpty(String... values) {
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }
}
