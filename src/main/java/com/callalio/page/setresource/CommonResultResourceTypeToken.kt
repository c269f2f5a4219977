package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CommonResultResource

/**
 * CommonResultResource泛型
 */
class CommonResultResourceTypeToken : TypeToken<CommonResultResource?>()
