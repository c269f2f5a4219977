/*
 * Gson TypeToken subclass capturing KaoBanner as a runtime generic type.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.KaoBanner

class KaoBannerTypeToken : TypeToken<KaoBanner>()
