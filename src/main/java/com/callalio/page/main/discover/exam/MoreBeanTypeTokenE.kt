/*
 * Subclassing TypeToken keeps the nullable MoreBean type available to Gson.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreBean

class MoreBeanTypeTokenE : TypeToken<MoreBean?>()
