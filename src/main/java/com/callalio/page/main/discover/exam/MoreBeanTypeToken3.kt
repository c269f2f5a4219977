/*
 * Subclasses TypeToken so Gson can resolve MoreBean at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreBean

class MoreBeanTypeToken3 : TypeToken<MoreBean>()
