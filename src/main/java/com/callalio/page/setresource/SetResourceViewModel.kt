/*
 * Keeps a loaded flag in a ViewModel so it survives configuration changes.
 */
package com.callalio.page.setresource

import androidx.lifecycle.ViewModel

class CatalogViewModel : ViewModel() {

    /**
     * 是否已加载
     */
    var loaded = false

}
