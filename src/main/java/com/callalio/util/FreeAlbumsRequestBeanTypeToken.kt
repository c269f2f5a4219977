/*
 * Gson TypeToken capturing FreeAlbumsRequestBean for parsing JSON into that type.
 */
package com.callalio.util

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestBeanTypeToken : TypeToken<FreeAlbumsRequestBean>()
