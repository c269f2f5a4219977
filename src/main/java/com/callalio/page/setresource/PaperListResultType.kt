/*
 * A Gson TypeToken for PaperListResult; only code in this module can create one.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.PaperListResult

class PaperListResultType internal constructor() : TypeToken<PaperListResult>()
