/*
 * Public Gson TypeToken subclass that captures the PrimaryTagBean type for JSON parsing.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.PrimaryTagBean

class PrimaryTagBeanToken : TypeToken<PrimaryTagBean>()
