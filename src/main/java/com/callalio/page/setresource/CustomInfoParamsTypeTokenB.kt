/*
 * Gson TypeToken capturing CustomInfoParams, for reading that type from JSON.
 */
package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeTokenB : TypeToken<CustomInfoParams>()
