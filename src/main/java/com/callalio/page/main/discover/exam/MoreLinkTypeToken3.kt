/*
 * Gson TypeToken subclass that keeps the MoreLink type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreLink

class MoreLinkTypeToken3 : TypeToken<MoreLink>()
