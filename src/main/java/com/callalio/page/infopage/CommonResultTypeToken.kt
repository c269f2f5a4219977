package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CommonResultResource

/**
 * Gson TypeToken capturing CommonResultResource as the target type for parsing.
 */
class CommonResultTypeToken : TypeToken<CommonResultResource>()
