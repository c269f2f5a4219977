/*
 * Supplies MonthMemberBean's runtime Type, which UserCache passes to JsonUtil when saving.
 */
package com.callalio.util.c

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MonthMemberBean

class MonthMemberSetTypeToken internal constructor() : TypeToken<MonthMemberBean>()
