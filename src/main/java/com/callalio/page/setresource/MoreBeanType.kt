/*
 * Captures the MoreBean type as a Gson TypeToken for JSON conversion.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreBean

class MoreBeanType : TypeToken<MoreBean>()
