/*
 * Supplies MonthMemberBean's runtime Type, which UserCache passes to JsonUtil when reading.
 */
package com.callalio.util.c

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MonthMemberBean

class MonthMemberGetTypeToken internal constructor() : TypeToken<MonthMemberBean>()
