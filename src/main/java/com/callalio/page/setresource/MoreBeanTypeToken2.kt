/*
 * Gson TypeToken capturing MoreBean, for reading that type from JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreBean

internal class MoreBeanTypeToken2 : TypeToken<MoreBean>()
