/*
 * Gson TypeToken that captures the ErrorBean type for JSON parsing.
 */
package app.net.callback

import com.google.gson.reflect.TypeToken
import com.callalio.bean.ErrorBean

class ErrorBeanTypeTokenAlt internal constructor() : TypeToken<ErrorBean>()
