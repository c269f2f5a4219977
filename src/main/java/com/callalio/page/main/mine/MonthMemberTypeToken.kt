/*
 * Gson type token carrying MonthMemberBean's type for JSON conversion.
 */
package com.callalio.page.main.mine

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MonthMemberBean

class MonthMemberTypeToken : TypeToken<MonthMemberBean>()
