package com.callalio.base

import com.callalio.bean.VersionCheckBean
import com.callalio.util.JsonUtil
import f.d.a.a.a.u

class VersionCheckParser : u() {
    override fun a(response: String): f.d.a.a.c.b_2 {
        val checkType = VersionCheckTypeToken()
        val versionChecks: VersionCheckBean? =
            JsonUtil.fromJson<VersionCheckBean>(response, checkType.type)
        val sources = f.d.a.a.c.b_2()

        // A null parse result leaves every field unset, but the new object is still returned,
        // never null.
        if (versionChecks != null) {
            sources.c(versionChecks.url)
            sources.a(versionChecks.code)
            sources.d(versionChecks.version)
            sources.b(versionChecks.description)
            sources.a(versionChecks.compulsive)
            sources.b(versionChecks.negligible)
        }
        return sources
    }
}
