/*
 * Subclass that fixes FilterBean as the type Gson reads through this token.
 */
package com.callalio.page.common

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FilterBean

class FilterBeanPanelToken : TypeToken<FilterBean>()
