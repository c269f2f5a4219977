package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeDocumentsRequestBean

/**
 * 免费文档请求对象泛型
 */
class FreeDocumentsRequestTypeToken : TypeToken<FreeDocumentsRequestBean?>()
