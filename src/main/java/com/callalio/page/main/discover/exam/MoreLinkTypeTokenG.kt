/*
 * Subclassing TypeToken keeps the nullable MoreLink type for Gson at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreLink

class MoreLinkTypeTokenG : TypeToken<MoreLink?>()
