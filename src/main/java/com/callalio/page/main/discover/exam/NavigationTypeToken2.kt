/*
 * Gson TypeToken subclass that keeps the Navigation type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Navigation

class NavigationTypeToken2 : TypeToken<Navigation>()
