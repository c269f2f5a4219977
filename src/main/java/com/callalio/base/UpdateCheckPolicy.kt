/*
 * Update strategy for the update plugin: it never installs a downloaded update automatically, and
 * it always shows both the update dialog and the download dialog.
 */
package com.callalio.base

import org.lzh.framework.updatepluginlib.base.UpdateStrategy

class UpdateCheckPolicy : UpdateStrategy() {
    override fun isAutoInstall(): Boolean {
        return false
    }

    override fun isShowUpdateDialog(info: org.lzh.framework.updatepluginlib.model.Update?): Boolean {
        return true
    }

    override fun isShowDownloadDialog(): Boolean {
        return true
    }
}
