/*
 * Gson type token used to read a FreeAlbumsRequestBean from JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.FreeAlbumsRequestBean

class FreeAlbumsRequestType : TypeToken<FreeAlbumsRequestBean>(){
}
