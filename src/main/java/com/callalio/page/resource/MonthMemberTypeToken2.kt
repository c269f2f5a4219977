/*
 * Gson type token capturing MonthMemberBean as a runtime Type.
 */
package com.callalio.page.resource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MonthMemberBean

class MonthMemberTypeToken2 internal constructor() : TypeToken<MonthMemberBean>() {

}
