/*
 * Gson TypeToken that captures FeatureListResult for typed deserialization.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FeatureListResult

internal class FeatureListResultTypeToken : TypeToken<FeatureListResult>()
