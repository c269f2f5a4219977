package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.OrganizationInfo

/**
 * Subclassed so Gson can read OrganizationInfo as the type at runtime.
 */
internal class OrganizationInfoToken: TypeToken<OrganizationInfo>()
