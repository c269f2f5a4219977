/*
 * Gson TypeToken subclass that captures the RecommendsDataBean type for JSON parsing.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.RecommendsDataBean

internal class RecommendsDataBeanToken: TypeToken<RecommendsDataBean>()
