/*
 * Shared singletons: one Gson that maps Java field names to lower_case_with_underscores JSON
 * names, and the OkHttpClient used by every AsyncTaskHttp call.
 */
package com.soldatix.pay.android.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

public class YipayUtils {
    public static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .disableHtmlEscaping()
            .create();

    public static final OkHttpClient httpClient = new OkHttpClient();
}
