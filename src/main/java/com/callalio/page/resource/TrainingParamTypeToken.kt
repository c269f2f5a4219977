/*
 * Captures the Map<String, String> type for Gson and is used when serializing training parameters
 * for downloads.
 */
package com.callalio.page.resource

import com.google.gson.reflect.TypeToken

class TrainingParamTypeToken: TypeToken<Map<String, String>>()
