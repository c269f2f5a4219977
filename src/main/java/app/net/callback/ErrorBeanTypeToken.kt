/*
 * Gson TypeToken that captures ErrorBean, used to parse HTTP error bodies.
 */
package app.net.callback

import com.google.gson.reflect.TypeToken
import com.callalio.bean.ErrorBean

class ErrorBeanTypeToken internal constructor() : TypeToken<ErrorBean>()
