/*
 * Gson TypeToken subclass that captures MoreBean as a runtime type.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreBean

class MoreBeanTypeToken : TypeToken<MoreBean>(){
}
