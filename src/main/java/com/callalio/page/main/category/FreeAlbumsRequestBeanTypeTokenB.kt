/*
 * Second Gson type token for FreeAlbumsRequestBean, built the same way.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestBeanTypeTokenB : TypeToken<FreeAlbumsRequestBean>()
