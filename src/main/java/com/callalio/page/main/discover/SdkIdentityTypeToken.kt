package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.SdkIdentityBeans

/**
 * Gives JsonUtil the SdkIdentityBeans type when the identity is serialized for storage.
 */
class SdkIdentityTypeToken internal constructor() : TypeToken<SdkIdentityBeans>()
