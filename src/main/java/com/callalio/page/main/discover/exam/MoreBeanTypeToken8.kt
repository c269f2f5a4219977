/*
 * Gson TypeToken subclass giving Gson the MoreBean type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreBean

class MoreBeanTypeToken8 : TypeToken<MoreBean>()
