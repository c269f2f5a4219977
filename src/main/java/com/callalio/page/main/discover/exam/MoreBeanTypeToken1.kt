/*
 * Subclassing TypeToken lets Gson read the full MoreBean type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreBean

internal class MoreBeanTypeToken1 : TypeToken<MoreBean>()
