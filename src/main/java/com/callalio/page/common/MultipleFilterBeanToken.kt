/*
 * Subclass that fixes MultipleFilterBean as the type Gson reads through this token.
 */
package com.callalio.page.common

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MultipleFilterBean

class MultipleFilterBeanToken : TypeToken<MultipleFilterBean>()
