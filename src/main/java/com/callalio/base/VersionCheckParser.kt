/*
 * Turns the server's version-check JSON into the update plugin's Update model. JsonUtil decodes
 * the response as a VersionCheckBean using VersionCheckTypeToken, and the bean's url, code,
 * version, description, compulsive and negligible fields are copied across.
 */
package com.callalio.base

import com.callalio.bean.VersionCheckBean
import com.callalio.util.JsonUtil
import org.lzh.framework.updatepluginlib.base.UpdateParser

class VersionCheckParser : UpdateParser() {
    override fun parse(response: String): org.lzh.framework.updatepluginlib.model.Update {
        val checkType = VersionCheckTypeToken()
        val versionChecks: VersionCheckBean? =
            JsonUtil.fromJson<VersionCheckBean>(response, checkType.type)
        val sources = org.lzh.framework.updatepluginlib.model.Update()

        // When decoding yields null, the freshly constructed Update is returned with none of these
        // fields set.
        if (versionChecks != null) {
            sources.updateUrl = versionChecks.url
            sources.versionCode = versionChecks.code
            sources.versionName = versionChecks.version
            sources.updateContent = versionChecks.description
            sources.isForced = versionChecks.compulsive
            sources.isIgnore = versionChecks.negligible
        }
        return sources
    }
}
