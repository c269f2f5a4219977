/*
 * Subclassing TypeToken keeps the nullable RealQuestionBean type for Gson at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.RealQuestionBean

class RealQuestionBeanTypeToken : TypeToken<RealQuestionBean?>()
