/*
 * Captures MonthMemberBean as a Gson TypeToken type for deserialization.
 */
package com.callalio.page.resource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MonthMemberBean

class MonthMemberTypeToken internal constructor() : TypeToken<MonthMemberBean>()
