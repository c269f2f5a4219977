/*
 * Carries the VersionCheckBean type that VersionCheckParser passes to JsonUtil.fromJson.
 */
package com.callalio.base

import com.google.gson.reflect.TypeToken
import com.callalio.bean.VersionCheckBean

class VersionCheckTypeToken : TypeToken<VersionCheckBean>()
