/*
 * Captures the CatalogBean type as a Gson TypeToken for JSON parsing.
 */
package com.callalio.page.resource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CatalogBean

class CatalogBeanTypeToken : TypeToken<CatalogBean>()
