/*
 * Gson TypeToken subclass that keeps the MoreBean type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreBean

class MoreBeanTypeToken7 : TypeToken<MoreBean>()
