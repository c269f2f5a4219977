/*
 * Gives Gson the full generic type needed to deserialize a MoreBean.
 */
package com.callalio.page.search

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreBean

class MoreBeanTypeToken : TypeToken<MoreBean>()
