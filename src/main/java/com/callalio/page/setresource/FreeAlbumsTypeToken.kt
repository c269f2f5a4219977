/*
 * Gives Gson a TypeToken for FreeAlbumsRequestBean, used when deserializing JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsTypeToken : TypeToken<FreeAlbumsRequestBean>()
