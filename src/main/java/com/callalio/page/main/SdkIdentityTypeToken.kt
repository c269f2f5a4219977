/*
 * Subclass of Gson TypeToken that captures the full SdkIdentityBeans type for deserialization.
 */
package com.callalio.page.main

import com.google.gson.reflect.TypeToken
import com.callalio.bean.SdkIdentityBeans

class SdkIdentityTypeToken : TypeToken<SdkIdentityBeans>()
