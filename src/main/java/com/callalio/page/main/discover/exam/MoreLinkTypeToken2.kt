/*
 * Gson TypeToken subclass that supplies the MoreLink type for JSON conversion.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreLink

class MoreLinkTypeToken2 : TypeToken<MoreLink>()
