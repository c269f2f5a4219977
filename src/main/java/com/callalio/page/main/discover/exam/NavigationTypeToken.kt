/*
 * Subclassing TypeToken lets Gson read the full Navigation type at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.Navigation

internal class NavigationTypeToken : TypeToken<Navigation>()
