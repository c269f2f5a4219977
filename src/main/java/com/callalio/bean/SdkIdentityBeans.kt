package com.callalio.bean

import org.json.JSONObject

/** Identity attached to analytics events for the signed-in user. */
data class SdkIdentityBeans(val userId: Int = 0) {

    /** The identity as analytics business properties. */
    fun toSdkJson(): JSONObject = JSONObject().apply { put("userId", userId) }
}
