/*
 * Static pass-through to Glide's singleton. It exposes the photo cache directory, the Glide
 * instance, setup and teardown hooks for tests, and request managers scoped to a context,
 * activity, fragment or view.
 */
package com.callalio.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Glide帮助类
 */
public final class GlideHelper {
    private GlideHelper() {

    }

    /**
     * cacheName selects a subdirectory inside Glide's photo cache. Null is returned when no cache
     * directory can be obtained.
     */
    public static @Nullable
    File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    public static @Nullable
    File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    public static @NonNull
    GlideRequests getGlideRequests(@NonNull Context context) {
        // The cast holds only when Glide is configured to produce GlideRequests, as its generated
        // API does. Otherwise it throws ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    public static @NonNull
    Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    /** @deprecated */
    @Deprecated
    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void initGlide(com.bumptech.glide.Glide glide) {
        // Replaces the Glide singleton with the given instance. Meant for tests only.
        Glide.init(glide);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void tearDownGlide() {
        // Releases the singleton so that a later call builds or receives a fresh one.
        Glide.tearDown();
    }

    public static @NonNull
    GlideRequests getGlideRequests(@NonNull Activity activity) {
        // Requests made through the result follow this activity's lifecycle, so they pause and
        // clear along with it.
        return (GlideRequests) Glide.with(activity);
    }

    public static @NonNull
    GlideRequests getGlideRequests(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static @NonNull
    GlideRequests getGlideRequests(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /** @deprecated */
    @Deprecated
    public static @NonNull
    GlideRequests getGlideRequests(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static @NonNull
    GlideRequests getGlideRequests(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
